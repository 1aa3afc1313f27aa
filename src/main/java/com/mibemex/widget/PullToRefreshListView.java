// PLACEHOLDER owned by s12
package com.mibemex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class PullToRefreshListView extends ListView {
	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {}

	public void onRefreshComplete() {}

	public interface OnRefreshListener {
		void onRefresh();
	}
}
