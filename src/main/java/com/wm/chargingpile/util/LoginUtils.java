/*
 * Keeps the signed-in user's profile in two places at once: the static fields of GlobalConstants
 * for quick reads, and Prefs under matching keys so the values survive a restart. isLogin reads
 * only the in-memory token and user id. saveLogin copies a fetched WMUser into both stores, and
 * clearLogin resets both stores. Every key that saveLogin writes is also removed by clearLogin, so
 * a new field must be added to both methods under the same key.
 */
package com.wm.chargingpile.util;

import android.text.TextUtils;

import com.wm.chargingpile.config.GlobalConstants;
import com.wm.chargingpile.pojo.WMUser;

public class LoginUtils {
    /**
     * 判断用户是否登录
     */
    public static boolean isLogin() {
        // Both values must be non-empty, and TextUtils.isEmpty treats null as empty. saveLogin
        // never sets token, so saving a user does not by itself make this return true.
        return (!TextUtils.isEmpty(GlobalConstants.token) &&
                !TextUtils.isEmpty(GlobalConstants.userId));
    }

    /**
     * 保存用户信息
     */
    public static void saveLogin(WMUser wmUser) {
        // A null user is ignored and leaves both stores unchanged.
        if (wmUser != null) {
            // Money and showtips are copied with no check, so a zero balance or a false flag
            // overwrites the value saved before.
            GlobalConstants.money = wmUser.money;
            Prefs.get().writeDouble("money", wmUser.money);
            // Text fields are copied only when non-empty. A partial WMUser with blank fields
            // therefore keeps the values saved earlier instead of erasing them.
            if (!TextUtils.isEmpty(wmUser.wmid)) {
                GlobalConstants.userId = wmUser.wmid;
                Prefs.get().write("user_id", wmUser.wmid);
            }
            if (!TextUtils.isEmpty(wmUser.realname)) {
                GlobalConstants.realname = wmUser.realname;
                Prefs.get().write("realname", wmUser.realname);
            }
            if (!TextUtils.isEmpty(wmUser.nickname)) {
                GlobalConstants.nickname = wmUser.nickname;
                Prefs.get().write("nickname", wmUser.nickname);
            }
            if (!TextUtils.isEmpty(wmUser.account)) {
                GlobalConstants.account = wmUser.account;
                Prefs.get().write("account", wmUser.account);
            }
            if (!TextUtils.isEmpty(wmUser.avatar)) {
                GlobalConstants.avatar = wmUser.avatar;
                Prefs.get().write("avatar", wmUser.avatar);
            }
            // Birthday is stored only when positive; zero or a negative value leaves the saved
            // birthday in place.
            if (wmUser.birthday > 0) {
                GlobalConstants.birthday = wmUser.birthday;
                Prefs.get().writeLong("birthday", wmUser.birthday);
            }
            if (!TextUtils.isEmpty(wmUser.gender)) {
                GlobalConstants.gender = wmUser.gender;
                Prefs.get().write("gender", wmUser.gender);
            }
            if (!TextUtils.isEmpty(wmUser.vehicle_plate)) {
                GlobalConstants.vehicle_plate = wmUser.vehicle_plate;
                Prefs.get().write("vehicle_plate", wmUser.vehicle_plate);
            }
            if (!TextUtils.isEmpty(wmUser.vehicle_model)) {
                GlobalConstants.vehicle_model = wmUser.vehicle_model;
                Prefs.get().write("vehicle_model", wmUser.vehicle_model);
            }
            if (!TextUtils.isEmpty(wmUser.driving_license_photo)) {
                GlobalConstants.driving_license_photo = wmUser.driving_license_photo;
                Prefs.get().write("driving_license_photo", wmUser.driving_license_photo);
            }
            if (!TextUtils.isEmpty(wmUser.vehicle_license_photo)) {
                GlobalConstants.vehicle_license_photo = wmUser.vehicle_license_photo;
                Prefs.get().write("vehicle_license_photo", wmUser.vehicle_license_photo);
            }
            // A status of 0 counts as absent and is never written, so a status can return to 0
            // only through clearLogin.
            if (wmUser.vehicle_aud_status != 0) {
                GlobalConstants.vehicle_aud_status = wmUser.vehicle_aud_status;
                Prefs.get().writeInt("vehicle_aud_status", wmUser.vehicle_aud_status);
            }
            if (wmUser.driving_aud_status != 0) {
                GlobalConstants.driving_aud_status = wmUser.driving_aud_status;
                Prefs.get().writeInt("driving_aud_status", wmUser.driving_aud_status);
            }
            GlobalConstants.showtips = wmUser.showtips;
            Prefs.get().writeBoolean("showtips", wmUser.showtips);
        }
    }

    /**
     * 清除用户
     */
    public static void clearLogin() {
        // Memory is reset to empty strings, zero and false rather than null, so isLogin and other
        // isEmpty checks keep working after logout.
        GlobalConstants.money = 0;
        GlobalConstants.userId = "";
        GlobalConstants.token = "";
        GlobalConstants.realname = "";
        GlobalConstants.nickname = "";
        GlobalConstants.account = "";
        GlobalConstants.avatar = "";
        GlobalConstants.birthday = 0;
        GlobalConstants.gender = "";
        GlobalConstants.vehicle_plate = "";
        GlobalConstants.vehicle_model = "";
        GlobalConstants.driving_license_photo = "";
        GlobalConstants.vehicle_license_photo = "";
        GlobalConstants.driving_aud_status = 0;
        GlobalConstants.vehicle_aud_status = 0;
        GlobalConstants.showtips = false;
        Prefs.get().remove("money");
        Prefs.get().remove("user_id");
        // The token key is removed here even though saveLogin never writes it. Clearing the
        // in-memory token above is what makes isLogin return false.
        Prefs.get().remove("token");
        Prefs.get().remove("realname");
        Prefs.get().remove("nickname");
        Prefs.get().remove("account");
        Prefs.get().remove("avatar");
        Prefs.get().remove("birthday");
        Prefs.get().remove("gender");
        Prefs.get().remove("vehicle_plate");
        Prefs.get().remove("vehicle_model");
        Prefs.get().remove("driving_license_photo");
        Prefs.get().remove("vehicle_license_photo");
        Prefs.get().remove("driving_aud_status");
        Prefs.get().remove("vehicle_aud_status");
        Prefs.get().remove("showtips");
    }
}
