/*
 * Drives login, registration, password reset, one-key login and session expiry through the real
 * screens under Robolectric, against the test server whose store is reached as
 * AccountSteps.server. Each test types into views and clicks buttons, and moves from one activity
 * to the next with AccountSteps.next. Asynchronous answers are awaited with TestHost.settle, given
 * a limit and a condition such as a toast, a finishing screen or a queued activity. Toasts are
 * cleared before an action whose toast is read, so an earlier message is not taken for its answer.
 * The tests read results from the server's store and from UserInfoManager.
 */
package com.fenrelor.account

import android.Manifest
import android.app.Application
import android.content.Context
import android.telephony.TelephonyManager
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.db.repo.UserInfoManager
import app.util.KvStore
import com.fenrelor.R
import com.fenrelor.TestHost
import com.fenrelor.account.AccountSteps.click
import com.fenrelor.account.AccountSteps.type
import com.fenrelor.dialog.FindPwdFailDialog
import com.fenrelor.ui.activity.login.FindPwdActivity
import com.fenrelor.ui.activity.login.FindSuccessActivity
import com.fenrelor.ui.activity.login.LoginActivity
import com.fenrelor.ui.activity.login.OneKeyLoginActivity
import com.fenrelor.ui.activity.login.RegisterActivity
import com.fenrelor.ui.activity.login.VerifyCodeActivity
import com.fenrelor.ui.fragment.main.MyFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Logging in, registering, the code screens and the session rules, from the My tab. */
@RunWith(RobolectricTestRunner::class)
class LoginTest {

    /**
     * Runs AccountSteps.newInstall before every test, so each test begins from the same state
     * whatever an earlier one logged in or changed.
     */
    @Before
    fun setUp() = AccountSteps.newInstall()

    /**
     * Sets the agreement box directly rather than by a click; the screens that need it refuse
     * their confirming click while it is unticked.
     */
    private fun agree(a: android.app.Activity) { a.findViewById<CheckBox>(R.id.agreement_cb).isChecked = true }

    /** The My tab's header tapped as a finger would: a touch on its middle, sent to the window, reaches what the layout puts there. */
    private fun openLogin(): Pair<MyFragment, LoginActivity> {
        val main = AccountSteps.startMain()
        // Index 2 is the tab that holds MyFragment.
        val my = AccountSteps.tab<MyFragment>(main, 2)
        TestHost.tapInWindow(main, my.requireView().findViewById(R.id.my_head_rl))
        // peekNextStartedActivity leaves the started LoginActivity queued on main, so
        // AccountSteps.next can still take it below.
        TestHost.settle(2) { shadowOf(main).peekNextStartedActivity() != null }
        return my to AccountSteps.next(main, LoginActivity::class.java)
    }

    /**
     * The login form has two steps on the same input_view: the account, then after next_btn the
     * password, and the second next_btn submits. With agreed false the box stays unticked and the
     * submit is refused.
     */
    private fun loginWith(login: LoginActivity, account: String, password: String, agreed: Boolean = true) {
        // Cleared first so the wait at the end reacts only to a toast from this attempt.
        org.robolectric.shadows.ShadowToast.reset()
        login.type(R.id.input_view, account)
        login.click(R.id.next_btn)
        login.type(R.id.input_view, password)
        if (agreed) agree(login)
        login.click(R.id.next_btn)
        // Ends on whichever comes first: the login screen finishing on success, or a toast on
        // refusal.
        TestHost.settle(5) { login.isFinishing || AccountSteps.toast() != null }
    }

    @Test
    fun passwordLoginShowsTheUserInTheMyTab() {
        val (my, login) = openLogin()
        loginWith(login, "demo", "demo123")
        assertTrue(login.isFinishing)
        assertEquals("demo", UserInfoManager.getAccount())
        // The name shown is "Demo" while the typed account is "demo", so this checks the header
        // was filled from the user info the server returned, not from the input.
        assertEquals("Demo", my.requireView().findViewById<TextView>(R.id.my_name_tv).text.toString())
    }

    @Test
    fun loginNeedsTheAgreementAndTheRightPassword() {
        val (_, login) = openLogin()
        loginWith(login, "demo", "demo123", agreed = false)
        // Without the agreement the submit stops locally with the agreement toast and the screen
        // stays on the password step.
        assertEquals(AccountSteps.string(R.string.login_agreement_privacy), AccountSteps.toast())
        agree(login)
        // Still on the password step, so only the password is typed again.
        login.type(R.id.input_view, "wrong-password")
        login.click(R.id.next_btn)
        // Toasts were not cleared here, so waiting for any toast would pass at once on the old
        // agreement message; the wait is for the text to change.
        TestHost.settle(5) { AccountSteps.toast() != AccountSteps.string(R.string.login_agreement_privacy) }
        assertEquals("wrong account or password", AccountSteps.toast())
        assertFalse(UserInfoManager.isLoggedIn())
    }

