// Stand-in for Android-PickerView (not served here): only the members this app calls.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

/**
 * 时间选择确定回调
 */
public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
