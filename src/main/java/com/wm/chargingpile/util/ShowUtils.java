/*
 * Shows short toasts on the application context and keeps at most one visible: each call cancels
 * the toast held in the static field before showing the new one. toastMain posts the same work to
 * the main looper so it can be called from any thread.
 */
package com.wm.chargingpile.util;

import android.os.Handler;
import android.widget.Toast;

import com.wm.chargingpile.MainApplication;

public class ShowUtils {

    private static Toast toast;
    private static Handler handler;

    private ShowUtils() {
    }

    public static void toast(String text) {
        if (toast != null) {
            toast.cancel();
        }

        toast = Toast.makeText(MainApplication.getInstance(), text, Toast.LENGTH_SHORT);
        toast.show();
    }

    public static void toast(int resId) {
        if (toast != null) {
            toast.cancel();
        }

        toast = Toast.makeText(MainApplication.getInstance(), resId, Toast.LENGTH_SHORT);
        toast.show();
    }

    public static void toastMain(final String text) {
        if (handler == null) {
            // The handler is created on first use and bound to the main looper, so the posted
            // toast work always runs on the main thread.
            handler = new Handler(MainApplication.getInstance().getMainLooper());
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (toast != null) {
                    toast.cancel();
                }
                toast = Toast.makeText(MainApplication.getInstance(), text, Toast.LENGTH_SHORT);
                toast.show();
            }
        });
    }
}
