/*
 * Connects PersonalCenterActivity's annotated fields and its handleClick method to the views of a
 * layout, and undoes that in unbind. The constructor finds each required view by id under source,
 * assigns it to the matching field on target, and for the four clickable ids attaches a listener
 * that forwards the clicked view to handleClick. Those four views are also kept here so unbind can
 * detach their listeners. unbind clears target first, so a second call throws instead of running
 * twice.
 */
package com.wm.chargingpile.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.defaultimpl.ClassicSwipeToLoadView;
import com.wm.chargingpile.R;
import com.wm.chargingpile.ui.view.MyMoneyView;
import com.wm.chargingpile.ui.view.ScrollTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public class PersonalCenterActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind sets it to null, which also marks the binding as cleared.
     */
    private PersonalCenterActivity target;

    /**
     * The clickable views are held only so their listeners can be removed in unbind.
     */
    private View optinRightView;
    private View userEditView;
    private View rlRechargeView;
    private View actionLogoutView;

    @UiThread
    public PersonalCenterActivity_ViewBinding(PersonalCenterActivity target) {
        // Uses the window's decor view as the lookup root, so the activity's content must already
        // be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PersonalCenterActivity_ViewBinding(final PersonalCenterActivity target, View source) {
        this.target = target;

        View view;
        target.ptr = Utils.findRequiredViewAsType(source, R.id.ptr, "field 'ptr'", ClassicSwipeToLoadView.class);
        // This id backs both a field and a click, so the view is found once and then cast to
        // ImageView for the field.
        view = Utils.findRequiredView(source, R.id.option_right_iv, "field 'optinRight' and method 'handleClick'");
        target.optinRight = Utils.castView(view, R.id.option_right_iv, "field 'optinRight'", ImageView.class);
        optinRightView = view;
        // The debouncing listener suppresses rapid repeat taps, so a double tap on user_edit does
        // not start two profile fetches.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.handleClick(clickedView);
            }
        });
        target.userIcon = Utils.findRequiredViewAsType(source, R.id.user_icon, "field 'userIcon'", CircleImageView.class);
        target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
        target.userPhone = Utils.findRequiredViewAsType(source, R.id.user_phone, "field 'userPhone'", TextView.class);
        target.rvOthers = Utils.findRequiredViewAsType(source, R.id.rv_others, "field 'rvOthers'", RecyclerView.class);
        target.myMoneyView = Utils.findRequiredViewAsType(source, R.id.my_money, "field 'myMoneyView'", MyMoneyView.class);
        target.tvActivityTips = Utils.findRequiredViewAsType(source, R.id.tv_activity_tips, "field 'tvActivityTips'", ScrollTextView.class);
        // These three ids have no field on the activity; they are looked up only to attach the
        // click listener.
        view = Utils.findRequiredView(source, R.id.user_edit, "method 'handleClick'");
        userEditView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.handleClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_recharge, "method 'handleClick'");
        rlRechargeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.handleClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.action_logout, "method 'handleClick'");
        actionLogoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.handleClick(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local so the fields can still be cleared after this.target is nulled.
        PersonalCenterActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before anything else so a repeated unbind hits the exception above.
        this.target = null;

        target.ptr = null;
        target.optinRight = null;
        target.userIcon = null;
        target.userName = null;
        target.userPhone = null;
        target.rvOthers = null;
        target.myMoneyView = null;
        target.tvActivityTips = null;

        // Removing the listeners drops each view's reference back to the activity through the
        // anonymous listener's target.
        optinRightView.setOnClickListener(null);
        optinRightView = null;
        userEditView.setOnClickListener(null);
        userEditView = null;
        rlRechargeView.setOnClickListener(null);
        rlRechargeView = null;
        actionLogoutView.setOnClickListener(null);
        actionLogoutView = null;
    }
}
