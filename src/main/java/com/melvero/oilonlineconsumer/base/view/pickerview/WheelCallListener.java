/*
 * Receives the Date chosen in a PickerViewUtils wheel, after the TextView is updated.
 */
package com.melvero.oilonlineconsumer.base.view.pickerview;

import java.util.Date;

/**
 * wheelUtils的回调
 */
public interface WheelCallListener {
    void finishCall(Date date);
}
