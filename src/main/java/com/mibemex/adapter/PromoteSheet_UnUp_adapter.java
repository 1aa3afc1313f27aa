/*
 * Lists promotion sheets that are not yet uploaded; each row has a checkbox, the sheet details and
 * a view label that opens Promote_PreviewActivity. Checkbox changes build checkedItem.
 * delSelectItem and SubmitProSheet remove from both checkedItem and newsItems each checked sheet
 * that DBCommon.delProSheetBySheetID reports as deleted, then refresh the list. UpProSheet passes
 * the whole checked list to DBCommon.UP_ProSheetProItems. Listeners are attached once per inflated
 * row and read their sheet from the view tag, which getView rebinds on every call.
 */
package com.mibemex.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.mibemex.db.DBCommon;
import com.mibemex.util.Customer;
import com.mibemex.util.PromoteSheet;
import com.cyvera.android.Promote_PreviewActivity;
import com.cyvera.daogoutong.R;

import java.util.ArrayList;
import java.util.List;

public class PromoteSheet_UnUp_adapter extends BaseAdapter {

	private int selectItem = -1;
	List<PromoteSheet> newsItems;
	LayoutInflater lafinf;
	private String CurContextName;
	/**
	 * Holds the sheets the user has ticked; the checkbox listener keeps at most one equal copy of
	 * each.
	 */
	private List<PromoteSheet> checkedItem;

	Context mycontext;

