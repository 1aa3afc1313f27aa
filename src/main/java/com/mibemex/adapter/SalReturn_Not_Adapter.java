/*
 * Shows not-yet-submitted return sheets as list rows. From a row the user can tick the sheet,
 * print it or open its preview, and can then delete or upload the ticked set. getView inflates a
 * row only when no recycled view is given and installs the listeners once. It then tags the
 * checkbox and both text buttons with the sheet at the current position, so each listener acts on
 * whatever sheet the row shows when it fires. Ticks live in checkedItem, not in the views, and
 * each getView sets its checkbox from that list. SelectOrDeSelectAll, delSelectItem and UpExSheet
 * read and change this same list.
 */
package com.mibemex.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.mibemex.common.Common;
import com.mibemex.db.DBCommon;
import com.mibemex.util.Customer;
import com.mibemex.util.ExSheet;
import com.mibemex.util.PrintParam;
import com.cyvera.android.Dialog_PrinterActivity;
import com.cyvera.android.Order_PreviewActivity;
import com.cyvera.daogoutong.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SalReturn_Not_Adapter extends BaseAdapter{

	List<ExSheet> newsItems;
	LayoutInflater lafinf;
	private int selectItem = -1;
	/**
	 * Membership is tested with contains, so duplicates are never stored.
	 */
	private List<ExSheet> checkedItem;	//存储被选中的项
	Context mycontext;
	
	private String CurContextName;

	/**
	 * newsitems is kept by reference, not copied, so later changes by either side show up in the
	 * rows. curActName is only handed on to the upload in UpExSheet.
	 */
	public SalReturn_Not_Adapter(List<ExSheet> newsitems, Context context, String curActName)
	{
		newsItems = newsitems;
		lafinf = LayoutInflater.from(context);
		checkedItem = new ArrayList<ExSheet>();
		mycontext = context;
		CurContextName =curActName;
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
			view = lafinf.inflate(R.layout.salreturn_notsub_item, null);
			
			viewHolder.txt06 = (TextView)view.findViewById(R.id.salreturn_unuploaded_item_tv_orderCode);
			viewHolder.txt01 = (TextView)view.findViewById(R.id.salreturn_unuploaded_item_tv_totmoney);
			viewHolder.txt02 = (TextView)view.findViewById(R.id.salreturn_unuploaded_item_tv_totamount);
			
			viewHolder.txt03 = (TextView)view.findViewById(R.id.salreturn_unuploaded_item_tv_Customername);
			viewHolder.txt04 = (TextView)view.findViewById(R.id.salreturn_unuploaded_item_iv_Customeraddress);
			viewHolder.txt05 = (TextView)view.findViewById(R.id.salreturn_unuploaded_item_tv_orderdate);
			viewHolder.txt07 = (TextView)view.findViewById(R.id.salreturn_unuploaded_item_tv_print);
			viewHolder.txt08 = (TextView)view.findViewById(R.id.salreturn_unuploaded_item_tv_view);
			
			viewHolder.chkBk01 = (CheckBox)view.findViewById(R.id.
					salreturn_unuploaded_item_cb_selected);
			// Reads the tag when it fires rather than capturing a sheet, because this recycled
			// checkbox shows different sheets over time.
			viewHolder.chkBk01.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
			{
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					
					if(isChecked)
					{
						add_Selitem((ExSheet) buttonView.getTag());
					}else
					{
						remove_Selitem((ExSheet) buttonView.getTag());
					}
				}
			});
			
			// Prints just this row's sheet, wrapped in a one-item list, using print parameters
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
			
			// Opens the preview with the sheet plus a Customer rebuilt from the sheet's own
			// customer ID, address and name.
			viewHolder.txt08.setOnClickListener(new View.OnClickListener() { 
				
				@Override
				public void onClick(View v) {
					Intent Salreturn_MendAct =new Intent();
					ExSheet tmpExSheet=(ExSheet) v.getTag();
					Salreturn_MendAct.putExtra("ExSheet",tmpExSheet);
					Salreturn_MendAct.setClass(mycontext, Order_PreviewActivity.class);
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
		
		// Every field is read from the item at this position, so a reused view never keeps text
		// from the sheet it showed before.
		ExSheet mItemExsheet = (ExSheet)getItem(position);  
		viewHolder.txt06.setText(newsItems.get(position).getSheetCode());
		viewHolder.txt01.setText(newsItems.get(position).getPTAmo());
		viewHolder.txt02.setText(newsItems.get(position).getQua());
		viewHolder.txt03.setText(newsItems.get(position).getCustomerName());
		viewHolder.txt04.setText(newsItems.get(position).getAddress());
		viewHolder.txt05.setText(newsItems.get(position).getSheetDate());
		
		// Tags are set before setChecked below. setChecked may fire the listener, which then reads
		// this row's sheet; because the state mirrors checkedItem, the add or remove changes
		// nothing.
		viewHolder.chkBk01.setTag(mItemExsheet);
		viewHolder.txt07.setTag(mItemExsheet); 
		viewHolder.txt08.setTag(mItemExsheet);
		
		if(checkedItem.contains(mItemExsheet))
		{
			viewHolder.chkBk01.setChecked(true);
		}
		else
		{
			viewHolder.chkBk01.setChecked(false);
		}
		
		return view;
	}
	
	/**
	 * Does not notify the list view, so the caller must call notifyDataSetChanged for the row to
	 * appear.
	 */
	public void addNewsItem(ExSheet newsitem)
	{
		newsItems.add(newsitem);
	}
	
	public void setSelectItem(int selectItem)
	{
		this.selectItem=selectItem;
	}

	/**
	 * Returns the live selection list, so changes made by the caller alter this adapter's ticks.
	 */
	public List<ExSheet> GetCheckedList() {
		return checkedItem;
	}
	
	/**
	 * When selecting with 45 sheets listed, only indices 0–29 are added and the toast reports 45.
	 * Sheets ticked earlier are never cleared by the select branch. Deselecting removes every
	 * listed sheet.
	 */
	public void SelectOrDeSelectAll(boolean orgsel) {
		
		if(orgsel)
		{
			// at most 30 sheets are selected at once
			if(newsItems.size()<=30)
			{
				for(ExSheet itemExSheet : newsItems)
				{
					add_Selitem(itemExSheet);
				}	  
			}
			else
			{
				for(int i=0;i<30;i++)
				{
					add_Selitem(newsItems.get(i));
				}
				Common.toast(mycontext, "共"+getCount()+"张单！本次上传前30张");
			}  
		}
		else
		{
			for(ExSheet itemExSheet : newsItems)
			{
				remove_Selitem(itemExSheet);
			}	
		}
		// Forces every visible row to rebind so its checkbox reflects the new selection.
		notifyDataSetInvalidated();
	}
	
	private void add_Selitem(ExSheet item)
	{
		if(!checkedItem.contains(item))
		{
			checkedItem.add(item);
		}
	}
	
	private void remove_Selitem(ExSheet item)
	{
		if(checkedItem.contains(item))
		{
			checkedItem.remove(item);
		}
	}
	
	/**
	 * Loops over a copy because checkedItem is changed inside the loop, which would throw
	 * ConcurrentModificationException on the list itself. A sheet leaves both lists only when the
	 * database delete returns true; failed ones stay listed and ticked.
	 */
	public void delSelectItem()
	{
		for(ExSheet ItemSheet : new ArrayList<ExSheet>(checkedItem))
		{
			if(DBCommon.delExSheetExItemBySheetID(mycontext, ItemSheet.getSheetID()))
			{
				checkedItem.remove(ItemSheet);
				newsItems.remove(ItemSheet);
			}
		}
		
		notifyDataSetChanged();
	}
	
	public void UpExSheet()
	{
		// Does nothing with no ticks. Otherwise it passes the live selection list itself together
		// with the stored activity name.
		if(checkedItem.size()>0)
		{
			DBCommon.UP_ExSheetExItems(mycontext, checkedItem, CurContextName,null);
		}
	}

}
