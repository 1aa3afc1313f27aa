/*
 * Lists sheets not yet uploaded, each row with a checkbox, and keeps the checked sheets in
 * checkedItem for batch actions. Sheets enter checkedItem only through add_Selitem, which skips
 * duplicates. The delete methods remove a sheet from both lists only after its database delete
 * succeeds. The upload methods hand the whole checked list to DBCommon, with the Ex and Eo
 * variants calling different database routines. The view action opens a preview screen with the
 * sheet, a customer built from its fields and an action type.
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

import com.mibemex.common.Common;
import com.mibemex.db.DBCommon;
import com.mibemex.util.Customer;
import com.mibemex.util.ExSheet;
import com.mibemex.util.PrintParam;
import com.cyvera.android.Dialog_PrinterActivity;
import com.cyvera.android.HD_Order_PreviewActivity;
import com.cyvera.daogoutong.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Un_UplodaedOrderAdapter extends BaseAdapter {
	List<ExSheet> newsItems;
	Context mycontext;
	LayoutInflater lafinf;
	private int selectItem = -1;
	/**
	 * Membership is tested with contains and removed with remove, so both rely on ExSheet
	 * equality; it starts empty on construction.
	 */
	private List<ExSheet> checkedItem;
	/**
	 * Passed unchanged to every DBCommon upload call.
	 */
	private String CurContextName;

	public Un_UplodaedOrderAdapter(List<ExSheet> newsitems, Context context,String curConName) {
		this.newsItems = newsitems;
		this.lafinf = LayoutInflater.from(context);
		checkedItem = new ArrayList<ExSheet>();
		this.mycontext = context;
		this.CurContextName = curConName;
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
	public View getView(int position, View view, ViewGroup parent) {

		ViewHolder viewHolder = null;
		if (view == null) {
			viewHolder = new ViewHolder();
			view = lafinf.inflate(R.layout.order_unuploaded_item, null);
			viewHolder.txt06 = (TextView) view
					.findViewById(R.id.order_unuploaded_item_tv_orderCode);
			viewHolder.txt01 = (TextView) view
					.findViewById(R.id.order_unuploaded_item_tv_totmoney);
			viewHolder.txt02 = (TextView) view
					.findViewById(R.id.order_unuploaded_item_tv_totamount);
			viewHolder.txt03 = (TextView) view
					.findViewById(R.id.order_unuploaded_item_tv_Customername);
			viewHolder.txt04 = (TextView) view
					.findViewById(R.id.order_unuploaded_item_iv_Customeraddress);
			viewHolder.txt05 = (TextView) view
					.findViewById(R.id.order_unuploaded_item_tv_orderdate);
			viewHolder.txt07 = (TextView) view
					.findViewById(R.id.order_unuploaded_item_tv_print);
			viewHolder.txt08 = (TextView) view
					.findViewById(R.id.order_unuploaded_item_tv_view);
			viewHolder.txt09 = (TextView) view
					.findViewById(R.id.ordermain_uploaded_item_thd);
			viewHolder.chkBk01 = (CheckBox) view
					.findViewById(R.id.order_unuploaded_item_cb_selected);

			// The listener is attached once per inflated row and reads the sheet from the checkbox
			// tag at event time, so a recycled row acts on whichever sheet it currently shows.
			viewHolder.chkBk01
					.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged(CompoundButton buttonView,
								boolean isChecked) {
							if (isChecked)
								add_Selitem((ExSheet) buttonView.getTag());
							else
								remove_Selitem((ExSheet) buttonView.getTag());
						}
					});
			viewHolder.txt07.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					List<ExSheet> lisExSheets = new ArrayList<ExSheet>();
					Intent PrintIntent = new Intent(mycontext,
							Dialog_PrinterActivity.class);
					PrintParam mParam = Common.get_OrderReturnPrintParam(1);
					PrintIntent.putExtra("PARAMS", mParam);
					lisExSheets.add((ExSheet) v.getTag());
					PrintIntent.putExtra("SHEET", (Serializable) lisExSheets);
					mycontext.startActivity(PrintIntent);
				}
			});
			
			viewHolder.txt08.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent Order_MendAct = new Intent();
					 ExSheet tmpExSheet = (ExSheet) v.getTag();
					 Order_MendAct.setClass(mycontext, HD_Order_PreviewActivity.class);
					//把当前订单传递给修改订单页面
			        Order_MendAct.putExtra("ExSheet",tmpExSheet);
			        // The customer carries only the ID, address and name taken from the sheet.
			        Customer Scustomer = new Customer();
			        Scustomer.set_CustomerID(tmpExSheet.getCustomerID());
			        Scustomer.set_Address(tmpExSheet.getAddress());
			        Scustomer.set_CustomerName(tmpExSheet.getCustomerName());
			        //把客户传递给修改订单页面
			        Order_MendAct.putExtra("CUSTOMER", Scustomer);
			        //把动作传递给修改订单页面，新建或者修改
			        Order_MendAct.putExtra("ActionType", "MenDingSheet");
			        mycontext.startActivity(Order_MendAct);
				}
			});

			view.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		
		ExSheet mItemExsheet = (ExSheet) getItem(position);
		viewHolder.txt06.setText(mItemExsheet.getSheetCode());
		viewHolder.txt01.setText(mItemExsheet.getPTAmo());
		viewHolder.txt02.setText(mItemExsheet.getQua());
		viewHolder.txt03.setText(mItemExsheet.getCustomerName());
		viewHolder.txt04.setText(mItemExsheet.getAddress());
		viewHolder.txt05.setText(mItemExsheet.getSheetDate());
		// The tag must be set before setChecked below, because setChecked fires the listener,
		// which would otherwise add or remove the sheet the recycled row showed before.
		viewHolder.chkBk01.setTag(mItemExsheet);
		viewHolder.txt07.setTag(mItemExsheet);
		// The print action is hidden on every row of this list.
		viewHolder.txt07.setVisibility(View.GONE);
		viewHolder.txt08.setTag(mItemExsheet);
		// Restores the checkbox state from checkedItem; the listener fired here has no effect
		// because add_Selitem and remove_Selitem ignore sheets already in or already out.
		if (checkedItem.contains(mItemExsheet))
			viewHolder.chkBk01.setChecked(true);
		else
			viewHolder.chkBk01.setChecked(false);
		// The extra marker is hidden when the sheet's acc mode is the string "0" and shown for any
		// other value.
		viewHolder.txt09.setVisibility(mItemExsheet.getSheetAccMode()
				.equals("0") ? View.GONE : View.VISIBLE);

		return view;
	}

	/**
	 * Appends without notifying the list, so the new row appears on the next refresh.
	 */
	public void addNewsItem(ExSheet newsitem) {
		this.newsItems.add(newsitem);
	}

	public void setSelectItem(int selectItem) {
		this.selectItem = selectItem;
	}

	public List<ExSheet> GetCheckedList() {
		return this.checkedItem;
	}

	/**
	 * With 45 sheets, select-all checks indexes 0 to 29 and the toast reports the total of 45;
	 * with 30 or fewer, every sheet is checked. Deselect-all unchecks every sheet. Invalidating
	 * makes the list rebind, so the checkboxes match checkedItem.
	 */
	public void SelectOrDeSelectAll(boolean orgsel) {
		if (orgsel) {
			if (newsItems.size() <= 30) {
				for (ExSheet itemExSheet : newsItems)
					add_Selitem(itemExSheet);

			} else {
				// at most the first 30 sheets are selected for one upload
				for (int i = 0; i < 30; i++) {
					add_Selitem(newsItems.get(i));
				}
				Common.toast(mycontext,
						"共" + this.getCount() + "张单！本次上传前30张");
			}

		} else
			for (ExSheet itemExSheet : newsItems)
				remove_Selitem(itemExSheet);
		this.notifyDataSetInvalidated();
	}

	private void add_Selitem(ExSheet item) {
		if (checkedItem.contains(item) == false)
			checkedItem.add(item);
	}

	private void remove_Selitem(ExSheet item) {
		if (checkedItem.contains(item)) {
			checkedItem.remove(item);
		}
	}

	public void delSelectItem() {
		// Iterates over a copy because sheets are removed from checkedItem inside the loop; a
		// sheet whose database delete fails stays checked and listed.
		for (ExSheet ItemSheet : new ArrayList<ExSheet>(checkedItem)) {
			if (DBCommon.delExSheetExItemBySheetID(mycontext,
					ItemSheet.getSheetID())) {
				checkedItem.remove(ItemSheet);
				newsItems.remove(ItemSheet);
			}
		}
		this.notifyDataSetChanged();
	}

	public void delSelectEoItem() {
		// Same steps as delSelectItem, but through the database routine for Eo sheets and items.
		for (ExSheet ItemSheet : new ArrayList<ExSheet>(checkedItem)) {
			if (DBCommon.delEoSheetEoItemBySheetID(mycontext,
					ItemSheet.getSheetID())) {
				checkedItem.remove(ItemSheet);
				newsItems.remove(ItemSheet);
			}
		}
		this.notifyDataSetChanged();
	}

	public void UpExSheet() {
		// With nothing checked, no database call is made.
		if (checkedItem.size()>0)
        { 
		DBCommon.UP_ExSheetExItems(mycontext, checkedItem,CurContextName,null);
        }
	}

	/**
	 * Sets the print flag on every checked sheet, then runs the same upload as UpExSheet().
	 */
	public void UpExSheet(Boolean pBoolen) {
		if (checkedItem.size() > 0) {
			for (ExSheet mSheet : checkedItem)
				mSheet.setPrintNow(pBoolen);
			DBCommon.UP_ExSheetExItems(mycontext, checkedItem,CurContextName,null);
		}
	}

	public void UpEoSheet() {
		if (checkedItem.size() > 0) {
			// Uploads through the Eo routine, with the same empty check.
			DBCommon.UP_EoSheetEoItems(mycontext, checkedItem,CurContextName,null);
		}
	}
}
