/*
 * Stand-in for FlexibleAdapter 5.0.0-rc's FlexibleViewHolder, which no registry serves in a usable
 * form. Written from the app's caller (VehicleBrandItem.SimpleViewHolder(view, adapter) calls
 * super(view, adapter) and sets its own click listener on itemView): a plain RecyclerView.ViewHolder;
 * the adapter is not kept.
 */
package eu.davidea.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import eu.davidea.flexibleadapter.FlexibleAdapter;

public class FlexibleViewHolder extends RecyclerView.ViewHolder {

    public FlexibleViewHolder(View view, FlexibleAdapter adapter) {
        super(view);
    }
}
