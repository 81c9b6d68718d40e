/*
 * Writes error-level log lines under one fixed tag, and only in debug builds; in release builds
 * the message is dropped.
 */
package com.wm.chargingpile.util;

import android.util.Log;

import com.wm.chargingpile.BuildConfig;

public class LogUtils {

    private static final String TAG = "chargingpile";

    public static void e(String message) {
        if (BuildConfig.DEBUG) {
            Log.e(TAG, message);
        }
    }
}
