/*
 * Single-method callback taking the same three arguments as Activity.onActivityResult.
 */
package com.mibemex.common;

import android.content.Intent;

/**
 * 多个Tab中，调用OnActivityResult Interface
 */
public interface OnTabActivityResultListener {
	void onTabActivityResult(int requestCode, int resultCode, Intent data);
}
