package com.talvirio.runtimepermission;

import android.content.Context;

/**
 * Shown when permissions were denied for good: only the app's settings page can grant them now.
 */
public class NoPermissionDialog extends PermissionDialog {

    public NoPermissionDialog(Context context) {
        super(context, "缺少权限", "去设置");
    }

    @Override
    protected String content(String permissionLabels) {
        return "您已拒绝" + (permissionLabels == null ? "" : permissionLabels)
                + "权限且不再询问，请在设置中打开后使用";
    }
}
