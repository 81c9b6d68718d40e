/*
 * Stand-in for recyclerview-swipe 1.0.x's SwipeMenuRecyclerView, which no registry serves in that
 * API. Written from the app's caller (CollectionPowerStationActivity: bound as R.id.rv_list, then
 * setSwipeMenuCreator, setSwipeMenuItemClickListener and a SwipeMenuAdapter): a RecyclerView that
 * keeps the creator (used by SwipeMenuAdapter when it creates a row) and the click listener (called
 * by the rows' menu buttons), and keeps at most one row's menu open.
 */
package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class SwipeMenuRecyclerView extends RecyclerView {

    private SwipeMenuCreator creator;
    private OnSwipeMenuItemClickListener itemClickListener;

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSwipeMenuCreator(SwipeMenuCreator creator) {
        this.creator = creator;
    }

    public void setSwipeMenuItemClickListener(OnSwipeMenuItemClickListener listener) {
        this.itemClickListener = listener;
    }

    SwipeMenuCreator creator() {
        return creator;
    }

    OnSwipeMenuItemClickListener itemClickListener() {
        return itemClickListener;
    }

    /** Closes every open row except the given one. */
    void closeOthers(SwipeMenuLayout keep) {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof SwipeMenuLayout && getChildAt(i) != keep) {
                ((SwipeMenuLayout) getChildAt(i)).smoothCloseMenu();
            }
        }
    }
}
