/*
 * Robolectric tests for the location screen and the map fragment, each using the app's
 * LocationManager with GPS switched on in its shadow and fed simulated fixes. The first test
 * grants the permissions, opens tool 1021, reads the longitude, latitude and altitude shown,
 * copies them to the clipboard and then checks that a later fix replaces them. The second denies
 * the permission request and expects a dialog, no coordinates shown and no update listeners
 * registered. The third logs in, clears the stored location and the fragment's static person list,
 * then checks the saved location, the marker count, a marker tap and a name search.
 */
package com.fenrelor.device

import android.Manifest
import android.app.Application
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.util.KvStore
import com.amap.api.maps.AMap
import com.amap.api.maps.MapView
import com.amap.api.maps.model.LatLng
import com.fenrelor.R
import com.fenrelor.TestHost
import com.fenrelor.ui.activity.location.LocationActivity
import com.fenrelor.ui.fragment.main.MapFragment
import com.fenrelor.view.LocationInfoView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** My location from a fix set on the device (and refused permission); nearby users on the map. */
@RunWith(RobolectricTestRunner::class)
class LocationTest {
    /**
     * Granted together in the tests that expect a fix; the body sensor permission sits beside the
     * two location ones, and the refusal test grants none of them.
     */
    private val locationPermissions = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.BODY_SENSORS)

    /**
     * Switches location and the GPS provider on in the manager's shadow, so GPS counts as
     * available to the screen under test, and returns the manager so fixes can be simulated on it.
     */
    private fun device(app: Application): LocationManager {
        val manager = app.getSystemService(LocationManager::class.java)
        shadowOf(manager).setLocationEnabled(true)
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        return manager
    }

    /**
     * Builds a GPS fix with 5 m accuracy, stamped with both the current wall-clock time and the
     * elapsed realtime, as a fix just taken would be.
     */
    private fun fix(lat: Double, lng: Double, alt: Double) = Location(LocationManager.GPS_PROVIDER).apply {
        latitude = lat; longitude = lng; altitude = alt; time = System.currentTimeMillis(); accuracy = 5f
        elapsedRealtimeNanos = android.os.SystemClock.elapsedRealtimeNanos()
    }

    /**
     * Finds one LocationInfoView by id in the activity and returns the text of its
     * location_value_tv child.
     */
    private fun value(activity: LocationActivity, id: Int) =
        activity.findViewById<LocationInfoView>(id).findViewById<TextView>(R.id.location_value_tv).text.toString()

    /**
     * The values are compared as shown strings: 39.9087 and 116.3975 come back unchanged, the
     * altitude 44.5 gains the 米 suffix, and the copy button joins all three with a comma after
     * each, including the last.
     */
    @Test
    fun showsAndCopiesTheDevicesFix() {
        val app = TestHost.prepare()
        shadowOf(app).grantPermissions(*locationPermissions)
        val manager = device(app)
        val intent = Tools.open(1021)
        // Tool 1021 must resolve to LocationActivity, or the rest of the test would drive a
        // different screen.
        assertEquals(LocationActivity::class.java.name, intent.component!!.className)
        val activity = Robolectric.buildActivity(LocationActivity::class.java, intent).setup().get()
        TestHost.settle(1)
        // The fix is sent only after the activity has been set up and settled once.
        shadowOf(manager).simulateLocation(fix(39.9087, 116.3975, 44.5))
        // The condition handed to settle is the longitude text becoming non-empty; the assertions
        // read the views only after that call.
        TestHost.settle(2) { value(activity, R.id.lng_view).isNotEmpty() }

        assertEquals("116.3975", value(activity, R.id.lng_view))
        assertEquals("39.9087", value(activity, R.id.lat_view))
        assertEquals("44.5米", value(activity, R.id.altitude_view))
        activity.findViewById<View>(R.id.bottom_btn_view).findViewById<Button>(R.id.right_btn).performClick()
        assertEquals("116.3975,39.9087,44.5米,", Tools.clipboard(app).primaryClip!!.getItemAt(0).text.toString())

        // the next fix, after the 3 s interval, replaces the shown one
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3))
        shadowOf(manager).simulateLocation(fix(39.9100, 116.4000, 50.0))
        // 39.9100 and 116.4000 are expected back as 39.91 and 116.4, so the shown text drops
        // trailing zeros; the wait keys on the latitude reaching that string.
        TestHost.settle(2) { value(activity, R.id.lat_view) == "39.91" }
        assertEquals("116.4", value(activity, R.id.lng_view))
    }

    /**
     * Nothing is granted here, so the activity is expected to ask for the permissions when it
     * starts.
     */
    @Test
    fun refusedPermissionShowsNoLocation() {
        val app = TestHost.prepare()
        val manager = device(app)
        // the device's permission groups, which the "allow in Settings" dialog names
        for ((group, icon) in listOf("android.permission-group.LOCATION" to android.R.drawable.ic_menu_mylocation, "android.permission-group.SENSORS" to android.R.drawable.ic_menu_compass))
            // Each group is registered through the package manager's shadow with a placeholder
            // label, a platform icon and the android package, so lookups by group name find it.
            shadowOf(app.packageManager).addPermissionGroupInfo(android.content.pm.PermissionGroupInfo().apply { name = group; labelRes = android.R.string.untitled; this.icon = icon; packageName = "android" })
        val activity = Robolectric.buildActivity(LocationActivity::class.java, Tools.open(1021)).setup().get()
        // Waits until the activity has issued a permission request, which the shadow records as
        // lastRequestedPermission.
        TestHost.settle(1) { shadowOf(activity).lastRequestedPermission != null }
        val request = shadowOf(activity).lastRequestedPermission
        assertTrue(request.requestedPermissions.contains(Manifest.permission.ACCESS_FINE_LOCATION))
        // Answers the recorded request with its own request code and denies every permission it
        // asked for.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
        TestHost.settle(1)
        // the user is sent to the settings instead, and no location is asked for
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing)
        // A fix sent after the refusal must not reach the screen: the longitude holds no 116 and
        // the manager has no update listeners.
        shadowOf(manager).simulateLocation(fix(39.9087, 116.3975, 44.5))
        TestHost.settle(1)
        assertFalse(value(activity, R.id.lng_view).contains("116"))
        assertTrue(shadowOf(manager).locationUpdateListeners.isEmpty())
    }

    @Test
    fun nearbyUsersAreClusteredOnTheMap() {
        val app = TestHost.prepare()
        TestHost.login()
        // The stored location is emptied, so the check below passes only if the fragment writes
        // the new fix.
        KvStore.put("currentLocation", "")
        // Sets the fragment's static personList to null through reflection, so a list kept from an
        // earlier test in the same process is not reused.
        MapFragment::class.java.getDeclaredField("personList").apply { isAccessible = true }.set(null, null)
        shadowOf(app).grantPermissions(*locationPermissions)
        val manager = device(app)
        // The fragment sits in a plain FragmentActivity and is added with commitNow, so its view
        // exists when requireView is called on the next lines.
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = MapFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val view = fragment.requireView()
        val map = view.findViewById<MapView>(R.id.map_view).map
        TestHost.settle(1)
        shadowOf(manager).simulateLocation(fix(39.9088, 116.3976, 40.0))
        // Two markers are expected: one shared by the close pair and one for the single user.
        TestHost.settle(8) { map.mapScreenMarkers.size == 2 }

        // two neighbours close together share one marker, the one across town has their own; the far city is left out
        assertEquals("39.9088,116.3976", KvStore.getString("currentLocation"))
        assertEquals(2, map.mapScreenMarkers.size)
        // The single user's marker is picked as the one north of latitude 39.99.
        val single = map.mapScreenMarkers.first { it.position.latitude > 39.99 }
        // The map's click listener is read from its private field, so the tap runs the fragment's
        // handler directly instead of going through a touch.
        val tap = AMap::class.java.getDeclaredField("markerClickListener").apply { isAccessible = true }.get(map) as AMap.OnMarkerClickListener
        tap.onMarkerClick(single)
        TestHost.settle(1)
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.person_rl).visibility)
        assertEquals("Chen Yu", view.findViewById<TextView>(R.id.name_tv).text.toString())
        // The distance is expected to be 11.9 formatted to one decimal inside the
        // home_map_distance string; formatting it with the same %.1f here keeps the locale's
        // decimal mark in step.
        assertEquals(app.getString(R.string.home_map_distance, String.format("%.1f", 11.9f)), view.findViewById<TextView>(R.id.distance_tv).text.toString())

        // searching a name moves the map to that person
        val search = view.findViewById<EditText>(R.id.map_input_name_et)
        search.setText("Zhao")
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // The search is fired as an editor action, and the camera is expected to centre on
        // 39.9088, 116.3977; comparing the LatLng strings checks both coordinates at once.
        TestHost.settle(1) { map.cameraPosition.target.latitude == 39.9088 && map.cameraPosition.target.longitude == 116.3977 }
        assertEquals(LatLng(39.9088, 116.3977).toString(), map.cameraPosition.target.toString())
    }
}
