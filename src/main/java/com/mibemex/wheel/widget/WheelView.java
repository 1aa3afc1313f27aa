/*
 * Draws five rows of an adapter's strings centred on currentItem, the middle row in black between
 * two lines. Dragging accumulates scrollingOffset, and each whole item height moved steps
 * currentItem. On release the offset rounds to the nearest item, and a ValueAnimator eases the
 * rest back to zero. setCurrentItem wraps indexes when cyclic and clamps them otherwise, and
 * onDraw applies the same wrap when reading the neighbours.
 */
package com.mibemex.wheel.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;

/**
 * 滚轮选择控件：显示当前项及上下各两项，上下拖动切换当前项，可循环。
 */
public class WheelView extends View {

	/**
	 * Odd so the current item sits in the middle row with two rows above and two below.
	 */
	private static final int VISIBLE_ITEMS = 5;

	private WheelAdapter adapter;
	private int currentItem;
	private boolean isCyclic;
	private Interpolator interpolator;
	private final Paint itemPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint linePaint = new Paint();
	private float lastY;
	private float scrollingOffset;
	private ValueAnimator settleAnimator;

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = context.getResources().getDisplayMetrics().density;
		itemPaint.setTextSize(18 * density);
		itemPaint.setTextAlign(Paint.Align.CENTER);
		linePaint.setColor(Color.rgb(0x33, 0x99, 0xFF));
		linePaint.setStrokeWidth(2 * density);
	}

	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		invalidate();
	}

	public void setCurrentItem(int index) {
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		int count = adapter.getItemsCount();
		if (isCyclic) {
			// The double modulo keeps negatives in range: index -1 with count 10 gives ((-1 % 10)
			// + 10) % 10 = 9.
			index = ((index % count) + count) % count;
		} else {
			// Not cyclic: with count 10, index 12 becomes 9 and -3 becomes 0.
			index = Math.max(0, Math.min(count - 1, index));
		}
		currentItem = index;
		invalidate();
	}

	public String getCurrentItemValue() {
		return adapter == null ? null : adapter.getItem(currentItem);
	}

	public void setCyclic(boolean isCyclic) {
		this.isCyclic = isCyclic;
	}

	public void setInterpolator(Interpolator interpolator) {
		this.interpolator = interpolator;
	}

	private int itemHeight() {
		// At least 1 so the step arithmetic in onTouchEvent has a non-zero divisor even before
		// layout gives the view a height.
		return Math.max(1, getHeight() / VISIBLE_ITEMS);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Asks for two text sizes per visible row: with density 2 the text is 36 px, so 36 * 2 * 5
		// = 360 px, subject to the parent's spec.
		int height = (int) (itemPaint.getTextSize() * 2 * VISIBLE_ITEMS);
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (adapter == null) {
			return;
		}
		int h = itemHeight();
		int center = getHeight() / 2;
		// i runs from -2 to 2; row i is drawn i item heights from the centre, shifted by the
		// current drag offset.
		for (int i = -VISIBLE_ITEMS / 2; i <= VISIBLE_ITEMS / 2; i++) {
			int index = currentItem + i;
			int count = adapter.getItemsCount();
			if (isCyclic && count > 0) {
				index = ((index % count) + count) % count;
			}
			// An adapter that returns null, as StrericWheelAdapter does out of range, leaves that
			// row empty.
			String text = adapter.getItem(index);
			if (text == null) {
				continue;
			}
			itemPaint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
			// Subtracting half of ascent plus descent centres the glyphs on the row's midline
			// rather than putting the baseline there.
			float y = center + i * h + scrollingOffset - (itemPaint.ascent() + itemPaint.descent()) / 2;
			canvas.drawText(text, getWidth() / 2f, y, itemPaint);
		}
		// The two lines bound the middle row, one item height tall around the centre.
		canvas.drawLine(0, center - h / 2f, getWidth(), center - h / 2f, linePaint);
		canvas.drawLine(0, center + h / 2f, getWidth(), center + h / 2f, linePaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Stops a running settle animation so it no longer overwrites scrollingOffset while
			// the finger moves.
			if (settleAnimator != null) {
				settleAnimator.cancel();
			}
			lastY = event.getY();
			return true;
		case MotionEvent.ACTION_MOVE:
			scrollingOffset += event.getY() - lastY;
			lastY = event.getY();
			// Whole items dragged: with item height 72, an offset of 150 gives 2 steps, so
			// currentItem drops by 2 (dragging down shows earlier items) and 6 remains.
			int steps = (int) (scrollingOffset / itemHeight());
			if (steps != 0) {
				setCurrentItem(currentItem - steps);
				scrollingOffset -= steps * itemHeight();
			}
			invalidate();
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// More than half an item left over counts as one more step: offset -40 with height 72
			// moves to the next item and leaves 32 to animate back.
			if (Math.abs(scrollingOffset) > itemHeight() / 2) {
				int step = (int) Math.signum(scrollingOffset);
				setCurrentItem(currentItem - step);
				scrollingOffset -= step * itemHeight();
			}
			// 松手后滚回当前项的位置
			ValueAnimator settle = ValueAnimator.ofFloat(scrollingOffset, 0);
			settle.setInterpolator(interpolator);
			settle.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					scrollingOffset = (Float) animation.getAnimatedValue();
					invalidate();
				}
			});
			settle.start();
			// Kept so the next ACTION_DOWN can cancel it.
			settleAnimator = settle;
			return true;
		}
		return super.onTouchEvent(event);
	}
}
