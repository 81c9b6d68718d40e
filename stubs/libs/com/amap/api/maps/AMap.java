/*
 * Stand-in for AMap's com.amap.api.maps.AMap (AMap 3D map SDK).
 * AMap's map renders only through OpenGL and native code built for Android, so under Robolectric
 * it never draws, never moves its camera and never reports itself loaded. This plain stand-in,
 * written from the app's own calls (MainActivity, mapmarker/*, LocationCircle), keeps the state
 * the app sets, which its MapView draws:
 *  - the camera: animateCamera / moveCamera apply the CameraUpdate at once, then call
 *    onCameraChange and onCameraChangeFinish (synchronously, on the caller's thread);
 *  - markers and circles: addMarker / addCircle; live markers are listed by getMapScreenMarkers();
 *    a change of the camera, a marker or a circle redraws the MapView;
 *  - onMapLoaded: called once, posted on the main looper, when the MapView is attached/laid out;
 *  - getProjection(): a linear projection of the current camera over the MapView's size;
 *  - getScalePerPixel(): metres per pixel at the camera target, 156543.03 * cos(lat) / 2^zoom.
 * Stand-in-only method (no AMap counterpart; for tests, which cannot tap the map):
 * performMarkerClick(Marker). A tap on the map itself is not simulated, so setOnMapClickListener
 * keeps nothing.
 * The initial camera shows all of China (35.86, 104.20) at zoom 4; zoom is kept within [3, 20].
 */
package com.amap.api.maps;

import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class AMap {
    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    static final float MIN_ZOOM = 3f;
    static final float MAX_ZOOM = 20f;
    static final CameraPosition INITIAL_CAMERA =
            CameraPosition.fromLatLngZoom(new LatLng(35.86, 104.20), 4f);

    private final MapView mapView;
    private final UiSettings uiSettings = new UiSettings();
    private final CopyOnWriteArrayList<Marker> markers = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<Circle> circles = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile CameraPosition camera = INITIAL_CAMERA;

    private volatile OnMapLoadedListener mapLoadedListener;
    private volatile OnCameraChangeListener cameraChangeListener;
    private volatile OnMarkerClickListener markerClickListener;

    private boolean loadPosted;
    private boolean loaded;
    private boolean destroyed;
    private final Runnable loadedRunnable = new Runnable() {
        @Override
        public void run() {
            if (loaded || destroyed) {
                return;
            }
            loaded = true;
            OnMapLoadedListener listener = mapLoadedListener;
            if (listener != null) {
                listener.onMapLoaded();
            }
        }
    };

    AMap(MapView mapView) {
        this.mapView = mapView;
    }

    // ---- called by MapView -------------------------------------------------------------------

    /** The view is attached or laid out: report the map loaded once, on the main looper. */
    void viewReady() {
        if (!loadPosted && !destroyed) {
            loadPosted = true;
            mainHandler.post(loadedRunnable);
        }
    }

    void destroy() {
        destroyed = true;
        mainHandler.removeCallbacks(loadedRunnable);
    }

    void restoreCamera(CameraPosition position) {
        camera = clampZoom(position);
    }

    // ---- listeners ---------------------------------------------------------------------------

    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        mapLoadedListener = listener;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    // ---- camera ------------------------------------------------------------------------------

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    /**
     * Applies the update at once and reports the move. Not called by the app itself; it is how a
     * test or launcher stands in for the user panning or zooming the map.
     */
    public void moveCamera(CameraUpdate update) {
        if (update == null) {
            return;
        }
        CameraPosition next;
        synchronized (this) {
            next = clampZoom(update.apply(camera, viewWidth(), viewHeight()));
            camera = next;
        }
        mapView.postInvalidate();
        OnCameraChangeListener listener = cameraChangeListener;
        if (listener != null) {
            listener.onCameraChange(next);
            listener.onCameraChangeFinish(next);
        }
    }

    private static CameraPosition clampZoom(CameraPosition position) {
        float zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, position.zoom));
        if (zoom == position.zoom) {
            return position;
        }
        return new CameraPosition(position.target, zoom, position.tilt, position.bearing);
    }

    public Projection getProjection() {
        return new Projection(camera, viewWidth(), viewHeight());
    }

    /** Metres per screen pixel at the camera target. */
    public float getScalePerPixel() {
        CameraPosition c = camera;
        return (float) (156543.03d * Math.cos(Math.toRadians(c.target.latitude)) / Math.pow(2d, c.zoom));
    }

    private int viewWidth() {
        int w = mapView.getWidth();
        if (w > 0) {
            return w;
        }
        DisplayMetrics dm = mapView.getResources().getDisplayMetrics();
        return Math.max(1, dm.widthPixels);
    }

    private int viewHeight() {
        int h = mapView.getHeight();
        if (h > 0) {
            return h;
        }
        DisplayMetrics dm = mapView.getResources().getDisplayMetrics();
        return Math.max(1, dm.heightPixels);
    }

    // ---- overlays ----------------------------------------------------------------------------

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, markers, mapView);
        markers.add(marker);
        mapView.postInvalidate();
        return marker;
    }

    public Circle addCircle(CircleOptions options) {
        Circle circle = new Circle(options, mapView);
        circles.add(circle);
        mapView.postInvalidate();
        return circle;
    }

    /** Every marker added and not yet removed, in the order added. */
    public List<Marker> getMapScreenMarkers() {
        return new ArrayList<>(markers);
    }

    /** Every circle added and not yet removed, in the order added (drawn by MapView). */
    List<Circle> getCircles() {
        return new ArrayList<>(circles);
    }

    // ---- stand-in-only -----------------------------------------------------------------------

    /**
     * Stand-in only: a user's tap on a marker. Calls the OnMarkerClickListener with the marker
     * if it is still on the map, and returns what the listener returns (false if there is none or
     * the marker was removed).
     */
    public boolean performMarkerClick(Marker marker) {
        OnMarkerClickListener listener = markerClickListener;
        if (listener == null || marker == null || !markers.contains(marker)) {
            return false;
        }
        return listener.onMarkerClick(marker);
    }
}
