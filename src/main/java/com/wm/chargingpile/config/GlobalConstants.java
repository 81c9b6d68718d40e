/*
 * init() must run once with a Context before getBaseHttpUrl() or the stored values are used. It
 * fills the user fields and the init-text fields from Prefs keys that mostly share the field names
 * (userId comes from user_id). It then reads display size, system release, model, build and
 * network facts from the device. The fields are plain statics with no locking; RequestParamTool
 * reads token on every request. The location fields are not touched by init() and keep their
 * defaults here.
 */
package com.wm.chargingpile.config;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;

import com.wm.chargingpile.R;
import com.wm.chargingpile.util.AppUtils;
import com.wm.chargingpile.util.Prefs;

/**
 * Process-wide values: the logged-in user's cached profile, the texts from application init, the
 * last location and the device facts sent in request headers. init() reloads what earlier runs
 * stored in Prefs.
 */
public class GlobalConstants {

    /**
     * This field is private behind a getter, unlike the public fields below, so other classes can
     * read it but not replace it. It stays null until init() runs.
     */
    private static String baseHttpUrl;

    // 用户信息
    public static String token = "";
    public static String userId = "";
    public static String account = "";
    public static String nickname = "";
    public static String realname = "";
    public static String avatar = "";
    public static String gender = "";
    public static long birthday;
    public static String vehicle_plate = "";
    public static String vehicle_model = "";
    public static String driving_license_photo = "";
    public static String vehicle_license_photo = "";
    public static int driving_aud_status;
    public static int vehicle_aud_status;
    public static boolean showtips;
    /**
     * money is read with readDouble and birthday with readLong, so both are stored as numbers, not
     * as text.
     */
    public static double money;

    // 应用初始化
    public static String servicePhone = "4001234567";
    public static int completeReturnMoney;
    public static String completeTipsHighlight = "";
    public static String depositPromotionTips = "";
    public static String completeTips = "";
    public static String editTips = "";
    /**
     * guideVersionCode is restored by init() like the other init texts; it is 0 when nothing was
     * stored.
     */
    public static int guideVersionCode;

    // 定位
    public static String my_location = "";
    public static double my_location_lat;
    public static double my_location_lng;

    // 设备信息
    public static int screenWidth;
    public static int screenHeight;
    public static String phoneImei = "";
    public static String systemVersion = "";
    public static String phoneModel = "";
    public static int network;
    public static String umengChannel = "";
    public static String versionCode = "";
    public static String versionName = "";

    public static void init(Context context) {
        baseHttpUrl = context.getString(R.string.api_base_url);

        Prefs prefs = Prefs.get();
        token = prefs.read("token");
        userId = prefs.read("user_id");
        account = prefs.read("account");
        nickname = prefs.read("nickname");
        realname = prefs.read("realname");
        avatar = prefs.read("avatar");
        gender = prefs.read("gender");
        birthday = prefs.readLong("birthday");
        vehicle_plate = prefs.read("vehicle_plate");
        vehicle_model = prefs.read("vehicle_model");
        driving_license_photo = prefs.read("driving_license_photo");
        vehicle_license_photo = prefs.read("vehicle_license_photo");
        driving_aud_status = prefs.readInt("driving_aud_status");
        vehicle_aud_status = prefs.readInt("vehicle_aud_status");
        showtips = prefs.readBoolean("showtips");
        money = prefs.readDouble("money");

        // Only a non-empty stored servicePhone replaces the built-in number; an empty stored value
        // keeps the default.
        String phone = prefs.read("servicePhone");
        if (!phone.isEmpty()) {
            servicePhone = phone;
        }
        completeReturnMoney = prefs.readInt("completeReturnMoney");
        completeTipsHighlight = prefs.read("completeTipsHighlight");
        depositPromotionTips = prefs.read("depositPromotionTips");
        completeTips = prefs.read("completeTips");
        editTips = prefs.read("editTips");
        guideVersionCode = prefs.readInt("guideVersionCode");

        // Screen sizes are in pixels and taken once, at init; a later rotation or resize does not
        // update them.
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        systemVersion = Build.VERSION.RELEASE;
        phoneModel = AppUtils.getModel();
        // phoneImei is filled with the Settings.Secure ANDROID_ID value.
        phoneImei = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        umengChannel = AppUtils.getUmengChannel(context);
        // The numeric version code is kept as text, so 23 becomes "23".
        versionCode = String.valueOf(AppUtils.getVersionCode(context));
        versionName = AppUtils.getVersionName(context);
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // network holds the active network's ConnectivityManager type, such as TYPE_MOBILE 0 or
        // TYPE_WIFI 1, or -1 when there is no active network. It is a snapshot taken at init and
        // is not refreshed here.
        network = info == null ? -1 : info.getType();
    }

    /**
     * The API server's base URL, from the api_base_url setting; init() must have run.
     */
    public static String getBaseHttpUrl() {
        return baseHttpUrl;
    }
}
