/*
 * Connects CSStartChargingActivity's views to its fields and routes clicks on the stop button and
 * the refresh icon to handleClick; unbind undoes all of it. The one-argument constructor binds
 * against the window's decor view, and the two-argument constructor does the lookups. unbind may
 * run only once, because a second call throws.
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

public class CSStartChargingActivity_ViewBinding implements Unbinder {
  private CSStartChargingActivity target;

  /**
   * These hold the two clickable views so unbind can remove their listeners after the target's
   * fields are nulled.
   */
  private View view2131231222;
  private View view2131231142;

  @UiThread
  public CSStartChargingActivity_ViewBinding(CSStartChargingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CSStartChargingActivity_ViewBinding(final CSStartChargingActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails if the id is absent or the view has the wrong type; the quoted text
    // names the field in that error.
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
    target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv3, "field 'tv3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.stop_btn, "field 'stopBtn' and method 'handleClick'");
    target.stopBtn = Utils.castView(view, R.id.stop_btn, "field 'stopBtn'", Button.class);
    view2131231222 = view;
    // DebouncingOnClickListener filters rapid repeated taps, so a quick double tap reaches
    // handleClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.refresh_iv, "field 'refreshIv' and method 'handleClick'");
    target.refreshIv = Utils.castView(view, R.id.refresh_iv, "field 'refreshIv'", ImageView.class);
    view2131231142 = view;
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
    CSStartChargingActivity target = this.target;
    // target is cleared before the fields, so a repeated unbind hits this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv1 = null;
    target.tv2 = null;
    target.tv3 = null;
    target.stopBtn = null;
    target.refreshIv = null;

    view2131231222.setOnClickListener(null);
    view2131231222 = null;
    view2131231142.setOnClickListener(null);
    view2131231142 = null;
  }
}
