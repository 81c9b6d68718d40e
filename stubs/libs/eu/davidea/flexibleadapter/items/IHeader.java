/*
 * Stand-in for FlexibleAdapter 5.0.0-rc's IHeader, which no registry serves in a usable form.
 * Written from the app's callers: a section header item (the app's HeaderItem) that the adapter
 * shows before the first item whose ISectionable.getHeader() returns it.
 */
package eu.davidea.flexibleadapter.items;

import android.support.v7.widget.RecyclerView;

public interface IHeader<VH extends RecyclerView.ViewHolder> extends IFlexible<VH> {
}
