/*
 * Fills the rows of a horizontally scrolling table of CustomerExp records: an index number, sheet
 * date, sheet code, two quantities, amount, creator and remark. Each newly inflated row registers
 * a listener on the header's MyHScrollView, so scrolling the header moves that row to the same
 * offset. setSelectItem picks one position whose index number is drawn in red. The holder of every
 * inflated row is collected in mHolderList.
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
import com.mibemex.util.CustomerExp;
import com.cyvera.daogoutong.R;

import java.util.ArrayList;
import java.util.List;

public class Customer_Exp_Adapter extends BaseAdapter {
	LayoutInflater mInflater;
	private List<CustomerExp> newsItems;
	private RelativeLayout mHead;

	/**
	 * Grows by one for each inflated row and is not trimmed here. It is public, so other code can
	 * reach every row's views.
	 */
	public List<ViewHolder> mHolderList = new ArrayList<ViewHolder>();
	int id_row_layout;
	private Context mcontext;
	/**
	 * -1 matches no position, because positions start at 0, so by default no row is highlighted.
	 */
	private int selectItem = -1;

	public Customer_Exp_Adapter(Context context, int id_row_layout,RelativeLayout Head, List<CustomerExp> CustomerArry) {
		this.id_row_layout = id_row_layout;
		this.mInflater = LayoutInflater.from(context);
		mcontext = context;
		this.mHead=Head;
		this.newsItems = CustomerArry;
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
	public View getView(final int position, View convertView,ViewGroup parentView) {
		final ViewHolder holder;
		if (convertView == null) {
			synchronized (mcontext) {
				convertView = mInflater.inflate(R.layout.scrool_list_item, null);
				holder = new ViewHolder();

				MyHScrollView scrollView1 = (MyHScrollView) convertView.findViewById(R.id.horizontalScrollView1);
				holder.scrollView = scrollView1;

				holder.txt01 = (TextView) convertView.findViewById(R.id.textView1);
				holder.txt02 = (TextView) convertView.findViewById(R.id.textView2);
				holder.txt03 = (TextView) convertView.findViewById(R.id.textView3);
				holder.txt04 = (TextView) convertView.findViewById(R.id.textView4);
				holder.txt05 = (TextView) convertView.findViewById(R.id.textView5);
				holder.txt06 = (TextView) convertView.findViewById(R.id.textView6);
				holder.txt07=(TextView)convertView.findViewById(R.id.textView7);
				holder.txt08 = (TextView) convertView.findViewById(R.id.textView8);

				// keep the row's scroll position in step with the header
				MyHScrollView headSrcrollView = (MyHScrollView) mHead.findViewById(R.id.horizontalScrollView1);
				// Registered only when a row is first inflated. The listener is bound to this
				// row's own scroll view and not to a position, so it stays correct when the row is
				// recycled.
				headSrcrollView.AddOnScrollChangedListener(new OnScrollChangedListenerImp(scrollView1));
				convertView.setTag(holder);
				mHolderList.add(holder);
			}

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The index is shown 1-based, so position 0 displays "1".
		holder.txt01.setText(String.valueOf(position + 1));
		holder.txt02.setText(newsItems.get(position).get_SheetDate());
		holder.txt03.setText(newsItems.get(position).get_SheetCode());
		holder.txt04.setText(newsItems.get(position).get_ZQua());
		holder.txt05.setText(newsItems.get(position).get_Qua());
		holder.txt06.setText(newsItems.get(position).get_PTAmo());
		holder.txt07.setText(newsItems.get(position).get_CreateUserName());
		holder.txt08.setText(newsItems.get(position).get_ReMark());

		// Both branches set the colour, so a recycled row does not keep the red from the position
		// it showed before.
		if(selectItem == position){
			holder.txt01.setTextColor(Color.parseColor("#eb0000"));
		}else{
			holder.txt01.setTextColor(mcontext.getResources().getColor(com.framelibrary.R.color.defaultfont_color));
		}

		return convertView;
	}
	public void setSelectItem(int selectItem) {
		this.selectItem = selectItem;
	}
	public void addNewsItem(CustomerExp newsitem) {
		newsItems.add(newsitem);
	}
	class OnScrollChangedListenerImp implements MyHScrollView.OnScrollChangedListener {
		MyHScrollView mScrollViewArg;

		public OnScrollChangedListenerImp(MyHScrollView scrollViewar) {
			mScrollViewArg = scrollViewar;
		}

		@Override
		public void onScrollChanged(int l, int t, int oldl, int oldt) {
			// Copies the header's new offset onto the row; for example, a header scrolled to x=120
			// smooth-scrolls each registered row to x=120.
			mScrollViewArg.smoothScrollTo(l, t);
		}
	}


}
