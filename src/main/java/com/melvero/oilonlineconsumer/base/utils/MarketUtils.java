package com.melvero.oilonlineconsumer.base.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 本地（未安装）apk 包信息
 */
public class MarketUtils {

    /**
     * apk 文件是否完整可解析（下载中断的包解析不出来）
     */
    public static boolean getUninatllApkInfo(Context context, String filePath) {
        return getArchiveInfo(context, filePath) != null;
    }

    /**
     * apk 文件的版本号，解析不出时为 -1
     */
    public static int getUninatllApkVersionCode(Context context, String filePath) {
        PackageInfo info = getArchiveInfo(context, filePath);
        return info == null ? -1 : info.versionCode;
    }

    private static PackageInfo getArchiveInfo(Context context, String filePath) {
        try {
            PackageManager pm = context.getPackageManager();
            return pm.getPackageArchiveInfo(filePath, PackageManager.GET_ACTIVITIES);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
