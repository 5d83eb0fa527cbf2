/*
 * Static helpers for runtime permissions: a check that reports whether any of the given
 * permissions is still denied, a launcher for PermissionsActivity, and a shortcut to this app's
 * system settings page so the user can grant permissions there.
 */
package com.melvero.oilonlineconsumer.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;

/**
 * 功能：权限管理类
 */

public class PermissionsMgr {

    /**
     * Prefixed to the package name to build the package URI that points the details screen at this
     * app.
     */
    private static final String PACKAGE_URL_SCHEME = "package:"; // 方案

    // 权限检查，有未授予的权限时返回true
    public static boolean checkCallPermissions(Context context, String... permissions) {
        // Stops at the first denied permission; an empty list never enters the loop and returns
        // false, meaning there is nothing to request.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context.getApplicationContext(), permission) == PackageManager.PERMISSION_DENIED)
                return true;
        }
        return false;
    }

    // 权限申请
    public static void startPermissionsActivity(Activity activity, int requestCode, int fromFlg,String... permissions) {
        PermissionsActivity.startActivityForResult(activity, requestCode, fromFlg,permissions);
    }


    // 启动应用的设置
    public static void startAppSettings(Activity activity,int resultCode) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse(PACKAGE_URL_SCHEME + activity.getPackageName()));
        // The value passed as resultCode is used as the request code, so it comes back as
        // requestCode in the activity's onActivityResult.
        activity.startActivityForResult(intent,resultCode);
    }
}
