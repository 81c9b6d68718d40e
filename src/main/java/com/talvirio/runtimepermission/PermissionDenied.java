package com.talvirio.runtimepermission;

/**
 * A refused permission. Permanently denied means the system will not ask again ("don't ask
 * again"), so only the app's settings page can grant it.
 */
public class PermissionDenied {

    private final PermissionWrapper permission;
    private final boolean permanentlyDenied;

    public PermissionDenied(PermissionWrapper permission, boolean permanentlyDenied) {
        this.permission = permission;
        this.permanentlyDenied = permanentlyDenied;
    }

    public static PermissionDenied from(String permission, boolean permanentlyDenied) {
        return new PermissionDenied(new PermissionWrapper(permission), permanentlyDenied);
    }

    public String getPermissionName() {
        return permission.getName();
    }

    public boolean isPermanentlyDenied() {
        return permanentlyDenied;
    }
}
