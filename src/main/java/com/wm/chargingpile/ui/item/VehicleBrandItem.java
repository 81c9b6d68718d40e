/*
 * Represents one vehicle brand row in a FlexibleAdapter list, grouped under a HeaderItem section
 * through ISectionable. createViewHolder inflates the row and finds its title view. bindViewHolder
 * sets the brand title, applies a selectable background on full binds and installs a click
 * handler. A click passes both the section header title and the brand title to the registered
 * BrandItemClickListener, if one is set.
 */
package com.wm.chargingpile.ui.item;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wm.chargingpile.R;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.ISectionable;
import eu.davidea.flexibleadapter.utils.DrawableUtils;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.io.Serializable;
import java.util.List;

/**
 * 车型
 */
public class VehicleBrandItem extends AbstractItem<VehicleBrandItem.SimpleViewHolder> implements ISectionable<VehicleBrandItem.SimpleViewHolder, HeaderItem>, Serializable {

    private HeaderItem header;
    private BrandItemClickListener listener;

    /**
     * Private, so callers outside this class must always supply a header, whose title the click
     * handler reads.
     */
    private VehicleBrandItem(String id) {
        super(id);
    }

    public VehicleBrandItem(String id, HeaderItem header) {
        this(id);
        this.header = header;
    }

    public BrandItemClickListener getListener() {
        return listener;
    }

    public void setListener(BrandItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public HeaderItem getHeader() {
        return header;
    }

    @Override
    public void setHeader(HeaderItem header) {
        this.header = header;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.rvitem_vehicle_brand;
    }

    @Override
    public SimpleViewHolder createViewHolder(FlexibleAdapter adapter, LayoutInflater inflater, ViewGroup parent) {
        return new SimpleViewHolder(inflater.inflate(getLayoutRes(), parent, false), adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, SimpleViewHolder holder, int position, List payloads) {
        // Background
        Context context = holder.itemView.getContext();
        // An empty payload list means a full bind. Partial updates that carry payloads keep the
        // existing background and only refresh the title and the click handler.
        if (payloads.size() == 0) {
            Drawable drawable = DrawableUtils.getSelectableBackgroundCompat(
                    Color.WHITE, Color.parseColor("#dddddd"),
                    DrawableUtils.getColorControlHighlight(context));
            DrawableUtils.setBackgroundCompat(holder.itemView, drawable);
        }
        holder.mTitle.setText(getTitle());

        // The handler reads listener at click time, so a listener set after binding is still used;
        // getHeader() must return a header by then.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.brandClick(getHeader().getTitle(), getTitle());
                }
            }
        });

    }

    static final class SimpleViewHolder extends FlexibleViewHolder {
        TextView mTitle;
        Context mContext;

        SimpleViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            mContext = view.getContext();
            // Looks up the title view once per holder, so later binds reuse it.
            mTitle = view.findViewById(R.id.title);
        }
    }

    /**
     * Receives the section header title first, then the brand title.
     */
    public interface BrandItemClickListener {
        void brandClick(String headerTitle, String title);
    }

}
