/*
 * Stand-in for FlexibleAdapter 5.0.0-rc's IFlexible, which no registry serves in a usable form (the
 * served 5.1.0 is AndroidX + Java 21). Written from the app's items (VehicleBrandItem and the app's
 * HeaderItem): an item names its layout (also its view type), creates its view holder and binds it.
 */
package eu.davidea.flexibleadapter.items;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import eu.davidea.flexibleadapter.FlexibleAdapter;

import java.util.List;

public interface IFlexible<VH extends RecyclerView.ViewHolder> {

    int getLayoutRes();

    VH createViewHolder(FlexibleAdapter adapter, LayoutInflater inflater, ViewGroup parent);

    void bindViewHolder(FlexibleAdapter adapter, VH holder, int position, List payloads);
}
