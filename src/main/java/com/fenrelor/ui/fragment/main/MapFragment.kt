/*
 * Shows a map centred on the user, fetches the people near that position and draws them as
 * clustered markers. onViewCreated sets up the MapView. onMapLoaded restores the last saved
 * position and then asks for location permission. startLocating takes a single fix and saves it.
 * With no data yet it asks the server for a file URL, downloads that file, parses it into the
 * companion personList and builds a ClusterManager on the main thread; otherwise it redraws the
 * list it already has. Tapping a cluster zooms to it, and for a single person a bottom panel
 * opens; a search pans to the first matching name.
 */
package com.fenrelor.ui.fragment.main

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.animation.AnimationUtils
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.amap.api.location.AMapLocation
import com.amap.api.maps.AMap
import com.amap.api.maps.AMapUtils
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapView
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.LatLngBounds
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MyLocationStyle
import com.fenrelor.R
import com.fenrelor.entities.MapPersonEntity
import com.fenrelor.ui.fragment.BaseFragment

import app.location.LocationHelper
import app.location.LocationListener
import app.location.cluster.ClusterClickListener
import app.location.cluster.ClusterIconProvider
import app.location.cluster.ClusterItem
import app.location.cluster.ClusterManager
import app.util.AppUtil
import app.util.KvStore
import app.util.LogUtil
import app.util.ToastUtil
import app.db.repo.UserInfoManager
import app.net.HttpClient
import app.net.api.AppApi
import app.net.callback.EntityCallback
import app.net.callback.FileDownloadCallback
import app.permission.PermissionHelper
import app.permission.PermissionListener
import app.utils.file.FileUtil
import app.utils.file.PathUtil
import app.image.glide.ImageLoadHelper

import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SizeUtils
import com.google.gson.reflect.TypeToken

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.json.JSONObject

import java.util.HashMap

/**
 * The fragment registers itself as the click, map-loaded, cluster-click, icon-provider and
 * editor-action listener, so all of these callbacks meet in this one class.
 */
