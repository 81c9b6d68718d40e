/*
 * Stand-in for PhotoView's OnPhotoTapListener, which no registry serves. Written from the app's
 * caller (BigImageDialog closes itself on a tap): x and y are the tap's position on the shown
 * picture, as fractions (0..1) of its displayed width and height.
 */
package com.github.chrisbanes.photoview;

import android.widget.ImageView;

public interface OnPhotoTapListener {
    void onPhotoTap(ImageView view, float x, float y);
}
