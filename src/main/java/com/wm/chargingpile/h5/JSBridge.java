/*
 * Exposes app, device, login, sharing, navigation and payment operations to page JavaScript
 * running in a WebActivity's WebView. Only methods marked @JavascriptInterface can be called from
 * script. WebView calls them off the main thread, so the methods that touch the view or open a
 * share post their work to a main-looper Handler and return at once. Results go back to script as
 * primitives or as JSON strings built with Gson. The two payment calls hand off to a PayTool
 * created with the activity.
 */
package com.wm.chargingpile.h5;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.wm.chargingpile.config.GlobalConstants;
import com.wm.chargingpile.pay.PayTool;
import com.wm.chargingpile.pojo.WMUser;
import com.wm.chargingpile.pojo.WeChatPay;
import com.wm.chargingpile.ui.activity.WebActivity;
import com.wm.chargingpile.util.Androids;
import com.wm.chargingpile.util.AppUtils;
import com.wm.chargingpile.util.Commons;
import com.wm.chargingpile.util.LoginUtils;
import com.wm.chargingpile.util.ShareUtils;
import com.wm.chargingpile.util.ShowUtils;

import me.drakeet.floo.Floo;

public class JSBridge {

    /**
     * The activity serves app queries, title changes, navigation and finishing, and is also passed
     * to PayTool. The WebView is the one whose history and reload these methods drive.
     */
    public JSBridge(@NonNull WebActivity context, WebView webView) {
        mContext = context;
        this.webView = webView;
        payTool = new PayTool(context);
    }

    private WebView webView;
    private WebActivity mContext;
    private PayTool payTool;
    /**
     * Bound to the main looper so posted Runnables run on the UI thread, whatever thread the
     * script call arrives on.
     */
    private Handler handler = new Handler(Looper.getMainLooper());


    // -------------------- 可以被JS调用的方法 begin --------------------

    @JavascriptInterface
    public void toast(String s) {
        // Null or empty text shows nothing.
        if (!TextUtils.isEmpty(s)) ShowUtils.toastMain(s);
    }

    /**
     * 返回应用版本号
     * @return
     */
    @JavascriptInterface
    public int getVersionCode() {
        return AppUtils.getVersionCode(mContext);
    }

    @JavascriptInterface
    public String getVersionName() { return AppUtils.getVersionName(mContext); }

    @JavascriptInterface
    public String getAppPackageName() {
        return AppUtils.getAppPackageName(mContext);
    }

    @JavascriptInterface
    public String getAppName() {
        return AppUtils.getAppName(mContext);
    }

    @JavascriptInterface
    public String getUmengChannel() {
        return AppUtils.getUmengChannel(mContext);
    }

    // 返回设备品牌，华为、小米、三星等
    @JavascriptInterface
    public String getBrand() {
        return AppUtils.getBrand();
    }

    // 返回设备制造商
    @JavascriptInterface
    public String getManufacturer() {
        return AppUtils.getManufacturer();
    }

    // 返回设备型号
    @JavascriptInterface
    public String getModel() {
        return AppUtils.getModel();
    }

    // 返回操作系统版本
    @JavascriptInterface
    public String getVersion() {
        return AppUtils.getVersion();
    }

    /**
     * 复制到剪切板
     * @param text 复制的内容
     * @param msg 复制提示语
     */
    @JavascriptInterface
    public void copyToClipBoard(String text, String msg) { Androids.copyToClipBoard(mContext, text, msg); }

    /**
     * 返回请求头
     * @return 请求头的JSON字符串型式
     */
    @JavascriptInterface
    public String getHeader() {
        // Serializes the shared request headers to JSON, so script receives object text rather
        // than a Java map.
        return new Gson().toJson(Commons.getHeaders());
    }

    @JavascriptInterface
    public boolean isLogin() {
        return LoginUtils.isLogin();
    }

