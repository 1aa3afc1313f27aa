/*
 * Sizes its dots from a ScrollLayout and registers with it so page snaps move the highlight.
 */
package com.mibemex.scrollview;

import android.content.Context;
import android.util.AttributeSet;

import com.mibemex.scroll.ScrollPoints;

/**
 * 翻页指示点：绑定 ScrollLayout 后每页一个点，随翻页高亮当前页。
 */
public class PageControlView extends ScrollPoints {

	public PageControlView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void bindScrollViewGroup(ScrollLayout scrollLayout) {
		// The page count is read once here, so pages must already be added.
		initPoints(getContext(), scrollLayout.getScreenCount(), scrollLayout.getCurScreen());
		scrollLayout.setChacgePoint(this);
	}
}
