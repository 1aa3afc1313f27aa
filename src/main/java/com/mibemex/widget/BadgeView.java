/*
 * A TextView badge laid over one corner of a target view and hidden until show(). The first show()
 * replaces the target in its parent with a FrameLayout that takes the target's index and layout
 * params. It then puts the target inside that frame, filling it, and adds the badge on top. The
 * gravity in the badge's FrameLayout params decides which corner it sits in.
 */
package com.mibemex.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 角标: 盖在目标视图一角的小文字标签 (如购物车上的数量).
 */
public class BadgeView extends TextView {

	/**
	 * Indexed by setBadgePosition's 1-based position minus one; the constructor uses index 1, the
	 * top-right corner.
	 */
	private static final int[] GRAVITY = { Gravity.TOP | Gravity.LEFT, Gravity.TOP | Gravity.RIGHT,
			Gravity.BOTTOM | Gravity.LEFT, Gravity.BOTTOM | Gravity.RIGHT, Gravity.CENTER };

	private final View mTarget;

	public BadgeView(Context context, View target) {
		super(context);
		mTarget = target;
		setVisibility(View.GONE);
		setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, GRAVITY[1]));
	}

	/** 1 左上, 2 右上, 3 左下, 4 右下, 5 居中 */
	public void setBadgePosition(int position) {
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getLayoutParams();
		// Position 4 picks GRAVITY[3], bottom-right.
		lp.gravity = GRAVITY[position - 1];
		setLayoutParams(lp);
	}

	public void show() {
		// Wrapping happens only while the badge has no parent and the target sits in a ViewGroup;
		// later calls only make the badge visible.
		if (getParent() == null && mTarget.getParent() instanceof ViewGroup) {
			// 把目标换成一个同样大小的框, 目标和角标都放进去
			ViewGroup parent = (ViewGroup) mTarget.getParent();
			int index = parent.indexOfChild(mTarget);
			ViewGroup.LayoutParams targetLp = mTarget.getLayoutParams();
			parent.removeView(mTarget);
			FrameLayout container = new FrameLayout(getContext());
			// The frame takes the target's old slot and params, so the surrounding layout sees no
			// change.
			parent.addView(container, index, targetLp);
			container.addView(mTarget, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			container.addView(this);
		}
		setVisibility(View.VISIBLE);
	}
}
