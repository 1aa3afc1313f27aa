/*
 * Lists customers as rows showing name, code with optional phone, and address. One row can be
 * highlighted by position through setSelectItem, and customers can be ticked through addCheckItem
 * and removeCheckItem. getView recycles views through the holder and recolours the background on
 * every bind. It sets each checkbox from checkedItem, so ticks follow the customer rather than the
 * recycled view.
 */
package com.mibemex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.mibemex.util.Customer;
import com.cyvera.daogoutong.R;

import java.util.ArrayList;
import java.util.List;

public class Select_Customer_Adapter extends BaseAdapter {

	/**
	 * The caller's list, stored by reference.
	 */
	List<Customer> newsItems;
	LayoutInflater lafinf;
	Context mycontext;
	/**
	 * -1 matches no position, so no row is highlighted until setSelectItem is called.
	 */
	private int selectItem = -1;
	private List<Customer> checkedItem;	//存储被选中的项 

	public Select_Customer_Adapter(List<Customer> newsitems, Context context) {
		newsItems = newsitems;
		lafinf = LayoutInflater.from(context);
		mycontext =context;
		checkedItem = new ArrayList<Customer>();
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
		
		Customer mcustomer=(Customer) getItem(position);
		
		ViewHolder viewHolder;
		if(view==null){
			viewHolder = new ViewHolder();
			view = lafinf.inflate(R.layout.select_customer_item, null);
			viewHolder.txt01 = (TextView)view.findViewById(R.id.Customer_Name);
			viewHolder.txt02 = (TextView)view.findViewById(R.id.Customer_Tel);
			viewHolder.txt03 = (TextView)view.findViewById(R.id.Customer_Address);
			viewHolder.chkBk01 = (CheckBox)view.findViewById(R.id.select_cus_item_cb_selected);
			viewHolder.chkBk01.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
			{
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				}
			});
			view.setTag(viewHolder);
		}
		else{
			viewHolder = (ViewHolder)view.getTag();
		}
		
		viewHolder.txt01.setText(newsItems.get(position).get_CustomerName());
		// Both branches set a colour, so a recycled view never keeps the highlight of its previous
		// position.
		if(selectItem==position)
		{
			view.setBackgroundResource(com.framelibrary.R.color.goods_list_item_sel_bg);
		}
		else
		{
			view.setBackgroundResource(com.framelibrary.R.color.defaultbg_blue); //设置非选中的背景
		}
		// An empty phone shows only the code; code "C001" with phone "555" shows "C001  Tel:555".
		if("".equals(newsItems.get(position).get_Tel()))
		{
			viewHolder.txt02.setText(newsItems.get(position).get_CustomerCode());
		}
		else 
		{
			viewHolder.txt02.setText(newsItems.get(position).get_CustomerCode()+"  Tel:"+newsItems.get(position).get_Tel());
		}
		viewHolder.txt03.setText(newsItems.get(position).get_Address());
		
		// Tick state comes only from checkedItem, which changes through addCheckItem and
		// removeCheckItem.
		if(checkedItem.contains(mcustomer))
		{
			viewHolder.chkBk01.setChecked(true);
		}
		else
		{
			viewHolder.chkBk01.setChecked(false);
		}
		
		return view;
	}
	
	public void addNewsItem(Customer newsitem)
	{
		newsItems.add(newsitem);
	}
	/**
	 * Skips customers already present, so the list never holds duplicates.
	 */
	public void addCheckItem(Customer customer)
	{
		if(!checkedItem.contains(customer))
		{
			checkedItem.add(customer);
		}
	}
	
	public void removeCheckItem(Customer customer)
	{
		if(checkedItem.contains(customer))
		{
			checkedItem.remove(customer);
		}
	}
	
	/**
	 * Returns the live list, not a copy.
	 */
	public List<Customer> getCheckList()
	{
		return checkedItem ;
	}
	
	/**
	 * Does not refresh the view; the caller must notify the adapter for the highlight to move.
	 */
	public void setSelectItem(int selectItem)
	{
		this.selectItem=selectItem;
	}

}
