/*
 * Shows the device's position on an AMap map and in longitude, latitude, altitude and address
 * rows, refreshed every 3 seconds. onCreate creates the map view and waits for the map to load;
 * onMapLoaded then asks for location permission, and only if it is granted does startLocation
 * build a repeating LocationHelper. Each fix moves the map, fills the four rows, rebuilds copyText
 * and enables the bottom copy button, which puts copyText on the clipboard. onPause and onResume
 * pass the pause and resume on to the map, and onDestroy destroys the location client if one was
 * started.
 */
package com.fenrelor.ui.activity.location

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.amap.api.location.AMapLocation
import com.amap.api.maps.AMap
import com.amap.api.maps.model.LatLng
import com.fenrelor.R
import com.fenrelor.ui.activity.base.BaseToolActivity
import com.fenrelor.view.BottomBtnView
import com.fenrelor.view.GaoMapView
import com.fenrelor.view.LocationInfoView
import app.location.LocationHelper
import app.location.LocationListener
import app.permission.PermissionHelper
import app.permission.PermissionListener
import app.util.AppUtil
import app.util.LogUtil
import app.util.ToastUtil

class LocationActivity : BaseToolActivity(), AMap.OnMapLoadedListener {
    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, LocationActivity::class.java))
        }
    }

    override val titleResId: Int
        get() = R.string.location_title

    override fun getLayoutId(): Int
        = R.layout.activity_location

    private lateinit var mGaoMapView: GaoMapView
    private lateinit var mLngView: LocationInfoView
    private lateinit var mLatView: LocationInfoView
    private lateinit var mAltitudeView: LocationInfoView
    private lateinit var mAddressView: LocationInfoView
    private lateinit var mBottomBtnView: BottomBtnView

    /**
     * Stays null until permission is granted and startLocation runs, so onDestroy must use a
     * null-safe call.
     */
    private var locationClient: LocationHelper? = null

    private var altitude = 0.0
    /**
     * Empty until the first fix arrives; onCopyClick ignores clicks while it is empty.
     */
    private var copyText: String = ""

    override fun initAfterViews() {
        mLngView = findViewById(R.id.lng_view)
        mLatView = findViewById(R.id.lat_view)
        mAltitudeView = findViewById(R.id.altitude_view)
        mAddressView = findViewById(R.id.address_view)
        mBottomBtnView = findViewById(R.id.bottom_btn_view)

        mBottomBtnView.setRightText(R.string.location_copy_info)
        // The bottom button's confirm action is the copy action, not a page submit.
        mBottomBtnView.setOnConfirmClickListener { onCopyClick(it) }
    }

    private fun onCopyClick(view: View) {
        if (copyText.isNotEmpty()) {
            AppUtil.copyText(copyText)
            ToastUtil.showResToast(R.string.copy_success)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mGaoMapView = findViewById(R.id.gao_map_view)
        // The AMap MapView must get onCreate with the saved state before the map is used.
        mGaoMapView.mapView.onCreate(savedInstanceState)
        mGaoMapView.setCurLocationVisible(View.GONE)
        // The permission request waits until the map has loaded, so the first fix can move the
        // camera.
        mGaoMapView.getAMap().setOnMapLoadedListener(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        locationClient?.destroy()
    }

    override fun onMapLoaded() {
        // Only onSuccess is overridden, so on denial nothing starts and the rows stay unfilled.
        PermissionHelper.requestLocation(this, object : PermissionListener {
            override fun onSuccess() {
                super.onSuccess()
                startLocation()
            }
        })
    }

    override fun onPause() {
        super.onPause()
        mGaoMapView.pauseMap()
    }

    override fun onResume() {
        super.onResume()
        mGaoMapView.resumeMap()
    }

    private fun startLocation() {
        // With setOnceLocation(false) and a 3000 ms interval, the client keeps reporting until
        // destroy() in onDestroy.
        locationClient = LocationHelper()
            .setOnceLocation(false)
            .setInterval(3000L)
            .setLocationListener(object : LocationListener {
                override fun onLocation(location: AMapLocation) {
                    val latLng = LatLng(location.latitude, location.longitude)
                    altitude = location.altitude

                    mGaoMapView.moveToLocation(latLng)
                    mLngView.setTitleAndValue(R.string.location_lng, location.longitude.toString())
                    mLatView.setTitleAndValue(R.string.location_lat, location.latitude.toString())

                    mAltitudeView.setTitleAndValue(R.string.location_altitude, "${altitude}米")

                    mAddressView.setTitleAndValue(R.string.location_address, location.address)

                    // Joins longitude, latitude, altitude with the meter suffix, and address with
                    // commas, e.g. 120.1, 30.2, 12.5 and an address give
                    // "120.1,30.2,12.5米,<address>".
                    copyText = "${location.longitude},${location.latitude},${location.altitude}米,${location.address}"

                    // The copy button is enabled only once a fix has produced copyText.
                    mBottomBtnView.setRightEnable(true)
                    LogUtil.logInfo(
                        "LocationActivity",
                        "速度=${location.hasSpeed()} ${location.speed}，海拔=${location.hasAltitude()} ${location.altitude} 角度=${location.bearing} ${location.hasBearing()}"
                    )
                }
            }).start()
    }
}
