/*
 * Binds CSInfoConfirmOldActivity's annotated view fields to views found under a root view, and
 * sends clicks on the recharge, confirm and cancel views to its handleClick; unbind undoes both.
 * It must be built after the activity's content view is set, because each lookup is required and
 * throws when an id is missing or has the wrong type. The three view fields keep the clickable
 * views so unbind can detach their listeners after the activity's fields are cleared.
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
import com.wm.chargingpile.ui.view.ScrollTextView;

public class CSInfoConfirmOldActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first in unbind; a null value marks bindings that were
   * already released.
   */
  private CSInfoConfirmOldActivity target;

  private View view2131230905;

  private View view2131230744;

  private View view2131230740;

  @UiThread
  public CSInfoConfirmOldActivity_ViewBinding(CSInfoConfirmOldActivity target) {
    // Uses the window's decor view as the search root, so ids are looked up across the whole
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CSInfoConfirmOldActivity_ViewBinding(final CSInfoConfirmOldActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view is not of the stated class; the quoted
    // text names the field in that error.
    target.yourLocation = Utils.findRequiredViewAsType(source, R.id.your_location, "field 'yourLocation'", ScrollTextView.class);
    target.pileStationName = Utils.findRequiredViewAsType(source, R.id.pile_station_name, "field 'pileStationName'", TextView.class);
    target.pileType = Utils.findRequiredViewAsType(source, R.id.pile_type, "field 'pileType'", TextView.class);
    target.tvGood = Utils.findRequiredViewAsType(source, R.id.tv_good, "field 'tvGood'", TextView.class);
    target.tvBad = Utils.findRequiredViewAsType(source, R.id.tv_bad, "field 'tvBad'", TextView.class);
    target.tvElectricityFee = Utils.findRequiredViewAsType(source, R.id.tv_electricity_fee, "field 'tvElectricityFee'", TextView.class);
    target.tvStopFee = Utils.findRequiredViewAsType(source, R.id.tv_stop_fee, "field 'tvStopFee'", TextView.class);
    target.tvServiceFee = Utils.findRequiredViewAsType(source, R.id.tv_service_fee, "field 'tvServiceFee'", TextView.class);
    target.tvStationOpenTime = Utils.findRequiredViewAsType(source, R.id.tv_station_open_time, "field 'tvStationOpenTime'", TextView.class);
    target.tvAccountBalance = Utils.findRequiredViewAsType(source, R.id.tv_account_balance, "field 'tvAccountBalance'", TextView.class);
    target.tvAvailableElectricity = Utils.findRequiredViewAsType(source, R.id.tv_available_electricity_desc, "field 'tvAvailableElectricity'", TextView.class);
    target.vvDivideLeftLine2 = Utils.findRequiredView(source, R.id.vv_divide_left_line2, "field 'vvDivideLeftLine2'");
    target.vvDivideLeftLine = Utils.findRequiredView(source, R.id.vv_divide_left_line, "field 'vvDivideLeftLine'");
    target.vvDivideRightLine = Utils.findRequiredView(source, R.id.vv_divide_right_line, "field 'vvDivideRightLine'");
    target.vvDivideRightLine2 = Utils.findRequiredView(source, R.id.vv_divide_right_line2, "field 'vvDivideRightLine2'");
    // The local view variable is reused: one found view goes into the activity field and into
    // view2131230905 for later cleanup.
    view = Utils.findRequiredView(source, R.id.goto_recharge, "field 'gotoRecharge' and method 'handleClick'");
    target.gotoRecharge = view;
    view2131230905 = view;
    // The debouncing listener ignores further clicks until the main thread runs its next posted
    // task, so two taps in the same frame reach handleClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_confirm, "field 'actionConfirm' and method 'handleClick'");
    target.actionConfirm = view;
    view2131230744 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleClick(p0);
      }
    });
    // Only the listener is kept for action_cancel, because the activity declares no field for it.
    view = Utils.findRequiredView(source, R.id.action_cancel, "method 'handleClick'");
    view2131230740 = view;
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
    CSInfoConfirmOldActivity target = this.target;
    // A second unbind call throws here instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets so a later call hits the check above.
    this.target = null;

    target.yourLocation = null;
    target.pileStationName = null;
    target.pileType = null;
    target.tvGood = null;
    target.tvBad = null;
    target.tvElectricityFee = null;
    target.tvStopFee = null;
    target.tvServiceFee = null;
    target.tvStationOpenTime = null;
    target.tvAccountBalance = null;
    target.tvAvailableElectricity = null;
    target.vvDivideLeftLine2 = null;
    target.vvDivideLeftLine = null;
    target.vvDivideRightLine = null;
    target.vvDivideRightLine2 = null;
    target.gotoRecharge = null;
    target.actionConfirm = null;

    // Removing the listeners drops the anonymous handlers that reference the activity through
    // target.
    view2131230905.setOnClickListener(null);
    view2131230905 = null;
    view2131230744.setOnClickListener(null);
    view2131230744 = null;
    view2131230740.setOnClickListener(null);
    view2131230740 = null;
  }
}
