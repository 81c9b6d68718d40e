/*
 * Shows a list of evaluation labels as text chips whose background is gray or red according to one
 * satisfaction flag shared by the whole list. The labels come either from one comma-separated
 * string or from a ready list, and binding a row just sets its label and applies the flag's
 * background.
 */
package com.wm.chargingpile.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wm.chargingpile.R;

import java.util.ArrayList;
import java.util.Arrays;

public class EvaluateInCommentsAdapter extends RecyclerView.Adapter<EvaluateInCommentsAdapter.ViewHolder> {

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvEvaluateItem;

        public ViewHolder(View itemView) {
            super(itemView);
            tvEvaluateItem = itemView.findViewById(R.id.tv_evaluate_item);
        }
    }

    private ArrayList<String> items = new ArrayList<>();

    private int isSatisfy;

    /**
     * Splits on commas with String.split, which drops trailing empty parts, so "a,b," gives two
     * items while ",a" gives an empty first item. A null or empty string keeps the empty list.
     */
    public EvaluateInCommentsAdapter(int isSatisfy, String itemStr) {
        this.isSatisfy = isSatisfy;
        if (!TextUtils.isEmpty(itemStr)) {
            items = new ArrayList<>(Arrays.asList(itemStr.split(",")));
        }
    }

    /**
     * Keeps the given list by reference; a null list gives zero rows through getItemCount.
     */
    public EvaluateInCommentsAdapter(int isSatisfy, ArrayList<String> items) {
        this.isSatisfy = isSatisfy;
        this.items = items;
    }

    @Override
    public EvaluateInCommentsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new EvaluateInCommentsAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_evaluate_in_comments, parent, false));
    }

    @Override
    public void onBindViewHolder(EvaluateInCommentsAdapter.ViewHolder holder, int position) {
        holder.tvEvaluateItem.setText(items.get(position));

        // Values other than 0 and 1 set no background here.
        if (isSatisfy == 0) {
            holder.tvEvaluateItem.setBackgroundResource(R.drawable.evaluate_item_bg_gray);
        } else if (isSatisfy == 1) {
            holder.tvEvaluateItem.setBackgroundResource(R.drawable.evaluate_item_bg_red);
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }
}
