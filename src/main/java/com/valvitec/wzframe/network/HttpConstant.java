/*
 * Holds mutable process-wide request settings as public static fields shared by every caller.
 */
package com.valvitec.wzframe.network;

import com.valvitec.wzframe.version.VersionMgr;

import java.util.HashMap;

public class HttpConstant {
	public static int STATUS_FLAG = 0;
	public static int MANAGE_LOGIN_CODE = 0;
	public static int MANAGE_STATION_TITLE = 0;
	public static String token = "";
	public static String app = "";
	public static String MobileModel = "";
	public static String wz_sisseon = "";
	/**
	 * Evaluated once, from VersionMgr, when HttpConstant is first initialized.
	 */
	private static String version =  VersionMgr.getinstance().getVersionName();
	public static HashMap<String, String> map = new HashMap<String, String>();


	/**
	 * Writes three fixed keys into the one shared map and returns that same instance, so keys
	 * added by callers persist across calls.
	 */
	public static HashMap<String, String> getMap() {
		map.put("app", "station_android");
		map.put("client", "330");
		map.put("version", version);
		return map;
	}
}
