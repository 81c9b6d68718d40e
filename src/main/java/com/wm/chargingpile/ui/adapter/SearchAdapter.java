/*
 * Shows address suggestions as AMap Tip objects and reports the tapped one's coordinates and name
 * to a listener. Before any search it shows nothing; after update or empty, a missing or empty
 * result list turns into one "no match" row instead. Each result row shows the name, the district
 * in full-width parentheses if present, and the address. Its click passes latitude and longitude,
 * or -1 and -1 when the tip has no point.
 */
package com.wm.chargingpile.ui.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.services.help.Tip;
import com.wm.chargingpile.R;

import java.util.ArrayList;
import java.util.List;

public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.ViewHolder> {

    public interface CoordinateListener {
        void coordinateSelected(double lat, double lon, String name);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView ivLocationPin;
        TextView tvName;
        TextView tvLocation;

        ViewHolder(View itemView) {
            super(itemView);
            ivLocationPin = itemView.findViewById(R.id.iv_location_pin);
            tvName = itemView.findViewById(R.id.tv_name);
            tvLocation = itemView.findViewById(R.id.tv_location);
        }
    }

    private List<Tip> list = new ArrayList<>();
    /**
     * True until the first update or empty call; while it is true an empty list shows no rows, so
     * no "no match" row appears before the user searches.
     */
    private boolean isFirst = true;

    private CoordinateListener listener;

    /**
     * Clears the current list in place, which is the list last passed to update if there was one.
     */
    public void empty() {
        list.clear();
        isFirst = false;
        notifyDataSetChanged();
    }

    /**
     * A null list is accepted: getItemCount and binding treat it like an empty one.
     */
    public void update(List<Tip> list) {
        this.list = list;
        isFirst = false;
        notifyDataSetChanged();
    }

    public void setListener(CoordinateListener listener) {
        this.listener = listener;
    }

    @Override
    public SearchAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SearchAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.rvitem_search, parent, false));
    }

    @Override
    public void onBindViewHolder(SearchAdapter.ViewHolder holder, int position) {
        // Only the placeholder row reaches this branch; a recycled row's click listener is cleared.
        if (list == null || list.size() == 0) {
            holder.itemView.setOnClickListener(null);
            holder.ivLocationPin.setImageResource(R.drawable.icon_location_pin_gray);
            holder.tvName.setText("您查询的地址，没有匹配的查询结果");
            holder.tvLocation.setText("请尝试搜索其他内容");
        } else {
            final Tip tip = list.get(position);
            // Name "A" with district "B" becomes "A（B）"; a null or empty district leaves just the
            // name.
            StringBuilder sb = new StringBuilder(tip.getName());
            if (!TextUtils.isEmpty(tip.getDistrict())) {
                sb.append("（").append(tip.getDistrict()).append("）");
            }

            holder.ivLocationPin.setImageResource(R.drawable.icon_location_pin_red);
            holder.tvName.setText(sb.toString());
            holder.tvLocation.setText(tip.getAddress());

            holder.tvName.setTextColor(Color.parseColor("#626262"));
            holder.tvLocation.setTextColor(Color.parseColor("#7a7a7a"));

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a listener the tap does nothing.
                    if (listener != null) {
                        if (tip.getPoint() == null) {
                            listener.coordinateSelected(-1, -1, tip.getName());
                        } else {
                            listener.coordinateSelected(tip.getPoint().getLatitude(), tip.getPoint().getLongitude(), tip.getName());
                        }
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // After a search without results one "no match" row is shown
        return list == null || list.size() == 0 ? (isFirst ? 0 : 1) : list.size();
    }
}
