/*
 * Builds object keys and public URLs for uploaded images. getObjectKey makes a unique path for
 * each upload, and spliceUrl joins a bucket and such a key onto the endpoint string resource.
 */
package com.wm.chargingpile.util;

import android.text.TextUtils;

import com.wm.chargingpile.MainApplication;
import com.wm.chargingpile.R;
import com.wm.chargingpile.config.GlobalConstants;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

public class OSSTools {
    //app/imgs/driver/yyyyMMdd/{userId}/{uuid}.jpg     司机
    //app/imgs/driving/yyyyMMdd/{userId}/{uuid}.jpg    行驶证
    //app/imgs/feedback/yyyyMMdd/{userId}/{uuid}.jpg   意见反馈配图

    public static final String DRIVER = "driver";
    /**
     * Each constant is passed as the type argument of getObjectKey and becomes the folder after
     * app/imgs/.
     */
    public static final String DRIVING = "driving";
    public static final String FEEDBACK = "feedback";

    /**
     * One shared formatter supplies the eight-digit day folder in yyyyMMdd order.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());

    /**
     * 获取随机文件名字
     */
    public static String getObjectKey(String type) {
        // With the dashes removed the UUID is 32 hex characters. For example,
        // getObjectKey(FEEDBACK) with no user id gives app/imgs/feedback/<day>/wm-no-user/<32
        // hex>.jpg.
        String uuid = UUID.randomUUID().toString().replace("-", "").toLowerCase();
        return String.format(Locale.getDefault(),
                "app/imgs/%s/%s/%s/%s.jpg",
                type,
                dateFormat.format(new Date()),
                TextUtils.isEmpty(GlobalConstants.userId) ? "wm-no-user" : GlobalConstants.userId,
                uuid);
    }

    /**
     * The object's public URL under the oss_endpoint setting, in path style (endpoint/bucket/key).
     * objectKey is appended as the path without escaping.
     */
    public static String spliceUrl(String bucketName, String objectKey) {
        return new StringBuilder()
                .append(MainApplication.getInstance().getString(R.string.oss_endpoint))
                .append("/")
                .append(bucketName)
                .append("/")
                .append(objectKey)
                .toString().trim();
    }
}
