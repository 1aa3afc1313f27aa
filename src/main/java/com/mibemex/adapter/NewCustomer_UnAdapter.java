/*
 * Backs a checkable list of locally stored new customers. Each row shows the address, name, phone
 * and fax, contact person, and a photo loaded from a local file named in the customer record.
 * checkedItem holds the selected customers; row check boxes, SelectOrDeSelectAll and delSelectItem
 * all update it, and UpCustomer hands it to DBCommon for upload. delSelectItem removes a customer
 * from the TempCustomer table, deletes its two local photos and drops it from both lists.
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
import com.mibemex.util.Customer;
import com.cyvera.daogoutong.R;

import java.util.ArrayList;
import java.util.List;

public class NewCustomer_UnAdapter extends BaseAdapter {
	List<Customer> newsItems;
	LayoutInflater lafinf;
	/**
	 * Selected customers, kept without duplicates. GetCheckedList returns this list itself, so
	 * callers see later changes.
	 */
	private List<Customer> checkedItem;
	private int selectItem = -1;
	private Context mycontext;
	public NewCustomer_UnAdapter(List<Customer> newsitems, Context context) {
		newsItems = newsitems;
		lafinf = LayoutInflater.from(context);
		// 初始化数据
		checkedItem = new ArrayList<Customer>();
		mycontext=context;
		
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
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = lafinf.inflate(R.layout.expendlist_item_image_display, null);
			// 初始化控件
			viewHolder.txt01 = (TextView) convertView.findViewById(R.id.tv_display_mag_pic_Taketime);
			viewHolder.txt02 = (TextView) convertView.findViewById(R.id.tv_display_mag_pic_CusName);
			viewHolder.txt03 = (TextView) convertView.findViewById(R.id.tv_display_mag_pic_Gps);
			viewHolder.txt04 = (TextView) convertView.findViewById(R.id.display_unup_tv_imagename);
			viewHolder.img01 = (ImageView) convertView.findViewById(R.id.image_mag_pic);
			viewHolder.chkBk01 = (CheckBox) convertView.findViewById(R.id.display_mag_cb_selected);
			// The listener is attached once per inflated row and reads the customer from the box's
			// tag, which each bind resets.
			viewHolder.chkBk01.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if (isChecked) {

						add_Selitem((Customer) buttonView.getTag());
					} else {
						remove_Selitem((Customer) buttonView.getTag());
					}
				}
			});
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		Customer mCustomer = (Customer) getItem(position);
		// The row at selectItem gets the highlight background; the default of -1 matches no row.
		if (selectItem == position) {
			convertView.setBackgroundResource(com.framelibrary.R.color.goods_list_item_sel_bg);
		} else {
			convertView.setBackgroundResource(com.framelibrary.R.color.defaultbg_blue);
		}
		// The tag must be set before setChecked, because setChecked fires the listener above. The
		// listener then adds or removes this row's customer rather than the one the recycled view
		// showed before.
		viewHolder.chkBk01.setTag(mCustomer);
		if (checkedItem.contains(mCustomer)) {
			viewHolder.chkBk01.setChecked(true);
		} else {
			viewHolder.chkBk01.setChecked(false);
		}
		viewHolder.txt03.setText(newsItems.get(position).get_Address());
		viewHolder.txt02.setText(newsItems.get(position).get_CustomerName());
		viewHolder.txt01.setText("电话" + newsItems.get(position).get_Tel() + " 传真" + newsItems.get(position).get_Fax());
		// The bitmap is read from local storage by file name on every bind.
		viewHolder.img01.setImageBitmap(ImageOperate.getLoacalBitmapByName(newsItems.get(position).get_SFA_PhotoGate()));
		viewHolder.txt04.setText(newsItems.get(position).get_LinkMan()+ "  联系电话 " + newsItems.get(position).get_LinkManTel());
		viewHolder.chkBk01.setText("联系人 ");
		return convertView;
	}

	public void addNewsItem(Customer newsitem) {
		newsItems.add(newsitem);
	}

	public List<Customer> getListImage() {
		return newsItems;
	}

	/**
	 * 全选或全不选，全选时最多选中前30个
	 * 
	 * @param isCheckAll 为true则全选，反之为false则全不选
	 */
	public void SelectOrDeSelectAll(boolean isCheckAll) {
		if (isCheckAll) {
			// At most 30 customers are selected. With 45 items, positions 0 to 29 are added and a
			// toast reports 45 in total, of which the first 30 will be uploaded.
			if (newsItems.size() <= 30) {
				for (Customer itemimg : newsItems) {
					add_Selitem(itemimg);
				}
			} else {
				for (int i=0;i< 30;i++) {
					add_Selitem(newsItems.get(i));
				}
				Common.toast(mycontext, "共" + getCount() + "个！本次上传前30个");
			}
		} else {
			for (Customer itemimg : newsItems) {
				remove_Selitem(itemimg);
			}
		}
		this.notifyDataSetInvalidated();
	}

	private void add_Selitem(Customer item) {
		if (!checkedItem.contains(item)) {
			checkedItem.add(item);
		}
	}

	private void remove_Selitem(Customer item) {
		if (checkedItem.contains(item)) {
			checkedItem.remove(item);
		}
	}

	public void setSelectItem(int selectItem) {
		this.selectItem = selectItem;
	}
	/**
	 * 获取选中列表
	 * 
	 * @return
	 */
	public List<Customer> GetCheckedList() {
		return checkedItem;
	}
	/**
	 * 删除选中的新客户及其图片
	 */
	public void delSelectItem() {
		if (checkedItem.size() > 0) {
			int deletedCount = 0;
			// 遍历副本，循环中会从选中列表移除
			for (Customer ItemCus : new ArrayList<Customer>(checkedItem)) {
				// Only a customer whose database row is deleted loses its photos and leaves both
				// lists; one whose delete fails stays selected.
				if (DBCommon.delDataByID(mycontext, "TempCustomer", "CustomerID=?", ItemCus.get_CustomerID())) {
					//删除图片
					ImageOperate.DelLoacalBitmapByName(ItemCus.get_SFA_PhotoGate());
					ImageOperate.DelLoacalBitmapByName(ItemCus.get_SFA_PhotoCashier());
					checkedItem.remove(ItemCus);
					newsItems.remove(ItemCus);
					deletedCount++;
				}
			}
			// The success toast shows only when every selected customer was deleted.
			if(checkedItem.size()<=0){
				Common.toast(mycontext, deletedCount+" 个新客户删除成功");
			}
		}
	}
	/**
	 * 上传选中的新客户
	 * 
	 * @param context
	 */
	public void UpCustomer(Context context) {
		// Nothing is submitted when no customer is selected.
		if(checkedItem.size()>0){
		    DBCommon.Submit_AddNewCustomer(context, checkedItem, "UNUPLOAD");
		}
	}
}
