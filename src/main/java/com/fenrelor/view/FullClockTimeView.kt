/*
 * Shows the current time as six single-digit tiles (hours, minutes, seconds) inside a rounded
 * card, with two dividers and an optional date-and-weekday line underneath. Construction inflates
 * the layout, binds every child view and starts a one-thread scheduled executor. Each second that
 * executor formats the clock off the main thread and posts the new digits and date text to the
 * main thread. The public setters restyle the tiles, the dividers, the date line or the card and
 * can be called in any order once the view is built. A caller has to call stopTimer to end the
 * ticking.
 */
package com.fenrelor.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.FloatRange
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.cardview.widget.CardView
import androidx.core.view.isGone
import app.util.AppUtil
import app.util.DateTimeUtil
import app.util.KvStore
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.TimeUtils
import com.fenrelor.R
import com.blankj.utilcode.util.SizeUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit

//全时钟效果时分秒
class FullClockTimeView constructor(context: Context, attrs: AttributeSet) : CardView(context, attrs) {
    private lateinit var timeContainer: LinearLayoutCompat
    private lateinit var hLeftView: ClockTimeView
    private lateinit var hRightView: ClockTimeView
    private lateinit var leftDivider: ClockTimeDividerView
    private lateinit var mLeftView: ClockTimeView
    private lateinit var mRightView: ClockTimeView
    private lateinit var rightDivider: ClockTimeDividerView
    private lateinit var sLeftView: ClockTimeView
    private lateinit var sRightView: ClockTimeView
    private lateinit var dateWeekView: TextView
    /**
     * Set by startTimer and cleared by stopTimer; null means no executor is currently owned by
     * this view.
     */
    private var timer: ScheduledThreadPoolExecutor? = null

    /**
     * Runs on the executor thread, so it only does string work here and hands every view update to
     * the main thread.
     */
    private fun updateTime() {
        val timestamp = System.currentTimeMillis()
        // Expects formatTimestamp to return a date part and a time part separated by a single
        // space, with the time in two-digit "HH:mm:ss" form; for "09:05:07", hArr is ['0','9'],
        // mArr is ['0','5'] and sArr is ['0','7'].
        val times = DateTimeUtil.formatTimestamp(timestamp).split(" ")
        val hms = times[1].split(":")
        val hArr = hms[0].toCharArray()
        val mArr = hms[1].toCharArray()
        val sArr = hms[2].toCharArray()
        // Swaps the "周" prefix of the Chinese weekday for the app's own week string resource, so
        // the weekday label follows the app's resources.
        val week = TimeUtils.getChineseWeek(timestamp).replace("周", AppUtil.getString2(R.string.week))
        // A new main-dispatcher scope is created on every tick, so each second's update is posted
        // to the UI thread as its own coroutine.
        CoroutineScope(Dispatchers.Main).launch {
            hLeftView.setText(hArr[0].toString())
            hRightView.setText(hArr[1].toString())
            mLeftView.setText(mArr[0].toString())
            mRightView.setText(mArr[1].toString())
            sLeftView.setText(sArr[0].toString())
            sRightView.setText(sArr[1].toString())
            dateWeekView.text = "${times[0]} $week"
        }
    }

    //开启时间定时刷新器
    private fun startTimer() {
        // Returns early only when the existing executor has already been shut down; otherwise a
        // new executor replaces the field.
        timer?.let {
            if (it.isShutdown) {
                return
            }
        }
        timer = ScheduledThreadPoolExecutor(1)
        // The first run has zero delay, so the digits are filled at once and then refreshed every
        // 1000 ms at a fixed rate.
        timer?.scheduleAtFixedRate({ updateTime() }, 0, 1000, TimeUnit.MILLISECONDS)
    }

    //关闭时间定时刷新器
    fun stopTimer() {
        // shutdown lets a run already in progress finish but schedules no further runs; the field
        // is nulled afterwards either way.
        timer?.let {
            if (!it.isShutdown) {
                it.shutdown()
            }
        }
        timer = null
    }

    init {
        radius = SizeUtils.dp2px(10f).toFloat()
        elevation = 0f
        setCardBackgroundColor(AppUtil.getColor(R.color.white_ff_color))
        // Inflating must come before the findViewById calls, because each lateinit field is read
        // from the inflated children.
        FrameLayout.inflate(context, R.layout.layout_full_clock_time_view, this)
        timeContainer = findViewById(R.id.time_container_ll)
        hLeftView = findViewById(R.id.time_h_left_view)
        hRightView = findViewById(R.id.time_h_right_view)
        leftDivider = findViewById(R.id.time_left_divider_view)
        mLeftView = findViewById(R.id.time_m_left_view)
        mRightView = findViewById(R.id.time_m_right_view)
        rightDivider = findViewById(R.id.time_right_divider_view)
        sLeftView = findViewById(R.id.time_s_left_view)
        sRightView = findViewById(R.id.time_s_right_view)
        dateWeekView = findViewById(R.id.date_week_tv)
        // The timer starts only after every view field is assigned, so the first tick, even at
        // zero delay, never reaches an unset lateinit view.
        startTimer()
        // The initial visibility of the date line is read from the stored "clockDateWeek" flag.
        setDateWeekVisible(KvStore.getBoolean("clockDateWeek"))
    }

