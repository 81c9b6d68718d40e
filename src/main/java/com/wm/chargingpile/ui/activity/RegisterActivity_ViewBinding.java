/*
 * Binds RegisterActivity's phone and code inputs and its get-code text, and sends clicks on
 * get-code and on next to handleClick, which the activity tells apart by view id. Each lookup is
 * required, so a missing id fails during construction. unbind nulls the three fields and detaches
 * both listeners, once only.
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
 * Binds RegisterActivity's fields and click handlers, and unbind undoes both.
 */
public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  /**
   * The get-code view is kept here so its listener can be removed after the activity's tvGetCode
   * field is nulled.
   */
  private View tvGetCodeView;
  private View btnNextView;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Uses the window's decor view as the search root, so the layout must already be set on the
    // activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    // One lookup supplies both the tvGetCode field and the click; castView then checks for a
    // TextView.
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'handleClick'");
    target.tvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'tvGetCode'", TextView.class);
    tvGetCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleClick(p0);
      }
    });
    // Next has no field on the activity, so this binding holds the only reference to it.
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'handleClick'");
    btnNextView = view;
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
    RegisterActivity target = this.target;
    // A null target shows unbind already ran, so the second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.etCode = null;
    target.tvGetCode = null;

    // Detaching the listeners releases the activity that the anonymous click classes captured.
    tvGetCodeView.setOnClickListener(null);
    tvGetCodeView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
  }
}
