/*
 * Stand-in for AMap's com.amap.api.maps.MapView (AMap 3D map SDK).
 * AMap's MapView renders only through OpenGL and native code built for Android, so under
 * Robolectric it never draws or loads. This is a plain FrameLayout with a flat background that
 * owns one stand-in AMap (see AMap). Written from the app's calls (activity_main layout inflation,
 * MainActivity): the (Context) and (Context, AttributeSet) constructors, onCreate, onResume,
 * onPause, onDestroy, onSaveInstanceState and getMap. When the view is attached or laid out the
 * map reports itself loaded (onMapLoaded, posted on the main looper). onSaveInstanceState keeps
 * the camera and onCreate(Bundle) restores it.
 */
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public class MapView extends FrameLayout {
    private static final String KEY_CAMERA = "com.amap.api.maps.MapView.camera";

    private final AMap map;
    private boolean resumed;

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
        resumed = true;
    }

    public void onPause() {
        resumed = false;
    }

    public void onDestroy() {
        resumed = false;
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

    /** Stand-in read: between onResume and onPause. */
    public boolean isResumed() {
        return resumed;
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
}
