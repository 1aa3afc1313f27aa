/*
 * Inherits all measuring, layout, dragging and page snapping unchanged from the main-screen
 * ScrollLayout.
 */
package com.mibemex.scrollview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 促销单预览的横向翻页容器：页面由调用方 addView 加入，翻页同主界面的 ScrollLayout。
 */
public class ScrollLayout extends com.mibemex.scroll.ScrollLayout {

	public ScrollLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
