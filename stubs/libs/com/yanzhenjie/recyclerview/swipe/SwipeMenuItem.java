/*
 * Stand-in for recyclerview-swipe 1.0.x's SwipeMenuItem, which no registry serves in that API
 * (1.1.4 renamed setBackgroundDrawable). Written from the app's caller (new SwipeMenuItem(ctx)
 * .setBackgroundDrawable(R.drawable.swipe_delete_bg).setText("删除").setTextColor(Color.WHITE)
 * .setWidth(px).setHeight(MATCH_PARENT)): one menu button's look; width in pixels, height in pixels
 * or MATCH_PARENT for the row's height.
 */
package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;
import android.view.ViewGroup;

public class SwipeMenuItem {

    int backgroundRes;
    String text;
    int textColor = 0xFF000000;
    int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    int height = ViewGroup.LayoutParams.MATCH_PARENT;

    public SwipeMenuItem(Context context) {
    }

    public SwipeMenuItem setBackgroundDrawable(int resId) {
        this.backgroundRes = resId;
        return this;
    }

    public SwipeMenuItem setText(String text) {
        this.text = text;
        return this;
    }

    public SwipeMenuItem setTextColor(int color) {
        this.textColor = color;
        return this;
    }

    public SwipeMenuItem setWidth(int width) {
        this.width = width;
        return this;
    }

    public SwipeMenuItem setHeight(int height) {
        this.height = height;
        return this;
    }
}
