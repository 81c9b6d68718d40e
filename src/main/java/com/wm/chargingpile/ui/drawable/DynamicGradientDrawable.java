/*
 * Draws a two-colour linear gradient that fills its view's full size, as a plain or 5dp-rounded
 * rectangle. The constructors fix the colours, from resources or from arguments, and set the
 * gradient line from (0,0) to the view's size at construction time. Before each paint, draw
 * rotates the shader about the view's centre. If the view is null, no drawing objects are made and
 * draw paints nothing.
 */
package com.wm.chargingpile.ui.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.res.ResourcesCompat;
import android.view.View;

import com.wm.chargingpile.R;
import com.wm.chargingpile.util.Dimensions;

/**
 * 支持动态更改颜色的GradientDrawble
 */

public class DynamicGradientDrawable extends Drawable {

    private Matrix rotateMatrix = null;
    private Paint gradientPaint = null;
    private Shader gradient = null;
    private View mView;

    //是否是圆角
    private boolean roundCorner =false;

    public DynamicGradientDrawable(View view) {
        if(view!=null){
            mView = view;

            rotateMatrix = new Matrix();
            gradientPaint = new Paint();

            // Colours come from gradient_start_color and gradient_end_color, resolved with the
            // view's theme; CLAMP extends the end colours past the ends of the line.
            gradient = new LinearGradient(0, 0, mView.getWidth(), mView.getHeight(), new int[]{
                    ResourcesCompat.getColor(view.getResources(), R.color.gradient_start_color,view.getContext().getTheme()),
                    ResourcesCompat.getColor(view.getResources(), R.color.gradient_end_color,view.getContext().getTheme())},
                    new float[]{0, 1}, Shader.TileMode.CLAMP);
        }
    }
    public DynamicGradientDrawable(View view, int startColor,int endColor) {
        if(view!=null){
            mView = view;

            rotateMatrix = new Matrix();
            gradientPaint = new Paint();

            gradient = new LinearGradient(0, 0, mView.getWidth(), mView.getHeight(), new int[]{
                   startColor,endColor},
                    new float[]{0, 1}, Shader.TileMode.CLAMP);
        }
    }

    /**
     * Delegates first, then sets roundCorner; the constructors without this flag leave it false.
     */
    public DynamicGradientDrawable(View view,boolean roundCorner) {
        this(view);
        this.roundCorner =roundCorner;
    }

    public DynamicGradientDrawable(View view, int startColor,int endColor,boolean roundCorner) {
        this(view,startColor,endColor);
        this.roundCorner =roundCorner;
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        // Only delegates; drawing uses the view's size rather than these bounds.
        super.setBounds(left, top, right,bottom);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        if(rotateMatrix!=null&&gradient!=null&&gradientPaint!=null){
            // Angle of the view's diagonal in degrees. For example, for 200x100, atan2(100,200) is
            // about 26.57, so the shader turns by about -71.57 degrees around (100,50). A square
            // view gives 45 and a turn of -90.
            float degree = (float) (Math.atan2(mView.getHeight(), mView.getWidth()) * 180 / Math.PI);
            rotateMatrix.setRotate(-45-degree, mView.getWidth() / 2, mView.getHeight() / 2);
            gradient.setLocalMatrix(rotateMatrix);
            gradientPaint.setShader(gradient);
            if(roundCorner){// 圆角
                // The float-coordinate drawRoundRect overload exists only from Lollipop, so older
                // versions pass a RectF; the radius is 5dp converted to pixels.
                if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP){
                    canvas.drawRoundRect(new RectF(0,0,mView.getWidth(), mView.getHeight()), Dimensions.dip2px(5),Dimensions.dip2px(5),gradientPaint);
                }else
                    canvas.drawRoundRect(0,0,mView.getWidth(), mView.getHeight(), Dimensions.dip2px(5),Dimensions.dip2px(5),gradientPaint);
            }else{//方框
                if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP){
                    canvas.drawRect(new RectF(0,0,mView.getWidth(), mView.getHeight()),gradientPaint);
                }else
                    canvas.drawRect(0,0,mView.getWidth(),mView.getHeight(),gradientPaint);
            }
        }
    }

    @Override
    public void setAlpha(int alpha) {
        gradientPaint.setAlpha(alpha);
    }
    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        gradientPaint.setColorFilter(colorFilter);
    }
    @Override
    public int getOpacity() {
        // Reported as translucent because the gradient colours, and any alpha set through
        // setAlpha, may be partly transparent.
        return PixelFormat.TRANSLUCENT;
    }
}
