/*
 * Reads the current display metrics on each call, so values are in pixels, not dp.
 */
package com.mibemex.util;

import android.content.Context;

/**
 * 屏幕尺寸（像素）
 */
public class DensityUtil {

	public static int getWindowWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getWindowHight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}
}
