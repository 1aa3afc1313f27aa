/*
 * Lists sheets that have been uploaded, with an optional highlighted row, a print action and a
 * detail action on each row. Both actions read the sheet from the tapped view's tag, which getView
 * resets on every bind. Both pass TableName along, so a name set through SetTableName applies to
 * clicks made after it. The print action opens the printer dialog with a one-sheet list and print
 * parameters. The detail action opens the order detail screen with the sheet ID, the code and the
 * host context's class name. delSelectItem deletes the highlighted sheet from both the database
 * and the list.
 */
package com.mibemex.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mibemex.common.Common;
import com.mibemex.db.DBCommon;
import com.mibemex.util.ExSheet;
import com.mibemex.util.PrintParam;
import com.cyvera.android.Dialog_PrinterActivity;
import com.cyvera.android.OrderDetailActivity;
import com.cyvera.daogoutong.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UplodaedOrderAdapter extends BaseAdapter {
	List<ExSheet> newsItems;
	Context mycontext;
	LayoutInflater lafinf;
	private int selectItem = -1;
    /**
     * Defaults to "ExItems" and is read when a click happens, not when the row is built.
     */
    String TableName = "ExItems";
	public UplodaedOrderAdapter(List<ExSheet> newsitems, Context context) {
		this.newsItems = newsitems;
		this.lafinf = LayoutInflater.from(context);
		this.mycontext = context;
	}
	public void SetTableName(String name)
	{
		this.TableName = name;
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
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (view == null) {
			viewHolder = new ViewHolder();
			view = lafinf.inflate(R.layout.order_uploaded_item, null);
			viewHolder.txt06 = (TextView) view
					.findViewById(R.id.ordermain_uploaded_item_tv_ordeCode);
			
			viewHolder.txt01 = (TextView) view
					.findViewById(R.id.ordermain_uploaded_item_tv_totmoney);
			viewHolder.txt02 = (TextView) view
					.findViewById(R.id.ordermain_uploaded_item_tv_totamount);
			viewHolder.txt03 = (TextView) view
					.findViewById(R.id.ordermain_uploaded_item_tv_Customername);
			viewHolder.txt04 = (TextView) view
					.findViewById(R.id.ordermain_uploaded_item_iv_Customeraddress);
			viewHolder.txt05 = (TextView) view
					.findViewById(R.id.ordermain_uploaded_item_tv_orderdate);
			viewHolder.txt07 = (TextView) view.
					findViewById(R.id.ordermain_uploaded_item_tv_print);
			viewHolder.txt08 = (TextView) view.
					findViewById(R.id.ordermain_uploaded_item_tv_view);
			viewHolder.txt09 = (TextView) view.
					findViewById(R.id.ordermain_uploaded_item_thd);
			// The tag is set again on every bind below; this first tag only covers the row at
			// creation.
			viewHolder.txt08.setTag(newsItems.get(position));
			viewHolder.txt07
			.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					List<ExSheet> lisExSheets = new ArrayList<ExSheet>();
					Intent PrintIntent = new Intent(mycontext, Dialog_PrinterActivity.class);
					PrintParam mParam = Common.get_OrderReturnPrintParam(1);
					PrintIntent.putExtra("PARAMS", mParam);
					PrintIntent.putExtra("TableName", TableName);
					lisExSheets.add((ExSheet) v.getTag());
					// The dialog receives a list holding just the tapped sheet, cast to
					// Serializable for the extra.
					PrintIntent.putExtra("SHEET", (Serializable) lisExSheets);
					mycontext.startActivity(PrintIntent);
				}
			});
			
			viewHolder.txt08
			.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent Order_DetaildAct =  new Intent();
					Order_DetaildAct.putExtra("SheetID",((ExSheet)v.getTag()).getSheetID());
					Order_DetaildAct.putExtra("SheetCode", ((ExSheet)v.getTag()).getSheetCode());
					// The receiving screen gets the fully qualified class name of the context that
					// hosts this adapter.
					Order_DetaildAct.putExtra("SheetType",mycontext.getClass().getName());
					Order_DetaildAct.putExtra("TableName", TableName);
					Order_DetaildAct.setClass(mycontext, OrderDetailActivity.class);
					mycontext.startActivity(Order_DetaildAct);
				}
			});

		view.setTag(viewHolder);

	} else {
		viewHolder = (ViewHolder) view.getTag();
	}

		// Only the row whose position equals selectItem gets the highlight color; the initial -1
		// highlights none.
		if (selectItem == position)
			view.setBackgroundResource(com.framelibrary.R.color.salary_table_bg2);
		else
			view.setBackgroundResource(com.framelibrary.R.color.order_item_bg);
		ExSheet mItemExsheet = (ExSheet) getItem(position);
		viewHolder.txt06.setText(mItemExsheet.getSheetCode());
		viewHolder.txt01.setText(mItemExsheet.getPTAmo());
		viewHolder.txt02.setText(mItemExsheet.getQua());
		viewHolder.txt03.setText(mItemExsheet.getCustomerName());
		viewHolder.txt04.setText(mItemExsheet.getAddress());
		viewHolder.txt05.setText(mItemExsheet.getSheetDate());
		viewHolder.txt07.setTag(mItemExsheet);
		viewHolder.txt08.setTag(mItemExsheet);
		// Hidden when the acc mode is the string "0", shown for any other value.
		viewHolder.txt09.setVisibility(mItemExsheet.getSheetAccMode().equals("0")?View.GONE:View.VISIBLE);
		return view;

	}

	public void addNewsItem(ExSheet newsitem) {
		this.newsItems.add(newsitem);
	}

	public void setSelectItem(int selectItem) {
		this.selectItem = selectItem;
	}

	/**
	 * selectItem must be a valid index set through setSelectItem. The row is removed and the list
	 * refreshed only when the database delete reports success, and the return value tells the
	 * caller which case happened.
	 */
	public boolean delSelectItem() {
		if (DBCommon.delExSheetExItemBySheetID(mycontext,
				newsItems.get(selectItem).getSheetID())) {
			newsItems.remove(newsItems.get(selectItem));
			notifyDataSetChanged();
			return true;
		} else {
			return false;
		}

	}
}
