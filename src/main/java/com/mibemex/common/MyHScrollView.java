// PLACEHOLDER owned by found
package com.mibemex.common;

public class MyHScrollView extends android.widget.HorizontalScrollView {
	public MyHScrollView(android.content.Context c, android.util.AttributeSet a) { super(c, a); }
	public void AddOnScrollChangedListener(OnScrollChangedListener l) {}
	public interface OnScrollChangedListener {
		void onScrollChanged(int l, int t, int oldl, int oldt);
	}
}
