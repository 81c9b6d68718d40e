/*
 * Stand-in for AMap's com.amap.api.maps.model.Marker (AMap 3D map SDK).
 * AMap's map renders only through OpenGL and native code built for Android, so it cannot run
 * here. The marker keeps what the app sets, and its map's MapView draws its icon at its position,
 * offset by its anchor; a change of position or icon, or remove(), redraws that view.
 * Written from the app's calls: getObject/setObject, getPosition/setPosition, setIcon, remove,
 * setAnimation, startAnimation (MainActivity, MapMarker, ClusterOverlay, LocationCircle); getIcon
 * and the anchor getters are what MapView draws. ClusterOverlay adds and removes markers from a
 * background thread, so the state is volatile and the owner list is concurrent.
 *
 * A tap on a marker is simulated with AMap.performMarkerClick(marker) (stand-in only).
 */
package com.amap.api.maps.model;

import android.view.View;

import com.amap.api.maps.model.animation.Animation;

import java.util.Collection;

public final class Marker {
    private final Collection<Marker> owner;
    private final View view;
    private final float anchorU;
    private final float anchorV;
    private volatile LatLng position;
    private volatile BitmapDescriptor icon;
    private volatile Object object;
    private volatile Animation animation;
    private volatile boolean removed;

    /**
     * Stand-in plumbing: the map creates markers through AMap.addMarker; owner is the map's live
     * marker list, from which remove() takes this marker out, and view is the MapView that draws it.
     */
    public Marker(MarkerOptions options, Collection<Marker> owner, View view) {
        this.owner = owner;
        this.view = view;
        this.position = options.getPosition();
        this.icon = options.getIcon();
        this.anchorU = options.getAnchorU();
        this.anchorV = options.getAnchorV();
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        view.postInvalidate();
    }

    /** Stand-in read: the icon last given by MarkerOptions.icon or setIcon (drawn by MapView). */
    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
        view.postInvalidate();
    }

    /** Stand-in read: the anchor's horizontal fraction of the icon (drawn by MapView). */
    public float getAnchorU() {
        return anchorU;
    }

    /** Stand-in read: the anchor's vertical fraction of the icon (drawn by MapView). */
    public float getAnchorV() {
        return anchorV;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public void setAnimation(Animation animation) {
        this.animation = animation;
    }

    /**
     * The animation completes at once (the marker ends at its final state). Returns false when no
     * animation was set or the marker is removed.
     */
    public boolean startAnimation() {
        return animation != null && !removed;
    }

    public void remove() {
        removed = true;
        if (owner != null) {
            owner.remove(this);
        }
        view.postInvalidate();
    }
}
