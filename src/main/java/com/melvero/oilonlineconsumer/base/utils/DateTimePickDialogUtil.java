package com.melvero.oilonlineconsumer.base.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.DatePicker;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 日期选择弹窗，日期格式 yyyy年MM月dd日；确定后写回输入框
 */
public class DateTimePickDialogUtil implements DatePicker.OnDateChangedListener {

    private static final String FORMAT = "yyyy年MM月dd日";

    private Activity activity;
    private String initDateTime;
    private DatePicker datePicker;
    private AlertDialog ad;
    private String dateTime;

    /**
     * @param initDateTime 初始日期，格式 yyyy年MM月dd日；为空或格式不对时取今天
     */
    public DateTimePickDialogUtil(Activity activity, String initDateTime) {
        this.activity = activity;
        this.initDateTime = initDateTime;
    }

    /**
     * 弹出日期选择框
     *
     * @param inputDate 确定后显示所选日期的控件
     */
    public AlertDialog dateTimePicKDialog(final TextView inputDate) {
        Calendar calendar = getCalendarByInitDate(initDateTime);
        datePicker = new DatePicker(activity);
        datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH), this);
        dateTime = format(calendar);

        ad = new AlertDialog.Builder(activity)
                .setTitle(dateTime)
                .setView(datePicker)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        inputDate.setText(dateTime);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
        return ad;
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, monthOfYear, dayOfMonth);
        dateTime = format(calendar);
        if (ad != null) {
            ad.setTitle(dateTime);
        }
    }

    private String format(Calendar calendar) {
        return new SimpleDateFormat(FORMAT, Locale.CHINA).format(calendar.getTime());
    }

    private Calendar getCalendarByInitDate(String initDate) {
        Calendar calendar = Calendar.getInstance();
        if (!TextUtils.isEmpty(initDate)) {
            try {
                calendar.setTime(new SimpleDateFormat(FORMAT, Locale.CHINA).parse(initDate));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return calendar;
    }
}
