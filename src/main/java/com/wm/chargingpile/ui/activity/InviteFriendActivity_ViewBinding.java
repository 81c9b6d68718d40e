/*
 * Ties the five buttons of InviteFriendActivity to its handleClick when constructed and removes
 * those listeners in unbind. Each button goes through the same steps: a required lookup by id, a
 * reference kept in its own field, and a debouncing click listener that forwards the clicked view.
 */
package com.wm.chargingpile.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wm.chargingpile.R;

public class InviteFriendActivity_ViewBinding implements Unbinder {
  private InviteFriendActivity target;

  /**
   * Each field keeps one bound view so that unbind can clear its listener. There is one field per
   * button, in the order the buttons are bound.
   */
  private View view7f080194;

  private View view7f080195;

  private View view7f080196;

  private View view7f080193;

  private View view7f08002e;

  @UiThread
  public InviteFriendActivity_ViewBinding(InviteFriendActivity target) {
    // Uses the window's decor view as the search root, which needs the content view to be set
    // already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InviteFriendActivity_ViewBinding(final InviteFriendActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the layout, naming handleClick in the message. The
    // debouncing wrapper ignores a repeat click that comes too soon after the previous one.
    view = Utils.findRequiredView(source, R.id.share_wechat, "method 'handleClick'");
    view7f080194 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_wxcircle, "method 'handleClick'");
    view7f080195 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_sina, "method 'handleClick'");
    view7f080196 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_copyurl, "method 'handleClick'");
    view7f080193 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_cancel_share, "method 'handleClick'");
    view7f08002e = view;
    // The cancel button is bound the same way as the share buttons; what each click does is
    // decided in handleClick by view id.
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
    // Clearing target first makes any second call throw. The listeners are then removed, so the
    // buttons no longer hold a reference back to the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view7f080194.setOnClickListener(null);
    view7f080194 = null;
    view7f080195.setOnClickListener(null);
    view7f080195 = null;
    view7f080196.setOnClickListener(null);
    view7f080196 = null;
    view7f080193.setOnClickListener(null);
    view7f080193 = null;
    view7f08002e.setOnClickListener(null);
    view7f08002e = null;
  }
}
