/*
 * Tracks GNSS speed, position, signal quality, satellite count and optionally a street address,
 * and publishes them through one shared GpsTestSpeedEntity via LiveData. start obtains the
 * LocationManager and registers a GNSS status callback and a location listener; stop unregisters
 * both. Each location fix updates position, altitude, signal label and speeds, while satellite
 * status updates only the satellite count. The speed samples and the locating flag are reset or
 * set on each start.
 */
package com.fenrelor.ui.viewmodel

import android.annotation.SuppressLint
import android.content.Context
import android.location.Address
import android.location.Geocoder
import android.location.GnssStatus
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Build
import androidx.annotation.StringRes
import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ThreadUtils
import com.fenrelor.R
import com.fenrelor.app.MainApplication
import com.fenrelor.entities.GpsTestSpeedEntity
import com.fenrelor.ui.viewmodel.base.BaseViewModel
import app.util.LogUtil
import java.util.Locale
import kotlin.math.ceil

class GpsTestSpeedViewModel : BaseViewModel() {

    /**
     * Every raw Location.speed is multiplied by this and rounded up, e.g. 2.0 × 3.733333 = 7.47 →
     * 8.
     */
    private var speedFactor: Double = 3.733333

    val entityLiveData: MutableLiveData<GpsTestSpeedEntity> by lazy {
        MutableLiveData()
    }

    /**
     * Samples since the latest start; max and average speeds are computed over this whole list.
     */
    private val speedSamples: MutableList<Float> by lazy {
        ArrayList()
    }

    /**
     * One instance is mutated and re-posted, so observers always receive the same object
     * reference.
     */
    private val entity: GpsTestSpeedEntity by lazy {
        GpsTestSpeedEntity()
    }

    fun stop() {
        locationManager?.unregisterGnssStatusCallback(gnssCallback)
        locationManager?.removeUpdates(locationListener)
        // Dropping the manager lets a later start fetch a fresh one and re-register both
        // callbacks.
        locationManager = null
    }

    @SuppressLint("MissingPermission")
    fun start(provider: String = LocationManager.GPS_PROVIDER, locating: Boolean = false) {
        this.locating = locating
        speedSamples.clear()
        locationManager = MainApplication.getInstance().getSystemService(Context.LOCATION_SERVICE) as LocationManager
        locationManager?.getProviders(true)?.forEach {
            LogUtil.logInfoDefault("提供商：$it")
        }
        locationManager?.registerGnssStatusCallback(
            gnssCallback,
            ThreadUtils.getMainHandler()
        )
        // Fixes are requested at most every 100 ms and only after moving at least 1 m.
        locationManager?.requestLocationUpdates(provider, 100, 1f, locationListener)
    }

    private var locationManager: LocationManager? = null

    private val locationListener: LocationListener = object : LocationListener {
        override fun onLocationChanged(location: Location) {
            LogUtil.logInfoDefault("位置信息：$location")
            val cur = location.speed
            LogUtil.logInfoDefault("当前速度：$cur")

            if (locating) {
                // 经纬度转为地址
                updateAddress(location.latitude, location.longitude)
            }

            entity.lat = location.latitude
            entity.lng = location.longitude
            entity.altitude = ceil(location.altitude).toInt()

            // Accuracy is truncated to Int first, so 0.5 m becomes 0 and maps to unknown.
            val gpsSignalStringRes = toSignalStringRes(location.accuracy.toInt())
            entity.gpsSignal = StringUtils.getString(gpsSignalStringRes)
            // With an unknown signal the current speed is forced to 0 rather than trusting the
            // reading.
            entity.curSpeed =
                if (gpsSignalStringRes == R.string.gps_test_speed_unknown) 0
                else ceil(cur * speedFactor).toInt()

            // Only positive speeds with a known signal are sampled, so stationary or poor fixes
            // never lower the average; samples [2, 4] give an average of 3, and 3 × 3.733333 =
            // 11.2, which rounds up to 12.
            if (cur > 0 && gpsSignalStringRes != R.string.gps_test_speed_unknown) {
                speedSamples.add(cur)
                val max = speedSamples.maxOrNull() ?: 0f
                val average = speedSamples.average()
                entity.maxSpeed = ceil(max * speedFactor).toInt()
                entity.averageSpeed = ceil(average * speedFactor).toInt()
            }

            entity.run {
                entityLiveData.postValue(this)
            }
        }
    }

    private val gnssCallback: GnssStatus.Callback = object : GnssStatus.Callback() {
        override fun onStarted() {}
        override fun onStopped() {}
        override fun onFirstFix(ttffMillis: Int) {}
        @SuppressLint("SetTextI18n")
        override fun onSatelliteStatusChanged(status: GnssStatus) {
            // Satellite count is posted independently of location fixes, whenever GNSS status
            // changes.
            entity.satelliteCount = status.satelliteCount
            entityLiveData.postValue(entity)
        }
    }

    @StringRes
    private fun toSignalStringRes(accuracy: Int): Int {
        // The first matching branch wins, so 25 is good; 0, negatives and anything above 90 are
        // unknown.
        return when (accuracy) {
            in 1..25 -> R.string.gps_test_speed_good
            in 25..90 -> R.string.gps_test_speed_bad
            else -> R.string.gps_test_speed_unknown
        }
    }

    private var locating = false

    /**
     * Writes addressFull on the shared entity without posting it; the value reaches observers with
     * the next posted update.
     */
    private fun updateAddress(lat: Double, lng: Double) {
        try {
            val geocoder = Geocoder(MainApplication.getInstance(), Locale.getDefault())
            // On API 33 and above the lookup is asynchronous, so the address may arrive after this
            // fix was already posted.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                geocoder.getFromLocation(lat, lng, 1) { addresses ->
                    if (addresses.isNotEmpty()) {
                        val address = addresses[0]
                        val addressFull = address.getAddressLine(0)
                        entity.addressFull = addressFull
                    } else {
                        LogUtil.logErrorDefault("13以上坐标转地址为空")
                    }
                }
            } else {
                // Below API 33 this call blocks the thread that delivered the fix.
                val addresses: MutableList<Address>? = geocoder.getFromLocation(lat, lng, 1)
                if (!addresses.isNullOrEmpty()) {
                    val address = addresses[0]
                    val addressFull = address.getAddressLine(0)
                    entity.addressFull = addressFull
                } else {
                    LogUtil.logErrorDefault("坐标转地址为空")
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtil.logErrorDefault("坐标转地址错误：${e.message}")
        }
    }
}
