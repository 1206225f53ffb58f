// Stand-in for AMap: a location fix (an android.location.Location plus error code, error text and address).
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    private int errorCode;
    private String errorInfo = "";
    private String address = "";

    AMapLocation(Location fix, String address) {
        super(fix);
        this.address = address;
    }

    AMapLocation(String provider, int errorCode, String errorInfo) {
        super(provider);
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
    }

    /** 0 on success. */
    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    /** The first address line from Android's Geocoder, or "" where there is none. */
    public String getAddress() {
        return address;
    }

    @Override
    public String toString() {
        return "AMapLocation{latitude=" + getLatitude() + ", longitude=" + getLongitude()
                + ", altitude=" + getAltitude() + ", accuracy=" + getAccuracy()
                + ", provider=" + getProvider() + ", address=" + address
                + ", errorCode=" + errorCode + ", errorInfo=" + errorInfo + "}";
    }
}
