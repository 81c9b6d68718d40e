/*
 * Lists charging records with time, amount paid, operator, station, energy and duration, rate type
 * and evaluation state. For a record not yet evaluated, the row shows a button that opens the
 * evaluation screen through a Floo route, passing stationId, stationName and orderNo. After an
 * evaluation, the caller passes the order number and value to orderEvaluated. That marks the
 * matching record and redraws the list, so the button is replaced by a good or bad icon.
 * setRecords replaces the data and addRecords appends to it.
 */
package com.wm.chargingpile.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wm.chargingpile.R;
import com.wm.chargingpile.pojo.ChargingRecord;
import com.wm.chargingpile.ui.drawable.GradientBackground;
import com.wm.chargingpile.util.BaseTypeUtils;
import com.wm.chargingpile.util.DateUtils;

import java.util.ArrayList;
import java.util.Locale;

import me.drakeet.floo.Floo;

public class ElectricizeRecordAdapter extends RecyclerView.Adapter<ElectricizeRecordAdapter.ViewHolder> {

    private ArrayList<ChargingRecord> records = new ArrayList<>();
    private Activity activity;


    public ElectricizeRecordAdapter(Activity activity) {
        this.activity = activity;
    }


    /**
     * Takes a raw ArrayList and keeps the reference. Element types are not checked at compile
     * time, so an element of another type fails only when onBindViewHolder reads it as a
     * ChargingRecord.
     */
    public void setRecords(ArrayList records) {
        this.records = records;
        notifyDataSetChanged();
    }


    public void addRecords(ArrayList records){
        // Size is taken before appending so the insert notice starts at the first new record; 20
        // existing plus 10 added reports an insert at position 20 with count 10.
        int preSize = this.records.size();
        this.records.addAll(records);
        notifyItemRangeInserted(preSize, records.size());
    }

    /**
     * Marks only the first record whose orderNo matches. When no record matches, nothing changes,
     * but the list is still redrawn.
     */
    public void orderEvaluated(String orderNo,int evaluateValue){

        if (TextUtils.isEmpty(orderNo) || records == null || records.size() == 0 ){
            return;
        }

        for (ChargingRecord cr: records
             ) {
            if (cr.orderNo.equals(orderNo)){
                cr.isEvaluated = true;
                cr.evaluateValue = evaluateValue;
                break;
            }
        }

        notifyDataSetChanged();
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.rvitem_electricize_record, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Skips binding when the list is empty or the position is past its end, and skips null
        // records just below.
        if (records == null || records.size() == 0 || position >= records.size()){
           return;
        }
        final ChargingRecord chargingRecord = records.get(position);
        if (chargingRecord == null){
            return;
        }

        // modifyTime is shown as the record's date, formatted as year, month, day and hour:minute.
        holder.tvDate.setText(DateUtils.millisecondToDate(chargingRecord.modifyTime, "yyyy年MM月dd日 HH:mm"));
        // Two decimals plus the currency unit; a paymentAmount of 12.5 displays as "12.50元".
        holder.tvPayMoney.setText(String.format(Locale.getDefault(), "%.2f元", chargingRecord.paymentAmount));
        holder.tvOperator.setText(String.format(Locale.getDefault(), "运营商:%s", chargingRecord.operatorName));
        holder.tvName.setText(chargingRecord.stationName);
        // Energy to two decimals, then the duration converted by millisecondToHour; a totalPower
        // of 8.456 starts the text with "8.46度/".
        holder.tvCountTime.setText(String.format(Locale.getDefault(), "%.2f度/%s", chargingRecord.totalPower,DateUtils.millisecondToHour(chargingRecord.duration)));
        holder.tvType.setText(BaseTypeUtils.convertStationType(chargingRecord.chargeRate));

        if (chargingRecord.isEvaluated){
            holder.ivSupport.setVisibility(View.VISIBLE);
            holder.tobeEvaluated.setVisibility(View.GONE);
            // 1 shows the good icon and 0 the bad icon; any other value hides the icon even though
            // the record is marked evaluated.
            if(chargingRecord.evaluateValue == 1){
                holder.ivSupport.setImageResource(R.drawable.icon_good);
            }else if (chargingRecord.evaluateValue == 0){
                holder.ivSupport.setImageResource(R.drawable.icon_bad);
            }else {
                holder.ivSupport.setVisibility(View.GONE);
            }
        }else {
            holder.ivSupport.setVisibility(View.GONE);
            holder.tobeEvaluated.setVisibility(View.VISIBLE);
            // The listener is set again on every bind and captures this row's record, so a
            // recycled button opens the evaluation for the record it now shows.
            holder.tobeEvaluated.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                // The evaluation screen receives the order number, which is the key orderEvaluated
                // later uses to find this record.
                Floo.navigation(activity, "app.power-station-evaluate")
                        .putExtra("stationId",chargingRecord.stationId)
                                .putExtra("stationName",chargingRecord.stationName)
                                .putExtra("orderNo",chargingRecord.orderNo).start();
                }
            });

        }

        // The rounded background is reapplied each time a row is bound.
        GradientBackground.roundBg(holder.llContainer);

    }

    @Override
    public int getItemCount() {
        return records == null ?  0 : records.size();
    }

    /**
     * Looks up the row's child views once when the holder is created so binding only sets their
     * values.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView ivSupport;
        TextView tobeEvaluated;

        TextView tvDate;

        TextView tvName;

        TextView tvDistance;

        TextView tvType;

        TextView tvCountTime;

        LinearLayout llContainer;

        TextView tvPay;

        TextView tvPayMoney;

        TextView tvOperator;

        public ViewHolder(View itemView) {
            super(itemView);
            ivSupport = itemView.findViewById(R.id.iv_support);
            tobeEvaluated = itemView.findViewById(R.id.tobe_evaluated);
            tvDate = itemView.findViewById(R.id.tv_date);
            tvName = itemView.findViewById(R.id.tv_name);
            tvDistance = itemView.findViewById(R.id.tv_distance);
            tvType = itemView.findViewById(R.id.tv_type);
            tvCountTime = itemView.findViewById(R.id.tv_count_time);
            llContainer = itemView.findViewById(R.id.ll_container);
            tvPay = itemView.findViewById(R.id.tv_pay);
            tvPayMoney = itemView.findViewById(R.id.tv_pay_money);
            tvOperator = itemView.findViewById(R.id.tv_operator);
        }
    }
}
