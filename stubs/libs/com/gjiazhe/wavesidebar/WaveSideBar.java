/*
 * Stand-in for WaveSideBar, which no registry serves. Written from the app's caller
 * (VehicleBrandSelectActivity: setIndexItems(VehicleUtils.getChars()) with the list of brand
 * initials, and setOnSelectIndexItemListener to scroll the brand list): a vertical strip that draws
 * the index letters evenly from top to bottom; touching or sliding over it selects the letter under
 * the finger (drawn highlighted) and calls onSelectIndexItem(letter) each time the letter changes.
 */
package com.gjiazhe.wavesidebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws the letters in a fixed, evenly spaced column and highlights the one under the finger,
 * without the library's wave effect.
 */
public class WaveSideBar extends View {

    public interface OnSelectIndexItemListener {
        void onSelectIndexItem(String index);
    }

    private final List<String> items = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnSelectIndexItemListener listener;
    private int selected = -1;

    /**
     * The XML attributes go only to View. The text size is fixed at 12sp and the colours at grey
     * and blue, whereas the library reads its own sidebar attributes for these.
     */
    public WaveSideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
    }

    public void setIndexItems(List<String> indexItems) {
        items.clear();
        if (indexItems != null) {
            items.addAll(indexItems);
        }
        selected = -1;
        invalidate();
    }

    public void setOnSelectIndexItemListener(OnSelectIndexItemListener listener) {
        this.listener = listener;
    }

    private float itemHeight() {
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        return items.isEmpty() ? 0 : Math.min(h / (float) items.size(), paint.getTextSize() * 1.6f);
    }

    private float top() {
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        return getPaddingTop() + (h - itemHeight() * items.size()) / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float ih = itemHeight();
        float y0 = top();
        float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        for (int i = 0; i < items.size(); i++) {
            paint.setColor(i == selected ? Color.parseColor("#1E88E5") : Color.GRAY);
            paint.setFakeBoldText(i == selected);
            float baseline = y0 + ih * i + ih / 2f - (paint.ascent() + paint.descent()) / 2f;
            canvas.drawText(items.get(i), x, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (items.isEmpty()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                getParent().requestDisallowInterceptTouchEvent(true);
                float ih = itemHeight();
                int index = ih <= 0 ? 0 : (int) ((event.getY() - top()) / ih);
                index = Math.max(0, Math.min(items.size() - 1, index));
                if (index != selected) {
                    selected = index;
                    invalidate();
                    if (listener != null) {
                        listener.onSelectIndexItem(items.get(index));
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    performClick();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
