/*
 * Drives device location for a Tencent map screen. startLocating registers a callback with the
 * Tencent location manager on the main looper. Each fix is copied into one reused Location, handed
 * to whatever listener the map gave locationSource, and posted to locationEvents. The map only
 * supplies that listener after the config from createLocationConfig is applied and the map calls
 * activate. A loading indicator is shown when locating starts and hidden on the first callback,
 * and stopLocating drops the map listener and unregisters the callback.
 */
package com.fenrelor.ui.viewmodel

import android.location.Location
import android.os.Looper
import com.blankj.utilcode.util.StringUtils
import com.fenrelor.R
import com.fenrelor.app.MainApplication
import com.fenrelor.ui.viewmodel.base.BaseViewModel
import com.fenrelor.utils.AppLogger
import com.fenrelor.utils.MultiEventLiveData
import com.tencent.map.geolocation.TencentLocation
import com.tencent.map.geolocation.TencentLocationListener
import com.tencent.map.geolocation.TencentLocationManager
import com.tencent.map.geolocation.TencentLocationRequest
import com.tencent.tencentmap.mapsdk.maps.LocationSource
import com.tencent.tencentmap.mapsdk.maps.model.MyLocationConfig

class TencentLocationViewModel : BaseViewModel() {
    val locationEvents by lazy { MultiEventLiveData<TencentLocation>() }
    private val locationManager by lazy { TencentLocationManager.getInstance(MainApplication.getContext()) }
    /**
     * A single Location instance is changed on every fix, so the map listener receives the same
     * object each time rather than a new one.
     */
    private val lastLocation by lazy { Location("LongPressLocationProvide") }
    private var sourceListener: LocationSource.OnLocationChangedListener? = null
    private var request: TencentLocationRequest? = null
    /**
     * Makes sure the loading indicator is hidden only once per startLocating run, not on every
     * fix.
     */
    private var locationReceived: Boolean = false

    val locationSource = object : LocationSource {
        override fun activate(listener: LocationSource.OnLocationChangedListener?) {
            sourceListener = listener
        }

        override fun deactivate() {}
    }

    private val locationCallback = object : TencentLocationListener {
        override fun onLocationChanged(
            location: TencentLocation?,
            error: Int,
            reason: String?
        ) {
            AppLogger.log("定位信息：$location")
            // This runs even when location is null or error is set, so a failed first callback
            // still ends the loading state.
            if (!locationReceived) {
                locationReceived = true
                showLoading(false)
            }
            location?.let {
                lastLocation.apply {
                    latitude = it.latitude
                    longitude = it.longitude
                    accuracy = it.accuracy.toFloat()
                    bearing = it.direction.toFloat()
                }
                sourceListener?.onLocationChanged(lastLocation)
                locationEvents.postEvent(it)
            }
        }

        override fun onStatusUpdate(name: String?, status: Int, desc: String?) {}
    }

    /**
     * Maps a signal level to a label string; any value outside 1..3, such as 0 or 4, falls back to
     * the unknown label.
     */
    fun getSpeedText(level: Int): String {
        val id = when (level) {
            1 -> R.string.gps_test_speed_bad
            2 -> R.string.gps_test_speed_middle
            3 -> R.string.gps_test_speed_good
            else -> R.string.gps_test_speed_unknown
        }
        return StringUtils.getString(id)
    }

    fun createLocationConfig(): MyLocationConfig {
        return MyLocationConfig.newBuilder().setMyLocationEnabled(true)
            .setLocationSource(locationSource).build()
    }

    fun stopLocating() {
        sourceListener = null
        request = null
        locationManager.removeUpdates(locationCallback)
    }

    fun startLocating() {
        locationReceived = false
        showLoading(true)
        // If create returns null, request stays null and no updates are requested.
        request = TencentLocationRequest.create()?.apply {
            setInterval(1000)
            setRequestLevel(3)
            setAllowGPS(true)
            setAllowDirection(true)
            setIndoorLocationMode(true)
            setLocMode(10)
            setGpsFirst(true)
            locationManager.requestLocationUpdates(this, locationCallback, Looper.getMainLooper())
        }
    }
}
