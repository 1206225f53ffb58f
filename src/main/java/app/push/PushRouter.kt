/*
 * Turns a push payload into in-app navigation. parseHandle pulls the nested
 * extra.notification_handle string out of the payload. handleNotification reads a numeric type
 * from that handle and, for type 1, opens a tool by its content id. route picks between acting now
 * and deferring: when MainActivity is not in the stack, it saves the handle under
 * push_notification_handle and starts MainActivity. handleNotification clears that key after
 * handling type 1.
 */
package app.push

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import app.util.KvStore
import com.fenrelor.ui.activity.MainActivity
import com.fenrelor.ui.fragment.main.ToolListFragment
import org.json.JSONObject

object PushRouter {

    /**
     * 从推送原始内容中取出 extra.notification_handle
     */
    fun parseHandle(push: String): String {
        if (!TextUtils.isEmpty(push)) {
            val jsonObject = JSONObject(push)
            // Example: {"extra":{"notification_handle":"{\"type\":1,\"content\":7}"}} yields the
            // inner string. A missing extra object or a missing key yields an empty string.
            return jsonObject.optJSONObject("extra")?.optString("notification_handle") ?: ""
        }
        return ""
    }

    /**
     * 处理推送
     */
    fun handleNotification(context: Context, handle: String) {
        if (TextUtils.isEmpty(handle)) {
            return
        }
        val jsonObject = JSONObject(handle)
        // optInt returns 0 when type is missing or not numeric, so such handles match no branch
        // and are ignored.
        when (jsonObject.optInt("type")) {
            1 -> {
                if (context is Activity) {
                    ToolListFragment.openTool(
                        context, jsonObject.optInt("content")
                    )
                }
                // The saved handle is removed even when context is not an Activity and no tool was
                // opened.
                KvStore.remove("push_notification_handle")
            }
        }
    }

    /**
     * 推送路由
     */
    fun route(context: Context, handle: String) {
        if (!com.blankj.utilcode.util.ActivityUtils.isActivityExistsInStack(MainActivity::class.java)) {
            KvStore.put("push_notification_handle", handle)
            context.startActivity(Intent(context, MainActivity::class.java))
        } else {
            handleNotification(context, handle)
        }
    }
}
