// Stand-in for Android-PickerView (not served here): only the members this app calls.
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.Calendar;

/**
 * 时间选择器的配置
 */
public class TimePickerBuilder {

    private final Context context;
    private final OnTimeSelectListener listener;
    // 依次为 年 月 日 时 分 秒 是否显示
    private boolean[] type = {true, true, true, true, true, true};
    private Calendar date;
    private String[] labels = {"", "", "", "", "", ""};
    private boolean centerLabel = true;
    private boolean cyclic = false;
    private int titleSize = 18;
    private float lineSpacingMultiplier = 1.6f;
    private boolean outSideCancelable = true;
    private boolean dialog = false;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public TimePickerBuilder setType(boolean[] type) {
        this.type = type;
        return this;
    }

    /** 标题文字大小（sp） */
    public TimePickerBuilder setTitleSize(int titleSize) {
        this.titleSize = titleSize;
        return this;
    }

    /** 滚轮条目间距：几倍文字高度 */
    public TimePickerBuilder setLineSpacingMultiplier(float lineSpacingMultiplier) {
        this.lineSpacingMultiplier = lineSpacingMultiplier;
        return this;
    }

    public TimePickerBuilder setOutSideCancelable(boolean cancelable) {
        this.outSideCancelable = cancelable;
        return this;
    }

    public TimePickerBuilder isCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        return this;
    }

    /** 初始选中的时间，null 为当前时间 */
    public TimePickerBuilder setDate(Calendar date) {
        this.date = date;
        return this;
    }

    public TimePickerBuilder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
        this.labels = new String[]{year, month, day, hours, mins, seconds};
        return this;
    }

    /** true：单位只显示在选中行旁；false：每一行都带单位 */
    public TimePickerBuilder isCenterLabel(boolean centerLabel) {
        this.centerLabel = centerLabel;
        return this;
    }

    /** true：以对话框显示；false：从当前页面底部弹出 */
    public TimePickerBuilder isDialog(boolean dialog) {
        this.dialog = dialog;
        return this;
    }

    public TimePickerView build() {
        return new TimePickerView(context, listener, type, date, labels, centerLabel, cyclic,
                titleSize, lineSpacingMultiplier, outSideCancelable, dialog);
    }
}
