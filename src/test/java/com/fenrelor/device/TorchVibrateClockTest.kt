/*
 * Robolectric tests for the torch, vibration and full-screen clock tools, each driving a screen by
 * clicks and reading the result from a system service shadow, KvStore or the view layout. The
 * torch test adds camera 0, toggles the steady light, expects the strobe to be seen both on and
 * off within two seconds, and expects the light off once the activity is destroyed. The vibration
 * test switches between a pulse mode and an interval mode and reads the vibrator shadow's
 * duration, pattern, repeat and cancel state. The clock test resets two stored settings, toggles
 * the date, picks a background colour and auto-open, and follows the clock screen the settings
 * start.
 */
package com.fenrelor.device

import android.hardware.camera2.CameraManager
import android.os.Vibrator
import android.widget.Button
import android.widget.CheckBox
import android.widget.RadioButton
import android.widget.SeekBar
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import app.util.DateTimeUtil
import app.util.KvStore
import com.fenrelor.R
import com.fenrelor.TestHost
import com.fenrelor.dialog.ColorPickerDialog
import com.fenrelor.ui.activity.clock.FullScreenClockActivity
import com.fenrelor.ui.activity.clock.FullscreenClockPreviewActivity
import com.fenrelor.ui.activity.torch.TorchActivity
import com.fenrelor.ui.activity.vibrate.VibrateActivity
import com.fenrelor.view.FullClockTimeView
import com.fenrelor.view.VibrateSettingView
import org.json.JSONArray
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowDialog

/** Torch modes, vibration patterns, clock settings and the clock itself. */
@RunWith(RobolectricTestRunner::class)
class TorchVibrateClockTest {

    @Test
    fun torchModesDriveTheFlash() {
        val app = TestHost.prepare()
        val camera = app.getSystemService(CameraManager::class.java)
        // A camera with id 0 must exist, since getTorchMode is read for that id throughout.
        shadowOf(camera).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics())
        val controller = Robolectric.buildActivity(TorchActivity::class.java, Tools.open(1018)).setup()
        val torch = controller.get()
        val steady = torch.findViewById<RadioButton>(R.id.torch_long_bright_rb)
        steady.performClick()
        assertTrue(shadowOf(camera).getTorchMode("0"))
        // the active mode tapped again switches the light off
        steady.performClick()
        assertFalse(shadowOf(camera).getTorchMode("0"))

