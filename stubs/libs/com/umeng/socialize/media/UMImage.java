/*
 * Stand-in for Umeng's share SDK UMImage, which no registry serves: a share thumbnail. The
 * ACTION_SEND share carries text only, so it keeps nothing.
 */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    public UMImage(Context context, String url) {
    }
}
