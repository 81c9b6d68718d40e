/*
 * Stand-in for FlexibleAdapter 5.0.0-rc's SmoothScrollLinearLayoutManager, which no registry serves
 * in a usable form. Written from the app's caller (VehicleBrandSelectActivity: new
 * SmoothScrollLinearLayoutManager(this) and scrollToPositionWithOffset(position, 0) from the index
 * bar): a vertical LinearLayoutManager whose smoothScrollToPosition brings the target to the top.
 */
package eu.davidea.flexibleadapter.common;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;

public class SmoothScrollLinearLayoutManager extends LinearLayoutManager {

    public SmoothScrollLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected int getVerticalSnapPreference() {
                return SNAP_TO_START;
            }
        };
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}
