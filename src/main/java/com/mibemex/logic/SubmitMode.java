/*
 * Uploads locally stored sheets, messages, customers, visits and expense requests to a server, and
 * records the outcome in the local database. Most methods either read a header row and its item
 * rows from local tables by SheetID or take an object built by the caller. They serialise it to a
 * JSON string and pass it, with an operation name, to Get_JesonArry.get_json_arry. The reply is
 * parsed as a JSONArray whose first object carries a "result" field, and local rows change only
 * after a "True" reply, except in SubmitProMoteSheet, which makes no server call. Every method is
 * static synchronized, so all of them share the class lock and only one runs at a time.
 */
package com.mibemex.logic;

import android.content.ContentValues;
import android.content.Context;
import android.util.Log;

import com.mibemex.adapter.BulildList;
import com.mibemex.adapter.Get_JesonArry;
import com.mibemex.db.DBCommon;
import com.mibemex.db.Query;
import com.mibemex.db.SystemFields;
import com.mibemex.util.ApplyExpense;
import com.mibemex.util.Customer;
import com.mibemex.util.CustomerCallView;
import com.mibemex.util.ExItems;
import com.mibemex.util.ExSheet;
import com.mibemex.util.Goods;
import com.mibemex.util.InvItems;
import com.mibemex.util.InvSheet;
import com.mibemex.util.MessageAttach;
import com.mibemex.util.Message_Notice;
import com.mibemex.util.PromoteExpense;
import com.mibemex.util.PromoteItems;
import com.mibemex.util.PromoteSheet;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds no state; each method opens its own Query objects from the Context it is given.
 */
