/*
 * Exercises the My tab's menu and header, the profile rows, settings, log off, phone binding, team
 * info and the customer-service entry, against the test server in AccountSteps.server. Most tests
 * create their own account with freshUser, so changes to name, avatar, password, phone or log-off
 * state leave the store's shared users alone. Results are read both from the server's store and
 * from UserInfoManager on the device. Screens are reached by clicking RecyclerView rows by
 * position through AccountSteps.clickRow, so each index here follows the order in which that
 * adapter lists its rows. The customer-service test installs a fake WeChat package and a provider,
 * WeChatProvider, that records what the SDK sends it.
 */
package com.fenrelor.account

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.db.repo.UserInfoManager
import com.fenrelor.R
import com.fenrelor.TestHost
import com.fenrelor.account.AccountSteps.click
import com.fenrelor.account.AccountSteps.type
import com.fenrelor.dialog.FeedbackDialog
import com.fenrelor.dialog.HintDialog
import com.fenrelor.dialog.ListBottomDialog
import com.fenrelor.image.galleryPicture
import com.fenrelor.image.pick
import com.fenrelor.image.prepareWithStorage
import com.fenrelor.ui.activity.WebViewActivity
import com.fenrelor.ui.activity.login.LoginActivity
import com.fenrelor.ui.activity.login.LogoffActivity
import com.fenrelor.ui.activity.setting.ModifyNicknameActivity
import com.fenrelor.ui.activity.setting.ModifyPasswordActivity
import com.fenrelor.ui.activity.setting.PrivacyPermissionActivity
import com.fenrelor.ui.activity.setting.ProfileActivity
import com.fenrelor.ui.activity.setting.SettingActivity
import com.fenrelor.ui.activity.setting.TeamInfoActivity
import com.fenrelor.ui.activity.setting.phone.BindSuccessActivity
import com.fenrelor.ui.activity.setting.phone.InputPhoneActivity
import com.fenrelor.ui.activity.setting.phone.VerifyCodeActivity
import com.fenrelor.ui.fragment.main.MyFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.content.ComponentName
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.database.Cursor
import android.net.Uri
import androidx.test.core.app.ApplicationProvider

/** The My tab, the profile rows, settings, the WeChat customer service, log off and binding a phone. */
@RunWith(RobolectricTestRunner::class)
class ProfileTest {

    /**
     * Every test begins from AccountSteps.newInstall, whatever an earlier test logged in or
     * changed.
     */
    @Before
    fun setUp() = AccountSteps.newInstall()

    /** A user of this test alone, logged in on this device. */
    private fun freshUser(account: String, password: String = "start123") =
        synchronized(AccountSteps.server.store) { AccountSteps.server.store.newUser(account, password) }.also { TestHost.login(account, password) }

    /**
     * Index 2 is the tab that holds MyFragment.
     */
    private fun myTab(): Pair<com.fenrelor.ui.activity.MainActivity, MyFragment> {
        val main = AccountSteps.startMain()
        return main to AccountSteps.tab<MyFragment>(main, 2)
    }

    private fun openProfile(): ProfileActivity {
        val (main, my) = myTab()
        // A plain performClick on the header; when logged in it opens the profile rather than the
        // login screen.
        my.requireView().findViewById<View>(R.id.my_head_rl).performClick()
        return AccountSteps.next(main, ProfileActivity::class.java)
    }

    private fun rows(a: android.app.Activity, id: Int) = a.findViewById<RecyclerView>(id)

    @Test
    fun myMenuAsksForLoginBeforeInviting() {
        val (main, my) = myTab()
        val menu = my.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        AccountSteps.clickRow(menu, 3)
        // Confirming the HintDialog is what starts the login screen on main.
        AccountSteps.confirm(AccountSteps.dialog<HintDialog>())
        AccountSteps.next(main, LoginActivity::class.java)
    }

