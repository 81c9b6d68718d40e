/*
 * Displays station evaluation tags in grid cells and lets the user toggle any number of them.
 * Selection is a list of adapter positions: a click adds or removes its position and rebinds every
 * row, and binding marks a tag selected when its position is in that list. setItems replaces the
 * tags, stores whether they are the positive set, and clears the selection so old positions do not
 * carry over.
 */
package com.wm.chargingpile.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wm.chargingpile.R;
import com.wm.chargingpile.config.GlobalConstants;
import com.wm.chargingpile.pojo.StationEvaluateTag;
import com.wm.chargingpile.util.Dimensions;
import com.wm.chargingpile.util.ViewSizeUtils;

import java.util.ArrayList;
import java.util.List;

public class PowerStationEvaluateAdapter extends RecyclerView.Adapter<PowerStationEvaluateAdapter.ViewHolder> {
    class ViewHolder extends RecyclerView.ViewHolder {
        View llContainer;
        TextView tvItem;

        public ViewHolder(View itemView) {
            super(itemView);
            llContainer = itemView.findViewById(R.id.ll_container);
            tvItem = itemView.findViewById(R.id.tv_item);
        }
    }

    private List<StationEvaluateTag> items = new ArrayList<>();
    /**
     * Positions in click order, not sorted.
     */
    private ArrayList<Integer> selected = new ArrayList<>();
    private boolean isGood;


    public void setItems(List<StationEvaluateTag> items, boolean isGood) {
        this.items = items;
        this.isGood = isGood;
        selected.clear();
        notifyDataSetChanged();
    }

    @Override
    public PowerStationEvaluateAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PowerStationEvaluateAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.rvitem_power_station_evaluate, parent, false));
    }

    @Override
    public void onBindViewHolder(final PowerStationEvaluateAdapter.ViewHolder holder, int position) {
        // Cells are a third of the screen width less 60dp, half as tall: with width 1080 and
        // dip2px(60) equal to 180, each is 300 by 150.
        int gridSize = (GlobalConstants.screenWidth - Dimensions.dip2px(60)) / 3;
        ViewSizeUtils.fixSize(holder.llContainer, gridSize, gridSize / 2);

        holder.tvItem.setText(items.get(position).name);
        if (selected.contains(holder.getAdapterPosition())) {
            holder.tvItem.setSelected(true);
        } else {
            holder.tvItem.setSelected(false);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition is -1 while the row has no settled position, so such clicks
                // are ignored.
                if (holder.getAdapterPosition() >= 0) {
                    if (selected.contains(holder.getAdapterPosition())) {
                        // The cast picks remove(Object), removing the position value rather than
                        // the element at that index.
                        selected.remove((Integer) holder.getAdapterPosition());
                    } else {
                        selected.add(holder.getAdapterPosition());
                    }
                    notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Returns the live list, so later toggles change what the caller holds.
     */
    public ArrayList<Integer> getSelected() {
        return selected;
    }

    public boolean getIsGood() {
        return isGood;
    }
}