public class SubmitMode {
	/**
	 * Result starts true and is cleared on rejection or on any exception. Both reads reuse the
	 * same argument array, so header and items match by the same SheetID.
	 */
	public static synchronized boolean SubmitOrder(String SheetID, Context context) {
		boolean SubmitFlag = true;
		try {
			Map<String, String> shopCar_map = new HashMap<String, String>();
			String sqlstr = "select * from  ExItems where SheetID=?";
			String[] seleArgs = { SheetID };
			// An empty item list is still sent, as the string form of an empty list.
			List<ExItems> sub_Exitem = BulildList.getListExitems(new Query(context).Get_Local_JsonArry(sqlstr, seleArgs));

			sqlstr = "select * from  ExSheet where SheetID=?";
			List<ExSheet> sub_ExSheet = BulildList.getExSheet(new Query(context).Get_Local_JsonArry(sqlstr, seleArgs));

			SimpleDateFormat dateFm = new SimpleDateFormat("MM月dd日");
			// The remark is the month and day in the pattern above, then the employee name, then a
			// fixed suffix; it is built fresh on every call.
			String Remark = dateFm.format(new Date()) + " " + SystemFields.EMPLOYEE.get_EmployeeName() + " 手机上传";
			// If no ExSheet row matches, get(0) throws, the catch returns false and nothing is
			// sent.
			ExSheet obj = sub_ExSheet.get(0);

			// Appends the remark to the existing one, with a full-width comma between them when
			// the old remark is non-empty; old remark "A" gives "A，" plus the new remark. The
			// change exists only on this in-memory object, which is the same one serialised into
			// ObjContent below, because the local update later writes only Status and SheetCode.
			obj.setReMark(obj.getReMark() + (("" + obj.getReMark()).length() > 0 ? "，" : "") + Remark);
			// Both values are toString output, so the outer JSON holds them as string values, not
			// as nested objects.
			shopCar_map.put("SubObjContent", sub_Exitem.toString());
			shopCar_map.put("ObjContent", sub_ExSheet.get(0).toString());

			Log.i("shopCar_map", new JSONObject(shopCar_map).toString());

			String retultstr = Get_JesonArry.get_json_arry(new JSONObject(shopCar_map).toString(), "Submit_ExSheet_Android");

			JSONArray JsResultObj = new JSONArray(retultstr);
			// get returns an Object compared against the String "True", so only a string value
			// counts as success.
			if (JsResultObj.getJSONObject(0).get("result").equals("True")) {
				ContentValues upValues = new ContentValues();
				upValues.put("Status", 1);
				upValues.put("SheetCode", JsResultObj.getJSONObject(0).get("SheetCode").toString());
				// Marks the local header as uploaded and stores the server-assigned SheetCode,
				// matched by the same SheetID.
				new Query(context).UpdateData("ExSheet", upValues, "SheetID=?", new String[] { SheetID });
			} else {
				SubmitFlag = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			SubmitFlag = false;
		}
		return SubmitFlag;
	}
	/**
	 * Runs the same steps as SubmitOrder, but only the SheetID is taken from mSheet; everything
	 * sent is re-read from the local tables, so fields changed on mSheet but not saved are not
	 * uploaded.
	 */
	public static synchronized boolean SubmitOrderNew(ExSheet mSheet, Context context) {
		boolean SubmitFlag = true;
			try {
				String SheetID = mSheet.getSheetID();
				Map<String, String> shopCar_map = new HashMap<String, String>();
				String sqlstr = "select * from  ExItems where SheetID=?";
				String[] seleArgs = { SheetID };
				List<ExItems> sub_Exitem = BulildList.getListExitems(new Query(context).Get_Local_JsonArry(sqlstr, seleArgs));

				sqlstr = "select * from  ExSheet where SheetID=?";
				List<ExSheet> sub_ExSheet = BulildList.getExSheet(new Query(context).Get_Local_JsonArry(sqlstr, seleArgs));

				SimpleDateFormat dateFm = new SimpleDateFormat("MM月dd日");
				String Remark = dateFm.format(new Date()) + " " + SystemFields.EMPLOYEE.get_EmployeeName() + " 手机上传";
				ExSheet obj = sub_ExSheet.get(0);

				obj.setReMark(obj.getReMark() + (("" + obj.getReMark()).length() > 0 ? "，" : "") + Remark);
				shopCar_map.put("SubObjContent", sub_Exitem.toString());
				shopCar_map.put("ObjContent", sub_ExSheet.get(0).toString());

				Log.i("shopCar_map", new JSONObject(shopCar_map).toString());

				String retultstr = Get_JesonArry.get_json_arry(new JSONObject(shopCar_map).toString(), "Submit_ExSheet_Android");

				JSONArray JsResultObj = new JSONArray(retultstr);
				if (JsResultObj.getJSONObject(0).get("result").equals("True")) {
					ContentValues upValues = new ContentValues();
					upValues.put("Status", 1);
					upValues.put("SheetCode", JsResultObj.getJSONObject(0).get("SheetCode").toString());
					new Query(context).UpdateData("ExSheet", upValues, "SheetID=?", new String[] { SheetID });
				} else {
					SubmitFlag = false;
				}
			} catch (Exception e) {
				e.printStackTrace();
				SubmitFlag = false;
			}
		return SubmitFlag;
	}
	/**
	 * Reads from EoItems and EoSheet but parses the rows with the ExItems and ExSheet builders,
	 * calls "Submit_EoSheet_Android" and writes Status and SheetCode back to EoSheet.
	 */
	public static synchronized boolean SubmitEoOrder(String SheetID, Context context) {
		boolean SubmitFlag = true;
		try {
			Map<String, String> shopCar_map = new HashMap<String, String>();
			String sqlstr = "select * from  EoItems where SheetID=?";
			String[] seleArgs = { SheetID };
			List<ExItems> sub_Exitem = BulildList.getListExitems(new Query(context).Get_Local_JsonArry(sqlstr, seleArgs));

			sqlstr = "select * from  EoSheet where SheetID=?";
			List<ExSheet> sub_ExSheet = BulildList.getExSheet(new Query(context).Get_Local_JsonArry(sqlstr, seleArgs));

			SimpleDateFormat dateFm = new SimpleDateFormat("MM月dd日");
			String Remark = dateFm.format(new Date()) + " " + SystemFields.EMPLOYEE.get_EmployeeName() + " 手机上传";
			ExSheet obj = sub_ExSheet.get(0);

			obj.setReMark(obj.getReMark() + (("" + obj.getReMark()).length() > 0 ? "，" : "") + Remark);
			shopCar_map.put("SubObjContent", sub_Exitem.toString());
			shopCar_map.put("ObjContent", sub_ExSheet.get(0).toString());

			new JSONObject(shopCar_map).toString();
			Log.i("shopCar_map", new JSONObject(shopCar_map).toString());
			String retultstr = Get_JesonArry.get_json_arry(new JSONObject(shopCar_map).toString(), "Submit_EoSheet_Android");

			JSONArray JsResultObj = new JSONArray(retultstr);
			if (JsResultObj.getJSONObject(0).get("result").equals("True")) {
				ContentValues upValues = new ContentValues();
				upValues.put("Status", 1);
				upValues.put("SheetCode", JsResultObj.getJSONObject(0).get("SheetCode").toString());
				new Query(context).UpdateData("EoSheet", upValues, "SheetID=?", new String[] { SheetID });
			} else {
				SubmitFlag = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			SubmitFlag = false;
		}
		return SubmitFlag;
	}
	/**
	 * Takes the SheetID from mSheet and otherwise follows SubmitEoOrder step for step, so other
	 * fields on mSheet are not sent.
	 */
	public static synchronized boolean SubmitEoOrderNew(ExSheet mSheet, Context context) {
		boolean SubmitFlag = true;
		try {
			String SheetID = mSheet.getSheetID();
			Map<String, String> shopCar_map = new HashMap<String, String>();
			String sqlstr = "select * from  EoItems where SheetID=?";
			String[] seleArgs = { SheetID };
			List<ExItems> sub_Exitem = BulildList.getListExitems(new Query(context).Get_Local_JsonArry(sqlstr, seleArgs));

			sqlstr = "select * from  EoSheet where SheetID=?";
			List<ExSheet> sub_ExSheet = BulildList.getExSheet(new Query(context).Get_Local_JsonArry(sqlstr, seleArgs));

			SimpleDateFormat dateFm = new SimpleDateFormat("MM月dd日");
			String Remark = dateFm.format(new Date()) + " " + SystemFields.EMPLOYEE.get_EmployeeName() + " 手机上传";
			ExSheet obj = sub_ExSheet.get(0);

			obj.setReMark(obj.getReMark() + (("" + obj.getReMark()).length() > 0 ? "，" : "") + Remark);
			shopCar_map.put("SubObjContent", sub_Exitem.toString());
			shopCar_map.put("ObjContent", sub_ExSheet.get(0).toString());

			new JSONObject(shopCar_map).toString();
			Log.i("shopCar_map", new JSONObject(shopCar_map).toString());
			String retultstr = Get_JesonArry.get_json_arry(new JSONObject(shopCar_map).toString(), "Submit_EoSheet_Android");

			JSONArray JsResultObj = new JSONArray(retultstr);
			if (JsResultObj.getJSONObject(0).get("result").equals("True")) {
				ContentValues upValues = new ContentValues();
				upValues.put("Status", 1);
				upValues.put("SheetCode", JsResultObj.getJSONObject(0).get("SheetCode").toString());
				new Query(context).UpdateData("EoSheet", upValues, "SheetID=?", new String[] { SheetID });
			} else {
				SubmitFlag = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			SubmitFlag = false;
		}
		return SubmitFlag;
	}
	/**
	 * The result starts as false and becomes true only after the server accepts
	 * and RefreshMessage returns.
	 */
	public static synchronized boolean SubmitMessage(List<MessageAttach> AttchList, Message_Notice mNtice, Context context) {
		boolean SubmitFlag = false;
		try {

			Map<String, Object> Msg_map = new HashMap<String, Object>();
			// The attachments and the notice go as their toString output, even though the map is
			// typed for Objects.
			Msg_map.put("SubObjContent", AttchList.toString());
			Msg_map.put("ObjContent", mNtice.toString());

			Log.i("shopCar_map", new JSONObject(Msg_map).toString());

			String retultstr = Get_JesonArry.get_json_arry(new JSONObject(Msg_map).toString(), "Submit_Message_Android");
			JSONArray JsResultObj = new JSONArray(retultstr);
			if (JsResultObj.getJSONObject(0).get("result").equals("True")) {
				// RefreshMessage runs before the flag is set, so if it throws, the method returns
				// false although the server accepted the message.
				DBCommon.RefreshMessage(context);
				SubmitFlag = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return SubmitFlag;
	}

	// ------------------------提交新增客戶信息------------------------
	public static synchronized boolean SubmitNewCustomer(Customer NewCustomer, Context context) {
		boolean SubmitFlag = true;

		try {
			Log.i("retultstr", NewCustomer.toNewString());
			String retultstr = Get_JesonArry.get_json_arry(NewCustomer.toNewString(), "Submit_NewCustomer_Android");

			JSONArray JsResultObj = new JSONArray(retultstr);
			if (JsResultObj.getJSONObject(0).get("result").equals("True")) {
				// The TempCustomer row is deleted by the local CustomerID before the next lines
				// overwrite that ID with the server's; reversing the order would delete by the new
				// ID instead.
				DBCommon.DelDataByValues(context, "TempCustomer", "CustomerID=?", new String[] { NewCustomer.get_CustomerID() });
				NewCustomer.set_Status("1");
				NewCustomer.set_CustomerID(JsResultObj.getJSONObject(0).get("CustomerID").toString());
				NewCustomer.set_CustomerCode(JsResultObj.getJSONObject(0).get("CustomerCode").toString());
				NewCustomer.set_CustomerPY(JsResultObj.getJSONObject(0).get("CustomerPY").toString());
				// With Status "1" and the server's ID, code and PY fields set, the same values are
				// inserted into both Customer and TempCustomer.
				DBCommon.Add_TO_DB(context, "Customer", NewCustomer.ToAddContentValues());
				DBCommon.Add_TO_DB(context, "TempCustomer", NewCustomer.ToAddContentValues());
			} else {
				SubmitFlag = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			SubmitFlag = false;
		}
		return SubmitFlag;
	}
	/**
	 * Sends toModifLoaction and, only on acceptance, copies the object's latitude and longitude
	 * into the Customer row with its CustomerID; on rejection the local row is left unchanged.
	 */
	public static synchronized boolean SubmitCustomerLocation(Customer mCustomer, Context context) {
		boolean SubmitFlag = true;
		try {
			String retultstr = Get_JesonArry.get_json_arry(mCustomer.toModifLoaction(), "Submit_CustometLocation_Android");
			JSONArray JsResultObj = new JSONArray(retultstr);
			Log.i("retultstr", retultstr);
			Log.i("toModifLoaction()", mCustomer.toModifLoaction());
			if (JsResultObj.getJSONObject(0).get("result").equals("True")) {
				ContentValues mValues = new ContentValues();
				mValues.put("SFA_GPS_Latitude", mCustomer.get_SFA_GPS_Latitude());
				mValues.put("SFA_GPS_Longitude", mCustomer.get_SFA_GPS_Longitude());
				new Query(context).UpdateData("Customer", mValues, "CustomerID=?", new String[] { mCustomer.get_CustomerID() });
			} else {
				SubmitFlag = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			SubmitFlag = false;
		}
		return SubmitFlag;

	}

	/**
	 * Reads the PromoteItems, PromoteSheet and PromoteExpense rows for the SheetID, using the same
	 * argument array for all three.
	 */
	public static synchronized boolean SubmitProMoteSheet(String SheetID, Context context) {
		boolean SubmitFlag = true;
		try {
			Map<String, Object> ProSheet_map = new HashMap<String, Object>();
			String sqlstr = "select * from  PromoteItems where SheetID=?";
			String[] seleArgs = { SheetID };
			List<PromoteItems> sub_Proitem = BulildList.getPromoteItemsList(new Query(context).Get_Local_JsonArry(sqlstr, seleArgs));

			sqlstr = "select * from  PromoteSheet where SheetID=?";
			List<PromoteSheet> sub_ProSheet = BulildList.getPromoteSheetList(new Query(context).Get_Local_JsonArry(sqlstr, seleArgs));

			sqlstr = "select * from  PromoteExpense where SheetID=?";
			List<PromoteExpense> sub_ProExpense = BulildList.getPromoteExpenseList(new Query(context).Get_Local_JsonArry(sqlstr, seleArgs));

			// Unlike the other methods, this map holds the list and sheet objects themselves
			// rather than their strings; it is used only for the log line.
			ProSheet_map.put("SubObjContent", sub_Proitem);
			// With no matching PromoteSheet row, get(0) throws before any write, and the method
			// returns false.
			ProSheet_map.put("ObjContent", sub_ProSheet.get(0));
			ProSheet_map.put("ChildObjContent", sub_ProExpense);

			Log.i("ProSheet_map", new JSONObject(ProSheet_map).toString());

			// The sheet is only marked as submitted and copied into the local history tables
			ContentValues upValues = new ContentValues();
			upValues.put("Status", 1);
			new Query(context).UpdateData("PromoteSheet", upValues, "SheetID=?", new String[] { SheetID });
			// Each insert uses a new Query, so if one throws, the status change and earlier
			// inserts stay in place and the method returns false.
			new Query(context).InsertData(sub_ProSheet.get(0).ToContentValues(), "HistoryPromoteSheet");
			for (PromoteItems ProItems : sub_Proitem) {
				new Query(context).InsertData(ProItems.ToContentValues(), "HistoryPromoteItems");
			}
			for (PromoteExpense ProExpense : sub_ProExpense) {
				new Query(context).InsertData(ProExpense.toContentValues(), "HistoryPromoteExpense");
			}
		} catch (Exception e) {
			e.printStackTrace();
			SubmitFlag = false;
		}
		return SubmitFlag;
	}

	
	//----------------------提交商品信息-------------------
	public static synchronized String SubmitGoodsInfo(Goods goods, Context context){
		// Returns an empty string on success, the server's "Info" text on rejection, and the
		// exception message, which may be null, on failure; callers must treat only "" as success.
		String SubmitFlag ="";
		try {
			Map<String, Object> shopCar_map = new HashMap<String, Object>();
			shopCar_map.put("ObjContent", goods);
			String retultstr = Get_JesonArry.get_json_arry(new JSONObject(shopCar_map).toString(),"UpLoadGoodsInfo");
			JSONArray JsResultObj = new JSONArray(retultstr);

			if (JsResultObj.getJSONObject(0).get("result").equals("True")) {
				ContentValues upValues = new ContentValues();
				upValues.put("Status", 1);
				upValues.put("SheetCode", JsResultObj.getJSONObject(0).get("Info").toString());				
			}else{
				 SubmitFlag=JsResultObj.getJSONObject(0).getString("Info");
			}
		} catch (Exception e) {
			e.printStackTrace();
			SubmitFlag=e.getMessage();
		}
		return SubmitFlag;
	}
	/**
	 * 本地計劃單上传
	 * @param cusVisit
	 * @param context
	 * @return
	 */
	public static synchronized boolean Submit_CusVisit(CustomerCallView cusVisit,Context context){
		// On acceptance, the HistoryCustomerVisit row with this visit's ID gets Status "3", stored
		// as a string, and the server's VisitID. Rejection or any exception returns false and
		// leaves the row unchanged.
		boolean SubmitFlag=true;
		try {
			String resultStr = Get_JesonArry.get_json_arry(cusVisit.toString(), "Submit_CustometVisit_Android");
			Log.i("shopCarresultStr", resultStr);
			Log.i("shop_CarresultStr", cusVisit.toString());
			JSONArray JsResultObj = new JSONArray(resultStr);
			if (JsResultObj.getJSONObject(0).get("result").equals("True")) {
				// 上传成功 更新本地记录 状态
				ContentValues mContentValues=new ContentValues();
				mContentValues.put("Status", "3");
				mContentValues.put("VisitID", JsResultObj.getJSONObject(0).get("VisitID").toString());
				new Query(context).UpdateData("HistoryCustomerVisit", mContentValues, "ID=?", new String[]{cusVisit.get_ID()});
			
			} else {
				SubmitFlag = false;
			}

		} catch (Exception e) {
			e.printStackTrace();
			SubmitFlag = false;
		}
		
		return SubmitFlag;
		
	}
	/**
	 * Starts false and becomes true only on a "True" reply; nothing is written locally either way.
	 */
	public static synchronized boolean Submit_ApplyExpense(ApplyExpense mExpense,Context context){
		boolean SubmitFlag=false;
		try {
			
			String resultStr = Get_JesonArry.get_json_arry(mExpense.toString(), "Submit_ApplyExpense_Android");
			Log.i("shopCarresultStr", resultStr);
			Log.i("shop_CarresultStr", mExpense.toString());
			JSONArray JsResultObj = new JSONArray(resultStr);
			if (JsResultObj.getJSONObject(0).get("result").equals("True")) {
				SubmitFlag=true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return SubmitFlag;
		
	}
	
	/**
	 * On success the InvSheet row gets Status 1 and the
	 * server's SheetCode.
	 */
	public static synchronized boolean SubmitInvSheet(String SheetID, Context context) {
		// Same flow as SubmitOrder, but no remark is appended, and the operation name is
		// "UpLoadInvSheet".
		boolean SubmitFlag = true;
		try {
			Map<String, Object> shopCar_map = new HashMap<String, Object>();
			String sqlstr = "select * from  InvItems where SheetID=?";
			String[] seleArgs = { SheetID };
			List<InvItems> sub_InvItems = BulildList.getInvItemsList(new Query(context).Get_Local_JsonArry(sqlstr, seleArgs));

			sqlstr = "select * from  InvSheet where SheetID=?";
			List<InvSheet> sub_InvSheet = BulildList.getInvSheetList(new Query(context).Get_Local_JsonArry(sqlstr, seleArgs));

			shopCar_map.put("SubObjContent", sub_InvItems.toString());
			// get(0) throws when no InvSheet row matches, so an unknown SheetID returns false
			// without calling the server.
			shopCar_map.put("ObjContent", sub_InvSheet.get(0).toString());

			Log.i("shopCar_map", new JSONObject(shopCar_map).toString());

			String retultstr = Get_JesonArry.get_json_arry(new JSONObject(shopCar_map).toString(), "UpLoadInvSheet");

			JSONArray JsResultObj = new JSONArray(retultstr);
			if (JsResultObj.getJSONObject(0).get("result").equals("True")) {
				ContentValues upValues = new ContentValues();
				upValues.put("Status", 1);
				upValues.put("SheetCode", JsResultObj.getJSONObject(0).get("SheetCode").toString());
				new Query(context).UpdateData("InvSheet", upValues, "SheetID=?", new String[] { SheetID });
			} else {
				SubmitFlag = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			SubmitFlag = false;
		}
		return SubmitFlag;
	}

	/**
	 * Uses the same operation as Submit_CusVisit but updates CustomerVisit with Status 1.
	 */
	public static synchronized boolean SubmitTempPlan(CustomerCallView mCuscallview,Context context){
		
		boolean SubmitFlag=true;
		try {
			String resultStr = Get_JesonArry.get_json_arry(mCuscallview.toString(), "Submit_CustometVisit_Android");
			JSONArray JsResultObj = new JSONArray(resultStr);
			Log.i("resultStr", resultStr);
			Log.i("resultStr", mCuscallview.toString());
			if (JsResultObj.getJSONObject(0).get("result").equals("True")) {
				ContentValues UpdateValues=new ContentValues();
				UpdateValues.put("Status", 1);
				UpdateValues.put("VisitID", JsResultObj.getJSONObject(0).get("VisitID").toString());
				// A visit the server accepted is still reported as failed when the local update
				// returns false.
				if(!new Query(context).UpdateData("CustomerVisit", UpdateValues, "ID=?", new String[]{mCuscallview.get_ID()})){
					SubmitFlag=false;
				}
			}else{
				SubmitFlag=false;
			}
		
		} catch (Exception e) {
			
			e.printStackTrace();
			SubmitFlag=false;
		}
		return SubmitFlag;
	}
	
	
}
