package com.melvero.oilonlineconsumer.base.dialog.widget;

/**
 * The wheel argument lets one listener handle clicks from several wheels.
 */
public interface OnWheelClickedListener {
	/**
	 * Callback method to be invoked when current item clicked
	 * 
	 * @param index
	 *            the item index
	 */
	void onItemClicked(WheelView wheel, int index);
}
