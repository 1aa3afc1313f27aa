// PLACEHOLDER owned by found
package com.mibemex.common;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

public class ImageLoader {
	public int REQUIRED_SIZE;

	public ImageLoader(Context context) {}

	public void DisplayImage(String url, Activity activity, ImageView imageView) {}
}
