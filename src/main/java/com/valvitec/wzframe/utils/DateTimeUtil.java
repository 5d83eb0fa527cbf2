/*
 * Static helpers that turn epoch times into date strings, parse date strings, and do Calendar date
 * arithmetic. They use the device's default time zone and locale. Each call builds its own
 * SimpleDateFormat, so no formatter state is shared between calls. Failure handling differs by
 * method: some return "" or null, some throw IllegalArgumentException, and
 * differentDaysByMillisecond returns "0".
 */
package com.valvitec.wzframe.utils;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 时间操作工具类
 */
@SuppressLint("SimpleDateFormat")
public class DateTimeUtil {

    /**
     * @param date   日期
     * @param format 格式化规则
     * @return	按规则格式化后的日期，出错时为null
     */
    public static String getFormatDate(Date date, String format) {
        // A null date gives "", while an invalid pattern gives null.
        String strDate = "";
        if(date == null){
            return strDate;
        }
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat(format);
            strDate = dateFormat.format(date);
        } catch (Exception e) {
            e.printStackTrace();
            strDate = null;
        }
        return strDate;
    }


    /**
     * dateTime is a seconds timestamp as text. id 0–11 picks a pattern, and any other id returns
     * null. Non-numeric text makes Long.parseLong throw NumberFormatException.
     */
    public static String getTime(String dateTime, int id) {
        if (dateTime != null) {
            // 时间戳以秒为单位，在后面补三个0转为毫秒
            dateTime = new StringBuilder(dateTime).append("000").toString();
            SimpleDateFormat format = null;
            if (id == 0)
                format = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
            if (id == 1)
                format = new SimpleDateFormat("yyyy-MM-dd");
            if (id == 2)
                format = new SimpleDateFormat("yyyy.MM.dd HH:mm");
            if (id == 3)
                format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            if (id == 4)
                format = new SimpleDateFormat("yyyy/MM/dd");
            if (id == 5)
                format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            if (id == 6)
                format = new SimpleDateFormat("MM-dd");
            if (id == 7)
                format = new SimpleDateFormat("MM-dd HH:mm");
            if (id == 8)
                format = new SimpleDateFormat("yyyy.MM.dd");
            if (id == 9)
                format = new SimpleDateFormat("yyyy.MM");
            if (id == 10)
                format = new SimpleDateFormat("MM月dd号");
            if (id == 11)
                format = new SimpleDateFormat("HH:mm");

            return format != null ? format.format(new Date(Long.parseLong(dateTime.toString())))
                    : null;
        } else
            return null;
    }

    /**
     * Formats epoch milliseconds as month, day, hour and minute, without the year.
     */
    public static String getOilcountTime(long data) {

        Date d = new Date(data);
        SimpleDateFormat df = null;
        String date = "";
        df = new SimpleDateFormat("MM月dd日 HH:mm");
        try {
            date = df.format(d);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return date;
    }


    /**
     * 将yyyy-MM-dd 时间变为 毫秒数
     *
     * @param timeStr
     * @return
     */
    public static long getChangeTime(String timeStr) {

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        long time = 0;
        try {
            // The result is local midnight of that day; a ParseException is rethrown unchecked.
            time = simpleDateFormat.parse(timeStr).getTime();
        } catch (ParseException e) {
            throw new IllegalArgumentException(e);
        }
        return time;
    }

    /**
     * Current time in the default time zone as "yyyy-MM-dd HH:mm:ss".
     */
    public static String getCurrDateStr() {

        Date d = new Date();
        SimpleDateFormat df = null;
        String date = "";
        df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            date = df.format(d);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return date;
    }

    public static String getCurrYearStr() {

        Date d = new Date();
        SimpleDateFormat df = null;
        String date = "";
        df = new SimpleDateFormat("yyyy");
        try {
            date = df.format(d);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return date;
    }


    public static String getYear(long time) {

        Date d = new Date(time);
        SimpleDateFormat df = null;
        String date = "";
        df = new SimpleDateFormat("yyyy");
        try {
            date = df.format(d);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return date;
    }


    /**
     * Returns the two-digit month, e.g. "03", for epoch milliseconds.
     */
    public static String getMonth(long time) {

        Date d = new Date(time);
        SimpleDateFormat df = null;
        String date = "";
        df = new SimpleDateFormat("MM");
        try {
            date = df.format(d);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return date;
    }

    /**
     * Formats epoch milliseconds as a Chinese-style year-month-day string.
     */
    public static String getDateToStringThree(long daytime) {
        String dateString = "";
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");

        try {

            Date date = new Date(daytime);
            dateString = format.format(date);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return dateString;
    }


    /**
     * 比较时间大小方法
     *
     * @param toDate 传入时间
     * @param type   1返回天数差，其他返回秒数差
     * @return 返回时间天数差或秒数差
     */
    @SuppressLint("SimpleDateFormat")
    public static String differentDaysByMillisecond(String toDate, int type) {
        SimpleDateFormat format = null;
        format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        int dayss = 0;

        // If parsing fails, dayss stays 0, so unparseable input and a zero difference both return
        // "0".
        try {
            Date now = new Date();
            Date date2 = format.parse(toDate);
            long diff = 0;
            if (type == 1) {
                diff = date2.getTime() - now.getTime();
                // 1000*60*60*24 = 86400000 fits in an int. Division truncates toward zero, so 36
                // hours ahead gives 1 and 36 hours ago gives -1.
                dayss = (int) (diff / (1000 * 60 * 60 * 24));
            } else {
                diff = date2.getTime() - now.getTime();
                dayss = (int) (diff / (1000));
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return String.valueOf(dayss);
    }


    public static String getLastDayOfMonth(int year, int month) {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, year);
        // The day is set to 1 before the month, so a day such as 31 from the current date cannot
        // push a short month into the next one. For month 2 of a leap year the result ends in day
        // 29.
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.set(Calendar.MONTH, month - 1); // Note: zero based!
        cal.set(Calendar.DAY_OF_MONTH,
                cal.getActualMaximum(Calendar.DAY_OF_MONTH));
        Date d = cal.getTime();
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "yyyy-MM-dd");
        return dateFormat.format(d);
    }


    // 获得指定日期的后一天
    @SuppressLint("SimpleDateFormat")
    public static String getSpecifiedDayAfter(String specifiedDay) {
        Calendar c = Calendar.getInstance();
        Date date = null;
        try {
            // "yy" still takes a four-digit year literally; a two-digit year is placed in the
            // century window around now.
            date = new SimpleDateFormat("yy-MM-dd").parse(specifiedDay);
        } catch (ParseException e) {
            throw new IllegalArgumentException(e);
        }
        c.setTime(date);
        int day = c.get(Calendar.DATE);
        // The lenient Calendar normalises day + 1, so the last day of a month rolls into the 1st
        // of the next.
        c.set(Calendar.DATE, day + 1);

        String dayAfter = new SimpleDateFormat("yyyy-MM-dd").format(c
                .getTime());
        return dayAfter;
    }

    // 获得指定日期的前一天
    @SuppressLint("SimpleDateFormat")
    public static String getSpecifiedDayBefore(String specifiedDay) {
        Calendar c = Calendar.getInstance();
        Date date = null;
        try {
            date = new SimpleDateFormat("yy-MM-dd").parse(specifiedDay);
        } catch (ParseException e) {
            throw new IllegalArgumentException(e);
        }
        c.setTime(date);
        int day = c.get(Calendar.DATE);
        // Day 1 minus one rolls back to the previous month's last day.
        c.set(Calendar.DATE, day - 1);

        String dayBefore = new SimpleDateFormat("yyyy-MM-dd").format(c
                .getTime());
        return dayBefore;
    }
    // 获取上个月的日期
    @SuppressLint("SimpleDateFormat")
    public static String getLastMonth(){
        Calendar   cal=Calendar.getInstance();
        // Subtracting a month also rolls the year, so in January this gives December of the
        // previous year.
        cal.add(Calendar.MONTH, -1);
        return new SimpleDateFormat("yyyy-MM").format(cal.getTime());
    }
}
