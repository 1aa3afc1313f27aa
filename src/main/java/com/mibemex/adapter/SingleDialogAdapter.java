/*
 * Single-choice list adapter for StockFlowsEx entries: each row shows the entry's name beside a
 * radio-style image. The checked drawable appears only on the row whose position was passed to
 * setSelectItem.
 */
package com.mibemex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mibemex.util.StockFlowsEx;
import com.cyvera.daogoutong.R;

import java.util.List;

public class SingleDialogAdapter extends BaseAdapter {
	List<StockFlowsEx> newsItems;
	LayoutInflater lafinf;
	/**
	 * -1 matches no position, so every row shows the unchecked image until setSelectItem is
	 * called.
	 */
	private int selectItem = -1;// 选中的位置
	Context mycontext;

	public SingleDialogAdapter(List<StockFlowsEx> newsitems, Context context) {
		// Held by reference, so addNewsItem changes the caller's list.
		newsItems = newsitems;
		lafinf = LayoutInflater.from(context);

		mycontext = context;
	}

	public int getCount() {
		return newsItems.size();
	}

	public Object getItem(int position) {
		return newsItems.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		final ViewHolder viewHolder;
		if (view == null) {
			viewHolder = new ViewHolder();
			view = lafinf.inflate(R.layout.sigle_select_dialog_item, null);
			viewHolder.img01 = (ImageView) view.findViewById(R.id.type_image);
			viewHolder.txt01 = (TextView) view.findViewById(R.id.dialog_item_content);

			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}

		viewHolder.txt01.setText(newsItems.get(position).getStockFlowsName());
		// The image is set in both branches because recycled rows keep their previous drawable.
		if (position == selectItem) {
			viewHolder.img01.setBackgroundDrawable(mycontext.getResources().getDrawable(R.drawable.radiobutton_1));
		} else {
			viewHolder.img01.setBackgroundDrawable(mycontext.getResources().getDrawable(R.drawable.radiobutton));
		}

		return view;
	}

	public void addNewsItem(StockFlowsEx newsitem) {
		newsItems.add(newsitem);
	}

	/**
	 * Only stores the position; the list redraws when the caller notifies the adapter.
	 */
	public void setSelectItem(int selectItem) {
		this.selectItem = selectItem;
	}

}
