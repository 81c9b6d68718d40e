package com.talvirio.runtimepermission;

/**
 * The name of a permission, one of {@link android.Manifest.permission}.
 */
public class PermissionWrapper {

    private final String name;

    public PermissionWrapper(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
