/*
 * Clips a linear layout's children to a rounded rectangle whose single radius comes from the
 * rcl_corner_radius attribute. Each constructor reads that radius in init. dispatchDraw then sets
 * an antialiasing draw filter and clips the canvas to the rounded path before the children draw.
 * The layout's own background is not clipped, since it is drawn before dispatchDraw.
 */
package com.wm.chargingpile.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.wm.chargingpile.R;

/**
 * 设置圆角的超级类,只针对设置了圆角的布局使用
 */

public class RoundCornerLinearLayout extends LinearLayout {
    // android图片的绘制模式.
    private PaintFlagsDrawFilter paintFlagsDrawFilter;
    // 圆角
    private float roundCorner;
    // 左上角圆角幅度
    private float round_corner_top_left;
    // 左下角圆角幅度
    private float round_corner_bottom_left;
    // 右上角圆角幅度
    private float round_corner_top_right;
    // 右下角圆角幅度
    private float round_corner_bottom_right;


    public RoundCornerLinearLayout(Context context) {
        super(context);
        init(context, null);
    }

    public RoundCornerLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RoundCornerLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // 更改缩放后，打开压缩比，抗锯齿。
        paintFlagsDrawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

        if (attrs != null) {
            try {
                TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundCornerLinearLayout);
                // 获取到属性的设置.
                roundCorner = typedArray.getDimension(R.styleable.RoundCornerLinearLayout_rcl_corner_radius, -1);
                typedArray.recycle();
            } catch (Exception e) {

            }
        }
    }

    @Override
    /**
     * 始终按编辑模式处理.
     *
     * @return 总是返回true.
     */
    public boolean isInEditMode() {
        return true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        Path path = new Path();
        // The path is rebuilt on every draw pass from the measured size, so it follows size
        // changes without a separate size-change hook.
        path.addRoundRect(new RectF(0, 0, getMeasuredWidth(), getMeasuredHeight()),
                roundCorner, roundCorner, Path.Direction.CW);

        // The draw filter adds antialiasing and bitmap filtering to the paints used on this canvas
        // while the children draw.
        canvas.setDrawFilter(paintFlagsDrawFilter);
        canvas.clipPath(path);

        // Children draw only after the clip is set, so any of their pixels outside the rounded
        // path are cut off.
        super.dispatchDraw(canvas);
    }
}
