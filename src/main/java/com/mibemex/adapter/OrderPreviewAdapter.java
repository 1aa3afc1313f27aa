/*
 * Backs an order preview table whose rows scroll sideways in step with a header row. Each row
 * created here registers a listener on the header's horizontal scroll view, and that listener
 * copies the header's scroll position to the row's own scroll view so the columns stay aligned.
 * Rows show a line number starting at 1, goods name, ZQua (shown as 0 when empty), quantity,
 * price, amount, stock flow name and remark. The row at selectItem is highlighted.
 */
package com.mibemex.adapter;

import android.content.Context;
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

public class OrderPreviewAdapter extends BaseAdapter {
	
	int id_row_layout;
	private List<ExItems> newsItems;
	private LayoutInflater lafinf;
	/**
	 * Header layout. It must contain a MyHScrollView with id horizontalScrollView1, which is
	 * looked up each time a row is inflated.
	 */
	private RelativeLayout mHead;
	private Context mContext;
	
	private int selectItem=-1;

	public OrderPreviewAdapter(List<ExItems> newsitems,  RelativeLayout Head,Context context) {
		newsItems = newsitems;
		lafinf = LayoutInflater.from(context);
		// 初始化数据
		mHead = Head;
		this.id_row_layout = id_row_layout;
		mContext=context;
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
		// Header wiring happens only when a row is inflated, so each row view registers once and a
		// recycled row keeps its existing listener.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = lafinf.inflate(R.layout.scroll_orderpreview_item, null);
			MyHScrollView scrollView1 = (MyHScrollView) convertView
					.findViewById(R.id.horizontalScrollView1);
			viewHolder.scrollView = scrollView1;
			viewHolder.txt01 = (TextView) convertView.findViewById(R.id.textView1);
			viewHolder.txt02 = (TextView) convertView.findViewById(R.id.textView2);
			viewHolder.txt03 = (TextView) convertView.findViewById(R.id.textView3);
			viewHolder.txt04 = (TextView) convertView.findViewById(R.id.textView4);
			viewHolder.txt05 = (TextView) convertView.findViewById(R.id.textView5);
			viewHolder.txt06 = (TextView) convertView.findViewById(R.id.textView6);
			viewHolder.txt07 = (TextView) convertView.findViewById(R.id.textView7);
			viewHolder.txt08 = (TextView) convertView.findViewById(R.id.textView8);
			// 通过 mHead 修改内容视图滑动位置
			MyHScrollView headSrcrollView = (MyHScrollView)mHead. findViewById(R.id. horizontalScrollView1);
			// One listener per inflated row is added to the header and none is removed; each one
			// drives only its own row's scroll view.
			headSrcrollView.AddOnScrollChangedListener( new  OnScrollChangedListenerImp(scrollView1));
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// The row at selectItem gets the highlight drawable; the default of -1 matches no row.
		if(selectItem==position){
			convertView.setBackgroundResource(R.drawable.goodslistitemcolor_two);
		}else{
			convertView.setBackgroundResource(com.framelibrary.R.color.order_preview_default_bg);
		}
		// Line numbers start at 1, so position 0 shows "1" and position 4 shows "5".
		int NoPo=position+1;
		viewHolder.txt01.setText(String.valueOf(NoPo));
		viewHolder.txt02.setText(newsItems.get(position).getGdsName());
		// A null or empty gift quantity is shown as "0" instead of a blank cell.
		viewHolder.txt03.setText(Common.IS_NullOREmpty(newsItems.get(position).getZQua())?"0":newsItems.get(position).getZQua());// 赠品数量
		viewHolder.txt04.setText(newsItems.get(position).getQua());
		viewHolder.txt05.setText(newsItems.get(position).getPrice());
		viewHolder.txt06.setText(newsItems.get(position).getPtAmo());
		
		viewHolder.txt07.setText(newsItems.get(position).getStockFlowsName());
		viewHolder.txt08.setText(newsItems.get(position).getRemark());
		
		

		return convertView;
	}

	public void addNewsItem(ExItems newsitem) {
		newsItems.add(newsitem);
	}
	 /***
	 * 获取ListView的所有元素值
	 * @return
	 */
	public List<ExItems> getListExItems(){
		return newsItems;
	}
    public void setSelectItem(int selectItem) {
    	this.selectItem=selectItem;
    	
	}
	/**
	 * Mirrors a scroll of the header onto one row's scroll view.
	 */
	class OnScrollChangedListenerImp implements MyHScrollView.OnScrollChangedListener {
		MyHScrollView mScrollViewArg;

		public OnScrollChangedListenerImp(MyHScrollView scrollViewar) {
			mScrollViewArg = scrollViewar;
		}

		@Override
		public void onScrollChanged(int l, int t, int oldl, int oldt) {
			// Moves the row's scroll view to the l and t it is given, animated rather than
			// jumping.
			mScrollViewArg.smoothScrollTo(l, t);
		}
	};
}
