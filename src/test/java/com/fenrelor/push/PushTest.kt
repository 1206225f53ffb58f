package com.fenrelor.push

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.widget.Button
import app.db.repo.ToolListRepository
import app.push.NotificationClickHandler
import app.util.KvStore
import com.fenrelor.R
import com.fenrelor.TestHost
import com.fenrelor.dialog.UserAgreementDialog
import com.fenrelor.service.MyCustomMessageService
import com.fenrelor.service.HuaWeiPushMessageService
import com.fenrelor.receiver.MeizuReceiver
import com.huawei.hms.push.RemoteMessage
import com.fenrelor.ui.activity.MainActivity
import com.fenrelor.ui.activity.SplashActivity
import com.fenrelor.ui.activity.daily.DailyListActivity
import com.fenrelor.ui.activity.push.UMengPushActivity
import com.umeng.message.PushAgent
import com.umeng.message.entity.UMessage
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Push registration after the user agrees, a pushed notification, and its click opening a tool. */
@RunWith(RobolectricTestRunner::class)
class PushTest {

    /** A notification push for the daily news tool, as the push service delivers it. */
    private val push = JSONObject()
        .put("display_type", "notification")
        .put("body", JSONObject().put("title", "Today's news").put("text", "Six new items").put("ticker", "News"))
        .put("extra", JSONObject().put("notification_handle", JSONObject().put("type", 1).put("content", 1005).toString()))
        .toString()

    /** A new process: no activity of an earlier test is left in the app's activity list. */
    @org.junit.Before
    fun newProcess() {
        val impl = Class.forName("com.blankj.utilcode.util.UtilsActivityLifecycleImpl")
        val instance = impl.getDeclaredField("INSTANCE").apply { isAccessible = true }.get(null)
        (impl.getDeclaredField("mActivityList").apply { isAccessible = true }.get(instance) as MutableList<*>).clear()
    }

    @Test
    fun agreeingRegistersForPushAndANotificationIsShown() {
        val app = TestHost.prepare()
        TestHost.startServer()
        Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        TestHost.settle(3) { ShadowDialog.getLatestDialog() is UserAgreementDialog }
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.dialog_agree_btn).performClick()
        TestHost.settle(3) { !KvStore.getString("deviceToke").isNullOrEmpty() }
        assertEquals(32, KvStore.getString("deviceToke")!!.length)
        assertTrue(PushAgent.getInstance(app).notificationClickHandler is NotificationClickHandler)

        // the push service hands a message to the app's service, which shows it; its click goes to UMengPushActivity
        Robolectric.buildService(MyCustomMessageService::class.java, Intent().putExtra("body", push)).create().startCommand(0, 1)
        val shown = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications.single()
        assertEquals("Today's news", shown.extras.getString("android.title"))
        val click = shadowOf(shown.contentIntent).savedIntent
        assertEquals(UMengPushActivity::class.java.name, click.component!!.className)
        assertEquals(push, click.getStringExtra("body"))

        // the Huawei channel hands its message through Agoo to the app's message handler, which shows it too
        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        TestHost.settle(0) // a moment later: notifications are numbered by the clock
        Robolectric.buildService(HuaWeiPushMessageService::class.java).create().get()
            .onMessageReceived(RemoteMessage(android.os.Bundle().apply { putString("data", push) }))
        assertEquals(2, shadowOf(manager).allNotifications.size)
        // the Meizu channel's receiver is declared
        app.packageManager.getReceiverInfo(android.content.ComponentName(app, MeizuReceiver::class.java), 0)
    }

    @Test
    fun clickWhileTheAppRunsOpensTheTool() {
        val app = TestHost.prepare()
        TestHost.startServer()
        KvStore.put("userAgreementPrivacy", true)
        // the user agreed earlier: the app started with its SDKs set up
        (app as com.fenrelor.app.MainApplication).initSdk()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        TestHost.settle(5) { ToolListRepository.findByTid(1005) != null }
        // the push arrives through the Huawei channel and its notification is tapped
        Robolectric.buildService(HuaWeiPushMessageService::class.java).create().get()
            .onMessageReceived(RemoteMessage(android.os.Bundle().apply { putString("data", push) }))
        shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications.single().contentIntent.send()
        TestHost.settle(1)
        val opened = generateSequence { shadowOf(main).nextStartedActivity }.toList()
        assertTrue(opened.any { it.component?.className == DailyListActivity::class.java.name })
    }

    @Test
    fun clickWhenTheAppWasNotRunningStartsItThenOpensTheTool() {
        val app = TestHost.prepare()
        TestHost.startServer()
        KvStore.put("userAgreementPrivacy", true)
        val click = Intent(app, UMengPushActivity::class.java).putExtra("body", push)
        val offline = Robolectric.buildActivity(UMengPushActivity::class.java, click).setup().get()
        assertTrue(offline.isFinishing)
        assertEquals(JSONObject(push).getJSONObject("extra").getString("notification_handle"), KvStore.getString("push_notification_handle"))
        val startMain = shadowOf(offline).nextStartedActivity
        assertEquals(MainActivity::class.java.name, startMain.component!!.className)
        val main = Robolectric.buildActivity(MainActivity::class.java, startMain).setup().get()
        val opened = generateSequence { shadowOf(main).nextStartedActivity }.toList()
        assertTrue(opened.any { it.component?.className == DailyListActivity::class.java.name })
        assertTrue(KvStore.getString("push_notification_handle").isNullOrEmpty())
    }

    @Test
    fun malformedPayloadOpensNothing() {
        val app = TestHost.prepare()
        TestHost.startServer()
        KvStore.put("userAgreementPrivacy", true)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        TestHost.settle(5) { ToolListRepository.findByTid(1005) != null }
        while (shadowOf(main).nextStartedActivity != null) Unit
        // a handle of another type, and a message without one
        val otherType = JSONObject(push).put("extra", JSONObject().put("notification_handle", "{\"type\":2,\"content\":1005}"))
        NotificationClickHandler().launchApp(main, UMessage(otherType))
        NotificationClickHandler().launchApp(main, UMessage(JSONObject(push).apply { remove("extra") }))
        assertTrue(generateSequence { shadowOf(main).nextStartedActivity }.none { it.component?.className == DailyListActivity::class.java.name })
        // a message service body that is no JSON is dropped without a notification
        Robolectric.buildService(MyCustomMessageService::class.java, Intent().putExtra("body", "{broken")).create().startCommand(0, 1)
        assertTrue(shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications.isEmpty())
    }
}
