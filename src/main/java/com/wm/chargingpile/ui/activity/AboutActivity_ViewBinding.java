/*
 * Wires the about screen's views to AboutActivity. Each view is looked up by id under the given
 * root and stored in the activity's field where it has one. Each of the five views also gets a
 * click listener that forwards to handleClick. Views bound only for clicks are kept in this object
 * so that unbind can remove their listeners. unbind is meant to be called once; it clears the
 * activity's fields and all five listeners.
 */
package com.wm.chargingpile.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wm.chargingpile.R;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  private View logoView;
  private View actionUpdateView;
  private View actionAboutView;
  private View actionShareView;
  private View actionFeedbackView;

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target) {
    // With no root given, the lookup runs under the activity window's decor view, so the content
    // view must be set before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    // A missing view makes findRequiredView throw, and the text names the field and method that
    // needed it.
    view = Utils.findRequiredView(source, R.id.iv_logo, "field 'logo' and method 'handleClick'");
    target.logo = Utils.castView(view, R.id.iv_logo, "field 'logo'", ImageView.class);
    logoView = view;
    // The debouncing listener drops further taps, on any debounced view, until the main thread has
    // run a message posted after this click. This keeps handleClick from running twice for one
    // double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleClick(p0);
      }
    });
    target.versionText = Utils.findRequiredViewAsType(source, R.id.version_text, "field 'versionText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.action_update, "field 'actionUpdate' and method 'handleClick'");
    target.actionUpdate = view;
    actionUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_about, "method 'handleClick'");
    actionAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_share, "method 'handleClick'");
    actionShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_feedback, "method 'handleClick'");
    actionFeedbackView = view;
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
    AboutActivity target = this.target;
    // A second call fails here instead of clearing everything again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first is what the check above relies on to detect a repeated call.
    this.target = null;

    target.logo = null;
    target.versionText = null;
    target.actionUpdate = null;

    logoView.setOnClickListener(null);
    logoView = null;
    actionUpdateView.setOnClickListener(null);
    actionUpdateView = null;
    actionAboutView.setOnClickListener(null);
    actionAboutView = null;
    actionShareView.setOnClickListener(null);
    actionShareView = null;
    actionFeedbackView.setOnClickListener(null);
    actionFeedbackView = null;
  }
}
