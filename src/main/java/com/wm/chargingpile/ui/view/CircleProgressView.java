/*
 * Draws a progress ring: a full circle in divider_color as the track, then an arc in colorPrimary
 * over it. setProgress clamps the value to 0-100 and invalidates the view, and onDraw turns the
 * value into degrees.
 */
package com.wm.chargingpile.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.wm.chargingpile.R;
import com.wm.chargingpile.util.Dimensions;

/**
 * A ring that fills clockwise from the top with the progress (0-100) over a faint full ring.
 */
public class CircleProgressView extends View {

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progress;

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(Dimensions.dip2px(6));
        ringPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setProgress(int progress) {
        // Out-of-range values are clamped, so 150 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = ringPaint.getStrokeWidth() / 2;
        // A stroke is drawn centred on its path, so the oval is inset by half the stroke width to
        // keep the ring inside the view.
        oval.set(half, half, getWidth() - half, getHeight() - half);
        ringPaint.setColor(ContextCompat.getColor(getContext(), R.color.divider_color));
        canvas.drawArc(oval, 0, 360, false, ringPaint);
        ringPaint.setColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
        // A start angle of -90 is twelve o'clock, and a progress of 40 gives a 144-degree sweep.
        canvas.drawArc(oval, -90, progress * 3.6f, false, ringPaint);
    }
}
