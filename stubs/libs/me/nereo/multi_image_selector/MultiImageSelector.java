/*
 * Stand-in for MultiImageSelector's MultiImageSelector, which no registry serves. Written from the
 * app's callers (licence photos: create().showCamera(true).single().start(activity, requestCode),
 * then onActivityResult reads the String list extra "select_result"): start() opens
 * MultiImageSelectorActivity for a result. The platform picker it uses chooses one image and offers
 * whatever sources the device has, so showCamera and single only keep the call chain.
 */
package me.nereo.multi_image_selector;

import android.app.Activity;
import android.content.Intent;

public class MultiImageSelector {

    private MultiImageSelector() {
    }

    public static MultiImageSelector create() {
        return new MultiImageSelector();
    }

    public MultiImageSelector showCamera(boolean show) {
        return this;
    }

    public MultiImageSelector single() {
        return this;
    }

    public void start(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, MultiImageSelectorActivity.class), requestCode);
    }
}