    @Test
    fun nicknameIsChangedOnTheServerAndShown() {
        freshUser("nick_user1")
        val profile = openProfile()
        // Row 1 of the profile list is the nickname.
        AccountSteps.clickRow(rows(profile, R.id.profile_rv), 1)
        // The nickname screen is started for a result, so the test takes that request and builds
        // the activity itself from the same intent.
        val started = shadowOf(profile).nextStartedActivityForResult
        assertEquals(ModifyNicknameActivity::class.java.name, started.intent.component!!.className)
        val nick = Robolectric.buildActivity(ModifyNicknameActivity::class.java, started.intent).setup().get()
        nick.findViewById<EditText>(R.id.nickname_et).setText("Happy Fox")
        nick.click(R.id.confirm_btn)
        TestHost.settle(5) { nick.isFinishing }
        assertEquals("Happy Fox", AccountSteps.user("nick_user1").name)
        assertEquals("Happy Fox", UserInfoManager.getName())
        // Hands the nickname screen's result back to the profile as the system would, which is
        // what refreshes row 1 below.
        shadowOf(profile).receiveResult(started.intent, shadowOf(nick).resultCode, shadowOf(nick).resultIntent)
        @Suppress("UNCHECKED_CAST")
        val profileRows = rows(profile, R.id.profile_rv).adapter as com.fenrelor.ui.adapter.base.BaseAdapter<com.fenrelor.entities.SettingEntity>
        assertEquals("Happy Fox", profileRows.getItem(1).content)
    }

    @Test
    fun avatarIsUploadedThroughTheSignedLinkAndKeptForTheUser() {
        prepareWithStorage()
        freshUser("face_user1")
        // A 120 by 120 picture named face.jpg, whose bytes are compared with the upload below.
        val picture = galleryPicture("face.jpg", 120, 120)
        val profile = openProfile()
        // Row 0 of the profile list is the avatar; it opens a bottom list of picture sources.
        AccountSteps.clickRow(rows(profile, R.id.profile_rv), 0)
        val sources = AccountSteps.dialog<ListBottomDialog>()
        // Row 1 of the source list leads to the picker that pick answers.
        AccountSteps.clickRow(sources.findViewById(R.id.dialog_recycler_view), 1)
        TestHost.settle(1)
        pick(picture)
        // The upload finishes asynchronously; the wait needs the icon both on the server's user
        // and in UserInfoManager.
        TestHost.settle(10) { AccountSteps.user("face_user1").icon.isNotEmpty() && UserInfoManager.getIcon().isNotEmpty() }
        val icon = AccountSteps.user("face_user1").icon
        // The kept icon is a .jpg path under the server's /oss/icon/, with no further slash or
        // query after the file name.
        assertTrue(icon, icon.matches(Regex("http://127\\.0\\.0\\.1:8765/oss/icon/[^/?]+\\.jpg")))
        // The store keeps files by the part after "/oss/", so a link ending "/oss/icon/a.jpg" is
        // looked up as "icon/a.jpg"; its bytes must equal the picked file's exactly.
        assertTrue(picture.readBytes().contentEquals(AccountSteps.server.store.files[icon.substringAfter("/oss/")]!!.bytes))
        assertEquals(icon, UserInfoManager.getIcon())
        @Suppress("UNCHECKED_CAST")
        val profileRows = rows(profile, R.id.profile_rv).adapter as com.fenrelor.ui.adapter.base.BaseAdapter<com.fenrelor.entities.SettingEntity>
        assertEquals(icon, profileRows.getItem(0).content)
        // kept on the server: the next login brings it back
        assertEquals(icon, TestHost.login("face_user1", "start123").userInfo.icon)
    }

