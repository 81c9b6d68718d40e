/*
 * Shows the personal center entries in a RecyclerView, each an icon resource and a name from
 * PersonalCenterItemPojo. addItems appends to the existing list rather than replacing it, so
 * calling it twice with the same entries shows them twice. Tapping a cell starts the entry's
 * activity class with the tapped view's context.
 */
package com.wm.chargingpile.ui.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.wm.chargingpile.R;
import com.wm.chargingpile.pojo.PersonalCenterItemPojo;

import java.util.ArrayList;

/**
 * The entries of the personal center grid: icon above name; a tap starts the entry's activity
 * class directly.
 */
public class PersonalCenterItemAdapter extends RecyclerView.Adapter<PersonalCenterItemAdapter.ViewHolder> {

    private ArrayList<PersonalCenterItemPojo> list = new ArrayList<>();

    public void addItems(ArrayList<PersonalCenterItemPojo> items) {
        list.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_personal_center, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final PersonalCenterItemPojo item = list.get(position);
        holder.ivItemIcon.setImageResource(item.iconRes);
        holder.tvItemName.setText(item.name);
        // The listener is set again on every bind and captures this position's item, so a recycled
        // cell always opens the entry it currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.getContext().startActivity(new Intent(v.getContext(), item.clazz));
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds the two views found once per inflated cell, so binding does no lookups.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView ivItemIcon;
        TextView tvItemName;

        ViewHolder(View itemView) {
            super(itemView);
            ivItemIcon = itemView.findViewById(R.id.iv_item_icon);
            tvItemName = itemView.findViewById(R.id.tv_item_name);
        }
    }
}
