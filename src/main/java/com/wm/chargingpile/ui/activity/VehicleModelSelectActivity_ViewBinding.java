/*
 * Fills rvVehicleModel from the layout by resource id and sets it back to null on unbind. The
 * one-argument constructor searches the window's decor view, and a missing or mistyped view fails
 * the binding. A second unbind throws IllegalStateException because target is cleared on the
 * first.
 */
package com.wm.chargingpile.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wm.chargingpile.R;

public class VehicleModelSelectActivity_ViewBinding implements Unbinder {
  private VehicleModelSelectActivity target;

  @UiThread
  public VehicleModelSelectActivity_ViewBinding(VehicleModelSelectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VehicleModelSelectActivity_ViewBinding(VehicleModelSelectActivity target, View source) {
    this.target = target;

    target.rvVehicleModel = Utils.findRequiredViewAsType(source, R.id.rv_vehicle_model, "field 'rvVehicleModel'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VehicleModelSelectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvVehicleModel = null;
  }
}
