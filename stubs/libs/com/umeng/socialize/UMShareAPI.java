/*
 * Stand-in for Umeng's share SDK UMShareAPI, which no registry serves. Sharing here goes through
 * the platform's ACTION_SEND chooser, which returns no activity result to route, so
 * onActivityResult has nothing to hand on.
 */
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public class UMShareAPI {

    private static UMShareAPI INSTANCE;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new UMShareAPI();
        }
        return INSTANCE;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void release() {
    }
}
