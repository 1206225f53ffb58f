// Stand-in for AMap: the map of a MapView, keeping camera, markers and settings in memory.
package com.amap.api.maps;

import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps one map's camera, markers, settings and listeners in memory and draws nothing. moveCamera
 * keeps whatever part of the camera an update leaves unset, centres a bounds update on its box,
 * and clamps the zoom to 3–20. loaded() fires the loaded listener at most once per map.
 */
public class AMap {
    private static final float MIN_ZOOM = 3f;
    private static final float MAX_ZOOM = 20f;
    private static final double TILE_PX = 256.0;

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private final MapView view;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new CopyOnWriteArrayList<>();
    private volatile CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), 10f);
    private OnMapLoadedListener loadedListener;
    private OnMarkerClickListener markerClickListener;
    private boolean isLoaded;
    private boolean myLocationEnabled;
    private MyLocationStyle myLocationStyle = new MyLocationStyle();

    AMap(MapView view) {
        this.view = view;
    }

    /** Called once the map has loaded, or soon after being set on a map that already has. */
    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        loadedListener = listener;
        if (isLoaded && listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> {
                if (loadedListener == listener) listener.onMapLoaded();
            });
        }
    }

    /** Taps on markers go to this listener. */
    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public MyLocationStyle getMyLocationStyle() {
        return myLocationStyle;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public void moveCamera(CameraUpdate update) {
        CameraPosition now = cameraPosition;
        LatLng target = update.target != null ? update.target : now.target;
        float zoom = Float.isNaN(update.zoom) ? now.zoom : update.zoom;
        if (update.bounds != null) {
            LatLngBounds b = update.bounds;
            target = new LatLng((b.southwest.latitude + b.northeast.latitude) / 2,
                    (b.southwest.longitude + b.northeast.longitude) / 2);
            zoom = fitZoom(b, update.padding, zoom);
        }
        cameraPosition = new CameraPosition(target, Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom)));
    }

    /** No animation is drawn: the camera is where it ends at once. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(markers, options);
        markers.add(marker);
        return marker;
    }

    /** The markers on the map. */
    public List<Marker> getMapScreenMarkers() {
        // Gives every marker that was added, whether or not it lies in view, unlike AMap, which
        // gives only the markers on the visible screen.
        return new ArrayList<>(markers);
    }

    void loaded() {
        if (isLoaded) return;
        isLoaded = true;
        if (loadedListener != null) loadedListener.onMapLoaded();
    }

    void destroy() {
        markers.clear();
        loadedListener = null;
    }

    /** Web-Mercator zoom at which the box fills the view less padding; the old zoom while the view has no size. */
    private float fitZoom(LatLngBounds b, int padding, float fallback) {
        double width = view.getWidth() - 2.0 * padding;
        double height = view.getHeight() - 2.0 * padding;
        if (width <= 0 || height <= 0) return fallback;
        double dx = (b.northeast.longitude - b.southwest.longitude) / 360.0;
        double dy = Math.abs(mercatorY(b.northeast.latitude) - mercatorY(b.southwest.latitude));
        double zx = dx > 0 ? log2(width / (TILE_PX * dx)) : MAX_ZOOM;
        double zy = dy > 0 ? log2(height / (TILE_PX * dy)) : MAX_ZOOM;
        return (float) Math.min(zx, zy);
    }

    private static double mercatorY(double latitude) {
        double sin = Math.sin(Math.toRadians(Math.max(-85.0511, Math.min(85.0511, latitude))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    private static double log2(double v) {
        return Math.log(v) / Math.log(2);
    }
}
