package com.wm.chargingpile.util;

import android.app.Application;
import android.content.Context;

/**
 * Holds the application context for classes that have none of their own.
 */
public class ContextUtils {

    private static Context context;

    public static void init(Application application) {
        context = application.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
