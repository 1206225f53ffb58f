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

/** B3 and C1: a tool's "more" menu collects it, and the collection keeps it until uncollected. */
@RunWith(RobolectricTestRunner::class)
class ToolMenuTest {

    @Test
    fun moreMenuCollectsAndUncollectsTheOpenTool() {
        TestHost.prepare()
        TestHost.startServer()
        KvStore.put("userAgreementPrivacy", true)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        TestHost.settle(5) { ToolListRepository.findByTid(1018) != null }

        // opening the torch from the home list remembers it as the current tool
        ToolListFragment.openTool(main, 1018)
        val started = shadowOf(main).nextStartedActivity
        assertEquals(TorchActivity::class.java.name, started.component!!.className)
        val torch = Robolectric.buildActivity(TorchActivity::class.java, started).setup().get()

        torch.findViewById<ImageView>(R.id.page_more_iv).performClick()
        TestHost.settle(1)
        val dialog = ShadowDialog.getLatestDialog() as ToolShapeDialog
        val items = dialog.findViewById<RecyclerView>(R.id.shape_rv)
        items.measure(0, 0)
        items.layout(0, 0, 1080, 600)
        items.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertNotNull(CollectListRepository.findByTid(1018))
        assertTrue(CollectListRepository.loadAll().any { it.tid == 1018 })

        items.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertNull(CollectListRepository.findByTid(1018))
    }
}
