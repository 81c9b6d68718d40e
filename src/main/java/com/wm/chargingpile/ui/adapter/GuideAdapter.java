package com.wm.chargingpile.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wm.chargingpile.R;

/**
 * The five guide pages, plain placeholders told apart by colour. Each page is tagged with its
 * position as a string; the last one shows the start button (tv_start_app), which GuideActivity
 * wires up.
 */
public class GuideAdapter extends PagerAdapter {

    private static final int[] COLORS = {0xFF1AAD6E, 0xFF2D8CF0, 0xFFF5A623, 0xFF7B61FF, 0xFF19A7A7};

    private final Context context;

    public GuideAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return COLORS.length;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View page = LayoutInflater.from(context).inflate(R.layout.item_guide_page, container, false);
        page.setTag(String.valueOf(position));
        page.setBackgroundColor(COLORS[position]);
        if (position == getCount() - 1) {
            page.findViewById(R.id.tv_start_app).setVisibility(View.VISIBLE);
        }
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
