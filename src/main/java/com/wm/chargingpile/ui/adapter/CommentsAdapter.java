/*
 * Shows station reviews, each with the reviewer's avatar, user name, date, a satisfied or
 * unsatisfied icon, and comma-separated tags. setDatas replaces the list and addDatas appends to
 * it; each ignores null input and redraws the whole list.
 */
package com.wm.chargingpile.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.wm.chargingpile.R;
import com.wm.chargingpile.pojo.ChargingStationEvaluateInfo;
import com.wm.chargingpile.util.DateUtils;
import com.wm.chargingpile.util.ImgLoader;

import java.util.ArrayList;
import java.util.Date;

import me.gujun.android.taggroup.TagGroup;

public class CommentsAdapter extends RecyclerView.Adapter<CommentsAdapter.ViewHolder> {

    private ArrayList<ChargingStationEvaluateInfo> datas = new ArrayList<>();

    public void setDatas(ArrayList<ChargingStationEvaluateInfo> datas) {
        // A null argument is ignored, so datas stays a non-null list and addDatas can always
        // append to it.
        if (datas != null){
            this.datas = datas;
            notifyDataSetChanged();
        }
    }


    public void addDatas(ArrayList<ChargingStationEvaluateInfo> datas) {
        if (datas != null){
            // Appends to whatever list object is currently held, which may be the one a caller
            // passed to setDatas.
            this.datas.addAll(datas);
            notifyDataSetChanged();
        }
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder( LayoutInflater.from(parent.getContext()).inflate(R.layout.rvitem_comments,parent,false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ChargingStationEvaluateInfo info = datas.get(position);

        ImgLoader.getInstance().showIcon(info.avatar, holder.userIcon);

        if (!TextUtils.isEmpty(info.userName)){
            holder.userName.setText(info.userName);
        }else {
            holder.userName.setText(R.string.default_empty_text);
        }
        // createTime is passed to Date(long) as epoch milliseconds and shown as year-month-day
        // only.
        holder.time.setText(DateUtils.formatDate("yyyy-MM-dd", new Date(info.createTime)));

        // 0 shows the bad icon and 1 the good icon; any other value hides the icon with INVISIBLE,
        // which keeps its space in the row.
        if (info.isSatisfy == 0){
            holder.ivCommentGood.setVisibility(View.VISIBLE);
            holder.ivCommentGood.setImageResource(R.drawable.icon_comments_bad);
        }else if (info.isSatisfy == 1){
            holder.ivCommentGood.setVisibility(View.VISIBLE);
            holder.ivCommentGood.setImageResource(R.drawable.icon_comments_good);
        }else {
            holder.ivCommentGood.setVisibility(View.INVISIBLE);
        }


        if (!TextUtils.isEmpty(info.tagName)){
            holder.tagGroup.setVisibility(View.VISIBLE);
            // tagName "a,b" becomes two tags; with no tags the whole group is removed from layout.
            holder.tagGroup.setTags(info.tagName.split(","));
        }else {
            holder.tagGroup.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 :datas.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView userIcon;

        TextView userName;

        ImageView ivCommentGood;

        TextView time;

        TagGroup tagGroup;

        ViewHolder(View itemView) {
            super(itemView);

           userIcon =  itemView.findViewById(R.id.user_icon);
           userName =  itemView.findViewById(R.id.user_name);
           ivCommentGood = itemView.findViewById(R.id.iv_comment_good);

           time =  itemView.findViewById(R.id.time);
           tagGroup = itemView.findViewById(R.id.tag_group);

        }
    }
}