    @Test
    fun changedPasswordLogsOutAndTheOldOneIsRefused() {
        freshUser("pw_user1", "oldpass1")
        val profile = openProfile()
        // Row 3 of the profile list opens the password screen.
        AccountSteps.clickRow(rows(profile, R.id.profile_rv), 3)
        val modify = AccountSteps.next(profile, ModifyPasswordActivity::class.java)
        // Fills the three fields, clears toasts, submits and waits for whichever toast answers
        // this submit.
        fun fill(old: String, new: String, again: String) {
            modify.type(R.id.original_pwd_iv, old); modify.type(R.id.new_pwe_iv, new); modify.type(R.id.confirm_pwd_iv, again)
            org.robolectric.shadows.ShadowToast.reset()
            modify.click(R.id.confirm_btn)
            TestHost.settle(5) { AccountSteps.toast() != null }
        }
        fill("oldpass1", "newpass1", "newpass2")
        // New password and repeat differ, so the screen refuses locally with its own hint.
        assertEquals(AccountSteps.string(R.string.modify_password_error_hint), AccountSteps.toast())
        fill("notmine1", "newpass1", "newpass1")
        // The server refuses a wrong old password and the user stays logged in.
        assertEquals("old password is wrong", AccountSteps.toast())
        assertTrue(UserInfoManager.isLoggedIn())
        fill("oldpass1", "newpass1", "newpass1")
        assertEquals(AccountSteps.string(R.string.modify_password_success), AccountSteps.toast())
        // A successful change logs the user out on the device.
        assertFalse(UserInfoManager.isLoggedIn())
        assertTrue(AccountSteps.server.store.checkPassword(AccountSteps.user("pw_user1"), "newpass1"))
    }

    @Test
    fun settingsOpenTheDocumentsAndLogOut() {
        TestHost.login()
        val (main, my) = myTab()
        // Row 1 of the My menu opens the settings.
        AccountSteps.clickRow(my.requireView().findViewById(R.id.recycler_view), 1)
        val setting = AccountSteps.next(main, SettingActivity::class.java)
        // Row 0 opens the user agreement in WebViewActivity, passed as the "webUrl" extra.
        AccountSteps.clickRow(rows(setting, R.id.setting_rv), 0)
        val doc = shadowOf(setting).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, doc.component!!.className)
        assertEquals("https://docs.example/doc/agreement", doc.getStringExtra("webUrl"))
        AccountSteps.clickRow(rows(setting, R.id.setting_rv), 1)
        // Row 1 opens the privacy policy, whose link comes from a string resource.
        assertEquals(setting.getString(R.string.privacy_policy_url), shadowOf(setting).nextStartedActivity.getStringExtra("webUrl"))
        // Row 4 opens the permission list, which has five rows.
        AccountSteps.clickRow(rows(setting, R.id.setting_rv), 4)
        val privacy = AccountSteps.next(setting, PrivacyPermissionActivity::class.java)
        assertEquals(5, rows(privacy, R.id.permission_rv).adapter!!.itemCount)

