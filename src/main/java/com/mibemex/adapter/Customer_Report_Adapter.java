/*
 * Same scrolling rows as Customer_ExpItem_Adapter. Only the column contents differ: amount in the
 * fifth column and goods code in the sixth.
 */
package com.mibemex.adapter;

import android.content.Context;
import android.widget.RelativeLayout;

import com.mibemex.util.CustomerExpItem;

import java.util.List;

/**
 * One customer's sales per goods: number, goods, packs, quantity, amount, code, remark.
 */
public class Customer_Report_Adapter extends Customer_ExpItem_Adapter {

	public Customer_Report_Adapter(Context context, RelativeLayout Head, List<CustomerExpItem> ItemArry) {
		super(context, Head, ItemArry);
	}

	/**
	 * Columns must match the caller's header for this report.
	 */
	@Override
	protected void bind(ViewHolder holder, CustomerExpItem item) {
		holder.txt02.setText(item.get_GdsName());
		holder.txt03.setText(item.get_ZQua());
		holder.txt04.setText(item.get_Qua());
		holder.txt05.setText(item.get_PtAmo());
		holder.txt06.setText(item.get_GdsCode());
		holder.txt07.setText(item.get_ReMark());
	}
}
