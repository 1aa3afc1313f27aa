// PLACEHOLDER owned by found
package com.mibemex.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class MyHScrollView extends HorizontalScrollView {
	public interface OnScrollChangedListener {
		void onScrollChanged(int l, int t, int oldl, int oldt);
	}

	public MyHScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void AddOnScrollChangedListener(OnScrollChangedListener listener) {}
}
