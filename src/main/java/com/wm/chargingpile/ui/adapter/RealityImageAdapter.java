/*
 * Shows a station's photos as square thumbnails and marks one of them as the one being viewed. The
 * marked index starts at 0 and changes either through setSelected or through a click, which
 * rebinds all rows and then passes the new index to the listener. With no images the adapter still
 * shows one row holding a placeholder picture, so that slot is marked too.
 */
package com.wm.chargingpile.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.wm.chargingpile.R;
import com.wm.chargingpile.config.GlobalConstants;
import com.wm.chargingpile.util.Dimensions;
import com.wm.chargingpile.util.ImgLoader;
import com.wm.chargingpile.util.ViewSizeUtils;

import java.util.ArrayList;

public class RealityImageAdapter extends RecyclerView.Adapter<RealityImageAdapter.ViewHolder> {
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView roundedImageView;
        RelativeLayout imageContainer;
        ImageView imageLooked;

        public ViewHolder(View itemView) {
            super(itemView);
            roundedImageView = itemView.findViewById(R.id.rounded_image);
            imageContainer = itemView.findViewById(R.id.image_container);
            imageLooked = itemView.findViewById(R.id.image_looked);
        }
    }

    /**
     * Receives the index of a tapped thumbnail; with no images a tap on the placeholder reports 0.
     */
    public interface ImageSelectListener {
        void imageSelected(int pos);
    }

    private ArrayList<String> images = new ArrayList<>();
    private int selected = 0;
    private ImageSelectListener listener;

    public void setListener(ImageSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Does not call the listener; only taps do.
     */
    public void setSelected(int selected) {
        this.selected = selected;
        notifyDataSetChanged();
    }

    /**
     * Kept by reference; a null or empty list switches to the single placeholder row.
     */
    public void setImages(ArrayList<String> images) {
        this.images = images;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.rvitem_reality_image, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Three square thumbnails per row: with screenWidth 1080 and dip2px(94) equal to 282, each
        // side is 266.
        int smallImageSize = (GlobalConstants.screenWidth - Dimensions.dip2px(94)) / 3;
        ViewSizeUtils.fixSize(holder.imageContainer, smallImageSize, smallImageSize);

        // imageLooked is the marker shown only on the selected thumbnail.
        if (position == selected) {
            holder.imageLooked.setVisibility(View.VISIBLE);
        } else {
            holder.imageLooked.setVisibility(View.GONE);
        }

        if (images == null || images.size() == 0) {
            holder.roundedImageView.setImageResource(R.drawable.station_no_image);
        } else {
            // Each image is loaded through ImgLoader from the string at this position.
            ImgLoader.getInstance().showImg(images.get(position), holder.roundedImageView);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is updated before notifying, so the rebinding moves the marker to this
                // row.
                selected = holder.getAdapterPosition();
                notifyDataSetChanged();

                if (listener != null) {
                    listener.imageSelected(selected);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Without images a single placeholder item is shown
        return (images == null || images.size() == 0) ? 1 : images.size();
    }
}
