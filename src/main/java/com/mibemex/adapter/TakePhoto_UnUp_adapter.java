/*
 * Backs a list of photos not yet uploaded: each row shows time, customer, GPS coordinates, a
 * bitmap loaded by image name, and a checkbox. The checkbox is tied to the checkedItem list, which
 * is shared by select-all, delete and upload. Select-all is capped at the first 30 photos.
 * Deletion removes the database record, then the local file, then the list entries. Upload packs
 * the checked photos and hands them to ImageOperate.
 */
package com.mibemex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.mibemex.common.Common;
import com.mibemex.db.DBCommon;
import com.mibemex.logic.ImageOperate;
import com.mibemex.util.Image;
import com.cyvera.daogoutong.R;

import java.util.ArrayList;
import java.util.List;

public class TakePhoto_UnUp_adapter extends BaseAdapter {
	List<Image> newsItems;
	LayoutInflater lafinf;
	/**
	 * -1 means no row gets the selected background.
	 */
	private int selectItem = -1;// 选中的位置
	private Context mycontext;
	/**
	 * The photos currently ticked; it persists across scrolling and is the input for delete and
	 * upload.
	 */
	private List<Image> checkedItem;// 选中的照片

	public TakePhoto_UnUp_adapter(List<Image> newsitems, Context context) {
		newsItems = newsitems;
		lafinf = LayoutInflater.from(context);
		checkedItem = new ArrayList<Image>();
		mycontext = context;
	}

	// 获得预订项目条数
	public int getCount() {
		return newsItems.size();
	}

	// 获得预定项目
	public Object getItem(int position) {
		return newsItems.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		final Image ItemImage = (Image) getItem(position);
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = lafinf.inflate(R.layout.expendlist_item_image_display, null);
			viewHolder.txt01 = (TextView) convertView.findViewById(R.id.tv_display_mag_pic_Taketime);
			viewHolder.txt02 = (TextView) convertView.findViewById(R.id.tv_display_mag_pic_CusName);
			viewHolder.txt03 = (TextView) convertView.findViewById(R.id.tv_display_mag_pic_Gps);
			viewHolder.txt04 = (TextView) convertView.findViewById(R.id.display_unup_tv_imagename);
			viewHolder.img01 = (ImageView) convertView.findViewById(R.id.image_mag_pic);
			viewHolder.chkBk01 = (CheckBox) convertView.findViewById(R.id.display_mag_cb_selected);

			// Created once per inflated row. It reads the Image from the checkbox tag, so a
			// recycled row updates the photo it currently shows.
			viewHolder.chkBk01.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if (isChecked) {
						add_Selitem((Image) buttonView.getTag());
					} else {
						remove_Selitem((Image) buttonView.getTag());
					}
				}
			});

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		if (selectItem == position) {
			convertView.setBackgroundResource(com.framelibrary.R.color.goods_list_item_sel_bg);
		} else {
			convertView.setBackgroundResource(com.framelibrary.R.color.defaultbg_blue);
		}
		// 绑定 checkbox 的状态 是否选中
		viewHolder.chkBk01.setTag(ItemImage);
		if (checkedItem.contains(ItemImage)) {
			viewHolder.chkBk01.setChecked(true);
		} else {
			viewHolder.chkBk01.setChecked(false);
		}
		viewHolder.txt01.setText(newsItems.get(position).getTakePhotoTime());
		viewHolder.txt02.setText(newsItems.get(position).getCustomerName());
		viewHolder.txt03.setText("经度" + newsItems.get(position).getSFA_GPS_Longitude() + " 纬度"
				+ newsItems.get(position).getSFA_GPS_Latitude());
		viewHolder.img01.setImageBitmap(ImageOperate.getLoacalBitmapByName(newsItems.get(position).getImageName()));
		viewHolder.txt04.setText(newsItems.get(position).getImageName());

		return convertView;
	}

	public void addNewsItem(Image newsitem) {
		newsItems.add(newsitem);
	}

	/**
	 * Returns the live list, not a copy.
	 */
	public List<Image> getListImage() {
		return newsItems;
	}

	/**
	 * With 45 photos, select-all adds the first 30 and shows "共45张！本次上传前30张". With exactly 30, the
	 * first branch adds all of them and shows no toast. Deselect removes every photo. The list is
	 * then redrawn so the checkboxes match.
	 */
	public void SelectOrDeSelectAll(boolean orgsel) {
		// 全选
		if (orgsel) {
			if (newsItems.size() <= 30) {
				for (Image itemimg : newsItems) {
					add_Selitem(itemimg);
				}
			} else
			// 超过30张时只选前30张
			{
				for (int i = 0; i < 30; i++) {
					add_Selitem(newsItems.get(i));
				}
				Common.toast(mycontext, "共" + getCount() + "张！本次上传前30张");
			}
		}
		// 全部取消
		else
		{
			for (Image itemimg : newsItems) {
				remove_Selitem(itemimg);
			}
		}
		notifyDataSetInvalidated();
	}

	private void add_Selitem(Image item) {
		if (!checkedItem.contains(item)) {
			checkedItem.add(item);
		}
	}

	private void remove_Selitem(Image item) {
		if (checkedItem.contains(item)) {
			checkedItem.remove(item);
		}
	}

	public void setSelectItem(int selectItem) {
		this.selectItem = selectItem;
	}

	/**
	 * Returns the live checked list, so callers see later changes.
	 */
	public List<Image> GetCheckedList() {
		return checkedItem;
	}

	/**
	 * Iterates over a copy so items can be removed from checkedItem inside the loop. A photo is
	 * removed from both lists only after its database record is deleted. The success toast appears
	 * only when every checked photo was removed. This method does not notify the adapter.
	 */
	public void delSelectItem() {

		if (checkedItem.size() > 0) {
			int delCount = checkedItem.size();
			// 删除本地缓存文件，遍历副本以便在循环中移除
			for (Image ItemImage : new ArrayList<Image>(checkedItem)) {
				// 删除缓存数据库中数据
				if (DBCommon.delImageByImageID(mycontext, ItemImage.getID())) {
					ImageOperate.DelLoacalBitmapByName(ItemImage.getImageName());
					// 从checkedItem中删除
					checkedItem.remove(ItemImage);
					// 从dataSet中删除
					newsItems.remove(ItemImage);
				}
			}
			if (checkedItem.size() <= 0) {
				Common.toast(mycontext, delCount + " 张陈列照片删除成功");
			}
		}
	}

	/**
	 * Does nothing when no photo is checked; otherwise the packed checked photos are uploaded
	 * together with the given context name.
	 */
	public void UpImage(Context context, String ContextName) {
		if (checkedItem.size() > 0) {
			ImageOperate.UploadImage(ImageOperate.PackImage(checkedItem), context, ContextName);
		}
	}

}
