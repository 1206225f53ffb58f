/*
 * Exercises the tool menu and the home collection under Robolectric, with the test server started
 * inside each test. One test opens the torch from the home list and shows its more menu as a
 * ToolShapeDialog. Row 0 of that menu toggles the tool's entry in CollectListRepository, and rows
 * 1 and 2 share it. Another test collects tool 1018, switches the home pager to the collection
 * page and clicks its items. The last drives the CollectFragment's ItemTouchHelper callback by
 * reflection to reorder and delete. Every test first waits until start-up has stored the tool it
 * uses in ToolListRepository.
 */
package com.fenrelor.ui

import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.db.repo.CollectListRepository
import app.db.repo.ToolListRepository
import app.util.KvStore
import com.fenrelor.R
import com.fenrelor.TestHost
import com.fenrelor.dialog.ToolShapeDialog
import com.fenrelor.ui.activity.MainActivity
import com.fenrelor.ui.activity.torch.TorchActivity
import com.fenrelor.ui.fragment.main.ToolListFragment
import com.fenrelor.ui.fragment.main.CollectFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** A tool's "more" menu collects and shares it; the home collection lists and opens collected tools. */
@RunWith(RobolectricTestRunner::class)
class ToolMenuTest {

    @Test
    fun moreMenuCollectsUncollectsAndSharesTheOpenTool() {
        TestHost.prepare()
        TestHost.startServer()
        KvStore.put("userAgreementPrivacy", true)
        // an app that was agreed to before starts its SDKs in onCreate
        com.fenrelor.app.MainApplication.getInstance().initSdk()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Waits until start-up has stored tool 1018, which openTool and the collection both refer
        // to.
        TestHost.settle(5) { ToolListRepository.findByTid(1018) != null }

        // opening the torch from the home list remembers it as the current tool
        ToolListFragment.openTool(main, 1018)
        // openTool starts the tool's activity from main. The intent the shadow recorded is used to
        // build TorchActivity, so it receives the same extras.
        val started = shadowOf(main).nextStartedActivity
        assertEquals(TorchActivity::class.java.name, started.component!!.className)
        val torch = Robolectric.buildActivity(TorchActivity::class.java, started).setup().get()

        // The more icon shows the ToolShapeDialog; settling once lets it appear before it is read
        // as the latest dialog.
        torch.findViewById<ImageView>(R.id.page_more_iv).performClick()
        TestHost.settle(1)
        val dialog = ShadowDialog.getLatestDialog() as ToolShapeDialog
        val items = dialog.findViewById<RecyclerView>(R.id.shape_rv)
        // The row list needs measure and layout before view holders exist; the 600-pixel frame
        // must yield holders for rows 0 to 2, which the clicks below use.
        items.measure(0, 0)
        items.layout(0, 0, 1080, 600)
        items.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // The first click on row 0 collects the tool: it is found by tid and also appears in
        // loadAll.
        assertNotNull(CollectListRepository.findByTid(1018))
        assertTrue(CollectListRepository.loadAll().any { it.tid == 1018 })

        // A second click on the same row removes it again, so row 0 toggles.
        items.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertNull(CollectListRepository.findByTid(1018))

        // the share rows hand the tool's share info to WeChat and QQ; neither app is on this device
        items.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        items.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        TestHost.settle(1)
        // Only the latest toast is read, so the QQ row's message is asserted while the WeChat
        // row's outcome is not.
        assertEquals("QQ is not installed", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun collectedToolsAreListedOpenedAndThePlusLeadsBackToTheRecommendations() {
        TestHost.prepare()
        TestHost.startServer()
        KvStore.put("userAgreementPrivacy", true)
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = controller.get()
        TestHost.settle(5) { ToolListRepository.findByTid(1018) != null }
        // The entry is added straight through the repository once the tool list is cached.
        CollectListRepository.addFromTool(1018)

        // Returns the given list followed by every descendant fragment, found recursively through
        // each child fragment manager.
        fun all(list: List<androidx.fragment.app.Fragment>): List<androidx.fragment.app.Fragment> =
            list + list.flatMap { all(it.childFragmentManager.fragments) }
        val home = all(main.supportFragmentManager.fragments).filterIsInstance<com.fenrelor.ui.fragment.main.HomeFragment>().first()
        val pager = home.requireView().findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.view_pager)
        // Page 1 of the home pager holds the CollectFragment; the wait holds until it is resumed.
        pager.currentItem = 1
        TestHost.settle(2) { all(main.supportFragmentManager.fragments).any { it is CollectFragment && it.isResumed } }
        val collect = all(main.supportFragmentManager.fragments).filterIsInstance<CollectFragment>().first()
        // Refreshed so the entry added above is on the page; the count of 2 below includes it.
        collect.refreshList()
        val rv = collect.requireView().findViewById<RecyclerView>(R.id.tool_recycler_view)
        rv.measure(0, 0)
        rv.layout(0, 0, 1080, 1920)
        // the collected tool, then the plus item
        assertEquals(2, rv.adapter!!.itemCount)
        rv.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals(TorchActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        // The plus item switches the home pager back to page 0.
        rv.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        TestHost.settle(1)
        assertEquals(0, pager.currentItem)
    }

    @Test
    fun draggingReordersKeepsTheOrderAndDraggingToTheBottomDeletes() {
        TestHost.prepare()
        TestHost.startServer()
        KvStore.put("userAgreementPrivacy", true)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        TestHost.settle(5) { ToolListRepository.findByTid(1013) != null }
        CollectListRepository.addFromTool(1018)
        CollectListRepository.addFromTool(1013)
        // A standalone CollectFragment is added over the activity's content and committed
        // synchronously with commitNow, so its view exists at once.
        val collect = CollectFragment()
        main.supportFragmentManager.beginTransaction().add(android.R.id.content, collect).commitNow()
        val rv = collect.requireView().findViewById<RecyclerView>(R.id.tool_recycler_view)
        rv.measure(0, 0)
        rv.layout(0, 0, 1080, 1920)
        // the touch helper the fragment attached, driven the way ItemTouchHelper drives it
        val touch = androidx.recyclerview.widget.ItemTouchHelper::class.java.getDeclaredField("mCallback")
            .apply { isAccessible = true }.get(collect.javaClass.getDeclaredField("mItemTouchHelper")
                .apply { isAccessible = true }.get(collect)) as androidx.recyclerview.widget.ItemTouchHelper.Callback
        // Mimics a drag: select the holder for dragging, move it onto position 1, then clearView.
        // Afterwards the stored order is 1013, 1018, the reverse of the order the two were added.
        val first = rv.findViewHolderForAdapterPosition(0)!!
        touch.onSelectedChanged(first, androidx.recyclerview.widget.ItemTouchHelper.ACTION_STATE_DRAG)
        touch.onMove(rv, first, rv.findViewHolderForAdapterPosition(1)!!)
        touch.clearView(rv, first)
        assertEquals(listOf(1013, 1018), CollectListRepository.loadAll().map { it.tid })

        // dropped on the delete bar at the bottom
        rv.measure(0, 0)
        // Laid out again so the holders match the reordered adapter before position 0, now tool
        // 1013, is taken.
        rv.layout(0, 0, 1080, 1920)
        val dragged = rv.findViewHolderForAdapterPosition(0)!!
        // The callback is asked for the drag animation duration, then drawn with dY 1920, the full
        // laid-out height. After that only 1018 is stored, so the dragged 1013 was deleted.
        touch.getAnimationDuration(rv, androidx.recyclerview.widget.ItemTouchHelper.ANIMATION_TYPE_DRAG, 0f, 0f)
        touch.onChildDraw(android.graphics.Canvas(), rv, dragged, 0f, 1920f, androidx.recyclerview.widget.ItemTouchHelper.ACTION_STATE_DRAG, false)
        assertEquals(listOf(1018), CollectListRepository.loadAll().map { it.tid })
    }
}
