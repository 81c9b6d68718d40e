/*
 * Draws grid lines between personal center cells with a Drawable, by default the theme's
 * android:listDivider. Orientation 0 reserves the drawable's intrinsic width to the right of every
 * cell and draws the line there. Any other value reserves its intrinsic height below every cell
 * instead. The last cell also gets a line, and with no drawable nothing is reserved or drawn.
 */
package com.wm.chargingpile.ui.view.decoration;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Grid lines of the personal center: orientation 0 (horizontal) draws a line at the right of each
 * cell, 1 (vertical) a line below each cell. The line is the theme's list divider until setDrawable.
 */
public class PersonalCenterItemDecoration extends RecyclerView.ItemDecoration {

    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    private final int orientation;
    private Drawable divider;

    public PersonalCenterItemDecoration(Context context, int orientation) {
        this.orientation = orientation;
        // The TypedArray is recycled right after it is read, as obtainStyledAttributes requires.
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        divider = a.getDrawable(0);
        a.recycle();
    }

    /**
     * The line's thickness comes from the drawable's intrinsic size, so pass a drawable that has
     * one; passing null turns the lines off.
     */
    public void setDrawable(Drawable drawable) {
        divider = drawable;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            outRect.set(0, 0, 0, 0);
        } else if (orientation == HORIZONTAL) {
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        } else {
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (orientation == HORIZONTAL) {
                int left = child.getRight();
                // The line runs the cell's full height, starting at its right edge inside the
                // reserved offset.
                divider.setBounds(left, child.getTop(), left + divider.getIntrinsicWidth(), child.getBottom());
            } else {
                int top = child.getBottom();
                divider.setBounds(child.getLeft(), top, child.getRight(), top + divider.getIntrinsicHeight());
            }
            divider.draw(canvas);
        }
    }
}
