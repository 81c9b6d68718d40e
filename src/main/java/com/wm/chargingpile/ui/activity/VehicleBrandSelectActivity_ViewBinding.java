/*
 * Fills the activity's three view fields from the layout by resource id and sets them back to null
 * on unbind. The one-argument constructor searches the window's decor view.
 * Utils.findRequiredViewAsType fails if a view is missing or has the wrong type. unbind may run
 * only once: it clears target first and throws IllegalStateException on a second call.
 */
package com.wm.chargingpile.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gjiazhe.wavesidebar.WaveSideBar;
import com.wm.chargingpile.R;
import com.wm.chargingpile.ui.view.AllInOneView;

public class VehicleBrandSelectActivity_ViewBinding implements Unbinder {
  private VehicleBrandSelectActivity target;

  @UiThread
  public VehicleBrandSelectActivity_ViewBinding(VehicleBrandSelectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VehicleBrandSelectActivity_ViewBinding(VehicleBrandSelectActivity target, View source) {
    this.target = target;

    target.rvVehicleBrand = Utils.findRequiredViewAsType(source, R.id.rv_vehicle_brand, "field 'rvVehicleBrand'", RecyclerView.class);
    target.sideBar = Utils.findRequiredViewAsType(source, R.id.side_bar, "field 'sideBar'", WaveSideBar.class);
    target.allInOneView = Utils.findRequiredViewAsType(source, R.id.all_in_one_view, "field 'allInOneView'", AllInOneView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VehicleBrandSelectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvVehicleBrand = null;
    target.sideBar = null;
    target.allInOneView = null;
  }
}
