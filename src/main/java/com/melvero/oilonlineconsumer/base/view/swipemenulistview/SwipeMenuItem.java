/*
 * Holder for one swipe-menu button: background, icon and width in pixels, which SwipeMenuListView
 * reads when it builds a row's menu. The context is used only to resolve the icon resource.
 */
package com.melvero.oilonlineconsumer.base.view.swipemenulistview;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * 侧滑菜单项：背景、宽度（像素）、图标
 */
public class SwipeMenuItem {

    private Context context;
    private Drawable background;
    /**
     * The row's menu width is the sum of these values; the default 0 takes no room, and a menu
     * made only of such items cannot be swiped open.
     */
    private int width;
    private Drawable icon;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    public Drawable getBackground() {
        return background;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getWidth() {
        return width;
    }

    public void setIcon(int resId) {
        // The drawable is resolved right away, so the resource must exist when this is called.
        this.icon = context.getResources().getDrawable(resId);
    }

    public Drawable getIcon() {
        return icon;
    }
}