        // the strobe switches on and off by itself
        torch.findViewById<RadioButton>(R.id.torch_high_freq_rb).performClick()
        val seen = HashSet<Boolean>()
        val end = System.currentTimeMillis() + 2000
        // Polls the torch state every 10 ms on real time until both states have been seen or 2 s
        // have passed; the main looper is not advanced in this loop.
        while (seen.size < 2 && System.currentTimeMillis() < end) { seen.add(shadowOf(camera).getTorchMode("0")); Thread.sleep(10) }
        assertEquals(setOf(true, false), seen)
        controller.pause().stop().destroy()
        // The 300 ms wait gives the strobe time to stop before the light is read as off.
        Thread.sleep(300)
        assertFalse(shadowOf(camera).getTorchMode("0"))
    }

    @Test
    fun vibrationModesTakeTurns() {
        val app = TestHost.prepare()
        // The shadow records the last duration, pattern, repeat index and cancel state, which the
        // checks below read.
        val vibrator = shadowOf(app.getSystemService(Vibrator::class.java))
        val activity = Robolectric.buildActivity(VibrateActivity::class.java, Tools.open(1020)).setup().get()
        val pulses = activity.findViewById<VibrateSettingView>(R.id.low_freq_view)
        val interval = activity.findViewById<VibrateSettingView>(R.id.interval_view)

        // low frequency: separate one-second pulses
        pulses.findViewById<CheckBox>(R.id.switch_cb).performClick()
        TestHost.settle(1) { vibrator.isVibrating }
        // The pulse mode is expected to vibrate for 1000 ms each time.
        assertEquals(1000L, vibrator.milliseconds)

        // the interval mode, its steps set on the bar, stops the pulses and repeats its pattern
        val bar = interval.findViewById<SeekBar>(R.id.seek_bar)
        // A bar progress of 3 is expected to give the pattern of no delay followed by 3000 ms on,
        // off and on, repeated from index 0.
        bar.progress = 3
        interval.findViewById<CheckBox>(R.id.switch_cb).performClick()
        // Switching the interval mode on unticks the pulse mode's switch, so only one mode runs at
        // a time.
        assertFalse(pulses.findViewById<CheckBox>(R.id.switch_cb).isChecked)
        assertArrayEquals(longArrayOf(0, 3000, 3000, 3000), vibrator.pattern)
        assertEquals(0, vibrator.repeat)

        interval.findViewById<CheckBox>(R.id.switch_cb).performClick()
        // Unticking the interval mode cancels the vibrator.
        assertTrue(vibrator.isCancelled)
    }

    /** The six digit cells stand side by side in the clock, the date line under them, once the first tick has filled it. */
    private fun assertShowsTime(clock: FullClockTimeView) {
        val date = clock.findViewById<TextView>(R.id.date_week_tv)
        TestHost.settle(3) { date.text.isNotEmpty() && date.height > 0 }
        // The date line must begin with the part of formatTimestamp's output for now that comes
        // before its first space.
        assertTrue(date.text.startsWith(DateTimeUtil.formatTimestamp(System.currentTimeMillis()).substringBefore(" ")))
        assertTrue(date.height > 0 && date.bottom <= clock.height)
        val cells = listOf(R.id.time_h_left_view, R.id.time_h_right_view, R.id.time_m_left_view, R.id.time_m_right_view, R.id.time_s_left_view, R.id.time_s_right_view)
            .map { clock.findViewById<android.view.View>(it) }
        // Each digit cell must have a size, each must end before the next one begins, left to
        // right, and the last must end within the clock's width.
        assertTrue(cells.all { it.width > 0 && it.height > 0 } && cells.zipWithNext().all { (a, b) -> a.right <= b.left } && cells.last().right <= clock.width)
    }

    @Test
    fun clockOpensInTheChosenColour() {
        TestHost.prepare()
        // An empty colour and auto-open switched off give a known start; with auto-open stored as
        // true the settings screen goes straight on to the clock, as the end of this test shows.
        KvStore.put("clockTimeColor", "")
        KvStore.put("autoOpenClock", false)
        val intent = Tools.open(1010)
        val settingsController = Robolectric.buildActivity(FullScreenClockActivity::class.java, intent).setup()
        val settings = settingsController.get()
        val preview = settings.findViewById<FullClockTimeView>(R.id.full_clock_time_view)
        val rows = settings.findViewById<RecyclerView>(R.id.clock_rv)
        // Measures and lays out the list at 1080 by 2400 before each lookup, so a view holder
        // exists for the requested position.
        fun row(position: Int): android.view.View {
            rows.measure(0, 0)
            rows.layout(0, 0, 1080, 2400)
            return rows.findViewHolderForAdapterPosition(position)!!.itemView
        }

        // "Clock show date" starts unticked, and the preview shows no date; ticking it shows the date
        assertEquals(settings.getString(R.string.clock_show_date), row(1).findViewById<TextView>(R.id.item_name_tv).text.toString())
        assertFalse(row(1).findViewById<CheckBox>(R.id.item_open_cb).isChecked)
        // Before the tick, the preview's date view is gone rather than only empty.
        assertEquals(android.view.View.GONE, preview.findViewById<TextView>(R.id.date_week_tv).visibility)
        row(1).findViewById<CheckBox>(R.id.item_open_cb).performClick()
        assertTrue(KvStore.getBoolean("clockDateWeek"))
        assertShowsTime(preview)

        // the background colour row opens the picker; the colour set on its bars is kept
        row(2).findViewById<CardView>(R.id.item_color_view).performClick()
        val picker = ShadowDialog.getLatestDialog() as ColorPickerDialog
        // 0x22, 0x88 and 0x44 on the red, green and blue bars, with full alpha, make 0xFF228844;
        // that value is expected both as the first item of the stored JSON array and as the
        // preview card's colour.
        picker.findViewById<SeekBar>(R.id.color_red_sb).progress = 0x22
        picker.findViewById<SeekBar>(R.id.color_green_sb).progress = 0x88
        picker.findViewById<SeekBar>(R.id.color_blue_sb).progress = 0x44
        picker.findViewById<Button>(R.id.dialog_confirm_btn).performClick()
        val chosen = 0xFF228844.toInt()
        assertEquals(chosen, JSONArray(KvStore.getString("clockTimeColor")).getInt(0))
        assertEquals(chosen, settings.findViewById<FullClockTimeView>(R.id.full_clock_time_view).cardBackgroundColor.defaultColor)

        // auto-open on, then start: the clock shows in that colour, with the date
        row(0).findViewById<CheckBox>(R.id.item_open_cb).performClick()
        assertTrue(KvStore.getBoolean("autoOpenClock"))
        settings.findViewById<Button>(R.id.clock_start_btn).performClick()
        // The start button launches the clock screen; its intent is taken from the shadow and used
        // to build that activity.
        val start = shadowOf(settings).nextStartedActivity
        assertEquals(FullscreenClockPreviewActivity::class.java.name, start.component!!.className)
        val clockController = Robolectric.buildActivity(FullscreenClockPreviewActivity::class.java, start).setup()
        val clock = clockController.get()
        assertShowsTime(clock.findViewById(R.id.full_clock_time_view))
        assertEquals(chosen, clock.findViewById<FullClockTimeView>(R.id.full_clock_time_view).cardBackgroundColor.defaultColor)

        // unticked again, the date leaves the preview
        row(1).findViewById<CheckBox>(R.id.item_open_cb).performClick()
        assertFalse(KvStore.getBoolean("clockDateWeek"))
        // The preview here is the settings screen's clock, which hides the date again once the row
        // is unticked.
        assertEquals(android.view.View.GONE, preview.findViewById<TextView>(R.id.date_week_tv).visibility)

        // with auto-open set, the tool goes straight on to the clock
        val againController = Robolectric.buildActivity(FullScreenClockActivity::class.java, Tools.open(1010)).setup()
        // With autoOpenClock stored as true, a fresh settings screen starts the clock screen
        // during setup, without any click.
        assertEquals(FullscreenClockPreviewActivity::class.java.name, shadowOf(againController.get()).nextStartedActivity.component!!.className)
        // leaving the screens stops the clocks' ticking
        for (c in listOf(againController, clockController, settingsController)) c.pause().stop().destroy()
    }
}
