/*
 * Stand-in for AMap's com.amap.api.maps.Projection (AMap 3D map SDK).
 * AMap's map renders only through OpenGL and native code built for Android, so it cannot run
 * here. A linear projection of the map's current camera: the camera target sits at the centre of
 * the map view and, like Web Mercator with 256-pixel tiles, one degree of longitude is
 * 256 * 2^zoom / 360 pixels (metres per pixel = 156543.03 * cos(lat) / 2^zoom); latitude is
 * stretched by 1/cos(target latitude). Bearing and tilt are ignored (the app turns rotation off).
 * ClusterOverlay calls getVisibleRegion().latLngBounds; toScreenLocation / fromScreenLocation are
 * the projection itself.
 */
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.VisibleRegion;

public final class Projection {
    private final CameraPosition camera;
    private final int widthPx;
    private final int heightPx;

    Projection(CameraPosition camera, int widthPx, int heightPx) {
        this.camera = camera;
        this.widthPx = widthPx;
        this.heightPx = heightPx;
    }

    private double pixelsPerDegree() {
        return 256d * Math.pow(2d, camera.zoom) / 360d;
    }

    private double cosLat() {
        return Math.max(0.01d, Math.cos(Math.toRadians(camera.target.latitude)));
    }

    public Point toScreenLocation(LatLng latLng) {
        double s = pixelsPerDegree();
        double x = widthPx / 2d + (latLng.longitude - camera.target.longitude) * s;
        double y = heightPx / 2d - (latLng.latitude - camera.target.latitude) * s / cosLat();
        return new Point((int) Math.round(x), (int) Math.round(y));
    }

    public LatLng fromScreenLocation(Point point) {
        double s = pixelsPerDegree();
        double lng = camera.target.longitude + (point.x - widthPx / 2d) / s;
        double lat = camera.target.latitude - (point.y - heightPx / 2d) * cosLat() / s;
        return new LatLng(lat, lng);
    }

    public VisibleRegion getVisibleRegion() {
        LatLng southwest = fromScreenLocation(new Point(0, heightPx));
        LatLng northeast = fromScreenLocation(new Point(widthPx, 0));
        return new VisibleRegion(new LatLngBounds(southwest, northeast));
    }
}
