/*
 * Shows customers in a list, one row each with name, ID and code. A view handed back by the list
 * is reused, but its three text views are looked up again on every bind because no holder is
 * cached.
 */
package com.mibemex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mibemex.util.Customer;
import com.cyvera.daogoutong.R;

import java.util.List;

public class Customer_Call_adpter extends BaseAdapter {
	/**
	 * Held by reference, so addNewsItem appends to the caller's list and getCount follows it.
	 */
	List<Customer> newsItems;
	LayoutInflater lif;

	public Customer_Call_adpter(List<Customer> newsitems,Context con) {
		newsItems = newsitems;
		lif = LayoutInflater.from(con);
		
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
	public View getView(int position, View contentView, ViewGroup viewgroup) {

		final View vi;
		
		if (contentView == null) {
			vi = lif.inflate(R.layout.list_item_customer_callplan, null);			
		} else {
			vi = contentView;
		}
		
		TextView tvCusName = (TextView) vi.findViewById(R.id.Customer_Name);
		tvCusName.setText(newsItems.get(position).get_CustomerName());
		
    	TextView tvCusID = (TextView) vi.findViewById(R.id.Customer_ID);
    	tvCusID.setText(newsItems.get(position).get_CustomerID());
    	
    	TextView tvCusCode = (TextView) vi.findViewById(R.id.Customer_Code);
    	tvCusCode.setText(newsItems.get(position).get_CustomerCode());
    	
		return vi;
	}

	/**
	 * Only appends; the caller must call notifyDataSetChanged before the new row appears.
	 */
	public void addNewsItem(Customer newsitem) {
		newsItems.add(newsitem);
	}

}
