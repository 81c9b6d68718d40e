/*
 * Stand-in for FlexibleAdapter 5.0.0-rc's DrawableUtils, which no registry serves in a usable form.
 * Written from the app's caller (VehicleBrandItem gives each row a white background, #dddddd when
 * pressed, with the theme's highlight ripple): builds that background and sets it.
 */
package eu.davidea.flexibleadapter.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;

public final class DrawableUtils {

    private DrawableUtils() {
    }

    /** normalColor at rest, pressedColor while pressed, under a ripple of rippleColor. */
    public static Drawable getSelectableBackgroundCompat(int normalColor, int pressedColor, int rippleColor) {
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(pressedColor));
        states.addState(new int[]{android.R.attr.state_activated}, new ColorDrawable(pressedColor));
        states.addState(new int[]{}, new ColorDrawable(normalColor));
        return new RippleDrawable(ColorStateList.valueOf(rippleColor), states, new ColorDrawable(Color.WHITE));
    }

    /** The theme's android:colorControlHighlight, or a translucent grey when the theme has none. */
    public static int getColorControlHighlight(Context context) {
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.colorControlHighlight});
        try {
            return a.getColor(0, 0x1F000000);
        } finally {
            a.recycle();
        }
    }

    public static void setBackgroundCompat(View view, Drawable drawable) {
        view.setBackground(drawable);
    }
}
