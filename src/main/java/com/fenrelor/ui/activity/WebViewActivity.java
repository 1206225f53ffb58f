/*
 * Shows a web page inside an activity, reading the URL, an entry flag and a proxy switch from the
 * launching intent. initAfterViews looks up the views and then either loads the page at once or
 * first calls fetchProxyAndLoad, which asks ToolApi for a proxy and, when WebView supports it,
 * installs it as a proxy override. Both the success and the failure callbacks end in loadWebView,
 * which attaches the progress bar, this listener and the "PiPiTool" JavaScript bridge before
 * loading the URL. onDestroy tears down the WebView and the bridge and clears any proxy override.
 */
package com.fenrelor.ui.activity;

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

import androidx.webkit.ProxyConfig;
import androidx.webkit.ProxyController;
import androidx.webkit.WebViewFeature;

import com.fenrelor.R;
import com.fenrelor.entities.ProxyEntity;
import com.fenrelor.tbs.PiPiWebView;
import com.fenrelor.ui.activity.base.BaseToolActivity;

import app.net.api.ToolApi;
import app.net.callback.EntityCallback;
import app.util.LogUtil;
import app.webview.WebViewJsBridge;

import java.util.concurrent.Executor;

public class WebViewActivity extends BaseToolActivity implements View.OnClickListener, PiPiWebView.WebViewListener {

    public static String TAG = "WebViewActivity";
    /**
     * Entry flags compared in loadWebView: only ENTER_FLAG_NORMAL hides mRightLLayout.
     */
    public static int ENTER_FLAG_NORMAL = 1;
    public static int ENTER_FLAG_ALT = 2;

    public FrameLayout webViewContainer;

    public PiPiWebView webView;

    public View titleView;

    public WebViewJsBridge jsBridge;

    public String webUrl;

    /**
     * Overwritten from the "enterActivityFlag" extra; start and startForResult never put that
     * extra, so pages opened through them keep the normal flag.
     */
    public int enterFlag = ENTER_FLAG_NORMAL;

    /**
     * Read from the "isProxy" extra; none of the static start methods put it, so it is true only
     * for intents built elsewhere with that extra.
     */
    public boolean proxyEnabled;

    public ProxyEntity proxyEntity;

    public String fallbackUrl;

    // Only logs; the submitted runnable is not run
    public Executor proxyExecutor = runnable -> {
        LogUtil.instance.logInfo(TAG, "代理成功");
    };

    /**
     * Passed with proxyExecutor both when setting and when clearing the override.
     */
    public Runnable proxyChangeCallback = () -> {
        LogUtil.instance.logInfo(TAG, "代理变化");
    };

    @Override
    public void onTitleReceived(String title) {
        // A non-empty fallbackUrl replaces whatever title the page reports.
        if (!TextUtils.isEmpty(fallbackUrl)) {
            setPageTitle(fallbackUrl);
        } else {
            setPageTitle(title);
        }
    }

    @Override
    public void initAfterViews() {
        webUrl = getIntent().getStringExtra("webUrl");
        enterFlag = getIntent().getIntExtra("enterActivityFlag", ENTER_FLAG_NORMAL);
        proxyEnabled = getIntent().getBooleanExtra("isProxy", false);
        LogUtil.instance.logInfo(TAG, "web url-->" + webUrl);

        titleView = findViewById(R.id.web_view_page_title);
        webViewContainer = findViewById(R.id.web_view_container_fl);
        webView = findViewById(R.id.tbs_web_view);

        ((ImageView) titleView.findViewById(R.id.page_back_iv)).setOnClickListener(this);
        // The proxy must be in place before the first request, so loading waits for the proxy call
        // to return.
        if (proxyEnabled) {
            fetchProxyAndLoad();
        } else {
            loadWebView();
        }
    }

    /**
     * 回退或者退出
     */
    @Override
    public void onClick(View v) {
        goBackOrFinish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    public String getPageTitle() {
        return "";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @SuppressLint("RequiresFeature")
    @Override
    public void onDestroy() {
        // The WebView is destroyed before super.onDestroy, and the bridge is released afterwards.
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
        if (jsBridge != null) {
            jsBridge.release();
        }
        // Uses the same feature check as fetchProxyAndLoad; it runs even when no override was set.
        if (WebViewFeature.isFeatureSupported(WebViewFeature.PROXY_OVERRIDE)) {
            ProxyController.getInstance().clearProxyOverride(proxyExecutor, proxyChangeCallback);
        }
    }

    @Override
    public boolean isBackButtonHidden() {
        return true;
    }

    @Override
    public void onPageLoaded() {
    }

    /**
     * The only start method that passes an entry flag.
     */
    public static void startWithFlag(Activity activity, int enterActivityFlag, String webUrl) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("webUrl", webUrl);
        intent.putExtra("enterActivityFlag", enterActivityFlag);
        activity.startActivity(intent);
    }

    public static void start(Activity activity, String webUrl) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("webUrl", webUrl);
        activity.startActivity(intent);
    }

    public static void startForResult(Activity activity, String webUrl, int requestCode) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("webUrl", webUrl);
        activity.startActivityForResult(intent, requestCode);
    }

    public void goBackOrFinish() {
        // Back first walks the WebView history; the activity closes only when there is no page to
        // return to.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public boolean onShowFileChooser2(ValueCallback<Uri[]> uploadMsg, WebChromeClient.FileChooserParams fileChooserParams) {
        // Returns false, so this activity does not handle file chooser requests itself.
        return false;
    }

    public final void loadWebView() {
        webView.addProgressBar(webViewContainer);
        webView.setOnWebViewListener(this);

        jsBridge = new WebViewJsBridge(this, webView);
        // Registered before loadUrl so the page's scripts can reach the bridge from the first
        // load.
        webView.addJavascriptInterface(jsBridge, "PiPiTool");

        // With a null or empty URL nothing loads, but the listener and bridge are still attached.
        if (!TextUtils.isEmpty(webUrl)) {
            webView.loadUrl(webUrl);
        }

        if (enterFlag == ENTER_FLAG_NORMAL) {
            mRightLLayout.setVisibility(View.GONE);
        }
    }

    public final void fetchProxyAndLoad() {
        ToolApi.INSTANCE.getProxy().subscribe(new EntityCallback<ProxyEntity>() {
                    @SuppressLint("RequiresFeature")
                    @Override
                    public void onSuccess(ProxyEntity data) {
                        if (data != null) {
                            proxyEntity = data;
                            ProxyConfig proxyConfig = new ProxyConfig.Builder()
                                    .addProxyRule(data.getIp() + ":" + data.getPort())
                                    .addDirect()
                                    .build();
                            if (WebViewFeature.isFeatureSupported(WebViewFeature.PROXY_OVERRIDE)) {
                                ProxyController.getInstance().setProxyOverride(proxyConfig, proxyExecutor, proxyChangeCallback);
                            }
                        }

                        // Runs whether or not data was null, so the page always loads, with or
                        // without a proxy.
                        loadWebView();
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        LogUtil.instance.logInfo(TAG, "获取代理失败，" + msg);
                        // A failed proxy lookup still loads the page, just without an override.
                        loadWebView();
                    }
                });
    }
}
