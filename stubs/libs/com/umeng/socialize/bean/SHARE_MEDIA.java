/*
 * Stand-in for Umeng's share SDK SHARE_MEDIA, which no registry serves: the share platforms the
 * app names.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, SINA, SMS
}
