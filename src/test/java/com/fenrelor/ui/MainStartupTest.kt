/*
 * Starts the main screen under Robolectric against the test server and checks what start-up
 * fetches. It covers ad settings stored through AdRepository, notices shown one after another as
 * dialogs, an update offer, and a refreshed copy of the logged-in user. Before each test, setUp
 * prepares the host, starts the server, stores the agreement flag and clears the update-installing
 * flag. Then startMain builds the activity and settles. Dialog contents are read by walking the
 * view trees of the dialogs ShadowDialog recorded, through texts and hasText.
 */
package com.fenrelor.ui

import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import app.db.repo.AdRepository
import app.db.repo.UserInfoManager
import app.util.KvStore
import com.fenrelor.R
import com.fenrelor.TestHost
import com.fenrelor.dialog.MatterNotifyDialog
import com.fenrelor.dialog.NormalNotifyDialog
import com.fenrelor.ui.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** What the main screen fetches from the backend when it starts. */
@RunWith(RobolectricTestRunner::class)
class MainStartupTest {

    @Before
    fun setUp() {
        TestHost.prepare()
        TestHost.startServer()
        // The agreement is recorded as already given, so the main screen starts as on a later
        // launch instead of asking for consent.
        KvStore.put("userAgreementPrivacy", true)
        // the update check runs once per process; each test is a new start of the app
        app.util.AppUpdateUtil.setInstalling(false)
    }

    /**
     * Runs MainActivity through setup, then settles with a count of 5 and the condition that a
     * NormalNotifyDialog has been shown. The controller is returned so a test can later pause,
     * stop and destroy that same instance.
     */
    private fun startMain() = Robolectric.buildActivity(MainActivity::class.java).setup().also {
        TestHost.settle(5) { ShadowDialog.getShownDialogs().any { it is NormalNotifyDialog } }
    }

    /**
     * Collects the text of every TextView in every dialog still showing, walking each decor view
     * depth first. Dismissed dialogs stay in ShadowDialog's list, so the isShowing filter keeps
     * their texts out.
     */
    private fun texts(): List<String> {
        val out = mutableListOf<String>()
        fun walk(v: android.view.View) {
            if (v is TextView) out.add(v.text.toString())
            if (v is android.view.ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        ShadowDialog.getShownDialogs().filter { it.isShowing }.forEach { d -> d.window?.decorView?.let { walk(it) } }
        return out
    }

    @Test
    fun adSettingsAreFetchedAndStored() {
        startMain()
        // The !! fails the test if start-up stored no ad entity; 30 and 60 are the values expected
        // from the test server.
        val ad = AdRepository.getAdEntity()!!
        assertEquals(30, ad.bannerReloadTime)
        assertEquals(60, ad.backgroundTimeInterval)
    }

    @Test
    fun noticesShowInTurnAndNeverAfterAcknowledged() {
        val first = startMain()
        assertTrue(texts().contains("Welcome"))
        // Tapping the know button on the plain notice records it: popupNotify becomes 1.
        ShadowDialog.getShownDialogs().first { it is NormalNotifyDialog }
            .findViewById<Button>(R.id.dialog_know_btn).performClick()
        assertEquals(1, KvStore.getInt("popupNotify"))
        // the important notice comes next, and closes only once marked read
        TestHost.settle(3) { ShadowDialog.getShownDialogs().any { it is MatterNotifyDialog && it.isShowing } }
        // While the read box is unchecked, the know button leaves the important notice open. Only
        // after the CheckBox is set does the same button close it.
        val matter = ShadowDialog.getShownDialogs().first { it is MatterNotifyDialog }
        assertTrue(texts().contains("Terms update"))
        matter.findViewById<Button>(R.id.dialog_know_btn).performClick()
        assertTrue(matter.isShowing)
        matter.findViewById<CheckBox>(R.id.dialog_read_cb).isChecked = true
        matter.findViewById<Button>(R.id.dialog_know_btn).performClick()
        assertFalse(matter.isShowing)
        // the ended and unpublished notices were never among them
        assertFalse(texts().any { it == "Old notice" || it == "Draft" })

        // The first instance is torn down and ShadowDialog's record cleared, so the final check
        // sees only dialogs from the second start. On that start neither notice is shown again.
        first.pause().stop().destroy()
        ShadowDialog.reset()
        startMain()
        assertFalse(ShadowDialog.getShownDialogs().any { it is NormalNotifyDialog || it is MatterNotifyDialog })
    }

    @Test
    fun newerVersionIsOffered() {
        startMain()
        // Waits for a showing dialog holding the release-note text, then asserts that some
        // recorded dialog has it.
        TestHost.settle(3) { ShadowDialog.getShownDialogs().any { d -> d.isShowing && hasText(d, "New tools and faster start-up.") } }
        assertTrue(ShadowDialog.getShownDialogs().any { d -> hasText(d, "New tools and faster start-up.") })
    }

    @Test
    fun loggedInUserIsRefreshedAndPushStateReported() {
        // Logging in first gives a current user; login.userInfo supplies the id used later to find
        // the server's record.
        val login = TestHost.login()
        // the server's copy changed since this device logged in
        TestHost.server!!.store.users.values.first { it.account == "demo" }.name = "Renamed elsewhere"
        // The local name is made stale, so the check below can only pass if start-up fetched the
        // server's copy.
        UserInfoManager.updateName("stale")
        startMain()
        TestHost.settle(5) { UserInfoManager.getCurrentUser()?.name == "Renamed elsewhere" }
        assertEquals("Renamed elsewhere", UserInfoManager.getCurrentUser()!!.name)
        // Start-up must have left a push record on this user at the server, with platform android.
        // The !! chain fails if the user or the record is missing.
        val push = TestHost.server!!.store.users[login.userInfo!!.userId]!!.push!!
        assertEquals("android", push.get("platform").asString)
    }

    /**
     * Reports whether any TextView in the dialog's view tree has exactly this text. A dialog with
     * no window or decor view counts as not having it.
     */
    private fun hasText(dialog: android.app.Dialog, text: String): Boolean {
        fun walk(v: android.view.View): Boolean = (v is TextView && v.text.toString() == text) ||
            (v is android.view.ViewGroup && (0 until v.childCount).any { walk(v.getChildAt(it)) })
        return dialog.window?.decorView?.let { walk(it) } ?: false
    }
}
