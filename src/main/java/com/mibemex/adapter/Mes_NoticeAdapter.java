/*
 * Shows Message_Notice entries as rows with title (主题), content, publisher (发布人) and time (时间),
 * plus an icon chosen by the message status. One position can be highlighted. A null list counts
 * as empty, and a batch of notices is put in front of the existing ones.
 */
package com.mibemex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mibemex.util.Message_Notice;
import com.cyvera.daogoutong.R;

import java.util.List;

public class Mes_NoticeAdapter extends BaseAdapter {
    Context mcontext;
	List<Message_Notice> newsItems;
	LayoutInflater lafinf;
	
	/**
	 * Highlighted position; -1 matches no row until setSelectItem is called.
	 */
	private int  selectItem=-1;
	public Mes_NoticeAdapter(List<Message_Notice> newsitems,
			Context context) {
		this.newsItems = newsitems;
		this.lafinf = LayoutInflater.from(context);
		mcontext=context;
	}

	@Override
	public int getCount() {
		
			// A null list yields zero rows, so size is never called on null.
			return this.newsItems == null ? 0 : this.newsItems.size();
			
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
			convertView = this.lafinf.inflate(R.layout.message_item, null);
			viewHolder.txt01 = (TextView) convertView
					.findViewById(R.id.message_Title);
			viewHolder.txt02 = (TextView) convertView
					.findViewById(R.id.message_Content);
			viewHolder.txt03 = (TextView) convertView
					.findViewById(R.id.message_Time);
			viewHolder.img01 = (ImageView) convertView
					.findViewById(R.id.Message_status_flages);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		 // The background is set on both branches so that recycled rows lose an earlier highlight.
		 if (selectItem==position) { 
			 convertView.setBackgroundResource(com.framelibrary.R.color.goods_list_item_sel_bg); 
		 } else {
                convertView.setBackgroundResource(com.framelibrary.R.color.defaultbg_blue); 
		 }
		 
		 // Status "0" gets the message_bg_normal_new drawable; any other status gets the triangle
		 // drawable.
		 if(newsItems.get(position).getMessageStatus().equals("0"))
		 {
             viewHolder.img01.setBackgroundDrawable(mcontext.getResources().getDrawable(R.drawable.message_bg_normal_new));
		 }else{
             viewHolder.img01.setBackgroundDrawable(mcontext.getResources().getDrawable(R.drawable.triangle));
		 }
		viewHolder.txt02.setText(newsItems.get(position).getMessage_Content());
		viewHolder.txt01.setText("主题  "+newsItems.get(position).getMessage_title());
		viewHolder.txt03.setText("发布人 "+newsItems.get(position).getMessage_Name()+"  "+"时间 "+newsItems.get(position).getMessage_Time());
		
		return convertView;
	}

	public void addNewsItem(Message_Notice newsitem) {
		this.newsItems.add(newsitem);
	}
	/**
	 * Each notice is inserted at index 0, so the batch lands in reverse order in front of the old
	 * items: adding [a, b] to [x] gives [b, a, x].
	 */
	public void addNewsItem(List<Message_Notice> itemList) {
		for (Message_Notice mNotice : itemList) {
		   this.newsItems.add(0, mNotice);
		}
	}
	
	/**
	 * Only stores the position; the row changes its background when getView runs for it again.
	 */
	public void setSelectItem(int selectItem) { 
        this.selectItem = selectItem; 
    }

}
