package com.wm.chargingpile.config;

import com.wm.chargingpile.MainApplication;
import com.wm.chargingpile.R;

/**
 * Addresses of the H5 pages, all under the h5_base_url setting.
 */
public class H5Urls {

    private static final String BASE = MainApplication.getInstance().getString(R.string.h5_base_url);

    // 活动中心
    public static final String CAMPAIGN = BASE + "campaign.html";
    // 充返活动协议
    public static final String RECHARGE = BASE + "recharge-agreement.html";
    // 充电流程
    public static final String HELP = BASE + "help.html";
    // 常见问题
    public static final String FAQ = BASE + "faq.html";
    // 关于
    public static final String ABOUT = BASE + "about.html";
    // App下载（分享）
    public static final String APP_DOWNLOAD = BASE + "download.html";
    // 分享缩略图
    public static final String WM_IMAGE = BASE + "share.png";
}
