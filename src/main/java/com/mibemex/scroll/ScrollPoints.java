/*
 * A centered horizontal row of square dots, one per page, where only the dot at the current index
 * has the selected color.
 */
package com.mibemex.scroll;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 翻页指示点：每页一个点，当前页的点高亮。
 */
public class ScrollPoints extends LinearLayout {

	private static final int COLOR_SELECTED = Color.rgb(0x33, 0x99, 0xFF);
	private static final int COLOR_NORMAL = Color.rgb(0xCC, 0xCC, 0xCC);

	public ScrollPoints(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER);
	}

	public void initPoints(Context context, int count, int current) {
		removeAllViews();
		// Eight density-independent pixels in real pixels; half of that as margin on each side
		// leaves one dot width between dots.
		int size = (int) (8 * context.getResources().getDisplayMetrics().density);
		for (int i = 0; i < count; i++) {
			View point = new View(context);
			LayoutParams lp = new LayoutParams(size, size);
			lp.setMargins(size / 2, 0, size / 2, 0);
			addView(point, lp);
		}
		setCurrentPoint(current);
	}

	public void setCurrentPoint(int current) {
		for (int i = 0; i < getChildCount(); i++) {
			// An index outside the range leaves every dot in the normal color.
			getChildAt(i).setBackgroundColor(i == current ? COLOR_SELECTED : COLOR_NORMAL);
		}
	}
}
