/*
 * Stand-in for FlexibleAdapter 5.0.0-rc's ISectionable, which no registry serves in a usable form.
 * Written from the app's caller (VehicleBrandItem implements ISectionable<SimpleViewHolder,
 * HeaderItem>): an item that belongs to a section header.
 */
package eu.davidea.flexibleadapter.items;

import android.support.v7.widget.RecyclerView;

public interface ISectionable<VH extends RecyclerView.ViewHolder, H extends IHeader> extends IFlexible<VH> {

    H getHeader();

    void setHeader(H header);
}
