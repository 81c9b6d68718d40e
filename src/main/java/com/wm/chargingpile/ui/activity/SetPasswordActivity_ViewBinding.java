/*
 * Binds SetPasswordActivity's phone label and its two password inputs, and routes clicks on next
 * to the activity's handleClick through a debouncing listener. Each lookup is required and
 * type-checked during construction. unbind nulls the three fields, detaches the listener and
 * throws on a second call.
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
 * Binds SetPasswordActivity's fields and click handler, and unbind undoes both.
 */
public class SetPasswordActivity_ViewBinding implements Unbinder {
  private SetPasswordActivity target;

  /**
   * Held only so unbind can remove the next button's listener; the activity has no field for it.
   */
  private View actionNextView;

  @UiThread
  public SetPasswordActivity_ViewBinding(SetPasswordActivity target) {
    // The decor view is the search root, so the content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetPasswordActivity_ViewBinding(final SetPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    target.etRePassword = Utils.findRequiredViewAsType(source, R.id.et_repassword, "field 'etRePassword'", EditText.class);
    // The next button is looked up for its click alone; a missing id still fails the whole bind.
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
    SetPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a later unbind sees null and throws.
    this.target = null;

    target.tvPhone = null;
    target.etPassword = null;
    target.etRePassword = null;

    // Detaching the listener drops the anonymous class's captured reference to the activity.
    actionNextView.setOnClickListener(null);
    actionNextView = null;
  }
}
