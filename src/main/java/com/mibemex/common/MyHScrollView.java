// PLACEHOLDER owned by found
package com.mibemex.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class MyHScrollView extends HorizontalScrollView {
	public MyHScrollView(Context c, AttributeSet a) { super(c, a); }
	public void AddOnScrollChangedListener(OnScrollChangedListener l) {}
	public interface OnScrollChangedListener {
		void onScrollChanged(int l, int t, int oldl, int oldt);
	}
}
