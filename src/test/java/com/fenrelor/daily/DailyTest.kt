/*
 * Opens the daily news tool the way a tap does and checks its list, share, push-time and detail
 * screens under Robolectric. openDaily prepares the host and starts the local server, logs in only
 * when asked, sets the consent flag and starts the SDKs by hand, then builds the main activity so
 * the tool list is fetched before the tool is opened. The share test checks the image file written
 * to the external cache before the sheet opens. The push-time test walks the time picker's wheel
 * views and checks values in the key-value store and, on a second screen, values read back from
 * the server.
 */
package com.fenrelor.daily

import android.content.Intent
import android.graphics.BitmapFactory
import android.widget.Button
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util.KvStore
import com.contrarywind.view.WheelView
import com.fenrelor.R
import com.fenrelor.TestHost
import com.fenrelor.dialog.GridBottomDialog
import com.fenrelor.ui.activity.MainActivity
import com.fenrelor.ui.activity.daily.DailyDetailActivity
import com.fenrelor.ui.activity.daily.DailyListActivity
import com.fenrelor.ui.activity.daily.NotifySettingActivity
import com.fenrelor.ui.fragment.main.ToolListFragment
import app.db.repo.ToolListRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

/** The daily news list and its long-image share, the push-time setting, the detail page. */
@RunWith(RobolectricTestRunner::class)
class DailyTest {

    /**
     * Without login the list still loads; the push-time test needs a logged-in user, since its
     * setting is saved on the server.
     */
    private fun openDaily(login: Boolean = false): DailyListActivity {
        TestHost.prepare()
        TestHost.startServer()
        if (login) TestHost.login()
        // the user agreed on an earlier start, so the SDKs (sharing among them) start with the app
        KvStore.put("userAgreementPrivacy", true)
        // The flag is put after the application has already started, so the SDK start that would
        // follow consent is called directly.
        com.fenrelor.app.MainApplication.getInstance().initSdk()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Waits until the tool list has reached the local repository; openTool needs the row for
        // tid 1005.
        TestHost.settle(5) { ToolListRepository.findByTid(1005) != null }
        ToolListFragment.openTool(main, 1005)
        val started = shadowOf(main).nextStartedActivity
        assertEquals(DailyListActivity::class.java.name, started.component!!.className)
        return Robolectric.buildActivity(DailyListActivity::class.java, started).setup().get()
    }

    /**
     * Both the list and detail screens put their news text in the same view id, so one helper
     * reads either.
     */
    private fun contentText(root: android.view.View) = root.findViewById<TextView>(R.id.detail_content_tv).text.toString()

    @Test
    fun dailyListLoadsAndIsSharedAsALongImage() {
        val daily = openDaily()
        TestHost.settle(5) { daily.findViewById<RecyclerView>(R.id.recycler_view).adapter!!.itemCount > 0 }
        // Items are joined with a blank line, so splitting on "\n\n" gives one entry per news
        // item: six here.
        val news = contentText(daily.findViewById(R.id.scrollView)).split("\n\n")
        assertEquals(6, news.size)
        assertTrue(news.all { it.endsWith(".") })

        daily.findViewById<ImageView>(R.id.daily_share_iv).performClick()
        TestHost.settle(5) { ShadowDialog.getLatestDialog() is GridBottomDialog }
        val sheet = ShadowDialog.getLatestDialog() as GridBottomDialog
        // the long image was written before the sheet opened
        val shots = File(app.utils.file.PathUtil.getExternalCachePath()).listFiles { f -> f.name.endsWith(".jpg") }!!
        // The newest .jpg is taken, because files from earlier runs may remain in the cache.
        val shot = shots.maxByOrNull { it.lastModified() }!!
        // inJustDecodeBounds reads only the image's width and height without decoding pixels; both
        // being positive shows a real image was written.
        val size = BitmapFactory.Options().apply { inJustDecodeBounds = true }.also { BitmapFactory.decodeFile(shot.path, it) }
        assertTrue(size.outWidth > 0 && size.outHeight > 0)
        val items = sheet.findViewById<RecyclerView>(R.id.dialog_recycler_view)
        items.measure(0, 0)
        items.layout(0, 0, 1080, 600)
        // Without measure and layout the sheet's RecyclerView has no view holders; two share
        // targets are offered.
        assertEquals(2, items.adapter!!.itemCount)
        // QQ (the second platform) gets the image; without QQ on the device the SDK answers with an error toast
        items.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        TestHost.settle(1)
        assertEquals("QQ is not installed", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun pushTimeIsLoadedFromTheServerSavedAndCached() {
        val daily = openDaily(login = true)
        daily.findViewById<TextView>(R.id.item_push_time_tv).performClick()
        val started = shadowOf(daily).nextStartedActivity
        assertEquals(NotifySettingActivity::class.java.name, started.component!!.className)
        val controller = Robolectric.buildActivity(NotifySettingActivity::class.java, started).setup()
        val setting = controller.get()
        val picker = setting.findViewById<FrameLayout>(R.id.time_pick_fl)
        // Collects WheelViews depth-first from the picker's tree; of the six wheels, index 3 holds
        // the hour and index 4 the minute, as the 08:00 and 21:05 checks show.
        fun wheels(v: android.view.View): List<WheelView> = when (v) {
            is WheelView -> listOf(v)
            is android.view.ViewGroup -> (0 until v.childCount).flatMap { wheels(v.getChildAt(it)) }
            else -> emptyList()
        }
        // The picker builds its wheels only after the server's setting has arrived.
        TestHost.settle(5) { wheels(picker).size == 6 }
        // the server's default: on at 08:00
        assertTrue(setting.findViewById<CheckBox>(R.id.open_push_cb).isChecked)
        assertEquals(8, wheels(picker)[3].currentItem)
        assertEquals(0, wheels(picker)[4].currentItem)

        setting.findViewById<CheckBox>(R.id.open_push_cb).isChecked = false
        wheels(picker)[3].currentItem = 21
        wheels(picker)[4].currentItem = 5
        setting.findViewById<Button>(R.id.confirm_btn).performClick()
        TestHost.settle(5) { setting.isFinishing }
        assertTrue(setting.isFinishing)
        assertEquals("21:05", KvStore.getString("dailyPushTime"))
        // An unchecked push box is cached as status 0, next to the time as "HH:mm".
        assertEquals(0, KvStore.getInt("dailyPushStatus"))

        // a new device of the same user reads the saved setting back from the server
        KvStore.removeAll("dailyPushTime", "dailyPushStatus")
        // Built with no intent: the setting screen needs no extras and reads the server once the
        // cache is empty.
        val again = Robolectric.buildActivity(NotifySettingActivity::class.java).setup().get()
        TestHost.settle(5) { wheels(again.findViewById(R.id.time_pick_fl)).size == 6 }
        assertEquals(21, wheels(again.findViewById(R.id.time_pick_fl))[3].currentItem)
        // The saved off state comes back from the server along with the hour 21.
        assertTrue(!again.findViewById<CheckBox>(R.id.open_push_cb).isChecked)
    }

    @Test
    fun detailShowsTheListItIsGiven() {
        TestHost.prepare()
        // No server is started; the detail screen shows only the "dataList" strings it is given.
        val intent = Intent(androidx.test.core.app.ApplicationProvider.getApplicationContext(), DailyDetailActivity::class.java)
            .putExtra("dataList", arrayListOf("First item.", "Second item."))
        val detail = Robolectric.buildActivity(DailyDetailActivity::class.java, intent).setup().get()
        assertEquals("First item.\n\nSecond item.", contentText(detail.findViewById(R.id.scrollView)))
    }
}
