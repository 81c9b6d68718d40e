/*
 * Binds the two bottom tab labels of ChargingStationActivity by id and nulls them again in unbind.
 * Without a root view, it searches the activity's window. Clicks are not wired here; the activity
 * registers itself as their listener in onCreate.
 */
package com.wm.chargingpile.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wm.chargingpile.R;

public class ChargingStationActivity_ViewBinding implements Unbinder {
  private ChargingStationActivity target;

  @UiThread
  public ChargingStationActivity_ViewBinding(ChargingStationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChargingStationActivity_ViewBinding(ChargingStationActivity target, View source) {
    this.target = target;

    target.tvViewImage = Utils.findRequiredViewAsType(source, R.id.tv_view_image, "field 'tvViewImage'", TextView.class);
    target.tvViewEvaluate = Utils.findRequiredViewAsType(source, R.id.tv_view_evaluate, "field 'tvViewEvaluate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChargingStationActivity target = this.target;
    // A second unbind throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvViewImage = null;
    target.tvViewEvaluate = null;
  }
}