    @JavascriptInterface
    public boolean isInstall(String pkgName) {
        // Maps a short alias to a package, ignoring case: weixin, qq and sina are known, so
        // "WeiXin" checks com.tencent.mm. Any other alias, null or empty gives false.
        boolean isInstall = false;
        if (!TextUtils.isEmpty(pkgName)) {
            if (pkgName.toLowerCase().equals("weixin")) {
                isInstall = AppUtils.isPkgInstalled(mContext, "com.tencent.mm");
            } else if (pkgName.toLowerCase().equals("qq")) {
                isInstall = AppUtils.isPkgInstalled(mContext, "com.tencent.mobileqq");
            } else if (pkgName.toLowerCase().equals("sina")) {
                isInstall = AppUtils.isPkgInstalled(mContext, "com.sina.weibo");
            }
        }
        return isInstall;
    }

    @JavascriptInterface
    public boolean isPkgInstall(String packageName) {
        // Unlike isInstall, this takes a full package name directly; null or empty returns false
        // without a query.
        if (TextUtils.isEmpty(packageName)) return false;
        return AppUtils.isPkgInstalled(mContext, packageName);
    }

    @JavascriptInterface
    public void shareUrl(final String platform, final String url, final String title, final String imgUri, final String desc) {
        // Posted to the main thread so the share UI starts there. The URL is built when the
        // Runnable runs, using the user fields current at that moment.
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Appends the user id and nickname as wmid and username, keeping any existing
                // parameters; a url ending in ?a=1 gets both pairs added after a=1.
                String shareUrl = Uri.parse(url).buildUpon()
                        .appendQueryParameter("wmid", GlobalConstants.userId)
                        .appendQueryParameter("username", GlobalConstants.nickname).build().toString();
                ShareUtils.getInstance().shareUrl(mContext, platform, shareUrl, title, imgUri, desc);
            }
        });

    }

    @JavascriptInterface
    public String getUserInfo() {
        // Copies whatever the global user fields hold at call time into a WMUser and returns it as
        // JSON.
        WMUser user = new WMUser();
        user.wmid = GlobalConstants.userId;
        user.nickname = GlobalConstants.nickname;
        user.account = GlobalConstants.account;
        user.avatar = GlobalConstants.avatar;
        user.gender = GlobalConstants.gender;
        user.birthday = GlobalConstants.birthday;
        user.vehicle_model = GlobalConstants.vehicle_model;
        user.vehicle_plate = GlobalConstants.vehicle_plate;

        return new Gson().toJson(user);
    }

    @JavascriptInterface
    public void navigationTo(String page) {
        // Only "login" and "recharge" open a route; any other name, null or empty does nothing.
        if (!TextUtils.isEmpty(page)) {
            switch (page) {
                case "login":
                    Floo.navigation(mContext, "app.login").start();
                    break;
                case "recharge":
                    Floo.navigation(mContext, "app.recharge").start();
                    break;
            }
        }
    }

    @JavascriptInterface
    public void setTitle(final String title) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                mContext.setTitle(title);
            }
        });

    }

    @JavascriptInterface
    public void refresh() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                webView.reload();
            }
        });
    }

    /**
     * Not annotated, so page script cannot call this or getUrl; only Java callers can use them.
     */
    public String getOriginalUrl() {
        return webView.getOriginalUrl();
    }

    public String getUrl() {
        return webView.getUrl();
    }

    @JavascriptInterface
    public void goBack() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The history check runs on the main thread, so the back step is skipped when
                // there is no earlier page.
                if (webView.canGoBack()) {
                    webView.goBack();
                }
            }
        });
    }

    @JavascriptInterface
    public void goForward() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (webView.canGoForward()) {
                    webView.goForward();
                }
            }
        });
    }

    @JavascriptInterface
    public void finish() {
        // Runs directly on the calling thread, without posting to the handler.
        mContext.finish();
    }

    @JavascriptInterface
    public void wxpay(String orderJson) {
        // Payment starts only when the text is non-empty, Gson yields an object, and that object's
        // selfInspection() returns false; otherwise nothing happens.
        if (!TextUtils.isEmpty(orderJson)) {
            WeChatPay weChatPay = new Gson().fromJson(orderJson, WeChatPay.class);
            if (weChatPay != null && !weChatPay.selfInspection()) {
                payTool.wxPay(weChatPay);
            }
        }
    }

    @JavascriptInterface
    public void alipay(String orderMark) {
        // Passes the order string to PayTool as given.
        payTool.aliPay(orderMark);
    }


    // -------------------- 可以被JS调用的方法 end --------------------
}
