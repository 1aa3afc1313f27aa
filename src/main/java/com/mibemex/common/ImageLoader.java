// PLACEHOLDER owned by found
package com.mibemex.common;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

public class ImageLoader {
	public ImageLoader(Context c) {}
	public void DisplayImage(String url, Activity a, ImageView v) {}
}
