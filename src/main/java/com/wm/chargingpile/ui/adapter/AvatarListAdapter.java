/*
 * Shows a list of avatar image URLs as square cells and keeps at most one of them selected,
 * tracked by position. setList swaps in a new list and redraws everything. onBindViewHolder sizes
 * each cell from the screen width, loads its image and puts a highlight background on the selected
 * cell. A tap stores that row's position and redraws all rows, so the previous highlight clears.
 * getSelectedImg turns the stored position back into a URL.
 */
package com.wm.chargingpile.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.wm.chargingpile.R;
import com.wm.chargingpile.config.GlobalConstants;
import com.wm.chargingpile.util.Dimensions;
import com.wm.chargingpile.util.ImgLoader;
import com.wm.chargingpile.util.ViewSizeUtils;

import java.util.ArrayList;

public class AvatarListAdapter extends RecyclerView.Adapter<AvatarListAdapter.ViewHolder>{

    private ArrayList<String> list;


    /**
     * -1 means nothing is selected; setList does not reset it, so getSelectedImg must check it
     * against the current list size.
     */
    private int selectPos = -1;

    public void setList(ArrayList<String> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder( LayoutInflater.from(parent.getContext()).inflate(R.layout.rvitem_avatar,parent,false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        // Screen width minus 80dp, split into three equal columns; if dip2px(80) gives 240 on a
        // 1080px-wide screen, each cell is (1080 - 240) / 3 = 280px square.
        int width = (GlobalConstants.screenWidth - Dimensions.dip2px(80)) / 3;

        ViewSizeUtils.fixSize(holder.avatarContainer, width, width);

        ImgLoader.getInstance().showIcon(list.get(position), holder.avatar);

        // Every bound row sets its background one way or the other, so a recycled view never keeps
        // a stale highlight.
        if (selectPos == holder.getAdapterPosition()){
            holder.avatar.setBackgroundResource(R.drawable.avatar_selected_bg);
        }else {
            holder.avatar.setBackgroundResource(0);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPos = holder.getAdapterPosition();
                // A full refresh is needed because the row that was selected before must rebind
                // without its highlight.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0: list.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView avatar;

        FrameLayout avatarContainer;

        ViewHolder(View itemView) {
            super(itemView);

            avatarContainer =  itemView.findViewById(R.id.avatar_container);
            avatar =  itemView.findViewById(R.id.iv_avatar);

        }
    }


    public String getSelectedImg(){
        // Returns "" when nothing is selected, the list is missing or empty, or the stored
        // position is past the end of a list that has since been replaced.
        return (selectPos == -1 ||list == null || list.size()==0 || selectPos >=list.size() ) ? "" : list.get(selectPos);
    }
}
