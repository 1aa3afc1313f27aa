// Stand-in for jdsjlzx's LRecyclerViewAdapter, which no registry here serves: wraps an adapter, puts header views
// above its rows and reports row clicks with the inner adapter's position.
package com.github.jdsjlzx.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.github.jdsjlzx.interfaces.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class LRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private static final int TYPE_HEADER = -1000;
	private final RecyclerView.Adapter mInner;
	private final List<View> mHeaders = new ArrayList<View>();
	private OnItemClickListener mOnItemClickListener;

	public LRecyclerViewAdapter(RecyclerView.Adapter innerAdapter) {
		mInner = innerAdapter;
		mInner.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
			@Override
			public void onChanged() {
				notifyDataSetChanged();
			}

			@Override
			public void onItemRangeChanged(int positionStart, int itemCount) {
				notifyItemRangeChanged(positionStart + mHeaders.size(), itemCount);
			}
		});
	}

	public RecyclerView.Adapter getInnerAdapter() {
		return mInner;
	}

	public void addHeaderView(View view) {
		mHeaders.add(view);
		notifyDataSetChanged();
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		mOnItemClickListener = listener;
	}

	@Override
	public int getItemCount() {
		// Only headers and inner rows are counted. The library's adapter also holds footer views
		// and a refresh-header row, and neither exists here, so inner row i sits at i plus the
		// header count.
		return mHeaders.size() + mInner.getItemCount();
	}

	@Override
	public int getItemViewType(int position) {
		return position < mHeaders.size() ? TYPE_HEADER - position : mInner.getItemViewType(position - mHeaders.size());
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		if (viewType <= TYPE_HEADER && TYPE_HEADER - viewType < mHeaders.size()) {
			View header = mHeaders.get(TYPE_HEADER - viewType);
			if (header.getParent() != null)
				((ViewGroup) header.getParent()).removeView(header);
			return new RecyclerView.ViewHolder(header) {
			};
		}
		return mInner.onCreateViewHolder(parent, viewType);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		final int inner = position - mHeaders.size();
		if (inner < 0)
			return;
		mInner.onBindViewHolder(holder, inner);
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mOnItemClickListener != null)
					mOnItemClickListener.onItemClick(v, inner);
			}
		});
	}
}
