/*
 * Checks the rank tab's podium and list, and the invite flow: showing and copying one's own code,
 * a friend entering it, the host seeing the record, and trading invites for VIP. Users are created
 * in the server's store and logged in through newUser; switching between host and guest is one
 * more TestHost.login, and openInvite starts a new main screen each time so the invite screen
 * loads for whoever is logged in. enter and exchange both advance the main looper past the
 * buttons' one-second guard and clear toasts, so the text they return answers that press alone.
 */
package com.fenrelor.account

import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.fenrelor.R
import com.fenrelor.TestHost
import com.fenrelor.account.AccountSteps.click
import com.fenrelor.dialog.HintDialog
import com.fenrelor.dialog.MoreInviteRecorderDialog
import com.fenrelor.ui.activity.invite.InviteFriendActivity
import com.fenrelor.ui.fragment.main.MyFragment
import com.fenrelor.ui.fragment.main.RankFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The bean leaderboard and inviting friends. */
@RunWith(RobolectricTestRunner::class)
class RankInviteTest {

    /**
     * Every test begins from AccountSteps.newInstall, whatever an earlier test logged in or
     * changed.
     */
    @Before
    fun setUp() = AccountSteps.newInstall()

    @Test
    fun rankTabPutsTheTopThreeOnThePodium() {
        TestHost.login()
        val main = AccountSteps.startMain()
        // Index 1 is the tab that holds RankFragment.
        val rank = AccountSteps.tab<RankFragment>(main, 1)
        val gold = rank.requireView().findViewById<View>(R.id.rank_gold_view)
        // The ranking loads asynchronously; the wait ends once the top user's name is on the gold
        // place.
        TestHost.settle(5) { AccountSteps.texts(gold).contains("Demo") }
        assertTrue(AccountSteps.texts(gold).containsAll(listOf("Demo", "500")))
        assertTrue(AccountSteps.texts(rank.requireView().findViewById(R.id.rank_silver_view)).containsAll(listOf("Vip", "120")))
        // The store's users by beans: Demo 500, Vip 120, Auditor 50, placed gold, silver and
        // copper in that order.
        assertTrue(AccountSteps.texts(rank.requireView().findViewById(R.id.rank_copper_view)).containsAll(listOf("Auditor", "50")))
        // the three users stand on the podium only, not again in the list below it
        val list = rank.requireView().findViewById<View>(R.id.rank_rv).apply { measure(0, 0); layout(0, 0, 1080, 2000) }
        assertFalse(AccountSteps.texts(list).any { it in listOf("Demo", "Vip", "Auditor") })
    }

    @Test
    fun rankTabAsksForLoginFirst() {
        val main = AccountSteps.startMain()
        AccountSteps.tab<RankFragment>(main, 1)
        TestHost.settle(1)
        // Logged out, the tab shows a HintDialog asking for login; finding it is the whole check.
        AccountSteps.dialog<HintDialog>()
    }

    private fun newUser(account: String) {
        synchronized(AccountSteps.server.store) { AccountSteps.server.store.newUser(account, "pass1234") }
        TestHost.login(account, "pass1234")
    }

    private fun openInvite(): InviteFriendActivity {
        val main = AccountSteps.startMain()
        val my = AccountSteps.tab<MyFragment>(main, 2)
        // Called before the row click on the My menu.
        AccountSteps.allowClick()
        // Row 3 of the My menu opens the invite screen when logged in.
        AccountSteps.clickRow(my.requireView().findViewById(R.id.recycler_view), 3)
        val invite = AccountSteps.next(main, InviteFriendActivity::class.java)
        // The user's own code arrives from the server; the screen is returned once it shows.
        TestHost.settle(5) { code(invite).isNotEmpty() }
        return invite
    }

    private fun code(invite: InviteFriendActivity) = invite.findViewById<TextView>(R.id.my_invite_code_tv).text.toString()

    /** Enters [code], past the one-second guard of the screen's buttons, and returns what the app said. */
    private fun enter(invite: InviteFriendActivity, code: String): String? {
        // 1100 ms is 100 ms beyond the guard, so the click below is never dropped as too soon
        // after the last one.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100))
        ShadowToast.reset()
        invite.findViewById<EditText>(R.id.input_code_et).setText(code)
        invite.click(R.id.invite_code_confirm_btn)
        TestHost.settle(5) { AccountSteps.toast() != null }
        return AccountSteps.toast()
    }

    private fun exchange(invite: InviteFriendActivity): String? {
        // Same guard as in enter: 1100 ms clears the one-second limit.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100))
        ShadowToast.reset()
        invite.click(R.id.exchange_vip_btn)
        TestHost.settle(5) { AccountSteps.toast() != null }
        return AccountSteps.toast()
    }

    @Test
    fun invitedFriendIsRecordedAndExchangedForVip() {
        newUser("host_user1")
        var invite = openInvite()
        val code = code(invite)
        // A new host has no invites yet, so the empty view shows.
        assertEquals(View.VISIBLE, invite.findViewById<View>(R.id.no_invite_rv).visibility)
        invite.click(R.id.copy_invite_code_btn)
        val clip = ApplicationProvider.getApplicationContext<Context>().getSystemService(ClipboardManager::class.java).primaryClip!!
        // The copied text contains the code, possibly with other words around it.
        assertTrue(clip.getItemAt(0).text.toString().contains(code))

        newUser("guest_user1")
        invite = openInvite()
        // The guest enters the host's code and gets the success toast.
        assertEquals(AccountSteps.string(R.string.invite_send_code), enter(invite, code))

        // Back as the host, so the reopened invite screen lists the host's records.
        TestHost.login("host_user1", "pass1234")
        invite = openInvite()
        val records = invite.findViewById<RecyclerView>(R.id.invite_record_rv)
        TestHost.settle(5) { (records.adapter?.itemCount ?: 0) >= 2 }
        assertEquals(View.VISIBLE, records.visibility)
        // the heading row, then the friend's record
        assertEquals(2, records.adapter!!.itemCount)
        assertTrue(AccountSteps.texts(AccountSteps.laidOut(records)).contains("guest_user1"))
        // Gets past the button guard again before more_info_btn.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100))
        invite.click(R.id.more_info_btn)
        val more = AccountSteps.dialog<MoreInviteRecorderDialog>()
        // The dialog shows the count of invites, one here.
        assertTrue(AccountSteps.texts(more.window!!.decorView).contains("1"))
        more.dismiss()

        assertFalse(AccountSteps.user("host_user1").isVip())
        // One valid invite is enough to exchange for VIP.
        assertEquals(AccountSteps.string(R.string.invite_exchange_suc), exchange(invite))
        assertTrue(AccountSteps.user("host_user1").isVip())
        // each valid invite is exchanged once
        assertEquals("not enough valid invites to exchange", exchange(invite))
    }

    @Test
    fun ownSecondOrUnknownCodesAreRefused() {
        newUser("host_user2")
        val hostCode = code(openInvite())
        newUser("guest_user2")
        val invite = openInvite()
        // A user's own code is refused before any other check.
        assertEquals("you cannot enter your own invite code", enter(invite, code(invite)))
        assertEquals("no such invite code", enter(invite, "NOSUCH"))
        // The host's code still works after the two refusals, since neither counted as an entry.
        assertEquals(AccountSteps.string(R.string.invite_send_code), enter(invite, hostCode))
        // Only one code may be entered per user, even the same valid one again.
        assertEquals("an invite code was already entered", enter(invite, hostCode))
    }
}
