package com.mibemex.wheel.widget;

/**
 * Wheel changed listener interface.
 * <p>The onChanged() method is called whenever current wheel positions is changed:
 * <li> New Wheel position is set
 * <li> Wheel view is scrolled
 */
public interface OnWheelChangedListener {
	
	/**
	 *  Callback method to be invoked when current item changed
	 * @param itemIndex the index of item which is changed
	 * @param itemIndexChanged the current item index
	 */
	void onChanged(WheelView wheel, int itemIndex, int itemIndexChanged);
}
