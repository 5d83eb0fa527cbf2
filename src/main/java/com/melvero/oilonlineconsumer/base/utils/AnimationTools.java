package com.melvero.oilonlineconsumer.base.utils;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RadioButton;

import java.util.List;

/**
 * tab切换：游标平移动画和按钮文字颜色
 */
public class AnimationTools {

    private static AnimationTools instance;
    private Context context;

    /** 选中文字颜色（橙色） */
    private static final int COLOR_SELECTED = Color.rgb(0xf9, 0x77, 0x20);
    /** 未选中文字颜色 */
    private static final int COLOR_NORMAL = Color.rgb(0x33, 0x33, 0x33);

    private AnimationTools(Context context) {
        this.context = context.getApplicationContext();
    }

    public static AnimationTools getInstance(Context context) {
        if (instance == null) {
            instance = new AnimationTools(context);
        }
        return instance;
    }

    /**
     * 游标从 fromX 平移到 toX，停在终点
     */
    public void ChangeArrowAnimation(int fromX, int toX, View arrow) {
        Animation animation = new TranslateAnimation(fromX, toX, 0, 0);
        animation.setFillAfter(true);
        animation.setDuration(300);
        arrow.startAnimation(animation);
    }

    /**
     * 选中的按钮变橙色并选中，其余恢复
     */
    public void ChangeButtonColor(RadioButton selected, List<RadioButton> btnList) {
        for (RadioButton btn : btnList) {
            if (btn == selected) {
                btn.setChecked(true);
                btn.setTextColor(COLOR_SELECTED);
            } else {
                btn.setChecked(false);
                btn.setTextColor(COLOR_NORMAL);
            }
        }
    }
}
