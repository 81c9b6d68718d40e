/*
 * Stand-in for AMap's com.amap.api.maps.model.Marker (AMap 3D map SDK).
 * AMap's map renders only through OpenGL and native code built for Android, so it cannot run
 * here. The marker draws nothing; it keeps what the app sets so the app and tests can read it.
 * Written from the app's calls: getObject/setObject, setPosition, setIcon, remove, setAnimation,
 * startAnimation (MainActivity, MapMarker, ClusterOverlay, LocationCircle). Getters for position,
 * title, snippet and icon are there for readers (tests). ClusterOverlay adds and removes markers
 * from a background thread, so the state is volatile and the owner list is concurrent.
 *
 * A tap on a marker is simulated with AMap.performMarkerClick(marker) (stand-in only).
 */
package com.amap.api.maps.model;

import com.amap.api.maps.model.animation.Animation;

import java.util.Collection;

public final class Marker {
    private final Collection<Marker> owner;
    private volatile LatLng position;
    private volatile String title;
    private volatile String snippet;
    private volatile BitmapDescriptor icon;
    private volatile Object object;
    private volatile Animation animation;
    private volatile boolean removed;

    /**
     * Stand-in plumbing: the map creates markers through AMap.addMarker; owner is the map's live
     * marker list, from which remove() takes this marker out.
     */
    public Marker(MarkerOptions options, Collection<Marker> owner) {
        this.owner = owner;
        this.position = options.getPosition();
        this.title = options.getTitle();
        this.snippet = options.getSnippet();
        this.icon = options.getIcon();
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    /** Stand-in read: the icon last given by MarkerOptions.icon or setIcon. */
    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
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
     * Nothing is drawn, so the animation completes at once (the marker ends at its final state).
     * Returns false when no animation was set or the marker is removed.
     */
    public boolean startAnimation() {
        return animation != null && !removed;
    }

    public void remove() {
        removed = true;
        if (owner != null) {
            owner.remove(this);
        }
    }

    @Override
    public String toString() {
        return "Marker{position=" + position + ", title=" + title + ", object=" + object + "}";
    }
}
