/*
 * Feeds the same customer row layout as Visit_InnerAdapter from a list of CustomerCallView
 * records, but turns the stored status into one of two fixed labels instead of showing it raw.
 * Rows are inflated once and their text views cached in a ViewHolder kept as the view tag, so
 * recycled views skip the lookups. selectItem picks the one position drawn with the selected
 * background. The list from the constructor is held by reference, so addNewsItem adds to the
 * caller's list.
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

public class Visit_OutAdapter extends BaseAdapter {
	LayoutInflater lafinf;
	List<CustomerCallView> customerVisList;
	Context ownContext;

	/**
	 * -1 matches no position, so nothing is highlighted until setSelectItem sets an index.
	 */
	private int selectItem = -1;

	public Visit_OutAdapter(Context context, List<CustomerCallView> cusvisitlist) {
		customerVisList = cusvisitlist;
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();

			convertView = lafinf.inflate(R.layout.list_item_custview, null);
			holder.txt01 = (TextView) convertView.findViewById(R.id.visitmain_cust_code);
			holder.txt02 = (TextView) convertView.findViewById(R.id.visitmain_cust_name);
			holder.txt03 = (TextView) convertView.findViewById(R.id.visitmain_cust_class);
			holder.txt05 = (TextView) convertView.findViewById(R.id.visitmain_cust_status);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Both colours are set explicitly since a recycled view may still show the selection from
		// its previous position.
		if (selectItem == position) {

			convertView.setBackgroundResource(com.framelibrary.R.color.goods_list_item_sel_bg);

		} else {

			convertView.setBackgroundResource(com.framelibrary.R.color.defaultbg_blue);
		}

		holder.txt01.setText(customerVisList.get(position).get_CustomerCode());
		holder.txt02.setText(customerVisList.get(position).get_CustomerName());
		holder.txt03.setText(customerVisList.get(position).get_ID());
		holder.txt03.setText(customerVisList.get(position).get_Address());

		String mstatus = customerVisList.get(position).get_Status();

		// Status "0" or "1" gives the not-visited label 未访; any other value, for example "2",
		// gives the visited label 已访. The test is exact string equality, so "01" or " 1" also
		// count as visited.
		if (mstatus.equals("0") || mstatus.equals("1")) {

			holder.txt05.setText("未访");

		} else {

			holder.txt05.setText("已访");
		}

		return convertView;
	}

	public void addNewsItem(CustomerCallView newsitem) {

		customerVisList.add(newsitem);
	}

	/**
	 * Stores the index only; rows pick up the new background the next time getView draws them.
	 */
	public void setSelectItem(int SelectItem) {
		this.selectItem = SelectItem;
	}

	/**
	 * Gives 0 for a null list, otherwise the list size.
	 */
	public int getItemsCount() {

		int count = 0;
		if (customerVisList == null)
			count = 0;
		else
			count = customerVisList.size();
		return count;

	}

}
