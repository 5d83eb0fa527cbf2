/*
 * Menu entry pairing a title with a drawable, which is resolved from the resource id at
 * construction; both fields are public and mutable.
 */
package com.melvero.oilonlineconsumer.base.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * MoreFunctionsPop 的菜单项：图标和文字
 */
public class ActionItem {

	public Drawable mDrawable;
	public CharSequence mTitle;

	public ActionItem(Context context, CharSequence title, int drawableId) {
		this.mTitle = title;
		this.mDrawable = context.getResources().getDrawable(drawableId);
	}
}
