// PLACEHOLDER owned by found
package com.mibemex.common;

public class ImageLoader {
	public int REQUIRED_SIZE;
	public ImageLoader(android.content.Context c) {}
	public void DisplayImage(String url, android.app.Activity a, android.widget.ImageView v) {}
}
