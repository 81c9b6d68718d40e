/*
 * Stand-in for the PhotoPicker fork's GlideIniter, which no registry serves. Written from the app's
 * caller (MainApplication passes new GlideIniter() to PhotoPickUtils.init): a marker saying that
 * pictures are loaded with Glide, which is what MultiPickResultView does.
 */
package me.iwf.photopicker.utils;

public class GlideIniter {

    public GlideIniter() {
    }
}
