/*
 * Shows stock rows, each a GdsBaseStore that combines goods, base and supplier data. A row shows
 * the goods name, a line with the goods ID and stock in which the quantities are highlighted, the
 * base name plus the supplier unit name, and a product image. Images that have a path are fetched
 * through ImageLoader. The selected position gets a distinct background.
 */
package com.mibemex.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mibemex.common.ImageLoader;
import com.mibemex.db.SystemFields;
import com.mibemex.util.GdsBaseStore;
import com.cyvera.daogoutong.R;

import java.util.List;

public class GdsBaseStoreAdapter extends BaseAdapter {
	
	/**
	 * One loader is created per adapter in the constructor and used for every row's image.
	 */
	private ImageLoader imageLoader;
	List<GdsBaseStore> newsItems;
	LayoutInflater lafinf;
	Context mycontext;
	private int selectItem = -1;
	
	public GdsBaseStoreAdapter(List<GdsBaseStore> newsitems,Context context) {
		this.newsItems = newsitems;
		this.lafinf = LayoutInflater.from(context);

		mycontext = context;	
		imageLoader=new ImageLoader(context);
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
			view = lafinf.inflate(R.layout.goods_base_store_item, null);
			viewHolder.txt01 = (TextView) view
					.findViewById(R.id.GdsBaseStore_Name);
			viewHolder.txt02 = (TextView) view
					.findViewById(R.id.GdsBaseStore_Qua);
			viewHolder.txt03 = (TextView) view
					.findViewById(R.id.GdsBaseStore_base);
			viewHolder.visitmain_cust_status=(TextView)view.findViewById(R.id.visitmain_cust_status);
			viewHolder.header_image= (ImageView)view.findViewById(R.id.header_image);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		// The status view is hidden on every bind, so a recycled row never shows it.
		viewHolder.visitmain_cust_status.setVisibility(View.INVISIBLE);
		viewHolder.txt01.setText(newsItems.get(position).getGoods()
				.getGds_Name());
		if(selectItem == position){
			view.setBackgroundResource(com.framelibrary.R.color.goods_list_item_sel_bg);
		}else{
			view.setBackgroundResource(com.framelibrary.R.color.defaultbg_blue);
		}
		// mStr1 reads "编号 <id> 库存 <ZQua><PUnit> <MQua><Unit> <Ref><Unit>/<PUnit>". mStr2 below is
		// the same text without the ref suffix, so its length marks where the two quantities end
		// inside mStr1.
		String mStr1 = "编号 "+ newsItems.get(position).getGoods().getGoods_ID()+" 库存 "+ newsItems.get(position).getZQua() + newsItems.get(position).getGoods().getGds_PUnit()+" "+newsItems.get(position).getMQua()+
				newsItems.get(position).getGoods().getGds_Unit()+" "+newsItems.get(position).getGoods().getGds_Ref()+newsItems.get(position).getGoods().getGds_Unit()+"/"+newsItems.get(position).getGoods().getGds_PUnit();
		String mStr2 = "编号 "+ newsItems.get(position).getGoods().getGoods_ID()+" 库存 "+ newsItems.get(position).getZQua() + newsItems.get(position).getGoods().getGds_PUnit()+" "+newsItems.get(position).getMQua()+
				newsItems.get(position).getGoods().getGds_Unit();
		// highlight the stock quantities in red
		SpannableString sp = new SpannableString(mStr1);
		// The span starts 3 characters after "库存": the two characters of that word plus one space.
		// For ID "A1", "库存" sits at index 6, so red starts at 9, the first quantity digit, and
		// runs up to mStr2.length(), leaving the ref part uncoloured.
		sp.setSpan(new ForegroundColorSpan(Color.RED), mStr1.indexOf("库存")+3, mStr2.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		viewHolder.txt02.setText(sp);

		viewHolder.txt03.setText(newsItems.get(position).getBase()
				.getBaseName()+" "+
				newsItems.get(position).getSupplier().getUnitName());
		
		
		String imagUrl = newsItems.get(position).getGoods().getImgUrl();
		viewHolder.header_image.setTag(newsItems.get(position).getGoods());
		// Null or empty URLs skip loading and put back the layout's default icon. Otherwise the
		// relative path is appended to the server image base URL.
		if (imagUrl != null && !imagUrl.isEmpty()) {
			String imageUrl= SystemFields.getServerImageUrl()+imagUrl;
			// The context is cast to Activity, so the adapter must be built with an Activity
			// context whenever any item has an image path.
			imageLoader.DisplayImage(imageUrl, (Activity) mycontext, viewHolder.header_image);
		} else {
			viewHolder.header_image.setImageResource(R.drawable.icon);
		}

		
		
		return view;
	}

	public void addNewsItem(GdsBaseStore newsitem) {
		newsItems.add(newsitem);
	}

	public void setSelectItem(int selectItem) {
		this.selectItem = selectItem;
	}
}
