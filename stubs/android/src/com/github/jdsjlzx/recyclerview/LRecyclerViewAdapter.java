// PLACEHOLDER owned by s8
package com.github.jdsjlzx.recyclerview;

import android.support.v7.widget.RecyclerView;

public class LRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	public LRecyclerViewAdapter(RecyclerView.Adapter innerAdapter) {
	}
}
