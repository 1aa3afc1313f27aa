/*
 * Shows promotion expense lines, one row per PromoteExpense with its expense name and amount. A
 * ViewHolder kept in each row's tag lets recycled rows skip the view lookups. setSelectItem picks
 * the one row drawn with the selected background, and addNewsItem appends to the caller's list,
 * which the adapter shares rather than copies.
 */
package com.mibemex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mibemex.util.PromoteExpense;
import com.cyvera.daogoutong.R;

import java.util.List;

public class ProExpenseItem_Adapter extends BaseAdapter {

	/**
	 * -1 is not a valid position, so nothing is highlighted until a row is selected.
	 */
	private int selectItem = -1;
	List<PromoteExpense> newsItems;
	LayoutInflater lafinf;
	Context mcontext;

	public ProExpenseItem_Adapter(List<PromoteExpense> newsitems, Context context) {
		newsItems = newsitems;
		lafinf = LayoutInflater.from(context);
		mcontext = context;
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
			viewHolder = new ViewHolder();
			convertView = lafinf.inflate(R.layout.expense_preview_list_item, null);
			viewHolder.txt01 = (TextView) convertView.findViewById(R.id.Preview_Expense_name);
			viewHolder.txt02 = (TextView) convertView.findViewById(R.id.Preview_Expense_ptamo);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Setting the background in both branches clears any highlight a recycled row kept from an
		// earlier position.
		if (this.selectItem == position) {
			convertView.setBackgroundResource(com.framelibrary.R.color.goods_list_item_sel_bg);
		} else {
			convertView.setBackgroundResource(com.framelibrary.R.color.defaultbg_blue);
		}
		viewHolder.txt01.setText(newsItems.get(position).getExpensesName());
		viewHolder.txt02.setText(newsItems.get(position).getPtAmo());

		return convertView;
	}

	public void addNewsItem(PromoteExpense newsitem) {
		this.newsItems.add(newsitem);
	}

	public void setSelectItem(int selectItem) {
		this.selectItem = selectItem;
	}
}
