package com.telrerix.tymap.lib;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

/**
 * One-shot locating for the map screen. getInstance keeps one task per process (bound to the
 * application context). startSingleLocate asks the AMap location client for a single fix; each
 * successful fix fills the task's PositionEntity (latitue, longitude, address, city and the
 * AMapLocation itself) and is handed to the listener's onLocationGet on the main thread. A fix
 * with an error code is dropped. onDestroy releases the client; a later startSingleLocate makes a
 * new one. The listener is kept until it is replaced.
 */
public class LocationTask implements AMapLocationListener {
    private static LocationTask instance;

    private final Context context;
    private final PositionEntity positionEntity = new PositionEntity();
    private AMapLocationClient locationClient;
    private OnLocationGetListener listener;

    private LocationTask(Context context) {
        this.context = context;
    }

    public static synchronized LocationTask getInstance(Context context) {
        if (instance == null) {
            Context app = context.getApplicationContext();
            instance = new LocationTask(app != null ? app : context);
        }
        return instance;
    }

    public void setOnLocationGetListener(OnLocationGetListener listener) {
        this.listener = listener;
    }

    public void startSingleLocate() {
        if (locationClient == null) {
            locationClient = new AMapLocationClient(context);
            locationClient.setLocationListener(this);
        }
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setOnceLocation(true);
        option.setNeedAddress(true);
        locationClient.setLocationOption(option);
        locationClient.startLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation == null || amapLocation.getErrorCode() != 0) {
            return;
        }
        positionEntity.latitue = amapLocation.getLatitude();
        positionEntity.longitude = amapLocation.getLongitude();
        positionEntity.address = amapLocation.getAddress();
        positionEntity.city = amapLocation.getCity();
        positionEntity.amapLocation = amapLocation;
        if (listener != null) {
            listener.onLocationGet(positionEntity);
        }
    }

    public void onDestroy() {
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient = null;
        }
    }
}
