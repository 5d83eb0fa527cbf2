/*
 * Static helpers for device data: converting dp to px, screen width, the cache directory path, the
 * current process name and the installed version code.
 */
package com.valvitec.wzframe.device;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;

import java.io.File;
import java.util.List;

/**
 * 设备信息
 */
public class DeviceMgr {

	/**
	 * dp转px
	 */
	public static int dp2px(int dp, Context context) {
		float density = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to the nearest pixel. For example, 3dp at density
		// 1.5 gives 4.5 + 0.5 = 5, and 10dp gives 15.5, which truncates to 15.
		return (int) (dp * density + 0.5f);
	}

	/**
	 * 应用可用的屏幕宽度(px)
	 */
	public static int getAppInnerWidth(Context context) {
		// Display width in pixels, taken from the resources' display metrics.
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	/**
	 * 缓存目录，以"/"结尾；有SD卡时在外部存储
	 */
	public static String getCompanyProductCachemgrDir(Context context) {
		File dir = null;
		// The external cache is used only when storage is mounted, and getExternalCacheDir can
		// still return null, so the internal cache is the fallback.
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			dir = context.getExternalCacheDir();
		}
		if (dir == null) {
			dir = context.getCacheDir();
		}
		// The directory itself is not created here; only its path is built, ending in "cachemgr/".
		return dir.getAbsolutePath() + "/cachemgr/";
	}

	/**
	 * 当前进程名
	 */
	public static String getProcessName(Context context) {
		int pid = android.os.Process.myPid();
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		if (am != null) {
			List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();
			if (list != null) {
				// Finds this process's entry by matching its pid among the running processes.
				for (ActivityManager.RunningAppProcessInfo info : list) {
					if (info.pid == pid) {
						return info.processName;
					}
				}
			}
		}
		// If no entry matches, the package name is returned, which is the default process name.
		return context.getPackageName();
	}

	/**
	 * 本地版本号
	 */
	public static int getVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			// Returns 0 when the package cannot be found.
			return 0;
		}
	}
}
