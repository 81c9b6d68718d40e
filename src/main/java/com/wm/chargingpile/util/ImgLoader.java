/*
 * Loads images into ImageViews through Glide, from either a network address or a local file path.
 * Every request uses the application context, so loads follow the app's lifecycle rather than an
 * Activity's. Each method chooses the source by whether the string starts with "http" in any case,
 * which includes "https"; anything else is loaded as a File. The methods differ in placeholder,
 * scaling, corner rounding, size override and listener, and callers reach one shared instance
 * through getInstance.
 */
package com.wm.chargingpile.util;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestListener;
import com.wm.chargingpile.MainApplication;
import com.wm.chargingpile.R;
import com.wm.chargingpile.config.GlobalConstants;

import java.io.File;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class ImgLoader {

    /**
     * Lazily created shared instance; the class holds no other state.
     */
    private static ImgLoader mInstance;

    private ImgLoader() {}

    /**
     * The lock is taken only while the instance is still null, and the second check inside it
     * stops two threads that both passed the first check from creating two instances.
     */
    public static ImgLoader getInstance() {
        if (mInstance == null) {
            synchronized (ImgLoader.class) {
                if (mInstance == null) {
                    mInstance = new ImgLoader();
                }
            }
        }
        return mInstance;
    }

    /**
     * 展示头像图片（默认占位图）
     */
    public void showIcon(String imgUrl, ImageView imageView) {
        showIcon(imgUrl, imageView, R.drawable.img_bg);
    }

    /**
     * 展示头像图片（指定占位图）
     */
    public void showIcon(String imgUrl, ImageView imageView, int placeholderId) {
        // Unlike the other loaders, an empty URL does not return early: the placeholder itself is
        // loaded, so a reused view does not keep an old avatar.
        if (TextUtils.isEmpty(imgUrl)) {
            Glide.with(MainApplication.getInstance())
                    .load(placeholderId)
                    .into(imageView);
        } else if (imgUrl.toLowerCase().startsWith("http")) {
            // The same image serves as placeholder and error image; centerCrop fills the view and
            // dontAnimate skips the fade-in.
            Glide.with(MainApplication.getInstance())
                    .load(imgUrl)
                    .placeholder(placeholderId)
                    .error(placeholderId)
                    .centerCrop()
                    .dontAnimate()
                    .into(imageView);
        } else {
            Glide.with(MainApplication.getInstance())
                    .load(new File(imgUrl))
                    .placeholder(placeholderId)
                    .error(placeholderId)
                    .centerCrop()
                    .dontAnimate()
                    .into(imageView);
        }
    }

    /**
     * 展示图片（默认占位图）
     */
    public void showImg(String imgUrl, ImageView imageView) {
        showImg(imgUrl, imageView, R.drawable.img_bg);
    }

    /**
     * 圆角
     */
    public void showRoundedCornerImg(String imgUrl, ImageView imageView) {
        // An empty URL makes this loader and the ones after it do nothing, which leaves the view's
        // current content in place.
        if (!TextUtils.isEmpty(imgUrl)) {
            if (imgUrl.toLowerCase().startsWith("http")) {
                // The centre crop runs before the rounding, so the corners fall on the cropped
                // edges. Their radius is Dimensions.dip2px(8.0f) and the margin is 0.
                Glide.with(MainApplication.getInstance())
                        .load(imgUrl)
                        .bitmapTransform(new CenterCrop(imageView.getContext()),
                                new RoundedCornersTransformation(Glide.get(imageView.getContext()).getBitmapPool(), Dimensions.dip2px(8.0f), 0))
                        .placeholder(R.drawable.img_bg)
                        .error(R.drawable.img_bg)
                        .into(imageView);
            } else {
                Glide.with(MainApplication.getInstance())
                        .load(new File(imgUrl))
                        .bitmapTransform(new CenterCrop(imageView.getContext()),
                                new RoundedCornersTransformation(Glide.get(imageView.getContext()).getBitmapPool(), Dimensions.dip2px(8.0f), 0))
                        .placeholder(R.drawable.img_bg)
                        .error(R.drawable.img_bg)
                        .into(imageView);
            }
        }
    }

    /**
     * 展图片（压缩显示，普通占位提示）
     */
    public void showImgConfig(String imgUrl, ImageView imageView, int resizeWidth, int resizeHeight, Bitmap.Config config) {
        if (!TextUtils.isEmpty(imgUrl)) {
            if (imgUrl.toLowerCase().startsWith("http")) {
                // A size of 0 or less in either dimension falls back to half the screen width, so
                // with screenWidth 1080 and sizes (0, 0) the image is sized to 540x540 before
                // centerCrop fills the view.
                Glide.with(MainApplication.getInstance())
                        .load(imgUrl)
                        .override(resizeWidth <= 0 ? GlobalConstants.screenWidth / 2 : resizeWidth, resizeHeight <= 0 ? GlobalConstants.screenWidth / 2 : resizeHeight)
                        .placeholder(R.drawable.img_bg)
                        .error(R.drawable.img_bg)
                        .crossFade()
                        .centerCrop()
                        .into(imageView);
            } else {
                Glide.with(MainApplication.getInstance())
                        .load(new File(imgUrl))
                        .override(resizeWidth <= 0 ? GlobalConstants.screenWidth / 2 : resizeWidth, resizeHeight <= 0 ? GlobalConstants.screenWidth / 2 : resizeHeight)
                        .placeholder(R.drawable.img_bg)
                        .error(R.drawable.img_bg)
                        .crossFade()
                        .centerCrop()
                        .into(imageView);
            }
        }
    }


    //根据大小指定展开比例
    public void showImgInsideConfig(String imgUrl, ImageView imageView, int resizeWidth, int resizeHeight, Bitmap.Config config) {
        if (!TextUtils.isEmpty(imgUrl)) {
            if (imgUrl.toLowerCase().startsWith("http")) {
                // Same sizing as showImgConfig, but fitCenter scales the whole image to fit inside
                // the view without cropping.
                Glide.with(MainApplication.getInstance())
                        .load(imgUrl)
                        .override(resizeWidth <= 0 ? GlobalConstants.screenWidth / 2 : resizeWidth, resizeHeight <= 0 ? GlobalConstants.screenWidth / 2 : resizeHeight)
                        .placeholder(R.drawable.img_bg)
                        .error(R.drawable.img_bg)
                        .crossFade()
                        .fitCenter()    //根据大小指定展开比例
                        .into(imageView);
            } else {
                Glide.with(MainApplication.getInstance())
                        .load(new File(imgUrl))
                        .override(resizeWidth <= 0 ? GlobalConstants.screenWidth / 2 : resizeWidth, resizeHeight <= 0 ? GlobalConstants.screenWidth / 2 : resizeHeight)
                        .placeholder(R.drawable.img_bg)
                        .error(R.drawable.img_bg)
                        .crossFade()
                        .fitCenter()    //根据大小指定展开比例
                        .into(imageView);
            }
        }
    }

    /**
     * 展图片（指定占位图）
     */
    public void showImg(String imgUrl, ImageView imageView, int placeholderId) {
        // Plain load with the caller's placeholder used for both loading and error.
        if (!TextUtils.isEmpty(imgUrl)) {
            if (imgUrl.toLowerCase().startsWith("http")) {
                Glide.with(MainApplication.getInstance())
                        .load(imgUrl)
                        .placeholder(placeholderId)
                        .error(placeholderId)
                        .into(imageView);
            } else {
                Glide.with(MainApplication.getInstance())
                        .load(new File(imgUrl))
                        .placeholder(placeholderId)
                        .error(placeholderId)
                        .into(imageView);
            }
        }
    }

    //展图片（请求监听）
    public void showImg(String imgUrl, ImageView imageView, RequestListener requestListener) {
        // The listener is handed to Glide as is and receives the outcome of the request; the
        // placeholder is fixed to img_bg.
        if (!TextUtils.isEmpty(imgUrl)) {
            if (imgUrl.toLowerCase().startsWith("http")) {
                Glide.with(MainApplication.getInstance())
                        .load(imgUrl)
                        .placeholder(R.drawable.img_bg)
                        .error(R.drawable.img_bg)
                        .listener(requestListener)
                        .into(imageView);
            } else {
                Glide.with(MainApplication.getInstance())
                        .load(new File(imgUrl))
                        .placeholder(R.drawable.img_bg)
                        .error(R.drawable.img_bg)
                        .listener(requestListener)
                        .into(imageView);
            }
        }
    }

    /**
     * 展示Gif图
     */
    public void showGif(int resourceId, ImageView imageView){
        // Loads a drawable resource as an animated GIF. dontTransform leaves its frames uncropped,
        // dontAnimate removes the fade-in, and DiskCacheStrategy.NONE keeps it out of the disk
        // cache.
        Glide.with(MainApplication.getInstance())
                .load(resourceId)
                .asGif()
                .dontAnimate()
                .dontTransform()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(imageView);
    }
}
