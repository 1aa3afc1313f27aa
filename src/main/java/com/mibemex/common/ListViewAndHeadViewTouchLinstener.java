/*
 * Forwards each touch on the list to the header's horizontal scroll view, so a sideways drag on
 * the list scrolls the header.
 */
package com.mibemex.common;

import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

import com.cyvera.daogoutong.R;

/**
 * 表头与列表的触摸: 把触摸交给表头的横向滚动视图, 各行随之滚动.
 */
public class ListViewAndHeadViewTouchLinstener implements View.OnTouchListener {

	private final View mHead;

	public ListViewAndHeadViewTouchLinstener(View head) {
		mHead = head;
	}

	@Override
	public boolean onTouch(View arg0, MotionEvent arg1) {
		HorizontalScrollView headScrollView = (HorizontalScrollView) mHead.findViewById(R.id.horizontalScrollView1);
		headScrollView.onTouchEvent(arg1);
		// Returning false leaves the event unconsumed, so the list still handles it too.
		return false;
	}
}
