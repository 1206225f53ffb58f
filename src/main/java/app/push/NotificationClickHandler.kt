/*
 * Handles taps on Umeng push notifications. Each callback first runs the SDK's default handling,
 * then passes the raw payload to LogUtil. Only launchApp goes further: it extracts the routing
 * handle with PushRouter.parseHandle and hands it to PushRouter.handleNotification, using
 * whichever activity is on top at that moment.
 */
package app.push

import android.content.Context
import android.text.TextUtils
import app.util.LogUtil
import com.umeng.message.UmengNotificationClickHandler
import com.umeng.message.entity.UMessage

class NotificationClickHandler : UmengNotificationClickHandler() {
    /**
     * 清除通知
     */
    override fun dismissNotification(context: Context?, msg: UMessage) {
        super.dismissNotification(context, msg)
        LogUtil.logInfo(TAG, "click dismissNotification: " + msg.raw)
    }

    /**
     * 点击通知打开应用，并按推送内容跳转
     */
    override fun launchApp(context: Context?, msg: UMessage) {
        // The default launch handling runs before routing, so the top activity is read only after
        // it.
        super.launchApp(context, msg)
        val push = msg.raw.toString()
        LogUtil.logInfo(TAG, "click launchApp: $push")
        val activity = com.blankj.utilcode.util.ActivityUtils.getTopActivity()
        // Routing happens only when the raw payload is non-empty and com.blankj.utilcode.util.ActivityUtils.getTopActivity() returns an
        // activity. Otherwise the click just launches the app.
        if (!TextUtils.isEmpty(push) && activity != null) {
            // parseHandle builds a JSONObject from the raw text, so a payload that is not JSON
            // throws JSONException here; nothing in this method catches it.
            PushRouter.handleNotification(activity, PushRouter.parseHandle(push))
        }
    }

    /**
     * 点击通知打开页面
     */
    override fun openActivity(context: Context?, msg: UMessage) {
        super.openActivity(context, msg)
        val push = msg.raw.toString()
        LogUtil.logInfo(TAG, "click openActivity:  $push")
    }

    companion object {
        private const val TAG = "UMengNotification"
    }

}
