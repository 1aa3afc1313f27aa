/*
 * Backs a list of planned customer visits: getView turns each CustomerCallView into a row showing
 * its plan date, customer name, address and status, reusing recycled rows through a ViewHolder
 * stored in the row's tag. setSelectItem records one highlighted position that getView paints with
 * a different background. The adapter keeps the caller's list rather than a copy, so addNewsItem
 * changes that list too, and the list view only redraws after notifyDataSetChanged.
 */
package com.mibemex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mibemex.util.CustomerCallView;
import com.cyvera.daogoutong.R;

import java.util.List;

public class Plan_Current_Adapter extends BaseAdapter {

	/**
	 * -1 matches no position, so no row is highlighted until setSelectItem is called.
	 */
	private int selectItem = -1;
	List<CustomerCallView> customerVisList;
	Context ownContext;
	LayoutInflater lafinf;

	public Plan_Current_Adapter(Context context,

								List<CustomerCallView> cusvisitlist) {
		this.customerVisList = cusvisitlist;
		ownContext = context;
		lafinf = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return customerVisList.size();
	}

	@Override
	public Object getItem(int position) {
		return customerVisList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so an item's id changes when items before it are added or
		// removed.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = lafinf.inflate(R.layout.list_item_custview, null);
			viewHolder.txt01 = (TextView) convertView
					.findViewById(R.id.visitmain_cust_code);
			viewHolder.txt02 = (TextView) convertView
					.findViewById(R.id.visitmain_cust_name);
			viewHolder.txt03 = (TextView) convertView
					.findViewById(R.id.visitmain_cust_class);
			viewHolder.txt05 = (TextView) convertView
					.findViewById(R.id.visitmain_cust_status);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Both branches set the background because a recycled row may still carry the highlight of
		// the item it showed before.
		if (this.selectItem == position) {
			convertView
					.setBackgroundResource(com.framelibrary.R.color.goods_list_item_sel_bg);
		} else {
			convertView
					.setBackgroundResource(com.framelibrary.R.color.defaultbg_blue);
		}

		viewHolder.txt01.setText(customerVisList.get(position).get_PlanDate());
		viewHolder.txt02.setText(customerVisList.get(position)
				.get_CustomerName());
		viewHolder.txt03.setText(customerVisList.get(position).get_ID());
		viewHolder.txt03
				.setText(customerVisList.get(position).get_Address());
		viewHolder.txt05
				.setText(customerVisList.get(position).get_Status());

		return convertView;
	}

	public void addNewsItem(CustomerCallView newsitem) {
		this.customerVisList.add(newsitem);
	}

	public void setSelectItem(int selectItem) {
		this.selectItem = selectItem;
	}

	@SuppressWarnings("null")
	public int getItemsCount() {
		if (this.customerVisList != null) {
			// Unlike getCount, this returns 0 instead of failing when the list is null.
			return this.customerVisList.size();
		} else {
			return 0;
		}
	}


}
