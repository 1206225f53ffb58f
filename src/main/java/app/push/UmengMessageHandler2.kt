/*
 * Hooks the Umeng push message callbacks for notification display, notification arrival and custom
 * messages. Each override delegates to the SDK superclass, so the shown notification and the
 * message handling are the SDK's defaults. getNotification additionally passes the raw payload to
 * LogUtil before returning.
 */
package app.push

import android.app.Notification
import android.content.Context
import app.util.LogUtil
import com.umeng.message.UmengMessageHandler
import com.umeng.message.entity.UMessage

/**
 * 自定义消息的回调
 */
class UmengMessageHandler2 : UmengMessageHandler() {
    /**
     * 通知的展示
     */
    override fun getNotification(context: Context?, uMessage: UMessage): Notification? {
        LogUtil.logInfo("UMengPushMessage", "推送消息：" + uMessage.raw)
        // extra can be null, and the safe call then skips the loop.
        uMessage.extra?.forEach { (key, value) ->
            val youmeng = "PushMessage-->$key   $value"
        }
        // Returning the superclass result keeps the SDK's own notification unchanged.
        return super.getNotification(context, uMessage)
    }

    /**
     * 消息到达的回调
     */
    override fun dealWithNotificationMessage(context: Context?, msg: UMessage) {
        super.dealWithNotificationMessage(context, msg)
        val youmeng = "处理通知栏消息 notification receiver:" + msg.raw
    }

    /**
     * 自定义消息回调
     */
    override fun dealWithCustomMessage(context: Context?, msg: UMessage) {
        super.dealWithCustomMessage(context, msg)
        val youmeng = "处理透传消息 custom receiver:" + msg.raw
    }
}
