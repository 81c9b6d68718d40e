/*
 * Looks up the phone and code inputs and the send-code text of FindPasswordActivity in the given
 * view tree and writes them into the activity's fields. Clicks on send-code and on next go through
 * debouncing listeners to the activity's handleClick. Every lookup is required, so the constructor
 * must run after the activity's layout is in place. unbind reverses both steps and may run only
 * once.
 */
package com.wm.chargingpile.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wm.chargingpile.R;

/**
 * Binds FindPasswordActivity's fields and click handlers, and unbind undoes both.
 */
public class FindPasswordActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is what makes a second unbind throw.
   */
  private FindPasswordActivity target;

  /**
   * Kept only so unbind can detach the listener later; the activity's own sendCode field is nulled
   * separately.
   */
  private View sendCodeView;
  private View actionNextView;

  @UiThread
  public FindPasswordActivity_ViewBinding(FindPasswordActivity target) {
    // Roots every lookup at the window's decor view, so the ids are searched across the whole
    // window content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindPasswordActivity_ViewBinding(final FindPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    // One lookup serves both the field and the click; castView then checks that the view really is
    // a TextView before it is stored.
    view = Utils.findRequiredView(source, R.id.send_code, "field 'sendCode' and method 'handleClick'");
    target.sendCode = Utils.castView(view, R.id.send_code, "field 'sendCode'", TextView.class);
    sendCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleClick(p0);
      }
    });
    // The next button has no field on the activity, so its view is held only here, for unbind.
    view = Utils.findRequiredView(source, R.id.action_next, "method 'handleClick'");
    actionNextView = view;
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
    FindPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.etCode = null;
    target.sendCode = null;

    // Removing the listeners drops the anonymous classes' hold on the activity, which they
    // captured as a final parameter.
    sendCodeView.setOnClickListener(null);
    sendCodeView = null;
    actionNextView.setOnClickListener(null);
    actionNextView = null;
  }
}
