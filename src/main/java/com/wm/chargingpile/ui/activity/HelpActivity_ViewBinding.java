/*
 * Connects HelpActivity's two help rows to its handleClick and removes that link again in unbind.
 */
package com.wm.chargingpile.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wm.chargingpile.R;

public class HelpActivity_ViewBinding implements Unbinder {
  private HelpActivity target;

  private View view7f080174;

  private View view7f080173;

  @UiThread
  public HelpActivity_ViewBinding(HelpActivity target) {
    // With no source view given, the window's decor view is searched, so the activity's content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HelpActivity_ViewBinding(final HelpActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout. The debouncing listener drops
    // repeat clicks that come in quick succession.
    view = Utils.findRequiredView(source, R.id.ll_charging_process, "method 'handleClick'");
    view7f080174 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_charging_faq, "method 'handleClick'");
    view7f080173 = view;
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
    // A second unbind throws. Each kept view then loses its listener, so the rows no longer call
    // into the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view7f080174.setOnClickListener(null);
    view7f080174 = null;
    view7f080173.setOnClickListener(null);
    view7f080173 = null;
  }
}
