/*
 * Opens the device-info tool from a recorded intent after posting a sticky battery broadcast, then
 * waits until every one of the seven DeviceInfoView panels has rows. It checks each panel's title,
 * the row count per panel, that the memory, device and storage rows all have values, the battery
 * rows taken from the broadcast, and the grid width of the system card.
 */
package com.fenrelor.device

import android.content.Intent
import android.os.BatteryManager
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenrelor.R
import com.fenrelor.TestHost
import com.fenrelor.entities.DeviceInfoEntity
import com.fenrelor.ui.activity.device.DeviceInfoActivity
import com.fenrelor.ui.adapter.base.BaseAdapter
import com.fenrelor.view.DeviceInfoView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The device info screen fills its seven panels, the battery one from the device's battery state. */
@RunWith(RobolectricTestRunner::class)
class DeviceInfoTest {

    /**
     * The safe cast yields an empty list while a panel's adapter is unset or of another type, so
     * the wait in settle sees "not filled yet" rather than an exception.
     */
    @Suppress("UNCHECKED_CAST")
    private fun rows(view: DeviceInfoView): List<DeviceInfoEntity> =
        (view.findViewById<RecyclerView>(R.id.info_rv).adapter as? BaseAdapter<DeviceInfoEntity>)?.items ?: emptyList()

    @Test
    fun panelsAreFilled() {
        val app = TestHost.prepare()
        // A sticky broadcast is handed to any receiver registered later for
        // ACTION_BATTERY_CHANGED, so the screen reads these values when it starts.
        app.sendStickyBroadcast(
            Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 76)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 312).putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_GOOD)
        )
        val intent = Tools.open(1019)
        assertEquals(DeviceInfoActivity::class.java.name, intent.component!!.className)
        val activity = Robolectric.buildActivity(DeviceInfoActivity::class.java, intent).setup().get()
        val ids = listOf(R.id.system_view, R.id.memory_view, R.id.network_view, R.id.battery_view, R.id.device_info_view, R.id.cpu_view, R.id.storage_view)
        val panels = ids.map { activity.findViewById<DeviceInfoView>(it) }
        // Panels fill asynchronously; all seven must have rows before any check.
        TestHost.settle(5) { panels.all { rows(it).isNotEmpty() } }

        val titles = listOf(R.string.device_system, R.string.device_memory, R.string.device_network, R.string.device_battery,
            R.string.device_info_title, R.string.device_cpu, R.string.device_storage)
        panels.forEachIndexed { i, panel ->
            assertEquals(app.getString(titles[i]), panel.findViewById<TextView>(R.id.info_title_tv).text.toString())
            assertTrue(rows(panel).isNotEmpty())
        }
        // what the host can always tell: memory, device and storage figures
        for (id in listOf(R.id.memory_view, R.id.device_info_view, R.id.storage_view)) assertTrue(rows(activity.findViewById(id)).all { it.value.isNotEmpty() })
        // Expected row counts for every panel except the system one, in the order listed.
        assertEquals(listOf(3, 5, 5, 6, 4, 3), listOf(R.id.memory_view, R.id.network_view, R.id.battery_view, R.id.device_info_view, R.id.cpu_view, R.id.storage_view)
            .map { rows(activity.findViewById(it)).size })
        val battery = rows(activity.findViewById(R.id.battery_view)).associate { it.title to it.value }
        assertEquals("76%", battery[R.string.device_battery_level])
        // EXTRA_TEMPERATURE is in tenths of a degree Celsius: 312 is 31.2, shown as "31".
        assertEquals("31", battery[R.string.device_battery_temp])
        // BATTERY_HEALTH_GOOD is shown as this text.
        assertEquals("良好", battery[R.string.device_battery_health])
        // the two-per-row cards sit in the grid at half the screen width
        val half = activity.findViewById<DeviceInfoView>(R.id.system_view).layoutParams.width
        // The card's width must be at least 1 pixel and below half the screen width, leaving room
        // for spacing in a two-column grid.
        assertTrue(half in 1 until activity.resources.displayMetrics.widthPixels / 2)
    }
}
