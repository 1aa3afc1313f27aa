/*
 * ListView with a non-selectable header TextView at position 0 that serves as a pull-to-refresh
 * hint. onTouchEvent records the down Y only when the first visible row is the header, and it
 * updates the hint during moves. On release it calls onRefresh if the finger travelled further
 * than the header's height. mRefreshing blocks further triggers until onRefreshComplete clears it,
 * and every event still goes on to ListView for normal scrolling.
 */
package com.mibemex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新列表：顶部一行提示（列表头，位置 0），在顶部下拉超过提示行高度后松开即回调 onRefresh()。
 */
public class PullToRefreshListView extends ListView {

	public interface OnRefreshListener {
		void onRefresh();
	}

	private OnRefreshListener mListener;
	private final TextView mHeader;
	/**
	 * -1 means no pull is being tracked; a real value is stored only when the gesture began with
	 * the list at the top.
	 */
	private float mDownY = -1;
	private boolean mRefreshing;

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mHeader = new TextView(context);
		mHeader.setGravity(Gravity.CENTER);
		mHeader.setPadding(0, 20, 0, 20);
		mHeader.setText("下拉刷新");
		addHeaderView(mHeader, null, false);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		mListener = listener;
	}

	public void onRefreshComplete() {
		mRefreshing = false;
		mHeader.setText("下拉刷新");
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Computed before the switch so ACTION_UP still sees the down position it then clears.
		// With a 60 px header, down at 100 and the finger at 170, 70 > 60 gives pulled.
		boolean pulled = mDownY >= 0 && !mRefreshing && ev.getY() - mDownY > mHeader.getHeight();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
			break;
		case MotionEvent.ACTION_MOVE:
			if (mDownY >= 0 && !mRefreshing)
				mHeader.setText(pulled ? "松开刷新" : "下拉刷新");
			break;
		case MotionEvent.ACTION_UP:
			mDownY = -1;
			if (pulled && mListener != null) {
				// Set before calling out, so another release cannot trigger a second refresh until
				// onRefreshComplete runs.
				mRefreshing = true;
				mHeader.setText("正在刷新…");
				mListener.onRefresh();
			}
			break;
		}
		return super.onTouchEvent(ev);
	}
}
