/*
 * Wraps an AMap MapView in a card and adds a button that recenters the camera. On construction the
 * map shows the device's own location with a custom icon and accuracy circle, refreshed every 1000
 * ms, at zoom 18.5, with the zoom controls hidden. Callers keep currentLatLng up to date, the
 * button animates the camera to that value, and the owner forwards pause and resume to the
 * MapView.
 */
package com.fenrelor.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import androidx.cardview.widget.CardView
import app.util.AppUtil
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapView
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.MyLocationStyle
import com.fenrelor.R

class GaoMapView constructor(context: Context, attributeSet: AttributeSet) : CardView(context, attributeSet),
    View.OnClickListener {
    lateinit var mapView: MapView
    private lateinit var locationButton: ImageButton
    /**
     * Written by callers; the button reads it when tapped, and while it is null a tap does
     * nothing.
     */
    var currentLatLng: LatLng? = null

    fun getAMap(): AMap {
        return mapView.map
    }

    private fun initMap() {
        mapView.map.isMyLocationEnabled = true
        // Zoom 18.5 here matches the zoom used by moveToLocation, so recentering does not change
        // the zoom level the map opened with.
        mapView.map.moveCamera(CameraUpdateFactory.zoomTo(18.5f))
        val myLocationStyle = MyLocationStyle()
        myLocationStyle.myLocationType(5)
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_main_map_direction))
        myLocationStyle.strokeColor(AppUtil.getColor(R.color.blue_00_color))
        myLocationStyle.radiusFillColor(AppUtil.getColor(R.color.blue_00_90_color))
        myLocationStyle.strokeWidth(2.5f)
        //1秒1次定位
        myLocationStyle.interval(1000)
        mapView.map.myLocationStyle = myLocationStyle
        mapView.map.uiSettings.isZoomControlsEnabled = false
    }

    //移动视角
    fun moveToLocation(lng: LatLng?) {
        // A null position is ignored; otherwise the camera animates to that point at zoom 18.5.
        lng?.let {
            val latLngZoom = CameraUpdateFactory.newLatLngZoom(lng, 18.5f)
            mapView.map.animateCamera(latLngZoom)
        }
    }

    /**
     * Forwards the host's lifecycle to the MapView, so the owner must call this and resumeMap from
     * its own pause and resume.
     */
    fun pauseMap() {
        mapView.onPause()
    }

    fun resumeMap() {
        mapView.onResume()
    }

    override fun onClick(v: View?) {
        moveToLocation(currentLatLng)
    }

    /**
     * Takes a View visibility constant (VISIBLE, INVISIBLE or GONE), not a Boolean.
     */
    fun setCurLocationVisible(visible: Int) {
        locationButton.visibility = visible
    }

    init {
        FrameLayout.inflate(context, R.layout.layout_gao_map_view, this)
        mapView = findViewById(R.id.map_view)
        locationButton = findViewById(R.id.map_current_location_ib)
        locationButton.setOnClickListener(this)
        // initMap runs last, after the map view is bound and the button listener is set.
        initMap()
    }
}
