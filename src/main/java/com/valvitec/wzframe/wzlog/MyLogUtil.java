/*
 * Info-level logging under one fixed tag; a null message logs "null".
 */
package com.valvitec.wzframe.wzlog;

import android.util.Log;

/**
 * 日志输出
 */
public class MyLogUtil {

	private static final String TAG = "wzlog";

	public static void i(String msg) {
		Log.i(TAG, String.valueOf(msg));
	}
}
