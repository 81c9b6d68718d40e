/*
 * Stand-in for AMap's com.amap.api.location.AMapLocationListener (AMap location SDK).
 * AMap's location client needs the device's network location through AMap's own service and
 * never answers here, so the stand-in client reads Android's own LocationManager instead (which a
 * test or the launcher feeds through Robolectric's ShadowLocationManager).
 * Called on the main looper with each fix (see AMapLocationClient).
 */
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