    fun setBgColor(@ColorInt colorInt: Int) {
        hLeftView.setBgColor(colorInt)
        hRightView.setBgColor(colorInt)
        mLeftView.setBgColor(colorInt)
        mRightView.setBgColor(colorInt)
        sLeftView.setBgColor(colorInt)
        sRightView.setBgColor(colorInt)
    }

    fun setCorner(@FloatRange(from = 0.0) radius: Float) {
        hLeftView.setCorner(radius)
        hRightView.setCorner(radius)
        mLeftView.setCorner(radius)
        mRightView.setCorner(radius)
        sLeftView.setCorner(radius)
        sRightView.setCorner(radius)
    }

    fun setDateWeekColor(@ColorInt colorInt: Int) {
        dateWeekView.setTextColor(colorInt)
    }

    fun setDateWeekSize(textSize: Float) {
        dateWeekView.textSize = textSize
    }

    fun setDateWeekVisible(visible: Boolean) {
        dateWeekView.isGone = !visible
    }

    fun setDividerBgColor(@ColorInt colorInt: Int) {
        leftDivider.setBgColor(colorInt)
        rightDivider.setBgColor(colorInt)
    }

    fun setDividerRadius(@FloatRange(from = 0.0) radius: Float) {
        leftDivider.setRadius(radius)
        rightDivider.setRadius(radius)
    }

    fun setDividerWidth(width: Float) {
        // The same LayoutParams object is given to both dividers, so the two share one width; a
        // height of -1 is MATCH_PARENT, and width is taken in dp and converted to pixels.
        val params = leftDivider.layoutParams as LinearLayoutCompat.LayoutParams
        params.width = SizeUtils.dp2px(width)
        params.height = -1
        leftDivider.layoutParams = params
        rightDivider.layoutParams = params
    }

    fun setFullBgColor(@ColorInt colorInt: Int) {
        setCardBackgroundColor(colorInt)
    }

    fun setMaskColor(@ColorInt colorInt: Int) {
        // Replaces the two hex digits that follow the leading character of the ARGB string, which
        // is the alpha byte, with "40" (64 out of 255). The mask therefore keeps the caller's RGB
        // but is always drawn at that fixed translucency, whatever alpha came in.
        val argb = ColorUtils.int2ArgbString(colorInt).toCharArray()
        argb[1] = '4'
        argb[2] = '0'
        val newColor = ColorUtils.string2Int(String(argb))
        hLeftView.setMaskColor(newColor)
        hRightView.setMaskColor(newColor)
        mLeftView.setMaskColor(newColor)
        mRightView.setMaskColor(newColor)
        sLeftView.setMaskColor(newColor)
        sRightView.setMaskColor(newColor)
    }

    fun setTextColor(@ColorInt colorInt: Int) {
        hLeftView.setTextColor(colorInt)
        hRightView.setTextColor(colorInt)
        mLeftView.setTextColor(colorInt)
        mRightView.setTextColor(colorInt)
        sLeftView.setTextColor(colorInt)
        sRightView.setTextColor(colorInt)
    }

    fun setTextSize(textSize: Float) {
        hLeftView.setTextSize(textSize)
        hRightView.setTextSize(textSize)
        mLeftView.setTextSize(textSize)
        mRightView.setTextSize(textSize)
        sLeftView.setTextSize(textSize)
        sRightView.setTextSize(textSize)
    }

    fun setTimeViewHeight(height: Int) {
        // The cast succeeds only if the time container's current layout params are
        // LinearLayoutCompat ones.
        val params = timeContainer.layoutParams as LinearLayoutCompat.LayoutParams
        // -2 (WRAP_CONTENT) and -1 (MATCH_PARENT) pass through unchanged. Any other value goes
        // through SizeUtils.dp2px. Width is always forced to MATCH_PARENT.
        params.height = if (height == -2 || height == -1) height else SizeUtils.dp2px(height.toFloat())
        params.width = -1
        params.gravity = Gravity.CENTER_VERTICAL
        timeContainer.layoutParams = params
    }
}
