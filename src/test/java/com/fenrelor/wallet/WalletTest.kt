/*
 * Gives the wallet tests their shared setup in the Wallet object, then runs the wallet screen
 * tests against the test server. Wallet.begin prepares a fresh app and starts the server. It marks
 * the agreement accepted, sets up the SDKs, rewrites the account's wallet in the server store and
 * logs in; Wallet.end rewrites both seed users back to their seeded values. The other helpers read
 * the stored user, find the dialog now showing, gather on-screen text and turn an RxJava API call
 * into a (code, message) pair. WalletTest wraps each test in begin/end and checks balance,
 * sign-in, the reminder, video rewards and paged records. It reads the results from the views and
 * from the store alike.
 */
package com.fenrelor.wallet

import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.net.api.OrderApi
import app.net.callback.EntityCallback
import app.util.AlbumCipherUtil
import app.util.KvStore
import com.fenrelor.R
import com.fenrelor.TestHost
import com.fenrelor.app.MainApplication
import com.fenrelor.dialog.VipDesDialog
import com.fenrelor.ui.activity.pay.TopUpConsumeRecordActivity
import com.fenrelor.ui.activity.wallet.WalletActivity
import com.fenrelor.ui.fragment.pay.TopUpConsumeRecordFragment
import com.fenrelor.view.rv.RefreshRecyclerView
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.LocalDate

/** What the wallet tests share: a logged-in start with the seed user's wallet as new. */
internal object Wallet {
    /**
     * Looks the account up in the server's in-memory store; it throws if the server was not
     * started or if no user has that account.
     */
    fun user(account: String = "demo") = TestHost.server!!.store.users.values.first { it.account == account }

    /** New install, agreed start (the SDKs are set up as at a later start), [account] logged in with [beans] beans. */
    fun begin(account: String = "demo", password: String = "demo123", beans: Int = 500, vipDays: Int = 0) {
        // The order matters: the server must exist before reset reaches its store, and reset runs
        // before login, so whatever login reads from the server already sees the reset wallet.
        val app = TestHost.prepare() as MainApplication
        TestHost.startServer()
        KvStore.put("userAgreementPrivacy", true)
        app.initSdk()
        reset(account, beans, vipDays)
        TestHost.login(account, password)
    }

    fun beans(account: String = "demo") = user(account).beans

    /** Gives [account] a wallet as new: [beans] beans, VIP for [vipDays] days, nothing signed, watched, bought or ordered. */
    private fun reset(account: String, beans: Int, vipDays: Int) {
        // Edits are made under the store's lock; the records test locks the same object when it
        // adds rows.
        val store = TestHost.server!!.store
        synchronized(store) {
            user(account).apply {
                this.beans = beans; signDates.clear(); videoDay = ""; videoCount = 0; isRemind = 0
                toolCounts.clear(); usedVideoTokens.clear()
                // vipEnd is an epoch time in milliseconds, with 0 meaning no VIP. The Long literal
                // keeps the product from overflowing Int: 25 days gives 2,160,000,000 ms, which is
                // past Int's 2,147,483,647. For 20 days, vipEnd is now plus 1,728,000,000.
                vipEnd = if (vipDays == 0) 0 else System.currentTimeMillis() + vipDays * 86_400_000L
                // Inside apply, userId is this user's id, so only this account's pay records and
                // orders are dropped.
                store.payRecords.removeIf { it.userId == userId }
                store.orders.values.removeIf { it.userId == userId }
            }
        }
    }

    /** Leaves the seed users as seeded (users.json) for the tests that come after. */
    fun end() {
        // Only the store is rewritten here, with no login, so this also works after a test that
        // switched accounts.
        reset("demo", 500, 0)
        reset("vipuser", 120, 20)
    }

    /** Runs [block] with the server's ad settings asking for splash and banner ads. */
    fun withAdsOn(block: () -> Unit) {
        // The server is started first so that its ad settings exist. The finally block turns both
        // flags off again even when block throws, so later tests run with ads off.
        val ads = TestHost.apply { startServer() }.server!!.store.adSetting
        try {
            ads.addProperty("needOpenAd", true); ads.addProperty("needHomeBanner", true)
            block()
        } finally {
            ads.addProperty("needOpenAd", false); ads.addProperty("needHomeBanner", false)
        }
    }

    /**
     * Takes the most recently shown dialog of that type that is still showing, or null if there is
     * none; the cast follows the isInstance check.
     */
    fun <T : Dialog> shown(type: Class<T>): T? =
        ShadowDialog.getShownDialogs().lastOrNull { type.isInstance(it) && it.isShowing }?.let { type.cast(it) }

