/*
 * Shows a dialog of four radio buttons for choosing a refresh interval and keeps the latest choice
 * as a string. show() builds the view and registers this object as each button's check listener.
 * onCheckedChanged records a value, and getRefreshTimes() reads it back, giving a fixed text when
 * nothing was chosen.
 */
package com.melvero.oilonlineconsumer.manage.setting.sms.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.base.dialog.WZMyDialog;

public class RefreshDialog implements RadioButton.OnCheckedChangeListener{
    private Dialog dialog;
    private Context context;
    private RadioButton mOneHRb;
    private RadioButton mTwoFourHRb;
    private RadioButton mThreeTenMRb;
    private RadioButton mThreeMRb;

    /**
     * "0" means no choice yet. show() does not reset it, so a choice survives re-showing the same
     * instance.
     */
    private String mRefreshTime = "0";


    public RefreshDialog(Context context) {
        this.context = context;
    }
    /**
     * Each call builds a new view and dialog, replacing the stored dialog that dismiss() closes.
     */
    public Dialog show(View.OnClickListener listener, View.OnClickListener sureListener) {
        View view = LayoutInflater.from(context).inflate(R.layout.refresh_times_layout, null);
        dialog = new WZMyDialog(context, 0, 0, view, R.style.ensure_mydialog);

        mThreeMRb = (RadioButton) view.findViewById(R.id.tv_three_m);
        mThreeTenMRb = (RadioButton)view.findViewById(R.id.tv_three_ten);
        mOneHRb = (RadioButton) view.findViewById(R.id.tv_one_hour);
        mTwoFourHRb = (RadioButton) view.findViewById(R.id.tv_two_four);

        TextView dismissImg = (TextView)view.findViewById(R.id.tv_dismiss_pop);
        TextView tvSure = (TextView)view.findViewById(R.id.tv_dialog_sure);

        dialog.setCanceledOnTouchOutside(true);//是否外部点击取消
        dialog.show();
        dismissImg.setOnClickListener(listener);
        tvSure.setOnClickListener(sureListener);
        // One listener serves all four buttons and tells them apart by view id in
        // onCheckedChanged.
        mThreeMRb.setOnCheckedChangeListener(this);
        mThreeTenMRb.setOnCheckedChangeListener(this);
        mOneHRb.setOnCheckedChangeListener(this);
        mTwoFourHRb.setOnCheckedChangeListener(this);
        return dialog;
    }

    /**
     * 关闭dialog
     */
    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public String getRefreshTimes(){
        // An empty or "0" value returns the fixed not-chosen text, so callers get either that text
        // or one of "3", "30", "60", "1440".
        if (TextUtils.isEmpty(mRefreshTime) || mRefreshTime.equals("0")) {
            return "未选择";
        }
        return mRefreshTime;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.tv_three_m:
                // Unchecked events are ignored, so the value is that of the button checked most
                // recently; for example, checking tv_one_hour stores "60".
                if (isChecked) {
                    mRefreshTime = "3";
                }
                break;
            case R.id.tv_three_ten:
                if (isChecked) {
                    mRefreshTime = "30";
                }
                break;
            case R.id.tv_one_hour:
                if (isChecked) {
                    mRefreshTime = "60";
                }
                break;
            case R.id.tv_two_four:
                if (isChecked) {
                    mRefreshTime = "1440";
                }
                break;

        }
    }
}
