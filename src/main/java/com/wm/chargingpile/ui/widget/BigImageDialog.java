/*
 * Shows one image or a swipeable list of images at full screen size, with a progress bar while
 * each image loads and a tap on a photo closing the dialog. The caller sets either imageUrl or
 * imageUrls, through a constructor or one of the showImage/showImages methods. show() then picks
 * the mode: a non-empty imageUrl uses the single PhotoView, otherwise the list goes into the
 * HackyViewPager through PictureBrowserAdapter. Views are looked up in onCreate, which runs on the
 * first super.show(), so the mode-switching code in show() must follow that call. When there is
 * neither a URL nor a non-empty list, show() only toasts and the dialog never opens.
 */
package com.wm.chargingpile.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.github.chrisbanes.photoview.OnPhotoTapListener;
import com.github.chrisbanes.photoview.PhotoView;
import com.wm.chargingpile.R;
import com.wm.chargingpile.ui.view.HackyViewPager;
import com.wm.chargingpile.util.Dimensions;
import com.wm.chargingpile.util.ImgLoader;
import com.wm.chargingpile.util.ShowUtils;

import java.util.ArrayList;

public class BigImageDialog extends Dialog {
    private PhotoView photoView;
    /**
     * Single-image source; when non-empty, it takes priority over imageUrls in show().
     */
    private String imageUrl;
    /**
     * List source, used only when imageUrl is empty; the field holds the caller's list reference.
     */
    private ArrayList<String> imageUrls;
    private HackyViewPager hackyViewPager;
    /**
     * Progress bar for single-image mode; each pager page inflates its own.
     */
    private ProgressBar pb;

    public BigImageDialog(Context context) {
        super(context, R.style.normalDialogStyle);
    }

    public BigImageDialog(Context context, String imageUrl) {
        super(context, R.style.normalDialogStyle);
        this.imageUrl = imageUrl;
    }

    public BigImageDialog(Context context, ArrayList<String> imageUrls) {
        super(context, R.style.normalDialogStyle);
        this.imageUrls = imageUrls;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_big_image);
        // Unlike the other dialogs in this package, a tap outside closes it.
        setCanceledOnTouchOutside(true);

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The window takes the full width and height that Dimensions reports for this context.
        lp.width = Dimensions.getWidth(getContext());// 宽高
        lp.height = Dimensions.getHeight(getContext());
        dialogWindow.setAttributes(lp);

