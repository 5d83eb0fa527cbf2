/*
 * Wraps a PopupWindow that is configured through the nested builder and made in one step. The
 * builder writes straight into the private fields of one CustomPopWindow, create calls build to
 * construct the PopupWindow from those fields, and the caller then shows or dismisses it through
 * the wrapper. Builder settings changed after create do not reach the window already built; only
 * another create applies them, and it replaces the window on the same instance.
 */
package com.melvero.oilonlineconsumer.manage.coupon.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 用 PopupWindowBuilder 链式设置的弹窗：内容 view、焦点、外部点击关闭、动画
 */
public class CustomPopWindow {

    private View mContentView;
    /**
     * Focusable and outside-touchable both default to true when the builder never sets them.
     */
    private boolean mFocusable = true;
    private boolean mOutsideTouchable = true;
    /**
     * -1 means no style was chosen, so build leaves the window's default animation in place.
     */
    private int mAnimationStyle = -1;
    private PopupWindow mPopupWindow;

    /**
     * Private so instances are only made by the builder.
     */
    private CustomPopWindow() {
    }

    private CustomPopWindow build() {
        // The window sizes itself to the content view in both directions, and the focus flag goes
        // to the constructor.
        mPopupWindow = new PopupWindow(mContentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, mFocusable);
        if (mAnimationStyle != -1) {
            mPopupWindow.setAnimationStyle(mAnimationStyle);
        }
        mPopupWindow.setOutsideTouchable(mOutsideTouchable);
        // 有背景才能点外部关闭
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        return this;
    }

    /**
     * 显示在 anchor 下方
     */
    public CustomPopWindow showAsDropDown(View anchor, int xOff, int yOff) {
        // The check makes showing a no-op when no window has been built; this is returned either
        // way so calls can chain.
        if (mPopupWindow != null) {
            mPopupWindow.showAsDropDown(anchor, xOff, yOff);
        }
        return this;
    }

    public void dissmiss() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }

    /**
     * Each builder owns one CustomPopWindow from its constructor on, so every setter and create on
     * it work on that same instance.
     */
    public static class PopupWindowBuilder {
        private CustomPopWindow mCustomPopWindow;

        public PopupWindowBuilder(Context context) {
            mCustomPopWindow = new CustomPopWindow();
        }

        public PopupWindowBuilder setView(View view) {
            mCustomPopWindow.mContentView = view;
            return this;
        }

        public PopupWindowBuilder setFocusable(boolean focusable) {
            mCustomPopWindow.mFocusable = focusable;
            return this;
        }

        public PopupWindowBuilder setOutsideTouchable(boolean outsideTouchable) {
            mCustomPopWindow.mOutsideTouchable = outsideTouchable;
            return this;
        }

        public PopupWindowBuilder setAnimationStyle(int animationStyle) {
            mCustomPopWindow.mAnimationStyle = animationStyle;
            return this;
        }

        /**
         * Every call builds a fresh PopupWindow from the current fields and returns the same
         * wrapper instance.
         */
        public CustomPopWindow create() {
            return mCustomPopWindow.build();
        }
    }
}
