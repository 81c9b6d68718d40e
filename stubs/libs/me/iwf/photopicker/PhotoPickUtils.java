/*
 * Stand-in for the PhotoPicker fork's PhotoPickUtils, which no registry serves. Written from the
 * app's caller (MainApplication: PhotoPickUtils.init(this, new GlideIniter())): init keeps the
 * call only. MultiPickResultView needs nothing from it, as it loads its thumbnails with Glide from
 * its own context.
 */
package me.iwf.photopicker;

import android.content.Context;

import me.iwf.photopicker.utils.GlideIniter;

public class PhotoPickUtils {

    private PhotoPickUtils() {
    }

    public static void init(Context context, GlideIniter initer) {
    }
}
