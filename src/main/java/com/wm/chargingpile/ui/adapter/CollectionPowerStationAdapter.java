/*
 * Binds a swipe-menu list of saved charging stations: name, straight-line distance from the stored
 * device location, satisfaction counts, three fee fields, operator, connector availability,
 * business hours and a navigate button. Each fee string is read as comma-separated parts. The
 * first part is shown inline, and when more parts exist, tapping the value or its info icon opens
 * a shared dialog that lists all parts, one per line. An empty fee hides its label, value and
 * icon. setDataList replaces the data and addDataList appends to it. deleteData removes one row
 * and returns that station's id to the caller.
 */
package com.wm.chargingpile.ui.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.flyco.dialog.widget.NormalDialog;
import com.wm.chargingpile.R;
import com.wm.chargingpile.config.GlobalConstants;
import com.wm.chargingpile.pojo.StationCollect;
import com.wm.chargingpile.ui.drawable.GradientBackground;
import com.wm.chargingpile.util.NavUtil;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuAdapter;

import java.util.ArrayList;
import java.util.Locale;

public class CollectionPowerStationAdapter extends SwipeMenuAdapter<CollectionPowerStationAdapter.ViewHolder> {

    private ArrayList<StationCollect> dataList = new ArrayList<>();

    /**
     * One dialog, built once in the constructor, is shared by every row; each click overwrites its
     * title and content before showing it.
     */
    private NormalDialog normalDialog;

    private Context mContext;

    private int mPosition;


