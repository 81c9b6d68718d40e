package com.wm.chargingpile.ui.view;

import android.content.Context;

import me.dm7.barcodescanner.core.ViewFinderView;

/**
 * The scanner's viewfinder (framing rect, mask and border) that QrCodeActivity gives its own mask
 * colour through setMaskColor.
 */
public class CustomViewFinderView extends ViewFinderView {

    public CustomViewFinderView(Context context) {
        super(context);
    }
}
