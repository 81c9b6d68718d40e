/*
 * Stand-in for AMap's com.amap.api.maps.MapView (AMap 3D map SDK).
 * AMap's MapView renders only through OpenGL and native code built for Android, so under
 * Robolectric it never draws or loads. This is a plain FrameLayout with a flat background that
 * owns one stand-in AMap (see AMap) and draws, after its children, each live circle (fill and
 * stroke, radius in metres at the camera's scale) and then each live marker's icon bitmap, at
 * the projection of its position offset by its anchor; AMap, Marker and Circle redraw it when the
 * camera, a marker or a circle changes. No tiles are drawn. Written from the app's calls
 * (activity_main layout inflation, MainActivity): the (Context) and (Context, AttributeSet)
 * constructors, onCreate, onResume, onPause, onDestroy, onSaveInstanceState and getMap. When the
 * view is attached or laid out the map reports itself loaded (onMapLoaded, posted on the main
 * looper). onSaveInstanceState keeps the camera and onCreate(Bundle) restores it.
 */
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

public class MapView extends FrameLayout {
    private static final String KEY_CAMERA = "com.amap.api.maps.MapView.camera";

    private final AMap map;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(0xF2, 0xEF, 0xE9));
        map = new AMap(this);
    }

    public AMap getMap() {
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            double[] saved = savedInstanceState.getDoubleArray(KEY_CAMERA);
            if (saved != null && saved.length == 5) {
                map.restoreCamera(new CameraPosition(new LatLng(saved[0], saved[1]),
                        (float) saved[2], (float) saved[3], (float) saved[4]));
            }
        }
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        map.destroy();
    }

    public void onSaveInstanceState(Bundle outState) {
        if (outState == null) {
            return;
        }
        CameraPosition c = map.getCameraPosition();
        outState.putDoubleArray(KEY_CAMERA, new double[]{
                c.target.latitude, c.target.longitude, c.zoom, c.tilt, c.bearing});
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        map.viewReady();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        map.viewReady();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        Projection projection = map.getProjection();
        float metresPerPixel = map.getScalePerPixel();
        for (Circle circle : map.getCircles()) {
            Point centre = projection.toScreenLocation(circle.getCenter());
            float radius = (float) (circle.getRadius() / metresPerPixel);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(circle.getFillColor());
            canvas.drawCircle(centre.x, centre.y, radius, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(circle.getStrokeColor());
            paint.setStrokeWidth(circle.getStrokeWidth());
            canvas.drawCircle(centre.x, centre.y, radius, paint);
        }
        for (Marker marker : map.getMapScreenMarkers()) {
            if (marker.getIcon() == null) {
                continue;
            }
            Bitmap icon = marker.getIcon().getBitmap();
            Point point = projection.toScreenLocation(marker.getPosition());
            canvas.drawBitmap(icon, point.x - marker.getAnchorU() * icon.getWidth(),
                    point.y - marker.getAnchorV() * icon.getHeight(), null);
        }
    }
}