class MapFragment : BaseFragment(), View.OnClickListener, AMap.OnMapLoadedListener,
    ClusterClickListener,
    ClusterIconProvider, TextView.OnEditorActionListener {
    companion object {
        private const val TAG = "MapFragment"
        /**
         * Lives in the companion, so every MapFragment in the process shares it and it outlives
         * any one fragment. While it is non-null, a new location fix redraws this list instead of
         * calling the server again.
         */
        private var personList: List<MapPersonEntity>? = null
    }

    private lateinit var mMapView: MapView
    private lateinit var mInputNameET: EditText
    private lateinit var mCurrentLocationIB: ImageButton
    private lateinit var mPersonRLayout: RelativeLayout
    private lateinit var mAvatarIV: ImageView
    private lateinit var nNameTV: TextView
    private lateinit var mDistanceTV: TextView
    /**
     * Replaced by a new helper, with the old one destroyed, on each startLocating call; it is also
     * destroyed and cleared in onDestroy.
     */
    private var mGapLocation: LocationHelper? = null
    /**
     * Latest fix from onLocation, null until the first one arrives. The location button and the
     * distance text depend on it, and moveLocation ignores null, so the button does nothing before
     * a fix.
     */
    private var mLatLng: LatLng? = null
    private var clusterManager: ClusterManager? = null
    /**
     * Clustering radius in dp, converted to pixels before it is passed to ClusterManager.
     */
    private val rangeDistocance = 100
    /**
     * Icon cache keyed by marker state: key 1 holds the single-person icon and key 2 holds the
     * icon for every other state. getMarkerIcon fills it lazily.
     */
    private val mSetCachePath: MutableMap<Int, Drawable> = HashMap()
    override fun getLayoutId(): Int = R.layout.fragment_map

    override fun initData(rootView: View) {
        mInputNameET = rootView.findViewById(R.id.map_input_name_et)
        mCurrentLocationIB = rootView.findViewById(R.id.map_current_location_iv)
        mPersonRLayout = rootView.findViewById(R.id.person_rl)
        mAvatarIV = rootView.findViewById(R.id.avatar_iv)
        nNameTV = rootView.findViewById(R.id.name_tv)
        mDistanceTV = rootView.findViewById(R.id.distance_tv)
        val closeBuutton = rootView.findViewById<ImageButton>(R.id.close_ib)
        mInputNameET.setOnEditorActionListener(this)
        mCurrentLocationIB.setOnClickListener(this)
        closeBuutton.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.map_current_location_iv -> {
                moveLocation(mLatLng)
            }

            R.id.close_ib -> {
                setPersonLayoutVisibility(View.GONE)
            }
        }
    }

    /**
     * mMapView is assigned here and nowhere else, so the MapView lifecycle calls in onResume,
     * onPause and onSaveInstanceState rely on this running first.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mMapView = view.findViewById(R.id.map_view)
        mMapView.onCreate(savedInstanceState)
        mMapView.map.setOnMapLoadedListener(this)
        mMapView.map.isMyLocationEnabled = true
        // Same 18.5 zoom that moveLocation uses, so the first view matches later recentring.
        mMapView.map.moveCamera(CameraUpdateFactory.zoomTo(18.5f))
        /** 设置定位样式 **/
        val myLocationStyle = MyLocationStyle()
        myLocationStyle.myLocationType(5)
        myLocationStyle.myLocationIcon(
            BitmapDescriptorFactory.fromResource(R.mipmap.ic_main_map_direction)
        )
        myLocationStyle.strokeColor(AppUtil.getColor(R.color.blue_00_color))
        myLocationStyle.radiusFillColor(AppUtil.getColor(R.color.blue_00_90_color))
        myLocationStyle.strokeWidth(2.5f)
        myLocationStyle.interval(1000)
        mMapView.map.myLocationStyle = myLocationStyle
        mMapView.map.uiSettings.isZoomControlsEnabled = false
    }

    override fun onResume() {
        super.onResume()
        mMapView.onResume()
        LogUtil.logInfo(TAG, "onResume 显示地图")
    }

    override fun onPause() {
        super.onPause()
        mMapView.onPause()
        LogUtil.logInfo(TAG, "onPause 地图暂停")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mMapView.onSaveInstanceState(outState)
    }

    /**
     * Destroys the location helper and the cluster manager before the map they draw on. The
     * isInitialized guard covers a fragment destroyed before onViewCreated assigned mMapView.
     */
    override fun onDestroy() {
        super.onDestroy()
        LogUtil.logInfo(TAG, "onDestroy 地图销毁")
        mGapLocation?.destroy()
        clusterManager?.release()
        if (::mMapView.isInitialized) mMapView.onDestroy()
        mGapLocation = null
        mLatLng = null
    }

    /**
     * Reads the "lat,lon" text written in onLocation, e.g. "31.2,121.4" becomes LatLng(31.2,
     * 121.4), so the camera jumps to the last known place before a fresh fix arrives. An empty
     * value skips straight to the permission step.
     */
    override fun onMapLoaded() {
        val lastLocationStr = KvStore.getString("currentLocation")
        if (!TextUtils.isEmpty(lastLocationStr)) {
            val split = lastLocationStr.split(",")
            moveLocation(
                LatLng(
                    split[0].toDouble(), split[1].toDouble()
                )
            )
        }
        ensurePermissionsThenLocate()
    }

    /**
     * Downloads the person list into a fixed file in internal storage, which is overwritten on
     * each call. If the file cannot be created, no request is made.
     */
    private fun downloadMapPersonData(fileUrl: String) {
        val path = PathUtil.getInternalFilesPath() + "/MapPersonList.txt"
        if (!FileUtil.createFileIfNeeded(path)) {
            return
        }
        HttpClient.instance
            .get(fileUrl, MapFileDownloadCallback(path, this))
    }

    /**
     * Subclass that captures the generic type List<MapPersonEntity> so Gson can build a typed list
     * at runtime.
     */
    private class MapPersonListType : TypeToken<List<MapPersonEntity>>()

    /**
     * Keeps a reference to the fragment so that after a download it can store the parsed list and
     * trigger drawing.
     */
    private class MapFileDownloadCallback(path: String, fragment: MapFragment) :
        FileDownloadCallback(path) {
        private val mPath = path
        private val mMapFragment: MapFragment = fragment

        override fun onDownloadSuccess(path: String) {
            // Runs in the fragment's coroutine scope; the file read and Gson parsing happen on the
            // IO dispatcher. The file is read from mPath, the path given at construction.
            mMapFragment.launch {
                async(Dispatchers.IO) {
                    val mapPersonListType = GsonUtils.fromJson<List<MapPersonEntity>>(
                        FileIOUtils.readFile2String(mPath), MapPersonListType().type
                    )
                    // Written from an IO thread; buildClusterLayer reads it later on the main
                    // thread.
                    personList = mapPersonListType
                    mMapFragment.renderClusters(mPath)
                }
            }
        }

        /**
         * On failure personList stays null, so the next location fix requests the data again.
         */
        override fun onFail(code: Int, msg: String?) {
            // 下载失败时不做处理
        }
    }

    /**
     * Callers include the IO download coroutine, so this hops to the main thread before the
     * cluster layer touches the map.
     */
    private fun renderClusters(path: String = "") {
        launch(Dispatchers.Main) {
            buildClusterLayer()
        }
    }

    /**
     * Returns silently when there is no data. Otherwise it builds a new ClusterManager over the
     * whole shared list and replaces the clusterManager field.
     */
    private fun buildClusterLayer() {
        val persons = personList
        if (persons == null) return
        val map = mMapView.map
        clusterManager = ClusterManager(
            map,
            persons,
            SizeUtils.dp2px(rangeDistocance.toFloat()),
            activity
        )
        clusterManager?.setClusterClickListener(this)
        clusterManager?.setIconProvider(this)
    }

    /**
     * State 1 gets the single-person icon and any other state gets the aggregate icon. Each icon
     * is loaded once and then reused from mSetCachePath; the !! throws if the resource cannot be
     * loaded.
     */
    override fun getMarkerIcon(mState: Int): Drawable {
        if (mState == 1) {
            var cacheDrawable: Drawable? = mSetCachePath[1]
            if (cacheDrawable == null) {
                cacheDrawable =
                    AppUtil.getDrawable(R.mipmap.ic_main_map_person_normal)!!
                mSetCachePath[1] = cacheDrawable
            }
            return cacheDrawable
        }
        var cacheDrawable: Drawable? = mSetCachePath[2]
        if (cacheDrawable == null) {
            cacheDrawable = AppUtil.getDrawable(R.mipmap.ic_main_map_aggregate)!!
            mSetCachePath[2] = cacheDrawable
        }
        return cacheDrawable
    }

    /**
     * Destroys any earlier helper first so that only one is active, then asks for a single fix.
     */
    private fun startLocating() {
        mGapLocation?.destroy()
        mGapLocation = LocationHelper()
            .setOnceLocation(true)
            .setLocationListener(object : LocationListener {
            override fun onLocation(location: AMapLocation) {
                mLatLng =
                    LatLng(location.latitude, location.longitude)
                // Stored as "lat,lon" so onMapLoaded can split it on the comma next time.
                KvStore.put("currentLocation", "${location.latitude},${location.longitude}")
                moveLocation(mLatLng)
                if (personList == null) {
                    requestNearbyPersons(location.latitude, location.longitude)
                } else {
                    renderClusters()
                }
            }
        }).start()
    }

    /** 移动地点**/
    private fun moveLocation(latLng: LatLng?) {
        if (latLng != null) {
            mMapView.map.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 18.5f))
        }
    }

    /**
     * Zooms so every item in the tapped cluster is on screen, with no padding. Only a cluster of
     * exactly one item opens the info panel and gets its marker icon replaced.
     */
    override fun onClick(marker: Marker?, items: List<ClusterItem>?) {
        if (items == null) return
        val builder = LatLngBounds.builder()
        items.forEach {
            builder.include(it.position)
        }
        mMapView.map.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 0))
        if (items.size != 1) return
        val entity = items[0]
        showClusterInfo(entity)
        setPersonLayoutVisibility(View.VISIBLE)
        launch {
            // The icon is built off the main thread and the result awaited; a null result leaves
            // the marker unchanged.
            val newMarkerIcon = async(Dispatchers.IO) {
                clusterManager?.createMarkerIcon(
                    entity.markerUserId,
                    1,
                    entity.avatarUrl,
                    true
                )
            }.await()
            if (newMarkerIcon != null) {
                marker?.setIcon(newMarkerIcon)
            }
        }
    }

    /**
     * Only MapPersonEntity items fill the panel. The straight-line distance from mLatLng in metres
     * is truncated to an int and shown in km with one decimal, e.g. 1234 m becomes "1.2".
     */
    private fun showClusterInfo(person: ClusterItem) {
        if (person is MapPersonEntity) {
            ImageLoadHelper.loadAvatar(person.icon, mAvatarIV)
            nNameTV.text = person.name
            val distance = AMapUtils.calculateLineDistance(
                mLatLng,
                person.position
            ).toInt()
            val distanceKm = String.format("%.1f", distance / 1000f)
            mDistanceTV.text = getString(R.string.home_map_distance, distanceKm)
        }
    }

    /**
     * Does nothing if the panel is already in the requested state, so the animation is not
     * replayed, or if the fragment is detached. The location button sits 150 dp up while the panel
     * is shown and 10 dp up when it is hidden.
     */
    private fun setPersonLayoutVisibility(visibility: Int) {
        if (mPersonRLayout.visibility == visibility) return
        val activity = activity ?: return
        val layoutParams = mCurrentLocationIB.layoutParams as RelativeLayout.LayoutParams
        if (visibility == View.VISIBLE) {
            mPersonRLayout.startAnimation(
                AnimationUtils.loadAnimation(
                    activity,
                    R.anim.anima_activity_bottom_in
                )
            )
            layoutParams.bottomMargin = SizeUtils.dp2px(150f)
        } else {
            mPersonRLayout.startAnimation(
                AnimationUtils.loadAnimation(
                    activity,
                    R.anim.anima_activity_bottom_out
                )
            )
            layoutParams.bottomMargin = SizeUtils.dp2px(10f)
        }
        mPersonRLayout.visibility = visibility
        // The changed params are assigned back so the new margin takes effect.
        mCurrentLocationIB.layoutParams = layoutParams
    }

    /**
     * Needs a logged-in user; otherwise it shows a toast and stops. The server replies with an
     * entity whose url points to the full list, and an empty url means nothing is downloaded.
     */
    private fun requestNearbyPersons(latitude: Double, longitude: Double) {
        if (!UserInfoManager.isLoggedIn()) {
            ToastUtil.showResToast(R.string.login_account)
            return
        }
        val jsonObject = JSONObject()
            .put("latitude", latitude)
            .put("longitude", longitude)
        AppApi.instance.getMapPerson(jsonObject.toString())
            .subscribe(object : EntityCallback<MapPersonEntity>() {
                override fun onFailure(statusCode: Int, error: String?) {
                    ToastUtil.showToast(error)
                }

                override fun onSuccess(entity: MapPersonEntity?) {
                    entity?.let {
                        if (!TextUtils.isEmpty(it.url)) downloadMapPersonData(entity.url)
                    }
                }
            })
    }

    /**
     * Reacts only to the search action with non-empty trimmed text. The scan runs on IO and only
     * the camera move returns to the main thread. Returning false lets the editor's default
     * handling continue.
     */
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        val word = mInputNameET.text.toString().trim()
        if (actionId == EditorInfo.IME_ACTION_SEARCH && !TextUtils.isEmpty(word)) {
            launch {
                async(Dispatchers.IO) {
                    val persons = personList
                    if (persons != null) {
                        // 只定位到第一个名字匹配的人
                        for (person in persons) {
                            // Case-sensitive substring match; the first hit wins and ends the
                            // loop.
                            if (person.name.contains(word)) {
                                // The bounds hold a single point, so the camera centres on that
                                // person.
                                val bounds = LatLngBounds.builder().include(person.position).build()
                                withContext(Dispatchers.Main) {
                                    mMapView.map.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 0))
                                }
                                break
                            }
                        }
                    }
                }
            }
        }
        return false
    }

    /**
     * Skipped when the fragment is not attached. Permission is requested only while the helper,
     * the fix or the data is still missing, and location starts only once it is granted; no denial
     * callback is overridden here.
     */
    private fun ensurePermissionsThenLocate() {
        if (!isAdded) return
        if (mGapLocation == null || mLatLng == null || personList == null) {
            PermissionHelper.requestFragmentPermissions(
                this,
                PermissionHelper.getLocationPermissions(),
                object : PermissionListener {
                    override fun onSuccess() {
                        super.onSuccess()
                        startLocating()
                    }
                }
            )
        }
    }
}