	@SuppressWarnings("static-access")
	public PromoteSheet_UnUp_adapter(List<PromoteSheet> newsitems,
			Context context) {
		this.newsItems = newsitems;
		this.lafinf = LayoutInflater.from(context);
		checkedItem = new ArrayList<PromoteSheet>();
		mycontext = context;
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
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = lafinf.inflate(R.layout.promote_unup_item, null);

			viewHolder.txt06 = (TextView) convertView
					.findViewById(R.id.promote_unuploaded_item_tv_orderCode);
			viewHolder.txt01 = (TextView) convertView
					.findViewById(R.id.promote_unuploaded_item_tv_totmoney);
			viewHolder.txt02 = (TextView) convertView
					.findViewById(R.id.promote_unuploaded_item_tv_totamount);
			viewHolder.txt03 = (TextView) convertView
					.findViewById(R.id.promote_unuploaded_item_tv_Customername);
			viewHolder.txt04 = (TextView) convertView
					.findViewById(R.id.promote_unuploaded_item_iv_Customeraddress);
			viewHolder.txt05 = (TextView) convertView
					.findViewById(R.id.promote_unuploaded_item_tv_orderdate);
			viewHolder.txt09 = (TextView) convertView
					.findViewById(R.id.promote_unuploaded_item_tv_Begin);
			viewHolder.txt10 = (TextView) convertView
					.findViewById(R.id.promote_unuploaded_item_tv_End);
			viewHolder.txt07 = (TextView) convertView
					.findViewById(R.id.promote_unuploaded_item_tv_print);
			viewHolder.txt08 = (TextView) convertView
					.findViewById(R.id.promote_unuploaded_item_tv_view);

			viewHolder.chkBk01 = (CheckBox) convertView
					.findViewById(R.id.promote_unuploaded_item_cb_selected);
			// Both listeners read the shown sheet from the view's tag. Checking adds it to
			// checkedItem unless it is there already. Unchecking removes only the first equal element.
			viewHolder.chkBk01
					.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
						@Override
						public void onCheckedChanged(CompoundButton buttonView,
								boolean ischecked) {
							PromoteSheet shownSheet = (PromoteSheet) buttonView.getTag();
							if (ischecked) {
								if (!checkedItem.contains(shownSheet)) {
									checkedItem
											.add(shownSheet);
								}
							} else {
								checkedItem
										.remove(shownSheet);
							}
						}
					});

			viewHolder.txt08.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The tag is the PromoteSheet bound in getView, so a recycled row opens the
					// sheet it currently shows.
					PromoteSheet ItemProsheet = (PromoteSheet) v.getTag();
					Intent preIntent = new Intent(mycontext,
							Promote_PreviewActivity.class);
					// Only the address, name and customer ID from the sheet go into the Customer
					// extra.
					Customer mcustomer = new Customer();
					mcustomer.set_Address(ItemProsheet.getAddress());
					mcustomer.set_CustomerName(ItemProsheet.getCustomerName());
					mcustomer.set_CustomerID(ItemProsheet.getCustomerID());

					preIntent
							.putExtra("ProSheet", ItemProsheet);
					preIntent.putExtra("CUSTOMER", mcustomer);
					mycontext.startActivity(preIntent);
				}
			});

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Tags are set before setChecked because a state change fires the listener at once, and it
		// must read the new sheet, not the one the recycled row showed before. The new state
		// equals the sheet's membership in checkedItem, so that call adds nothing already present
		// and removes nothing absent.
		viewHolder.chkBk01.setTag(newsItems.get(position));
		viewHolder.txt08.setTag(newsItems.get(position));
		viewHolder.chkBk01.setChecked(checkedItem.contains(newsItems.get(position)));

		viewHolder.txt06.setText(newsItems.get(position).getSheetCode());
		viewHolder.txt01.setText(newsItems.get(position).getAntiMaxQua());
		viewHolder.txt02.setText(newsItems.get(position).getAntiMaxSaleAmo());
		viewHolder.txt03.setText(newsItems.get(position).getCustomerName());
		viewHolder.txt04.setText(newsItems.get(position).getAddress());
		viewHolder.txt05.setText(newsItems.get(position).getSheetDate());
		viewHolder.txt09.setText("开始："
				+ newsItems.get(position).getPromoteDateBegin());
		viewHolder.txt10.setText("结束："
				+ newsItems.get(position).getPromoteDateEnd());

		return convertView;
	}

	public void addNewsItem(PromoteSheet newsitem) {
		this.newsItems.add(newsitem);
	}

	public void setSelectItem(int selectItem) {
		this.selectItem = selectItem;
	}

	public List<PromoteSheet> GetCheckedList() {
		return this.checkedItem;
	}

	/**
	 * @Description 删除选中Item
	 */
	public void delSelectItem() {
		// Iterates over a copy because the loop removes from checkedItem, and removing from the
		// list being iterated would throw ConcurrentModificationException. A sheet whose delete
		// returns false stays both checked and listed.
		for (PromoteSheet ItemSheet : new ArrayList<PromoteSheet>(this.checkedItem)) {
			if (DBCommon.delProSheetBySheetID(mycontext,
					ItemSheet.getSheetID())) {
				this.checkedItem.remove(ItemSheet);
				this.newsItems.remove(ItemSheet);
			}
		}
		// One refresh after the loop redraws all the removals at once.
		notifyDataSetChanged();
	}

	/**
	 * @Description 选中后提交
	 */
	public void SubmitProSheet() {
		// Same steps as delSelectItem: each checked sheet that delProSheetBySheetID reports as
		// deleted leaves both lists, and the others stay checked.
		for (PromoteSheet ItemSheet : new ArrayList<PromoteSheet>(this.checkedItem)) {
			if (DBCommon.delProSheetBySheetID(mycontext,
					ItemSheet.getSheetID())) {
				this.checkedItem.remove(ItemSheet);
				this.newsItems.remove(ItemSheet);
			}
		}
		notifyDataSetChanged();
	}

	/**
	 * 
	 * 上传选中Item
	 */
	public void UpProSheet() {
		// Skips the store call when nothing is checked; checkedItem is not cleared and no row
		// changes here.
		if (this.checkedItem.size() > 0) {
			DBCommon.UP_ProSheetProItems(mycontext,
					this.checkedItem);
		}

	}
}
