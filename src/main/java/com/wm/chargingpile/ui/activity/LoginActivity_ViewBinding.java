/*
 * Binds LoginActivity's account and password inputs and its forgot-password text. It routes clicks
 * from four views (forgot password, login, back and register) to the one handleClick, which tells
 * them apart by the clicked view's id. Each lookup is required and fails if its id is missing from
 * the layout. unbind nulls the three fields, detaches all four listeners and may run once only.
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
 * Binds LoginActivity's fields and click handlers, and unbind undoes both.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * The views are kept only so unbind can reach them; only forgot password is also a field on the
   * activity.
   */
  private View forgotPasswordView;
  private View actionLoginView;
  private View ivBackView;
  private View actionRegisterView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the decor view as the root, so the layout must already be set on the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    // The description string names the activity field as it is spelled, forgotPasswork; castView
    // checks the TextView type before the field is set.
    view = Utils.findRequiredView(source, R.id.forgot_password, "field 'forgotPasswork' and method 'handleClick'");
    target.forgotPasswork = Utils.castView(view, R.id.forgot_password, "field 'forgotPasswork'", TextView.class);
    forgotPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleClick(p0);
      }
    });
    // The login, back and register views have no fields, so after these lookups they live only in
    // this binding.
    view = Utils.findRequiredView(source, R.id.action_login, "method 'handleClick'");
    actionLoginView = view;
    // Each listener calls the same handleClick with the clicked view, so the activity must switch
    // on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'handleClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_register, "method 'handleClick'");
    actionRegisterView = view;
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
    LoginActivity target = this.target;
    // A second unbind throws because target was nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etAccount = null;
    target.etPassword = null;
    target.forgotPasswork = null;

    // Detaching each listener releases the captured activity held by the anonymous click classes.
    forgotPasswordView.setOnClickListener(null);
    forgotPasswordView = null;
    actionLoginView.setOnClickListener(null);
    actionLoginView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    actionRegisterView.setOnClickListener(null);
    actionRegisterView = null;
  }
}
