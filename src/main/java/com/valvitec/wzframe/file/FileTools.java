/*
 * Static checks for mounted external storage and a SIM card that is ready for use.
 */
package com.valvitec.wzframe.file;

import android.content.Context;
import android.os.Environment;
import android.telephony.TelephonyManager;

/**
 * 存储卡、sim卡检查
 */
public class FileTools {

	/**
	 * 是否有可用的SD卡
	 */
	public static boolean isSDCard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * 是否有可用的sim卡
	 */
	public static boolean isCanUseSim(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// A null telephony manager counts as having no SIM, and only SIM_STATE_READY counts as
		// usable, so absent or locked cards give false.
		return tm != null && tm.getSimState() == TelephonyManager.SIM_STATE_READY;
	}
}
