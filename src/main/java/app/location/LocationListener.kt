/*
 * Adapts the AMap callback into success and failure calls: a fix with error code 0 goes to
 * onLocation, and anything else, including a null location, goes to onFailure, whose default body
 * is empty.
 */
package app.location

import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationListener
import app.util.LogUtil

interface LocationListener : AMapLocationListener {
    fun onLocation(location: AMapLocation)

    fun onFailure(errorCode: Int, errorMsg: String) {
    }

    override fun onLocationChanged(aMapLocation: AMapLocation?) {
        if (aMapLocation != null && aMapLocation.errorCode == 0) {
            onLocation(aMapLocation)
            LogUtil.instance.logInfo("OnLocationListener", "高德地图定位成功： $aMapLocation")
        } else {
            // A null location is reported as code 0 with an empty message, so onFailure receiving
            // 0 means no location object arrived.
            onFailure(aMapLocation?.errorCode ?: 0, aMapLocation?.errorInfo ?: "")
            LogUtil.instance.logError("OnLocationListener", "高德地图定位失败 ${aMapLocation?.errorCode}  ${aMapLocation?.errorInfo}")
        }
    }

    companion object {}
}
