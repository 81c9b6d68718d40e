/*
 * Stand-in for Umeng's share SDK UMImage, which no registry serves: keeps the address of a share
 * thumbnail.
 */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    final String url;

    public UMImage(Context context, String url) {
        this.url = url;
    }
}
