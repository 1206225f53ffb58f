/*
 * Runs the VIP purchase from the "my" page against the test server, one test with enough beans and
 * one without. openVipCentre builds the main screen, moves its pager to the page that holds
 * MyFragment and taps the banner. It then builds VipActivity from the intent that tap recorded and
 * waits for the 300-bean price. buy taps the pay button and confirms the HintDialog that follows.
 * The test then reads the result both from UserVipManager and from the server's stored user. Each
 * test starts with Wallet.begin, and tearDown puts the seed users back afterwards.
 */
package com.fenrelor.wallet

import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.db.repo.UserVipManager
import com.fenrelor.R
import com.fenrelor.TestHost
import com.fenrelor.dialog.HintDialog
import com.fenrelor.dialog.VipDesDialog
import com.fenrelor.ui.activity.MainActivity
import com.fenrelor.ui.activity.WebViewActivity
import com.fenrelor.ui.activity.vip.VipActivity
import com.fenrelor.ui.fragment.main.MyFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The VIP centre from the "my" page; VIP is bought with beans, and the ads stop. */
@RunWith(RobolectricTestRunner::class)
class VipTest {

    /**
     * Runs after every test, so a VIP flag or bean count changed here does not leak into the other
     * test classes that share the seed users.
     */
    @After
    fun tearDown() = Wallet.end()

    /**
     * Needs Wallet.begin to have run first, because MyFragment and the VIP screen load from the
     * logged-in server session.
     */
    private fun openVipCentre(): VipActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        TestHost.settle(2)
        // Index 2 of the main pager is the page that hosts MyFragment; the settle below waits for
        // that fragment to be resumed before its view is touched.
        main.findViewById<ViewPager2>(R.id.view_pager).currentItem = 2
        // Walks each fragment's child manager recursively, so a MyFragment hosted inside another
        // fragment, such as a pager page, is still found.
        fun all(list: List<Fragment>): List<Fragment> = list + list.flatMap { all(it.childFragmentManager.fragments) }
        TestHost.settle(3) { all(main.supportFragmentManager.fragments).any { it is MyFragment && it.isResumed } }
        val my = all(main.supportFragmentManager.fragments).first { it is MyFragment }
        my.requireView().findViewById<ImageView>(R.id.my_banner_iv).performClick()
        // Robolectric only records started activities, so the intent is taken from the shadow and
        // built by hand below, which passes its extras to VipActivity.
        val started = shadowOf(main).nextStartedActivity
        assertEquals(VipActivity::class.java.name, started.component!!.className)
        val vip = Robolectric.buildActivity(VipActivity::class.java, started).setup().get()
        // The price text is filled from the server, so waiting for "300" means the VIP data has
        // arrived before the caller reads any of it.
        TestHost.settle(5) { vip.findViewById<TextView>(R.id.vip_buy_bean_count_tv).text.toString() == "300" }
        return vip
    }

    /**
     * The !! fails the test at once if no HintDialog is showing after the pay tap, so this needs
     * the confirmation dialog to appear within one settle.
     */
    private fun buy(vip: VipActivity) {
        vip.findViewById<ImageView>(R.id.vip_at_once_pay_iv).performClick()
        TestHost.settle(1)
        Wallet.shown(HintDialog::class.java)!!.findViewById<Button>(R.id.dialog_confirm_btn).performClick()
    }

    @Test
    fun vipIsBoughtWithBeansAndTheAdsStop() = Wallet.withAdsOn {
        Wallet.begin(beans = 500)
        val vip = openVipCentre()
        assertEquals("300", vip.findViewById<TextView>(R.id.vip_buy_bean_count_tv).text.toString())
        assertEquals("Toolbox VIP", vip.findViewById<TextView>(R.id.vip_perpetual).text.toString())
        // the privileges table: a header row, the server's three, a blank row
        assertEquals(5, vip.findViewById<RecyclerView>(R.id.recycler_view).adapter!!.itemCount)
        // Opening the VIP centre also shows a VipDesDialog over it.
        assertNotNull(Wallet.shown(VipDesDialog::class.java))
        // the protocol links open in the web container
        val agreement = vip.findViewById<TextView>(R.id.vip_agreement_tv)
        // Searches the whole agreement text, so any ClickableSpan in it counts; exactly two are
        // expected.
        val links = (agreement.text as Spanned).getSpans(0, agreement.text.length, ClickableSpan::class.java)
        assertEquals(2, links.size)
        val spans = agreement.text as Spanned
        assertEquals(listOf("《VIP service agreement》", "《Privacy policy》"), links.map { spans.subSequence(spans.getSpanStart(it), spans.getSpanEnd(it)).toString() })
        // Calling onClick directly runs the first link's handler without a touch, and the started
        // intent is then read from the VIP activity's shadow.
        links[0].onClick(agreement)
        val web = shadowOf(vip).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, web.component!!.className)
        // Checked on the Bundle's string form, so it only matches if some extra holds that path.
        assertTrue(web.extras.toString().contains("doc/vip_agreement"))

        buy(vip)
        // 500 beans minus the 300 price leaves the 200 checked below once the purchase lands.
        TestHost.settle(5) { UserVipManager.isVip() }
        assertTrue(UserVipManager.isVip())
        // Checks both the app's own VIP state and the server's stored user, so both sides must
        // agree.
        assertTrue(Wallet.user().isVip)
        assertEquals(200, Wallet.beans())

        // the next start of the main screen shows no banner
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Builds a new main screen after the purchase; a banner container with no children means
        // nothing was added to it, although the server still asks for banners.
        TestHost.settle(2)
        assertEquals(0, main.findViewById<FrameLayout>(R.id.banner_ad_fl).childCount)
    }

    @Test
    fun tooFewBeansBuyNoVip() {
        // 100 beans is below the 300 price, so the purchase must be refused.
        Wallet.begin(beans = 100)
        val vip = openVipCentre()
        buy(vip)
        // The ?.let ... == true treats "no HintDialog yet" as false, so the wait goes on until a
        // dialog carrying the hint text is shown.
        TestHost.settle(5) { Wallet.shown(HintDialog::class.java)?.let { "Vip buy bean deficiency hint" in Wallet.texts(it.window!!.decorView) } == true }
        assertTrue("Vip buy bean deficiency hint" in Wallet.texts(Wallet.shown(HintDialog::class.java)!!.window!!.decorView))
        assertFalse(UserVipManager.isVip())
        assertFalse(Wallet.user().isVip)
        // The balance is unchanged at 100, so a refused purchase takes nothing.
        assertEquals(100, Wallet.beans())
    }
}
