/*
 * Binds the recharge-record screen of ReChargeRecordActivity: a down arrow image, the date text,
 * an AllInOneView, the record list and a ClassicSwipeToLoadView. Only the date text takes clicks,
 * and those go to the activity's handleCilck. Every lookup is required, so a missing id or a wrong
 * widget type fails during construction. unbind nulls the five fields and detaches the one
 * listener.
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

/**
 * Binds the fields of ReChargeRecordActivity and the date click. Call unbind once only; a second
 * call throws.
 */
public class ReChargeRecordActivity_ViewBinding implements Unbinder {
    private ReChargeRecordActivity target;

    /**
     * Holds the date view apart from the field so unbind can still clear its listener after the
     * activity's tvDate is nulled.
     */
    private View tvDateView;

    @UiThread
    public ReChargeRecordActivity_ViewBinding(ReChargeRecordActivity target) {
        // Searches from the window's decor view, so the layout must already be set on the
        // activity.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ReChargeRecordActivity_ViewBinding(final ReChargeRecordActivity target, View source) {
        this.target = target;

        View view;
        target.ivDown = Utils.findRequiredViewAsType(source, R.id.iv_down, "field 'ivDown'", ImageView.class);
        // One required lookup feeds both the tvDate field and the click; castView then checks that
        // it is a TextView.
        view = Utils.findRequiredView(source, R.id.tv_date, "field 'tvDate' and method 'handleCilck'");
        target.tvDate = Utils.castView(view, R.id.tv_date, "field 'tvDate'", TextView.class);
        tvDateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // The handler name is used exactly as the activity declares it, handleCilck.
                target.handleCilck(clickedView);
            }
        });
        target.allInOneView = Utils.findRequiredViewAsType(source, R.id.all_in_one_view, "field 'allInOneView'", AllInOneView.class);
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
        // ptr must be a ClassicSwipeToLoadView; any other widget under that id makes the bind
        // fail.
        target.ptr = Utils.findRequiredViewAsType(source, R.id.ptr, "field 'ptr'", ClassicSwipeToLoadView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ReChargeRecordActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first means any later unbind call hits the throw above.
        this.target = null;

        target.ivDown = null;
        target.tvDate = null;
        target.allInOneView = null;
        target.rvList = null;
        target.ptr = null;

        // Detaching the listener frees the anonymous class's captured reference to the activity.
        tvDateView.setOnClickListener(null);
        tvDateView = null;
    }
}
