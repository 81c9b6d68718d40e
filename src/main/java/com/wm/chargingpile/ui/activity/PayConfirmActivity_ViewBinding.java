/*
 * Binds PayConfirmActivity's view fields and click handling to its layout, and releases them
 * again. The constructor looks up each required view by id and casts it to the field's type.
 * Clicks on the feedback label, the pay button and the three payment rows go to handleClick
 * through debouncing listeners. The clickable views are kept in their own fields so unbind can
 * detach their listeners. unbind can run only once: it clears target first and throws if called
 * again.
 */
package com.wm.chargingpile.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wm.chargingpile.R;

public class PayConfirmActivity_ViewBinding implements Unbinder {
  private PayConfirmActivity target;

  /**
   * Held only so unbind can remove listeners; layout4 to layout6 have no matching field in the
   * activity.
   */
  private View feedBackTvView;
  private View payBtnView;
  private View layout4View;
  private View layout5View;
  private View layout6View;

  @UiThread
  public PayConfirmActivity_ViewBinding(PayConfirmActivity target) {
    // Uses the window's decor view as the search root, so every id must be in the activity's
    // content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayConfirmActivity_ViewBinding(final PayConfirmActivity target, View source) {
    this.target = target;

    View view;
    // The description string goes into the error raised when the id is missing, naming the field
    // and method that needed it.
    view = Utils.findRequiredView(source, R.id.feedback_tv, "field 'feedBackTv' and method 'handleClick'");
    target.feedBackTv = Utils.castView(view, R.id.feedback_tv, "field 'feedBackTv'", TextView.class);
    feedBackTvView = view;
    // A debouncing listener ignores clicks that arrive before it re-enables itself on the main
    // thread, so a double tap does not call handleClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleClick(p0);
      }
    });
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    target.tv11 = Utils.findRequiredViewAsType(source, R.id.layout1_tv1, "field 'tv11'", TextView.class);
    target.tv12 = Utils.findRequiredViewAsType(source, R.id.layout1_tv2, "field 'tv12'", TextView.class);
    target.tv21 = Utils.findRequiredViewAsType(source, R.id.layout2_tv1, "field 'tv21'", TextView.class);
    target.tv22 = Utils.findRequiredViewAsType(source, R.id.layout2_tv2, "field 'tv22'", TextView.class);
    target.tv32 = Utils.findRequiredViewAsType(source, R.id.layout3_tv2, "field 'tv32'", TextView.class);
    target.balanceTv = Utils.findRequiredViewAsType(source, R.id.layout4_tv, "field 'balanceTv'", TextView.class);
    target.balanceIv = Utils.findRequiredViewAsType(source, R.id.layout4_iv, "field 'balanceIv'", ImageView.class);
    target.wechatIv = Utils.findRequiredViewAsType(source, R.id.layout5_iv, "field 'wechatIv'", ImageView.class);
    target.alipayIv = Utils.findRequiredViewAsType(source, R.id.layout6_iv, "field 'alipayIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.pay_btn, "field 'payBtn' and method 'handleClick'");
    target.payBtn = Utils.castView(view, R.id.pay_btn, "field 'payBtn'", Button.class);
    payBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout4, "method 'handleClick'");
    layout4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout5, "method 'handleClick'");
    layout5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout6, "method 'handleClick'");
    layout6View = view;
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
    PayConfirmActivity target = this.target;
    // target also marks the bound state: null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled so the activity no longer refers to the views.
    target.feedBackTv = null;
    target.tv1 = null;
    target.tv11 = null;
    target.tv12 = null;
    target.tv21 = null;
    target.tv22 = null;
    target.tv32 = null;
    target.balanceTv = null;
    target.balanceIv = null;
    target.wechatIv = null;
    target.alipayIv = null;
    target.payBtn = null;

    // Each listener captures target, so it is removed to keep the view from holding the activity.
    feedBackTvView.setOnClickListener(null);
    feedBackTvView = null;
    payBtnView.setOnClickListener(null);
    payBtnView = null;
    layout4View.setOnClickListener(null);
    layout4View = null;
    layout5View.setOnClickListener(null);
    layout5View = null;
    layout6View.setOnClickListener(null);
    layout6View = null;
  }
}
