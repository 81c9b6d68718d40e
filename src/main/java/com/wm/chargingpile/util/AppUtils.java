/*
 * Reads facts about this app from the PackageManager and its manifest, device strings from Build,
 * and whether other packages are installed. Lookups of this app's own package go through
 * getPackageInfo, which turns NameNotFoundException into null so that getVersionCode and
 * getVersionName fall back to 0 and "". Every method is static, keeps no state and asks the
 * PackageManager afresh on each call.
 */
package com.wm.chargingpile.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import java.util.List;

/**
 * Facts about this app, the device, and other installed apps.
 */
public class AppUtils {

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        // 0 when the lookup fails; UpdateChecker compares the server's version against this value,
        // so any positive server version then counts as newer.
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? "" : info.versionName;
    }

    public static String getAppPackageName(Context context) {
        return context.getPackageName();
    }

    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    /**
     * The UMENG_CHANNEL meta-data of the manifest, "" when missing.
     */
    public static String getUmengChannel(Context context) {
        try {
            // GET_META_DATA is needed; without it metaData is not filled in and the channel reads
            // as "".
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            // The value is read as an Object and turned into text, so a channel that the manifest
            // gives as a number, such as 360, still comes back as "360".
            Object channel = info.metaData == null ? null : info.metaData.get("UMENG_CHANNEL");
            return channel == null ? "" : channel.toString();
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getVersion() {
        return Build.VERSION.RELEASE;
    }

    public static boolean isPkgInstalled(Context context, String packageName) {
        try {
            // Flags 0 asks for the bare package info; only whether the call throws matters.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Same answer as isPkgInstalled, found in the list of installed packages.
     */
    public static boolean isAppAvilible(Context context, String packageName) {
        // Walks every installed package, so this does more work than the single lookup in
        // isPkgInstalled.
        List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
        for (PackageInfo info : packages) {
            if (info.packageName.equals(packageName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Opens the system's details page of this app, where its permissions can be granted.
     */
    public static void gotoAppDetail(Context context) {
        // Uri.fromParts builds "package:" followed by this app's package name, so the settings
        // page opens on this app.
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS",
                Uri.fromParts("package", context.getPackageName(), null));
        // NEW_TASK lets a context that is not an Activity, such as the application context, start
        // the page.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The intent is started only when some activity resolves it, which avoids
        // ActivityNotFoundException on a device without that settings page.
        if (!context.getPackageManager().queryIntentActivities(intent, 0).isEmpty()) {
            context.startActivity(intent);
        }
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
