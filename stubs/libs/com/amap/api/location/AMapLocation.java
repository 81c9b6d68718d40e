/*
 * Stand-in for AMap's com.amap.api.location.AMapLocation (AMap location SDK).
 * AMap's location client needs the device's network location through AMap's own service and
 * never answers here, so the stand-in client reads Android's own LocationManager instead (which a
 * test or the launcher feeds through Robolectric's ShadowLocationManager).
 * An android.location.Location (latitude/longitude as the LocationManager gave them) plus
 * getErrorCode() (0 = OK, 12 = no location permission or no fix) and, from the place book,
 * getAddress and getCity. Read by LocationTask, MapMarker and LocationCircle.
 */
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    public static final int ERROR_CODE_FAILURE_LOCATION_PERMISSION = 12;

    private int errorCode;
    private String address = "";
    private String city = "";

    public AMapLocation(String provider) {
        super(provider);
    }

    public AMapLocation(Location location) {
        super(location);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    void setAddressParts(String address, String city) {
        this.address = address;
        this.city = city;
    }
}
