/*
 * Base for the app's activities: onCreate can make the status bar transparent, reads a push flag
 * from the launch extras, inflates and binds the layout a subclass supplies, then asks for storage
 * write permission. Lifecycle callbacks forward to an analytics agent and the share API, and
 * onDestroy unbinds views and unsubscribes every RxJava subscription registered through
 * addSubscription. Subclasses also get one loading dialog at a time, an IO-to-main-thread
 * scheduler transformer, a main-thread Handler shared by all activities, and keyboard hiding.
 */
package com.wm.chargingpile.ui.base;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.wm.chargingpile.ui.activity.GuideActivity;
import com.wm.chargingpile.ui.activity.WelcomeActivity;
import com.wm.chargingpile.ui.widget.LoadingDialog;
import com.wm.chargingpile.util.AppUtils;
import com.talvirio.runtimepermission.PermissionDenied;
import com.talvirio.runtimepermission.PermissionGranted;
import com.talvirio.runtimepermission.PermissionListener;
import com.talvirio.runtimepermission.YQPermission;
import com.talvirio.runtimepermission.YQPermissionUtil;

import java.util.ArrayList;
import java.util.Iterator;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Shared by every applySchedulers caller: work subscribes and unsubscribes on the IO pool,
     * while items are delivered on the Android main thread.
     */
    private final Observable.Transformer schedulersTransformer = new Observable.Transformer() {
        @Override
        public Object call(Object observable) {
            return ((Observable) observable).subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        }
    };

    /**
     * 是否需要透明状态栏
     */
    protected boolean transStatus() {
        // Subclasses override this to return true; it only takes effect on Lollipop and later, as
        // checked in onCreate.
        return false;
    }

    private Unbinder unbinder;

    /**
     * Static, so one Handler on the main looper is shared by all activities and is not tied to any
     * single one; getHandler creates it lazily.
     */
    private static Handler handler;

    // 是否是通过推送跳转
    protected boolean isPush;
    /*以下变量用于取消订阅的集合*/
    private CompositeSubscription mCompositeSubscription;
    /**
     * Mirrors the subscriptions held by mCompositeSubscription, so addSubscription can find
     * finished ones and remove them from the composite.
     */
    private ArrayList<Subscription> subscriptionList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Layout-fullscreen plus layout-stable lets content draw under the status bar, and the
        // transparent colour lets it show through.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && transStatus()) {//设置全透明的状态栏
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }

        // A launch without extras leaves isPush false.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null)
            isPush = bundle.getBoolean("push", false);

        // A zero layout id means no content view is set here and no views are bound; onDestroy
        // checks the same condition before unbinding.
        if(provideLayout()!=0){
            setContentView(provideLayout());
            unbinder = ButterKnife.bind(this);
        }
        // 需要读写存储权限
        boolean isRead = YQPermissionUtil.isGranted(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The welcome and guide screens are exempt, so the storage prompt only appears on later
        // screens that still lack the permission.
        boolean isFilterPage = (this instanceof WelcomeActivity || this instanceof GuideActivity);

        if (!isRead && !isFilterPage)
            getSDCardPermission();

    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }


    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);//在onPause()方法中调用MobclickAgent.onPause()，可以获取到此页面的停留时间
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so that share flows started from this activity receive their results.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);//第三方 分享
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(provideLayout()!=0){
            if (unbinder != null)
                unbinder.unbind();
        }

        // The composite is dropped after unsubscribing because an unsubscribed
        // CompositeSubscription immediately unsubscribes anything added later; addSubscription
        // builds a fresh one.
        if (mCompositeSubscription != null) {
            mCompositeSubscription.unsubscribe();
            mCompositeSubscription = null;
        }
        if (subscriptionList != null) {
            subscriptionList.clear();
            subscriptionList = null;
        }
    }

    /**
     * Registers a subscription to be cancelled in onDestroy; null is ignored. Finished entries are
     * first pruned from both the list and the composite. For example, with three tracked and one
     * already unsubscribed, that one is removed and the new one is added, leaving three.
     */
    protected void addSubscription(Subscription subscription) {
        if (subscription == null)
            return;
        if (mCompositeSubscription == null)
            mCompositeSubscription = new CompositeSubscription();
        if (subscriptionList == null)
            subscriptionList = new ArrayList<>();

        if (subscriptionList.size() > 0) {
            Iterator<Subscription> iterator = subscriptionList.iterator();
            // Locks on the class object, so pruning in one BaseActivity instance excludes pruning
            // in the others; the adds below run outside the lock.
            synchronized (BaseActivity.class) {
                while (iterator.hasNext()) {
                    Subscription sub = iterator.next();
                    if (sub != null && sub.isUnsubscribed() && mCompositeSubscription != null) {
                        mCompositeSubscription.remove(sub);
                        iterator.remove();
                    }
                }
            }
        }
        subscriptionList.add(subscription);
        mCompositeSubscription.add(subscription);
    }

    /**
     * Returns the layout resource for setContentView, or 0 to skip inflation and view binding.
     */
    protected abstract int provideLayout();

    private LoadingDialog loadingDialog;

    /**
     * Any current dialog is dismissed first, so at most one loading dialog is referenced at a
     * time.
     */
    protected void loading() {
        dismissLoading();
        loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
    }

    protected void loading(String text) {
        dismissLoading();
        loadingDialog = new LoadingDialog(this, text);
        loadingDialog.show();
    }

    /**
     * Only a dialog that is showing is dismissed and forgotten; one that is no longer showing
     * keeps its reference until the next loading call replaces it.
     */
    protected void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }


    /**
     * Used with Observable.compose; the unchecked cast holds because the transformer only changes
     * schedulers and never the item type.
     */
    protected <T> Observable.Transformer<T, T> applySchedulers() {
        return (Observable.Transformer<T, T>) schedulersTransformer;
    }

    public final Handler getHandler() {
        if (handler == null)
            handler = new Handler(getMainLooper());
        return handler;
    }

    public void hideInputMode() {
        InputMethodManager imm = ((InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE));
        View view = getCurrentFocus();
        if (view != null) {
            // Uses the root window token of the focused view; with no focused view, the keyboard
            // is left as it is.
            imm.hideSoftInputFromWindow(view.getRootView().getWindowToken(), 0);
        }
    }


    /**
     * 获取读写手机内存权限
     */
    private void getSDCardPermission() {
        // Requests storage write permission, and granting does nothing further. A permanent denial
        // shows a notice whose button opens this app's system details page, then finishes the
        // activity and kills the process. An ordinary denial shows a warning: its first button
        // asks again by calling this method, and its second finishes and kills the process.
        YQPermission.getInstance(this)
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted(PermissionGranted response) {
                    }

                    @Override
                    public void onPermissionDenied(final PermissionDenied response) {
                        if (response.isPermanentlyDenied()) {// 点了不在提示
                            YQPermissionUtil.showNoPermission(BaseActivity.this, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    AppUtils.gotoAppDetail(BaseActivity.this);
                                    BaseActivity.this.finish();
                                    android.os.Process.killProcess(android.os.Process.myPid());
                                }
                            }, Manifest.permission.WRITE_EXTERNAL_STORAGE);

                        } else {
                            YQPermissionUtil.showPermissionWarnByName(BaseActivity.this, new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    getSDCardPermission();
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    BaseActivity.this.finish();
                                    android.os.Process.killProcess(android.os.Process.myPid());
                                }
                            }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        }
                    }
                }).start();
    }

    @Override
    public Resources getResources() {
        // Each call applies a default Configuration, whose font scale is 1, so text sizes here do
        // not follow the user's system font-size setting.
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }
}
