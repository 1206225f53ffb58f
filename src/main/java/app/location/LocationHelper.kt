/*
 * Wraps an AMap location client behind chained setters. setInterval, setLocationListener and
 * setOnceLocation only store values; start creates a client, applies options built from those
 * values and begins locating. Options are read only inside start, so setters called after it take
 * effect only when start runs again. destroy stops and releases the client and nulls it, after
 * which startLocation and stopLocation do nothing until start is called.
 */
package app.location

import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationClientOption.AMapLocationMode
import com.amap.api.location.AMapLocationClientOption.AMapLocationProtocol
import com.amap.api.location.AMapLocationClientOption.GeoLanguage
import com.amap.api.location.AMapLocationListener
import com.fenrelor.app.MainApplication

class LocationHelper {
    private var client: AMapLocationClient? = null

    private var locationListener: AMapLocationListener? = null

    private var onceLocation = false

    /**
     * Milliseconds between fixes, 3000 by default; it is passed to the option on every start.
     */
    private var intervalMs = 3000L

    private var locationMode = AMapLocationMode.Hight_Accuracy

    fun setInterval(interval: Long):LocationHelper{
        intervalMs = interval
        return this
    }

    fun setLocationListener(listener: AMapLocationListener?): LocationHelper{
        locationListener = listener
        return this
    }

    fun setOnceLocation(isOnce: Boolean):LocationHelper{
        onceLocation = isOnce
        return this
    }

    /**
     * This does nothing before start or after destroy, because client is null then.
     */
    fun startLocation() {
        client?.startLocation()
    }

    fun stopLocation(){
        client?.stopLocation()
    }

    /**
     * Each call builds a new client on the application instance and starts it at once.
     */
    fun start():LocationHelper{
        client = AMapLocationClient(MainApplication.getInstance())
        client?.setLocationOption(getLocationOption())
        client?.setLocationListener(locationListener)
        startLocation()
        return this
    }

    fun destroy() {
        stopLocation()
        client?.onDestroy()
        client = null
    }

    private fun getLocationOption():AMapLocationClientOption {
        val option = AMapLocationClientOption()
        option.setLocationMode(locationMode)
        option.setGpsFirst(false)
        // Network requests made for location time out after 20000 ms.
        option.setHttpTimeOut(20000L)
        option.setInterval(this.intervalMs)
        option.setNeedAddress(true)
        option.setOnceLocation(onceLocation)
        option.setOnceLocationLatest(false)
        // This is a static setter on the option class, so it applies process-wide rather than to
        // this option object.
        AMapLocationClientOption.setLocationProtocol(AMapLocationProtocol.HTTP)
        option.setSensorEnable(true)
        option.setWifiScan(true)
        // Cached locations are allowed, so a fix may come from the cache.
        option.setLocationCacheEnable(true)
        option.setGeoLanguage(GeoLanguage.DEFAULT)
        return option
    }


}
