/*
 * Wraps the RxPermissions library behind the YQPermissionInterface builder. Calling permission()
 * or permissions() stores an Observable from requestEach and sets whether this is a single or
 * multi request. withListener() stores the matching callback. start() then subscribes on the main
 * thread: onNext collects each Permission result, and onCompleted hands them to the listener for
 * the current mode. permission() or permissions() must come before start(), because start()
 * subscribes to the stored observable.
 */
package com.talvirio.runtimepermission;

import android.app.Activity;

import com.tbruyelle.rxpermissions.Permission;
import com.tbruyelle.rxpermissions.RxPermissions;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

class RxPermissionImpl implements YQPermissionInterface,
        YQPermissionInterface.SinglePermissionListener,
        YQPermissionInterface.MultiPermissionListener {

    //RxPermissions的核心类
    private RxPermissions rxPermissions;
    //动态权限代理类
    private Observable<Permission> observable;
    //请求动态权限结果回调
    private boolean singlePermission = false;
    private ErrorListener errorListener;
    /**
     * Latest result emitted in single mode; onCompleted reads it to decide which single-permission
     * callback to fire.
     */
    private Permission singlePermissionResult;
    private PermissionListener permissionListener;
    /**
     * Collects granted and denied results in multi mode, and is delivered whole to
     * permissionsListener once the stream completes.
     */
    private PermissionsReport permissionsReport;
    private PermissionsListener permissionsListener;

    RxPermissionImpl(Activity activity) {
        rxPermissions = new RxPermissions(activity);
    }

    @Override
    public YQPermissionInterface withErrorListener(ErrorListener errorListener) {
        this.errorListener = errorListener;
        return this;
    }

    @Override
    public void start() {
        // Results are observed on the Android main thread, so every listener callback below runs
        // on the UI thread.
        observable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Permission>() {
                    @Override
                    public void onCompleted() {
                        //全部执行完成
                        if (singlePermission) {
                            if (permissionListener != null) {
                                // Each result maps to one of three outcomes: granted; denied with
                                // the second argument false when a rationale can still be shown;
                                // otherwise denied with true.
                                if (singlePermissionResult.granted) {
                                    permissionListener.onPermissionGranted(new PermissionGranted(new PermissionWrapper(singlePermissionResult.name)));
                                } else if (singlePermissionResult.shouldShowRequestPermissionRationale) {
                                    permissionListener.onPermissionDenied(new PermissionDenied(new PermissionWrapper(singlePermissionResult.name), false));
                                } else {
                                    permissionListener.onPermissionDenied(new PermissionDenied(new PermissionWrapper(singlePermissionResult.name), true));
                                }
                            }
                        } else {
                            // Nothing is delivered unless a multi listener was set and a report
                            // exists.
                            if (permissionsListener != null && permissionsReport != null)
                                permissionsListener.onPermissionsChecked(permissionsReport);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The Throwable is dropped, and the error listener only receives a fixed
                        // message string.
                        if (errorListener != null)
                            errorListener.onError("申请权限出错");
                    }

                    @Override
                    public void onNext(Permission permission) {
                        if (singlePermission) {
                            // In single mode requestEach gets one name, so the field holds that
                            // single emission by the time onCompleted runs.
                            singlePermissionResult = permission;
                        } else {
                            // Normally already created by permissions(); this only covers a report
                            // that is still null.
                            if (permissionsReport == null)
                                permissionsReport = new PermissionsReport();
                            if (permission.granted)
                                permissionsReport.addGrantedPermissionResponse(PermissionGranted.from(permission.name));
                            else if (permission.shouldShowRequestPermissionRationale)
                                permissionsReport.addDeniedPermissionResponse(PermissionDenied.from(permission.name, false));
                            else
                                permissionsReport.addDeniedPermissionResponse(PermissionDenied.from(permission.name, true));
                        }
                    }
                });
    }

    @Override
    public YQPermissionInterface.SinglePermissionListener permission(String permission) {
        // Switches start() to single-mode handling. This also holds for a builder reused from an
        // earlier multi request.
        singlePermission = true;
        observable = rxPermissions.requestEach(permission);
        return this;
    }

    @Override
    public YQPermissionInterface.MultiPermissionListener permissions(String... permissions) {
        singlePermission = false;
        // A fresh report per request keeps results from an earlier request on the same object out
        // of the new one.
        permissionsReport = new PermissionsReport();
        observable = rxPermissions.requestEach(permissions);
        return this;
    }

    @Override
    public YQPermissionInterface withListener(PermissionsListener listener) {
        // Only used when the last request call was permissions(), since onCompleted branches on
        // singlePermission.
        this.permissionsListener = listener;
        return this;
    }

    @Override
    public YQPermissionInterface withListener(PermissionListener listener) {
        // Only used when the last request call was permission().
        this.permissionListener = listener;
        return this;
    }
}
