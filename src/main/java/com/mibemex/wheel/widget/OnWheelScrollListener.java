package com.mibemex.wheel.widget;

/**
 * Wheel scrolled listener interface.
 * <p>The onScrollingStarted() method is called when the Wheel View is just started to scroll
 * <p>The onScrollingFinished() method is called after Wheel View stopped to scroll
 */
public interface OnWheelScrollListener {
	
	/**
	 * Callback method to be invoked when scrolling started
	 */
	void onScrollingStarted(WheelView wheel);
	
	/**
	 * Callback method to be invoked when scrolling stopped
	 */
	void onScrollingFinished(WheelView wheel);
	
}
