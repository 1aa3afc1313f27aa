/*
 * Adapts sale sheet lines to table rows of eight text columns inside a horizontal scroll view. The
 * rows scroll together with the header layout given by the caller. When a row view is first
 * inflated, a listener is added to the header's scroll view so that this row copies each header
 * scroll. getView fills the row number and its colour, then calls bind for the other columns.
 * Subclasses override bind to show other fields.
 */
package com.mibemex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mibemex.common.MyHScrollView;
import com.mibemex.util.CustomerExpItem;
import com.cyvera.daogoutong.R;

import java.util.List;

/**
 * Lines of one sale sheet as table rows that scroll sideways with the header, like Customer_Exp_Adapter.
 * Columns: number, goods, packs, quantity, price, amount, remark.
 */
public class Customer_ExpItem_Adapter extends BaseAdapter {
	LayoutInflater mInflater;
	private List<CustomerExpItem> newsItems;
	private RelativeLayout mHead;
	private Context mcontext;
	/**
	 * -1 means no row is highlighted.
	 */
	private int selectItem = -1;

	public Customer_ExpItem_Adapter(Context context, RelativeLayout Head, List<CustomerExpItem> ItemArry) {
		this.mInflater = LayoutInflater.from(context);
		mcontext = context;
		this.mHead = Head;
		this.newsItems = ItemArry;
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
	public View getView(final int position, View convertView, ViewGroup parentView) {
		final ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.scrool_list_item, null);
			holder = new ViewHolder();
			final MyHScrollView scrollView1 = (MyHScrollView) convertView.findViewById(R.id.horizontalScrollView1);
			holder.scrollView = scrollView1;
			holder.txt01 = (TextView) convertView.findViewById(R.id.textView1);
			holder.txt02 = (TextView) convertView.findViewById(R.id.textView2);
			holder.txt03 = (TextView) convertView.findViewById(R.id.textView3);
			holder.txt04 = (TextView) convertView.findViewById(R.id.textView4);
			holder.txt05 = (TextView) convertView.findViewById(R.id.textView5);
			holder.txt06 = (TextView) convertView.findViewById(R.id.textView6);
			holder.txt07 = (TextView) convertView.findViewById(R.id.textView7);
			holder.txt08 = (TextView) convertView.findViewById(R.id.textView8);
			holder.txt08.setVisibility(View.GONE);
			MyHScrollView headSrcrollView = (MyHScrollView) mHead.findViewById(R.id.horizontalScrollView1);
			// One listener is added per inflated row view, not per getView call, so a recycled row
			// keeps following the header through its original listener.
			headSrcrollView.AddOnScrollChangedListener(new MyHScrollView.OnScrollChangedListener() {
				@Override
				public void onScrollChanged(int l, int t, int oldl, int oldt) {
					// Copying the header's offset keeps this row's columns aligned under the
					// header.
					scrollView1.smoothScrollTo(l, t);
				}
			});
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The number is the 1-based position, e.g. position 0 shows "1".
		holder.txt01.setText(String.valueOf(position + 1));
		bind(holder, newsItems.get(position));
		// The default colour is set again in the else branch because a recycled row may still
		// carry the red of a previous selection.
		if (selectItem == position) {
			holder.txt01.setTextColor(Color.parseColor("#eb0000"));
		} else {
			holder.txt01.setTextColor(mcontext.getResources().getColor(com.framelibrary.R.color.defaultfont_color));
		}
		return convertView;
	}

	/** Fills the columns after the number, in the order of the caller's header. */
	protected void bind(ViewHolder holder, CustomerExpItem item) {
		holder.txt02.setText(item.get_GdsName());
		holder.txt03.setText(item.get_ZQua());
		holder.txt04.setText(item.get_Qua());
		holder.txt05.setText(item.get_Price());
		holder.txt06.setText(item.get_PtAmo());
		holder.txt07.setText(item.get_ReMark());
	}

	/**
	 * Takes effect on the next getView; the caller must trigger a redraw.
	 */
	public void setSelectItem(int selectItem) {
		this.selectItem = selectItem;
	}

	public void addNewsItem(CustomerExpItem newsitem) {
		// Appends to the same list object the caller passed in.
		newsItems.add(newsitem);
	}
}
