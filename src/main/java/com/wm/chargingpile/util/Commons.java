/*
 * Builds the common HTTP header map from device values held in GlobalConstants. getHeaders relies
 * on hasChinese and encodeString to put the device model into an ASCII-only header value.
 */
package com.wm.chargingpile.util;

import android.text.TextUtils;

import com.wm.chargingpile.config.GlobalConstants;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 公共方法
 */

public class Commons {

    //获取请求头配置
    public static HashMap<String, String> getHeaders(){
        // Builds a new map on each call, so Timestamp is the moment of that call; headers should
        // be built per request, not cached.
        HashMap<String, String> headers = new HashMap<>();
        headers.put("User-Agent", "wm-chargingpile-apk");
        headers.put("Imei", GlobalConstants.phoneImei);
        headers.put("Platform", "android");
        headers.put("Opertaion", GlobalConstants.systemVersion);
        // A model name containing a CJK character is URL-encoded as UTF-8, which yields ASCII
        // only; other names are sent as they are.
        if(hasChinese(GlobalConstants.phoneModel)){
            headers.put("Deviceid", encodeString(GlobalConstants.phoneModel));
        }else{
            headers.put("Deviceid", GlobalConstants.phoneModel);
        }
        headers.put("Timestamp", String.valueOf(System.currentTimeMillis()));
        headers.put("Network", String.valueOf(GlobalConstants.network));
        headers.put("Channel", GlobalConstants.umengChannel);
        headers.put("Screenwidth", String.valueOf(GlobalConstants.screenWidth));
        headers.put("Screenheight", String.valueOf(GlobalConstants.screenHeight));
        headers.put("VersionCode", GlobalConstants.versionCode);
        headers.put("VersionName", GlobalConstants.versionName);

        return headers;
    }

    //判断是否包含汉字
    public static boolean hasChinese(String source){
        boolean hasCharset = false;
        if(!TextUtils.isEmpty(source)){
            // Matches any one character in U+4E00..U+9FA5; a null or empty source gives false.
            String regEx = "[\\u4e00-\\u9fa5]";
            Pattern p = Pattern.compile(regEx);
            Matcher m = p.matcher(source);
            if (m.find()){
                hasCharset = true;
            }
        }
        return  hasCharset;
    }

    //encode字符串
    public static String encodeString(String source){
        // Returns "" for a null or empty source and also when encoding throws. URLEncoder turns
        // spaces into "+".
        String result = "";
        if(!TextUtils.isEmpty(source)){
            try {
                result = URLEncoder.encode(source, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return result;
    }
}
