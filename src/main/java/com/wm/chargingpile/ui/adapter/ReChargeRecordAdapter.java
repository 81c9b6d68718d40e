/*
 * Lists recharge records, showing each one's time, order number, paid amount, bonus amount and
 * resulting balance on a rounded card. The record list can be replaced, extended at the end for
 * paging, or emptied, and each change notifies the RecyclerView with a matching full or range
 * update.
 */
package com.wm.chargingpile.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wm.chargingpile.R;
import com.wm.chargingpile.pojo.RechargeRecord;
import com.wm.chargingpile.ui.drawable.GradientBackground;
import com.wm.chargingpile.util.DateUtils;

import java.util.ArrayList;
import java.util.Locale;

public class ReChargeRecordAdapter extends RecyclerView.Adapter<ReChargeRecordAdapter.ViewHolder> {
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvDate;
        TextView tvOrderId;
        TextView tvAmount;
        TextView tvPresentAmount;
        TextView tvBalance;
        View llContainer;

        public ViewHolder(View itemView) {
            super(itemView);
            tvDate = itemView.findViewById(R.id.tv_date);
            tvOrderId = itemView.findViewById(R.id.tv_order_id);
            tvAmount = itemView.findViewById(R.id.tv_amount);
            tvPresentAmount = itemView.findViewById(R.id.tv_present_amount);
            tvBalance = itemView.findViewById(R.id.tv_balance);
            llContainer = itemView.findViewById(R.id.ll_container);
        }
    }

    private ArrayList<RechargeRecord> records = new ArrayList<>();

    /**
     * The list is kept by reference, so later addRecords and clear calls change the caller's list
     * too.
     */
    public void setRecords(ArrayList<RechargeRecord> records) {
        this.records = records;
        notifyDataSetChanged();
    }

    public void addRecords(ArrayList<RechargeRecord> records) {
        // The size must be read before addAll: with 10 rows and 5 new ones, the insert is reported
        // at positions 10 to 14. The parameter shadows the field, so records.size() below counts
        // only the new rows.
        int preSize = this.records.size();
        this.records.addAll(records);
        notifyItemRangeInserted(preSize, records.size());
    }

    public void clear() {
        records.clear();
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.rvitem_recharge_record, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // A null list or a null entry leaves the row's views as they are.
        if (records == null || records.get(position) == null) {
            return;
        }

        RechargeRecord record = records.get(position);
        // modify_time is in milliseconds and is shown as year, month, day, hour and minute.
        holder.tvDate.setText(DateUtils.millisecondToDate(record.modify_time, "yyyy年MM月dd日 HH:mm"));
        holder.tvOrderId.setText(String.format(Locale.getDefault(), "订单编号：%s", record.order_no));
        holder.tvAmount.setText(String.format(Locale.getDefault(), "%s", record.pay_money));
        holder.tvPresentAmount.setText(String.format(Locale.getDefault(), "（%s元）", record.present_money));
        holder.tvBalance.setText(String.format(Locale.getDefault(), "%s元", record.over));

        GradientBackground.roundBg(holder.llContainer);
    }

    @Override
    public int getItemCount() {
        return records == null ? 0 : records.size();
    }
}
