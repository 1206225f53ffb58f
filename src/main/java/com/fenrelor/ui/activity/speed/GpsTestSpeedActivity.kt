/*
 * Runs a GPS speed test in which a single button starts and stops measurement in
 * GpsTestSpeedViewModel, and each GpsTestSpeedEntity the view model posts to entityLiveData is
 * drawn into the current, max, average, altitude, satellite and signal fields. A test starts only
 * when location services are on and fine-location permission is held. If permission is missing, a
 * consent dialog comes before the system request. The button's label is the only record of whether
 * a test is running: onClick compares it with the start string to choose between starting and
 * stopping. The view model is also stopped when the screen is destroyed.
 */
package com.fenrelor.ui.activity.speed

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.location.LocationManager
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.view.View
import androidx.core.location.LocationManagerCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.SpanUtils
import com.fenrelor.R
import com.fenrelor.dialog.BaseAlertDialog
import com.fenrelor.dialog.HintDialog
import com.fenrelor.entities.GpsTestSpeedEntity
import com.fenrelor.ui.activity.base.BaseToolTitleActivity
import com.fenrelor.ui.viewmodel.GpsTestSpeedViewModel
import app.permission.PermissionHelper
import app.permission.PermissionListener
import app.util.AppUtil
import app.util.ToastUtil
import com.fenrelor.databinding.ActivityGpsTestSpeedBinding

class GpsTestSpeedActivity :
    BaseToolTitleActivity<ActivityGpsTestSpeedBinding, GpsTestSpeedViewModel>(R.string.gps_test_speed_title),
    View.OnClickListener {

    override fun createViewModel(): GpsTestSpeedViewModel {
        return ViewModelProvider(this)[GpsTestSpeedViewModel::class.java]
    }

    override fun createBinding(): ActivityGpsTestSpeedBinding {
        return ActivityGpsTestSpeedBinding.inflate(layoutInflater)
    }

    /**
     * Labels the five included rows, subscribes to readings, debounces the button, prompts for
     * location settings if they are off, and paints an initial entity.
     */
    override fun initView(savedInstanceState: Bundle?) {
        mBinding.maxInclude.nameTv.setText(R.string.gps_test_speed_max)
        mBinding.averageInclude.nameTv.setText(R.string.gps_test_speed_average)
        mBinding.satelliteInclude.nameTv.setText(R.string.gps_test_speed_satellite_count)
        mBinding.signalInclude.nameTv.setText(R.string.gps_test_speed_signal_level)
        mBinding.altitudeInclude.nameTv.setText(R.string.location_altitude)
        // Observing with the activity as lifecycle owner means readings stop reaching the views
        // once it is destroyed.
        mViewModel.entityLiveData.observe(this, speedObserver)
        ClickUtils.applySingleDebouncing(mBinding.startBtn, this)

        // Initial GPS check and empty readings
        promptEnableLocation()
        // A default-constructed entity fills every field with its defaults, so nothing is blank
        // before the first reading arrives.
        updateSpeedViews(GpsTestSpeedEntity())
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.start_btn -> {
                // The direction of a click depends on the button's current text, so changing the
                // start string or setting this text anywhere else changes what a click does.
                if (TextUtils.equals(mBinding.startBtn.text.toString(),getString(R.string.network_speed_start))) {
                    // With location services off, only a toast is shown and the button keeps its
                    // start state.
                    if (!LocationManagerCompat.isLocationEnabled(getSystemService(LocationManager::class.java))) {
                        ToastUtil.showResToast(R.string.gps_permission_test_speed_location_on_off_toast)
                        return
                    }
                    // Consent comes first: only confirming the dialog leads to the system request,
                    // and only onSuccess starts the test. Cancelling or being denied leaves the
                    // button at start.
                    if (!PermissionHelper.isPermissionGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
                        // Show Agreement Hint
                        HintDialog.create(this)
                            .setMessageRes(R.string.gps_permission_test_speed_location_hint)
                            .setCancelTextRes(R.string.login_no_agree)
                            .setConfirmTextRes(R.string.login_agree)
                            .setConfirmListener(object : BaseAlertDialog.ButtonClickListener {
                                override fun onButtonClick(dialog: BaseAlertDialog) {
                                    PermissionHelper.requestLocation(this@GpsTestSpeedActivity, object : PermissionListener {
                                        override fun onSuccess() {
                                            super.onSuccess()
                                            startGpsTest()
                                        }
                                    })
                                }
                            })
                            .show()
                    } else {
                        startGpsTest()
                    }
                } else {
                    // Stop branch: the view model is stopped, then the start styling and label are
                    // restored so the next click starts again.
                    mViewModel.stop()
                    mBinding.startBtn.setBackgroundResource(R.drawable.bg_btn_solid_enabled_selector)
                    mBinding.startBtn.setTextColor(ColorUtils.getColor(R.color.white_ff_color))
                    mBinding.startBtn.setText(R.string.network_speed_start)
                }
            }
        }
    }

    /**
     * The dialog appears only when location is disabled, and confirming it opens the system
     * location-source settings.
     */
    private fun promptEnableLocation() {
        if (!LocationManagerCompat.isLocationEnabled(getSystemService(LocationManager::class.java))) {
            HintDialog.create(this)
                .setMessageRes(R.string.gps_permission_test_speed_location_on_off_hint)
                .setConfirmTextRes(R.string.gps_test_speed_go_open)
                .setConfirmListener(object : BaseAlertDialog.ButtonClickListener {
                    override fun onButtonClick(dialog: BaseAlertDialog) {
                        startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                    }
                })
                .show()
        }
    }

    /**
     * Logs the analytics key, starts measurement, then switches the button to stroke styling and
     * the stop label that onClick reads to stop.
     */
    private fun startGpsTest() {
        AppUtil.onEventKey("gpsTestSpeedStart")
        mViewModel.start()
        mBinding.startBtn.setBackgroundResource(R.drawable.bg_btn_stroke_selected_selector)
        mBinding.startBtn.setTextColor(ColorUtils.getColor(R.color.blue_00_color))
        mBinding.startBtn.setText(R.string.network_speed_stop)
    }

    @SuppressLint("SetTextI18n")
    private val speedObserver = Observer<GpsTestSpeedEntity> { entity ->
        updateSpeedViews(entity)
    }

    @SuppressLint("SetTextI18n")
    private fun updateSpeedViews(speedEntity: GpsTestSpeedEntity) {
        // The current speed is drawn as a blue, bold, 58sp number with "km/h" on the next line in
        // default style, so a curSpeed of 42 shows "42" above "km/h".
        SpanUtils.with(mBinding.curSpeedTv).append(speedEntity.curSpeed.toString())
            .setForegroundColor(
                ColorUtils.getColor(
                    R.color.blue_00_color
                )
            ).setFontSize(58, true).setBold().append("\nkm/h").create()
        // The unit is appended with no space, so a maxSpeed of 80 shows "80km/h" and an altitude
        // of 12 shows "12m".
        mBinding.maxInclude.contentTv.text = "${speedEntity.maxSpeed}km/h"
        mBinding.averageInclude.contentTv.text = "${speedEntity.averageSpeed}km/h"
        mBinding.altitudeInclude.contentTv.text = "${speedEntity.altitude}m"
        mBinding.satelliteInclude.contentTv.text = speedEntity.satelliteCount.toString()
        mBinding.signalInclude.contentTv.text = speedEntity.gpsSignal
    }

    /**
     * Stops measurement so it does not outlive the screen if the user leaves while a test is
     * running.
     */
    override fun onDestroy() {
        super.onDestroy()
        mViewModel.stop()
    }
}
