/*
 * Backs a list of shopping-cart lines (ExItems); each row has an edit button that opens a popup
 * offering edit or delete. Delete asks for confirmation, removes the item's row from the
 * "Temp_EoItems" table, and then removes it from the list. submitShopCar builds a new sheet header
 * from customer, employee and location data, passes every line to it, clears their temporary rows
 * and empties the list, then hands the sheet ID to SubmitMode. checkedItem is shared scratch
 * state: the delete and submit paths fill it, and remove_CheckItems drains it, so it must be
 * filled before that call.
 */
package com.mibemex.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.mibemex.db.Query;
import com.mibemex.db.SystemFields;
import com.mibemex.logic.GetCurrentLocation;
import com.mibemex.logic.SubmitMode;
import com.mibemex.util.ExItems;
import com.mibemex.util.ExSheet;
import com.cyvera.android.Goods_info;
import com.cyvera.daogoutong.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class ShopCaradapter extends BaseAdapter {
	List<ExItems> newsItems;
	LayoutInflater lafinf;
	Context ownContext;
	/**
	 * Only controls whether the row checkboxes are visible; their checked state is not bound to
	 * checkedItem here.
	 */
	private boolean isShowCheckBox = false;
	/**
	 * -1 matches no row, since positions start at 0, so nothing is highlighted until setSelectItem
	 * is called.
	 */
	private int selectItem = -1;// 选中的位置
	/**
	 * Queue of items to drop from newsItems; remove_CheckItems empties it after each use.
	 */
	private List<ExItems> checkedItem;// 选中的商品

	/**
	 * Assigned by NewEoSheet and read by submitShopCar right after, so it is only meaningful once
	 * NewEoSheet has run.
	 */
	ExSheet temp_Sheet;
	Query ShopQuery;

	/**
	 * At most one popup is kept; showWindow dismisses any previous one before creating a new one.
	 */
	PopupWindow popupWindow;
	SimpleAdapter pop_adpter;
	ListView pop_listview;

	public ShopCaradapter(List<ExItems> newsitems, Context context) {
		// The caller's list is kept by reference, so adds and removals here change that same list.
		newsItems = newsitems;
		lafinf = LayoutInflater.from(context);
		checkedItem = new ArrayList<ExItems>();
		this.ownContext = context;
		ShopQuery = new Query(context);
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

	public View getView(final int position, View view, ViewGroup parent) {
		final ViewHolder viewHolder;
		if (view == null) {
			viewHolder = new ViewHolder();
			view = lafinf.inflate(R.layout.shopcar_items_child, null);
			viewHolder.txt01 = (TextView) view.findViewById(R.id.shopCar_GdsName);
			viewHolder.txt02 = (TextView) view.findViewById(R.id.shopCar_Ref);
			viewHolder.txt03 = (TextView) view.findViewById(R.id.shopCar_Price);
			viewHolder.txt04 = (TextView) view.findViewById(R.id.shopCar_ZQua);
			viewHolder.txt05 = (TextView) view.findViewById(R.id.shopCar_Qua);
			viewHolder.txt06 = (TextView) view.findViewById(R.id.shopCar_PtAmo);
			viewHolder.txt07 = (TextView) view.findViewById(R.id.shopCar_GdsCode);

			viewHolder.btn01 = (Button) view.findViewById(R.id.EditShopCarItem);
			viewHolder.chkBk01 = (CheckBox) view.findViewById(R.id.item_checkbox);

			// The listener is created once per inflated row and reused when the row is recycled
			// for other positions.
			viewHolder.btn01.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The position is read from the tag set on every bind below, not captured, so
					// a recycled row still opens the item it currently shows.
					int temp_pos = Integer.parseInt(v.getTag().toString());// 获得按钮被点击项的位置
					ExItems eoitems = (ExItems) getItem(temp_pos);// 根据位置获得购物车的信息
					showWindow(v, eoitems);
				}
			});

			view.setTag(viewHolder);
		}

		else {
			viewHolder = (ViewHolder) view.getTag();
		}

		viewHolder.txt01.setText(newsItems.get(position).getGdsName());
		viewHolder.txt02.setText(newsItems.get(position).getRef());
		viewHolder.txt03.setText("￥" + newsItems.get(position).getPrice());
		// Quantity and unit are joined with no separator.
		viewHolder.txt04.setText(newsItems.get(position).getZQua() + newsItems.get(position).getUnit());
		viewHolder.txt05.setText(newsItems.get(position).getQua() + newsItems.get(position).getUnit());
		viewHolder.txt06.setText("￥" + newsItems.get(position).getPtAmo());
		viewHolder.txt07.setText(newsItems.get(position).getGdsCode());
		viewHolder.btn01.setTag(position);// 设置Btn对应的ItemID

		// Visibility is set in both branches because a recycled row keeps whatever its last bind
		// left.
		if (isShowCheckBox) {
			viewHolder.chkBk01.setVisibility(View.VISIBLE);
		} else {
			viewHolder.chkBk01.setVisibility(View.GONE);
		}

		// All seven colours are reset in both branches; otherwise a recycled row could keep the
		// green highlight of another position.
		if (position == selectItem) {
			viewHolder.txt01.setTextColor(Color.GREEN);
			viewHolder.txt02.setTextColor(Color.GREEN);
			viewHolder.txt03.setTextColor(Color.GREEN);
			viewHolder.txt04.setTextColor(Color.GREEN);
			viewHolder.txt05.setTextColor(Color.GREEN);
			viewHolder.txt06.setTextColor(Color.GREEN);
			viewHolder.txt07.setTextColor(Color.GREEN);
		} else {
			viewHolder.txt01.setTextColor(Color.BLACK);
			viewHolder.txt02.setTextColor(Color.parseColor("#40e0d0"));
			viewHolder.txt03.setTextColor(Color.parseColor("#40e0d0"));
			viewHolder.txt04.setTextColor(Color.parseColor("#ff00ff"));
			viewHolder.txt05.setTextColor(Color.parseColor("#7cfc00"));
			viewHolder.txt06.setTextColor(Color.parseColor("#7cfc00"));
			viewHolder.txt07.setTextColor(Color.BLACK);
		}

		return view;
	}

	public void addNewsItem(ExItems newsitem) {
		newsItems.add(newsitem);
	}

	public void setSelectItem(int selectItem) {
		this.selectItem = selectItem;
	}

	public void showCheckBox(boolean is_ShowCheckBox) {
		this.isShowCheckBox = is_ShowCheckBox;
	}

	/**
	 * Adds every item to checkedItem (true) or removes every item from it (false), then redraws
	 * the list.
	 */
	public void isCheckAll(boolean is_CheckAll) {
		for (ExItems temp_items : newsItems) {
			doCheckedItem(is_CheckAll, temp_items);
		}
		notifyDataSetInvalidated();
	}

	/* popupwindow-开始=============================================================================================== */
	private void showWindow(View ancorView, final ExItems temeoitems) {
		if (popupWindow != null) {
			popupWindow.dismiss();
			popupWindow = null;
		}
		// Built once and reused; the menu data comes from BulildList.get_car_operateList(), whose
		// first entry edits and second deletes.
		if (pop_adpter == null) {
			pop_adpter = new SimpleAdapter(ownContext, BulildList.get_car_operateList(),
					R.layout.shopcar_popwindow_listview_item, new String[] { "ItemImage", "ItemText" }, new int[] {
							R.id.popItem_Image, R.id.popItem_Text });
		}
		final View view = lafinf.inflate(R.layout.shopcar_popwindow, null);// 加载弹出窗口布局
		pop_listview = (ListView) view.findViewById(R.id.shopcar_oper_list);
		pop_listview.setAdapter(pop_adpter);
		pop_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The popup is closed before acting; any position other than 0 or 1 only closes
				// it.
				popupWindow.dismiss();
				popupWindow = null;
				switch (position) {
				case 0:// 编辑
					// Opens Goods_info in MEND_GOODS mode with the line's ID, code, quantities,
					// amount and price as extras.
					Intent Goods_Editent = new Intent(ownContext, Goods_info.class);
					Goods_Editent.putExtra("Actiontype", SystemFields.ACTIONTYPE_GOODS.MEND_GOODS.toString());
					Goods_Editent.putExtra("ItemsID", temeoitems.getItemsID());
					Goods_Editent.putExtra("GdsCode", temeoitems.getGdsCode());
					Goods_Editent.putExtra("Qua", temeoitems.getQua());
					Goods_Editent.putExtra("ZQua", temeoitems.getZQua());
					Goods_Editent.putExtra("PtAmo", temeoitems.getPtAmo());
					Goods_Editent.putExtra("Price", temeoitems.getPrice());
					ownContext.startActivity(Goods_Editent);
					break;
				case 1:// 删除
					deleteConfDialog(temeoitems);
					break;
				}
			}
		});

		// The popup is created unfocusable and then made focusable, which lets an outside touch
		// dismiss it.
		popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		// A touch that reaches the content view itself dismisses the popup, clears the field and
		// consumes the event.
		popupWindow.getContentView().setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				popupWindow.setFocusable(false);
				popupWindow.dismiss();
				popupWindow = null;
				return true;
			}
		});
		popupWindow.update();
		// ancorView is the clicked button, and findViewById returns the view itself when its ID
		// matches. The popup therefore drops below the button, shifted 10 px up.
		popupWindow.showAsDropDown(ancorView.findViewById(R.id.EditShopCarItem), 0, -10);

	}

	/* popupwindow-结束=============================================================================================== */

	private void deleteConfDialog(final ExItems deletItems) {
		AlertDialog.Builder builder = new AlertDialog.Builder(ownContext);
		final View exitV = lafinf.inflate(R.layout.exitdialog, null);
		TextView dialogContent = (TextView) exitV.findViewById(R.id.diao_config);
		dialogContent.setText("确定删除" + deletItems.getGdsName());// 填充提示信息

		builder.setView(exitV);
		builder.setPositiveButton(R.string.app_exit_ok, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// checkedItem is reset so it holds only this item. The database row is deleted
				// first, then remove_CheckItems drops the item from the list and refreshes.
				checkedItem.clear();
				dialog.dismiss();
				checkedItem.add(deletItems);
				deleteCheckedItem(deletItems);
				remove_CheckItems();
			}
		});

		builder.setNegativeButton(R.string.app_exit_cancle, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});

		builder.create().show();
	}

	/**
	 * Adding skips duplicates and removing skips absent items, so repeated calls leave checkedItem
	 * unchanged.
	 */
	private void doCheckedItem(boolean is_CheckAll, ExItems temp_items) {
		if (is_CheckAll) {
			if (!checkedItem.contains(temp_items)) {
				checkedItem.add(temp_items);
			}
		} else {
			if (checkedItem.contains(temp_items)) {
				checkedItem.remove(temp_items);
			}
		}
	}

	/**
	 * Deletes only the "Temp_EoItems" row whose ItemsID matches, and only if the item is still in
	 * the list. The list itself is not changed here.
	 */
	public void deleteCheckedItem(ExItems deleteItems) {
		if (newsItems.contains(deleteItems)) {
			ShopQuery.DeleteData("ItemsID=?", new String[] { deleteItems.getItemsID() }, "Temp_EoItems");// 删除暂存
		}
	}

	public void submitShopCar() {
		// An empty cart does nothing and shows no message.
		if (newsItems.size() > 0) {
			String Sheet_ID = String.valueOf(NewEoSheet());// 创建新的订单头文件
			// If the header failed ("-1"), the || short-circuits and NewEoItem is never called.
			// Either failure shows a toast and leaves the list untouched.
			if ("-1".equals(Sheet_ID) || !temp_Sheet.NewEoItem(ownContext, newsItems)) {
				Toast.makeText(ownContext, "保存失败！", Toast.LENGTH_SHORT).show();
				return;
			}
			temp_Sheet.UpdateEoSheet(ownContext);
			// Every line's temporary row is deleted and the line is queued, so the
			// remove_CheckItems call below empties the whole list.
			checkedItem.clear();
			for (ExItems tempItems2 : newsItems) {
				deleteCheckedItem(tempItems2);
				checkedItem.add(tempItems2);
			}
			Query tempQuery = new Query(ownContext);
			// Reads the new header back from "EoSheet" by its SheetID and passes the result to
			// BulildList.getExSheet.
			JSONArray tempArry = tempQuery.Get_Local_JsonArry(null, "SheetID=?", new String[] { Sheet_ID }, null,
					"EoSheet");
			BulildList.getExSheet(tempArry);
			remove_CheckItems();
			// Submission happens after the local list has already been emptied; only the sheet ID
			// is passed on.
			SubmitMode.SubmitEoOrder(Sheet_ID, ownContext);// 提交到服务器
			Toast.makeText(ownContext, "保存成功！订单提交中请稍后···", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * The contains check skips queued items no longer in the list. The queue is then cleared and
	 * the views refreshed.
	 */
	private void remove_CheckItems() {
		for (ExItems CkeItem : checkedItem) {
			if (newsItems.contains(CkeItem)) {
				newsItems.remove(CkeItem);
			}
		}
		checkedItem.clear();
		notifyDataSetChanged();
	}

	/**
	 * Latitude and longitude stay empty strings when no location is available. Returns the
	 * header's SheetID if NewEoSheet succeeds, otherwise "-1". Status is "0" and the remark is
	 * empty.
	 */
	private String NewEoSheet() {
		// 获取当前位置
		GetCurrentLocation getCurrentLocation = new GetCurrentLocation(ownContext);
		Location here = getCurrentLocation.getCurLocation();
		String Latitude = "";
		String Longitude = "";
		if (here != null) {
			Latitude = String.valueOf(here.getLatitude());
			Longitude = String.valueOf(here.getLongitude());
		}

		// 产生新的订单头文件
		temp_Sheet = new ExSheet();
		temp_Sheet.setCustomerID(SystemFields.CUSTOMER.get_CustomerID());
		temp_Sheet.setEmployeeID(SystemFields.EMPLOYEE.get_EmployeeID());
		temp_Sheet.setCustomerName(SystemFields.CUSTOMER.get_CustomerName());
		// The sheet code comes from SystemFields.GenSheetCode with the "EO" prefix.
		temp_Sheet.setSheetCode(SystemFields.GenSheetCode("EO"));
		temp_Sheet.setSheetDate(SystemFields.Syn_End_Date());
		temp_Sheet.setAddress(SystemFields.CUSTOMER.get_Address());
		temp_Sheet.setStatus("0");
		temp_Sheet.setReMark("");

		// 设置定位信息
		temp_Sheet.setSFA_GPS_Latitude(Latitude);
		temp_Sheet.setSFA_GPS_Longitude(Longitude);

		// 新建订单头
		Boolean result = temp_Sheet.NewEoSheet(ownContext);
		if (result) {
			return temp_Sheet.getSheetID();
		}
		return "-1";// 新建订单失败
	}

}
