/*
 * Shows how far the device is tilted, using only the accelerometer. Each accelerometer event is
 * smoothed into the shared gravity array, turned into a tilt angle for the x and y axes, and
 * pushed to levelView. The larger of the two magnitudes is written to angleTv. initView registers
 * the listener right away and, if BODY_SENSORS is missing, offers a permission request whose
 * success registers it again; onDestroy unregisters it.
 */
package com.fenrelor.ui.activity.compass

import android.Manifest
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.fenrelor.R
import com.fenrelor.dialog.HintDialog
import com.fenrelor.ui.activity.base.BaseToolTitleActivity
import app.permission.PermissionHelper as PermissionUtils
import app.permission.PermissionListener
import com.fenrelor.databinding.ActivityAngleMeasureBinding
import kotlin.math.abs
import kotlin.math.atan
import kotlin.math.max
import kotlin.math.pow
import kotlin.math.sqrt
import com.fenrelor.ui.viewmodel.base.BaseViewModel

/**
 * AngleMeasureActivity 角度测量
 */
class AngleMeasureActivity : BaseToolTitleActivity<ActivityAngleMeasureBinding, BaseViewModel>(
    R.string.angle_title
) {

    private val sensorManager: SensorManager by lazy {
        getSystemService(Context.SENSOR_SERVICE) as SensorManager
    }

    /**
     * Weight kept by the previous smoothed value, so each new reading adds only 10%.
     */
    private val filterFactor = 0.9F
    /**
     * Smoothed gravity per axis, kept across events; it starts at zero, so the first readings ramp
     * up toward the real values instead of jumping.
     */
    private val gravity = FloatArray(3)

    /**
     * 传感器监听
     */
    private val sensorListener = object : SensorEventListener {
        override fun onSensorChanged(sensor: SensorEvent?) {
            // Ignores null events and any sensor other than the accelerometer.
            if (sensor?.sensor == null || sensor.sensor.type != Sensor.TYPE_ACCELEROMETER) {
                return
            }
            // 检测x/y轴倾斜角度
            val filterFactor = filterFactor
            // Exponential moving average: with gravity[2] at 0 and readings of 9.81, it becomes
            // 0.981, then 0.9*0.981+0.981 ≈ 1.864, and so on toward 9.81.
            gravity[0] = filterFactor * gravity[0] + (1F - filterFactor) * sensor.values[0]
            gravity[1] = filterFactor * gravity[1] + (1F - filterFactor) * sensor.values[1]
            gravity[2] = filterFactor * gravity[2] + (1F - filterFactor) * sensor.values[2]

            // Tilt of the x axis from horizontal in radians, in (-π/2, π/2). Lying flat gives
            // about (0, 0, 9.81) and atan(0) = 0; when x equals the y-z magnitude the result is
            // π/4. A zero denominator gives ±Infinity and so ±π/2.
            val angX =
                atan(gravity[0] / sqrt(gravity[1].pow(2.0F) + gravity[2].pow(2.0F)))

            val angY =
                atan(gravity[1] / sqrt(gravity[0].pow(2.0F) + gravity[2].pow(2.0F)))

            val degX = Math.toDegrees(angX.toDouble()).toFloat()
            val degY = Math.toDegrees(angY.toDouble()).toFloat()

            // Passes the y tilt first and the x tilt second.
            binding.levelView.updateAngle(degY, degX)
            // Shows the steeper of the two tilts, whatever its sign: degX = -12.3 and degY = 4.0
            // give 12.3.
            val angle = max(abs(degY), abs(degX))
            // Rounds to one decimal in the default locale, so 12.34 shows as "12.3°".
            binding.angleTv.text = "${String.format("%.1f", angle)}°"
        }

        override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
        }
    }

    override fun createViewModel(): BaseViewModel {
        return ViewModelProvider(this).get(BaseViewModel::class.java)
    }

    override fun createBinding(): ActivityAngleMeasureBinding {
        return ActivityAngleMeasureBinding.inflate(layoutInflater)
    }

    /**
     * 测量倾斜角度
     */
    private fun registerAccelerometer() {
        // With no accelerometer this registers nothing, and angleTv is never updated.
        sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)?.also { accelerometer ->
            sensorManager.registerListener(
                sensorListener,
                accelerometer,
                SensorManager.SENSOR_DELAY_UI
            )
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        registerAccelerometer()
        if (!PermissionUtils.isPermissionGranted(Manifest.permission.BODY_SENSORS)) {
            HintDialog.create(this)
                .setMessageRes(R.string.angle_permission)
                .setConfirmListener {
                    PermissionUtils.requestActivityPermissions(
                        this@AngleMeasureActivity,
                        listOf(Manifest.permission.BODY_SENSORS),
                        PermissionCallback(this@AngleMeasureActivity)
                    )
                }
                .showDialog()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // One call removes the listener from every sensor it was registered for.
        sensorManager.unregisterListener(sensorListener)
    }

    /**
     * A nested class, so it holds the activity explicitly to reach its private
     * registerAccelerometer.
     */
    class PermissionCallback(private val activity: AngleMeasureActivity) :
        PermissionListener {
        override fun onSuccess() {
            super.onSuccess()
            activity.registerAccelerometer()
        }
    }

}
