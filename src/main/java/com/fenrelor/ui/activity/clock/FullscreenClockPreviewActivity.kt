/*
 * Shows the full-screen clock in landscape with the system bars hidden, using the six colors the
 * settings screen stores under "clockTimeColor", in the same index order. The clock is enlarged
 * with fixed sizes. Tapping the clock shows or hides a transparent title bar with a slide
 * animation, and the clock timer is stopped in onDestroy.
 */
package com.fenrelor.ui.activity.clock

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.RelativeLayout
import com.gyf.immersionbar.BarHide
import app.util.AppUtil
import app.util.KvStore
import com.fenrelor.R
import com.fenrelor.ui.activity.base.BaseActivity
import com.fenrelor.view.FullClockTimeView
import org.json.JSONArray

/**
 * 时钟预览
 */
class FullscreenClockPreviewActivity : BaseActivity(), View.OnClickListener {
    private lateinit var timeClockView: FullClockTimeView
    private lateinit var pageTitleView: RelativeLayout

    override fun getLayoutId(): Int = R.layout.activity_fullscreen_clock_preview

    override val isFitsSystemWindows: Boolean get() = false

    override val barHide: BarHide get() = BarHide.FLAG_HIDE_BAR

    override fun getPageTitle(): String = AppUtil.instance.getString2(R.string.clock_title)

    override fun initAfterViews() {
        // Forces landscape before the views are set up.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        timeClockView = findViewById(R.id.full_clock_time_view)
        pageTitleView = findViewById(R.id.page_title_view)

        val timeColors = KvStore.instance.getString("clockTimeColor")
        // Indices 0..5 follow the order the settings screen writes; optInt gives 0 for any missing
        // index.
        val jsonArray = JSONArray(timeColors)
        timeClockView.setFullBgColor(jsonArray.optInt(0))
        timeClockView.setTextColor(jsonArray.optInt(1))
        timeClockView.setMaskColor(jsonArray.optInt(2))
        timeClockView.setBgColor(jsonArray.optInt(3))
        timeClockView.setDividerBgColor(jsonArray.optInt(4))
        timeClockView.setDateWeekColor(jsonArray.optInt(5))
        // Fixed preview sizes. Text size, view height and date/week size are twice a base value,
        // e.g. a height of 100 * 2 = 200.
        timeClockView.setDividerRadius(30F)
        timeClockView.setDividerWidth(46f)
        timeClockView.setTimeViewHeight(100 * 2)
        timeClockView.setTextSize(60F * 2)
        timeClockView.setDateWeekSize(27.5F * 2)
        timeClockView.setCorner(30F)

        timeClockView.setOnClickListener(this)
        // Padding is cleared only when mainLayout is non-null. Together with the transparent title
        // background, this lets the clock fill the screen beneath the title bar.
        mainLayout?.setPadding(0, 0, 0, 0)
        pageTitleView.setBackgroundResource(R.color.transparent_color)
    }

    override fun onClick(v: View?) {
        // Each tap flips the title bar between GONE and VISIBLE and runs the matching slide-in or
        // slide-out animation from the top.
        if (pageTitleView.visibility == View.GONE) {
            pageTitleView.visibility = View.VISIBLE
            val animIn = AnimationUtils.loadAnimation(this, R.anim.anima_tr_al_top_in)
            pageTitleView.startAnimation(animIn)
        } else {
            pageTitleView.visibility = View.GONE
            val animOut = AnimationUtils.loadAnimation(this, R.anim.anima_tr_al_top_out)
            pageTitleView.startAnimation(animOut)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the clock view's timer along with the screen.
        timeClockView.stopTimer()
    }

    companion object Launcher {
        fun start(context: Context) {
            context.startActivity(Intent(context, FullscreenClockPreviewActivity::class.java))
        }
    }
}
