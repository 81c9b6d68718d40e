package com.talvirio.runtimepermission;

/**
 * Result of a request for one permission.
 */
public interface PermissionListener {

    void onPermissionGranted(PermissionGranted response);

    void onPermissionDenied(PermissionDenied response);
}
