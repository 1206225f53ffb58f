/*
 * Settings row for one vibration mode: a title, an on/off check box and a seek bar that sets a
 * count, all configured from the Vibrate styleable. Checking the box stops any running vibration,
 * notifies the listener with the mode and starts that mode's vibration. Mode 2 pulses on a timer
 * below 30 and vibrates continuously from 30; mode 3 loops a pattern; other modes start nothing
 * here.
 */
package com.fenrelor.view

import android.content.Context
import android.util.AttributeSet
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.SeekBar
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.widget.LinearLayoutCompat
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.VibrateUtils
import com.fenrelor.R
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit

class VibrateSettingView : LinearLayoutCompat, CompoundButton.OnCheckedChangeListener,
    SeekBar.OnSeekBarChangeListener {
    private val titleView: TextView
    private val switchText: TextView
    private val switchBox: CheckBox
    private val countText: TextView
    private val seekBar: SeekBar
    private val type: Int
    private var count: Int
    private var openListener: OnOpenClickListener? = null
    private var executor: ScheduledThreadPoolExecutor? = null

    interface OnOpenClickListener {
        fun onOpen(type: Int)
    }

    constructor(context: Context, attrs: AttributeSet) : super(
        context,
        attrs
    ) {
        orientation = VERTICAL
        setPadding(SizeUtils.dp2px(10f), 0, SizeUtils.dp2px(10f), 0)
        inflate(context, R.layout.layout_vibrate_setting_view, this)
        titleView = findViewById(R.id.title_tv)
        switchText = findViewById(R.id.switch_tv)
        switchBox = findViewById(R.id.switch_cb)
        countText = findViewById(R.id.count_tv)
        seekBar = findViewById(R.id.seek_bar)
        val array = context.obtainStyledAttributes(attrs, R.styleable.Vibrate)
        // Unset attributes default to mode 1, maximum 1 and count 0.
        type = array.getInteger(3, 1)
        val title = array.getString(2)
        val max = array.getInteger(1, 1)
        count = array.getInteger(0, 0)
        array.recycle()
        titleView.setText(title)
        seekBar.max = max
        seekBar.progress = count
        updateCountText()
        switchBox.setOnCheckedChangeListener(this)
        seekBar.setOnSeekBarChangeListener(this)
        val data = """${type}   $title   $max   $count"""
    }

    override fun onCheckedChanged(button: CompoundButton?, checked: Boolean) {
        // Stopping first means re-checking starts over rather than running a second timer or
        // pattern alongside the first.
        stopTimer()
        VibrateUtils.cancel()
        if (checked) {
            if (openListener != null) {
                openListener!!.onOpen(type)
            }
            switchText.setText(R.string.close)
            when (type) {
                2 -> if (count < 30) {
                    startTimer()
                } else {
                    // A zero wait then 1000 ms on, repeated from index 0, keeps vibrating until
                    // cancelled.
                    VibrateUtils.vibrate(longArrayOf(0, 1000), 0)
                }
                3 -> {
                    // Each step lasts count seconds, and the pattern loops from its start
                    // until cancelled.
                    val step = count * 1000L
                    // For example, a count of 2 gives {0, 2000, 2000, 2000}.
                    val pattern = longArrayOf(0, step, step, step)
                    VibrateUtils.vibrate(pattern, 0)
                }
            }
        } else {
            switchText.setText(R.string.clock_start)
        }
    }

    fun stopTimer() {
        if (executor != null) {
            // Shutting down stops further periodic runs. Clearing the field makes later calls do
            // nothing.
            executor!!.shutdown()
            executor = null
        }
    }

    fun stopVibrate() {
        stopTimer()
        VibrateUtils.cancel()
    }

    fun reset() {
        switchBox.isChecked = false
        stopVibrate()
    }

    private fun updateCountText() {
        val string: String
        when (type) {
            1, 2 -> {
                // Counts of 30 and above show the continuous label, matching mode 2's switch to
                // continuous vibration.
                val countStr = if (count < 30) count.toString() else "持续"
                string = context.getString(R.string.vibrate_count, countStr)
            }
            else -> {
                string = context.getString(R.string.vibrate_interval_second, count)
            }
        }
        countText.text = string
    }

    private fun startTimer() {
        stopTimer()
        var tick = 1
        val timer = ScheduledThreadPoolExecutor(1)
        executor = timer
        // The task runs immediately, then every 1300 ms, and each run buzzes for 1000 ms. With a
        // count of 3, the runs at 0, 1300 and 2600 ms vibrate, and the run at 3900 ms finds tick
        // at 4 and shuts the timer down.
        timer.scheduleAtFixedRate(Runnable {
            if (tick > count) {
                timer.shutdown()
            } else {
                VibrateUtils.vibrate(1000)
                tick++
            }
        }, 0, 1300, TimeUnit.MILLISECONDS)
    }

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        // A progress of zero is stored as 1. The label refreshes only when the drag ends.
        count = if (progress == 0) progress + 1 else progress
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {}
    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        updateCountText()
    }

    fun setCheckBox(check: Boolean) {
        switchBox.isChecked = check
    }

    fun setOnOpenClickListener(listener: OnOpenClickListener) {
        openListener = listener
    }

    fun setTitle(@StringRes text: Int) {
        titleView.setText(text)
    }

    companion object {}
}
