/*
 * Shows a list of Goods records as rows that hold the name, the code with the barcode, a line with
 * unit, spec and price, and a picture loaded through ImageLoader. Rows are recycled through a
 * ViewHolder kept in the view's tag. One position can be marked as selected to give it a different
 * background.
 */
package com.mibemex.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mibemex.common.ImageLoader;
import com.mibemex.db.SystemFields;
import com.mibemex.util.Goods;
import com.cyvera.daogoutong.R;
import com.utils.StringUtils;

import java.util.List;

public class Goods_Adapter extends BaseAdapter {
	List<Goods> newsItems;
	LayoutInflater lafinf;
	private ImageLoader imageLoader;
	private Context mContext; 
	/**
	 * Position drawn with the selected background; -1 matches no row, so nothing is highlighted
	 * until setSelectItem is called.
	 */
	private int  selectItem=-1;
	public Goods_Adapter(List<Goods> newsitems, Context context) {
		this.newsItems = newsitems;
		this.lafinf = LayoutInflater.from(context);
		imageLoader = new ImageLoader(context);
		mContext=context;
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

		// A new row is inflated and its child views are looked up once; a recycled row reuses the
		// holder stored in its tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();

			// 实例化
			convertView = this.lafinf.inflate(R.layout.list_item, null);

			viewHolder.txt01 = (TextView) convertView
					.findViewById(R.id.Gds_Name);
			viewHolder.txt02 = (TextView) convertView
					.findViewById(R.id.Gds_Code);
			viewHolder.txt03 = (TextView) convertView
					.findViewById(R.id.Gds_detailContent);
            viewHolder.img01=(ImageView)convertView.findViewById(R.id.header_image);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		 // The background is set on both branches because a recycled row may still carry the
		 // highlight of the position it showed before.
		 if (selectItem==position) { 
			 convertView.setBackgroundResource(R.color.goods_list_item_sel_bg2); 
		 } else {
			 	convertView.setBackgroundResource(com.framelibrary.R.color.defaultbg_blue); 
		 }


		
		Goods mgoods = newsItems.get(position);

		viewHolder.txt01.setText(mgoods.getGds_Name());
		viewHolder.txt02.setText(mgoods.getGds_Code()+" "+mgoods.getGds_BarCode());
		// Builds one line from unit (单位), spec (规格) and unit price (单价, in 元 per unit); the spec
		// part is Gds_Ref followed by the unit, then "/" and the package unit.
		viewHolder.txt03.setText("单位:"+ mgoods.getGds_Unit()+" 规格:"+mgoods.getGds_Ref()+mgoods.getGds_Unit()+"/"+StringUtils.stringisEmp(mgoods.getGds_PUnit())+" 单价:"+StringUtils.stringisEmp(mgoods.getGds_Price())+"元/"+StringUtils.stringisEmp(mgoods.getGds_Unit()) );
		// The image address is the server image base from SystemFields followed by the item's
		// relative image path.
		String imageUrl = SystemFields.getServerImageUrl()+mgoods.getImgUrl();
		viewHolder.img01.setTag(mgoods);
		// The context given to the constructor must be an Activity, because it is cast here for
		// every row.
		imageLoader.DisplayImage(imageUrl, (Activity)mContext, viewHolder.img01);
		return convertView;
	}

	public void addNewsItem(Goods newsitem) {
		this.newsItems.add(newsitem);
	}

	/**
	 * Only stores the position; visible rows change their background when the list redraws them
	 * through getView.
	 */
	public void setSelectItem(int selectItem) { 
		        this.selectItem = selectItem; 
		    }
}
