/*
 * Fills order-preview rows from ExItems with a one-based row number, goods name, quantities,
 * price, amount, stock flow name, remark and stock count. Every row holds a MyHScrollView that
 * follows the header's MyHScrollView, so scrolling the header sideways scrolls the rows with it.
 * The stock count is painted in the zhs colour when the ordered quantity is larger than it.
 * getListExItems returns the list the adapter reads from.
 */
package com.mibemex.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mibemex.common.Common;
import com.mibemex.common.MyHScrollView;
import com.mibemex.util.ExItems;
import com.cyvera.daogoutong.R;

import java.util.List;

public class HD_OrderPreviewAdapter extends BaseAdapter {
	private List<ExItems> newsItems;
	private LayoutInflater lafinf;
	
	private int  selectItem=-1;
	/**
	 * Header layout whose horizontalScrollView1 the row scroll views follow.
	 */
	private RelativeLayout mHead;
	private Context mContext;
	int id_row_layout;
	public HD_OrderPreviewAdapter(List<ExItems> newsitems,RelativeLayout Head,
			Context context) {
		this.newsItems = newsitems;
		this.lafinf = LayoutInflater.from(context);
		this.mHead = Head;
		this.id_row_layout = id_row_layout;
		this.mContext=context;

	}

	@Override
	public int getCount() {
		return this.newsItems.size();
	}

	@Override
	public Object getItem(int position) {
		return this.newsItems.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
  
		  ViewHolder viewHolder = null;
		if (convertView == null) {
			 viewHolder = new ViewHolder();
			convertView = this.lafinf.inflate(
					R.layout.scroll_hd_orderpreview_item, null);
				 MyHScrollView scrollView1 = (MyHScrollView) convertView
					.findViewById(R.id.horizontalScrollView1);
	            viewHolder.scrollView = scrollView1; 
				viewHolder.txt01 = (TextView) convertView
						.findViewById(R.id.textView1);
				viewHolder.txt02 = (TextView) convertView
						.findViewById(R.id.textView2);
				viewHolder.txt03 = (TextView) convertView
						.findViewById(R.id.textView3);
				viewHolder.txt04 = (TextView) convertView
						.findViewById(R.id.textView4);
				viewHolder.txt05 = (TextView) convertView
						.findViewById(R.id.textView5);
				viewHolder.txt06 = (TextView) convertView
						.findViewById(R.id.textView6);
				viewHolder.txt07 = (TextView) convertView
						.findViewById(R.id.textView7);
				viewHolder.txt08 = (TextView) convertView
						.findViewById(R.id.textView8);
				viewHolder.txt09 = (TextView) convertView
						.findViewById(R.id.textView9);
				// The stock view's default text colours are saved in its tag, so a recycled row
				// can restore them after it was painted in the warning colour.
				viewHolder.txt09.setTag(viewHolder.txt09.getTextColors());
				
	 			// The listener is added only when a row is inflated, so each physical row view
	 			// subscribes to the header once, however often it is recycled.
	 			MyHScrollView headSrcrollView = (MyHScrollView) mHead
						.findViewById(R.id.horizontalScrollView1);
				headSrcrollView
						.AddOnScrollChangedListener(new OnScrollChangedListenerImp(
								scrollView1));
				
				convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder)convertView.getTag();
		}
		
		 // The background is set on both branches so that recycled rows lose an earlier highlight.
		 if (selectItem==position) { 
			 convertView.setBackgroundResource(R.drawable.goodslistitemcolor_two); 
		 } else {
			 	convertView.setBackgroundResource(com.framelibrary.R.color.order_preview_default_bg); 
		 }
		
		
		// The row number is one-based: position 0 shows "1".
		int NoPo=position+1;
		viewHolder.txt01.setText(String.valueOf(NoPo));
		viewHolder.txt02.setText(newsItems.get(position).getGdsName());
		viewHolder.txt03.setText(Common.IS_NullOREmpty(newsItems.get(position).getZQua())?"0":newsItems.get(position).getZQua());
		// A missing quantity becomes "0" for the comparison below, while txt04 shows the raw
		// value.
		String mQua=Common.IS_NullOREmpty(newsItems.get(position).getQua())?"0":newsItems.get(position).getQua();
		viewHolder.txt04.setText(newsItems.get(position).getQua());
		viewHolder.txt05.setText(newsItems.get(position).getPrice());
		viewHolder.txt06.setText(newsItems.get(position).getPtAmo());
		viewHolder.txt07.setText(newsItems.get(position).getStockFlowsName());
		viewHolder.txt08.setText(newsItems.get(position).getRemark());
		// A missing stock count is both shown and compared as "0".
		String s=Common.IS_NullOREmpty(newsItems.get(position).getStoreNumber())?"0":newsItems.get(position).getStoreNumber();
		viewHolder.txt09.setText(s);
		// Both strings pass through Common.NulltoZero and are parsed as doubles. Quantity "5"
		// against stock "3" gives 5 > 3, so the stock text is coloured; "2" against "3" restores
		// the saved colours. A non-numeric value makes parseDouble throw NumberFormatException.
		if(Double.parseDouble(String.valueOf(Common.NulltoZero(mQua)))>Double.parseDouble(String.valueOf(Common.NulltoZero(s))))
		{
			viewHolder.txt09.setTextColor(mContext.getResources().getColor(R.color.zhs));
		}
		else
		{
			// Restores the ColorStateList saved in the tag when the row was inflated.
			viewHolder.txt09.setTextColor((ColorStateList) viewHolder.txt09.getTag());
		}
		return convertView;
	}

	public void addNewsItem(ExItems newsitem) {
		this.newsItems.add(newsitem);
	}
	
	/**
	 * Returns the adapter's own list, not a copy, so changes made by the caller appear in the rows
	 * after the next redraw.
	 */
	public List<ExItems> getListExItems() {
		return this.newsItems;
	}
	
	// 滑动变化监听(此监听是在使用此Adapter每个ITEM里面用)
		class OnScrollChangedListenerImp implements MyHScrollView.OnScrollChangedListener {
			MyHScrollView mScrollViewArg;

			public OnScrollChangedListenerImp(MyHScrollView scrollViewar) {
				mScrollViewArg = scrollViewar;
			}

			/**
			 * Moves the row's scroll view to the header's new offsets with an animated scroll, so
			 * the row ends up aligned with the header.
			 */
			@Override
			public void onScrollChanged(int l, int t, int oldl, int oldt) {
				mScrollViewArg.smoothScrollTo(l, t);
			}
		};
	
	/**
	 * Only stores the position; the highlight appears when getView runs again for the visible
	 * rows.
	 */
	public void setSelectItem(int selectItem) { 
        this.selectItem = selectItem; 
    }

}
