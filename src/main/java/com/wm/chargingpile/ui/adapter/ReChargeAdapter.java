/*
 * Shows deposit promotion options as a single-choice list of pay amounts in yuan. One selected
 * index, -1 for none, marks the chosen row with white text and a checked background; a click
 * stores the row's position and rebinds all rows. Callers read the choice through getSelected,
 * getSelectedId and getPayMoney.
 */
package com.wm.chargingpile.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wm.chargingpile.R;
import com.wm.chargingpile.pojo.DepositPromotion;

import java.util.ArrayList;
import java.util.Locale;

public class ReChargeAdapter extends RecyclerView.Adapter<ReChargeAdapter.ViewHolder> {
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView payRealMoney;

        public ViewHolder(View itemView) {
            super(itemView);
            payRealMoney = itemView.findViewById(R.id.pay_real_money);
        }
    }

    private ArrayList<DepositPromotion> rules;
    /**
     * -1 means no option chosen; setRules does not reset it.
     */
    private int selected = -1;
    private Context mContext;

    public ReChargeAdapter(Context context) {
        this.mContext = context;
    }

    public void setRules(ArrayList<DepositPromotion> rules) {
        this.rules = rules;
        notifyDataSetChanged();
    }

    public int getSelected() {
        return selected;
    }

    /**
     * Needs a selection first: with selected at -1, rules.get throws IndexOutOfBoundsException,
     * and the same holds for getPayMoney.
     */
    public int getSelectedId() {
        return rules.get(selected).id;
    }

    public int getPayMoney() {
        return rules.get(selected).payMoney;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.rvitem_recharge, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        if (selected == position) {
            holder.payRealMoney.setTextColor(Color.WHITE);
            holder.itemView.setBackgroundResource(R.drawable.recharge_item_checked_bg);
        } else {
            holder.payRealMoney.setTextColor(Color.parseColor("#303957"));
            holder.itemView.setBackgroundResource(R.drawable.recharge_item_normal_bg);
        }

        final DepositPromotion item = rules.get(position);
        // payMoney goes through %s, so 50 is shown as 50元.
        holder.payRealMoney.setText(String.format(Locale.getDefault(), "%s元", item.payMoney));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the row has no settled position this stores -1, which clears the choice.
                selected = holder.getAdapterPosition();
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        // Null rules, before setRules is called, give zero rows.
        return rules == null ? 0 : rules.size();
    }

}
