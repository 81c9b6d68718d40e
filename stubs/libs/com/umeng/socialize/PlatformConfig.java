/*
 * Stand-in for Umeng's share SDK PlatformConfig, which no registry serves: the app registers its
 * share platforms' keys here. Sharing goes through the platform's ACTION_SEND, which needs no keys,
 * so the calls keep nothing.
 */
package com.umeng.socialize;

public class PlatformConfig {

    public static void setWeixin(String appId, String appSecret) {
    }

    public static void setSinaWeibo(String appKey, String appSecret, String redirectUrl) {
    }
}
