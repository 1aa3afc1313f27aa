/*
 * Displays photos grouped by customer in an expandable list. Each group row is one customer from
 * listCustomer, and its child rows are the images at the same index in listImage, so the two lists
 * must stay aligned and listImage needs an entry for every customer. Group rows show the name, the
 * code with an optional phone, the address and the image count. Child rows show the time, the
 * name, the coordinates and a thumbnail loaded from local storage. One child can be highlighted by
 * setting both the group and the child selection positions.
 */
package com.mibemex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mibemex.logic.ImageOperate;
import com.mibemex.util.Customer;
import com.mibemex.util.Image;
import com.cyvera.daogoutong.R;

import java.util.List;

public class TakePhoto_Up_adapter extends BaseExpandableListAdapter {
	private List<Customer> listCustomer;
	private List<List<Image>> listImage;
	private Context mContext;
	private LayoutInflater lafinf;
	/**
	 * Selection is a pair of positions; -1 in either field means no child is highlighted, since a
	 * real position is never -1.
	 */
	private int selGroupPosition = -1;  
	private int selChildPosition = -1; 

	public TakePhoto_Up_adapter(Context context,
			List<Customer> ListCustomer,List<List<Image>> ListImage) {
		this.listCustomer = ListCustomer;
		this.listImage = ListImage;
		mContext = context;
		lafinf = LayoutInflater.from(context);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Indexes the inner list of the given group, so childPosition counts from zero within that
		// group only.
		return listImage.get(groupPosition).get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids are unique only within one group; the same id repeats across groups.
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = lafinf.inflate(R.layout.display_up_list_child_item,
					null);
			
			holder.txt01 = (TextView) convertView.findViewById(R.id.tv_display_mag_pic_Taketime);
			holder.txt02 = (TextView)convertView.findViewById(R.id.tv_display_mag_pic_CusName);
			holder.txt03 = (TextView)convertView.findViewById(R.id.tv_display_mag_pic_Gps);
			holder.img01 = (ImageView)convertView.findViewById(R.id.image_mag_pic);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// A row is highlighted only when both positions match, so a child at the same index in
		// another group keeps the default background.
		if (selChildPosition == childPosition && selGroupPosition == groupPosition) {
			convertView.setBackgroundResource(com.framelibrary.R.color.goods_list_item_sel_bg);
		} else {
			convertView
					.setBackgroundResource(com.framelibrary.R.color.defaultbg_blue);
		}
		holder.txt01.setText(listImage.get(groupPosition).get(childPosition).getTakePhotoTime());
		holder.txt02.setText(listImage.get(groupPosition).get(childPosition).getImageName());
		holder.txt03.setText("经度"+listImage.get(groupPosition).get(childPosition).getSFA_GPS_Longitude()+
				" 纬度"+listImage.get(groupPosition).get(childPosition).getSFA_GPS_Latitude());
		// The bitmap is loaded by image name on every bind, including recycled rows, so the
		// thumbnail always matches the child being shown.
		holder.img01.setImageBitmap(ImageOperate.getLoacalBitmapByName(listImage.get(groupPosition).get(childPosition).getImageName()));

		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return listImage.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return listCustomer.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return listCustomer.size();
	}
	
	/**
	 * Returns the adapter's own inner list, so changes made through it alter what the adapter
	 * shows.
	 */
	public List<Image> getChileListImage(int groupposition) {
		return listImage.get(groupposition);
	}


	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	/**
	 * The setters only store the position; the background changes when the row is next bound.
	 */
	public void setSelGroupPosition(int selGroupPosition) {
		this.selGroupPosition = selGroupPosition;
	}

	public void setSelChildPosition(int selChildPosition) {
		this.selChildPosition = selChildPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		ViewHolder	holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = lafinf.inflate(
					R.layout.expendlist_item_cus_display, null);
			holder.txt01 = (TextView) convertView
					.findViewById(R.id.ExpListCustomer_Name);
			holder.txt02 = (TextView) convertView
					.findViewById(R.id.ExpListCustomer_Tel);
			holder.txt03 = (TextView) convertView
					.findViewById(R.id.ExpListCustomer_Address);
			holder.txt04 = (TextView) convertView.findViewById(R.id.display_image_count);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.txt01.setText(listCustomer.get(groupPosition).get_CustomerName());
		// With an empty phone only the code is shown; otherwise code "C001" and phone "123" give
		// "C001  Tel:123". A null phone does not match the empty string and takes the second
		// branch.
		if ("".equals(listCustomer.get(groupPosition).get_Tel()))
			holder.txt02.setText(listCustomer.get(groupPosition)
					.get_CustomerCode());
		else
			holder.txt02.setText(listCustomer.get(groupPosition)
					.get_CustomerCode()
					+ "  Tel:"
					+ listCustomer.get(groupPosition).get_Tel());

		holder.txt03.setText(listCustomer.get(groupPosition).get_Address());
		// The count comes from the aligned image list, so a customer with three images shows
		// "[3]".
		holder.txt04.setText("["+String.valueOf(getChildrenCount(groupPosition))+"]");

		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are positions, which shift when the lists change, so they are reported as unstable.
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
