/*
 * Serves a fixed string array to a wheel: the count is the array length, out-of-range indexes give
 * null, and getMaximumLength scans every entry for the longest.
 */
package com.mibemex.wheel.widget;

/**
 * 以字符串数组为数据的滚轮适配器
 */
public class StrericWheelAdapter implements WheelAdapter {

	private final String[] strContents;

	public StrericWheelAdapter(String[] strContents) {
		this.strContents = strContents;
	}

	@Override
	public int getItemsCount() {
		return strContents.length;
	}

	@Override
	public String getItem(int index) {
		if (index >= 0 && index < strContents.length) {
			return strContents[index];
		}
		// Null for an index past either end lets WheelView leave that row blank when the wheel is
		// not cyclic.
		return null;
	}

	@Override
	public int getMaximumLength() {
		int max = 0;
		for (String s : strContents) {
			max = Math.max(max, s.length());
		}
		return max;
	}
}
