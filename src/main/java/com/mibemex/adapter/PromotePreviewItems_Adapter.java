/*
 * Builds the preview rows for a promotion's goods. Each PromoteItems row shows a running number,
 * goods name, old and new price, a quantity and two limit values. Rows are recycled through a
 * ViewHolder stored in the view's tag. The position set with setSelectItem uses a drawable
 * background, while other rows use a plain color. getListExItems exposes the same list the adapter
 * displays.
 */
package com.mibemex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mibemex.common.Common;
import com.mibemex.util.PromoteItems;
import com.cyvera.daogoutong.R;

import java.util.List;

public class PromotePreviewItems_Adapter extends BaseAdapter {

	/**
	 * Starts at -1, which no position equals, so no row starts highlighted.
	 */
	private int selectItem = -1;
	List<PromoteItems> newsItems;
	LayoutInflater lafinf;

	public PromotePreviewItems_Adapter(List<PromoteItems> newsitems, Context context) {
		newsItems = newsitems;
		lafinf = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return newsItems.size();
	}

	@Override
	public Object getItem(int position) {
		return newsItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = lafinf.inflate(R.layout.promote_preview_list_item, null);
			viewHolder.txt01 = (TextView) convertView.findViewById(R.id.textView2);
			viewHolder.txt02 = (TextView) convertView.findViewById(R.id.textView3);
			viewHolder.txt03 = (TextView) convertView.findViewById(R.id.textView4);
			viewHolder.txt04 = (TextView) convertView.findViewById(R.id.textView5);
			viewHolder.txt06 = (TextView) convertView.findViewById(R.id.textView6);
			viewHolder.txt07 = (TextView) convertView.findViewById(R.id.textView7);
			viewHolder.txt05 = (TextView) convertView.findViewById(R.id.textView1);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		if (this.selectItem == position) {
			convertView.setBackgroundResource(R.drawable.goodslistitemcolor_two);
		} else {
			convertView.setBackgroundResource(com.framelibrary.R.color.order_preview_default_bg);
		}

		// Numbering is 1-based: position 0 shows "1", and position 4 shows "5".
		int NoPo = position + 1;
		viewHolder.txt05.setText(String.valueOf(NoPo));
		viewHolder.txt01.setText(newsItems.get(position).getGdsName());
		viewHolder.txt02.setText(newsItems.get(position).getOldPrice());
		viewHolder.txt03.setText(newsItems.get(position).getNewPrice());

		// When Common.IS_NullOREmpty reports the quantity as missing, "0" is shown instead of a
		// blank; otherwise the stored text is used as is.
		viewHolder.txt04.setText(Common.IS_NullOREmpty(newsItems.get(position).getZQua()) ? "0" : newsItems.get(position).getZQua());

		viewHolder.txt06.setText(newsItems.get(position).getAntiMaxQua());
		viewHolder.txt07.setText(newsItems.get(position).getAntiPeriodMaxSaleAmo());
		return convertView;
	}

	public void addNewsItem(PromoteItems newsitem) {
		this.newsItems.add(newsitem);
	}

	public List<PromoteItems> getListExItems() {
		// Returns the shared list itself, so edits made through it change what the adapter shows
		// on the next refresh.
		return this.newsItems;
	}

	public void setSelectItem(int selectItem) {
		this.selectItem = selectItem;
	}
}
