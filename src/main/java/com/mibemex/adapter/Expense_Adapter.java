/*
 * Lists PromoteExpense items, each with its name, code and amount. The selected position gets a
 * highlight background. The amount is shown in red when present; otherwise the row shows a zero
 * amount in the text view's original colours.
 */
package com.mibemex.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mibemex.util.PromoteExpense;
import com.cyvera.daogoutong.R;

import java.util.List;

public class Expense_Adapter  extends BaseAdapter{
	
	List<PromoteExpense> newsItems;
	LayoutInflater lafinf;

	Context mcontext;
	/**
	 * -1 matches no position, so by default no row is highlighted.
	 */
	private int selectItem = -1;

	public Expense_Adapter(List<PromoteExpense> newsitems,Context context) {
		this.newsItems = newsitems;
		this.lafinf = LayoutInflater.from(context);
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
	public View getView(final int position, View view, ViewGroup parent) {
		ViewHolder viewHolder;

		if (view == null) {
			viewHolder = new ViewHolder();
			view = lafinf.inflate(R.layout.expense_item, null);

			viewHolder.txt01 = (TextView) view
					.findViewById(R.id.Expense_Name);
			viewHolder.txt02 = (TextView) view
					.findViewById(R.id.Expense_Code);
			viewHolder.txt03 = (TextView) view
					.findViewById(R.id.Expense_ptamo);
			// Saves the amount view's original colours at inflation, so they can be put back after
			// a previous bind turned the text red.
			viewHolder.txt03.setTag(viewHolder.txt03.getTextColors());
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		// Both branches set the background, so recycled rows lose any earlier highlight.
		if(selectItem == position){
			view.setBackgroundResource(com.framelibrary.R.color.goods_list_item_sel_bg);
		}else{
			view.setBackgroundResource(com.framelibrary.R.color.defaultbg_blue);
		}
		viewHolder.txt01.setText(newsItems.get(position).getExpensesName());
		viewHolder.txt02.setText("费用编码 "+newsItems.get(position).getExpensesCode());
		// The amount counts as missing when it is the empty string or the literal text "null".
		if(!"".equals(newsItems.get(position).getPtAmo())&&!("null".equals(newsItems.get(position).getPtAmo())))
		{
			viewHolder.txt03.setTextColor(mcontext.getResources().getColor(com.framelibrary.R.color.red));
			viewHolder.txt03.setText("费用金额 "+newsItems.get(position).getPtAmo());
		}
		else
		{
			// Puts back the colours saved at inflation; without this, a recycled row would keep
			// red text for a zero amount.
			viewHolder.txt03.setTextColor((ColorStateList) viewHolder.txt03.getTag());
			viewHolder.txt03.setText("费用金额 "+" 0元");
		}
		return view;
	}

	public void addNewsItem(PromoteExpense newsitem) {
		newsItems.add(newsitem);
	}

	public void setSelectItem(int selectItem) {
		this.selectItem = selectItem;
	}
}
