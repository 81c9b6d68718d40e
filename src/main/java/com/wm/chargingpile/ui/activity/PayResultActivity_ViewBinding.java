/*
 * Wires PayResultActivity's seven text views and its evaluate button to views in the given layout,
 * and routes clicks on the evaluate button and the right title text to handleClick, which tells
 * them apart by view id. unbind undoes all of this and may run once.
 */
package com.wm.chargingpile.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wm.chargingpile.R;

public class PayResultActivity_ViewBinding implements Unbinder {
    private PayResultActivity target;

    private View view2131230885;
    private View view2131231084;

    @UiThread
    public PayResultActivity_ViewBinding(PayResultActivity target) {
        // With no source view given, the lookups search the whole window starting from its decor
        // view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PayResultActivity_ViewBinding(final PayResultActivity target, View source) {
        this.target = target;

        // Each required lookup throws if the id is missing or the view has the wrong type, so
        // layout changes must keep these ids and types.
        target.tv1 = Utils.findRequiredViewAsType(source, R.id.layout1_tv, "field 'tv1'", TextView.class);
        target.tv2 = Utils.findRequiredViewAsType(source, R.id.layout2_tv, "field 'tv2'", TextView.class);
        target.tv3 = Utils.findRequiredViewAsType(source, R.id.layout3_tv, "field 'tv3'", TextView.class);
        target.tv4 = Utils.findRequiredViewAsType(source, R.id.layout4_tv, "field 'tv4'", TextView.class);
        target.tv5 = Utils.findRequiredViewAsType(source, R.id.layout5_tv, "field 'tv5'", TextView.class);
        target.tv6 = Utils.findRequiredViewAsType(source, R.id.layout6_tv, "field 'tv6'", TextView.class);
        target.tv7 = Utils.findRequiredViewAsType(source, R.id.layout7_tv, "field 'tv7'", TextView.class);
        // The evaluate button is looked up once and serves both as the btn field and as a click
        // target.
        View view = Utils.findRequiredView(source, R.id.evaluate_btn, "field 'btn' and method 'handleClick'");
        target.btn = Utils.castView(view, R.id.evaluate_btn, "field 'btn'", Button.class);
        view2131230885 = view;
        // The debouncing listener suppresses rapid repeat clicks before forwarding to handleClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.handleClick(p0);
            }
        });
        // The right title text gets a listener but no field; view2131231084 holds it only so
        // unbind can clear that listener.
        view = Utils.findRequiredView(source, R.id.option_right_text, "method 'handleClick'");
        view2131231084 = view;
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
        PayResultActivity target = this.target;
        // A second call throws, because target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv1 = null;
        target.tv2 = null;
        target.tv3 = null;
        target.tv4 = null;
        target.tv5 = null;
        target.tv6 = null;
        target.tv7 = null;
        target.btn = null;

        // Removing the listeners drops the anonymous classes, each of which holds the activity.
        view2131230885.setOnClickListener(null);
        view2131230885 = null;
        view2131231084.setOnClickListener(null);
        view2131231084 = null;
    }
}
