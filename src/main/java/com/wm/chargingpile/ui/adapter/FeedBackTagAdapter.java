/*
 * Adapts a list of FeedTag to spinner rows, inflating item_feedback_tag and writing each tag's
 * name into tv_tag_name. setList replaces the list and notifies observers so the spinner redraws
 * with the new subjects.
 */
package com.wm.chargingpile.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.wm.chargingpile.R;
import com.wm.chargingpile.pojo.FeedTag;

import java.util.ArrayList;

/**
 * Subjects of the feedback form for its NiceSpinner: one row per FeedTag, showing its name.
 */
public class FeedBackTagAdapter extends BaseAdapter {

    private ArrayList<FeedTag> list = new ArrayList<>();

    public void setList(ArrayList<FeedTag> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public FeedTag getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they change whenever the list is replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is, and only its text is rewritten.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_feedback_tag, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_tag_name)).setText(getItem(position).name);
        return convertView;
    }
}
