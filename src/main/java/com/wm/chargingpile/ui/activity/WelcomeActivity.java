/*
 * Runs the splash screen: it loads app settings from the server, makes sure storage permission is
 * granted, and then, after a delay, opens either the guide or the main screen. onCreate starts
 * applicationInit at once. If the check over three permissions fails, it shows a dialog whose
 * button starts getPermissions; otherwise init runs directly. Both permission flows reach init
 * only once WRITE_EXTERNAL_STORAGE is granted; a denial leads to a retry dialog or to ending the
 * process.
 */
package com.wm.chargingpile.ui.activity;

import android.Manifest;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.wm.chargingpile.R;
import com.wm.chargingpile.api.Api;
import com.wm.chargingpile.api.result.Result;
import com.wm.chargingpile.config.GlobalConstants;
import com.wm.chargingpile.pojo.ApplicationInit;
import com.wm.chargingpile.ui.base.BaseActivity;
import com.wm.chargingpile.util.AppUtils;
import com.wm.chargingpile.util.LogUtils;
import com.wm.chargingpile.util.Prefs;
import com.talvirio.runtimepermission.PermissionDenied;
import com.talvirio.runtimepermission.PermissionGranted;
import com.talvirio.runtimepermission.PermissionListener;
import com.talvirio.runtimepermission.PermissionsListener;
import com.talvirio.runtimepermission.PermissionsReport;
import com.talvirio.runtimepermission.YQPermission;
import com.talvirio.runtimepermission.YQPermissionUtil;

import me.drakeet.floo.Floo;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WelcomeActivity extends BaseActivity {
    @Override
    protected int provideLayout() {
        return R.layout.activity_welcome;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Hides the navigation bar while the splash is shown.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        super.onCreate(savedInstanceState);
        // The settings request starts before, and independently of, the permission outcome.
        applicationInit();
        boolean granted= YQPermissionUtil.isGranted(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.CAMERA);
        if(!granted){
            YQPermissionUtil.showForcePermission(this, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getPermissions();
                }
            });
        }else {
            init();
        }
    }

    private void init(){
        // After 2500 ms on the activity's handler, the version code makes the choice. Example:
        // with 3 stored and 4 installed, the guide opens and 4 is stored, so the next launch of
        // the same build goes to main.
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(AppUtils.getVersionCode(WelcomeActivity.this)>GlobalConstants.guideVersionCode){
                    Floo.navigation(WelcomeActivity.this, "app.guide")
                            .start();
                    // The new version code is saved both in memory and in Prefs, so the guide is
                    // not shown again for this build.
                    GlobalConstants.guideVersionCode=AppUtils.getVersionCode(WelcomeActivity.this);
                    Prefs.get().writeInt("guideVersionCode",
                            AppUtils.getVersionCode(WelcomeActivity.this));
                }else {
                    Floo.navigation(WelcomeActivity.this, "app.main")
                            .start();
                }
                // finish removes the splash, so pressing back on the next screen does not return
                // here.
                finish();
            }
        },2500);
    }

    private void applicationInit(){
        Log.e("devtag","applicationInit -->");
        // onError and onCompleted are empty, so a failed request leaves the existing
        // GlobalConstants and Prefs values unchanged, and the splash goes on as normal.
        Api.getInstance().applicationInit()
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Result<ApplicationInit>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Result<ApplicationInit> applicationInitResult) {
                        Log.e("devtag","onNext -->");
                        // Each setting is written twice: into a GlobalConstants field for the
                        // running process, and into Prefs under a key with the same name.
                        if(applicationInitResult.success&&applicationInitResult.data!=null){
                            GlobalConstants.servicePhone=applicationInitResult.data.consumerHotline;
                            Prefs.get().write("servicePhone",applicationInitResult.data.consumerHotline);

                            GlobalConstants.completeReturnMoney=applicationInitResult.data.completeReturnMoney;
                            Prefs.get().writeInt("completeReturnMoney",applicationInitResult.data.completeReturnMoney);

                            GlobalConstants.completeTipsHighlight=applicationInitResult.data.completeTipsHighlight;
                            Prefs.get().write("completeTipsHighlight",applicationInitResult.data.completeTipsHighlight);

                            GlobalConstants.depositPromotionTips=applicationInitResult.data.depositPromotionTips;
                            Prefs.get().write("depositPromotionTips",applicationInitResult.data.depositPromotionTips);

                            GlobalConstants.completeTips=applicationInitResult.data.completeTips;
                            Prefs.get().write("completeTips",applicationInitResult.data.completeTips);

                            GlobalConstants.editTips=applicationInitResult.data.editTips;
                            Prefs.get().write("editTips",applicationInitResult.data.editTips);

                            LogUtils.e("result.data.feedbackTagList -->"+applicationInitResult.data.feedbackTagList);
                            // The tag list is turned into a JSON string with Gson so it can go
                            // through the same string write as the plain values.
                            Gson gson = new Gson();
                            Prefs.get().write("feedbackTagList",gson.toJson(applicationInitResult.data.feedbackTagList));
                        }
                    }
                });
    }
    @Override
    public void onBackPressed() {
    }
    private void getPermissions(){
        YQPermission.getInstance(this)
                .permissions(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.CAMERA)
                .withListener(new PermissionsListener() {
                    @Override
                    public void onPermissionsChecked(final PermissionsReport report) {
                        // Only WRITE_EXTERNAL_STORAGE decides the outcome; init still runs if
                        // location or camera is denied.
                        if(report.permissionIsGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                            init();
                        }else if(report.permissionIsPermanentlyDenied(Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                            YQPermissionUtil.showNoPermission(WelcomeActivity.this, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    AppUtils.gotoAppDetail(WelcomeActivity.this);
                                    finish();
                                    android.os.Process.killProcess(android.os.Process.myPid());
                                }
                            }, report.getPermanentlyDeniedNameList());

                        }else {
                            // On a plain denial, the dialog offers two buttons: retry through
                            // getSDCardPermission, or finish and kill the process.
                            YQPermissionUtil.showPermissionWarnByName(WelcomeActivity.this, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    getSDCardPermission();
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    finish();
                                    android.os.Process.killProcess(android.os.Process.myPid());
                                }
                            },  Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        }
                    }
                }).start();
    }
    private void getSDCardPermission(){
        // Asks for storage alone. Through its retry button this flow repeats until the permission
        // is granted, permanently denied, or the user quits.
        YQPermission.getInstance(this)
                .permission(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted(PermissionGranted response) {
                        // Granting here leads to init, just as in the first request.
                        init();
                    }

                    @Override
                    public void onPermissionDenied(PermissionDenied response) {
                        if(response.isPermanentlyDenied()){
                            YQPermissionUtil.showNoPermission(WelcomeActivity.this, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    AppUtils.gotoAppDetail(WelcomeActivity.this);
                                    finish();
                                    android.os.Process.killProcess(android.os.Process.myPid());
                                }
                            }, Manifest.permission.WRITE_EXTERNAL_STORAGE);


                        }else {
                            YQPermissionUtil.showPermissionWarnByName(WelcomeActivity.this, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    getSDCardPermission();
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    finish();
                                    android.os.Process.killProcess(android.os.Process.myPid());
                                }
                            },  Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        }
                    }
                }).start();

    }
}
