/*
 * Shows a web page in a PiPiWebView, optionally behind a fetched proxy. A caller starts it through
 * startWithFlag or startWithUrl, which pass the URL and entry flag as Intent extras. initViews
 * reads these plus an isProxy extra and then either calls getProxy or goes straight to
 * initWebView. getProxy fetches a ProxyEntity, applies it through a1.b_2 with proxyExecutor and
 * proxyChangeTask, and continues to initWebView on success or failure. onDestroy tears down the
 * web view and bridge, and removes the proxy setup only when a proxy was stored.
 */
package com.fenrelor.ui.activity.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.fenrelor.R;
import com.fenrelor.entities.ProxyEntity;
import com.fenrelor.tbs.PiPiWebView;
import com.fenrelor.ui.activity.base.BaseToolActivity;
import com.fenrelor.utils.LogUtils;

import repository.ProxyRepository;
import callback.ResultCallback;

import java.util.concurrent.Executor;

import bridge.JsBridge;

/*
 * 通用网页加载Activity
 */
public class WebViewActivity extends BaseToolActivity implements PiPiWebView.WebViewListener {

    public static String logTag = "WebViewActivity";

    public String defaultUrl;
    public String webUrl;
    public PiPiWebView webView;
    public FrameLayout webContainer;
    public View pageTitleView;
    //进入方式
    public int enterFlag = 1;
    /**
     * enterFlag is compared to enterFlagDefault in initWebView: with 1 the toolbar is hidden, with
     * 2 it stays visible.
     */
    public static int enterFlagDefault = 1;
    public static int enterFlagAlt = 2;

    public JsBridge jsBridge;

    // 执行器不运行回调，只记录日志
    public Executor proxyExecutor = task -> {
        LogUtils.Companion.debug(logTag, "代理成功");
    };
    /**
     * Passed together with proxyExecutor both when the proxy is set and when it is removed in
     * onDestroy, so the same instances must stay in these fields.
     */
    public Runnable proxyChangeTask = () -> {
        LogUtils.Companion.debug(logTag, "代理变化");
    };

    public ProxyEntity proxyEntity;
    public boolean proxyEnabled;

    public static void startWithFlag(Activity activity, int flag, String url) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("webUrl", url);
        intent.putExtra("enterActivityFlag", flag);
        activity.startActivity(intent);
    }

    /**
     * Sends no entry flag, so initViews falls back to enterFlagDefault and the toolbar is hidden;
     * neither starter sets isProxy, so a caller that wants a proxy must add that extra itself.
     */
    public static void startWithUrl(Activity activity, String url) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("webUrl", url);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    public void initViews() {
        Intent intent = getIntent();
        webUrl = intent.getStringExtra("webUrl");
        enterFlag = intent.getIntExtra("enterActivityFlag", enterFlagDefault);
        proxyEnabled = intent.getBooleanExtra("isProxy", false);
        LogUtils.Companion.debug(logTag, "web url-->" + webUrl);
        pageTitleView = findViewById(R.id.web_view_page_title);

        webContainer = findViewById(R.id.web_view_container_fl);
        webView = findViewById(R.id.tbs_web_view);

        ImageView pageBackIv = pageTitleView.findViewById(R.id.page_back_iv);
        pageBackIv.setOnClickListener(this);

        // Both branches end in initWebView; the proxy branch reaches it only from the repository
        // callback, after the proxy has been applied or the fetch has failed.
        if(proxyEnabled){
            //使用代理
            getProxy();
        }else{
            initWebView();
        }

    }

    //初始化拉取代理
    public final void getProxy(){
        ProxyRepository.Companion.instance().getProxy(new ResultCallback<ProxyEntity>() {
            @SuppressLint("RequiresFeature")
            @Override
            public void onSuccess(ProxyEntity data) {
                // A null result is treated as no proxy: proxyEntity stays null, nothing is
                // applied, and onDestroy skips the proxy removal.
                if(data != null){
                    proxyEntity = data;
                    a1.a_2 proxyConfig = new a1.a_2.a_3()
                            .c(data.getIp() + ":" + data.getPort())
                            .a()
                            .d();
                    a1.b_2.b().c(proxyConfig, proxyExecutor, proxyChangeTask);
                }
                initWebView();
            }

            @Override
            public void onFailure(int code, String msg) {
                LogUtils.Companion.debug(logTag, "获取代理失败，"+msg);
                initWebView();
            }
        });
    }

    public final void initWebView() {
        webView.bindContainer(webContainer);
        webView.setOnWebViewListener(this);
        jsBridge = new JsBridge(this, webView);
        // Pages reach the bridge under the name PiPiTool; it is registered before loadUrl below.
        webView.addJavascriptInterface(jsBridge, "PiPiTool");

        // A null or empty webUrl leaves the view blank instead of loading anything.
        if (!TextUtils.isEmpty(webUrl)) {
            webView.loadUrl(webUrl);
        }

        if (enterFlag == enterFlagDefault) {
            toolbarView.setVisibility(View.GONE);
        }
    }

    @Override
    public String getTitleText() {
        return "";
    }

    @Override
    public void onExtraSetup() {

    }

    @Override
    public boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public void onTitleReceived(String title) {
        // A non-empty defaultUrl replaces every page title; otherwise each title received from the
        // page is shown.
        if (!TextUtils.isEmpty(defaultUrl)) {
            setTitleText(defaultUrl);
        } else {
            setTitleText(title);
        }
    }

    @Override
    public boolean onShowFileChooser(ValueCallback<Uri[]> filePathCallback,
                     WebChromeClient.FileChooserParams fileChooserParams) {
        return false;
    }

    /**
     * Steps back through the page history first, and closes the activity only when there is no
     * earlier page.
     */
    public void goBackOrFinish() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        goBackOrFinish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @SuppressLint("RequiresFeature")
    @Override
    public void onDestroy() {
        // The web view is destroyed before super.onDestroy and the bridge is released after it;
        // proxy removal reuses the executor and task given at setup.
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
        if (jsBridge != null) {
            jsBridge.release();
        }
        if (proxyEntity != null) {
            a1.b_2.b().a(proxyExecutor,proxyChangeTask);
        }
    }
}
