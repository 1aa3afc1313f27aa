/*
 * Turns JSON arrays from server responses into lists of model objects, and builds the fixed
 * entries of several popup and sort menus. Menu builders return a new list of maps each time, each
 * map holding a drawable resource id under "ItemImage" and a label under "ItemText". Converters
 * read each array element key by key with getString, getInt or getDouble and copy the values into
 * a new model object through its setters. They differ in what they return for an empty array (an
 * empty list, a blank object or null) and in how much input one bad element discards, so callers
 * must check which case applies. BuiltEmployee is the one method that writes shared state, filling
 * the application-wide SystemFields.EMPLOYEE object in place.
 */
package com.mibemex.adapter;

import com.mibemex.common.Common;
import com.mibemex.db.SystemFields;
import com.mibemex.util.ApplyExpense;
import com.mibemex.util.Base;
import com.mibemex.util.Customer;
import com.mibemex.util.CustomerCallView;
import com.mibemex.util.CustomerExpItem;
import com.mibemex.util.Employee;
import com.mibemex.util.ExItems;
import com.mibemex.util.ExSheet;
import com.mibemex.util.ExpenseClass;
import com.mibemex.util.GdsClass;
import com.mibemex.util.Goods;
import com.mibemex.util.Image;
import com.mibemex.util.InvItems;
import com.mibemex.util.InvSheet;
import com.mibemex.util.MessageAttach;
import com.mibemex.util.Message_Notice;
import com.mibemex.util.PromoteExpense;
import com.mibemex.util.PromoteItems;
import com.mibemex.util.PromoteSheet;
import com.mibemex.util.StockFlowsEx;
import com.mibemex.util.Suplier;
import com.cyvera.daogoutong.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static and the class keeps no fields; apart from the object passed to Do_goods,
 * the only state outside a call is SystemFields.EMPLOYEE, which BuiltEmployee writes.
 */
public class BulildList {

	/**
	 * Builds the two-entry goods menu: index 0 is edit goods and index 1 is delete goods. The maps
	 * carry no action key, so a caller can tell the entries apart only by position or label text.
	 */
	public static ArrayList<HashMap<String, Object>> get_car_operateList() {

		ArrayList<HashMap<String, Object>> lstImageItem = new ArrayList<HashMap<String, Object>>();
		HashMap<String, Object> map_Edit = new HashMap<String, Object>();
		map_Edit.put("ItemImage", R.drawable.pop_edit);// 添加图像资源的ID
		map_Edit.put("ItemText", "编辑商品");
		lstImageItem.add(map_Edit);

		HashMap<String, Object> map_delete = new HashMap<String, Object>();
		map_delete.put("ItemImage", R.drawable.pop_delete);
		map_delete.put("ItemText", "删除商品");
		lstImageItem.add(map_delete);

		return lstImageItem;
	}

	/**
	 * Builds the six customer sort options as ascending and descending pairs for code, name and
	 * type, in that order. Ascending entries use line_arrow_asc and descending entries use
	 * line_arrow_desc, so even indexes are ascending and odd indexes descending; for example,
	 * index 3 is name descending.
	 */
	public static ArrayList<HashMap<String, Object>> get_CusotmerOrderList() {

		ArrayList<HashMap<String, Object>> lstImageItem = new ArrayList<HashMap<String, Object>>();
		HashMap<String, Object> code_asc = new HashMap<String, Object>();
		code_asc.put("ItemImage", R.drawable.line_arrow_asc);// 添加图像资源的ID
		code_asc.put("ItemText", "编码升序");
		lstImageItem.add(code_asc);

		HashMap<String, Object> code_desc = new HashMap<String, Object>();
		code_desc.put("ItemImage", R.drawable.line_arrow_desc);
		code_desc.put("ItemText", "编码降序");
		lstImageItem.add(code_desc);

		HashMap<String, Object> name_asc = new HashMap<String, Object>();
		name_asc.put("ItemImage", R.drawable.line_arrow_asc);
		name_asc.put("ItemText", "名称升序");
		lstImageItem.add(name_asc);

		HashMap<String, Object> name_desc = new HashMap<String, Object>();
		name_desc.put("ItemImage", R.drawable.line_arrow_desc);
		name_desc.put("ItemText", "名称降序");
		lstImageItem.add(name_desc);

		// Despite the price variable names, this last pair is labelled type ascending and type
		// descending; it is the only place this list differs from the goods sort list.
		HashMap<String, Object> price_asc = new HashMap<String, Object>();
		price_asc.put("ItemImage", R.drawable.line_arrow_asc);
		price_asc.put("ItemText", "类型升序");
		lstImageItem.add(price_asc);

		HashMap<String, Object> price_desc = new HashMap<String, Object>();
		price_desc.put("ItemImage", R.drawable.line_arrow_desc);
		price_desc.put("ItemText", "类型降序");
		lstImageItem.add(price_desc);

		return lstImageItem;
	}

	/**
	 * Builds the goods sort options with the same six-slot layout as the customer list, but its
	 * last pair is unit price: index 4 is price ascending and index 5 is price descending.
	 */
	public static ArrayList<HashMap<String, Object>> get_GoodsOrderList() {

		ArrayList<HashMap<String, Object>> lstImageItem = new ArrayList<HashMap<String, Object>>();
		HashMap<String, Object> code_asc = new HashMap<String, Object>();
		code_asc.put("ItemImage", R.drawable.line_arrow_asc);// 添加图像资源的ID
		code_asc.put("ItemText", "编码升序");
		lstImageItem.add(code_asc);

		HashMap<String, Object> code_desc = new HashMap<String, Object>();
		code_desc.put("ItemImage", R.drawable.line_arrow_desc);
		code_desc.put("ItemText", "编码降序");
		lstImageItem.add(code_desc);

		HashMap<String, Object> name_asc = new HashMap<String, Object>();
		name_asc.put("ItemImage", R.drawable.line_arrow_asc);
		name_asc.put("ItemText", "名称升序");
		lstImageItem.add(name_asc);

		HashMap<String, Object> name_desc = new HashMap<String, Object>();
		name_desc.put("ItemImage", R.drawable.line_arrow_desc);
		name_desc.put("ItemText", "名称降序");
		lstImageItem.add(name_desc);

		HashMap<String, Object> price_asc = new HashMap<String, Object>();
		price_asc.put("ItemImage", R.drawable.line_arrow_asc);
		price_asc.put("ItemText", "单价升序");
		lstImageItem.add(price_asc);

		HashMap<String, Object> price_desc = new HashMap<String, Object>();
		price_desc.put("ItemImage", R.drawable.line_arrow_desc);
		price_desc.put("ItemText", "单价降序");
		lstImageItem.add(price_desc);

		return lstImageItem;
	}

