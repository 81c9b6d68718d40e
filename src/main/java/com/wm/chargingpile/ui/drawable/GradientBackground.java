package com.wm.chargingpile.ui.drawable;

import android.support.v4.view.ViewCompat;
import android.view.View;

/**
 * Gives a view the app's gradient background (DynamicGradientDrawable), square or with round
 * corners. The gradient is sized to the view, so a view that has not been laid out yet gets it
 * after its first layout.
 */
public class GradientBackground {

    public static void bg(View view) {
        apply(view, false);
    }

    public static void roundBg(View view) {
        apply(view, true);
    }

    private static void apply(View view, final boolean roundCorner) {
        if (view == null) {
            return;
        }
        if (view.getWidth() > 0 && view.getHeight() > 0) {
            ViewCompat.setBackground(view, new DynamicGradientDrawable(view, roundCorner));
            return;
        }
        view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (v.getWidth() > 0 && v.getHeight() > 0) {
                    v.removeOnLayoutChangeListener(this);
                    ViewCompat.setBackground(v, new DynamicGradientDrawable(v, roundCorner));
                }
            }
        });
    }
}
