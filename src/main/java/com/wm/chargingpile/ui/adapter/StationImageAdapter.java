/*
 * Feeds a ViewPager with one item_station_image page per photo URL, and ImgLoader loads each URL
 * into iv_station_image. Unlike BigRealityImageAdapter there is no placeholder, so an empty list
 * gives zero pages.
 */
package com.wm.chargingpile.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.wm.chargingpile.R;
import com.wm.chargingpile.util.ImgLoader;

import java.util.ArrayList;

/**
 * The station's photos, one page each, in the evaluation screen's pager.
 */
public class StationImageAdapter extends PagerAdapter {

    private ArrayList<String> images = new ArrayList<>();

    public void setImages(ArrayList<String> images) {
        this.images = images;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Three URLs give pages 0 to 2, and the pager asks instantiateItem only for positions
        // below this count.
        return images.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view itself, so the view and its key are matched by
        // identity.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View page = LayoutInflater.from(container.getContext()).inflate(R.layout.item_station_image, container, false);
        ImgLoader.getInstance().showImg(images.get(position), (ImageView) page.findViewById(R.id.iv_station_image));
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
