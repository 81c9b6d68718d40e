package com.talvirio.runtimepermission;

/**
 * Result of a request for several permissions, all of them in one report.
 */
public interface PermissionsListener {

    void onPermissionsChecked(PermissionsReport report);
}
