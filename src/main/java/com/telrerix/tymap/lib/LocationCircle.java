/*
 * Shows the device position on an AMap as a bitmap marker with two circles centred on it. It
 * animates the outer "halo" circle by growing its radius on a background Timer. The first
 * addLocationMarker call creates the marker and circles, and later calls move them; every call
 * then restarts the animation. cancelTask stops the current animation only. onDestroy also stops
 * the Timer thread, after which scaleCircle can no longer schedule work on it.
 */
package com.telrerix.tymap.lib;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.animation.CycleInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.Timer;
import java.util.TimerTask;

public class LocationCircle {
    private AMap aMap;
    private Bitmap mBitmap;
    private Circle haloCircle;
    private Circle accuracyCircle;
    /**
     * Shared between scaleCircle, which sets it, and the running CircleTask, which reads it and
     * resets it every cycle.
     */
    private long start;
    private final Interpolator interpolator = new CycleInterpolator(1);
    private final Interpolator linearInterpolator = new LinearInterpolator();
    private Marker locMarker;
    private TimerTask mTimerTask;
    private Timer mTimer = new Timer();

    public LocationCircle(AMap amap) {
        this.aMap = amap;
    }

    public LocationCircle(AMap amap, Bitmap bitmap) {
        this.aMap = amap;
        this.mBitmap = bitmap;
    }

    public void addLocationMarker(AMapLocation mAMapLocation) {
        LatLng mylocation = new LatLng(mAMapLocation.getLatitude(), mAMapLocation.getLongitude());
        // Fixed at 100 and not taken from the location's accuracy, so both circles always start
        // the same size.
        float radius = 100;

        if (locMarker == null) {
            locMarker = addMarker(mylocation);
            // The accuracy circle has a visible stroke; the halo below has a lighter fill and no
            // stroke.
            accuracyCircle = aMap.addCircle(new CircleOptions().center(mylocation).fillColor(Color.argb(100, 255, 218, 185)).radius(radius).strokeColor(Color.argb(255, 255, 228, 185)).strokeWidth(5));
            haloCircle = aMap.addCircle(new CircleOptions().center(mylocation).fillColor(Color.argb(70, 255, 218, 185)).radius(radius).strokeColor(Color.argb(255, 255, 228, 185)).strokeWidth(0));

        } else {
            locMarker.setPosition(mylocation);
            accuracyCircle.setCenter(mylocation);
            accuracyCircle.setRadius(radius);
            haloCircle.setCenter(mylocation);
            haloCircle.setRadius(radius);
        }
        scaleCircle(haloCircle);
    }

    private Marker addMarker(LatLng loc) {
        // With the one-argument constructor mBitmap stays null, and that null is passed here as
        // the icon source.
        final BitmapDescriptor des = BitmapDescriptorFactory.fromBitmap(mBitmap);
        return aMap.addMarker(new MarkerOptions().position(loc).icon(des)
                .anchor(0.5F, 0.5F));
    }

    public void scaleCircle(Circle mCircle) {
        // only one animation task runs at a time
        cancelTask();
        start = SystemClock.uptimeMillis();

        // The 1000 is the task's duration; the task then runs immediately and every 30 ms on the
        // Timer's own thread.
        mTimerTask = new CircleTask(mCircle, 1000);
        mTimer.schedule(mTimerTask, 0, 30);
    }

    private class CircleTask extends TimerTask {
        private Circle circle;
        private double radius;
        private long duration = 1000;

        public CircleTask(Circle circle, long rate) {
            this.circle = circle;
            radius = circle.getRadius();
            if (rate > 0) {
                this.duration = rate;
            }
        }

        @Override
        public void run() {
            try {
                long elapsed = SystemClock.uptimeMillis() - start;
                // LinearInterpolator returns its input unchanged; at 500 ms t is 0.5 and a base
                // radius of 100 becomes 150, reaching 200 at 1000 ms and 300 at 2000 ms.
                float input = (float) elapsed / duration;
                float t = linearInterpolator.getInterpolation(input);
                double r = radius * (t + 1);
                circle.setRadius(r);
                // Once more than two durations have passed, the clock restarts, so the radius
                // drops back near its base and the growth repeats.
                if (input > 2f) {
                    start = SystemClock.uptimeMillis();
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    public void cancelTask() {
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }

    public void onDestroy() {
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }

        try {
            if (mTimer != null) {
                mTimer.cancel();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