    /**
     * Goes depth first, so texts come in layout order; Buttons, EditTexts and CheckBoxes count as
     * TextViews, and views of any other kind add nothing.
     */
    fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Measure specs of 0 are UNSPECIFIED with size 0; the layout to a 1080 × 1920 box is what lets
     * the list create and bind its rows.
     */
    fun laidOut(rv: RecyclerView): RecyclerView = rv.apply { measure(0, 0); layout(0, 0, 1080, 1920) }

    /** Posts a call of the app's API and waits for its answer: the failure code, or 200. */
    fun <T> answer(call: io.reactivex.rxjava3.core.Observable<com.fenrelor.entities.ResultEntity<T>>): Pair<Int, String?> {
        // Either callback sets out, and a success gives code 200 with no message. If neither
        // callback runs before the settle ends, out!! throws.
        var out: Pair<Int, String?>? = null
        call.subscribe(object : EntityCallback<T>() {
            override fun onSuccess(entity: T?) { out = 200 to null }
            override fun onFailure(code: Int, message: String?) { out = code to message }
        })
        TestHost.settle(5) { out != null }
        return out!!
    }
}

/** The wallet screen, daily sign-in, the reminder, reward videos and the records. */
@RunWith(RobolectricTestRunner::class)
class WalletTest {

    /**
     * Every test starts as "demo" with 500 beans and no VIP.
     */
    @Before
    fun setUp() = Wallet.begin()

    @After
    fun tearDown() = Wallet.end()

    /**
     * Waits until the balance shown on screen equals the server's bean count, so the wallet data
     * has loaded.
     */
    private fun openWallet(): WalletActivity {
        val wallet = Robolectric.buildActivity(WalletActivity::class.java).setup().get()
        TestHost.settle(5) { wallet.findViewById<TextView>(R.id.wallet_pi_pi_bean_tv).text.toString() == Wallet.beans().toString() }
        return wallet
    }

    private fun balance(wallet: WalletActivity) = wallet.findViewById<TextView>(R.id.wallet_pi_pi_bean_tv).text.toString()

    @Test
    fun walletShowsBalanceSignDaysVideoTaskAndBeanDescription() {
        val wallet = openWallet()
        // 500 is the begin default.
        assertEquals("500", balance(wallet))
        // the seven days of the sign-in cycle: four on top, three below
        assertEquals(4, wallet.findViewById<RecyclerView>(R.id.wallet_get_bean_rv).adapter!!.itemCount)
        assertEquals(3, wallet.findViewById<RecyclerView>(R.id.wallet_get_bean_bottom_rv).adapter!!.itemCount)
        assertTrue(wallet.findViewById<Button>(R.id.wallet_sign_get_bean_btn).isEnabled)
        // startsWith allows more text after the count; 0 of 5 means no video has been watched
        // today on a fresh wallet.
        assertTrue(wallet.findViewById<TextView>(R.id.look_count_tv).text.startsWith("0/5"))

        // The bean label opens a VipDesDialog that holds the bean description.
        wallet.findViewById<TextView>(R.id.wallet_my_pi_pi_bean_tv).performClick()
        TestHost.settle(5) { Wallet.shown(VipDesDialog::class.java) != null }
        val desc = Wallet.shown(VipDesDialog::class.java)!!
        assertTrue(Wallet.texts(desc.window!!.decorView).contains("Beans are earned by signing in, watching videos or topping up."))
    }

    @Test
    fun signInPaysTheDaysBeansOnceADay() {
        val wallet = openWallet()
        val sign = wallet.findViewById<Button>(R.id.wallet_sign_get_bean_btn)
        sign.performClick()
        // One sign-in on a fresh wallet pays 5 beans, taking the balance from 500 to 505.
        TestHost.settle(5) { balance(wallet) == "505" }
        assertEquals("505", balance(wallet))
        assertFalse(sign.isEnabled)
        assertEquals(wallet.getString(R.string.wallet_signed), sign.text.toString())
        // The server records the sign-in under today's date in LocalDate's ISO string form.
        assertTrue(Wallet.user().signDates.contains(LocalDate.now().toString()))

        // a second sign-in the same day (the button is off; the request itself is refused too)
        sign.performClick()
        // performClick still reaches the listener of a disabled button, so the server itself must
        // refuse the request. The toast carries its message and the balance stays at 505.
        TestHost.settle(5) { ShadowToast.getTextOfLatestToast() == "already signed in today" }
        assertEquals("already signed in today", ShadowToast.getTextOfLatestToast())
        assertEquals(505, Wallet.beans())
    }

