/*
 * Stand-in for AMap's com.amap.api.location.AMapLocationClient (AMap location SDK).
 * AMap's location client needs the device's network location through AMap's own service and
 * never answers here, so the stand-in client reads Android's own LocationManager instead (which a
 * test or the launcher feeds through Robolectric's ShadowLocationManager).
 * Written from LocationTask's calls: new AMapLocationClient(context), setLocationOption,
 * setLocationListener, startLocation, stopLocation, onDestroy.
 * startLocation() posts a fix to the main looper: it reads getLastKnownLocation of the GPS, then
 * the NETWORK provider (per the option's mode); the coordinates are handed on as given. Without
 * ACCESS_FINE/COARSE_LOCATION granted, or with no last known location, the fix has errorCode 12
 * and no coordinates. With needAddress the address parts come from the nearest place of the place
 * book (com.amap.api.services.core.Places). A one-shot option stops after one fix; otherwise a
 * fix follows every interval until stopLocation().
 */
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.Places;

public class AMapLocationClient {
    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;
    private boolean destroyed;

    private final Runnable locate = new Runnable() {
        @Override
        public void run() {
            if (!started || destroyed) {
                return;
            }
            AMapLocationClientOption opt = option;
            AMapLocation fix = readFix(opt);
            if (opt.isOnceLocation()) {
                started = false;
            } else {
                mainHandler.postDelayed(this, Math.max(1000L, opt.getInterval()));
            }
            AMapLocationListener l = listener;
            if (l != null) {
                l.onLocationChanged(fix);
            }
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option == null ? new AMapLocationClientOption() : option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        if (destroyed) {
            return;
        }
        started = true;
        mainHandler.removeCallbacks(locate);
        mainHandler.post(locate);
    }

    public void stopLocation() {
        started = false;
        mainHandler.removeCallbacks(locate);
    }

    public boolean isStarted() {
        return started;
    }

    public void onDestroy() {
        stopLocation();
        destroyed = true;
        listener = null;
    }

    private AMapLocation readFix(AMapLocationClientOption opt) {
        if (!hasPermission()) {
            return failure("缺少定位权限 (no location permission)");
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return failure("定位服务不可用 (no location service)");
        }
        Location last = null;
        try {
            AMapLocationClientOption.AMapLocationMode mode = opt.getLocationMode();
            if (mode != AMapLocationClientOption.AMapLocationMode.Battery_Saving) {
                last = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            }
            if (last == null && mode != AMapLocationClientOption.AMapLocationMode.Device_Sensors) {
                last = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
        } catch (SecurityException e) {
            return failure("缺少定位权限 (no location permission)");
        } catch (IllegalArgumentException e) {
            last = null;
        }
        if (last == null) {
            return failure("定位失败，没有可用的位置 (no location fix)");
        }
        AMapLocation fix = new AMapLocation(last);
        if (opt.isNeedAddress()) {
            Places.Place place = Places.nearest(fix.getLatitude(), fix.getLongitude());
            if (place != null) {
                fix.setAddressParts(place.getFormatAddress(), place.getProvince(), place.getCity(),
                        place.district, place.adcode);
            }
        }
        return fix;
    }

    private boolean hasPermission() {
        return context.checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, android.os.Process.myPid(),
                android.os.Process.myUid()) == PackageManager.PERMISSION_GRANTED
                || context.checkPermission(Manifest.permission.ACCESS_COARSE_LOCATION, android.os.Process.myPid(),
                android.os.Process.myUid()) == PackageManager.PERMISSION_GRANTED;
    }

    private static AMapLocation failure(String info) {
        AMapLocation fix = new AMapLocation("lbs");
        fix.setError(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION, info);
        return fix;
    }
}
