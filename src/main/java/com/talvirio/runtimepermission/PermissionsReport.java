/*
 * The report is filled one response at a time through the two add methods and queried afterwards.
 * Each name list is rebuilt from the stored responses on every call, so each caller gets a fresh
 * list of its own. Nothing removes duplicates, so a permission added twice is listed twice.
 */
package com.talvirio.runtimepermission;

import java.util.ArrayList;
import java.util.List;

/**
 * What a request for several permissions came to: each one granted or denied.
 */
public class PermissionsReport {

    private final List<PermissionGranted> grantedPermissionResponses = new ArrayList<>();
    private final List<PermissionDenied> deniedPermissionResponses = new ArrayList<>();

    public void addGrantedPermissionResponse(PermissionGranted response) {
        grantedPermissionResponses.add(response);
    }

    public void addDeniedPermissionResponse(PermissionDenied response) {
        deniedPermissionResponses.add(response);
    }

    public boolean areAllPermissionsGranted() {
        // Only the denied list is checked, so an empty report with nothing added also reads as all
        // granted.
        return deniedPermissionResponses.isEmpty();
    }

    public boolean isAnyPermissionPermanentlyDenied() {
        // Builds the whole permanently-denied list just to test it for emptiness.
        return !getPermanentlyDeniedNameList().isEmpty();
    }

    public boolean permissionIsGranted(String permission) {
        for (PermissionGranted granted : grantedPermissionResponses) {
            // Names are matched by exact string equality; a permission found only among the
            // denials returns false.
            if (granted.getPermissionName().equals(permission)) {
                return true;
            }
        }
        return false;
    }

    public boolean permissionIsPermanentlyDenied(String permission) {
        return getPermanentlyDeniedNameList().contains(permission);
    }

    public List<String> getDeniedPermissionNameList() {
        List<String> names = new ArrayList<>();
        for (PermissionDenied denied : deniedPermissionResponses) {
            names.add(denied.getPermissionName());
        }
        return names;
    }

    public List<String> getPermanentlyDeniedNameList() {
        List<String> names = new ArrayList<>();
        for (PermissionDenied denied : deniedPermissionResponses) {
            if (denied.isPermanentlyDenied()) {
                names.add(denied.getPermissionName());
            }
        }
        return names;
    }
}
