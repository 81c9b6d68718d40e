package com.talvirio.runtimepermission;

import android.content.Context;

/**
 * Told before the first request: why the app asks for storage, location and camera.
 */
public class ForcePermissionDialog extends PermissionDialog {

    public ForcePermissionDialog(Context context) {
        super(context, "权限申请", "下一步");
    }

    @Override
    protected String content(String permissionLabels) {
        return "为了正常使用，需要您允许以下权限：存储（必需）、位置（查找附近电站）、相机（扫码充电）";
    }
}
