/*
 * Wires AppFeedBackActivity's views. Six views are looked up by id under the given root,
 * type-checked and stored in the activity's fields. The right title-bar icon and the commit button
 * get debounced listeners that forward to handleClick, and those two views are kept here only so
 * unbind can remove their listeners. unbind clears the fields and listeners once and throws if
 * called again.
 */
package com.wm.chargingpile.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wefika.flowlayout.FlowLayout;
import com.wm.chargingpile.R;

import me.iwf.photopicker.widget.MultiPickResultView;

public class AppFeedBackActivity_ViewBinding implements Unbinder {
  private AppFeedBackActivity target;

  private View optionRightView;
  private View commitBtnView;

  @UiThread
  public AppFeedBackActivity_ViewBinding(AppFeedBackActivity target) {
    // The decor view is the root, so the activity's content must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppFeedBackActivity_ViewBinding(final AppFeedBackActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not of the given class,
    // naming the field in its message.
    target.mFlowLayout = Utils.findRequiredViewAsType(source, R.id.layout2_flowlayout, "field 'mFlowLayout'", FlowLayout.class);
    target.multiPickResultView = Utils.findRequiredViewAsType(source, R.id.app_feed_back_recycler_view, "field 'multiPickResultView'", MultiPickResultView.class);
    target.mTopLayout = Utils.findRequiredViewAsType(source, R.id.layout1, "field 'mTopLayout'", RelativeLayout.class);
    target.mOrderNoTv = Utils.findRequiredViewAsType(source, R.id.layout1_tv1, "field 'mOrderNoTv'", TextView.class);
    target.mDeviceNoTv = Utils.findRequiredViewAsType(source, R.id.layout1_tv2, "field 'mDeviceNoTv'", TextView.class);
    target.mPicTv = Utils.findRequiredViewAsType(source, R.id.app_feed_back_pic_tv, "field 'mPicTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.option_right_iv, "method 'handleClick'");
    optionRightView = view;
    // Taps are debounced: further taps on any debounced view are dropped until the main thread
    // runs a message posted after this one, so a quick double tap commits once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.app_feed_back_commit_btn, "method 'handleClick'");
    commitBtnView = view;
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
    AppFeedBackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFlowLayout = null;
    target.multiPickResultView = null;
    target.mTopLayout = null;
    target.mOrderNoTv = null;
    target.mDeviceNoTv = null;
    target.mPicTv = null;

    optionRightView.setOnClickListener(null);
    optionRightView = null;
    commitBtnView.setOnClickListener(null);
    commitBtnView = null;
  }
}
