/*
 * Public entry point that hides RxPermissionImpl behind a facade. Each call forwards to the
 * wrapped implementation and returns the facade, so a chained call always stays on this class. The
 * withListener overloads use the objects returned by permission() or permissions(), so one of
 * those must be called before the matching withListener.
 */
package com.talvirio.runtimepermission;

import android.app.Activity;

public class YQPermission implements YQPermissionInterface,
        YQPermissionInterface.SinglePermissionListener,
        YQPermissionInterface.MultiPermissionListener {

    /**
     * Each call builds a new facade and implementation; no state is shared between requests.
     */
    public static YQPermissionInterface getInstance(Activity activity) {
        return new YQPermission(activity);
    }

    private YQPermissionInterface instance;
    private YQPermission(Activity activity) {
        instance = new RxPermissionImpl(activity);
    }

    @Override
    public YQPermissionInterface withErrorListener(ErrorListener errorListener) {
        instance.withErrorListener(errorListener);
        return this;
    }

    private SinglePermissionListener singlePermissionListener;
    private MultiPermissionListener multiPermissionListener;

    @Override
    public void start() {
        instance.start();
    }

    @Override
    public SinglePermissionListener permission(String permission) {
        // The returned object is what the single withListener overload forwards to, so that
        // overload depends on this call having run first.
        singlePermissionListener = instance.permission(permission);
        return this;
    }

    @Override
    public MultiPermissionListener permissions(String... permissions) {
        // Kept so the multi withListener overload can forward to it; calling that overload first
        // would dereference a null field.
        multiPermissionListener = instance.permissions(permissions);
        return this;
    }

    @Override
    public YQPermissionInterface withListener(PermissionsListener listener) {
        multiPermissionListener.withListener(listener);
        return this;
    }

    @Override
    public YQPermissionInterface withListener(PermissionListener listener) {
        singlePermissionListener.withListener(listener);
        return this;
    }
}
