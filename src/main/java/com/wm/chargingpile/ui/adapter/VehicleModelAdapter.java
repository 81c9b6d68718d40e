/*
 * Lists one brand's vehicle models in a RecyclerView, one item_vehicle_model row per VehicleModel
 * showing its name. The list is handed in at construction and kept as the same reference. A tap
 * passes only the model's name to the ItemClickListener set through setListener.
 */
package com.wm.chargingpile.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wm.chargingpile.R;
import com.wm.chargingpile.pojo.VehicleModel;

import java.util.ArrayList;

/**
 * The models of one brand; a tap hands the model's name to the listener.
 */
public class VehicleModelAdapter extends RecyclerView.Adapter<VehicleModelAdapter.ViewHolder> {

    /**
     * Callback for a tapped row, which receives the model's name rather than its position or
     * object.
     */
    public interface ItemClickListener {
        void itemClick(String name);
    }

    private ArrayList<VehicleModel> list;

    private ItemClickListener listener;

    public VehicleModelAdapter(ArrayList<VehicleModel> list) {
        this.list = list;
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vehicle_model, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final VehicleModel model = list.get(position);
        holder.tvModelName.setText(model.name);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, so one set after binding still receives taps;
                // with none set, taps do nothing.
                if (listener != null) {
                    listener.itemClick(model.name);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return list == null ? 0 : list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvModelName;

        ViewHolder(View itemView) {
            super(itemView);
            tvModelName = itemView.findViewById(R.id.tv_model_name);
        }
    }
}
