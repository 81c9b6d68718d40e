/*
 * Stand-in for AMap's com.amap.api.location.AMapLocationClientOption (AMap location SDK).
 * AMap's location client needs the device's network location through AMap's own service and
 * never answers here, so the stand-in client reads Android's own LocationManager instead (which a
 * test or the launcher feeds through Robolectric's ShadowLocationManager).
 * Written from LocationTask's calls, which ask for one high-accuracy fix with its address:
 * setLocationMode(Hight_Accuracy) and setOnceLocation(true) keep only the call chain (the client
 * reads GPS, then network, once per startLocation); needAddress (default true) fills the address
 * and city from the place book.
 */
package com.amap.api.location;

public final class AMapLocationClientOption {
    public enum AMapLocationMode {
        Hight_Accuracy
    }

    private boolean needAddress = true;

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        return this;
    }

    public AMapLocationClientOption setOnceLocation(boolean once) {
        return this;
    }

    public AMapLocationClientOption setNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
        return this;
    }

    public boolean isNeedAddress() {
        return needAddress;
    }
}
