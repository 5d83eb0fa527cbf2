/*
 * Hides or toggles the soft keyboard through the InputMethodManager system service.
 */
package com.valvitec.wzframe.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘
 */
public class InputMethodUtil {

	/**
	 * 关闭view的软键盘
	 */
	public static void closeInputMethod(Context context, View view) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null && view != null) {
			// Hiding uses the view's window token, so a view not attached to a window has no token
			// and hides nothing.
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	/**
	 * 切换软键盘的显示状态
	 */
	public static void chageInputState(Context context) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			// Shows the keyboard if it is hidden and otherwise hides it; HIDE_NOT_ALWAYS leaves it
			// open when it was forced open.
			imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
}
