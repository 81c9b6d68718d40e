/*
 * Connects CSStartChargingOldActivity to its layout. The constructor looks up each annotated view
 * by id, stores it in the activity's fields, and wires the refresh, help and stop views to
 * handleClick through debouncing listeners. Those three views are kept in fields only so that
 * unbind can remove their listeners after clearing the activity's fields.
 */
package com.wm.chargingpile.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wm.chargingpile.R;
import com.wm.chargingpile.ui.view.CircleProgressView;
import com.wm.chargingpile.ui.view.ScrollTextView;

public class CSStartChargingOldActivity_ViewBinding implements Unbinder {
  private CSStartChargingOldActivity target;

  private View optionBackView;
  private View optionRightIvView;
  private View actionStopView;

  @UiThread
  public CSStartChargingOldActivity_ViewBinding(CSStartChargingOldActivity target) {
    // Searches from the window's decor view, so every view in the window can be found, including
    // the title bar's option views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CSStartChargingOldActivity_ViewBinding(final CSStartChargingOldActivity target,
      View source) {
    this.target = target;

    // Each required lookup throws if the id is missing or the view has another type, naming the
    // field in the message.
    target.yourLocation = Utils.findRequiredViewAsType(source, R.id.your_location, "field 'yourLocation'", ScrollTextView.class);
    target.pileStationName = Utils.findRequiredViewAsType(source, R.id.pile_station_name, "field 'pileStationName'", ScrollTextView.class);
    target.pileType = Utils.findRequiredViewAsType(source, R.id.pile_type, "field 'pileType'", TextView.class);
    target.circleProgressNormal = Utils.findRequiredViewAsType(source, R.id.circle_progress_normal, "field 'circleProgressNormal'", CircleProgressView.class);
    target.timeSpend = Utils.findRequiredViewAsType(source, R.id.time_spend, "field 'timeSpend'", TextView.class);
    target.pileDegree = Utils.findRequiredViewAsType(source, R.id.pile_degree, "field 'pileDegree'", TextView.class);
    target.moneySpend = Utils.findRequiredViewAsType(source, R.id.money_spend, "field 'moneySpend'", TextView.class);
    target.pileStatus = Utils.findRequiredViewAsType(source, R.id.pile_status, "field 'pileStatus'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.option_back, "method 'handleClick'");
    optionBackView = view;
    // The debouncing listener ignores a click arriving right after another, so a fast double tap
    // does not send two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.option_right_iv, "method 'handleClick'");
    optionRightIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_stop, "method 'handleClick'");
    actionStopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CSStartChargingOldActivity target = this.target;
    // A second unbind throws, because target is nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.yourLocation = null;
    target.pileStationName = null;
    target.pileType = null;
    target.circleProgressNormal = null;
    target.timeSpend = null;
    target.pileDegree = null;
    target.moneySpend = null;
    target.pileStatus = null;

    // Removing the listeners stops late clicks from reaching a page whose fields are now null.
    optionBackView.setOnClickListener(null);
    optionBackView = null;
    optionRightIvView.setOnClickListener(null);
    optionRightIvView = null;
    actionStopView.setOnClickListener(null);
    actionStopView = null;
  }
}
