/*
 * Runs a compass from the rotation vector sensor. Each rotation vector event is turned into a
 * rotation matrix, then an orientation, and its azimuth is normalised to degrees in [0, 360) and
 * passed to updateDisplay. updateDisplay sets the degree text, the compass view and one of eight
 * direction labels. The magnetic field sensor feeds the same listener, but only its accuracy
 * callbacks are used: low or unreliable accuracy schedules the hint for 2 s later, and any other
 * value hides it. rotationMatrix and orientation are reused on every event, and the single
 * showHint runnable is shared by the accuracy callback and onDestroy so a pending show can be
 * cancelled.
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
import app.util.LogUtil
import app.permission.PermissionHelper as PermissionUtils
import app.permission.PermissionListener
import com.fenrelor.databinding.ActivityCompassBinding
import app.media.hide
import app.media.show
import com.fenrelor.ui.viewmodel.base.BaseViewModel

/**
 * CompassActivity 指南针
 */
class CompassActivity : BaseToolTitleActivity<ActivityCompassBinding, BaseViewModel>(
    R.string.compass_title
) {

    private val sensorManager: SensorManager by lazy {
        getSystemService(Context.SENSOR_SERVICE) as SensorManager
    }

    /**
     * 方向的数据
     */
    private val rotationMatrix = FloatArray(9)
    /**
     * Filled by getOrientation with azimuth, pitch and roll in radians; only index 0 is read.
     */
    private val orientation = FloatArray(3)

    /**
     * Kept as one instance so removeCallbacks can cancel exactly the show that postDelayed
     * scheduled.
     */
    private val showHint = Runnable { binding.hintTv.show() }

    /**
     * 传感器监听
     */
    private val sensorListener = object : SensorEventListener {
        override fun onSensorChanged(sensor: SensorEvent?) {
            if (sensor == null) return
            // Magnetic field events also arrive here and are dropped.
            if (sensor.sensor != null && sensor.sensor.type == Sensor.TYPE_ROTATION_VECTOR) {
                // 将传感器数据转换成方向
                SensorManager.getRotationMatrixFromVector(rotationMatrix, sensor.values)
                SensorManager.getOrientation(rotationMatrix, orientation)

                // orientation[0] is the azimuth in radians within [-π, π], so the degrees fall in
                // [-180, 180].
                var azimuth =
                    Math.toDegrees(orientation[0].toDouble()).toFloat() // 得到的是角度
                // Moves negative angles into 0–360: -90° becomes 270°.
                if (azimuth < 0) azimuth += 360F // 范围0 - 360
                updateDisplay(azimuth)
            }
        }

        override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
            if (sensor == null)
                return
            // Only the magnetic field sensor's accuracy drives the hint; accuracy changes from the
            // rotation vector are ignored.
            if (sensor.type == Sensor.TYPE_MAGNETIC_FIELD) {
                LogUtil.logInfoDefault("校准值：$accuracy")
                // Cancels any pending show first, so repeated low reports do not stack and a later
                // better report stops a hint that has not yet appeared.
                binding.hintTv.removeCallbacks(showHint)
                when (accuracy) {
                    SensorManager.SENSOR_STATUS_ACCURACY_LOW -> {
                        LogUtil.logInfoDefault("建议校准")
                        // The hint appears only if no other accuracy report arrives within 2000
                        // ms, because each report removes the pending show first.
                        binding.hintTv.postDelayed(showHint, 2000)
                    }
                    SensorManager.SENSOR_STATUS_ACCURACY_MEDIUM -> {
                        binding.hintTv.hide()
                    }
                    SensorManager.SENSOR_STATUS_ACCURACY_HIGH -> {
                        binding.hintTv.hide()
                    }
                    SensorManager.SENSOR_STATUS_UNRELIABLE -> {
                        LogUtil.logInfoDefault("强烈建议校准")
                        binding.hintTv.postDelayed(showHint, 2000)
                    }
                    else -> {
                        // Any other accuracy value hides the hint.
                        binding.hintTv.hide()
                    }
                }
            }
        }
    }

    override fun createViewModel(): BaseViewModel {
        return ViewModelProvider(this).get(BaseViewModel::class.java)
    }

    override fun createBinding(): ActivityCompassBinding {
        return ActivityCompassBinding.inflate(layoutInflater)
    }

    /**
     * 注册传感器
     */
    private fun registerSensors() {
        // 注册磁场传感器（用于校准提示）
        sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD)?.also { magneticField ->
            sensorManager.registerListener(
                sensorListener,
                magneticField,
                SensorManager.SENSOR_DELAY_GAME
            )
        }
        // 注册旋转矢量传感器，设置传感器的更新频率
        sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR)?.also { rotationVector ->
            sensorManager.registerListener(
                sensorListener,
                rotationVector,
                SensorManager.SENSOR_DELAY_GAME
            )
        }
    }

    /**
     * 更新方向显示
     */
    private fun updateDisplay(azimuth: Float) {
        // Truncates rather than rounds: 359.7 shows as 359°.
        binding.degreeTv.text = "${azimuth.toInt()}°"
        binding.compassView.setAzimuth(azimuth)
        binding.directionTv.setText(
            when {
                // Eight 45° sectors centred on the cardinal and intercardinal points; 30 falls in
                // compass_e_n.
                azimuth >= 22.5 && azimuth < 67.5 -> R.string.compass_e_n
                azimuth >= 67.5 && azimuth < 112.5 -> R.string.compass_e
                azimuth >= 112.5 && azimuth < 157.5 -> R.string.compass_e_s
                azimuth >= 157.5 && azimuth < 202.5 -> R.string.compass_s
                azimuth >= 202.5 && azimuth < 247.5 -> R.string.compass_w_s
                azimuth >= 247.5 && azimuth < 292.5 -> R.string.compass_w
                azimuth >= 292.5 && azimuth < 337.5 -> R.string.compass_w_n
                else -> R.string.compass_n
            }
        )
    }

    override fun initView(savedInstanceState: Bundle?) {
        // The sensors need no permission, so they are registered at once. Without the permission
        // the dialog's confirm button starts the request.
        registerSensors()
        if (!PermissionUtils.isPermissionGranted(Manifest.permission.BODY_SENSORS)) {
            HintDialog.create(this)
                .setMessageRes(R.string.compass_permission)
                .setConfirmListener {
                    PermissionUtils.requestActivityPermissions(
                        this@CompassActivity,
                        listOf(Manifest.permission.BODY_SENSORS),
                        PermissionCallback(this@CompassActivity)
                    )
                }
                .showDialog()
        }
    }

    /**
     * initView has registered the sensors already; registering the same listener again here
     * changes nothing.
     */
    class PermissionCallback(private val activity: CompassActivity) :
        PermissionListener {
        override fun onSuccess() {
            super.onSuccess()
            activity.registerSensors()
        }
    }

    override fun onDestroy() {
        // Drops a hint show that is still pending, so it cannot run after the activity is
        // destroyed.
        binding.hintTv.removeCallbacks(showHint)
        super.onDestroy()
        // Unregisters the listener from both the magnetic field and rotation vector sensors at
        // once.
        sensorManager.unregisterListener(sensorListener)
    }

}
