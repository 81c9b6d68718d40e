/*
 * Binds the views of CollectionPowerStationActivity's layout to the activity's fields by id and
 * routes taps on the operator header to handleClick through a debouncing listener. The binding
 * holds the activity until unbind, which nulls each bound field and detaches the click listener;
 * unbind may be called only once.
 */
package com.wm.chargingpile.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.defaultimpl.ClassicSwipeToLoadView;
import com.wm.chargingpile.R;
import com.wm.chargingpile.ui.view.AllInOneView;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class CollectionPowerStationActivity_ViewBinding implements Unbinder {
  private CollectionPowerStationActivity target;

  private View rlOperatorContainerView;

  @UiThread
  public CollectionPowerStationActivity_ViewBinding(CollectionPowerStationActivity target) {
    // With no explicit root, views are looked up in the window's decor view, so the activity's
    // content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CollectionPowerStationActivity_ViewBinding(final CollectionPowerStationActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception if the id is missing or the view has another type; the
    // quoted text names the field in that message.
    target.rgType = Utils.findRequiredViewAsType(source, R.id.rg_type, "field 'rgType'", RadioGroup.class);
    target.rbAll = Utils.findRequiredViewAsType(source, R.id.rb_all, "field 'rbAll'", RadioButton.class);
    target.tvOperatorSort = Utils.findRequiredViewAsType(source, R.id.tv_operator_sort, "field 'tvOperatorSort'", TextView.class);
    target.ivDown = Utils.findRequiredViewAsType(source, R.id.iv_down, "field 'ivDown'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_operator_container, "field 'rlOperatorContainer' and method 'handleClick'");
    target.rlOperatorContainer = Utils.castView(view, R.id.rl_operator_container, "field 'rlOperatorContainer'", RelativeLayout.class);
    // Kept so unbind can detach the click listener later.
    rlOperatorContainerView = view;
    // The debouncing listener drops taps that come too close together before forwarding to
    // handleClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleClick(p0);
      }
    });
    target.allInOneView = Utils.findRequiredViewAsType(source, R.id.all_in_one_view, "field 'allInOneView'", AllInOneView.class);
    target.ptr = Utils.findRequiredViewAsType(source, R.id.ptr, "field 'ptr'", ClassicSwipeToLoadView.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", SwipeMenuRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectionPowerStationActivity target = this.target;
    // The first unbind clears target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rgType = null;
    target.rbAll = null;
    target.tvOperatorSort = null;
    target.ivDown = null;
    target.rlOperatorContainer = null;
    target.allInOneView = null;
    target.ptr = null;
    target.rvList = null;

    // Detaching the listener stops the header from calling back into an unbound activity.
    rlOperatorContainerView.setOnClickListener(null);
    rlOperatorContainerView = null;
  }
}
