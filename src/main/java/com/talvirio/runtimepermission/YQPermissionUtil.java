/*
 * Static helpers for runtime permissions. They check grants with version-aware checks, show the
 * dialogs for denied permissions, and open this app's system settings page. canDoNext ties them
 * together: it returns at once when everything is granted. Otherwise it starts an asynchronous
 * request through YQPermission and, once the request completes, shows either a settings prompt for
 * permanently denied permissions or a warning whose next button retries the whole check.
 */
package com.talvirio.runtimepermission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.View;

import java.util.List;

public class YQPermissionUtil {

    /**
     * Only static methods, so instances are not allowed.
     */
    private YQPermissionUtil() { }

    /**
     * Dialog whose next button runs the caller's listener; no cancel listener is set here.
     */
    public static void showForcePermission(Context context,
                                           View.OnClickListener nextlistener){
        ForcePermissionDialog dialog = new ForcePermissionDialog(context);
        dialog.setNextListener(nextlistener);
        dialog.show();
    }

    /**
     * Lists the given names in the dialog. In canDoNext the next button opens app settings.
     */
    public static void showNoPermission(Context context,
                                        View.OnClickListener nextlistener,
                                        String... permissionname){
        NoPermissionDialog dialog = new NoPermissionDialog(context);
        dialog.setPermission(permissionname);
        dialog.setNextListener(nextlistener);
        dialog.show();
    }

    /**
     * Same dialog as the varargs overload, taking the names as a List, as returned by
     * PermissionsReport.
     */
    public static void showNoPermission(Context context,
                                        View.OnClickListener nextlistener,
                                        List<String> permissionname){
        NoPermissionDialog dialog = new NoPermissionDialog(context);
        dialog.setPermission(permissionname);
        dialog.setNextListener(nextlistener);
        dialog.show();
    }


    /**
     * Warning dialog with both next and cancel actions, listing the permissions that were denied
     * but can be asked again.
     */
    public static void showPermissionWarnByName(Context context,
                                                View.OnClickListener nextlistener,
                                                View.OnClickListener cancellistener,
                                                String... permissionname){
        PermissionWarnDialog dialog = new PermissionWarnDialog(context);
        dialog.setNextListener(nextlistener);
        dialog.setCancelListener(cancellistener);
        dialog.setPermission(permissionname);
        dialog.show();
    }

    /**
     * List form of the warning dialog, used by canDoNext with the report's denied names.
     */
    public static void showPermissionWarnByName(Context context,
                                                View.OnClickListener nextlistener,
                                                View.OnClickListener cancellistener,
                                                List<String> permissionname){
        PermissionWarnDialog dialog = new PermissionWarnDialog(context);
        dialog.setNextListener(nextlistener);
        dialog.setCancelListener(cancellistener);
        dialog.setPermission(permissionname);
        dialog.show();
    }

