/*
 * Counts down to an end time and writes the remaining minutes and seconds into the first two
 * descendant TextViews tagged "tag_time". setEndTime collects those views, then starts a ticker
 * that reposts itself at each whole second of uptime and adds a given offset to the device clock
 * to get the current time. The ticker stops when the stop flag is set, or when a newer setEndTime
 * call has replaced it. Reaching zero sets the flag by calling onDetachedFromWindow directly.
 * While the view is attached, a settings observer keeps a 12- or 24-hour format string in step
 * with the system setting.
 */
package com.melvero.oilonlineconsumer.base.dialog;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MyDigitalClock extends LinearLayout {

    private static final String m12 = "h:mm aa";
    private static final String m24 = "k:mm";
    Calendar mCalendar;
    private Runnable mTicker;
    private Handler mHandler;
    private List<TextView> TVList;
    /**
     * Milliseconds added to the device clock on every tick; set by setEndTime.
     */
    long cha = 0;

    private boolean mTickerStopped = false;

    private String mFormat;

    public MyDigitalClock(Context context) {
        super(context);
        initClock(context);
    }

    public MyDigitalClock(Context context, AttributeSet attrs) {
        super(context, attrs);
        initClock(context);
    }

    /**
     * Called by both constructors; the format is read once here and again whenever the observer
     * fires.
     */
    private void initClock(Context context) {
        if (mCalendar == null) {
            mCalendar = Calendar.getInstance();
        }

        mFormatChangeObserver = new FormatChangeObserver();

        setFormat();
    }

    /**
     * Needs at least two tagged TextViews under this layout, found depth-first: the first gets
     * minutes, the second seconds. Calling it again starts a new ticker; the old one sees that
     * mTicker is no longer itself and stops on its next run.
     */
    public void setEndTime(final long endTime, final long cha) {
        this.cha = cha;
        TVList = new ArrayList<>();
        traversalView(this);

        mTickerStopped = false;
        mHandler = new Handler();
        mTicker = new Runnable() {

            @Override
            public void run() {
                if (mTickerStopped || mTicker != this)
                    return;
                //本机时间加上与服务器的时间差
                long now = System.currentTimeMillis() + cha;

                // With no positive end time the views are left as they are, but the ticker keeps
                // rescheduling.
                if (endTime > 0) {
                    // Compares whole seconds, so the listener fires only on a tick whose second
                    // equals exactly 300 s before the end.
                    if (now / 1000 == (endTime / 1000 - 5*60)) {
                        mClockListener.remainFiveMinutes();
                    }
                    // Remaining whole seconds: end 10,000,000 ms and now 9,874,500 ms give 125 s,
                    // shown as 02 and 05.
                    long timeTemp = (endTime - now) / 1000;
                    if (timeTemp > 0) {
                        String[] strings = dealTime(timeTemp);
                        for (int i = 0; i < 2;i++) {
                            TVList.get(i).setText(strings[i]);
                        }
                    } else {
                        // Sets the stop flag and unregisters the observer; this tick still reposts
                        // below, but the next one returns at the first check.
                        onDetachedFromWindow();
                        mClockListener.timeEnd();
                    }
                }
                invalidate();
                long now1 = SystemClock.uptimeMillis();
                // Aligns the next tick to the next whole second of uptime: at 12,345 ms, 12,345 %
                // 1000 = 345, so next = 13,000.
                long next = now1 + (1000 - now1 % 1000);
                mHandler.postAtTime(mTicker, next);
            }

        };
        mTicker.run();
    }


    /**
     * This clears the flag and registers the settings observer. A tick that has seen the flag set
     * does not repost, so counting
     * resumes only when setEndTime is called again.
     */
    @Override
    protected void onAttachedToWindow() {
        mTickerStopped = false;
        super.onAttachedToWindow();
        mHandler = new Handler();
        // Observes every system setting, descendants included, paired with the unregister in
        // onDetachedFromWindow.
        getContext().getContentResolver().registerContentObserver(
                Settings.System.CONTENT_URI, true, mFormatChangeObserver);
    }

    public static interface ClockListener {
        void timeEnd();
        void remainFiveMinutes();
    }

    private ClockListener mClockListener;

    public void setClockListener(ClockListener listener) {
        this.mClockListener = listener;
    }

    /**
     * Depth-first walk that adds non-group children tagged "tag_time" in layout order; groups are
     * descended into, never added.
     */
    private void traversalView(ViewGroup viewGroup) {
        int x = viewGroup.getChildCount();
        for (int i = 0; i < x; i++) {
            View view = viewGroup.getChildAt(i);
            if (view instanceof ViewGroup) {
                traversalView((ViewGroup) view);
            } else {
                if ("tag_time".equals(view.getTag())) {
                    TVList.add((TextView)view);
                }
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mTickerStopped = true;
        getContext().getContentResolver().unregisterContentObserver(mFormatChangeObserver);
    }

    public static String[] dealTime(long saveTime) {
        String[] strings = new String[2];
        // Drops whole days and hours, so only minutes and seconds remain: 3,725 s gives 3,725 %
        // 3600 = 125, i.e. {"02", "05"}.
        long time = saveTime % 86400 % 3600;
        long mins = time / 60;
        long msecs = time % 60;
        String minStr = timeStrFormat(String.valueOf(mins));
        String secsStr = timeStrFormat(String.valueOf(msecs));
        strings[0] = minStr;
        strings[1] = secsStr;
        return strings;
    }

    /**
     * Pads a single digit with a leading zero; longer strings pass through unchanged.
     */
    private static String timeStrFormat(String timeStr) {
        switch (timeStr.length()) {
            case 1:
                timeStr = "0"+timeStr;
                break;
        }
        return timeStr;
    }

    private FormatChangeObserver mFormatChangeObserver;

    /**
     * Runs on a Handler of the thread that built the view and re-reads the 24-hour setting on any
     * change.
     */
    private class FormatChangeObserver extends ContentObserver {
        public FormatChangeObserver() {
            super(new Handler());
        }

        @Override
        public void onChange(boolean selfChange) {
            setFormat();
        }
    }

    private boolean get24HourMode() {
        return android.text.format.DateFormat.is24HourFormat(getContext());
    }

    private void setFormat() {
        if (get24HourMode()) {
            mFormat = m24;
        } else {
            mFormat = m12;
        }
    }

}
