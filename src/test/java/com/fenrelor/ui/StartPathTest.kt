/*
 * Follows the app's start paths under Robolectric. It covers the consent dialog on a first start
 * and what agreeing, refusing and the policy link do. It also checks the direct hop from splash to
 * main on later starts, the main screen's three tabs and the home tool list, including the list
 * served from cache while the server is stopped. setUp prepares the host and starts the server for
 * every test. Tests that want a later start store the agreement flag themselves before building an
 * activity. The helpers all and resumed walk fragment managers recursively, so nested pages are
 * found.
 */
package com.fenrelor.ui

import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.db.repo.ToolListRepository
import app.util.KvStore
import com.fenrelor.R
import com.fenrelor.TestHost
import com.fenrelor.ui.activity.MainActivity
import com.fenrelor.ui.activity.SplashActivity
import com.fenrelor.ui.activity.WebViewActivity
import com.fenrelor.ui.fragment.main.MyFragment
import com.fenrelor.ui.fragment.main.RankFragment
import com.fenrelor.ui.fragment.main.ToolListFragment
import com.fenrelor.view.TabLayoutView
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Agreement, splash, the main screen's tabs and the home tool list. */
@RunWith(RobolectricTestRunner::class)
class StartPathTest {

    @Before
    fun setUp() {
        TestHost.prepare()
        TestHost.startServer()
    }

    /**
     * Settles with a count of 1 and no condition; it is used after each action whose effect is
     * checked next.
     */
    private fun idle() = TestHost.settle(1)

    @Test
    fun firstStartAsksForAgreementAndAgreeOpensMain() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        idle()
        // With no agreement flag stored, the latest dialog is the consent dialog.
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        // No SDK starts before consent (push registration stores the device token)
        assertEquals("", KvStore.getString("deviceToke"))
        // Agreeing stores the flag, lets push registration store a device token, starts
        // MainActivity and finishes the splash; the asserts below check each of these.
        dialog.findViewById<Button>(R.id.dialog_agree_btn).performClick()
        idle()
        assertTrue(KvStore.getBoolean("userAgreementPrivacy"))
        assertTrue(KvStore.getString("deviceToke").isNotEmpty())
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun disagreeClosesTheAppAndStoresNothing() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        idle()
        // Refusing finishes the splash without storing the flag or starting any activity.
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.dialog_no_agree_btn).performClick()
        idle()
        assertTrue(splash.isFinishing)
        assertFalse(KvStore.getBoolean("userAgreementPrivacy"))
        assertNull(shadowOf(splash).nextStartedActivity)
    }

    @Test
    fun agreementLinkOpensThePrivacyPage() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        idle()
        val text = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.dialog_read_agreement_tv)
        // The agreement text carries clickable spans and exactly 2 are expected. The first opens
        // WebViewActivity, and the privacy policy URL is looked for in the string form of the
        // intent extras.
        val spans = (text.text as android.text.Spanned)
            .getSpans(0, text.text.length, android.text.style.ClickableSpan::class.java)
        assertEquals(2, spans.size)
        spans[0].onClick(text)
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, next.component!!.className)
        assertTrue(next.extras.toString().contains(splash.getString(R.string.privacy_policy_url)))
    }

    @Test
    fun laterStartsGoThroughTheSplashToMain() {
        KvStore.put("userAgreementPrivacy", true)
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        idle()
        // With the flag stored there is no consent dialog: getLatestDialog is null and main is
        // started at once.
        assertNull(ShadowDialog.getLatestDialog())
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
    }

    @Test
    fun mainScreenSwitchesBetweenHomeRankAndMy() {
        KvStore.put("userAgreementPrivacy", true)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        val pager = main.findViewById<ViewPager2>(R.id.view_pager)
        // the main tabs sit beside the pager; the pages have tab rows of their own under the same id
        val row = pager.parent as android.view.ViewGroup
        // first throws if no sibling has the tab_layout id, and the cast fails if that view is not
        // a TabLayoutView.
        val tabs = (0 until row.childCount).map { row.getChildAt(it) }.first { it.id == R.id.tab_layout } as TabLayoutView
        assertEquals(3, pager.adapter!!.itemCount)
        // Selecting tab 1 moves the pager to page 1 and leaves a RankFragment resumed and visible;
        // tab 2 does the same for MyFragment.
        tabs.getTabAt(1)!!.select()
        idle()
        assertEquals(1, pager.currentItem)
        assertTrue(resumed(main).any { it is RankFragment })
        tabs.getTabAt(2)!!.select()
        idle()
        assertTrue(resumed(main).any { it is MyFragment })
    }

    @Test
    fun homeListsTheServersToolsAndOpensOne() {
        KvStore.put("userAgreementPrivacy", true)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Waits until a ToolListFragment, possibly nested inside another fragment, is resumed; the
        // first resumed one is taken as the home list.
        TestHost.settle(5) { all(main).any { it is ToolListFragment && it.isResumed } }
        val list = all(main).filterIsInstance<ToolListFragment>().first { it.isResumed }
        val rv = list.requireView().findViewById<RecyclerView>(R.id.tool_recycler_view)
        assertTrue(rv.adapter!!.itemCount > 0)
        // A RecyclerView creates view holders only after measure and layout, so the list gets a
        // 1080 by 1920 frame before position 0 is looked up and clicked.
        rv.measure(0, 0)
        rv.layout(0, 0, 1080, 1920)
        rv.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // Only that some activity was started is checked; which one is not.
        assertNotNull(shadowOf(main).nextStartedActivity)
    }

    @Test
    fun cachedToolsShowWhileTheServerIsDown() {
        KvStore.put("userAgreementPrivacy", true)
        // A first run with the server up waits until tool 1018 is in ToolListRepository, so the
        // list is cached. Then that activity is torn down.
        Robolectric.buildActivity(MainActivity::class.java).setup().also {
            TestHost.settle(5) { ToolListRepository.findByTid(1018) != null }
        }.pause().stop().destroy()
        // With the server stopped, start-up must show a toast with non-empty text, while the list
        // still shows items from the cache.
        TestHost.stopServer()
        try {
            val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            TestHost.settle(3) { ShadowToast.shownToastCount() > 0 }
            assertTrue(ShadowToast.getTextOfLatestToast().isNotEmpty())
            val list = all(main).filterIsInstance<ToolListFragment>().first()
            assertTrue(list.requireView().findViewById<RecyclerView>(R.id.tool_recycler_view).adapter!!.itemCount > 0)
        } finally {
            // The server is restarted in finally, so a failed assertion does not leave it stopped.
            TestHost.startServer()
        }
    }

    /**
     * Lists every fragment of the activity, each followed by its child fragments, depth first.
     */
    private fun all(activity: FragmentActivity): List<Fragment> {
        val out = mutableListOf<Fragment>()
        fun walk(list: List<Fragment>) {
            for (f in list) {
                out.add(f)
                walk(f.childFragmentManager.fragments)
            }
        }
        walk(activity.supportFragmentManager.fragments)
        return out
    }

    /**
     * Keeps fragments that are both resumed and visible; the tab checks look for their page among
     * these.
     */
    private fun resumed(activity: FragmentActivity) = all(activity).filter { it.isResumed && it.isVisible }
}
