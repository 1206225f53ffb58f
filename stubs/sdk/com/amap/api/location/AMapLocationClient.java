// Stand-in for AMap: a location client that hands on to Android's LocationManager (GPS and network providers) and Geocoder.
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * AMap's own client declares Exception in its constructor and will not run until privacy consent
 * is given; this one runs without consent and never reads the stored flags.
 */
public class AMapLocationClient {
    /** Error code of a fix refused for want of the location permission. */
    static final int ERROR_NO_PERMISSION = 12;
    /** Error code when no provider is enabled or no fix came within the time-out. */
    static final int ERROR_NO_FIX = 13;

    private static boolean privacyShown;
    private static boolean privacyAgreed;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;

    private final LocationListener fixListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            deliverFix(location);
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    private final Runnable timeout = new Runnable() {
        @Override
        public void run() {
            if (!started) return;
            if (option.onceLocation) {
                stopLocation();
            } else {
                mainHandler.postDelayed(this, option.httpTimeOut);
            }
            deliver(new AMapLocation(LocationManager.GPS_PROVIDER, ERROR_NO_FIX, "no location fix within " + option.httpTimeOut + " ms"));
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** Nothing is sent anywhere, so the consent flags are only kept. */
    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
        privacyShown = isContains && isShow;
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
        privacyAgreed = isAgree;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        if (option != null) this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    /** Asks the enabled GPS and network providers for fixes; results reach the listener on the main thread. */
    public void startLocation() {
        stopLocation();
        started = true;
        if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            fail(ERROR_NO_PERMISSION, "location permission not granted");
            return;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        List<String> providers = new ArrayList<>();
        if (manager != null) {
            List<String> all = manager.getAllProviders();
            for (String provider : option.gpsFirst
                    ? new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}
                    : new String[]{LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER}) {
                if (all.contains(provider) && manager.isProviderEnabled(provider)) providers.add(provider);
            }
        }
        if (providers.isEmpty()) {
            fail(ERROR_NO_FIX, "no location provider enabled");
            return;
        }
        Location cached = null;
        try {
            for (String provider : providers) {
                manager.requestLocationUpdates(provider, option.interval, 0f, fixListener, Looper.getMainLooper());
                Location last = manager.getLastKnownLocation(provider);
                if (last != null && (cached == null || last.getTime() > cached.getTime())) cached = last;
            }
        } catch (SecurityException e) {
            stopLocation();
            fail(ERROR_NO_PERMISSION, "location permission not granted");
            return;
        }
        // httpTimeOut here bounds the wait for a fix, whereas in AMap it is the time-out of the
        // SDK's network request.
        mainHandler.postDelayed(timeout, option.httpTimeOut);
        if (cached != null && option.locationCacheEnable && !option.onceLocationLatest) {
            final Location fix = cached;
            mainHandler.post(() -> deliverFix(fix));
        }
    }

    public void stopLocation() {
        started = false;
        mainHandler.removeCallbacksAndMessages(null);
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager != null) manager.removeUpdates(fixListener);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private void fail(int code, String info) {
        started = false;
        mainHandler.post(() -> deliver(new AMapLocation(LocationManager.GPS_PROVIDER, code, info)));
    }

    private void deliverFix(Location fix) {
        if (!started) return;
        mainHandler.removeCallbacks(timeout);
        if (option.onceLocation) {
            stopLocation();
        } else {
            mainHandler.postDelayed(timeout, option.httpTimeOut);
        }
        // Coordinates come straight from Android's providers as WGS-84, whereas AMap reports
        // GCJ-02 inside China, so positions here can be offset from what the real SDK returns.
        deliver(new AMapLocation(fix, option.needAddress ? addressOf(fix) : ""));
    }

    private void deliver(AMapLocation location) {
        if (listener != null) listener.onLocationChanged(location);
    }

    private String addressOf(Location fix) {
        if (!Geocoder.isPresent()) return "";
        try {
            List<Address> found = new Geocoder(context).getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
            if (found == null || found.isEmpty()) return "";
            Address address = found.get(0);
            StringBuilder line = new StringBuilder();
            for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                if (address.getAddressLine(i) != null) line.append(address.getAddressLine(i));
            }
            return line.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
