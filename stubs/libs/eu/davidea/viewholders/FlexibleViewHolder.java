/*
 * Stand-in for FlexibleAdapter 5.0.0-rc's FlexibleViewHolder, which no registry serves in a usable
 * form. Written from the app's caller (VehicleBrandItem.SimpleViewHolder(view, adapter) calls
 * super(view, adapter) and sets its own click listener on itemView): a RecyclerView.ViewHolder that
 * keeps its adapter.
 */
package eu.davidea.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import eu.davidea.flexibleadapter.FlexibleAdapter;

public class FlexibleViewHolder extends RecyclerView.ViewHolder {

    protected final FlexibleAdapter mAdapter;

    public FlexibleViewHolder(View view, FlexibleAdapter adapter) {
        super(view);
        this.mAdapter = adapter;
    }
}
