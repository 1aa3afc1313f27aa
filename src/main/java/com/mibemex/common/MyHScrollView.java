/*
 * A horizontal scroll view that passes each scroll position change on to every registered
 * listener, after the base class has handled it, so other views can follow its offset.
 */
package com.mibemex.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 横向滚动视图: 滚动时通知登记的监听, 表头滚动带动各行.
 */
public class MyHScrollView extends HorizontalScrollView {

	private final List<OnScrollChangedListener> mListeners = new ArrayList<OnScrollChangedListener>();

	public MyHScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Listeners are called in the order added, and one added twice is called twice per change.
	 */
	public void AddOnScrollChangedListener(OnScrollChangedListener listener) {
		mListeners.add(listener);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		for (OnScrollChangedListener listener : mListeners) {
			listener.onScrollChanged(l, t, oldl, oldt);
		}
	}

	public interface OnScrollChangedListener {
		void onScrollChanged(int l, int t, int oldl, int oldt);
	}
}
