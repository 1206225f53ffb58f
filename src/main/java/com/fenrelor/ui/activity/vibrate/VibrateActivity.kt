/*
 * Hosts two VibrateSettingView panels and listens for the open event on both, so that opening one
 * resets the other and at most one stays active. The views are bound in initAfterViews before any
 * listener can fire, and onDestroy stops vibration on both panels so nothing keeps vibrating after
 * the screen closes.
 */
package com.fenrelor.ui.activity.vibrate

import android.content.Context
import android.content.Intent
import com.fenrelor.R
import com.fenrelor.ui.activity.base.BaseToolActivity
import com.fenrelor.view.VibrateSettingView

class VibrateActivity : BaseToolActivity(), VibrateSettingView.OnOpenClickListener {

    private lateinit var lowFreqView: VibrateSettingView
    private lateinit var intervalView: VibrateSettingView

    override fun getLayoutId(): Int {
        return R.layout.activity_vibrate
    }

    override val titleResId: Int get() {
        return R.string.vibrate_title
    }

    override fun initAfterViews() {
        lowFreqView = findViewById(R.id.low_freq_view)
        intervalView = findViewById(R.id.interval_view)
        lowFreqView.setOnOpenClickListener(this)
        intervalView.setOnOpenClickListener(this)
    }

    override fun onOpen(type: Int) {
        // type 2 comes from the low-frequency view and closes the interval view; anything else closes the low-frequency view
        if (type == 2) {
            intervalView.reset()
        } else {
            lowFreqView.reset()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Both views are stopped, not just the open one, because the activity does not track which
        // panel is running.
        lowFreqView.stopVibrate()
        intervalView.stopVibrate()
    }

    companion object Launcher {
        fun launch(context: Context) {
            Intent(context, VibrateActivity::class.java).apply {
                context.startActivity(this)
            }
        }
    }
}
