/*
 * Stand-in for the PhotoPicker fork's MultiPickResultView, which no registry serves. Written from
 * the app's caller (AppFeedBackActivity: init(this, 1, 2, null) = select mode, at most 2 photos, none
 * yet; it forwards every onActivityResult here and shows getPhotos().size() + "/2"): a horizontal row
 * of square thumbnails of the picked photos, followed in ACTION_SELECT mode by a "+" tile while
 * fewer than maxCount are picked. The tile starts the platform's picker (ACTION_GET_CONTENT,
 * image/*) from the activity given to init; onActivityResult copies the picked image to a file in
 * the cache directory and adds its path. Other action values only show the given photos.
 */
package me.iwf.photopicker.widget;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class MultiPickResultView extends LinearLayout {

    public static final int ACTION_SELECT = 1;

    /** Request code of the picker started by the "+" tile (kept within 16 bits for FragmentActivity). */
    private static final int REQUEST_PICK = 0x1F0;

    private Activity activity;
    private int action;
    private int maxCount;
    private final ArrayList<String> photos = new ArrayList<>();

    public MultiPickResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void init(Activity activity, int action, int maxCount, ArrayList<String> photos) {
        this.activity = activity;
        this.action = action;
        this.maxCount = maxCount;
        this.photos.clear();
        if (photos != null) {
            this.photos.addAll(photos);
        }
        refresh();
    }

    public ArrayList<String> getPhotos() {
        return photos;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_PICK || resultCode != Activity.RESULT_OK
                || data == null || data.getData() == null || photos.size() >= maxCount) {
            return;
        }
        String path = copyToCache(data.getData());
        if (path != null) {
            photos.add(path);
            refresh();
        }
    }

    private int tileSize() {
        return Math.round(72 * getResources().getDisplayMetrics().density);
    }

    private LayoutParams tileParams() {
        LayoutParams lp = new LayoutParams(tileSize(), tileSize());
        lp.rightMargin = Math.round(8 * getResources().getDisplayMetrics().density);
        return lp;
    }

    private void refresh() {
        removeAllViews();
        for (String path : photos) {
            ImageView iv = new ImageView(getContext());
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            addView(iv, tileParams());
            Glide.with(getContext()).load(new File(path)).centerCrop().into(iv);
        }
        if (action == ACTION_SELECT && photos.size() < maxCount) {
            TextView add = new TextView(getContext());
            add.setText("+");
            add.setTextSize(32);
            add.setTextColor(Color.GRAY);
            add.setGravity(Gravity.CENTER);
            add.setBackgroundColor(Color.parseColor("#EEEEEE"));
            add.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pick();
                }
            });
            addView(add, tileParams());
        }
    }

    private void pick() {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        try {
            activity.startActivityForResult(intent, REQUEST_PICK);
        } catch (ActivityNotFoundException ignored) {
            // No picker on this device: nothing to add.
        }
    }

    /** Copies the picked image into cache/photopicker; null when it can't be read. */
    private String copyToCache(Uri uri) {
        File dir = new File(getContext().getCacheDir(), "photopicker");
        dir.mkdirs();
        File out = new File(dir, "pick-" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = getContext().getContentResolver().openInputStream(uri);
             OutputStream os = new FileOutputStream(out)) {
            if (in == null) {
                throw new IOException("no content for " + uri);
            }
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                os.write(buf, 0, n);
            }
            return out.getAbsolutePath();
        } catch (IOException | SecurityException e) {
            out.delete();
            return null;
        }
    }
}
