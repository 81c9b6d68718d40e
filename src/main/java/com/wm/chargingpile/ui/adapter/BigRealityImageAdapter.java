/*
 * Feeds a ViewPager with one full-size, center-cropped ImageView per photo URL, loaded through
 * ImgLoader. setImages swaps in the new list and notifies the pager. getCount and instantiateItem
 * both treat a null or empty list as a single placeholder page, so the pager never has zero pages.
 */
package com.wm.chargingpile.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.wm.chargingpile.R;
import com.wm.chargingpile.util.ImgLoader;

import java.util.ArrayList;

/**
 * A station's photos, one page each. Like RealityImageAdapter, an empty list shows one page with
 * the no-image picture.
 */
public class BigRealityImageAdapter extends PagerAdapter {

    private ArrayList<String> images = new ArrayList<>();

    public void setImages(ArrayList<String> images) {
        this.images = images;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null or empty list still gives one page; three URLs give three pages.
        return (images == null || images.size() == 0) ? 1 : images.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView imageView = new ImageView(container.getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Here the position is always 0, because getCount allows only one page for an empty list.
        if (images == null || images.size() == 0) {
            imageView.setImageResource(R.drawable.station_no_image);
        } else {
            ImgLoader.getInstance().showImg(images.get(position), imageView);
        }
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
