package com.mibemex.wheel.widget;

/**
 *  Adapter interface for Wheel view.
 *  Exposes Wheel items as strings.
 */
public interface WheelAdapter {

	/**
	 * Returns count of wheel view items
	 * @return count of wheel view items
	 */
	int getItemsCount();
	
	/**
	 * Returns wheel item by index
	 * @param index the item index
	 * @return the wheel item
	 */
	String getItem(int index);
	
	/**
	 * Returns maximum length of wheel items
	 * @return maximum length of wheel items
	 */
	int getMaximumLength();
}
