/*
 * Defines a FlexibleAdapter header item that renders item_header and writes its title into
 * tv_header_title on each bind. Identity rests on the id alone: equals and hashCode compare only
 * id. Two headers with the same id but different titles therefore count as the same item for the
 * adapter. The title can change through setTitle without affecting equality.
 */
package com.wm.chargingpile.ui.item;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wm.chargingpile.R;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IHeader;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

/**
 * Section header of the vehicle brand list: one per brand initial, shown by the FlexibleAdapter
 * before the first brand of its section. Layout R.layout.item_header, title in tv_header_title.
 * Two headers are equal when their ids are.
 */
public class HeaderItem extends AbstractFlexibleItem<HeaderItem.HeaderViewHolder>
        implements IHeader<HeaderItem.HeaderViewHolder> {

    /**
     * Final because equality and hashCode rest on it; only the title may change after
     * construction.
     */
    private final String id;
    private String title;

    public HeaderItem(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof HeaderItem)) {
            return false;
        }
        String otherId = ((HeaderItem) o).id;
        // A null id equals only another null id, which matches hashCode returning 0 for null.
        return id == null ? otherId == null : id.equals(otherId);
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_header;
    }

    @Override
    public HeaderViewHolder createViewHolder(FlexibleAdapter adapter, LayoutInflater inflater, ViewGroup parent) {
        return new HeaderViewHolder(inflater.inflate(getLayoutRes(), parent, false), adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, HeaderViewHolder holder, int position, List payloads) {
        // Payloads are ignored, so every bind rewrites the whole title. A null title leaves the
        // TextView empty.
        holder.mTitle.setText(getTitle());
    }

    static final class HeaderViewHolder extends FlexibleViewHolder {
        final TextView mTitle;

        HeaderViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            mTitle = view.findViewById(R.id.tv_header_title);
        }
    }
}