        pb = findViewById(R.id.pb);
        photoView = findViewById(R.id.photoView);
        hackyViewPager = findViewById(R.id.hackyViewPager);
    }

    /**
     * 显示一张图片
     *
     * @param imageUrl
     */
    public void showImage(String imageUrl) {
        // Drops the list without emptying it, since it may be the caller's own ArrayList.
        this.imageUrl = imageUrl;
        this.imageUrls = null;
        show();
    }

    /**
     * 显示图片列表
     *
     * @param imageUrls
     */
    public void showImages(ArrayList<String> imageUrls) {
        this.imageUrls = imageUrls;
        // Set to empty so show() takes the pager branch, mirroring how showImage drops the list.
        this.imageUrl = "";
        show();
    }

    /**
     * 显示图片列表并指定显示哪张图片
     *
     * @param imageUrls
     * @param position  显示图片的位置（0开始）
     */
    public void showImages(ArrayList<String> imageUrls, int position) {
        showImages(imageUrls);
        // This must come after show(). The first show() runs onCreate, which finds hackyViewPager,
        // and show() also sets the pager's adapter. An empty list only toasts, and on a dialog
        // never shown there is no pager yet.
        if (hackyViewPager != null) {
            hackyViewPager.setCurrentItem(position);
        }
    }

    /**
     * 显示图片列表并指定显示哪张图片
     *
     * @param imageUrls
     * @param curImageUrl 指定显示哪张图片
     */
    public void showImages(ArrayList<String> imageUrls, String curImageUrl) {
        // Converts the URL to an index first; a URL not in the list leads to the first image.
        int pos = getPos(imageUrls, curImageUrl);
        showImages(imageUrls, pos);
    }

    /**
     * 获得指定显示图片的位置
     *
     * @param imageUrls
     * @param curImageUrl
     * @return
     */
    private int getPos(ArrayList<String> imageUrls, String curImageUrl) {
        // Stays 0 for a null or empty list, an empty target, or no match.
        int pos = 0;
        if (imageUrls != null && imageUrls.size() > 0) {
            if (!TextUtils.isEmpty(curImageUrl)) {
                for (int i = 0; i < imageUrls.size(); i++) {
                    // The loop never breaks, so when the URL appears more than once the last match
                    // wins; for example, [a, b, a] with a gives 2. Empty entries are skipped
                    // before equals is called.
                    if (!TextUtils.isEmpty(imageUrls.get(i)) && imageUrls.get(i).equals(curImageUrl)) {
                        pos = i;
                    }
                }
            }
        }

        return pos;
    }

    @Override
    public void show() {
        // With both sources empty, super.show() is never called, so onCreate does not run and the
        // view fields stay null.
        if (TextUtils.isEmpty(imageUrl) && (imageUrls == null || imageUrls.size() == 0)) {
            ShowUtils.toast("没有图片");
        } else {
            // Must come first: on the first call it triggers onCreate, which finds the pb,
            // photoView and hackyViewPager used below.
            super.show();

            // Single-image mode hides the pager and makes a tap on the photo dismiss the dialog.
            if (!TextUtils.isEmpty(imageUrl)) {
                hackyViewPager.setVisibility(View.GONE);
                photoView.setVisibility(View.VISIBLE);
                photoView.setOnPhotoTapListener(new OnPhotoTapListener() {
                    @Override
                    public void onPhotoTap(ImageView view, float x, float y) {
                        BigImageDialog.this.dismiss();
                    }
                });

                // Both load callbacks hide the bar and return false, which in Glide's
                // RequestListener leaves the default handling of the image or error in place.
                pb.setVisibility(View.VISIBLE);
                ImgLoader.getInstance().showImg(imageUrl, photoView, new RequestListener() {
                    @Override
                    public boolean onException(Exception e, Object o, Target target, boolean b) {
                        pb.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Object o, Object o2, Target target, boolean b, boolean b1) {
                        pb.setVisibility(View.GONE);
                        return false;
                    }
                });
            } else {
                photoView.setVisibility(View.GONE);
                hackyViewPager.setVisibility(View.VISIBLE);
                // A new adapter is created on each show, so the pager starts from page 0 unless
                // showImages(list, position) moves it afterwards.
                hackyViewPager.setAdapter(new PictureBrowserAdapter(imageUrls));
            }
        }
    }

    /**
     * Inflates one page per image, each with its own PhotoView, progress bar and tap-to-dismiss
     * listener.
     */
    private class PictureBrowserAdapter extends PagerAdapter {
        private ArrayList<String> images;

        public PictureBrowserAdapter(ArrayList<String> images) {
            this.images = images;
        }

        @Override
        public int getCount() {
            // A null list gives zero pages.
            return images == null ? 0 : images.size();
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_picture_browse, container, false);
            final PhotoView photoView = view.findViewById(R.id.photoView);
            final ProgressBar pb = view.findViewById(R.id.pb);

            // The page is added to the container here, as PagerAdapter requires of
            // instantiateItem.
            container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            photoView.setOnPhotoTapListener(new OnPhotoTapListener() {
                @Override
                public void onPhotoTap(ImageView view, float x, float y) {
                    BigImageDialog.this.dismiss();
                }
            });

            String url = images.get(position);
            // The photo stays hidden until its load finishes or fails; in either case it is then
            // shown and the bar hidden.
            photoView.setVisibility(View.GONE);
            pb.setVisibility(View.VISIBLE);
            ImgLoader.getInstance().showImg(url, photoView, new RequestListener() {
                @Override
                public boolean onException(Exception e, Object o, Target target, boolean b) {
                    photoView.setVisibility(View.VISIBLE);
                    pb.setVisibility(View.GONE);
                    return false;
                }

                @Override
                public boolean onResourceReady(Object o, Object o2, Target target, boolean b, boolean b1) {
                    photoView.setVisibility(View.VISIBLE);
                    pb.setVisibility(View.GONE);
                    return false;
                }
            });

            // The page view itself is the key object, so isViewFromObject compares by identity and
            // destroyItem casts the key back to View.
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
