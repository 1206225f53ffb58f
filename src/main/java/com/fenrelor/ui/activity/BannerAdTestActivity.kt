/*
 * Hosts an AMap MapView and forwards each activity lifecycle call (create, resume, pause, save
 * state, destroy) to it, so the map's state follows the activity. It also supplies marker icons to
 * the clustering code through ClusterIconProvider. Two drawables are kept in a small map so that
 * each is looked up only once and then reused. The activity registers itself as the map-loaded
 * listener and as the cluster click listener.
 */
package com.fenrelor.ui.activity

import android.graphics.drawable.Drawable
import android.os.Bundle
import com.amap.api.maps.AMap
import com.amap.api.maps.MapView
import com.amap.api.maps.model.Marker
import com.fenrelor.R
import com.fenrelor.ui.activity.base.BaseActivity
import app.location.cluster.ClusterItem
import app.location.cluster.ClusterClickListener
import app.location.cluster.ClusterIconProvider
import app.util.AppUtil
import java.util.HashMap

class BannerAdTestActivity : BaseActivity(), AMap.OnMapLoadedListener, ClusterIconProvider,
    ClusterClickListener {
    companion object {}

    private val maxCacheSize = 100
    private val drawableCache: HashMap<Int, Drawable?> = HashMap<Int, Drawable?>()
    private lateinit var mapView: MapView
    override fun getLayoutId(): Int {
        return R.layout.activity_banner_ad_test
    }

    override fun initAfterViews() {
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mapView = findViewById(R.id.map_view)
        // MapView must be given onCreate with the same saved-state bundle before its map is used,
        // which is why the map listener is attached only after this call.
        mapView.onCreate(savedInstanceState)
        mapView.map.setOnMapLoadedListener(this)
    }
    override fun onDestroy() {
        super.onDestroy()
        mapView.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        mapView.onPause()
    }

    override fun onResume() {
        super.onResume()
        mapView.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mapView.onSaveInstanceState(outState)
    }

    // Type 1 is a single person marker, every other type uses the aggregate icon
    override fun getMarkerIcon(type: Int): Drawable {
        // Cache keys are 1 for the person icon and 2 for every other type. For example, types 0, 3
        // and 7 all share the single aggregate drawable stored under key 2.
        when (type) {
            1 -> {
                // getOrPut stores the loaded drawable on first use. A stored null counts as
                // absent, so the loader would run again, and the `!!` below requires the drawable
                // to be non-null.
                return drawableCache.getOrPut(1) {
                    AppUtil.instance.getDrawable(R.mipmap.ic_main_map_person_normal)
                }!!
            }
            else -> {
                return drawableCache.getOrPut(2) {
                    AppUtil.instance.getDrawable(R.mipmap.ic_main_map_aggregate)
                }!!
            }
        }
    }

    override fun onMapLoaded() {

    }

    override fun onClick(marker: Marker?, clusterItems: List<ClusterItem>?) {

    }
}
