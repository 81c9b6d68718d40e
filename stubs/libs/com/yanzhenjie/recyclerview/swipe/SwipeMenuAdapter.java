/*
 * Stand-in for recyclerview-swipe 1.0.x's SwipeMenuAdapter, which no registry serves (1.1.4 lacks
 * it). Written from the app's caller (CollectionPowerStationAdapter implements onCreateContentView
 * and onCompatCreateViewHolder, and finds its row views with itemView.findViewById): when its
 * RecyclerView is a SwipeMenuRecyclerView with a creator whose right menu gets buttons, the content
 * view is wrapped in a horizontal row (SwipeMenuLayout) that slides left to reveal the buttons, and
 * that row (holding the content view) is what onCompatCreateViewHolder receives; otherwise it gets
 * the content view itself. Left-menu items are not shown (the app adds none).
 */
package com.yanzhenjie.recyclerview.swipe;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public abstract class SwipeMenuAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public abstract View onCreateContentView(ViewGroup parent, int viewType);

    public abstract VH onCompatCreateViewHolder(View realContentView, int viewType);

    @Override
    public final VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View content = onCreateContentView(parent, viewType);
        if (parent instanceof SwipeMenuRecyclerView) {
            SwipeMenuRecyclerView rv = (SwipeMenuRecyclerView) parent;
            if (rv.creator() != null) {
                SwipeMenu left = new SwipeMenu();
                SwipeMenu right = new SwipeMenu();
                rv.creator().onCreateMenu(left, right, viewType);
                if (!right.items.isEmpty()) {
                    return onCompatCreateViewHolder(new SwipeMenuLayout(rv, content, right), viewType);
                }
            }
        }
        return onCompatCreateViewHolder(content, viewType);
    }

    @Override
    public void onViewRecycled(VH holder) {
        super.onViewRecycled(holder);
        if (holder.itemView instanceof SwipeMenuLayout) {
            ((SwipeMenuLayout) holder.itemView).closeNow();
        }
    }
}
