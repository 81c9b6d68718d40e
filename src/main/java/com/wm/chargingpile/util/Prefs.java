/*
 * Wraps one private SharedPreferences file named "chargingpile", opened through the application
 * context that ContextUtils holds, so ContextUtils.init must have run before Prefs.get. Every
 * write uses apply, which changes the in-memory values at once and saves them to disk in the
 * background.
 */
package com.wm.chargingpile.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's key-value store (SharedPreferences). A missing key reads as "", 0 or false.
 */
public class Prefs {

    private final SharedPreferences preferences;

    private Prefs(Context context) {
        preferences = context.getSharedPreferences("chargingpile", Context.MODE_PRIVATE);
    }

    /**
     * Android keeps one SharedPreferences per name, so each Prefs made here reads the same store.
     */
    public static Prefs get() {
        return new Prefs(ContextUtils.getContext());
    }

    public void write(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void writeInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public void writeLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public void writeDouble(String key, double value) {
        // SharedPreferences has no double type, so the value is stored as its 64-bit pattern in a
        // long, which readDouble turns back into the same double.
        preferences.edit().putLong(key, Double.doubleToRawLongBits(value)).apply();
    }

    public void writeBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public String read(String key) {
        return preferences.getString(key, "");
    }

    public int readInt(String key) {
        return preferences.getInt(key, 0);
    }

    public long readLong(String key) {
        return preferences.getLong(key, 0);
    }

    public double readDouble(String key) {
        // The default is the bit pattern of 0.0, so a missing key reads as 0.0, like the other
        // readers' defaults.
        return Double.longBitsToDouble(preferences.getLong(key, Double.doubleToRawLongBits(0)));
    }

    public boolean readBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    public void remove(String key) {
        preferences.edit().remove(key).apply();
    }
}
