/*
 * Backs a list of order line items, each row showing goods name, Ref, price, ZQua, quantity and
 * amount, with the price and amount prefixed by a yuan sign. checkedItem holds lines chosen
 * through isCheckAll. deleteCheckedItem removes each chosen line from the EoItems table by ItemsID
 * and from the shown list, then refreshes the view once.
 */
package com.mibemex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.mibemex.db.Query;
import com.mibemex.util.ExItems;
import com.cyvera.daogoutong.R;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailAdapter extends BaseAdapter{
	List<ExItems> newsItems;
	LayoutInflater lafinf;
	/**
	 * Lines chosen by isCheckAll, kept free of duplicates by doCheckedItem.
	 */
	private List<ExItems> checkedItem;
	private boolean isShowCheckBox = false;
	private boolean isCheckAll = false;
	private int selectItem = -1;
	Query ShopQuery;
	public OrderDetailAdapter(List<ExItems> newsitems, Context context) {
		newsItems = newsitems;
		lafinf = LayoutInflater.from(context);
		// 初始化数据
		checkedItem = new ArrayList<ExItems>();
		ShopQuery = new Query(context);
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
		final ViewHolder viewHolder;
		// Only a new row inflates the layout and looks up its views; a recycled row takes them
		// back from its tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = lafinf.inflate(R.layout.shopcar_items_child, null);
			viewHolder.txt01 = (TextView) convertView.findViewById(R.id.shopCar_GdsName);
			viewHolder.txt02 = (TextView) convertView.findViewById(R.id.shopCar_Ref);
			viewHolder.txt03 = (TextView) convertView.findViewById(R.id.shopCar_Price);
			viewHolder.txt04 = (TextView) convertView.findViewById(R.id.shopCar_ZQua);
			viewHolder.txt05 = (TextView) convertView.findViewById(R.id.shopCar_Qua);
			viewHolder.txt06 = (TextView) convertView.findViewById(R.id.shopCar_PtAmo);
			viewHolder.chkBk01=(CheckBox) convertView.findViewById(R.id.item_checkbox);
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// 设置控件填充数据
		viewHolder.txt01.setText(newsItems.get(position).getGdsName());
		viewHolder.txt02.setText(newsItems.get(position).getRef());
	    viewHolder.txt03.setText("￥"+newsItems.get(position).getPrice());
		viewHolder.txt04.setText(newsItems.get(position).getZQua());
		viewHolder.txt05.setText(newsItems.get(position).getQua());
		viewHolder.txt06.setText("￥"+newsItems.get(position).getPtAmo());
		
		return convertView;
	}

	public void addNewsItem(ExItems newsitem) {
		newsItems.add(newsitem);
	}
	public void setSelectItem(int selectItem) {
		this.selectItem = selectItem;
	}
	
	public void showCheckBox(boolean is_ShowCheckBox) {
		isShowCheckBox = is_ShowCheckBox;
	}

	/**
	 * 设置全选或全不选
	 * @param is_CheckAll 为true则全选，反之为false则全不选
	 */
	public void isCheckAll(boolean is_CheckAll) {
		this.isCheckAll=is_CheckAll;
		// Adds or removes every current line depending on the flag, then invalidates so the list
		// redraws.
		for (ExItems temp_items : newsItems) {
			doCheckedItem( is_CheckAll,  temp_items);
		}
		this.notifyDataSetInvalidated();	
	}
	/**
	 * 执行全选或者全不选时所要处理的列表
	 * @param is_CheckAll 为true则全选，反之为false则全不选
	 * @param temp_items 正在处理项
	 */
	private void doCheckedItem(boolean is_CheckAll,ExItems temp_items) {
		if (is_CheckAll) {
			if (!checkedItem.contains(temp_items)) {
				checkedItem.add(temp_items);
			}
		} else {
			if (checkedItem.contains(temp_items)) {
				checkedItem.remove(temp_items);
			}
		}
	}
	/**
	 * 删除已选中项，同时删除数据库中对应的明细
	 */
	public void deleteCheckedItem() {
		// Loops over checkedItem while removing from newsItems, a separate list, so the iteration
		// is not disturbed. Lines already gone from newsItems are skipped, and checkedItem itself
		// keeps its entries.
		for (ExItems Checked_Items : checkedItem) {
			if (newsItems.contains(Checked_Items)) {
                //清理列表和数据库
				ShopQuery.DeleteData("ItemsID=?", new String[] { Checked_Items.getItemsID() }, "EoItems");
				newsItems.remove(Checked_Items);
			}
		}
		// One refresh after the loop covers all removals, including the case where nothing was
		// removed.
		this.notifyDataSetChanged();
	}
	
	
}
