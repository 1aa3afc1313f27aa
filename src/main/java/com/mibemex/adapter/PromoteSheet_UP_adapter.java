/*
 * Lists promotion sheets, one row per PromoteSheet, showing its code, two limit values, customer,
 * address, sheet date and promotion period. Tapping the view label in a row opens
 * Promote_PreviewActivity with that sheet and a Customer built from the sheet's address, name and
 * customer ID. The label's click listener is attached once per inflated row. It finds its sheet
 * through the position stored in the label's tag on every getView, so a recycled row opens the
 * sheet it currently shows.
 */
package com.mibemex.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mibemex.util.Customer;
import com.mibemex.util.PromoteSheet;
import com.cyvera.android.Promote_PreviewActivity;
import com.cyvera.daogoutong.R;

import java.util.ArrayList;
import java.util.List;

public class PromoteSheet_UP_adapter extends BaseAdapter {

	private int selectItem = -1;
	List<PromoteSheet> newsItems;
	LayoutInflater lafinf;
	private String CurContextName;
	private List<PromoteSheet> checkedItem;

	Context mycontext;

	@SuppressWarnings("static-access")
	public PromoteSheet_UP_adapter(List<PromoteSheet> newsitems,
			Context context) {
		this.newsItems = newsitems;
		this.lafinf = LayoutInflater.from(context);
		checkedItem = new ArrayList<PromoteSheet>();
		mycontext = context;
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
			// The click handler below reads the sheet for the position currently bound to the row.

			viewHolder = new ViewHolder();
			convertView = lafinf.inflate(R.layout.promote_up_item, null);

			viewHolder.txt06 = (TextView) convertView
					.findViewById(R.id.promote_unuploaded_item_tv_orderCode);
			viewHolder.txt01 = (TextView) convertView
					.findViewById(R.id.promote_unuploaded_item_tv_totmoney);
			viewHolder.txt02 = (TextView) convertView
					.findViewById(R.id.promote_unuploaded_item_tv_totamount);
			viewHolder.txt03 = (TextView) convertView
					.findViewById(R.id.promote_unuploaded_item_tv_Customername);
			viewHolder.txt04 = (TextView) convertView
					.findViewById(R.id.promote_unuploaded_item_iv_Customeraddress);
			viewHolder.txt05 = (TextView) convertView
					.findViewById(R.id.promote_unuploaded_item_tv_orderdate);
			viewHolder.txt09 = (TextView) convertView
					.findViewById(R.id.promote_unuploaded_item_tv_Begin);
			viewHolder.txt10 = (TextView) convertView
					.findViewById(R.id.promote_unuploaded_item_tv_End);
			viewHolder.txt07 = (TextView) convertView
					.findViewById(R.id.promote_unuploaded_item_tv_print);
			viewHolder.txt08 = (TextView) convertView
					.findViewById(R.id.promote_unuploaded_item_tv_view);

			viewHolder.txt08.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The tag holds the boxed Integer position, and getItem looks that position up
					// in newsItems at click time, not at bind time.
					final PromoteSheet ItemProsheet = (PromoteSheet) getItem((Integer) v.getTag());
					Intent preIntent = new Intent(mycontext,
							Promote_PreviewActivity.class);
					// Only the address, name and customer ID are copied from the sheet into the
					// Customer passed as "CUSTOMER".
					Customer mcustomer = new Customer();
					mcustomer.set_Address(ItemProsheet.getAddress());
					mcustomer.set_CustomerName(ItemProsheet.getCustomerName());
					mcustomer.set_CustomerID(ItemProsheet.getCustomerID());

					// Both objects go in through putExtra overloads, so PromoteSheet and Customer
					// must be Serializable or Parcelable for these calls to compile.
					preIntent
							.putExtra("ProSheet", ItemProsheet);
					preIntent.putExtra("CUSTOMER", mcustomer);
					mycontext.startActivity(preIntent);
				}
			});

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// The tag must be reset on every bind, not only at inflation, because a recycled row keeps
		// the tag of the position it showed before.
		viewHolder.txt08.setTag(position);
		viewHolder.txt06.setText(newsItems.get(position).getSheetCode());
		viewHolder.txt01.setText(newsItems.get(position).getAntiMaxQua());
		viewHolder.txt02.setText(newsItems.get(position).getAntiMaxSaleAmo());
		viewHolder.txt03.setText(newsItems.get(position).getCustomerName());
		viewHolder.txt04.setText(newsItems.get(position).getAddress());
		viewHolder.txt05.setText(newsItems.get(position).getSheetDate());
		// Begin and end dates get fixed start and end labels; a null date appears as the text
		// "null" through string concatenation.
		viewHolder.txt09.setText("开始："
				+ newsItems.get(position).getPromoteDateBegin());
		viewHolder.txt10.setText("结束："
				+ newsItems.get(position).getPromoteDateEnd());

		return convertView;
	}

	public void addNewsItem(PromoteSheet newsitem) {
		this.newsItems.add(newsitem);
	}

	public void setSelectItem(int selectItem) {
		this.selectItem = selectItem;
	}

	public List<PromoteSheet> GetCheckedList() {
		return this.checkedItem;
	}
}
