/*
 * A paged horizontal container: initScreen splits the category map into grids of tiles, one child
 * per page, each laid out one container width right of the last. Drags scroll the content
 * directly; on release a fast fling or the nearest page picks the target, snapToScreen animates
 * there through the Scroller that computeScroll drives, and the linked dot indicator is updated.
 */
package com.mibemex.scroll;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Scroller;

import com.cyvera.android.AndroidQueryActivity;
import com.cyvera.android.Store_Manage_Search;
import com.cyvera.android.CustomerActivity;
import com.cyvera.android.Order_MyOrder;
import com.cyvera.android.Syn_DataActivity;
import com.cyvera.android.SystemSet;
import com.mibemex.adapter.CategoryAdapter;
import com.mibemex.util.NotifyContent;

/**
 * 主界面功能页：每页一个 GridView 显示若干功能图标，左右滑动翻页，页码点随之变化，点击图标打开对应界面。
 */
public class ScrollLayout extends ViewGroup {

	/**
	 * Tiles per page, shown in three columns.
	 */
	private static final int PAGE_SIZE = 9;
	/**
	 * Fling speed in pixels per second that turns a page however short the drag.
	 */
	private static final int SNAP_VELOCITY = 600;

	private final Scroller mScroller;
	private VelocityTracker mVelocityTracker;
	private float mLastMotionX;
	private int mCurScreen;
	/**
	 * Insertion order of this map fixes tile order across pages; setCategories replaces it and
	 * must come before initScreen.
	 */
	private Map<String, NotifyContent> mCategories = new LinkedHashMap<String, NotifyContent>();
	private ScrollPoints mPoints;

	public ScrollLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mScroller = new Scroller(context);
	}

	public void setCategories(Map<String, NotifyContent> categories) {
		mCategories = categories;
	}

	public void initScreen(final Activity activity, LayoutInflater inflater) {
		removeAllViews();
		List<String> names = new ArrayList<String>(mCategories.keySet());
		// Twenty names give pages of 9, 9 and 2 tiles; an empty map gives no pages.
		for (int start = 0; start < names.size(); start += PAGE_SIZE) {
			Map<String, NotifyContent> page = new LinkedHashMap<String, NotifyContent>();
			for (String name : names.subList(start, Math.min(names.size(), start + PAGE_SIZE))) {
				page.put(name, mCategories.get(name));
			}
			GridView grid = new GridView(activity);
			grid.setNumColumns(3);
			grid.setAdapter(new CategoryAdapter(activity, page));
			grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// The clicked item is taken as the tile name; names getTileIntent does not
					// know open nothing.
					Intent intent = getTileIntent(activity, (String) parent.getItemAtPosition(position));
					if (intent != null) {
						activity.startActivity(intent);
					}
				}
			});
			addView(grid);
		}
	}

	/** 功能图标对应的界面 */
	private static Intent getTileIntent(Activity activity, String name) {
		if ("数据同步".equals(name)) {
			return new Intent(activity, Syn_DataActivity.class);
		} else if ("系统设置".equals(name)) {
			return new Intent(activity, SystemSet.class);
		} else if ("商品资料".equals(name)) {
			return new Intent(activity, AndroidQueryActivity.class).putExtra("ACTION", "QUERY");
		} else if ("库存信息".equals(name)) {
			return new Intent(activity, Store_Manage_Search.class);
		} else if ("开订货单".equals(name)) {
			return new Intent(activity, CustomerActivity.class).putExtra("ActionType", "Order_UnUpEoSheet");
		} else if ("开出货单".equals(name)) {
			return new Intent(activity, CustomerActivity.class).putExtra("ActionType", "OrderMain_UnUpLoaded");
		} else if ("开退货单".equals(name)) {
			return new Intent(activity, CustomerActivity.class).putExtra("ActionType", "SalReturn_NotSub");
		} else if ("我的单据".equals(name)) {
			return new Intent(activity, Order_MyOrder.class);
		}
		return null;
	}

	public int getScreenCount() {
		return getChildCount();
	}

	public int getCurScreen() {
		return mCurScreen;
	}

	public void setChacgePoint(ScrollPoints points) {
		mPoints = points;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Every page is measured to exactly the container's own size.
		int width = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
		int height = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(width, height);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).layout(i * width, 0, (i + 1) * width, b - t);
		}
		// Re-aligns the scroll to the current page, since a new width moves every page's left
		// edge.
		scrollTo(mCurScreen * width, 0);
	}

	public void snapToScreen(int whichScreen) {
		// Clamps to a valid page; with no pages the bound is -1 and max makes it 0.
		whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
		int delta = whichScreen * getWidth() - getScrollX();
		// Two milliseconds per pixel: a 480-pixel move takes 960 ms.
		mScroller.startScroll(getScrollX(), 0, delta, 0, Math.abs(delta) * 2);
		mCurScreen = whichScreen;
		if (mPoints != null) {
			mPoints.setCurrentPoint(whichScreen);
		}
		invalidate();
	}

	@Override
	public void computeScroll() {
		// Each frame advances the animation and posts another redraw until the Scroller reports it
		// has finished.
		if (mScroller.computeScrollOffset()) {
			scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
			postInvalidate();
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// The down position is stored here because the child grid receives the down event.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			mLastMotionX = ev.getX();
			return false;
		}
		// Moves more than 20 pixels sideways from the down point are taken from the grid and
		// handled as a page drag.
		return ev.getAction() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - mLastMotionX) > 20;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mVelocityTracker == null) {
			mVelocityTracker = VelocityTracker.obtain();
		}
		mVelocityTracker.addMovement(event);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (!mScroller.isFinished()) {
				mScroller.abortAnimation();
			}
			mLastMotionX = event.getX();
			break;
		case MotionEvent.ACTION_MOVE:
			// A finger moving left gives a positive delta, scrolling toward later pages.
			int deltaX = (int) (mLastMotionX - event.getX());
			mLastMotionX = event.getX();
			scrollBy(deltaX, 0);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Units of 1000 give pixels per second, comparable with SNAP_VELOCITY; positive means
			// the finger moved right, toward the previous page.
			mVelocityTracker.computeCurrentVelocity(1000);
			int velocityX = (int) mVelocityTracker.getXVelocity();
			if (velocityX > SNAP_VELOCITY && mCurScreen > 0) {
				snapToScreen(mCurScreen - 1);
			} else if (velocityX < -SNAP_VELOCITY && mCurScreen < getChildCount() - 1) {
				snapToScreen(mCurScreen + 1);
			} else {
				// Otherwise rounds to the nearest page: scrollX 700 with width 480 gives (700 +
				// 240) / 480 = 1; max avoids division by zero before layout.
				snapToScreen((getScrollX() + getWidth() / 2) / Math.max(1, getWidth()));
			}
			mVelocityTracker.recycle();
			mVelocityTracker = null;
			break;
		}
		return true;
	}
}