    public CollectionPowerStationAdapter(Context context){
        this.mContext = context;
        normalDialog = new NormalDialog(mContext);
        normalDialog.style(1)
                .btnNum(1);
        normalDialog.setCanceledOnTouchOutside(true);
        normalDialog.setCancelable(false);
    }
    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.rvitem_collection_power_station, parent, false);
    }

    @Override
    public ViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        return new ViewHolder(realContentView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (position <= getItemCount() && dataList != null) {

            final StationCollect data = dataList.get(position);
            if (!TextUtils.isEmpty(data.stationName)) {
                holder.tvName.setText(data.stationName);
            }else {
                holder.tvName.setText("--");
            }

            // A coordinate at or below zero, for the station or the device, counts as unknown, and
            // the row shows the default empty text instead of a distance.
            if (data.stationLat > 0.0 && data.stationLng >0.0 && GlobalConstants.my_location_lat > 0.0 && GlobalConstants.my_location_lng > 0.0) {
                float distance = AMapUtils.calculateLineDistance(new LatLng(data.stationLat, data.stationLng),
                        new LatLng(GlobalConstants.my_location_lat, GlobalConstants.my_location_lng));
                // calculateLineDistance gives metres, so it is divided by 1000 and shown to two
                // decimals; 1534.6 m displays as "(1.53km)", with the decimal mark set by the
                // device locale.
                holder.tvDistance.setText(String.format(Locale.getDefault(), "(%.2fkm)", distance / 1000));
            }else {
               holder.tvDistance.setText(R.string.default_empty_text);
            }


            holder.tvGood.setText(String.valueOf(data.satisfy));
            holder.tvBad.setText(String.valueOf(data.notSatisfy));

            if (TextUtils.isEmpty(data.electricityFee)) {
                setElectricityFeeGONE(holder);
            } else {
                // A recycled row may have had the fee hidden for an item without one.
                holder.tvElectricityFeeDesc.setVisibility(View.VISIBLE);
                holder.tvElectricityFee.setVisibility(View.VISIBLE);

                // For a fee of "a,b,c", commaIndex is 1, "a" is shown inline and the dialog lists
                // a, b and c on separate lines; with no comma the whole string is shown.
                int commaIndex = data.electricityFee.indexOf(",");
                if (commaIndex == -1) {
                    holder.tvElectricityFee.setText(data.electricityFee);
                    // INVISIBLE keeps the icon's space so the row does not shift. Clearing the
                    // value's listener stops a recycled row from opening the dialog for an item it
                    // showed before.
                    holder.ivElectricityFeeDesc.setVisibility(View.INVISIBLE);
                    holder.tvElectricityFee.setOnClickListener(null);
                }else {

                    holder.ivElectricityFeeDesc.setVisibility(View.VISIBLE);
                    holder.tvElectricityFee.setText(data.electricityFee.substring(0, commaIndex));

                    // The value and the icon both open the same dialog; the listener captures this
                    // row's data, so it shows this item's fee even after later binds.
                    holder.tvElectricityFee.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String replaceElectricityFee = data.electricityFee.replace(",", "\n");
                            normalDialog.title("充电费").
                                    content(replaceElectricityFee)
                                    .show();
                        }
                    });

                    holder.ivElectricityFeeDesc.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String replaceElectricityFee = data.electricityFee.replace(",", "\n");
                            normalDialog.title("充电费").
                                    content(replaceElectricityFee)
                                    .show();
                        }
                    });
                }
            }

            if (TextUtils.isEmpty(data.serviceFee)) {
                setServiceFeeGONE(holder);
            } else {
                // Same pattern as the electricity fee: show the views again for recycled rows,
                // show the first comma part inline, and open the full list in the dialog on tap.
                holder.tvServiceFeeDesc.setVisibility(View.VISIBLE);
                holder.tvServiceFee.setVisibility(View.VISIBLE);
                int commaIndex = data.serviceFee.indexOf(",");
                if (commaIndex == -1) {
                    holder.tvServiceFee.setText(data.serviceFee);
                    holder.ivServiceFeeDesc.setVisibility(View.INVISIBLE);
                    holder.tvServiceFee.setOnClickListener(null);
                }else {
                    holder.ivServiceFeeDesc.setVisibility(View.VISIBLE);
                    holder.tvServiceFee.setText(data.serviceFee.substring(0, commaIndex));

                    holder.tvServiceFee.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String replaceServiceFee = data.serviceFee.replace(",", "\n");
                            normalDialog.title("服务费")
                                    .content(replaceServiceFee)
                                    .show();
                        }
                    });


                    holder.ivServiceFeeDesc.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String replaceServiceFee = data.serviceFee.replace(",", "\n");
                            normalDialog.title("服务费")
                                    .content(replaceServiceFee)
                                    .show();
                        }
                    });
                }
            }

            if (TextUtils.isEmpty(data.parkFree)) {
                setParkFeeGONE(holder);
            } else {
                // Park fee comes from the parkFree field and uses the same show, split and dialog
                // pattern as the two fees above.
                holder.tvStopFeeDesc.setVisibility(View.VISIBLE);
                holder.tvParkFee.setVisibility(View.VISIBLE);
                int commaIndex = data.parkFree.indexOf(",");
                if (commaIndex == -1) {
                    holder.tvParkFee.setText(data.parkFree);
                    holder.ivParkFeeDesc.setVisibility(View.INVISIBLE);
                    holder.tvParkFee.setOnClickListener(null);

                }else {
                    holder.ivParkFeeDesc.setVisibility(View.VISIBLE);
                    holder.tvParkFee.setText(data.parkFree.substring(0, commaIndex));

                    holder.tvParkFee.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String replaceParkFee = data.parkFree.replace(",", "\n");
                            normalDialog.title("停车费")
                                    .content(replaceParkFee)
                                    .show();
                        }
                    });


                    holder.ivParkFeeDesc.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String replaceParkFee = data.parkFree.replace(",", "\n");
                            normalDialog.title("停车费")
                                    .content(replaceParkFee)
                                    .show();
                        }
                    });
                }
            }

            if (!TextUtils.isEmpty(data.operatorName)) {
                holder.tvOperator.setText(data.operatorName);
            }else {
                holder.tvOperator.setText(R.string.default_empty_text);
            }

            // Free count adds fast and slow free connectors, and total adds fast and slow;
            // fastFree 2, slowFree 1, fast 4, slow 6 gives "空闲 3/共10 快充4 慢充6".
            String showFormat = String.format(Locale.getDefault(), "空闲 %d/共%d 快充%d 慢充%d", data.fastFreeCount + data.slowFreeCount, data.fastCount + data.slowCount, data.fastCount, data.slowCount);
            holder.tvTypeState.setText(showFormat);

            if (!TextUtils.isEmpty(data.businessHours))
                holder.tvDayTime.setText(data.businessHours);
            else
                holder.tvDayTime.setText(R.string.default_empty_text);


            // Reads the global device location when tapped, not when bound, so navigation starts
            // from the latest stored position.
            holder.ivNavigate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                            NavUtil.navTo(v.getContext(),
                            new LatLng(GlobalConstants.my_location_lat,GlobalConstants.my_location_lng),
                            new LatLng(data.stationLat, data.stationLng));
                }
            });

            // The rounded background is applied on every bind, including to recycled rows.
            GradientBackground.roundBg(holder.llContainer);

        }
    }


    /**
     * GONE, unlike the INVISIBLE used for the icon alone, removes all three views from layout so
     * the row collapses when this fee is absent.
     */
    private void setServiceFeeGONE(ViewHolder holder) {
        holder.tvServiceFeeDesc.setVisibility(View.GONE);
        holder.ivServiceFeeDesc.setVisibility(View.GONE);
        holder.tvServiceFee.setVisibility(View.GONE);
    }

    private void setElectricityFeeGONE(ViewHolder holder) {
        holder.tvElectricityFeeDesc.setVisibility(View.GONE);
        holder.ivElectricityFeeDesc.setVisibility(View.GONE);
        holder.tvElectricityFee.setVisibility(View.GONE);
    }

    private void setParkFeeGONE(ViewHolder holder){
        holder.tvStopFeeDesc.setVisibility(View.GONE);
        holder.ivParkFeeDesc.setVisibility(View.GONE);
        holder.tvParkFee.setVisibility(View.GONE);
    }

    /**
     * Bolds the three characters before the last one, from length-4 to length-1; for a
     * 10-character string that covers indices 6 to 8. The content must be at least 4 characters
     * long, or the span start is negative.
     */
    private SpannableString getBoldText(String content){
        SpannableString spContent = new SpannableString(content);
        spContent.setSpan(new StyleSpan(Typeface.BOLD), content.length() - 4, content.length() - 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        return spContent;
    }
    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    /**
     * The adapter keeps the passed list itself, and later appends and removals go into that same
     * object.
     */
    public void setDataList(ArrayList<StationCollect> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }


    public void addDataList(ArrayList<StationCollect> data){
        // Size is taken before addAll so the insert notice starts at the first new item; 10
        // existing plus 5 added reports an insert at position 10 with count 5.
        int preSize = dataList.size();
        dataList.addAll(data);
        notifyItemRangeInserted(preSize, data.size());
    }

    /**
     * Returns null and changes nothing when the position is past the end or the item there is
     * null; otherwise it removes the row and redraws the whole list.
     */
    public String deleteData(int position){
        String stationId = null;
        if (dataList !=null && dataList.size() > position && dataList.get(position)!= null){
            stationId  = dataList.get(position).stationId;
            dataList.remove(position);
            notifyDataSetChanged();
        }
      return stationId;
    }


    /**
     * Looks up every child view once per holder so binding only sets values.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvGood;
        TextView tvBad;

        ImageView ivNavigate;

        TextView tvName;

        TextView tvDistance;

        TextView tvTypeState;
        TextView tvOperator;

        LinearLayout llContainer;

        GridLayout gridLayout;

        TextView tvElectricityFee;

        TextView tvParkFee;

        TextView tvServiceFee;

        TextView tvDayTime;

        TextView tvElectricityFeeDesc;

        TextView tvStopFeeDesc;

        TextView tvServiceFeeDesc;

        ImageView ivElectricityFeeDesc;

        ImageView ivParkFeeDesc;

        ImageView ivServiceFeeDesc;


        public ViewHolder(View itemView) {
            super(itemView);
            tvGood = itemView.findViewById(R.id.tv_good);
            tvBad = itemView.findViewById(R.id.tv_bad);
            ivNavigate = itemView.findViewById(R.id.iv_navigate);
            tvName = itemView.findViewById(R.id.tv_name);
            tvDistance = itemView.findViewById(R.id.tv_distance);

            tvTypeState = itemView.findViewById(R.id.tv_type_state);
            tvOperator = itemView.findViewById(R.id.tv_operator);

            llContainer = itemView.findViewById(R.id.ll_container);
            gridLayout = itemView.findViewById(R.id.grid_layout);

            tvElectricityFee = itemView.findViewById(R.id.el_electricity_fee);
            tvParkFee = itemView.findViewById(R.id.tv_park_fee);
            tvServiceFee = itemView.findViewById(R.id.el_service_fee);

            tvDayTime = itemView.findViewById(R.id.tv_station_business_time);

            tvElectricityFeeDesc = itemView.findViewById(R.id.tv_electricity_fee_desc);
            tvStopFeeDesc = itemView.findViewById(R.id.tv_stop_fee_desc);
            tvServiceFeeDesc = itemView.findViewById(R.id.tv_service_fee_desc);


            ivElectricityFeeDesc = itemView.findViewById(R.id.iv_electricity_fee_desc);
            ivParkFeeDesc = itemView.findViewById(R.id.iv_park_fee_desc);
            ivServiceFeeDesc = itemView.findViewById(R.id.iv_service_fee_desc);

        }
    }
}