    @Test
    fun reminderIsSwitchedOnAndOff() {
        val wallet = openWallet()
        val remind = wallet.findViewById<CheckBox>(R.id.wallet_remind_cb)
        // Each click flips the CheckBox and sends its state; the first click turns the server's
        // isRemind to 1 and the second turns it back to 0.
        remind.performClick()
        TestHost.settle(5) { remind.text.toString() == wallet.getString(R.string.wallet_reminded) }
        assertEquals(1, Wallet.user().isRemind)
        assertEquals(wallet.getString(R.string.wallet_reminded), remind.text.toString())
        remind.performClick()
        TestHost.settle(5) { Wallet.user().isRemind == 0 }
        assertEquals(0, Wallet.user().isRemind)
    }

    @Test
    fun watchedVideoPaysBeansUntilTheDailyLimit() {
        val wallet = openWallet()
        val look = wallet.findViewById<Button>(R.id.look_btn)
        look.performClick()
        // One watched video pays 10 beans, taking the balance from 500 to 510.
        TestHost.settle(5) { balance(wallet) == "510" }
        assertEquals("510", balance(wallet))
        assertEquals(1, Wallet.user().videoCount)
        assertTrue(wallet.findViewById<TextView>(R.id.look_count_tv).text.startsWith("1/5"))

        // the fifth video of the day ends the task
        Wallet.user().videoCount = 4
        // Without this, the second tap would fall inside the button's one-second window and be
        // ignored.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100)) // the button takes one tap a second
        look.performClick()
        TestHost.settle(5) { !look.isEnabled }
        assertFalse(look.isEnabled)
        assertEquals(5, Wallet.user().videoCount)
        assertEquals(520, Wallet.beans())

        // a sixth report is refused, and so is a token that does not match its time
        fun report(md5: String, uuid: Long) =
            Wallet.answer(OrderApi.instance.cancelOrder(JSONObject().put("isClick", 0).put("md5", md5).put("uuid", uuid).toString()))
        val now = System.currentTimeMillis()
        // A token made from the same millisecond as uuid passes the token check, so with the count
        // at 5 the refusal comes from the daily limit.
        assertEquals("no more video rewards today", report(AlbumCipherUtil.encrypt(now.toString()), now).second)
        // The count goes back to 0 so that the next two refusals can only come from the token
        // check. One token is off by one millisecond, the other is not a token at all.
        Wallet.user().videoCount = 0
        assertEquals("token check failed", report(AlbumCipherUtil.encrypt((now - 1).toString()), now).second)
        assertEquals("token check failed", report("not a token", now).second)
        // Still 520, so no refused report paid anything.
        assertEquals(520, Wallet.beans())
    }

    @Test
    fun recordsListTopUpsAndSpendingPageByPage() {
        val store = TestHost.server!!.store
        synchronized(store) {
            // Adds 17 top-ups (type 1, 10 beans each) and 1 spend (type 2, 300 beans) to demo's
            // records, under the store lock.
            repeat(17) { store.addRecord(Wallet.user(), 1, 10, "top up $it") }
            store.addRecord(Wallet.user(), 2, 300, "VIP 30 days")
        }
        val wallet = openWallet()
        // The right-hand title button opens the records screen; its intent is read and built like
        // any other started activity.
        wallet.findViewById<TextView>(R.id.page_right_tv).performClick()
        val started = shadowOf(wallet).nextStartedActivity
        assertEquals(TopUpConsumeRecordActivity::class.java.name, started.component!!.className)
        val records = Robolectric.buildActivity(TopUpConsumeRecordActivity::class.java, started).setup().get()
        val pager = records.findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.view_pager)

        // Only the resumed records fragment counts, so after a tab change this follows the page
        // now on screen.
        fun list(): RefreshRecyclerView? = records.supportFragmentManager.fragments
            .firstOrNull { it is TopUpConsumeRecordFragment && it.isResumed }?.view?.findViewById(R.id.record_rv)
        // The record list is a wrapper, so findRv reaches the RecyclerView inside it; a missing
        // list counts as 0.
        fun count() = findRv(list())?.adapter?.itemCount ?: 0
        // The first page holds 15 of the 17 top-ups, and loading more brings the other 2.
        TestHost.settle(5) { count() == 15 }
        assertEquals(15, count())
        list()!!.refreshView.autoLoadMore()
        TestHost.settle(5) { count() == 17 }
        assertEquals(17, count())

        pager.currentItem = 1
        // The second tab holds only the single spend. The wait needs exactly one resumed records
        // fragment, so the count is read from that tab and not from the first.
        TestHost.settle(5) { records.supportFragmentManager.fragments.count { it is TopUpConsumeRecordFragment && it.isResumed } == 1 && count() == 1 }
        assertEquals(1, count())
    }

    /**
     * Checks v first and then its children depth first, and returns the first RecyclerView found,
     * or null.
     */
    private fun findRv(v: View?): RecyclerView? = when (v) {
        is RecyclerView -> v
        is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { findRv(v.getChildAt(it)) }
        else -> null
    }
}
