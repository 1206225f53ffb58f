/*
 * Bridge for page JavaScript. postMessage receives a JSON string off the UI thread and posts it as
 * message 1 to a Handler, which parses it and runs the requested action on the Handler's thread.
 * The JSON type picks closing the page, showing a toast or copying text. After release, new posts
 * are dropped.
 */
package app.webview;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.fenrelor.ui.activity.WebViewActivity;

import app.util.LogUtil;
import app.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("JavascriptInterface")
public class WebViewJsBridge {
    public static String INTERFACE_NAME = "WebViewJavaScriptInteraction";
    public JsMessageHandler handler;
    public WebView webView;
    public WebViewActivity activity;


    public WebViewJsBridge(WebViewActivity baseActivity, WebView wv) {
        this.activity = baseActivity;
        this.webView = wv;
        // The no-argument Handler binds to the calling thread's Looper, so the bridge must be
        // built on a thread that has one, such as the main thread.
        handler = new JsMessageHandler();
    }

    // 解析H5的JSON数据
    public final void handleAction(JSONObject actionObject) {
        // optInt yields 0 for a missing or non-numeric type, which hits the default branch and
        // does nothing.
        int action = actionObject.optInt("type");
        switch (action) {
            case -1:  //类型：-1 关闭页面
                activity.goBackOrFinish();
                break;
            case 1:  //类型：1 显示提示信息
                ToastUtil.INSTANCE.showToast(actionObject.optString("data"));
                break;
            case 4://类型：设置剪贴板
                ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText(null, actionObject.optString("data"));
                clipboard.setPrimaryClip(clip);
                break;
            default:
                break;
        }
    }

    @JavascriptInterface
    public void postMessage(String json) {
        //内部进行线程切换
        LogUtil.instance.logInfo(INTERFACE_NAME, "h5参数-->" + json);
        // Message code 1 is the only one the Handler acts on; it is separate from the action type
        // inside the JSON.
        sendMessage(1, json);
    }

    public final void sendMessage(int jsType, String msgStr) {
        // Read once into a local, so the null check and the posting use the same reference even if
        // release clears the field in between.
        JsMessageHandler h = handler;
        if (h == null) {
            return;
        }
        Message message = h.obtainMessage(jsType);
        message.obj = msgStr;
        h.sendMessage(message);
    }

    public static void dispatchMessage(WebViewJsBridge piWebJSInteraction, JSONObject jsBody) {
        piWebJSInteraction.handleAction(jsBody);
    }

    public void release() {
        //回收
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }


    public class JsMessageHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) { // 是否是约定的数据
                JSONObject object;
                try {
                    String data = (String) msg.obj;
                    // Malformed JSON is caught and printed, so a bad payload triggers no action.
                    object = new JSONObject(data);
                    WebViewJsBridge.dispatchMessage(WebViewJsBridge.this, object);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
