package com.melvero.oilonlineconsumer.base.dialog.widget;

/**
 * The wheel argument lets one listener serve several wheels and tell them apart.
 */
public interface OnWheelChangedListener {
	/**
	 * Callback method to be invoked when current item changed
	 * 
	 * @param oldValue
	 *            the old value of item
	 * @param newValue
	 *            the new value of item
	 */
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
