package com.wm.chargingpile;

/**
 * 自动生成的配置信息
 */
public final class BuildConfig {
    public static final String APPLICATION_ID = "com.wm.chargingpile";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "android";
    public static final int VERSION_CODE = 200600;
    public static final String VERSION_NAME = "2.6.0";
    public static final boolean APP_IS_RELEASE = true;
    public static final boolean DEBUG_MODE = false;
    public static final boolean DEBUG = Boolean.parseBoolean("true");
}
