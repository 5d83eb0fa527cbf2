/*
 * Drives a countdown on a resend-code TextView, started through CountDownTimer.start(). Each tick
 * disables the view, greys it, and shows the seconds left with the first two characters in red.
 * onFinish re-enables it with orange prompt text.
 */
package com.valvitec.wzframe.utils;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

/**
 * 倒计时类
 */
public class CountDownTimerUtils extends CountDownTimer {
    private TextView mButton;

    /**
     * @param button 按钮控件
     * @param millisInFuture 总倒计时时长 毫秒
     * @param countDownInterval 每次onTick()回调间隔时长
     */
    public CountDownTimerUtils(TextView button, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.mButton = button;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onTick(long millisUntilFinished) {
        mButton.setEnabled(false);
        mButton.setTextColor(Color.rgb(0x99, 0x99, 0x99));
        // Integer division truncates, so 59500 ms left shows "59".
        mButton.setText(millisUntilFinished / 1000 + "秒后重发");
        SpannableString textSpan = new SpannableString(mButton.getText().toString());
        ForegroundColorSpan mycolor = new ForegroundColorSpan(Color.RED);
        // Characters 0 to 2 are reddened. For "59秒后重发" this is the number, but for "9秒后重发" it also
        // colours "秒".
        textSpan.setSpan(mycolor, 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        mButton.setText(textSpan);
    }

    @Override
    public void onFinish() {
        mButton.setEnabled(true);
        mButton.setText("获取验证码");
        mButton.setTextColor(Color.rgb(0xf9, 0x77, 0x20));
    }
}
