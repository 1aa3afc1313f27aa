// Stand-in for the support library's RecyclerView (android.support.v7.widget), which no registry here serves.
// A vertical LinearLayout that creates and binds one view holder per item, rebuilds its rows on every change and
// scrolls its rows when dragged.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends LinearLayout {
	private Adapter mAdapter;
	private float mLastY;

	public RecyclerView(Context context) {
		this(context, null);
	}

	public RecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		if (e.getAction() == MotionEvent.ACTION_DOWN)
			mLastY = e.getY();
		return e.getAction() == MotionEvent.ACTION_MOVE
				&& Math.abs(e.getY() - mLastY) > ViewConfiguration.get(getContext()).getScaledTouchSlop();
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		if (e.getAction() == MotionEvent.ACTION_MOVE && getChildCount() > 0) {
			int end = getChildAt(getChildCount() - 1).getBottom() - getHeight();
			scrollTo(0, Math.max(0, Math.min(end, getScrollY() + (int) (mLastY - e.getY()))));
		}
		mLastY = e.getY();
		return true;
	}

	public void setAdapter(Adapter adapter) {
		mAdapter = adapter;
		adapter.registerAdapterDataObserver(new AdapterDataObserver() {
			@Override
			public void onChanged() {
				if (mAdapter == adapter)
					bindRows();
			}
		});
		bindRows();
	}

	public Adapter getAdapter() {
		return mAdapter;
	}

	public void setLayoutManager(LayoutManager layout) {
	}

	public void addItemDecoration(ItemDecoration decor) {
	}

	@SuppressWarnings("unchecked")
	private void bindRows() {
		removeAllViews();
		for (int i = 0; i < mAdapter.getItemCount(); i++) {
			ViewHolder holder = mAdapter.onCreateViewHolder(this, mAdapter.getItemViewType(i));
			mAdapter.onBindViewHolder(holder, i);
			addView(holder.itemView);
		}
	}

	public abstract static class ViewHolder {
		public final View itemView;

		public ViewHolder(View itemView) {
			this.itemView = itemView;
		}
	}

	public abstract static class AdapterDataObserver {
		public void onChanged() {
		}
	}

	public abstract static class Adapter<VH extends ViewHolder> {
		private final List<AdapterDataObserver> mObservers = new ArrayList<AdapterDataObserver>();

		public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

		public abstract void onBindViewHolder(VH holder, int position);

		public abstract int getItemCount();

		public int getItemViewType(int position) {
			return 0;
		}

		public void registerAdapterDataObserver(AdapterDataObserver observer) {
			mObservers.add(observer);
		}

		public final void notifyDataSetChanged() {
			for (AdapterDataObserver o : new ArrayList<AdapterDataObserver>(mObservers))
				o.onChanged();
		}

		public final void notifyItemChanged(int position) {
			notifyDataSetChanged();
		}
	}

	public abstract static class LayoutManager {
	}

	public abstract static class ItemDecoration {
	}
}
