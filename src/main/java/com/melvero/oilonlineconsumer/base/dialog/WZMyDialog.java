/*
 * Dialog that shows a given view with a given theme and sizes its window during construction.
 * Every constructor ends in the five-argument one; the variant that takes width and height first
 * only reorders the arguments. Size is applied only when the dialog has a window.
 */
package com.melvero.oilonlineconsumer.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 通用弹窗：内容为传入的 view，样式为传入的 style。
 * 宽度不给（或给 0）时为屏幕宽的 4/5，高度不给（或给 0）时随内容。
 */
public class WZMyDialog extends Dialog {

	public WZMyDialog(Context context, View layout, int style) {
		this(context, layout, style, 0, 0);
	}

	public WZMyDialog(Context context, View layout, int style, int width) {
		this(context, layout, style, width, 0);
	}

	public WZMyDialog(Context context, View layout, int style, int width, int height) {
		super(context, style);
		setContentView(layout);
		setSize(width, height);
	}

	public WZMyDialog(Context context, int width, int height, View layout, int style) {
		this(context, layout, style, width, height);
	}

	private void setSize(int width, int height) {
		Window window = getWindow();
		if (window == null) {
			return;
		}
		WindowManager.LayoutParams params = window.getAttributes();
		params.gravity = Gravity.CENTER;
		// On a 1080 px wide screen, width 0 gives 1080 * 4 / 5 = 864 px; multiplying before
		// dividing avoids an extra rounding step.
		params.width = width != 0 ? width
				: getContext().getResources().getDisplayMetrics().widthPixels * 4 / 5;
		params.height = height != 0 ? height : ViewGroup.LayoutParams.WRAP_CONTENT;
		window.setAttributes(params);
	}
}
