/*
 * Typed SharedPreferences getters and savers; a subclass must assign sp before any call, or each
 * method throws NullPointerException.
 */
package com.valvitec.wzframe.utils;

import android.content.SharedPreferences;

/**
 * SharedPreferences读写基类，sp由子类打开
 */
public class SpUtil {

	protected SharedPreferences sp;

	public void saveValue(String key, String value) {
		// commit writes synchronously and blocks the caller until the value is stored.
		sp.edit().putString(key, value).commit();
	}

	public void saveValue(String key, int value) {
		sp.edit().putInt(key, value).commit();
	}

	public void saveValue(String key, long value) {
		sp.edit().putLong(key, value).commit();
	}

	public void saveValue(String key, boolean value) {
		sp.edit().putBoolean(key, value).commit();
	}

	public String getStrValue(String key) {
		// Missing keys read as "" for strings, 0 for longs and false for booleans.
		return sp.getString(key, "");
	}

	/**
	 * 未保存时为-1
	 */
	public int getIntValue(String key) {
		return sp.getInt(key, -1);
	}

	public long getLongValue(String key) {
		return sp.getLong(key, 0);
	}

	public boolean getBooleanValue(String key) {
		return sp.getBoolean(key, false);
	}
}
