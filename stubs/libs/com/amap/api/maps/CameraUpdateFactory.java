/*
 * Stand-in for AMap's com.amap.api.maps.CameraUpdateFactory (AMap 3D map SDK).
 * AMap's map renders only through OpenGL and native code built for Android, so it cannot run
 * here. Written from the app's calls: newLatLngZoom (MainActivity, MapMarker), newCameraPosition
 * and newLatLngBounds(bounds, paddingPx) (MapMarker). newLatLngBounds centres the box and picks
 * the largest zoom at which the box fits inside the view less the padding on every side, using the
 * same linear Web-Mercator-like scale as Projection.
 */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLngZoom(final LatLng target, final float zoom) {
        return new CameraUpdate(new CameraUpdate.Change() {
            @Override
            public CameraPosition apply(CameraPosition current, int widthPx, int heightPx) {
                return new CameraPosition(target, zoom, current.tilt, current.bearing);
            }
        });
    }

    public static CameraUpdate newCameraPosition(final CameraPosition position) {
        return new CameraUpdate(new CameraUpdate.Change() {
            @Override
            public CameraPosition apply(CameraPosition current, int widthPx, int heightPx) {
                return position;
            }
        });
    }

    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int padding) {
        return new CameraUpdate(new CameraUpdate.Change() {
            @Override
            public CameraPosition apply(CameraPosition current, int widthPx, int heightPx) {
                double centreLat = (bounds.southwest.latitude + bounds.northeast.latitude) / 2d;
                double centreLng = (bounds.southwest.longitude + bounds.northeast.longitude) / 2d;
                double spanLat = bounds.northeast.latitude - bounds.southwest.latitude;
                double spanLng = bounds.northeast.longitude - bounds.southwest.longitude;
                double availW = Math.max(1, widthPx - 2 * padding);
                double availH = Math.max(1, heightPx - 2 * padding);
                double cosLat = Math.max(0.01d, Math.cos(Math.toRadians(centreLat)));
                // pixels = span * 256 * 2^zoom / 360 (latitude stretched by 1/cos(lat))
                double scaleByW = spanLng > 0 ? availW * 360d / (256d * spanLng) : Double.POSITIVE_INFINITY;
                double scaleByH = spanLat > 0 ? availH * 360d * cosLat / (256d * spanLat) : Double.POSITIVE_INFINITY;
                double scale = Math.min(scaleByW, scaleByH);
                float zoom = Double.isInfinite(scale) ? AMap.MAX_ZOOM : (float) (Math.log(scale) / Math.log(2d));
                return new CameraPosition(new LatLng(centreLat, centreLng), zoom, current.tilt, current.bearing);
            }
        });
    }
}
