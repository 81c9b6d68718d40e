/*
 * Binds PowerStationEvaluateActivity's view fields from a root view and routes clicks on tv_good,
 * tv_bad and action_publish to its handleClick. unbind undoes all of it. The three clickable views
 * are held in their own fields so unbind can remove their listeners after it has nulled the
 * activity's fields.
 */
package com.wm.chargingpile.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wm.chargingpile.R;

public class PowerStationEvaluateActivity_ViewBinding implements Unbinder {
  private PowerStationEvaluateActivity target;

  private View view2131231301;

  private View view2131231287;

  private View view2131230768;

  @UiThread
  public PowerStationEvaluateActivity_ViewBinding(PowerStationEvaluateActivity target) {
    // With only the activity given, the search starts from its window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PowerStationEvaluateActivity_ViewBinding(final PowerStationEvaluateActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted description if the view is missing or has the
    // wrong type.
    target.powerStationPic = Utils.findRequiredViewAsType(source, R.id.iv_power_station_pic, "field 'powerStationPic'", ViewPager.class);
    target.tvIndicator = Utils.findRequiredViewAsType(source, R.id.tv_indicator, "field 'tvIndicator'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_good, "field 'tvGood' and method 'handleClick'");
    target.tvGood = Utils.castView(view, R.id.tv_good, "field 'tvGood'", TextView.class);
    view2131231301 = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // re-enabled on the main thread, so a fast double tap reaches handleClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bad, "field 'tvBad' and method 'handleClick'");
    target.tvBad = Utils.castView(view, R.id.tv_bad, "field 'tvBad'", TextView.class);
    view2131231287 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleClick(p0);
      }
    });
    target.rvGrid = Utils.findRequiredViewAsType(source, R.id.rv_grid, "field 'rvGrid'", RecyclerView.class);
    target.ivGood_indicator = Utils.findRequiredViewAsType(source, R.id.iv_power_good_indicator, "field 'ivGood_indicator'", ImageView.class);
    target.ivBad_indicator = Utils.findRequiredViewAsType(source, R.id.iv_power_bad_indicator, "field 'ivBad_indicator'", ImageView.class);
    // action_publish has no field in the activity, so only its view is kept here, for removing its
    // listener.
    view = Utils.findRequiredView(source, R.id.action_publish, "method 'handleClick'");
    view2131230768 = view;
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
    PowerStationEvaluateActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.powerStationPic = null;
    target.tvIndicator = null;
    target.tvGood = null;
    target.tvBad = null;
    target.rvGrid = null;
    target.ivGood_indicator = null;
    target.ivBad_indicator = null;

    // Removing the listeners drops their references to the activity.
    view2131231301.setOnClickListener(null);
    view2131231301 = null;
    view2131231287.setOnClickListener(null);
    view2131231287 = null;
    view2131230768.setOnClickListener(null);
    view2131230768 = null;
  }
}
