/*
 * Binds LookCommentsFragment's three view fields from its inflated layout and clears them again.
 * The constructor assigns allInOneView, ptr and rvList by id, and unbind sets all three back to
 * null, so the fragment must not touch them after that.
 */
package com.wm.chargingpile.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.defaultimpl.ClassicSwipeToLoadView;
import com.wm.chargingpile.R;
import com.wm.chargingpile.ui.view.AllInOneView;

public class LookCommentsFragment_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and the first unbind, and unbind uses it as its done
     * flag.
     */
    private LookCommentsFragment target;

    @UiThread
    public LookCommentsFragment_ViewBinding(LookCommentsFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if an id is missing or its view has another type.
        target.allInOneView = Utils.findRequiredViewAsType(source, R.id.all_in_one_view, "field 'allInOneView'", AllInOneView.class);
        target.ptr = Utils.findRequiredViewAsType(source, R.id.ptr, "field 'ptr'", ClassicSwipeToLoadView.class);
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LookCommentsFragment target = this.target;
        // unbind works once, and a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first so the binding keeps no reference to the fragment once it is released.
        this.target = null;

        target.allInOneView = null;
        target.ptr = null;
        target.rvList = null;
    }
}
