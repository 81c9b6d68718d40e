/*
 * Holds a granted permission's name inside a PermissionWrapper; from() builds one from a plain
 * name, and PermissionsReport matches grants by getPermissionName().
 */
package com.talvirio.runtimepermission;

public class PermissionGranted {

    private final PermissionWrapper permission;

    public PermissionGranted(PermissionWrapper permission) {
        this.permission = permission;
    }

    public static PermissionGranted from(String permission) {
        return new PermissionGranted(new PermissionWrapper(permission));
    }

    public String getPermissionName() {
        return permission.getName();
    }
}
