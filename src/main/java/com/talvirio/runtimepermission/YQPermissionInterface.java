/*
 * permission() and permissions() return narrow interfaces whose only method, withListener, pairs a
 * single-permission request with PermissionListener and a multi-permission request with
 * PermissionsListener. Either way it hands back the builder, for withErrorListener and start().
 */
package com.talvirio.runtimepermission;

/**
 * Builder of one runtime-permission request: pick one permission or several, set the listener,
 * then start().
 */
public interface YQPermissionInterface {

    YQPermissionInterface withErrorListener(ErrorListener errorListener);

    void start();

    SinglePermissionListener permission(String permission);

    MultiPermissionListener permissions(String... permissions);

    YQPermissionInterface withListener(PermissionsListener listener);

    YQPermissionInterface withListener(PermissionListener listener);

    interface SinglePermissionListener {
        YQPermissionInterface withListener(PermissionListener listener);
    }

    interface MultiPermissionListener {
        YQPermissionInterface withListener(PermissionsListener listener);
    }

    interface ErrorListener {
        void onError(String message);
    }
}
