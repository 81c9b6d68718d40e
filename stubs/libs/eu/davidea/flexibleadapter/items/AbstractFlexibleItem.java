/*
 * Stand-in for FlexibleAdapter 5.0.0-rc's AbstractFlexibleItem, which no registry serves in a
 * usable form. Written from the app's items (the app's AbstractItem and HeaderItem extend it): the
 * base item, which must say when two items are equal (the adapter uses equals to show each header
 * only once).
 */
package eu.davidea.flexibleadapter.items;

import android.support.v7.widget.RecyclerView;

public abstract class AbstractFlexibleItem<VH extends RecyclerView.ViewHolder> implements IFlexible<VH> {

    @Override
    public abstract boolean equals(Object o);
}