        val logout = setting.findViewById<Button>(R.id.login_out_btn)
        assertEquals(View.VISIBLE, logout.visibility)
        logout.performClick()
        // Logging out needs the HintDialog confirmed; afterwards the settings screen finishes.
        AccountSteps.confirm(AccountSteps.dialog<HintDialog>())
        TestHost.settle(1)
        assertTrue(setting.isFinishing)
        assertFalse(UserInfoManager.isLoggedIn())
        // The My tab, still the same fragment, drops the name and shows its login/register label.
        assertEquals(AccountSteps.string(R.string.my_login_register), my.requireView().findViewById<TextView>(R.id.my_name_tv).text.toString())
        // logged out, the settings offer no logout
        AccountSteps.clickRow(my.requireView().findViewById(R.id.recycler_view), 1)
        assertEquals(View.GONE, AccountSteps.next(main, SettingActivity::class.java).findViewById<View>(R.id.login_out_btn).visibility)
    }

    @Test
    fun logOffIsRequestedAndCancelledAndFeedbackSent() {
        freshUser("leave_user1")
        val profile = openProfile()
        profile.click(R.id.profile_logoff_tv)
        val logoff = AccountSteps.next(profile, LogoffActivity::class.java)
        // The description text is set once the log-off screen has loaded, so the buttons are used
        // only after that.
        TestHost.settle(5) { logoff.findViewById<TextView>(R.id.logoff_describe_tv).text.toString() == AccountSteps.string(R.string.logoff_account_hint) }

        // feedback: empty text is not sent, the rest reaches the server
        logoff.click(R.id.logoff_advise_tv)
        val feedback = AccountSteps.dialog<FeedbackDialog>()
        // Confirming with empty text only shows the empty-feedback toast and leaves the dialog
        // open.
        AccountSteps.confirm(feedback)
        assertEquals(AccountSteps.string(R.string.feedback_empty), AccountSteps.toast())
        feedback.findViewById<EditText>(R.id.feedback_content_et).setText("Please keep my wallpapers")
        AccountSteps.confirm(feedback)
        // The dialog closes once the server has taken the feedback.
        TestHost.settle(5) { !feedback.isShowing }
        // The store keeps feedback as JSON objects, matched here by their "content" field.
        assertTrue(AccountSteps.server.store.feedback.any { it.get("content").asString == "Please keep my wallpapers" })

        logoff.click(R.id.logoff_confirm_btn)
        // The first press asks for confirmation, then applies for log off: the status turns to in
        // progress and the user gets a logoffApply.
        AccountSteps.confirm(AccountSteps.dialog<HintDialog>())
        val status = logoff.findViewById<TextView>(R.id.logoff_status_tv)
        TestHost.settle(5) { status.text.toString() == AccountSteps.string(R.string.logoff_account_status_ing) }
        assertEquals(AccountSteps.string(R.string.logoff_account_status_ing), status.text.toString())
        assertNotNull(AccountSteps.user("leave_user1").logoffApply)

        // While an application is pending, the same button cancels it with no dialog, clears
        // logoffApply and is disabled.
        logoff.click(R.id.logoff_confirm_btn)
        TestHost.settle(5) { status.text.toString() == AccountSteps.string(R.string.logoff_account_status_cancel_success) }
        assertFalse(logoff.findViewById<Button>(R.id.logoff_confirm_btn).isEnabled)
        assertNull(AccountSteps.user("leave_user1").logoffApply)
    }

    /**
     * Row 4 of the profile list leads to the phone input, and next_btn to the binding code screen,
     * a different VerifyCodeActivity from the login one.
     */
    private fun openBindCode(phone: String): VerifyCodeActivity {
        val profile = openProfile()
        AccountSteps.clickRow(rows(profile, R.id.profile_rv), 4)
        val input = AccountSteps.next(profile, InputPhoneActivity::class.java)
        input.findViewById<EditText>(R.id.phone_num_et).setText(phone)
        input.click(R.id.next_btn)
        return AccountSteps.next(input, VerifyCodeActivity::class.java)
    }

    @Test
    fun phoneIsBoundWithTheCodeFromTheServerLog() {
        freshUser("phone_user1")
        val verify = openBindCode("13700000011")
        AccountSteps.typeCode(verify.findViewById(R.id.verify_code_view), AccountSteps.smsCode("13700000011"))
        verify.click(R.id.confirm_bind_btn)
        // Waits until the code screen has started its next activity, the bind-success screen.
        TestHost.settle(5) { shadowOf(verify).peekNextStartedActivity() != null }
        AccountSteps.next(verify, BindSuccessActivity::class.java)
        assertEquals("13700000011", AccountSteps.user("phone_user1").phone)
        assertEquals("13700000011", UserInfoManager.getPhone())
    }

    @Test
    fun wrongOrExpiredCodeBindsNothing() {
        freshUser("phone_user2")
        val verify = openBindCode("13700000012")
        val right = AccountSteps.smsCode("13700000012")
        val error = verify.findViewById<TextView>(R.id.error_hint_tv)
        // A code that can never match: "1111" if the right one is "0000", otherwise "0000".
        AccountSteps.typeCode(verify.findViewById(R.id.verify_code_view), if (right == "0000") "1111" else "0000")
        verify.click(R.id.confirm_bind_btn)
        TestHost.settle(5) { error.text.isNotEmpty() }
        assertEquals("wrong verification code", error.text.toString())
        // Marks every code held for this number as expired, under the store's lock, so the right
        // code is now refused as expired.
        synchronized(AccountSteps.server.store) { AccountSteps.server.store.sms.values.filter { it.phone == "13700000012" }.forEach { it.expires = 0 } }
        AccountSteps.typeCode(verify.findViewById(R.id.verify_code_view), right)
        verify.click(R.id.confirm_bind_btn)
        TestHost.settle(5) { error.text.isNotEmpty() }
        assertEquals("verification code expired", error.text.toString())
        // Neither attempt bound anything: the user's phone stays empty.
        assertEquals("", AccountSteps.user("phone_user2").phone)
    }

    @Test
    fun teamInfoShowsTheServersTeam() {
        // Built directly; the banner text and member list come from the server.
        val team = Robolectric.buildActivity(TeamInfoActivity::class.java).setup().get()
        val banner = team.findViewById<TextView>(R.id.team_banner_tv)
        TestHost.settle(5) { banner.text.toString() == "A small team building handy tools." }
        assertEquals("A small team building handy tools.", banner.text.toString())
        assertEquals(2, rows(team, R.id.team_rv).adapter!!.itemCount)
        // the members' photos load from the server
        val photo = { rows(team, R.id.team_rv).findViewHolderForAdapterPosition(1)?.itemView?.findViewById<android.widget.ImageView>(R.id.item_avatar_iv)?.drawable }
        TestHost.settle(5) { photo() != null }
        assertNotNull(photo())
    }

    /** WeChat's side of the SDK: the requests it is handed through its provider. */
    class WeChatProvider : ContentProvider() {
        val asked = mutableListOf<Pair<String, List<String>>>()
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor? {
            asked.add(uri.path!! to args!!.toList())
            return null
        }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    /** Installs WeChat, signed as the SDK checks it, declaring [supportLevel] in its meta-data. */
    private fun installWeChat(supportLevel: Int) {
        val pm = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>().packageManager)
        // Reads the signature the SDK compares against from its own class by reflection, so the
        // fake package passes the SDK's check.
        val cert = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE").apply { isAccessible = true }.get(null) as String
        pm.installPackage(PackageInfo().apply {
            packageName = "com.tencent.mm"
            signatures = arrayOf(Signature(cert))
            applicationInfo = ApplicationInfo().apply {
                packageName = "com.tencent.mm"
                // The SDK reads the supported level from this meta-data key.
                metaData = android.os.Bundle().apply { putInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", supportLevel) }
            }
        })
        val launcher = ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI")
        // A launcher activity lets the app start the fake package; the test checks below that it
        // does.
        pm.addActivityIfNotPresent(launcher)
        pm.addIntentFilterForActivity(launcher, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
    }

    @Test
    fun onlineServiceOpensTheCorpChatInAWeChatNewEnough() {
        // Set up under the provider authority the SDK sends its requests to.
        val weChat = Robolectric.setupContentProvider(WeChatProvider::class.java, "com.tencent.mm.sdk.comm.provider")
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        // At this level a tap on the service row sends no request at all.
        installWeChat(671090489)
        // the app starts its SDKs as it does for a user who has agreed
        com.fenrelor.app.MainApplication.getInstance().initSdk()
        val (_, my) = myTab()
        val menu = my.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        // Row 2 of the My menu is the customer-service entry.
        AccountSteps.clickRow(menu, 2)
        TestHost.settle(1)
        assertTrue(weChat.asked.isEmpty())
        // WeChat updated: the next tap opens the corp's customer-service chat in it
        installWeChat(671090490)
        // Called before the same row is tapped a second time.
        AccountSteps.allowClick()
        AccountSteps.clickRow(menu, 2)
        TestHost.settle(1) { weChat.asked.isNotEmpty() }
        // The one request is "/openCustomerServiceChat" with exactly these three args, the values
        // taken from the app's setup.
        assertEquals(listOf("/openCustomerServiceChat" to listOf("wxlocaltoolbox", "local-corp", "http://127.0.0.1:8765/doc/kefu")), weChat.asked)
        assertEquals("com.tencent.mm", shadowOf(app).nextStartedActivity.component!!.packageName)
    }
}
