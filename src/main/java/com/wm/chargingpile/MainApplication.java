/*
 * Initializes app-wide services at process start and keeps a reference to the most recently
 * started activity. Construction sets the share-platform keys. attachBaseContext installs
 * MultiDex, and onCreate then stores the singleton, registers the lifecycle callbacks and runs the
 * remaining setup. relogin later reads the activity those callbacks recorded and opens the login
 * route from it.
 */
package com.wm.chargingpile;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import com.telrerix.umeng.Umeng;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;
import com.wm.chargingpile.config.GlobalConstants;
import com.wm.chargingpile.ui.activity.GuideActivity;
import com.wm.chargingpile.ui.activity.LoginActivity;
import com.wm.chargingpile.ui.activity.WelcomeActivity;
import com.wm.chargingpile.util.ContextUtils;
import com.wm.chargingpile.util.Router;
import com.wm.chargingpile.util.ShowUtils;

import me.drakeet.floo.Floo;
import me.iwf.photopicker.PhotoPickUtils;
import me.iwf.photopicker.utils.GlideIniter;

public class MainApplication extends Application {

    /**
     * Assigned in onCreate, so getInstance returns null if it is called before the application has
     * been created.
     */
    private static MainApplication INSTANCE;
    /**
     * Set when any activity starts and cleared when any activity pauses, so an activity that
     * pauses and then resumes without stopping leaves it null.
     */
    private Activity currentTopActivity;

    {
        // This instance initializer runs during construction, before attachBaseContext and
        // onCreate, so these keys are set before UMShareAPI.get is called.
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");  //微信
        PlatformConfig.setSinaWeibo("YOUR_WEIBO_APP_KEY", "YOUR_WEIBO_APP_SECRET",
                "http://sns.whalecloud.com");   //新浪
    }

    public MainApplication() {
    }

    public static MainApplication getInstance() {
        return INSTANCE;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        MainApplication.INSTANCE = this;

        Router.init();

        // The callback field is initialized during construction, so it is non-null here, and
        // registering in onCreate lets the first launched activity be tracked too.
        registerActivityLifecycleCallbacks(activityLifecycleCallbacks);

        ContextUtils.init(this);

        GlobalConstants.init(this);

        Umeng.initUmeng(this);

        UMShareAPI.get(this);

        PhotoPickUtils.init(this, new GlideIniter());

    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs before onCreate, so classes in secondary dex files can be loaded by the setup calls
        // made there.
        MultiDex.install(this);
    }

    // 记录当前处于前台的Activity
    private ActivityLifecycleCallbacks activityLifecycleCallbacks = new ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivityStarted(Activity activity) {
            currentTopActivity = activity;
        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {
            currentTopActivity = null;
        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    };

    public void relogin(String toastStr) {

        if (currentTopActivity != null) {
            // The startup and login screens are skipped, so a repeated expiry while the login
            // screen is in front opens no second one. The toast shows the default text when
            // toastStr is null or empty.
            if (!(currentTopActivity instanceof WelcomeActivity) && !(currentTopActivity instanceof GuideActivity) && !(currentTopActivity instanceof LoginActivity)) {
                Floo.navigation(currentTopActivity, "app.login").putExtra("extra_login_finish", true).start();
                ShowUtils.toastMain(TextUtils.isEmpty(toastStr) ? "登录信息过期，请重新登录" : toastStr);
            }
        }
    }

}
