/*
 * Binds ReChargeActivity's five view fields and sends taps on four further views to its single
 * handleClick, which switches on the view id. Binding happens in the constructor. unbind nulls the
 * fields and detaches the listeners, and it may run once only: a repeated call throws.
 */
package com.wm.chargingpile.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wm.chargingpile.R;
import com.wm.chargingpile.ui.view.AllInOneView;

public class ReChargeActivity_ViewBinding implements Unbinder {
    private ReChargeActivity target;

    /**
     * These four views are kept only so unbind can detach their listeners; the activity holds no
     * field for any of them.
     */
    private View view2131231084;
    private View view2131231130;
    private View view2131231407;
    private View view2131230783;

    @UiThread
    public ReChargeActivity_ViewBinding(ReChargeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ReChargeActivity_ViewBinding(final ReChargeActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails when the id is missing from the layout or the view is not
        // of the given class. A layout edit that drops or retypes one of these views therefore
        // breaks the screen as soon as it opens.
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
        target.wechatPay = Utils.findRequiredViewAsType(source, R.id.wechat_pay, "field 'wechatPay'", TextView.class);
        target.alipay = Utils.findRequiredViewAsType(source, R.id.alipay, "field 'alipay'", TextView.class);
        target.balance = Utils.findRequiredViewAsType(source, R.id.balance, "field 'balance'", TextView.class);
        target.allInOneView = Utils.findRequiredViewAsType(source, R.id.all_in_one_view, "field 'allInOneView'", AllInOneView.class);
        view = Utils.findRequiredView(source, R.id.option_right_text, "method 'handleClick'");
        view2131231084 = view;
        // The debouncing listener lets one tap through and ignores further taps until the main
        // thread resets it. This keeps a double tap on a pay option from starting two goPay
        // requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.handleClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.protocol, "method 'handleClick'");
        view2131231130 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.handleClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.wechat_layout, "method 'handleClick'");
        view2131231407 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.handleClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.alipay_layout, "method 'handleClick'");
        view2131230783 = view;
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
        ReChargeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared first, so a second unbind throws at the guard before it reaches the
        // already-nulled listener views.
        this.target = null;

        target.rvList = null;
        target.wechatPay = null;
        target.alipay = null;
        target.balance = null;
        target.allInOneView = null;

        view2131231084.setOnClickListener(null);
        view2131231084 = null;
        view2131231130.setOnClickListener(null);
        view2131231130 = null;
        view2131231407.setOnClickListener(null);
        view2131231407 = null;
        view2131230783.setOnClickListener(null);
        view2131230783 = null;
    }
}
