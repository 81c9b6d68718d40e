/*
 * Stand-in for AMap's com.amap.api.services.geocoder.GeocodeSearch (AMap search SDK).
 * AMap's search works only against AMap's own HTTPS host, which can't be reached here, so its
 * classes are replaced by a small working replacement over a data file of places (see
 * com.amap.api.services.core.Places).
 * Written from MainActivity's calls: new GeocodeSearch(context), setOnGeocodeSearchListener,
 * getFromLocationAsyn(RegeocodeQuery). Reverse geocoding answers with the nearest place's
 * adcode, asynchronously on the main looper with rCode 1000 (success); a point with no place
 * within 100 km gets an empty adcode (still 1000).
 */
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.Places;

public final class GeocodeSearch {
    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private static final int SUCCESS = 1000;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(final RegeocodeQuery query) {
        final RegeocodeResult result = new RegeocodeResult(regeocode(query));
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                OnGeocodeSearchListener l = listener;
                if (l != null) {
                    l.onRegeocodeSearched(result, SUCCESS);
                }
            }
        });
    }

    private static RegeocodeAddress regeocode(RegeocodeQuery query) {
        LatLonPoint point = query == null ? null : query.getPoint();
        Places.Place place = point == null ? null : Places.nearest(point.getLatitude(), point.getLongitude());
        if (place == null) {
            return new RegeocodeAddress("");
        }
        return new RegeocodeAddress(place.adcode);
    }
}
