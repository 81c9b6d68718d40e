/*
 * Stand-in for AMap's com.amap.api.location.AMapLocationClient (AMap location SDK).
 * AMap's location client needs the device's network location through AMap's own service and
 * never answers here, so the stand-in client reads Android's own LocationManager instead (which a
 * test or the launcher feeds through Robolectric's ShadowLocationManager).
 * Written from LocationTask's calls: new AMapLocationClient(context), setLocationOption,
 * setLocationListener, startLocation, stopLocation, onDestroy.
 * startLocation() posts one fix to the main looper: it reads getLastKnownLocation of the GPS, then
 * the NETWORK provider; the coordinates are handed on as given. Without
 * ACCESS_FINE/COARSE_LOCATION granted, or with no last known location, the fix has errorCode 12
 * and no coordinates. With needAddress the address and city come from the nearest place of the
 * place book (com.amap.api.services.core.Places). stopLocation() drops a fix not yet delivered.
 */
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import com.amap.api.services.core.Places;

public class AMapLocationClient {
    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;

    private final Runnable locate = new Runnable() {
        @Override
        public void run() {
            AMapLocation fix = readFix(option);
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
        mainHandler.removeCallbacks(locate);
        mainHandler.post(locate);
    }

    public void stopLocation() {
        mainHandler.removeCallbacks(locate);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private AMapLocation readFix(AMapLocationClientOption opt) {
        if (!hasPermission()) {
            return failure();
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return failure();
        }
        Location last = null;
        try {
            last = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (last == null) {
                last = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
        } catch (SecurityException e) {
            return failure();
        } catch (IllegalArgumentException e) {
            last = null;
        }
        if (last == null) {
            return failure();
        }
        AMapLocation fix = new AMapLocation(last);
        if (opt.isNeedAddress()) {
            Places.Place place = Places.nearest(fix.getLatitude(), fix.getLongitude());
            if (place != null) {
                fix.setAddressParts(place.getFormatAddress(), place.getCity());
            }
        }
        return fix;
    }

    private boolean hasPermission() {
        return context.checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, Process.myPid(),
                Process.myUid()) == PackageManager.PERMISSION_GRANTED
                || context.checkPermission(Manifest.permission.ACCESS_COARSE_LOCATION, Process.myPid(),
                Process.myUid()) == PackageManager.PERMISSION_GRANTED;
    }

    private static AMapLocation failure() {
        AMapLocation fix = new AMapLocation("lbs");
        fix.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION);
        return fix;
    }
}
