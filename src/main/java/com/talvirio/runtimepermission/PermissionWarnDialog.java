package com.talvirio.runtimepermission;

import android.content.Context;

/**
 * Shown after a plain denial: ask again, or cancel.
 */
public class PermissionWarnDialog extends PermissionDialog {

    public PermissionWarnDialog(Context context) {
        super(context, "权限提示", "重新申请");
    }

    @Override
    protected String content(String permissionLabels) {
        return "未获得" + (permissionLabels == null ? "" : permissionLabels)
                + "权限，部分功能将无法使用";
    }
}