    /**
     * Check if the permission is granted.
     *
     * @param permission one of {@link android.Manifest.permission}.
     * @return true if {@code permission} is granted or the API version is below 23, false else.
     */
    public static boolean isGranted(Context context, String permission) {
        // Before API 23 permissions are granted at install time, so the check only queries
        // ContextCompat on 23 and above.
        return !YQPermissionUtil.isMarshmallow()
                || ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Check if the permissions are granted.
     *
     * @param permissions list of  {@link android.Manifest.permission}.
     * @return true if all {@code permissions} are granted or the API version is below 23, false else.
     */
    public static boolean isGranted(Context context, String... permissions) {
        // Starts true, so a null or empty array counts as granted. The loop stops at the first
        // permission that is not granted.
        boolean isGranted = true;
        if (permissions != null && permissions.length > 0) {
            for (String permission : permissions) {
                if (!isGranted(context, permission)) {
                    isGranted = false;
                    break;
                }
            }
        }
        return !YQPermissionUtil.isMarshmallow() || isGranted;
    }

    /**
     * Check if API version >= 23.
     *
     * @return true if current API version >= 23.
     */
    private static boolean isMarshmallow() {
        // Build.VERSION_CODES.M is API 23, where runtime permission requests begin.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }


    /**
     * Same check with no extra listener; only the dialogs react to denial.
     */
    public static boolean canDoNext(final Activity activity,
                                    final String... permission){
        return canDoNext(activity, null, permission);
    }

    //Permission check for next operation
    public static boolean canDoNext(final Activity activity,
                                                  final PermissionsListener listener,
                                                  final String... permission) {
        // With nothing to check, the caller may proceed at once and no request is made.
        if (permission==null || permission.length == 0 )
            return true;
        boolean isgranted = isGranted(activity,permission);
        // When something is missing, the request runs asynchronously, and the outcome arrives only
        // through the listener below.
        if (!isgranted) {
            YQPermissionInterface yqPermissionInterface = YQPermission.getInstance(activity);
            yqPermissionInterface.permissions(permission)
                    .withListener(new PermissionsListener() {
                        @Override
                        public void onPermissionsChecked(PermissionsReport report) {
                            // The caller's listener sees the report before any dialog is shown,
                            // whatever the outcome.
                            if (listener!=null)
                                listener.onPermissionsChecked(report);
                            //未获取权限
                            if (!report.areAllPermissionsGranted()){
                                // Permanently denied permissions can't be asked for again in-app,
                                // so the user is sent to the settings page; otherwise a retry is
                                // offered.
                                if (report.isAnyPermissionPermanentlyDenied()){
                                    showNoPermission(activity,
                                            new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    YQPermissionUtil.gotoAppDetail(activity);
                                                }
                                            },report.getPermanentlyDeniedNameList());
                                }else {
                                    showPermissionWarnByName(activity,
                                            new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    // Retrying re-runs the full check. It may request
                                                    // again and show another dialog, and it returns true
                                                    // without requesting if the user has granted the
                                                    // permissions meanwhile.
                                                    YQPermissionUtil.canDoNext(activity,listener,permission);
                                                }
                                            },
                                            new View.OnClickListener() {
                                                // Cancel only dismisses the choice and takes no
                                                // further action.
                                                @Override
                                                public void onClick(View v) {
                                                }
                                            },report.getDeniedPermissionNameList());
                                }
                            }
                        }
                    })
                    .start();
            // False tells the caller not to continue now, even if the user grants everything in
            // the pending request.
            return false;
        }
        return true;
    }

    private static void gotoAppDetail(Context mContext){
        Intent intent = new Intent();
        // A new task is required when mContext is not an Activity; without it, startActivity from
        // a plain Context throws.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        // The package scheme URI tells the settings screen which app's detail page to open.
        Uri uri = Uri.fromParts("package", getAppPackageName(mContext), null);
        intent.setData(uri);
        // Starting only when an activity resolves avoids an ActivityNotFoundException on devices
        // without this settings screen.
        if (isIntentAvailable(mContext,intent))
            mContext.startActivity(intent);
    }

    private static String getAppPackageName(Context mContext) {
        String packageName;
        try {
            PackageManager pm = mContext.getPackageManager();
            // Looks up this app's own PackageInfo with flags 0, which is enough for the package
            // name.
            PackageInfo info = pm.getPackageInfo(mContext.getPackageName(), 0);
            packageName = info.packageName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // On NameNotFoundException the name is null, and gotoAppDetail builds its URI with
            // that null part.
            packageName = null;
        }
        return packageName;
    }

    private static boolean isIntentAvailable(Context mContext, Intent intent) {
        final PackageManager packageManager = mContext.getPackageManager();
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent,
                PackageManager.MATCH_DEFAULT_ONLY);
        // True only when at least one activity matches with MATCH_DEFAULT_ONLY, the category that
        // startActivity uses for implicit intents.
        return list != null && list.size() > 0;
    }
}