	// ///费用明细排序
	public static ArrayList<HashMap<String, Object>> get_ExpOrderList() {

		// Builds the expense detail sort options as pairs for date, quantity and amount. Index 0
		// is date ascending and index 5 is amount descending, following the same even-ascending
		// and odd-descending layout.
		ArrayList<HashMap<String, Object>> lstImageItem = new ArrayList<HashMap<String, Object>>();
		HashMap<String, Object> date_asc = new HashMap<String, Object>();
		date_asc.put("ItemImage", R.drawable.line_arrow_asc);// 添加图像资源的ID
		date_asc.put("ItemText", "日期升序");
		lstImageItem.add(date_asc);

		HashMap<String, Object> code_desc = new HashMap<String, Object>();
		code_desc.put("ItemImage", R.drawable.line_arrow_desc);
		code_desc.put("ItemText", "日期降序");
		lstImageItem.add(code_desc);

		HashMap<String, Object> name_asc = new HashMap<String, Object>();
		name_asc.put("ItemImage", R.drawable.line_arrow_asc);
		name_asc.put("ItemText", "数量升序");
		lstImageItem.add(name_asc);

		HashMap<String, Object> name_desc = new HashMap<String, Object>();
		name_desc.put("ItemImage", R.drawable.line_arrow_desc);
		name_desc.put("ItemText", "数量降序");
		lstImageItem.add(name_desc);

		HashMap<String, Object> price_asc = new HashMap<String, Object>();
		price_asc.put("ItemImage", R.drawable.line_arrow_asc);
		price_asc.put("ItemText", "金额升序");
		lstImageItem.add(price_asc);

		HashMap<String, Object> price_desc = new HashMap<String, Object>();
		price_desc.put("ItemImage", R.drawable.line_arrow_desc);
		price_desc.put("ItemText", "金额降序");
		lstImageItem.add(price_desc);

		return lstImageItem;
	}

	/**
	 * Builds the order menu: index 0 submits the order and index 1 deletes it. Each map is created
	 * fresh on every call, so a caller may change one without affecting later menus.
	 */
	public static ArrayList<HashMap<String, Object>> get_Order_operateList() {

		ArrayList<HashMap<String, Object>> lstImageItem = new ArrayList<HashMap<String, Object>>();
		HashMap<String, Object> map_submit = new HashMap<String, Object>();
		map_submit.put("ItemImage", R.drawable.pop_up);// 添加图像资源的ID
		map_submit.put("ItemText", "提交该订单");

		lstImageItem.add(map_submit);

		HashMap<String, Object> map_delete = new HashMap<String, Object>();
		map_delete.put("ItemImage", R.drawable.pop_delete);
		map_delete.put("ItemText", "删除该订单");
		lstImageItem.add(map_delete);

		return lstImageItem;
	}

	/**
	 * Builds the notice menu with publish notice and my notices. Both entries use the pop_edit
	 * icon, so only the label distinguishes them.
	 */
	public static ArrayList<HashMap<String, Object>> get_Message_operateList() {

		ArrayList<HashMap<String, Object>> lstImageItem = new ArrayList<HashMap<String, Object>>();
		HashMap<String, Object> map_submit = new HashMap<String, Object>();
		map_submit.put("ItemImage", R.drawable.pop_edit);// 添加图像资源的ID
		map_submit.put("ItemText", "发布公告");

		lstImageItem.add(map_submit);

		HashMap<String, Object> map_delete = new HashMap<String, Object>();
		map_delete.put("ItemImage", R.drawable.pop_edit);
		map_delete.put("ItemText", "我的公告");
		lstImageItem.add(map_delete);

		return lstImageItem;
	}

	/**
	 * Builds the order detail menu: deselect all (unchecked box icon), select all (checked box
	 * icon), then delete selected, at indexes 0, 1 and 2.
	 */
	public static ArrayList<HashMap<String, Object>> get_OrderDetail_operateList() {

		ArrayList<HashMap<String, Object>> lstImageItem = new ArrayList<HashMap<String, Object>>();
		HashMap<String, Object> map_cus = new HashMap<String, Object>();
		map_cus.put("ItemImage", R.drawable.checkbox_n);// 添加图像资源的ID
		map_cus.put("ItemText", "取消全选");

		lstImageItem.add(map_cus);

		HashMap<String, Object> map_Gds = new HashMap<String, Object>();
		map_Gds.put("ItemImage", R.drawable.checkbox_s);
		map_Gds.put("ItemText", "全选");
		lstImageItem.add(map_Gds);

		HashMap<String, Object> map_call = new HashMap<String, Object>();
		map_call.put("ItemImage", R.drawable.icon_item_delete);
		map_call.put("ItemText", "删除选中");
		lstImageItem.add(map_call);

		return lstImageItem;
	}

