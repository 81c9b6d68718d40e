/*
 * Binds the five view fields of RealityImagesFragment from its root view and clears them again in
 * unbind.
 */
package com.wm.chargingpile.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wm.chargingpile.R;
import com.wm.chargingpile.ui.view.ScrollTextView;

public class RealityImagesFragment_ViewBinding implements Unbinder {
    private RealityImagesFragment target;

    @UiThread
    public RealityImagesFragment_ViewBinding(RealityImagesFragment target, View source) {
        this.target = target;

        // Each lookup is required: Butter Knife throws if the id is missing or the view has
        // another type, and the quoted field name appears in the message.
        target.tvStationName = Utils.findRequiredViewAsType(source, R.id.tv_station_name, "field 'tvStationName'", TextView.class);
        target.tvStationLocation = Utils.findRequiredViewAsType(source, R.id.tv_station_location, "field 'tvStationLocation'", ScrollTextView.class);
        target.tvIndicator = Utils.findRequiredViewAsType(source, R.id.tv_indicator, "field 'tvIndicator'", TextView.class);
        target.mainViewPager = Utils.findRequiredViewAsType(source, R.id.main_viewpager, "field 'mainViewPager'", ViewPager.class);
        target.navRv = Utils.findRequiredViewAsType(source, R.id.nav_rv, "field 'navRv'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RealityImagesFragment target = this.target;
        // Clearing target first makes a second unbind fail with IllegalStateException instead of
        // running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fields are nulled so the fragment keeps no references to a view hierarchy that is
        // being torn down.
        target.tvStationName = null;
        target.tvStationLocation = null;
        target.tvIndicator = null;
        target.mainViewPager = null;
        target.navRv = null;
    }
}
