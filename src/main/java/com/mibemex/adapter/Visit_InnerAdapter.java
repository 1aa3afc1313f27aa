/*
 * Supplies customer-visit rows to a list widget from a list of CustomerCallView records, filling
 * code, name, address and status text views in each row. A row is inflated once, its text views
 * cached in a ViewHolder set as the view tag, and the holder is reused when the list recycles that
 * view. The selected position in selectItem decides which of two background colours a row gets.
 * The list passed to the constructor is stored by reference, so addNewsItem changes the caller's
 * list and therefore what getCount returns.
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

public class Visit_InnerAdapter extends BaseAdapter {

	LayoutInflater lafinf;
	List<CustomerCallView> customerVisList;
	Context ownContext;
	private int selectItem = -1;

	public Visit_InnerAdapter(Context context, List<CustomerCallView> cusvisitlist) {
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

		// The background is reset in both cases because a recycled view may keep the selected
		// colour from another position.
		if (selectItem == position) {

			convertView.setBackgroundResource(com.framelibrary.R.color.goods_list_item_sel_bg);

		} else {

			convertView.setBackgroundResource(com.framelibrary.R.color.defaultbg_blue);
		}
		
		holder.txt01.setText(customerVisList.get(position).get_CustomerCode());
		holder.txt02.setText(customerVisList.get(position).get_CustomerName());
		holder.txt03.setText(customerVisList.get(position).get_ID());
		holder.txt03.setText(customerVisList.get(position).get_Address());
		// Status is shown exactly as stored, unlike the mapped labels in Visit_OutAdapter.
		holder.txt05.setText(customerVisList.get(position).get_Status());

		return convertView;
	}

	public void addNewsItem(CustomerCallView newsitem) {
		customerVisList.add(newsitem);
	}

	/**
	 * The initial -1 highlights nothing; a new index takes effect only when getView next runs for
	 * the rows involved.
	 */
	public void setSelectItem(int SelectItem) {
		this.selectItem = SelectItem;
	}

	/**
	 * Returns 0 when the list is null; otherwise the list size, the same value getCount gives.
	 */
	public int getItemsCount() {
		int count = 0;
		if (customerVisList == null) {
			count = 0;
		} else {
			count = customerVisList.size();
		}
		return count;
	}
}
