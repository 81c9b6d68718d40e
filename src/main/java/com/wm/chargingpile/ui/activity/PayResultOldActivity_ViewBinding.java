/*
 * Binds PayResultOldActivity's sixteen view fields to the layout and sends clicks on the evaluate,
 * finish, recharge and customer service views to handleClick, which picks the action by view id.
 * None of the four clicked views is also a field; each is held in its own field only so unbind can
 * remove its listener later. unbind clears every field and listener and may run once per binding;
 * a second call throws. Layout ids and view types here must match what the activity's layout
 * provides, or construction fails.
 */
package com.wm.chargingpile.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wm.chargingpile.R;
import com.wm.chargingpile.ui.view.ScrollTextView;

public class PayResultOldActivity_ViewBinding implements Unbinder {
    private PayResultOldActivity target;

    private View view2131230750;
    private View view2131230766;
    private View view2131230751;
    private View view2131231083;

    @UiThread
    public PayResultOldActivity_ViewBinding(PayResultOldActivity target) {
        // Without a source view, lookups search the activity window from its decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PayResultOldActivity_ViewBinding(final PayResultOldActivity target, View source) {
        this.target = target;

        // Required lookups throw if an id is absent or the view has another type; tvStationName
        // must be a ScrollTextView and gridLayout a GridLayout.
        target.totalSpend = Utils.findRequiredViewAsType(source, R.id.total_spend, "field 'totalSpend'", TextView.class);
        target.tvStationName = Utils.findRequiredViewAsType(source, R.id.tv_spending_station_name, "field 'tvStationName'", ScrollTextView.class);
        target.tvChargingType = Utils.findRequiredViewAsType(source, R.id.tv_spending_charging_type, "field 'tvChargingType'", TextView.class);
        target.tvChargingTime = Utils.findRequiredViewAsType(source, R.id.tv_spending_charging_time, "field 'tvChargingTime'", TextView.class);
        target.tvTotalPower = Utils.findRequiredViewAsType(source, R.id.tv_spending_heap_charging_power, "field 'tvTotalPower'", TextView.class);
        target.tvTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_spending_heap_charging_power_money, "field 'tvTotalMoney'", TextView.class);
        target.tvServiceFee = Utils.findRequiredViewAsType(source, R.id.tv_spending_service_fee, "field 'tvServiceFee'", TextView.class);
        target.tvSumFee = Utils.findRequiredViewAsType(source, R.id.tv_spending_sum_fee, "field 'tvSumFee'", TextView.class);
        target.gridLayout = Utils.findRequiredViewAsType(source, R.id.grid_layout, "field 'gridLayout'", GridLayout.class);
        target.tvOrderID = Utils.findRequiredViewAsType(source, R.id.tv_available_order_id, "field 'tvOrderID'", TextView.class);
        // The containers are bound as plain View, since the activity only changes their
        // visibility.
        target.normalContainer = Utils.findRequiredView(source, R.id.normal_container, "field 'normalContainer'");
        target.tvAvailableBalance = Utils.findRequiredViewAsType(source, R.id.tv_available_balance, "field 'tvAvailableBalance'", TextView.class);
        target.owedContainer = Utils.findRequiredView(source, R.id.owed_container, "field 'owedContainer'");
        target.tvOwedBalance = Utils.findRequiredViewAsType(source, R.id.tv_owed_balance, "field 'tvOwedBalance'", TextView.class);
        target.llOverEvaluate = Utils.findRequiredView(source, R.id.ll_over_evaluate, "field 'llOverEvaluate'");
        target.llGoRecharge = Utils.findRequiredView(source, R.id.ll_go_recharge, "field 'llGoRecharge'");
        // Each click view is fetched, kept in its own field, and given a debouncing listener that
        // forwards to handleClick; the four blocks differ only in id and field.
        View view = Utils.findRequiredView(source, R.id.action_go_evaluate, "method 'handleClick'");
        view2131230750 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.handleClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.action_over, "method 'handleClick'");
        view2131230766 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.handleClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.action_go_recharge, "method 'handleClick'");
        view2131230751 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.handleClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.option_right_iv, "method 'handleClick'");
        view2131231083 = view;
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
        PayResultOldActivity target = this.target;
        // Throws on a second call, since target is nulled on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the activity's view fields are null; onRestart null-checks tvAvailableBalance
        // and tvOwedBalance before writing to them.
        target.totalSpend = null;
        target.tvStationName = null;
        target.tvChargingType = null;
        target.tvChargingTime = null;
        target.tvTotalPower = null;
        target.tvTotalMoney = null;
        target.tvServiceFee = null;
        target.tvSumFee = null;
        target.gridLayout = null;
        target.tvOrderID = null;
        target.normalContainer = null;
        target.tvAvailableBalance = null;
        target.owedContainer = null;
        target.tvOwedBalance = null;
        target.llOverEvaluate = null;
        target.llGoRecharge = null;

        // Removing the listeners drops the anonymous classes, each of which holds the activity.
        view2131230750.setOnClickListener(null);
        view2131230750 = null;
        view2131230766.setOnClickListener(null);
        view2131230766 = null;
        view2131230751.setOnClickListener(null);
        view2131230751 = null;
        view2131231083.setOnClickListener(null);
        view2131231083 = null;
    }
}
