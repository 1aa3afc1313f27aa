// Stand-in for jdsjlzx's LRecyclerView, which no registry here serves: the support library's RecyclerView without pull-to-refresh or load-more.
package com.github.jdsjlzx.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class LRecyclerView extends RecyclerView {
	public LRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setLoadMoreEnabled(boolean enabled) {
	}

	public void setPullRefreshEnabled(boolean enabled) {
	}
}
