/*
 * Shows submitted return sheets as read-only rows with a print action and a preview action, but no
 * checkbox. getView inflates a row only for a missing recycled view and attaches the two click
 * listeners then. On every call it rebinds the text and re-tags both buttons with the current
 * sheet, so the listeners always act on the sheet the row now shows. The item list is the caller's
 * own list, and addNewsItem appends to it directly.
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
import com.mibemex.util.Customer;
import com.mibemex.util.ExSheet;
import com.mibemex.util.PrintParam;
import com.cyvera.android.Dialog_PrinterActivity;
import com.cyvera.android.Order_PreviewActivity;
import com.cyvera.daogoutong.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SalReturn_Sub_Adapter extends BaseAdapter{

	/**
	 * The caller's list, held by reference rather than copied.
	 */
	List<ExSheet> newsItems;
	LayoutInflater lafinf;
	private int selectItem = -1;
	private List<ExSheet> checkedItem;	//存储被选中的项
	Context mycontext;

	public SalReturn_Sub_Adapter(List<ExSheet> newsitems, Context context)
	{
		newsItems = newsitems;
		lafinf = LayoutInflater.from(context);
		checkedItem = new ArrayList<ExSheet>();
		mycontext = context;
	}
	
	@Override
	public int getCount()
	{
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
		
		ViewHolder viewHolder;
		if(view==null)
		{
			viewHolder = new ViewHolder();
			view = lafinf.inflate(R.layout.salesreturn_sub_item, null);
			
			viewHolder.txt06 = (TextView)view.findViewById(R.id.salreturn_uploaded_item_tv_orderCode);
			viewHolder.txt01 = (TextView)view.findViewById(R.id.salreturn_uploaded_item_tv_totmoney);
			viewHolder.txt02 = (TextView)view.findViewById(R.id.salreturn_uploaded_item_tv_totamount);
			viewHolder.txt03 = (TextView)view.findViewById(R.id.salreturn_uploaded_item_tv_Customername);
			viewHolder.txt04 = (TextView)view.findViewById(R.id.salreturn_uploaded_item_iv_Customeraddress);
			viewHolder.txt05 = (TextView)view.findViewById(R.id.salreturn_uploaded_item_tv_orderdate);
			
			viewHolder.txt07 = (TextView)view.findViewById(R.id.salreturn_uploaded_item_tv_print);
			viewHolder.txt08 = (TextView)view.findViewById(R.id.salreturn_uploaded_item_tv_view);
			// Printing sends a one-item list holding only this row's sheet, with print parameters
			// fetched with argument 0.
			viewHolder.txt07.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					List<ExSheet> lisExSheets=new ArrayList<ExSheet>();
					Intent PrintIntent =new Intent(mycontext, Dialog_PrinterActivity.class);
					PrintParam mParam =Common.get_OrderReturnPrintParam(0);
					lisExSheets.add((ExSheet) v.getTag());
					PrintIntent.putExtra("SHEET", (Serializable) lisExSheets);	
					PrintIntent.putExtra("PARAMS", mParam);	
					mycontext.startActivity(PrintIntent);
				}
			});
			// Reads the sheet from the tag at click time, because the row may have been recycled
			// to another sheet since the listener was installed.
			viewHolder.txt08.setOnClickListener(new View.OnClickListener() { 
				
				@Override
				public void onClick(View v) {
					Intent Salreturn_MendAct =new Intent();
					ExSheet tmpExSheet=(ExSheet) v.getTag();
					Salreturn_MendAct.putExtra("ExSheet",tmpExSheet);
					Salreturn_MendAct.setClass(mycontext, Order_PreviewActivity.class);
					// The Customer passed to the preview is rebuilt from the sheet's customer ID,
					// address and name.
					Customer Scustomer=new Customer();
					Scustomer.set_CustomerID(tmpExSheet.getCustomerID());
					Scustomer.set_Address(tmpExSheet.getAddress());
					Scustomer.set_CustomerName(tmpExSheet.getCustomerName());
					Salreturn_MendAct.putExtra("CUSTOMER", Scustomer);
					Salreturn_MendAct.putExtra("ActionType", "SalReturn_NotSub");
					mycontext.startActivity(Salreturn_MendAct);
				}
			});
			view.setTag(viewHolder);
		}
		else{
			viewHolder = (ViewHolder)view.getTag();
		}
		
		// Fields are set on every call so a reused view shows nothing left over from its previous
		// sheet.
		ExSheet mItemExsheet = (ExSheet)getItem(position);  
		viewHolder.txt06.setText(newsItems.get(position).getSheetCode());
		viewHolder.txt01.setText(newsItems.get(position).getPTAmo());
		viewHolder.txt02.setText(newsItems.get(position).getQua());
		viewHolder.txt03.setText(newsItems.get(position).getCustomerName());
		viewHolder.txt04.setText(newsItems.get(position).getAddress());
		viewHolder.txt05.setText(newsItems.get(position).getSheetDate());
		
		// Retagging on each bind is what keeps the print and preview buttons pointed at the
		// current position.
		viewHolder.txt07.setTag(mItemExsheet); 
		viewHolder.txt08.setTag(mItemExsheet);
		return view;
	}
	
	/**
	 * Does not call notifyDataSetChanged; the caller must do so to refresh the list.
	 */
	public void addNewsItem(ExSheet newsitem)
	{
		newsItems.add(newsitem);
	}
	
	public void setSelectItem(int selectItem)
	{
		this.selectItem=selectItem;
	}

	public List<ExSheet> GetCheckedList() {
		return checkedItem;
	}

}
