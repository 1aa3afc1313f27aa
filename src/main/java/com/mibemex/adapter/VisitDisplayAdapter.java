/*
 * Feeds a list widget with rows built from a list of Image records, each row showing take time,
 * image name, a longitude/latitude line and a bitmap loaded by the image's name. getView inflates
 * a row once, keeps its child views in a ViewHolder stored as the view's tag, and reuses that
 * holder when the list hands back a recycled row. The list given to the constructor is kept by
 * reference, so addNewsItem and getListExItems both work on the caller's own list. Only the row
 * whose position equals selectItem gets the highlight drawable.
 */
package com.mibemex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mibemex.logic.ImageOperate;
import com.mibemex.util.Image;
import com.cyvera.daogoutong.R;

import java.util.List;

public class VisitDisplayAdapter extends BaseAdapter {

	LayoutInflater lafinf;
	List<Image> newsItems;
	Context mContext;
	/**
	 * Starts at -1, which matches no position, so no row is highlighted until setSelectItem is
	 * called.
	 */
	private int selectItem = -1;

	public VisitDisplayAdapter(List<Image> newsitems, Context context) {
		newsItems = newsitems;
		lafinf = LayoutInflater.from(context);
		mContext = context;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();

			convertView = lafinf.inflate(R.layout.image_manager_listview_item,
					null);
			holder.txt01 = (TextView) convertView
					.findViewById(R.id.tv_image_mag_pic_Taketime);
			holder.txt02 = (TextView) convertView
					.findViewById(R.id.tv_image_mag_pic_CusName);
			holder.txt03 = (TextView) convertView
					.findViewById(R.id.tv_image_mag_pic_Gps);
			
			holder.img01 = (ImageView) convertView
					.findViewById(R.id.image_mag_pic);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Both branches set a background because a recycled row may still carry the highlight from
		// the position it showed before.
		if (selectItem == position) {

			convertView
					.setBackgroundResource(R.drawable.goodslistitemcolor_two);

		} else {

			convertView.setBackgroundResource(com.framelibrary.R.color.order_preview_default_bg);
		}

		holder.txt01.setText(newsItems.get(position).getTakePhotoTime());
		holder.txt02.setText(newsItems.get(position).getImageName());
		// Labels are prefixed to each coordinate and joined with a space, giving one line of text.
		holder.txt03.setText("经度"+newsItems.get(position).getSFA_GPS_Longitude()+" 纬度"+newsItems.get(position).getSFA_GPS_Latitude());

		// The bitmap is looked up by image name on every getView call, on the calling thread.
		holder.img01.setImageBitmap(ImageOperate.getLoacalBitmapByName(newsItems.get(position).getImageName()));

		return convertView;
	}

	public void addNewsItem(Image newsitem) {

		newsItems.add(newsitem);
	}

	public List<Image> getListExItems() {
		return newsItems;
	}

	/**
	 * Only stores the index; the highlight appears once getView runs again for the affected rows.
	 */
	public void setSelectItem(int SelectItem) {

		this.selectItem = SelectItem;
	}

}
