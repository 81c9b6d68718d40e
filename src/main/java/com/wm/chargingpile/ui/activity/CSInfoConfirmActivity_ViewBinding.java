/*
 * The constructor looks up each view by id in the source view, assigns it to the activity's fields
 * and attaches click listeners. It keeps the target and both clickable views so that unbind can
 * clear them. unbind may run only once; a second call throws.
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

/**
 * Binds CSInfoConfirmActivity's station fields and the confirm button, and sends clicks on
 * confirm_btn and option_right_text to handleClick. unbind undoes both.
 */
public class CSInfoConfirmActivity_ViewBinding implements Unbinder {
  private CSInfoConfirmActivity target;

  private View viewConfirmBtn;
  private View viewOptionRightText;

  @UiThread
  public CSInfoConfirmActivity_ViewBinding(CSInfoConfirmActivity target) {
    // With no source given, views are searched in the activity's window decor view, so the
    // activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CSInfoConfirmActivity_ViewBinding(final CSInfoConfirmActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type. The quoted
    // text names the field in that error.
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
    target.iv2 = Utils.findRequiredViewAsType(source, R.id.iv2, "field 'iv2'", ImageView.class);
    target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv3, "field 'tv3'", TextView.class);
    target.tv4 = Utils.findRequiredViewAsType(source, R.id.tv4, "field 'tv4'", TextView.class);
    target.tv5 = Utils.findRequiredViewAsType(source, R.id.tv5, "field 'tv5'", TextView.class);
    target.tv6 = Utils.findRequiredViewAsType(source, R.id.tv6, "field 'tv6'", TextView.class);
    target.tv7 = Utils.findRequiredViewAsType(source, R.id.tv7, "field 'tv7'", TextView.class);
    // confirm_btn is both a field and a click target. The view is looked up once, then cast to
    // Button for the field and kept for the listener.
    view = Utils.findRequiredView(source, R.id.confirm_btn, "field 'btn' and method 'handleClick'");
    target.btn = Utils.castView(view, R.id.confirm_btn, "field 'btn'", Button.class);
    viewConfirmBtn = view;
    // DebouncingOnClickListener ignores a click that follows another before its reset is posted to
    // the main thread, so a quick double tap calls handleClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleClick(p0);
      }
    });
    // option_right_text has no field of its own; only its listener is bound. Both views reach the
    // same handleClick, each passing its own View as the argument.
    view = Utils.findRequiredView(source, R.id.option_right_text, "method 'handleClick'");
    viewOptionRightText = view;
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
    CSInfoConfirmActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing the fields makes any repeated unbind fail the check above.
    this.target = null;

    target.tv1 = null;
    target.tv2 = null;
    target.iv2 = null;
    target.tv3 = null;
    target.tv4 = null;
    target.tv5 = null;
    target.tv6 = null;
    target.tv7 = null;
    target.btn = null;

    // Removing the listeners releases the activity, which both anonymous listeners capture as
    // target.
    viewConfirmBtn.setOnClickListener(null);
    viewConfirmBtn = null;
    viewOptionRightText.setOnClickListener(null);
    viewOptionRightText = null;
  }
}
