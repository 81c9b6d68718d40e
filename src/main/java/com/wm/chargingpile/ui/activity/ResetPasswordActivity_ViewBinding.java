/*
 * Binds ResetPasswordActivity's phone label and its two password inputs, and routes clicks on next
 * through a debouncing listener to handleClick. Each lookup is required and checked against the
 * widget type. unbind nulls the three fields, detaches the listener and throws if called again.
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
 * Binds ResetPasswordActivity's fields and click handler, and unbind undoes both.
 */
public class ResetPasswordActivity_ViewBinding implements Unbinder {
  private ResetPasswordActivity target;

  /**
   * Next has no field on the activity, so this reference exists only for unbind.
   */
  private View actionNextView;

  @UiThread
  public ResetPasswordActivity_ViewBinding(ResetPasswordActivity target) {
    // Searches from the window's decor view, which must already hold the activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResetPasswordActivity_ViewBinding(final ResetPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    // The id et_repassword feeds the field etRePassword; a missing id fails here rather than on
    // the first click.
    target.etRePassword = Utils.findRequiredViewAsType(source, R.id.et_repassword, "field 'etRePassword'", EditText.class);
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
    ResetPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing fields is what makes a repeated unbind throw.
    this.target = null;

    target.tvPhone = null;
    target.etPassword = null;
    target.etRePassword = null;

    // Removing the listener releases the activity captured by the anonymous click class.
    actionNextView.setOnClickListener(null);
    actionNextView = null;
  }
}