    @Test
    fun registeredAccountCanLogIn() {
        val (_, login) = openLogin()
        // The page's right-hand text opens registration from the login screen.
        login.click(R.id.page_right_tv)
        val register = AccountSteps.next(login, RegisterActivity::class.java)
        // Registration takes three entries on the same input_view: account, password, then the
        // password again with the agreement ticked.
        register.type(R.id.input_view, "newcomer1")
        register.click(R.id.next_btn)
        register.type(R.id.input_view, "secret99")
        register.click(R.id.next_btn)
        // a different repeat is refused on the spot
        register.type(R.id.input_view, "secret98")
        agree(register)
        register.click(R.id.next_btn)
        // A mismatched repeat shows in error_tv on the screen, with no toast and no request.
        assertEquals(AccountSteps.string(R.string.register_pwd_inconformity), register.findViewById<TextView>(R.id.error_tv).text.toString())
        register.type(R.id.input_view, "secret99")
        register.click(R.id.next_btn)
        TestHost.settle(5) { register.isFinishing }
        // After a successful registration the screen finishes and the new account is kept in
        // KvStore under "registerAccount".
        assertEquals("newcomer1", KvStore.getString("registerAccount"))

        // The same LoginActivity, still open behind the finished registration screen, now logs in
        // with the new account.
        loginWith(login, "newcomer1", "secret99")
        assertEquals("newcomer1", UserInfoManager.getAccount())
    }

    @Test
    fun takenAccountIsNotRegisteredTwice() {
        // Built directly, without the login screen; "demo" is an account the store already has, so
        // the server refuses it and the screen stays open.
        val register = Robolectric.buildActivity(RegisterActivity::class.java).setup().get()
        register.type(R.id.input_view, "demo")
        register.click(R.id.next_btn)
        register.type(R.id.input_view, "another1")
        register.click(R.id.next_btn)
        register.type(R.id.input_view, "another1")
        agree(register)
        register.click(R.id.next_btn)
        TestHost.settle(5) { AccountSteps.toast() != null }
        assertEquals("account already registered", AccountSteps.toast())
        assertFalse(register.isFinishing)
    }

    private fun openCodeScreen(phone: String): VerifyCodeActivity {
        val (_, login) = openLogin()
        // On the login screen this view leads to FindPwdActivity, the password-reset screen, not
        // to OneKeyLoginActivity.
        login.findViewById<View>(R.id.one_key_login_tv).performClick()
        val find = AccountSteps.next(login, FindPwdActivity::class.java)
        find.type(R.id.input_view, phone)
        // Sending the code for the typed number opens the code screen.
        find.click(R.id.send_btn)
        return AccountSteps.next(find, VerifyCodeActivity::class.java)
    }

    @Test
    fun forgottenPasswordIsResetWithTheCodeFromTheServer() {
        // The test ends by checking the store's "auditor" user, so this number is the one reset
        // here.
        val code = openCodeScreen("13800000002")
        val send = code.findViewById<Button>(R.id.send_btn)
        // Opening the code screen sends a code, and the resend button is disabled while the
        // countdown runs.
        TestHost.settle(5) { AccountSteps.toast() == AccountSteps.string(R.string.bind_phone_send_success) }
        // resend only after 60 s
        assertFalse(send.isEnabled)
        TestHost.settle(1)
        // Advances the main looper's clock 61 s, one second past the 60 s countdown, after which
        // the button reads the retry text.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(61))
        assertEquals(AccountSteps.string(R.string.verify_code_try), send.text.toString())
        // Empties the store's record of recent sends before the resend, and toasts are cleared so
        // the wait below sees this send's toast, not the first one.
        AccountSteps.server.store.smsLastSent.clear()
        org.robolectric.shadows.ShadowToast.reset()
        send.performClick()
        TestHost.settle(5) { AccountSteps.toast() == AccountSteps.string(R.string.bind_phone_send_success) }
        // Types the code the server holds for that number, taken through AccountSteps.smsCode.
        AccountSteps.typeCode(code.findViewById(R.id.verify_code_view), AccountSteps.smsCode("13800000002"))
        assertTrue(send.isEnabled)
        // With a full code typed, the same send_btn moves on to the reset screen instead of
        // sending again.
        send.performClick()
        val reset = AccountSteps.next(code, FindSuccessActivity::class.java)
        reset.type(R.id.input_view, "newpass77")
        reset.type(R.id.again_input_view, "newpass77")
        reset.click(R.id.complete_btn)
        TestHost.settle(5) { AccountSteps.toast() == AccountSteps.string(R.string.find_pwd_find_suc) }
        assertEquals(AccountSteps.string(R.string.find_pwd_find_suc), AccountSteps.toast())
        assertTrue(AccountSteps.server.store.checkPassword(AccountSteps.user("auditor"), "newpass77"))
    }

