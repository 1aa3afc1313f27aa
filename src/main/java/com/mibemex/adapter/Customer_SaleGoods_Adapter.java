/*
 * Same scrolling rows as Customer_ExpItem_Adapter, filled with size, price, goods code and bar
 * code.
 */
package com.mibemex.adapter;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.mibemex.util.CustomerExpItem;

import java.util.List;

/**
 * One customer's goods prices: number, goods, size, price, code, bar code.
 */
public class Customer_SaleGoods_Adapter extends Customer_ExpItem_Adapter {

	public Customer_SaleGoods_Adapter(Context context, RelativeLayout Head, List<CustomerExpItem> ItemArry) {
		super(context, Head, ItemArry);
	}

	@Override
	protected void bind(ViewHolder holder, CustomerExpItem item) {
		holder.txt02.setText(item.get_GdsName());
		holder.txt03.setText(item.get_Ref());
		holder.txt04.setText(item.get_Price());
		holder.txt05.setText(item.get_GdsCode());
		holder.txt06.setText(item.get_BarCode());
		// Hidden on every bind, so recycled rows stay consistent. Together with the base class
		// hiding the eighth column, six columns show.
		holder.txt07.setVisibility(View.GONE);
	}
}
