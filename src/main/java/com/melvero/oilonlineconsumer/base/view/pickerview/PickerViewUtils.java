/*
 * Shows wheel-style date and time pickers from the pickerview library. Each picker is seeded from
 * dataStr and writes the chosen value back into the bound TextView. Every Picker* method builds
 * and shows a fresh picker, and getCalendar turns dataStr into the starting Calendar using a
 * pattern chosen by a type code. PickerCallYear and PickerDate also pass the chosen Date to the
 * WheelCallListener, so that listener must be registered first.
 */
package com.melvero.oilonlineconsumer.base.view.pickerview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.valvitec.wzframe.utils.DateTimeUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * wheel工具类
 */
public class PickerViewUtils {
    private Context context;
    /**
     * Read only by PickerCallYear and PickerDate, after a selection is made.
     */
    private WheelCallListener wheelCallListener;
    private TextView textView;
    /**
     * Initial value text; the pattern it must match depends on which picker is opened (see
     * getCalendar).
     */
    private String dataStr;

    public PickerViewUtils(Context context, TextView textView, String dataStr) {
        this.context = context;
        this.textView = textView;
        this.dataStr = dataStr;
    }

    public void setOnWheelCallListener(WheelCallListener wheelCallListener) {
        this.wheelCallListener = wheelCallListener;
    }

    /**
     * Year-month-day picker seeded from dataStr as yyyy-MM-dd; it writes the selection back in the
     * same pattern and notifies no listener.
     */
    public void PickerYear() {

        new TimePickerBuilder(context, new OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date, View v) {
                textView.setText(DateTimeUtil.getFormatDate(date, "yyyy-MM-dd"));
            }
        }).setType(new boolean[]{true, true, true, false, false, false})// 默认全部显示
                .setLineSpacingMultiplier(2f)//设置样式为拉长
                .setOutSideCancelable(true)// default is true
                .isCyclic(true)// 是否循环滚动
                .setDate(getCalendar(dataStr, 1))
                .setLabel("年", "月", "日", "时", "分", "秒")//设置选中项的label
                .isCenterLabel(false)//是否只显示中间选中项的label文字
                .isDialog(false)//是否显示为对话框样式
                .build().show();
    }

    /**
     * Same year-month-day picker as PickerYear, but it also forwards the selected Date to
     * wheelCallListener after updating the text.
     */
    public void PickerCallYear() {

        new TimePickerBuilder(context, new OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date, View v) {
                textView.setText(DateTimeUtil.getFormatDate(date, "yyyy-MM-dd"));
                wheelCallListener.finishCall(date);
            }
        }).setType(new boolean[]{true, true, true, false, false, false})// 默认全部显示
                .setLineSpacingMultiplier(2f)//设置样式为拉长
                .setOutSideCancelable(true)// default is true
                .isCyclic(true)// 是否循环滚动
                .setDate(getCalendar(dataStr, 1))
                .setLabel("年", "月", "日", "时", "分", "秒")//设置选中项的label
                .isCenterLabel(false)//是否只显示中间选中项的label文字
                .isDialog(false)//是否显示为对话框样式
                .build().show();
    }

    /**
     * Shows year and month columns only; dataStr is read as yyyy-MM, and the text shows the year
     * and month with the 年 and 月 suffixes.
     */
    public void PickerDate() {
        new TimePickerBuilder(context, new OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date, View v) {
                textView.setText(DateTimeUtil.getFormatDate(date, "yyyy年MM月"));
                wheelCallListener.finishCall(date);
            }
        }).setType(new boolean[]{true, true, false, false, false, false})// 默认全部显示
                .setTitleSize(20)
                .setLineSpacingMultiplier(2f)
                .setOutSideCancelable(true)// default is true
                .isCyclic(true)// 是否循环滚动
                .setDate(getCalendar(dataStr, 2))
                .setLabel("年", "月", "日", "时", "分", "秒")//设置选中项的label
                .isCenterLabel(false)//是否只显示中间选中项的label文字
                .isDialog(false)//是否显示为对话框样式
                .build().show();
    }

    /**
     * Shows hour and minute columns only, seeded from dataStr read as HH:mm; the selection is
     * written back as HH:mm with no callback.
     */
    public void PickerHour() {

        new TimePickerBuilder(context, new OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date, View v) {
                textView.setText(DateTimeUtil.getFormatDate(date, "HH:mm"));
            }
        }).setType(new boolean[]{false, false, false, true, true, false})// 默认全部显示
                .setTitleSize(20)
                .setLineSpacingMultiplier(2f)
                .setOutSideCancelable(true)// default is true
                .isCyclic(true)// 是否循环滚动
                .setDate(getCalendar(dataStr, 3))
                .setLabel("年", "月", "日", "时", "分", "秒")//设置选中项的label
                .isCenterLabel(false)//是否只显示中间选中项的label文字
                .isDialog(false)//是否显示为对话框样式
                .build().show();
    }

    /**
     * Ignores dataStr: the wheel starts one day after the current system time, and the selection
     * is shown as yyyy.MM.dd.
     */
    public void PickerNextDay() {

        Date date2 = new Date();
        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTime(date2); // 设置为当前系统时间
        // Calendar.add rolls over month and year ends, so on the last day of a month the picker
        // opens on the first day of the next.
        calendar2.add(Calendar.DATE, 1);
        new TimePickerBuilder(context, new OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date, View v) {
                textView.setText(DateTimeUtil.getFormatDate(date, "yyyy.MM.dd"));
            }
        }).setType(new boolean[]{true, true, true, false, false, false})// 默认全部显示
                .setTitleSize(20)
                .setLineSpacingMultiplier(2f)
                .setOutSideCancelable(true)// default is true
                .isCyclic(true)// 是否循环滚动
                .setDate(calendar2)
                .setLabel("年", "月", "日", "时", "分", "秒")//设置选中项的label
                .isCenterLabel(false)//是否只显示中间选中项的label文字
                .isDialog(false)//是否显示为对话框样式
                .build().show();
    }

    /**
     * Builds the starting Calendar for the pickers. Types 1, 2 and 3 select yyyy-MM-dd, yyyy-MM
     * and HH:mm, and a null dataStr gives the current time.
     */
    @SuppressLint("SimpleDateFormat")
    public Calendar getCalendar(String dataStr, int type) {
        SimpleDateFormat inFormat = null;
        Calendar calendar = null;
        if (type == 1) {
            inFormat = new SimpleDateFormat("yyyy-MM-dd");
        } else if (type == 2) {
            inFormat = new SimpleDateFormat("yyyy-MM");
        } else if (type == 3) {
            inFormat = new SimpleDateFormat("HH:mm");
        }

        // Some non-null inputs fail to parse: an empty string, text that does not match the
        // pattern, or a type other than 1 to 3, which leaves inFormat null. These are caught
        // below, and the calendar stays at the current time set by getInstance.
        if (dataStr != null) {
            calendar = Calendar.getInstance();
            try {
                // Fields absent from the pattern take SimpleDateFormat's defaults, so for type 3
                // only the hour and minute reflect dataStr.
                calendar.setTime(inFormat.parse(dataStr));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            calendar = Calendar.getInstance();
            calendar.setTime(new Date());// 把当前时间赋给日历
        }
        return calendar;

    }
}