    @Test
    fun wrongCodeLeavesThePasswordAndOffersToRegister() {
        val code = openCodeScreen("13800000001")
        val right = AccountSteps.smsCode("13800000001")
        // Picks a code that can never match: "1111" when the right code happens to be "0000",
        // otherwise "0000". For right = "0000" the typed code is "1111".
        AccountSteps.typeCode(code.findViewById(R.id.verify_code_view), if (right == "0000") "1111" else "0000")
        code.click(R.id.send_btn)
        // The code screen moves on even with a wrong code; the refusal only comes when the new
        // password is submitted.
        val reset = AccountSteps.next(code, FindSuccessActivity::class.java)
        reset.type(R.id.input_view, "newpass77")
        reset.type(R.id.again_input_view, "newpass77")
        reset.click(R.id.complete_btn)
        TestHost.settle(5) { AccountSteps.shownDialog() is FindPwdFailDialog }
        assertTrue(AccountSteps.shownDialog() is FindPwdFailDialog)
        // The refused reset leaves demo's password as it was.
        assertTrue(AccountSteps.server.store.checkPassword(AccountSteps.user("demo"), "demo123"))
    }

    @Test
    fun oneKeyLoginSendsACodeToTheSimNumber() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // Without these permissions the screen cannot read the SIM's number at all; they are
        // granted before any screen is created.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_PHONE_NUMBERS)
        val tm = app.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        val register = Robolectric.buildActivity(RegisterActivity::class.java).setup().get()
        // no number on the SIM: the screen says so instead of going on
        register.findViewById<View>(R.id.one_key_login_tv).performClick()
        TestHost.settle(1)
        // Here the one_key_login_tv view leads to OneKeyLoginActivity, with no line-1 number set
        // on the TelephonyManager.
        val none = AccountSteps.next(register, OneKeyLoginActivity::class.java)
        agree(none)
        none.click(R.id.one_key_login_btn)
        assertEquals(AccountSteps.string(R.string.register_not_get_phone), AccountSteps.toast())

        // Sets the SIM's number with its +86 prefix.
        shadowOf(tm).setLine1Number("+8613900000123")
        // A fresh activity is built so it reads the number now set when it is created.
        val oneKey = Robolectric.buildActivity(OneKeyLoginActivity::class.java).setup().get()
        // The shown number drops the +86, keeps the first three and last four digits and masks the
        // rest: "+8613900000123" gives "139****0123".
        assertEquals("139****0123", oneKey.findViewById<TextView>(R.id.local_num_tv).text.toString())
        agree(oneKey)
        oneKey.click(R.id.one_key_login_btn)
        AccountSteps.next(oneKey, VerifyCodeActivity::class.java)
        // The server sent a four-character code to the number without its prefix.
        assertEquals(4, AccountSteps.smsCode("13900000123").length)
    }

    @Test
    fun expiredSessionLogsOutLocally() {
        val login = TestHost.login()
        // Sets the logged-in token's session to expire at 0, holding the store's lock while the
        // entry is changed.
        synchronized(AccountSteps.server.store) { AccountSteps.server.store.sessions[login.token]!!.expires = 0 }
        val main = AccountSteps.startMain()
        // Starting the main screen makes the app talk to the server with the expired token; the
        // wait ends once the app has logged out on its own.
        TestHost.settle(5) { !UserInfoManager.isLoggedIn() }
        assertFalse(UserInfoManager.isLoggedIn())
        assertEquals("login expired, please log in again", AccountSteps.toast())
        val my = AccountSteps.tab<MyFragment>(main, 2)
        // The My tab falls back to its login/register label in place of a name.
        assertEquals(AccountSteps.string(R.string.my_login_register), my.requireView().findViewById<TextView>(R.id.my_name_tv).text.toString())
    }
}
