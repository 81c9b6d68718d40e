/*
 * Draws a gray rounded outline inset 6 dp from the left of a relative layout. A short white line
 * marks that left edge, and a small indicator bitmap fills the gap beside it. The paints are
 * configured once in init from the constructor, and dispatchDraw uses them after the children are
 * drawn, so the outline lies over child content.
 */
package com.wm.chargingpile.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.wm.chargingpile.R;
import com.wm.chargingpile.util.Dimensions;
import com.wm.chargingpile.util.DrawableUtils;

/**
 * 圆角边框
 */

public class RoundCornerIndicatorLayout extends RelativeLayout {

    private RectF mRectF = new RectF();
    protected int radius = Dimensions.dip2px(8);
    private Paint mPaint;
    private Paint mPaint2;

    private Context mContext;

    public RoundCornerIndicatorLayout(Context context) {
        this(context, null);
    }

    public RoundCornerIndicatorLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundCornerIndicatorLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init();
    }

    protected void init() {
        mPaint = new Paint();
        mPaint2 = new Paint();
        mPaint2.setColor(Color.WHITE);

        // Resources.getColor with a Theme exists only from API 23; older versions use the
        // theme-less overload for the same color resource.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mPaint.setColor(getResources().getColor(R.color.wm_line_bcbcbc, mContext.getTheme()));
        } else {
            mPaint.setColor(getResources().getColor(R.color.wm_line_bcbcbc));
        }
        // The outline paint strokes only, so the rounded rect is drawn as a 1 dp border with the
        // inside left transparent.
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(Dimensions.dip2px(1));
        mPaint.setAntiAlias(true);
        mPaint2.setAntiAlias(true);
        // The white paint is used only for drawLine, which strokes whatever the style, so its
        // width here decides the line thickness.
        mPaint2.setStrokeWidth(Dimensions.dip2px(2));

    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // 这一行必须写在前面，不然子View会盖住下面绘制的圆角边框
        super.dispatchDraw(canvas);
        // The 6 dp inset leaves a left strip exactly as wide as the scaled indicator below, so the
        // icon fills the gap up to the outline.
        int startX = Dimensions.dip2px(6);
        RectF rect = new RectF(startX, 0, getWidth(), getHeight());
        canvas.drawRoundRect(rect, Dimensions.dip2px(5), Dimensions.dip2px(5), mPaint);

        //在左边画小白条
        canvas.drawLine(startX, Dimensions.dip2px(10), startX, Dimensions.dip2px(21), mPaint2);

        //在左边画指示器图标
        Bitmap b = BitmapFactory.decodeResource(getResources(), R.drawable.icon_comments_indicator);
        // Scaled to 6 by 11 dp, matching the strip width and the 10 to 21 dp span of the white
        // line, so the icon sits level with that line.
        Bitmap newbm = DrawableUtils.zoomBitmap(Dimensions.dip2px(6), Dimensions.dip2px(11), b);
        canvas.drawBitmap(newbm, 0, Dimensions.dip2px(10), mPaint);
        // Both bitmaps are decoded and scaled again on every draw pass, so they are released right
        // after drawing, but only on a software canvas: a hardware canvas just records the draw
        // and renders the bitmap later.
        if (!canvas.isHardwareAccelerated()) {
            b.recycle();
            newbm.recycle();
        }
    }

}
