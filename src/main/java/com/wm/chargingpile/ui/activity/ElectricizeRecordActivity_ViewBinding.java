/*
 * Connects ElectricizeRecordActivity to its layout. Each annotated field is looked up by id in the
 * source view and cast to its declared type. The date label also gets a click listener that
 * forwards to handleCilck. unbind undoes this by nulling the fields and detaching the listener,
 * and it may run only once per binding.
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
import com.wm.chargingpile.ui.view.AllInOneView;

public class ElectricizeRecordActivity_ViewBinding implements Unbinder {
    private ElectricizeRecordActivity target;

    private View tvDateView;

    @UiThread
    public ElectricizeRecordActivity_ViewBinding(ElectricizeRecordActivity target) {
        // With no explicit source, the window's decor view is searched, so the activity's content
        // must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ElectricizeRecordActivity_ViewBinding(ElectricizeRecordActivity target, View source) {
        this.target = target;

        View view;
        // The description names both the field and the method, so a missing or wrongly typed view
        // fails with a message pointing at them.
        view = Utils.findRequiredView(source, R.id.tv_date, "field 'tvDate' and method 'handleCilck'");
        target.tvDate = Utils.castView(view, R.id.tv_date, "field 'tvDate'", TextView.class);
        // Kept so unbind can detach the click listener later.
        tvDateView = view;
        // A debouncing listener is used so that a fast double tap does not open the month picker
        // twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.handleCilck(clickedView);
            }
        });
        target.ivDown = Utils.findRequiredViewAsType(source, R.id.iv_down, "field 'ivDown'", ImageView.class);
        target.ptr = Utils.findRequiredViewAsType(source, R.id.ptr, "field 'ptr'", ClassicSwipeToLoadView.class);
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
        target.allInOneView = Utils.findRequiredViewAsType(source, R.id.all_in_one_view, "field 'allInOneView'", AllInOneView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ElectricizeRecordActivity target = this.target;
        // target is cleared on the first call, so a second unbind throws instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvDate = null;
        target.ivDown = null;
        target.ptr = null;
        target.rvList = null;
        target.allInOneView = null;

        tvDateView.setOnClickListener(null);
        tvDateView = null;
    }
}
