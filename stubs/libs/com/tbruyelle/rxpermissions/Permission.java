/*
 * Stand-in for RxPermissions' Permission (RxJava 1 flavour), which no registry serves. Written from
 * the app's caller (RxPermissionImpl reads name, granted and shouldShowRequestPermissionRationale):
 * one permission's outcome as emitted by RxPermissions.requestEach.
 */
package com.tbruyelle.rxpermissions;

public class Permission {

    public final String name;
    public final boolean granted;
    public final boolean shouldShowRequestPermissionRationale;

    public Permission(String name, boolean granted, boolean shouldShowRequestPermissionRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
    }
}
