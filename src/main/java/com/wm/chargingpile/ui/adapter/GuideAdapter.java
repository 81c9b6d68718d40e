package com.wm.chargingpile.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.wm.chargingpile.R;

/**
 * The five guide pages. Each page is tagged with its position as a string; the last one holds the
 * start button (tv_start_app), which GuideActivity wires up.
 */
public class GuideAdapter extends PagerAdapter {

    private static final String[] TEXTS = {
            "地图找桩，附近电站一目了然",
            "实时空闲，快充慢充随心选",
            "扫码充电，即插即充",
            "充电进度，随时查看",
            "余额支付，账单清晰"
    };
    private static final int[] COLORS = {0xFF1AAD6E, 0xFF2D8CF0, 0xFFF5A623, 0xFF7B61FF, 0xFF19A7A7};

    private final Context context;

    public GuideAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return TEXTS.length;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        int layout = position == getCount() - 1 ? R.layout.item_guide_page_last : R.layout.item_guide_page;
        View page = LayoutInflater.from(context).inflate(layout, container, false);
        page.setTag(String.valueOf(position));
        ((ImageView) page.findViewById(R.id.iv_guide_image)).setBackgroundColor(COLORS[position]);
        ((TextView) page.findViewById(R.id.tv_guide_text)).setText(TEXTS[position]);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