	/**
	 * Converts expense detail rows into ExItems objects in array order. The result is never null:
	 * an empty array gives an empty list, and rows that fail to parse are left out.
	 */
	public static List<ExItems> getListExitems(JSONArray itemsArry) {

		List<ExItems> temp_ListExitems = new ArrayList<ExItems>();
		// Skipping the loop on an empty array still returns the list created above, so callers
		// never receive null from this method.
		if (itemsArry.length() > 0) {

			for (int i = 0; i < itemsArry.length(); i++) {

				ExItems arryItems = new ExItems();

				// Each element has its own try block. When any key is missing, getString throws
				// JSONException, the half-filled ExItems is dropped, and the loop moves on. For
				// example, if element 1 of 3 lacks "Remark", the result holds two items taken from
				// elements 0 and 2.
				try {
					// optJSONObject returns null for an element that is not a JSON object, and
					// calling getString on that null throws NullPointerException. The
					// JSONException handler does not catch it, so it reaches the caller. Android's
					// getString also returns numeric values such as amounts in their text form.
					arryItems.setAddDate(itemsArry.optJSONObject(i).getString(
							"AddDate"));
					arryItems.setPtAmo(itemsArry.optJSONObject(i).getString(
							"PtAmo"));
					arryItems.setPrice(itemsArry.optJSONObject(i).getString(
							"Price"));
					arryItems.setPPrice(itemsArry.optJSONObject(i).getString(
							"PPrice"));
					arryItems.setQua(itemsArry.optJSONObject(i).getString("Qua"));
					arryItems.setZQua(itemsArry.optJSONObject(i)
							.getString("ZQua"));
					arryItems.setSFA_BalQua(itemsArry.optJSONObject(i).getString(
							"SFA_BalQua"));
					arryItems.setMQua(itemsArry.optJSONObject(i)
							.getString("MQua"));
					arryItems.setRef(itemsArry.optJSONObject(i).getString("Ref"));
					arryItems.setUnit(itemsArry.optJSONObject(i).getString(
							"Unit"));
					arryItems.setBaseUnit(itemsArry.optJSONObject(i).getString(
							"BaseUnit"));
					arryItems.setBarCode(itemsArry.optJSONObject(i).getString(
							"BarCode"));
					arryItems.setGdsName(itemsArry.optJSONObject(i).getString(
							"GdsName"));
					arryItems.setGdsCode(itemsArry.optJSONObject(i).getString(
							"GdsCode"));
					arryItems.setGoodsID(itemsArry.optJSONObject(i).getString(
							"GoodsID"));
					arryItems.setCustomerID(itemsArry.optJSONObject(i).getString(
							"CustomerID"));
					arryItems.setItemsID(itemsArry.optJSONObject(i).getString(
							"ItemsID"));
					arryItems.setSheetID(itemsArry.optJSONObject(i).getString(
							"SheetID"));

					arryItems.setStockFlowsID(itemsArry.optJSONObject(i)
							.getString("StockFlowsID"));
					arryItems.setStockFlowsName(itemsArry.optJSONObject(i)
							.getString("StockFlowsName"));
					
					arryItems.setRemark(itemsArry.optJSONObject(i)
							.getString("Remark"));
					
					// An item is added only after every key has been read, so the list never holds
					// a partly filled ExItems.
					temp_ListExitems.add(arryItems);

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		}
		return temp_ListExitems;
	}

	/**
	 * Converts promotion sheet rows into PromoteSheet objects. The method returns null, not an
	 * empty list, when the array has no elements.
	 */
	public static List<PromoteSheet> getPromoteSheetList(JSONArray itemsArry) {

		// This stays null for an empty array, so callers must check for null, unlike the callers
		// of getExSheet and getListExitems.
		List<PromoteSheet> temp_entity = null;

		if (itemsArry.length() > 0) {

			temp_entity = new ArrayList<PromoteSheet>();

			for (int i = 0; i < itemsArry.length(); i++) {

				PromoteSheet arryItems = new PromoteSheet();

				// A missing key in one element discards only that sheet; the other sheets are
				// still parsed and added.
				try {
					arryItems.setSheetID(itemsArry.optJSONObject(i).getString(
							"SheetID"));
					arryItems.setSheetCode(itemsArry.optJSONObject(i).getString(
							"SheetCode"));
					arryItems.setSalePromoteName(itemsArry.optJSONObject(i)
							.getString("SalePromoteName"));
					arryItems.setCustomerID(itemsArry.optJSONObject(i)
							.getString("CustomerID"));
					arryItems.setCustomerName(itemsArry.optJSONObject(i)
							.getString("CustomerName"));
					arryItems.setAddress(itemsArry.optJSONObject(i).getString(
							"Address"));
					arryItems.setEmployeeID(itemsArry.optJSONObject(i)
							.getString("EmployeeID"));
					arryItems.setAntiMaxQua(itemsArry.optJSONObject(i)
							.getString("AntiMaxQua"));
					arryItems.setAntiMaxSaleAmo(itemsArry.optJSONObject(i)
							.getString("AntiMaxSaleAmo"));
					arryItems.setSheetDate(itemsArry.optJSONObject(i)
							.getString("SheetDate"));
					arryItems.setPromoteDateBegin(itemsArry.optJSONObject(i)
							.getString("PromoteDateBegin"));
					arryItems.setPromoteDateEnd(itemsArry.optJSONObject(i)
							.getString("PromoteDateEnd"));
					arryItems.setSupplyDateBegin(itemsArry.optJSONObject(i)
							.getString("SupplyDateBegin"));
					arryItems.setSheetType(itemsArry.optJSONObject(i)
							.getString("SheetType"));
					arryItems.setRemark(itemsArry.optJSONObject(i).getString(
							"Remark"));
					arryItems.setDisplayType(itemsArry.optJSONObject(i)
							.getString("DisplayType"));
					arryItems.setDepID(itemsArry.optJSONObject(i).getString(
							"DepID"));
					arryItems.setEmployeeName(itemsArry.optJSONObject(i)
							.getString("EmployeeName"));
					arryItems.setStatus(itemsArry.optJSONObject(i).getString(
							"Status"));
					arryItems.setSFA_GPS_Latitude(itemsArry.optJSONObject(i)
							.getString("SFA_GPS_Latitude"));
					arryItems.setSFA_GPS_Longitude(itemsArry.optJSONObject(i)
							.getString("SFA_GPS_Longitude"));
					arryItems.setDisplayDetailName(itemsArry.optJSONObject(i)
							.getString("DisplayDetailName"));
					arryItems.setDisplayPositionName(itemsArry.optJSONObject(i)
							.getString("DisplayPositionName"));
					arryItems.setPromoteTypeName(itemsArry.optJSONObject(i)
							.getString("PromoteTypeName"));

					temp_entity.add(arryItems);

				} catch (JSONException e) {

					e.printStackTrace();
				}
			}
		}
		return temp_entity;
	}

	// 销售单据列表
	public static List<ExSheet> getExSheet(JSONArray itemsArry) {
		// Converts sales sheet rows into ExSheet objects. The else branch below makes an empty
		// array return an empty list, so the result is never null.
		List<ExSheet> temp_entity = null;

		if (itemsArry.length() > 0) {

			temp_entity = new ArrayList<ExSheet>();

			for (int i = 0; i < itemsArry.length(); i++) {

				ExSheet arryItems = new ExSheet();

				try {
					arryItems.setCustomerID(itemsArry.optJSONObject(i)
							.getString("CustomerID"));
					arryItems.setCustomerName(itemsArry.optJSONObject(i)
							.getString("CustomerName"));
					arryItems.setAddress(itemsArry.optJSONObject(i).getString(
							"Address"));
					arryItems.setEmployeeID(itemsArry.optJSONObject(i)
							.getString("EmployeeID"));
					arryItems.setEmployeeName(itemsArry.optJSONObject(i)
							.getString("EmployeeName"));
					// The JSON keys must match the server's spelling exactly, because getString is
					// case-sensitive. This field is read as "PTAmo", and the remark below as
					// "ReMark".
					arryItems.setPTAmo(itemsArry.optJSONObject(i).getString(
							"PTAmo"));
					arryItems.setQua(itemsArry.optJSONObject(i).getString("Qua"));
					arryItems.setZQua(itemsArry.optJSONObject(i).getString(
							"ZQua"));
					arryItems.setMQua(itemsArry.optJSONObject(i).getString(
							"MQua"));
					arryItems.setSheetCode(itemsArry.optJSONObject(i).getString(
							"SheetCode"));
					arryItems.setSheetDate(itemsArry.optJSONObject(i).getString(
							"SheetDate"));
					arryItems.setSheetID(itemsArry.optJSONObject(i).getString(
							"SheetID"));
					arryItems.setReMark(itemsArry.optJSONObject(i).getString(
							"ReMark"));
					arryItems.setSheetAccMode(itemsArry.optJSONObject(i)
							.getString("SheetAccMode"));
					arryItems.setStatus(itemsArry.optJSONObject(i).getString(
							"Status"));
					arryItems.setSFA_GPS_Latitude(itemsArry.optJSONObject(i)
							.getString("SFA_GPS_Latitude"));
					arryItems.setSFA_GPS_Longitude(itemsArry.optJSONObject(i)
							.getString("SFA_GPS_Longitude"));
					arryItems.setInvoiceType(itemsArry.optJSONObject(i)
							.getString("InvoiceType"));
					arryItems.setInvoiceName(itemsArry.optJSONObject(i)
							.getString("InvoiceName"));
					arryItems.setPreInvoiceDate(itemsArry.optJSONObject(i)
							.getString("PreInvoiceDate"));
					arryItems.setSettleClass(itemsArry.optJSONObject(i)
							.getString("SettleClass"));

					arryItems.setExClass(itemsArry.optJSONObject(i).getString(
							"ExClass"));
					arryItems.setBaseID(itemsArry.optJSONObject(i).getString(
							"BaseID"));
					arryItems.setBaseName(itemsArry.optJSONObject(i).getString(
							"BaseName"));
					arryItems.setDeviceUnitID(itemsArry.optJSONObject(i)
							.getString("DeviceUnitID"));

					temp_entity.add(arryItems);

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		} else {
			// An empty input still yields a usable list, so a caller can bind it to a view without
			// a null check.
			temp_entity = new ArrayList<ExSheet>();
		}
		return temp_entity;
	}

	/**
	 * Converts expense application rows into ApplyExpense objects through its underscore-prefixed
	 * setters. An empty array returns an empty list, and a row missing any of the twenty keys is
	 * skipped.
	 */
	public static List<ApplyExpense> getApplyExpense(JSONArray itemsArry) {
		List<ApplyExpense> temp_entity = null;

		if (itemsArry.length() > 0) {

			temp_entity = new ArrayList<ApplyExpense>();

			for (int i = 0; i < itemsArry.length(); i++) {

				ApplyExpense arryItems = new ApplyExpense();

				try {
					arryItems
							.set_ID(itemsArry.optJSONObject(i).getString("ID"));
					arryItems.set_OpTime(itemsArry.optJSONObject(i).getString(
							"OpTime"));
					arryItems.set_CustomerID(itemsArry.optJSONObject(i)
							.getString("CustomerID"));
					arryItems.set_CustomerName(itemsArry.optJSONObject(i)
							.getString("CustomerName"));
					arryItems.set_ApplyAddress(itemsArry.optJSONObject(i)
							.getString("ApplyAddress"));
					arryItems.set_ApplyTime(itemsArry.optJSONObject(i)
							.getString("ApplyTime"));
					arryItems.set_ApplyUserID(itemsArry.optJSONObject(i)
							.getString("ApplyUserID"));
					arryItems.set_ApplyUserName(itemsArry.optJSONObject(i)
							.getString("ApplyUserName"));
					arryItems.set_CheckResult(itemsArry.optJSONObject(i)
							.getString("CheckResult"));
					arryItems.set_CheckTime(itemsArry.optJSONObject(i)
							.getString("CheckTime"));
					arryItems.set_CheckStatus(itemsArry.optJSONObject(i)
							.getString("CheckStatus"));
					arryItems.set_CheckUserID(itemsArry.optJSONObject(i)
							.getString("CheckUserID"));
					arryItems.set_CheckUserName(itemsArry.optJSONObject(i)
							.getString("CheckUserName"));
					arryItems.set_ExpenseAmo(itemsArry.optJSONObject(i)
							.getString("ExpenseAmo"));
					arryItems.set_ExpenseID(itemsArry.optJSONObject(i)
							.getString("ExpenseID"));
					arryItems.set_ExpenseName(itemsArry.optJSONObject(i)
							.getString("ExpenseName"));
					arryItems.set_ExpenseRemark(itemsArry.optJSONObject(i)
							.getString("ExpenseRemark"));
					// Only the image file name is stored here; no local path is built, unlike in
					// getImageList.
					arryItems.set_ImageName(itemsArry.optJSONObject(i)
							.getString("ImageName"));
					arryItems.set_SFA_GPS_Latitude(itemsArry.optJSONObject(i)
							.getString("SFA_GPS_Latitude"));
					arryItems.set_SFA_GPS_Longitude(itemsArry.optJSONObject(i)
							.getString("SFA_GPS_Longitude"));

					temp_entity.add(arryItems);

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		} else {
			temp_entity = new ArrayList<ApplyExpense>();
		}
		return temp_entity;
	}

	/**
	 * Converts stocktaking sheet rows into InvSheet objects. The method returns null when the
	 * array is empty.
	 */
	public static List<InvSheet> getInvSheetList(JSONArray itemsArry) {
		List<InvSheet> temp_list = null;
		if (itemsArry.length() > 0) {
			temp_list = new ArrayList<InvSheet>();
			for (int i = 0; i < itemsArry.length(); i++) {
				InvSheet arryItems = new InvSheet();
				try {
					arryItems.setSheetID(itemsArry.optJSONObject(i).getString(
							"SheetID"));
					// This key is read in lower camel case as "opTime", while the other keys start
					// with a capital letter.
					arryItems.setOptime(itemsArry.optJSONObject(i).getString(
							"opTime"));
					arryItems.setSheetDate(itemsArry.optJSONObject(i).getString(
							"SheetDate"));
					arryItems.setSheetCode(itemsArry.optJSONObject(i).getString(
							"SheetCode"));
					arryItems.setInvDate(itemsArry.optJSONObject(i).getString(
							"InvDate"));
					arryItems.setBaseID(itemsArry.optJSONObject(i).getString(
							"BaseID"));
					arryItems.setBaseName(itemsArry.optJSONObject(i).getString(
							"BaseName"));
					arryItems.setDepID(itemsArry.optJSONObject(i).getString(
							"DepID"));
					arryItems.setDepName(itemsArry.optJSONObject(i).getString(
							"DepName"));
					// InvType is the one field read with getInt. A value that cannot be read as an
					// integer throws JSONException and drops the whole sheet.
					arryItems.setInvType(itemsArry.optJSONObject(i).getInt(
							"InvType"));
					arryItems.setInvTypeName(itemsArry.optJSONObject(i)
							.getString("InvTypeName"));
					arryItems.setRemark(itemsArry.optJSONObject(i).getString(
							"Remark"));
					arryItems.setCreateUserName(itemsArry.optJSONObject(i)
							.getString("CreateUserName"));
					arryItems.setStatus(itemsArry.optJSONObject(i).getString(
							"Status"));
					arryItems.setEmployeeID(itemsArry.optJSONObject(i)
							.getString("EmployeeID"));
					arryItems.setEmployeeName(itemsArry.optJSONObject(i)
							.getString("EmployeeName"));
					temp_list.add(arryItems);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return temp_list;
	}

	// 盘点明细
	public static List<InvItems> getInvItemsList(JSONArray itemsArray) {
		// Converts stocktaking detail rows into InvItems objects and always returns a list, which
		// is empty when the array is empty.
		List<InvItems> temp_listItems = new ArrayList<InvItems>();
		if (itemsArray.length() > 0) {
			for (int i = 0; i < itemsArray.length(); i++) {
				InvItems arrayItems = new InvItems();
				// The handler for this try catches Exception rather than JSONException, so a
				// non-object element (a NullPointerException) also just skips that row instead of
				// failing the whole call.
				try {
					arrayItems.setItemsID(itemsArray.optJSONObject(i)
							.getString("ItemsID"));
					arrayItems.setGoodsID(itemsArray.optJSONObject(i)
							.getString("GoodsID"));
					arrayItems.setGdsCode(itemsArray.optJSONObject(i)
							.getString("GdsCode"));
					arrayItems.setGdsName(itemsArray.optJSONObject(i)
							.getString("GdsName"));
					arrayItems.setGdsBarCode(itemsArray.optJSONObject(i)
							.getString("GdsBarCode"));
					arrayItems.setGdsShortName(itemsArray.optJSONObject(i)
							.getString("GdsShortName"));
					arrayItems.setUnit(itemsArray.optJSONObject(i).getString(
							"Unit"));
					arrayItems.setRef(itemsArray.optJSONObject(i).getString(
							"Ref"));
					arrayItems.setPUnit(itemsArray.optJSONObject(i).getString(
							"PUnit"));
					arrayItems.setPlaceID(itemsArray.optJSONObject(i)
							.getString("PlaceID"));
					arrayItems.setPlaceName(itemsArray.optJSONObject(i)
							.getString("PlaceName"));
					arrayItems.setZQua(itemsArray.optJSONObject(i).getString(
							"ZQua"));
					arrayItems.setMQua(itemsArray.optJSONObject(i).getString(
							"MQua"));
					arrayItems.setQua(itemsArray.optJSONObject(i).getString(
							"Qua"));
					arrayItems.setSheetID(itemsArray.optJSONObject(i).getString(
							"SheetID"));
					arrayItems.setSerNumber(itemsArray.optJSONObject(i)
							.getString("SerNumber"));
					arrayItems.setSMID(itemsArray.optJSONObject(i).getString(
							"SMID"));
					arrayItems.setRemark(itemsArray.optJSONObject(i).getString(
							"Remark"));
					temp_listItems.add(arrayItems);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return temp_listItems;
	}

	/**
	 * Appends customers parsed from the array to the list the caller passes in and returns
	 * nothing. The list is not cleared first, so calling this twice with the same data gives
	 * duplicate entries.
	 */
	public static void build_CustomerListView(JSONArray jsonArray,
			List<Customer> CustomerArry) {

		// One try block surrounds the whole loop, so the first failing element ends parsing.
		// Customers already added stay in the list, and later ones are never read. For example, if
		// element 2 of 5 lacks "Tel", only elements 0 and 1 are appended.
		try {

			for (int i = 0; i < jsonArray.length(); i++) {
				Customer items = new Customer();

				items.set_CustomerID(jsonArray.optJSONObject(i).getString(
						"CustomerID"));
				items.set_CustomerCode(jsonArray.optJSONObject(i).getString(
						"CustomerCode"));
				items.set_CustomerName(jsonArray.optJSONObject(i).getString(
						"CustomerName"));
				items.set_Address(jsonArray.optJSONObject(i).getString(
						"Address"));
				items.set_DeliverAddr(jsonArray.optJSONObject(i).getString(
						"DeliverAddr"));
				items.set_LinkManTel(jsonArray.optJSONObject(i).getString(
						"LinkManTel"));
				items.set_EmployeeName(jsonArray.optJSONObject(i).getString(
						"EmployeeName"));
				items.set_PriceID(jsonArray.optJSONObject(i).getString(
						"PriceID"));
				items.set_Tel(jsonArray.optJSONObject(i).getString("Tel"));

				items.set_SFA_PhotoCashier(jsonArray.optJSONObject(i)
						.getString("SFA_PhotoCashier"));
				items.set_SFA_PhotoGate(jsonArray.optJSONObject(i).getString(
						"SFA_PhotoGate"));
				items.set_CustomerClassName(jsonArray.optJSONObject(i)
						.getString("CustomerClassName"));

				items.set_LinkMan(jsonArray.optJSONObject(i).getString(
						"LinkMan"));

				items.set_SFA_GPS_Latitude(jsonArray.optJSONObject(i)
						.getString("SFA_GPS_Latitude"));
				items.set_SFA_GPS_Longitude(jsonArray.optJSONObject(i)
						.getString("SFA_GPS_Longitude"));
				// The customer is appended only after all of its fields are set, so a failure
				// never leaves a partly filled Customer in the caller's list.
				CustomerArry.add(items);
			}

		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	/**
	 * Builds one Goods object from the first array element. An empty array returns a blank Goods,
	 * a parse failure returns null, and otherwise the filled object is returned.
	 */
	public static Goods BuiltGoods(JSONArray jsonArry) {

		Goods goods = new Goods();
		if (jsonArry.length() > 0) {

			try {

				// Only element 0 is read; any further elements in the array are ignored.
				goods.setGoods_ID(jsonArry.optJSONObject(0).getString(
						"GoodsID"));
				goods.setGds_Code(jsonArry.optJSONObject(0).getString("GdsCode"));
				goods.setGds_Name(jsonArry.optJSONObject(0).getString("GdsName"));

				goods.setGds_ShortName(jsonArry.optJSONObject(0).getString(
						"GdsShortName"));
				goods.setGds_BarCode(jsonArry.optJSONObject(0).getString(
						"GdsBarCode"));
				goods.setGds_Unit(jsonArry.optJSONObject(0).getString("Unit"));

				// Ref is read with getDouble, unlike the text fields around it, so a non-numeric
				// Ref throws JSONException and makes the method return null.
				goods.setGds_Ref(jsonArry.optJSONObject(0).getDouble("Ref"));

				goods.setGds_Price(jsonArry.optJSONObject(0).getString("Price"));
				goods.setGds_Price1(jsonArry.optJSONObject(0).getString("Price1"));

				goods.setGds_PUnit(jsonArry.optJSONObject(0).getString("PUnit"));

				goods.setGds_ClassID(jsonArry.optJSONObject(0).getString(
						"ClassID"));
				goods.setGds_ClassName(jsonArry.optJSONObject(0).getString(
						"ClassName"));
				goods.setGds_UnitBarCode(jsonArry.optJSONObject(0).getString(
						"UnitBarCode"));
				goods.setGds_GdsPY(jsonArry.optJSONObject(0).getString("GdsPY"));
				goods.setGds_DefaultInPlace(jsonArry.optJSONObject(0).getString("DefaultInPlace"));
				goods.setGds_DefaultPlace(jsonArry.optJSONObject(0).getString("DefaultPlace"));

			} catch (JSONException e) {
				e.printStackTrace();
				// Null marks a failed parse, as distinct from the empty-array case, which returns
				// a blank object instead.
				goods = null;
			}
		}
		return goods;
	}

	/**
	 * Fills the supplied Goods in place from a single JSON object. Fields are set in order, so
	 * when a key is missing, the fields set before it keep their new values, later fields keep
	 * their old ones, and the caller is not told.
	 */
	public static void Do_goods(JSONObject goodsInfoObj, Goods goods) {

		try {

			goods.setGds_Name(goodsInfoObj.getString("GdsName"));
			goods.setGoods_ID(goodsInfoObj.getString("GoodsID"));
			goods.setGds_Code(goodsInfoObj.getString("GdsCode"));

			goods.setGds_BarCode(goodsInfoObj.getString("GdsBarCode"));
			goods.setGds_Unit(goodsInfoObj.getString("Unit"));

			// Ref goes through Common.FormatStringPointRef with the "#.00" pattern, and the
			// resulting text is then parsed into a Double.
			goods.setGds_Ref(Double.valueOf(Common.FormatStringPointRef(
					goodsInfoObj.getString("Ref"), "#.00")));

			goods.setGds_Price(goodsInfoObj.getString("Price"));
			goods.setGds_PUnit(goodsInfoObj.getString("PUnit"));

			// Mref is reset to an empty string on every call, so reusing a Goods object discards
			// whatever Mref it held before.
			goods.setMref("");
			goods.setGds_GdsPY(goodsInfoObj.getString("GdsPY"));
			goods.setImgUrl(goodsInfoObj.getString("ImgUrl"));

			// PPrice has its own inner try, so a missing purchase price sets Pprice to 0.00
			// instead of aborting like the other keys do. Because it is the last step, nothing
			// else is skipped either way.
			try {
				String PPrice = Common.FormatStringPointRef(
						goodsInfoObj.getString("PPrice"), "#.00");

				goods.setPprice(Double.valueOf(PPrice));
			} catch (JSONException e) {
				e.printStackTrace();
				goods.setPprice(0.00);
			}

		} catch (JSONException e) {

			e.printStackTrace();
		}

	}

	/**
	 * Converts visit plan rows into CustomerCallView objects, returning null when the array is
	 * empty. A row missing any key is skipped.
	 */
	public static List<CustomerCallView> getCusVisitList(JSONArray itemsArry) {

		List<CustomerCallView> temp_list = null;

		if (itemsArry.length() > 0) {

			temp_list = new ArrayList<CustomerCallView>();

			for (int i = 0; i < itemsArry.length(); i++) {

				CustomerCallView arryItems = new CustomerCallView();

				try {
					arryItems
							.set_ID(itemsArry.optJSONObject(i).getString("ID"));
					arryItems.set_VisitID(itemsArry.optJSONObject(i).getString(
							"VisitID"));
					arryItems.set_CustomerCode(itemsArry.optJSONObject(i)
							.getString("CustomerCode"));
					arryItems.set_CustomerName(itemsArry.optJSONObject(i)
							.getString("CustomerName"));
					// Both the plan date and the visit date are filled from the "VisitDate" key;
					// no separate plan date key is read.
					arryItems.set_PlanDate(itemsArry.optJSONObject(i)
							.getString("VisitDate"));
					arryItems.set_VisitDate(itemsArry.optJSONObject(i)
							.getString("VisitDate"));

					arryItems.set_VisitBeginTime(itemsArry.optJSONObject(i)
							.getString("VisitBeginTime"));
					arryItems.set_VisitEndTime(itemsArry.optJSONObject(i)
							.getString("VisitEndTime"));

					arryItems.set_CustomerID(itemsArry.optJSONObject(i)
							.getString("CustomerID"));
					arryItems.set_Address(itemsArry.optJSONObject(i).getString(
							"Address"));
					arryItems.set_Status(itemsArry.optJSONObject(i).getString(
							"Status"));
					arryItems.set_EmployeeID(itemsArry.optJSONObject(i)
							.getString("EmployeeID"));

					temp_list.add(arryItems);

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		}
		return temp_list;
	}

	/**
	 * Converts visit history rows. These need every key read by getCusVisitList plus the actual
	 * start and end times, sheet code, display count, visit coordinates, order count and reminder.
	 * A row missing any one of them is skipped, and an empty array gives null.
	 */
	public static List<CustomerCallView> getHistoryCusVisitList(
			JSONArray itemsArry) {

		List<CustomerCallView> temp_list = null;

		if (itemsArry.length() > 0) {

			temp_list = new ArrayList<CustomerCallView>();

			for (int i = 0; i < itemsArry.length(); i++) {

				CustomerCallView arryItems = new CustomerCallView();

				try {
					arryItems
							.set_ID(itemsArry.optJSONObject(i).getString("ID"));
					arryItems.set_VisitID(itemsArry.optJSONObject(i).getString(
							"VisitID"));
					arryItems.set_CustomerCode(itemsArry.optJSONObject(i)
							.getString("CustomerCode"));
					arryItems.set_CustomerName(itemsArry.optJSONObject(i)
							.getString("CustomerName"));
					arryItems.set_PlanDate(itemsArry.optJSONObject(i)
							.getString("VisitDate"));
					arryItems.set_VisitDate(itemsArry.optJSONObject(i)
							.getString("VisitDate"));

					arryItems.set_VisitBeginTime(itemsArry.optJSONObject(i)
							.getString("VisitBeginTime"));
					arryItems.set_VisitEndTime(itemsArry.optJSONObject(i)
							.getString("VisitEndTime"));

					arryItems.set_RelVisitBeginTime(itemsArry.optJSONObject(i)
							.getString("RelVisitBeginTime"));
					arryItems.set_RelVisitEndTime(itemsArry.optJSONObject(i)
							.getString("RelVisitEndTime"));
					
					arryItems.set_SheetCode(itemsArry.optJSONObject(i)
							.getString("SheetCode"));
					// The display count arrives under the key "sumDisplay" and is stored through
					// set_sumDisplayCount.
					arryItems.set_sumDisplayCount(itemsArry.optJSONObject(i)
							.getString("sumDisplay"));
					arryItems.set_CustomerID(itemsArry.optJSONObject(i)
							.getString("CustomerID"));
					arryItems.set_Address(itemsArry.optJSONObject(i).getString(
							"Address"));
					arryItems.set_Status(itemsArry.optJSONObject(i).getString(
							"Status"));

					arryItems.set_Visit_GPS_Latitude(itemsArry
							.optJSONObject(i).getString("Visit_GPS_Latitude"));

					arryItems.set_Visit_GPS_Longitude(itemsArry
							.optJSONObject(i).getString("Visit_GPS_Longitude"));

					arryItems.set_EmployeeID(itemsArry.optJSONObject(i)
							.getString("EmployeeID"));
					arryItems.set_SumOrderCount(itemsArry.optJSONObject(i)
							.getString("SumOrderCount"));
					
					arryItems.set_Reminder(itemsArry.optJSONObject(i)
							.getString("Reminder"));

					temp_list.add(arryItems);

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		}
		return temp_list;
	}

	/**
	 * Fills the shared SystemFields.EMPLOYEE from the first array element and returns that same
	 * object, not a copy.
	 */
	public static Employee BuiltEmployee(JSONArray jsonArry) {

		Employee employee = null;
		if (jsonArry.length() > 0) {

			try {

				// Each setter writes straight into the shared object, so every holder of that
				// reference sees the change at once. If a later key is missing, the fields written
				// before it stay changed even though the method returns null.
				SystemFields.EMPLOYEE.set_EmployeeID(jsonArry.optJSONObject(0)
                        .getString("EmployeeID"));

				SystemFields.EMPLOYEE.set_EmployeeCode(jsonArry.optJSONObject(0).getString(
						"EmployeeCode"));
				SystemFields.EMPLOYEE.set_EmployeeName(jsonArry.optJSONObject(0).getString(
                        "EmployeeName"));
				SystemFields.EMPLOYEE.set_EmployeePass(jsonArry.optJSONObject(0).getString(
						"EmployeePass"));
				SystemFields.EMPLOYEE.set_ISRemCode(jsonArry.optJSONObject(0).getString(
						"ISRemCode"));
				SystemFields.EMPLOYEE.set_ISRemPass(jsonArry.optJSONObject(0).getString(
						"ISRemPass"));
				SystemFields.EMPLOYEE.set_DepartID(jsonArry.optJSONObject(0).getString(
						"DepartID"));
				// The first-run flag is cleared only after all required fields have been read
				// without error.
				SystemFields.EMPLOYEE.set_ISFirstRun(false);
				// The price-edit role key is optional. When it is absent, the shared object keeps
				// whatever value it held before, for example from an earlier login.
				if (jsonArry.optJSONObject(0).has("Role_IsEditGoodsPrice") && jsonArry.optJSONObject(0).get("Role_IsEditGoodsPrice") != null) {
					SystemFields.EMPLOYEE.set_Role_IsEditGoodsPrice(jsonArry.optJSONObject(0).getString("Role_IsEditGoodsPrice"));
				}
				// Returning the singleton means that later changes made through the returned
				// Employee also change SystemFields.EMPLOYEE.
				employee = SystemFields.EMPLOYEE;

			} catch (JSONException e) {
				e.printStackTrace();
				employee = null;
			}
		} else {
			// An empty array returns a new, unrelated Employee and leaves SystemFields.EMPLOYEE
			// untouched.
			employee = new Employee();
		}
		return employee;
	}

	/**
	 * Converts photo record rows into Image objects and also builds the local file path for each
	 * photo. Returns null for an empty array.
	 */
	public static List<Image> getImageList(JSONArray itemsArry) {

		List<Image> temp_list = null;

		if (itemsArry.length() > 0) {

			temp_list = new ArrayList<Image>();

			for (int i = 0; i < itemsArry.length(); i++) {

				Image arryItems = new Image();

				try {
					arryItems
							.setID(itemsArry.optJSONObject(i).getString("ID"));
					arryItems.setVisitID(itemsArry.optJSONObject(i).getString(
							"VisitID"));
					arryItems.setCustomerID(itemsArry.optJSONObject(i)
							.getString("CustomerID"));
					arryItems.setCustomerName(itemsArry.optJSONObject(i)
							.getString("CustomerName"));
					arryItems.setDisplayID(itemsArry.optJSONObject(i)
							.getString("DisplayID"));
					arryItems.setEmployeeID(itemsArry.optJSONObject(i)
							.getString("EmployeeID"));
					arryItems.setEmployeeName(itemsArry.optJSONObject(i)
							.getString("EmployeeName"));
					arryItems.setTakePhotoTime(itemsArry.optJSONObject(i)
							.getString("TakePhotoTime"));

					arryItems.setSFA_GPS_Longitude(itemsArry.optJSONObject(i)
							.getString("SFA_GPS_Longitude"));

					arryItems.setSFA_GPS_Latitude(itemsArry.optJSONObject(i)
							.getString("SFA_GPS_Latitude"));
					arryItems.setImageName(itemsArry.optJSONObject(i)
							.getString("ImageName"));
					// This line must run after setImageName, because the path is built from
					// getImageName. For example, a name of "a.jpg" gives the external storage root
					// followed by "/DCIM/Camera/a.jpg".
					arryItems.setImgPath(android.os.Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/Camera/"
							+ arryItems.getImageName());
					arryItems.setRemark(itemsArry.optJSONObject(i).getString(
							"Remark"));
					arryItems.setSFA_GPS_DisTance(itemsArry.optJSONObject(i).getString(
							"SFA_GPS_DisTance"));
					
					arryItems.setTakePhotoAddress(itemsArry.optJSONObject(i).getString(
							"TakePhotoAddress"));

					temp_list.add(arryItems);

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		}
		return temp_list;
	}

	/**
	 * Converts expense type rows into PromoteExpense objects. Returns null when the array is
	 * empty.
	 */
	public static List<PromoteExpense> getBseExpenseList(JSONArray itemsArry) {

		List<PromoteExpense> temp_list = null;
		if (itemsArry.length() > 0) {
			temp_list = new ArrayList<PromoteExpense>();

			for (int i = 0; i < itemsArry.length(); i++) {
				PromoteExpense arryItems = new PromoteExpense();
				try {
					// Type keys are stored in the same ExpensesID and ExpensesCode fields that
					// getPromoteExpenseList fills from "ExpensesID" and "ExpensesCode", so both
					// lists can be handled as one type.
					arryItems.setExpensesID(itemsArry.optJSONObject(i)
							.getString("ExpensesTypeID"));
					arryItems.setExpensesCode(itemsArry.optJSONObject(i)
							.getString("ExpensesTypeCode"));
					arryItems.setExpensesTypePY(itemsArry.optJSONObject(i)
							.getString("ExpensesTypePY"));
					arryItems.setExpensesName(itemsArry.optJSONObject(i)
							.getString("ExpensesName"));
					arryItems.setPtAmo(itemsArry.optJSONObject(i).getString(
							"PtAmo"));
					temp_list.add(arryItems);

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return temp_list;
	}
	//出入库事由
	public static List<StockFlowsEx> getStockFlowsExList(JSONArray itemsArry) {

		// Converts stock-in and stock-out reason rows (ID, code and name) into StockFlowsEx
		// objects. Returns null for an empty array and skips any row that lacks a key.
		List<StockFlowsEx> temp_list = null;

		if (itemsArry.length() > 0) {
			temp_list = new ArrayList<StockFlowsEx>();
			for (int i = 0; i < itemsArry.length(); i++) {
				StockFlowsEx arryItems = new StockFlowsEx();
				try {
					arryItems.setStockFlowsID(itemsArry.optJSONObject(i)
							.getString("StockFlowsID"));
					arryItems.setStockFlowsCode(itemsArry.optJSONObject(i)
							.getString("StockFlowsCode"));
					arryItems.setStockFlowsName(itemsArry.optJSONObject(i)
							.getString("StockFlowsName"));
					
					temp_list.add(arryItems);

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return temp_list;
	}
	
	//公告附件列表
	public static List<MessageAttach> getMessageAttachList(JSONArray itemsArry) {

		// Converts notice attachment rows into MessageAttach objects, keeping each attachment's
		// message ID, name, type and URL as text. Returns null when the array is empty.
		List<MessageAttach> temp_list = null;

		if (itemsArry.length() > 0) {
			temp_list = new ArrayList<MessageAttach>();
			for (int i = 0; i < itemsArry.length(); i++) {
				MessageAttach arryItems = new MessageAttach();
				try {
					arryItems.setID(itemsArry.optJSONObject(i)
							.getString("ID"));
					arryItems.setMessageID(itemsArry.optJSONObject(i)
							.getString("MessageID"));
					arryItems.setAttachName(itemsArry.optJSONObject(i)
							.getString("AttachName"));
					arryItems.setAttachType(itemsArry.optJSONObject(i)
							.getString("AttachType"));
					arryItems.setAttachURL(itemsArry.optJSONObject(i)
							.getString("AttachURL"));
					
					temp_list.add(arryItems);

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return temp_list;
	}
	
	//系统公告
	public static List<Message_Notice> getMessage_NoticeList(JSONArray itemsArry) {

		// Converts system notice rows into Message_Notice objects. Several setters differ from
		// their keys: "MessageEmployName" is stored by setMessage_Name and "MessageTitle" by
		// setMessage_title. Returns null for an empty array.
		List<Message_Notice> temp_list = null;
		
		if (itemsArry.length() > 0) {

			temp_list = new ArrayList<Message_Notice>();

			for (int i = 0; i < itemsArry.length(); i++) {

				Message_Notice arryItems = new Message_Notice();

				try {
					arryItems.setID(itemsArry.optJSONObject(i)
							.getString("ID"));
					arryItems.setMessage_ID(itemsArry.optJSONObject(i)
							.getString("MessageID"));
					arryItems.setMessageCode(itemsArry.optJSONObject(i)
							.getString("MessageCode"));
					arryItems.setMessage_title(itemsArry.optJSONObject(i)
							.getString("MessageTitle"));
					arryItems.setMessage_Content(itemsArry.optJSONObject(i)
							.getString("MessageContent"));
					arryItems.setMessage_Name(itemsArry.optJSONObject(i)
							.getString("MessageEmployName"));
					arryItems.setMessage_Time(itemsArry.optJSONObject(i)
							.getString("MessageTime"));
					arryItems.setMessageStatus(itemsArry.optJSONObject(i)
							.getString("MessageStatus"));

					temp_list.add(arryItems);

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		}
		return temp_list;
	}

	/**
	 * Converts base rows (ID, code, name, address, phone, remarks) into Base objects. Returns null
	 * when the array has no elements.
	 */
	public static List<Base> getBseList(JSONArray itemsArry) {

		List<Base> temp_list = null;

		if (itemsArry.length() > 0) {

			temp_list = new ArrayList<Base>();

			for (int i = 0; i < itemsArry.length(); i++) {

				Base arryItems = new Base();

				try {
					arryItems.setBaseID(itemsArry.optJSONObject(i).getString(
							"BaseID"));
					arryItems.setBaseCode(itemsArry.optJSONObject(i).getString(
							"BaseCode"));
					arryItems.setBaseName(itemsArry.optJSONObject(i).getString(
							"BaseName"));

					arryItems.setAddress(itemsArry.optJSONObject(i).getString(
							"Address"));
					arryItems.setPhone(itemsArry.optJSONObject(i).getString(
							"Phone"));
					arryItems.setRemarks(itemsArry.optJSONObject(i).getString(
							"Remarks"));

					temp_list.add(arryItems);

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		}
		return temp_list;
	}

	// 费用类别
	public static List<ExpenseClass> getExpenseClassList(JSONArray itemsArry) {

		// Converts expense class rows into ExpenseClass objects in array order. ParentID and
		// ExpenseGrade are only stored as text; no tree is built here.
		List<ExpenseClass> temp_list = null;

		if (itemsArry.length() > 0) {

			temp_list = new ArrayList<ExpenseClass>();

			for (int i = 0; i < itemsArry.length(); i++) {

				ExpenseClass arryItems = new ExpenseClass();

				try {
					arryItems.set_ParentID(itemsArry.optJSONObject(i)
							.getString("ParentID"));
					arryItems.set_ExpenseName(itemsArry.optJSONObject(i)
							.getString("ExpenseName"));
					arryItems.set_ExpenseID(itemsArry.optJSONObject(i)
							.getString("ExpenseID"));
					arryItems.set_ExpenseGrade(itemsArry.optJSONObject(i)
							.getString("ExpenseGrade"));
					arryItems.set_ExpenseFullName(itemsArry.optJSONObject(i)
							.getString("ExpenseFullName"));

					temp_list.add(arryItems);

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		}
		return temp_list;
	}

	/**
	 * Converts goods class rows into a flat list of GdsClass objects in array order, with ParentID
	 * kept as text for each one. Returns null for an empty array.
	 */
	public static List<GdsClass> getGdsClassList(JSONArray itemsArry) {

		List<GdsClass> temp_list = null;

		if (itemsArry.length() > 0) {

			temp_list = new ArrayList<GdsClass>();

			for (int i = 0; i < itemsArry.length(); i++) {

				GdsClass arryItems = new GdsClass();

				try {
					arryItems.setClassID(itemsArry.optJSONObject(i).getString(
							"ClassID"));
					arryItems.setClassCode(itemsArry.optJSONObject(i).getString(
							"ClassCode"));
					arryItems.setClassName(itemsArry.optJSONObject(i).getString(
							"ClassName"));
					arryItems.setClassPY(itemsArry.optJSONObject(i).getString(
							"ClassPY"));

					arryItems.setParentID(itemsArry.optJSONObject(i).getString(
							"ParentID"));
					temp_list.add(arryItems);

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		}
		return temp_list;
	}

	/**
	 * Converts supplier rows (unit code, ID, name, pinyin) into Suplier objects. Returns null when
	 * the array is empty and skips any row that lacks a key.
	 */
	public static List<Suplier> getSuplierList(JSONArray itemsArry) {

		List<Suplier> temp_list = null;

		if (itemsArry.length() > 0) {

			temp_list = new ArrayList<Suplier>();

			for (int i = 0; i < itemsArry.length(); i++) {

				Suplier arryItems = new Suplier();

				try {

					arryItems.setUnitCode(itemsArry.optJSONObject(i)
							.getString("UnitCode"));
					arryItems.setUnitID(itemsArry.optJSONObject(i).getString(
							"UnitID"));
					arryItems.setUnitName(itemsArry.optJSONObject(i).getString(
							"UnitName"));
					arryItems.setUnitPY(itemsArry.optJSONObject(i).getString(
							"UnitPY"));
					temp_list.add(arryItems);

				} catch (JSONException e) {

					e.printStackTrace();
				}

			}
		}
		return temp_list;
	}

	/**
	 * Converts the expense lines of a promotion sheet into PromoteExpense objects, each tied to
	 * its sheet by SheetID. Returns null for an empty array.
	 */
	public static List<PromoteExpense> getPromoteExpenseList(JSONArray itemsArry) {

		List<PromoteExpense> temp_list = null;

		if (itemsArry.length() > 0) {

			temp_list = new ArrayList<PromoteExpense>();

			for (int i = 0; i < itemsArry.length(); i++) {

				PromoteExpense arryItems = new PromoteExpense();

				try {
					arryItems.setItemsExpensesID(itemsArry.optJSONObject(i)
							.getString("ItemsExpensesID"));
					arryItems.setSheetID(itemsArry.optJSONObject(i).getString(
							"SheetID"));
					arryItems.setRemark(itemsArry.optJSONObject(i).getString(
							"Remark"));
					arryItems.setExpensesID(itemsArry.optJSONObject(i)
							.getString("ExpensesID"));
					arryItems.setExpensesCode(itemsArry.optJSONObject(i)
							.getString("ExpensesCode"));
					arryItems.setExpensesName(itemsArry.optJSONObject(i)
							.getString("ExpensesName"));
					arryItems.setPtAmo(itemsArry.optJSONObject(i).getString(
							"PtAmo"));

					temp_list.add(arryItems);

				} catch (JSONException e) {

					e.printStackTrace();
				}
			}
		}
		return temp_list;
	}

	/**
	 * Converts the goods lines of a promotion sheet. Every price, rate, quantity and amount is
	 * kept as the text that getString returns, and nothing is computed. Returns null for an empty
	 * array.
	 */
	public static List<PromoteItems> getPromoteItemsList(JSONArray itemsArry) {

		List<PromoteItems> temp_list = null;

		if (itemsArry.length() > 0) {

			temp_list = new ArrayList<PromoteItems>();

			for (int i = 0; i < itemsArry.length(); i++) {

				PromoteItems arryItems = new PromoteItems();

				try {
					arryItems.setItemsID(itemsArry.optJSONObject(i).getString(
							"ItemsID"));
					arryItems.setSheetID(itemsArry.optJSONObject(i).getString(
							"SheetID"));
					arryItems.setGoodsID(itemsArry.optJSONObject(i).getString(
							"GoodsID"));
					arryItems.setGdsName(itemsArry.optJSONObject(i).getString(
							"GdsName"));
					arryItems.setUnit(itemsArry.optJSONObject(i).getString(
							"Unit"));
					arryItems.setRef(itemsArry.optJSONObject(i).getString("Ref"));
					arryItems.setOldPrice(itemsArry.optJSONObject(i).getString(
							"OldPrice"));
					arryItems.setNewPrice(itemsArry.optJSONObject(i).getString(
							"NewPrice"));

					arryItems.setDiscountsRate(itemsArry.optJSONObject(i)
							.getString("DiscountsRate"));

					arryItems.setZQua(itemsArry.optJSONObject(i).getString(
							"ZQua"));
					arryItems.setMQua(itemsArry.optJSONObject(i).getString(
							"MQua"));
					arryItems.setAntiMaxQua(itemsArry.optJSONObject(i).getString(
							"AntiMaxQua"));
					arryItems.setAntiPeriodMaxSaleAmo(itemsArry.optJSONObject(i)
							.getString("AntiPeriodMaxSaleAmo"));
					arryItems.setDiscountAmo(itemsArry.optJSONObject(i).getString(
							"DiscountAmo"));
					arryItems.setSPriceShop(itemsArry.optJSONObject(i).getString(
							"SPriceShop"));
					
					temp_list.add(arryItems);

				} catch (JSONException e) {

					e.printStackTrace();
				}
			}
		}
		return temp_list;
	}
	
	/**
	 * Converts sales report rows into CustomerExpItem objects. An empty array returns null, and so
	 * does any failure.
	 */
	public static List<CustomerExpItem> Get_SalReport_ListView(JSONArray jsonArray) {
		
		List<CustomerExpItem> temp_CustomerExpItems = null;

	// One try block covers the whole loop, so a single bad row discards every row already parsed,
	// because the catch resets the result to null.
	try {
	
			if (jsonArray.length() > 0) 
			{
				temp_CustomerExpItems = new ArrayList<CustomerExpItem>();
				
				for (int i = 0; i < jsonArray.length(); i++) 
				{
					CustomerExpItem items = new CustomerExpItem();

					items.set_GdsName(jsonArray.optJSONObject(i).getString("GdsName"));
					items.set_GdsCode(jsonArray.optJSONObject(i).getString("GdsCode"));
					items.set_ZQua(jsonArray.optJSONObject(i).getString("ZQua"));
					items.set_Qua(jsonArray.optJSONObject(i).getString("Qua"));
					items.set_GoodsID(jsonArray.optJSONObject(i).getString("GoodsID"));
					// The amount is read under the key "PTAmo" and stored through set_PtAmo.
					items.set_PtAmo(jsonArray.optJSONObject(i).getString("PTAmo"));
					items.set_ReMark(jsonArray.optJSONObject(i).getString("ReMark"));
					
					temp_CustomerExpItems.add(items);
					
				}
			}
	
		} catch (Exception e) {
	
			e.printStackTrace();
			// Setting null here means a caller cannot tell a failed parse from an empty report;
			// both arrive as null.
			temp_CustomerExpItems=null;
		}
		
		return temp_CustomerExpItems;
	}

}
