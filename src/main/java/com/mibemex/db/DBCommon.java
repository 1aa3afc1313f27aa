/*
 * Static helpers that read and write the app's local SQL tables and send records to the server.
 * Each database step builds a new Query; JSON rows coming back are turned into model objects
 * mostly by BulildList, and server calls go through Get_JesonArry. A SheetID of "-1" marks an
 * unsaved order, whose lines sit in Temp_ExItems keyed by customer, while a real SheetID addresses
 * saved lines in ExItems. Many counters take today's date and the current employee or customer
 * from SystemFields, so those statics must be filled (DoSystemDefaultData, a login) before those
 * calls. Upload methods run on a new thread, count successes and failures, and report them as a
 * Task sent to MainService.
 */
package com.mibemex.db;

import android.content.ContentValues;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.mibemex.adapter.BulildList;
import com.mibemex.adapter.Get_JesonArry;
import com.mibemex.common.Common;
import com.mibemex.logic.MainService;
import com.mibemex.logic.NetCheck;
import com.mibemex.logic.SubmitMode;
import com.mibemex.logic.Task;
import com.mibemex.util.ApplyExpense;
import com.mibemex.util.Base;
import com.mibemex.util.Customer;
import com.mibemex.util.CustomerCallView;
import com.mibemex.util.CustomerExpItem;
import com.mibemex.util.Device;
import com.mibemex.util.Employee;
import com.mibemex.util.EmployeeLocation;
import com.mibemex.util.ExItems;
import com.mibemex.util.ExSheet;
import com.mibemex.util.ExpenseClass;
import com.mibemex.util.GdsBaseStore;
import com.mibemex.util.GdsClass;
import com.mibemex.util.Goods;
import com.mibemex.util.Image;
import com.mibemex.util.MessageAttach;
import com.mibemex.util.Message_Notice;
import com.mibemex.util.PromoteClass;
import com.mibemex.util.PromoteExpense;
import com.mibemex.util.PromoteItems;
import com.mibemex.util.PromoteSheet;
import com.mibemex.util.RePrintParam;
import com.mibemex.util.ResultObject;
import com.mibemex.util.StockFlowsEx;
import com.mibemex.util.Suplier;
import com.mibemex.util.SystemInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Every method here is static and the class holds only three static fields (two upload flags and
 * err), so callers never create an instance and any state written here is shared by all threads.
 */
public class DBCommon {
	/**
	 * selArgs must be {CustomerID, SheetID}. For SheetID "-1" both values filter the draft table
	 * Temp_ExItems; otherwise only selArgs[1] filters the saved table ExItems. Rows come back
	 * sorted by ItemsID, and the result is null, not an empty list, when nothing matches.
	 */
	public static List<ExItems>  GetOrderInfoByCustomerID(Context context,String[] selArgs){
		JSONArray Jsonarry = new JSONArray();
		// selArgs[1] must be non-null, since equals is called on it directly.
		if(selArgs[1].equals("-1")){
			Jsonarry = new Query(context).Get_Local_JsonArry(null,"CustomerID=? AND SheetID=?", selArgs, "ItemsID","Temp_ExItems");
		  
		}else{
			// A fresh one-element array is built here so that the single placeholder gets the
			// SheetID, not the CustomerID in slot 0.
			Jsonarry = new Query(context).Get_Local_JsonArry(null,"SheetID=?", new String[]{selArgs[1]}, "ItemsID","ExItems");
		}
	 
		if(Jsonarry.length()>0){
			List<ExItems> ExItemsList = BulildList.getListExitems(Jsonarry);
			return ExItemsList;
		}else{
			return null;
		}
	}

	/**
	 * Same {CustomerID, SheetID} rules as the two-argument version, but both branches read
	 * mTableName, so "-1" changes only the filter and never the table.
	 */
	public static List<ExItems>  GetOrderInfoByCustomerID(Context context,String[] selArgs,String mTableName){
		JSONArray Jsonarry = new JSONArray();
		if(selArgs[1].equals("-1")){
			Jsonarry = new Query(context).Get_Local_JsonArry(null,"CustomerID=? AND SheetID=?", selArgs, "ItemsID",mTableName);

		}else{
			Jsonarry = new Query(context).Get_Local_JsonArry(null,"SheetID=?", new String[]{selArgs[1]}, "ItemsID",mTableName);
		}

		// An empty result gives null, so callers must null-check before iterating.
		if(Jsonarry.length()>0){
			List<ExItems> ExItemsList = BulildList.getListExitems(Jsonarry);
			return ExItemsList;
		}else{
			return null;
		}
	}
 
	 
 
	
	/**
	 * Reads saved lines only, from ExItems, with no draft fallback; a sheet with no lines yields
	 * null.
	 */
	public static List<ExItems>  GetOrderInfoBySheetID(Context context,String SheetID){
		JSONArray Jsonarry = new JSONArray();
    	 Jsonarry = new Query(context).Get_Local_JsonArry(null,"SheetID=?", new String[]{SheetID}, "ItemsID","ExItems");
		if(Jsonarry.length()>0){
			List<ExItems> ExItemsList = BulildList.getListExitems(Jsonarry);
			return ExItemsList;
		}else{
			return null;
		}
	}

	/**
	 * As the ExItems version but against mtableName; the table must have SheetID and ItemsID
	 * columns for the filter and sort.
	 */
	public static List<ExItems>  GetOrderInfoBySheetID(Context context,String SheetID,String mtableName){
		JSONArray Jsonarry = new JSONArray();
		Jsonarry = new Query(context).Get_Local_JsonArry(null,"SheetID=?", new String[]{SheetID}, "ItemsID",mtableName);
		if(Jsonarry.length()>0){
			List<ExItems> ExItemsList = BulildList.getListExitems(Jsonarry);
			return ExItemsList;
		}else{
			return null;
		}
	}

	/**
	 * Removes every draft line of one customer in Temp_ExItems, whatever SheetID those lines
	 * carry; the result is whatever Query.DeleteData reports.
	 */
	public static boolean delTempExItemByCustomerID(Context context,String CusromerID){
		boolean result = false;
		String[] selarg = new String[]{CusromerID};
		result = new Query(context).DeleteData("CustomerID=?", selarg, "Temp_ExItems");
		return result;
	}
	
	/**
	 * The null where clause and null arguments make UpdateData touch every SystemPara row, so that
	 * table is used as one row of device defaults that DoSystemDefaultData later copies into
	 * SystemFields.
	 */
	public static boolean Update_DefBase(Context context,Base mBase){
		return new Query(context).UpdateData("SystemPara", mBase.toDefValues(), null, null);
	}

	/**
	 * Writes the default stock-flow columns chosen by StockFlowsEx.toDefValues into the SystemPara
	 * defaults row.
	 */
	public static boolean Update_DefStockFlow(Context context,StockFlowsEx mStockFlowsEx){
		return new Query(context).UpdateData("SystemPara", mStockFlowsEx.toDefValues(), null, null);
	}

	/**
	 * Uses toDefStockFlowInvValues instead of toDefValues, so only the inventory stock-flow
	 * defaults (read back into SystemFields.STOCKFLOWSEXINV) are written.
	 */
	public static boolean Update_DefStockFlowInv(Context context,StockFlowsEx mStockFlowsEx){
		return new Query(context).UpdateData("SystemPara", mStockFlowsEx.toDefStockFlowInvValues(), null, null);
	}
	
	/**
	 * Stores the default employee; DoSystemDefaultData reads it back into SystemFields.EMPLOYEE.
	 */
	public static boolean Update_DefEmployee(Context context,Employee mEmployee){
		return new Query(context).UpdateData("SystemPara", mEmployee.ToDefValues(), null, null);
	}
	public static boolean Update_DefValues(Context context,ContentValues mValues){
		return new Query(context).UpdateData("SystemPara", mValues, null, null);
	}
	/**
	 * Only the stored column changes; SystemFields.SERVICE_IP and the service URL are rebuilt from
	 * it the next time DoSystemDefaultData runs.
	 */
	public static boolean Update_DefServerIP(Context context,String IP){
		ContentValues mValues = new ContentValues();
		mValues.put("ServerIP", IP);
		return new Query(context).UpdateData("SystemPara", mValues, null, null);
	}
	/**
	 * mName is pasted into the SQL as a column name, so it must name a real SystemPara column. The
	 * value is aliased TotalCount, the alias every single-value query in this class uses with the
	 * get_local_ResultString and get_local_Total_Count helpers.
	 */
	public static String GetDefPara(Context mContext,String mName){
		String mStr = "select "+mName+"  as TotalCount  from  SystemPara";
		return new Query(mContext).get_local_ResultString(mStr, null);
	}
	/**
	 * time goes into Def_MESSAGESHDULE, which DoSystemDefaultData parses with Long.valueOf, so it
	 * must be a whole-number string such as "30000"; tips goes into Def_MESSAGESHDULETIPS.
	 */
	public static boolean Update_DefRefMessage(Context context,String tips,String time){
		ContentValues mValues = new ContentValues();
		mValues.put("Def_MESSAGESHDULETIPS", tips);
		mValues.put("Def_MESSAGESHDULE", time);
		return new Query(context).UpdateData("SystemPara", mValues, null, null);
	} 
	/**
	 * Inserts one inventory sheet header; mConValues must use InvSheet column names as keys.
	 */
	public static boolean New_InvSheet(Context context,ContentValues mConValues){
		return new Query(context).InsertData(mConValues, "InvSheet");
	}
	/**
	 * Copies the first SystemPara row into the SystemFields statics. SystemPara must hold at least
	 * one row. Because one catch wraps all the assignments, a missing column stops the copy at
	 * that line and every later field keeps its previous value.
	 */
	public static void  DoSystemDefaultData(Context context){
		JSONArray mArray = new Query(context).Get_Local_JsonArry("SystemPara");
		try {
			SystemFields.REFRESH_MESSAGE_TIPS = mArray.optJSONObject(0).getString("Def_MESSAGESHDULETIPS");
			// Long.valueOf accepts only an integer string such as "60000"; a blank or decimal
			// value throws NumberFormatException, which the JSONException catch below does not
			// handle.
			SystemFields.REFRESH_MESSAGE_THREAD_SLEEP = Long.valueOf(mArray.optJSONObject(0).getString("Def_MESSAGESHDULE"));
			SystemFields.SERVICE_IP = mArray.optJSONObject(0).getString("ServerIP");
			SystemFields.EMPLOYEE.set_EmployeeID(mArray.optJSONObject(0).getString("Def_EMPLOYEEID"));
			SystemFields.EMPLOYEE.set_EmployeeCode(mArray.optJSONObject(0).getString("Def_EMPLOYEECODE"));
			SystemFields.EMPLOYEE.set_EmployeeName(mArray.optJSONObject(0).getString("Def_EMPLOYEENAME"));
			SystemFields.EMPLOYEE.set_DepartID(mArray.optJSONObject(0).getString("Def_EMPLOYEEDEPARTID"));
			SystemFields.STOCKFLOWCODE = mArray.optJSONObject(0).getString("Def_STOCKFLOWCODE");
			SystemFields.STOCKFLOWID = mArray.optJSONObject(0).getString("Def_STOCKFLOWID");
			SystemFields.STOCKFLOWNAME = mArray.optJSONObject(0).getString("Def_STOCKFLOWNAME");
			
			SystemFields.STOCKFLOWSEXINV.setStockFlowsCode(mArray.optJSONObject(0).getString("Def_STOCKFLOWSEXINVCODE"));
			SystemFields.STOCKFLOWSEXINV.setStockFlowsID(mArray.optJSONObject(0).getString("Def_STOCKFLOWSEXINVID"));
			SystemFields.STOCKFLOWSEXINV.setStockFlowsName(mArray.optJSONObject(0).getString("Def_STOCKFLOWSEXINVNAME"));
			// Runs after SERVICE_IP was assigned above, so the service URL is derived from the IP
			// just loaded; moving this line earlier would build the URL from the old IP.
			SystemFields.setSERVICE_URL(SystemFields.SERVICE_IP);
			SystemFields.DEFAULTBASE.setBaseCode(mArray.optJSONObject(0).getString("Def_BASECODE"));
			SystemFields.DEFAULTBASE.setBaseID(mArray.optJSONObject(0).getString("Def_BASEID"));
			SystemFields.DEFAULTBASE.setBaseName(mArray.optJSONObject(0).getString("Def_BASENAME"));
			SystemFields.DEFAULTZHANGTAO = mArray.optJSONObject(0).getString("Def_ZhanTaoName");
		} catch (JSONException e) { 
			e.printStackTrace();
		}
	}
	/**
	 * The argument (named CusromerID) is matched against SheetID in both tables: the header row in
	 * ExSheet, then its lines in ExItems. Any exception is only printed.
	 */
	public static boolean delExSheetExItemBySheetID(Context context,String CusromerID){
		String[] selarg = new String[]{CusromerID};
		try {
			new Query(context).DeleteData("SheetID=?", selarg, "ExSheet");
			new Query(context).DeleteData("SheetID=?", selarg, "ExItems");
		} catch (Exception e) { 
			e.printStackTrace();
		}
		return false;
	}
	
	/**
	 * Same two-step delete as delExSheetExItemBySheetID, applied to the EoSheet header and its
	 * EoItems lines.
	 */
	public static boolean delEoSheetEoItemBySheetID(Context context,String CusromerID){
		String[] selarg = new String[]{CusromerID};
		try {
			new Query(context).DeleteData("SheetID=?", selarg, "EoSheet");
			new Query(context).DeleteData("SheetID=?", selarg, "EoItems");
		} catch (Exception e) { 
			e.printStackTrace();
		}
		return false;
	}
	
	/**
	 * Generic delete: whereCase may use ? placeholders, which are bound in order from selarg.
	 */
	public static boolean DelDataByValues(Context mContext,String tabName,String whereCase,String[] selarg){
		return new Query(mContext).DeleteData(whereCase, selarg, tabName);
	}
	
	
	
	/**
	 * Selargs is {CustomerID, SheetID}. For a saved sheet the local reference is swapped for a
	 * one-element array so the single placeholder binds correctly; the caller's array is not
	 * changed. Example: {"C7","-1"} counts rows with CustomerID C7 and SheetID -1, while
	 * {"C7","S3"} binds only "S3".
	 */
	public static int Get_TempOrder_ItemCount(Context Context,String[] Selargs,String mTableName){
		String sqlstr = "";
		if(Selargs[1].equals("-1")){
			sqlstr = "select count(*) as TotalCount from "+mTableName+" where CustomerID=? AND SheetID=?";
		}else{
			sqlstr = "select count(*) as TotalCount from "+mTableName+" where  SheetID=?";
			Selargs = new String[]{Selargs[1]};
		}
		int NumberCount = new Query(Context).get_local_Total_Count(sqlstr, Selargs);
		return NumberCount;
	}
	/**
	 * Same branching as the overload above, with the tables fixed: Temp_ExItems for the draft "-1"
	 * sheet and ExItems otherwise.
	 */
	public static int Get_TempOrder_ItemCount(Context Context,String[] Selargs){
		String sqlstr = "";
		if(Selargs[1].equals("-1")){
			sqlstr = "select count(*) as TotalCount from  Temp_ExItems  where CustomerID=? AND SheetID=?";
		}else{
			sqlstr = "select count(*) as TotalCount from   ExItems where  SheetID=?";
			Selargs = new String[]{Selargs[1]};
		}
		int NumberCount = new Query(Context).get_local_Total_Count(sqlstr, Selargs);
		return NumberCount;
	}
	
	/**
	 * Counts the goods lines of one promotion sheet.
	 */
	public static int Get_Promote_ItemCount(Context Context,String sheetID){
		String sqlstr = "select count(*) as TotalCount from PromoteItems where  SheetID=?";
		
		String[] Selargs = new String[]{sheetID};
		int NumberCount = new Query(Context).get_local_Total_Count(sqlstr, Selargs);
		return NumberCount;
	}
	/**
	 * The fee total is read through the integer count helper, so it arrives as an int, unlike
	 * Get_Promote_SumItemAmo, which returns the text value.
	 */
	public static int Get_Promote_SumItemFee(Context Context,String sheetID){
		String sqlstr = "select sum(PtAmo) as TotalCount from PromoteExpense where  SheetID=?";
		String[] Selargs = new String[]{sheetID};
		int NumberCount = new Query(Context).get_local_Total_Count(sqlstr, Selargs);
		return NumberCount;
	}
	/**
	 * SQL sum over no matching rows yields NULL, so what comes back for an empty sheet depends on
	 * how get_local_ResultString handles a null column.
	 */
	public static String Get_Promote_SumItemAmo(Context Context,String sheetID){
		String sqlstr = "select sum(AntiPeriodMaxSaleAmo) as TotalCount from PromoteItems where  SheetID=?";
		String[] Selargs = new String[]{sheetID};
		String NumberCount = new Query(Context).get_local_ResultString(sqlstr, Selargs);
		return NumberCount;
	}
	/**
	 * Sums AntiMaxQua over the sheet's lines and returns it through the integer helper.
	 */
	public static int Get_Promote_SumItemQua(Context Context,String sheetID){
		String sqlstr = "select sum(AntiMaxQua) as TotalCount from PromoteItems where  SheetID=?";
		String[] Selargs = new String[]{sheetID};
		int NumberCount = new Query(Context).get_local_Total_Count(sqlstr, Selargs);
		return NumberCount;
	}
	
	
	/**
	 * Unlike Get_TempOrder_ItemCount there is no "-1" branch: it always counts ExItems and needs
	 * both CustomerID and SheetID in Selargs.
	 */
	public static int Get_Order_ItemCount(Context Context,String[] Selargs){
		String sqlstr = "select count(*) as TotalCount from ExItems where CustomerID=? AND SheetID=?";
		int NumberCount = new Query(Context).get_local_Total_Count(sqlstr, Selargs);
		return NumberCount;
	}
	
	
	
	/**
	 * Returns one row with total Qua and PtAmo for the order, from Temp_ExItems for a draft "-1"
	 * sheet and from ExItems otherwise. With no matching lines, SQL still returns that one row,
	 * with both sums NULL.
	 */
	public static JSONArray  Get_OrderSumInfo(Context Context,String[] Selargs){
		String sqlstr = "";
		if(Selargs[1].equals("-1")){
			sqlstr = " select Sum(Qua) as Qua,sum(PtAmo) as PtAmo from Temp_ExItems where CustomerID=? AND SheetID=?";
		}else{
			sqlstr = " select Sum(Qua) as Qua,sum(PtAmo) as PtAmo from ExItems where  SheetID=?";
			Selargs =  new String[]{Selargs[1]};
		} 
		JSONArray JsonArry = new Query(Context).Get_Local_JsonArry(sqlstr, Selargs);
		return JsonArry;
	} 
	/**
	 * Same totals query against mTableName, with the same argument narrowing for a saved sheet.
	 */
	public static JSONArray  Get_OrderSumInfo(Context Context,String[] Selargs,String mTableName){
		String sqlstr = "";
		if(Selargs[1].equals("-1")){
			sqlstr = " select Sum(Qua) as Qua,sum(PtAmo) as PtAmo from "+mTableName+" where CustomerID=? AND SheetID=?";
		}else{
			sqlstr = " select Sum(Qua) as Qua,sum(PtAmo) as PtAmo from "+mTableName+" where  SheetID=?";
			Selargs =  new String[]{Selargs[1]};
		}
		JSONArray JsonArry = new Query(Context).Get_Local_JsonArry(sqlstr, Selargs);
		return JsonArry;
	}
	
	/**
	 * mContentValues must contain SheetID, because get("SheetID") is dereferenced before the
	 * insert. Both branches insert into mTableName, so the value only has to be present.
	 */
	public static boolean Add_GoodsTo_ExItems(Context context,ContentValues mContentValues,String mTableName){ 
		if(mContentValues.get("SheetID").equals("-1")){
			 return new Query(context).InsertData(mContentValues,mTableName);
		}else{
			return new Query(context).InsertData(mContentValues,mTableName);
		}
	}

	/**
	 * Returns -1 when the customer has no line for this goods in mTableName, otherwise that line's
	 * Qua read through the count helper. A stored Qua of 0 therefore returns 0, which callers can
	 * tell apart from -1. The existence check and the read are two separate queries with the same
	 * arguments.
	 */
	public static int CheckShopCarExist(Context mContext,String customerID,String GoodsID,String mTableName){
		int mResult = -1;
		String Sql1 = "select * from '"+mTableName+"' where CustomerID=? and GoodsID=?";
		String Sql2 = "select Qua as TotalCount from '"+mTableName+"' where CustomerID=? and GoodsID=?";
		String selArgs[] = new String[]{customerID,GoodsID};
		if(new Query(mContext).check_local_IS_Exit(Sql1, selArgs)){
			mResult = new Query(mContext).get_local_Total_Count(Sql2, selArgs);
		}
		return mResult;
	}

	/**
	 * Sends the line to Temp_ExItems when its SheetID is "-1" and to ExItems otherwise; SheetID
	 * must be present in the values.
	 */
	public static boolean Add_GoodsTo_ExItems(Context context,ContentValues mContentValues){

		if(mContentValues.get("SheetID").equals("-1")){
			return new Query(context).InsertData(mContentValues,"Temp_ExItems");
		}else{
			return new Query(context).InsertData(mContentValues,"ExItems");
		}
	}
	/**
	 * Inserts one goods line into PromoteItems; the values must carry the SheetID that
	 * GetPromoteItemsBySheetID later filters on.
	 */
	public static boolean Add_GoodsTo_ProItems(Context context,ContentValues mContentValues){
		return new Query(context).InsertData(mContentValues,"PromoteItems");
	}
	
	/**
	 * Deletes one line by ItemsID from the table chosen by the line's SheetID: Temp_ExItems for
	 * "-1", ExItems otherwise. getSheetID must not be null.
	 */
	public static boolean Del_TempEoItemOrEoItem(Context context,ExItems exItem){
		if(exItem.getSheetID().equals("-1")){
			return new Query(context).DeleteData("ItemsID=?", new String[]{exItem.getItemsID()}, "Temp_ExItems");
		}else{
			return new Query(context).DeleteData("ItemsID=?", new String[]{exItem.getItemsID()}, "ExItems");
		}
	}
	
	/**
	 * Both branches delete from mTableName by ItemsID, so only the table name decides where the
	 * delete lands.
	 */
	public static boolean Del_EoItemOrEoItem(Context context,ExItems exItem,String mTableName){
		if(exItem.getSheetID().equals("-1")){
			return new Query(context).DeleteData("ItemsID=?", new String[]{exItem.getItemsID()}, mTableName);
		}else{
			return new Query(context).DeleteData("ItemsID=?", new String[]{exItem.getItemsID()}, mTableName);
		}
	}

	
	/**
	 * Drops the sheet's draft lines from Temp_EoItems and then from Temp_ExItems. Only the second
	 * delete's result is returned.
	 */
	public static boolean CanCelTempSheet(Context mContext, ExSheet mExSheet){
		new Query(mContext).DeleteData("SheetID=?", new String[]{mExSheet.getSheetID()}, "Temp_EoItems");
		return new Query(mContext).DeleteData("SheetID=?", new String[]{mExSheet.getSheetID()}, "Temp_ExItems");
	}
	/**
	 * Rewrites CustomerID on every draft line of the sheet, so lines filtered by customer match
	 * the customer now stored on the ExSheet.
	 */
	public static boolean UP_TempExItems(Context mContext, ExSheet mExSheet){
		ContentValues mValues = new ContentValues();
		mValues.put("CustomerID", mExSheet.getCustomerID());
		return new Query(mContext).UpdateData("Temp_ExItems", mValues,"SheetID=?", new String[]{mExSheet.getSheetID()});
	}
	/**
	 * Only these eight editable columns are written; keys such as GoodsID and SheetID stay as
	 * stored. The row is found by ItemsID in Temp_ExItems for a "-1" sheet and in ExItems
	 * otherwise.
	 */
	public static boolean Update_TempEoItemOrEoItem(Context context,ExItems exItem){
		ContentValues EoItemValues = new ContentValues();
		EoItemValues.put("ZQua", exItem.getZQua());
		EoItemValues.put("Qua", exItem.getQua());
		EoItemValues.put("Price", exItem.getPrice());
		EoItemValues.put("PtAmo", exItem.getPtAmo());
		EoItemValues.put("MQua", exItem.getMQua());
		EoItemValues.put("Remark", exItem.getRemark());
		EoItemValues.put("StockFlowsID", exItem.getStockFlowsID());
		EoItemValues.put("StockFlowsName", exItem.getStockFlowsName());
		String[] SelArgs = new String[]{exItem.getItemsID()};
		if(exItem.getSheetID().equals("-1")){
			return new Query(context).UpdateData("Temp_ExItems", EoItemValues, "ItemsID=?", SelArgs);
		}else{
			return new Query(context).UpdateData("ExItems", EoItemValues, "ItemsID=?", SelArgs);
		}
	}
	
	/**
	 * Same eight-column update as Update_TempEoItemOrEoItem, but both branches target mTableName.
	 */
	public static boolean Update_ExItemOrEoItem(Context context,ExItems exItem,String mTableName){
		ContentValues EoItemValues = new ContentValues();
		EoItemValues.put("ZQua", exItem.getZQua());
		EoItemValues.put("Qua", exItem.getQua());
		EoItemValues.put("Price", exItem.getPrice());
		EoItemValues.put("PtAmo", exItem.getPtAmo());
		EoItemValues.put("MQua", exItem.getMQua());
		EoItemValues.put("Remark", exItem.getRemark());
		EoItemValues.put("StockFlowsID", exItem.getStockFlowsID());
		EoItemValues.put("StockFlowsName", exItem.getStockFlowsName());
		String[] SelArgs = new String[]{exItem.getItemsID()};
		if(exItem.getSheetID().equals("-1")){
			return new Query(context).UpdateData(mTableName, EoItemValues, "ItemsID=?", SelArgs);
		}else{
			return new Query(context).UpdateData(mTableName, EoItemValues, "ItemsID=?", SelArgs);
		}
	}
	
	/**
	 * Generic update: cValues are written to the rows of tabName matching whereCase, with its ?
	 * placeholders bound from SelArgs.
	 */
	public static boolean UpDataByValues(Context mContext,String tabName,String whereCase,ContentValues cValues,String[] SelArgs){
		return new Query(mContext).UpdateData(tabName, cValues,whereCase, SelArgs);
	}
	
	/**
	 * Submits each sheet in list order with SubmitMode.SubmitOrderNew on a new thread. contextName
	 * picks the refresh task: "OrderMain_UnUpLoaded", "SalReturn_NotSub" and any other name each
	 * post their own task, while "HD_Order_PreviewActivity" posts none. With an empty list nothing
	 * is posted and the listener is never called.
	 */
	public static void UP_ExSheetExItems(final Context context,final List<ExSheet> ExSheetList,final String contextName,final SheetUploadListener listener){
		new Thread(new Runnable() {
			@Override
			public void run() {
				int ReSuccess = 0,ReFailure = 0;
				if(ExSheetList.size()>0){
					for(ExSheet ItemSheet:ExSheetList){
						if(SubmitMode.SubmitOrderNew(ItemSheet,context)){
							ReSuccess++;
							// isSuccessExItems is a static field shared with every upload. It is
							// set once per sheet. The listener uses this thread's own failure
							// count instead.
							isSuccessExItems = true;
						}else{
							ReFailure++;
							isSuccessExItems = false;
						}
					}
					// The counts travel as strings under the keys ReSuccess and ReFailure, the
					// same map shape the other batch uploads in this class post.
					HashMap<String,String> hm = new HashMap<String,String>();  
	                hm.put("ReSuccess", String.valueOf(ReSuccess)); 
	                hm.put("ReFailure", String.valueOf(ReFailure));  
	                if(contextName.equals("OrderMain_UnUpLoaded")){
	                	MainService.newTask(new Task(Task.TASK_REFRESH_ORDER_ORDER_MANAGER_UPORDER,hm));
	                }else if(contextName.equals("SalReturn_NotSub")){
						MainService.newTask(new Task(Task.TASK_REFRESH_SALRETURN_UPLOAD,hm));
					}else if (contextName.equals("HD_Order_PreviewActivity")) {
						// no task for the preview screen
					}else{
	                	MainService.newTask(new Task(Task.TASK_REFRESH_VISIT_ORDER_MANAGER_UPORDER,hm));
	                }

					// Taken from this thread's own failure count, not from the shared static flag,
					// so concurrent uploads cannot change the outcome; final so the main-thread
					// Runnable can capture it.
					final boolean allSucceeded = ReFailure == 0;
					// Posting through a Handler on the main Looper makes success or error run on
					// the UI thread, whatever thread started the upload. listener may be null, and
					// is then skipped.
					Handler mainHandler = new Handler(Looper.getMainLooper());
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							if (allSucceeded) {
								if(listener!=null)
									listener.success();
							} else {
								if(listener!=null)
									listener.error();
							}
						}
					});
				}
			}
		}).start();
	}
	/**
	 * Same flow as UP_ExSheetExItems but submits with SubmitEoOrderNew. Every contextName except
	 * "HD_Order_PreviewActivity" posts TASK_REFRESH_ORDER_ORDER_UN_UP_EO.
	 */
	public static void UP_EoSheetEoItems(final Context context,final List<ExSheet> ExSheetList,final String contextName,final SheetUploadListener listener){
		new Thread(new Runnable() {
			@Override
			public void run() {
				int ReSuccess = 0,ReFailure = 0;
				if(ExSheetList.size()>0){
					for(ExSheet ItemSheet:ExSheetList){
						if(SubmitMode.SubmitEoOrderNew(ItemSheet,context)){
							ReSuccess++;
							isSuccessEoItems = true;
						}else{
							ReFailure++;
							isSuccessEoItems = false;
						}
					}
					HashMap<String,String> hm = new HashMap<String,String>();
	                hm.put("ReSuccess", String.valueOf(ReSuccess));
	                hm.put("ReFailure", String.valueOf(ReFailure));
	                if(contextName.equals("HD_Order_PreviewActivity")){
	                	// no task for the preview screen
	                }else {
	                	MainService.newTask(new Task(Task.TASK_REFRESH_ORDER_ORDER_UN_UP_EO,hm));
	                }

					// Example: three sheets with one failure give ReSuccess "2", ReFailure "1",
					// and the listener's error().
					final boolean allSucceeded = ReFailure == 0;
					Handler mainHandler = new Handler(Looper.getMainLooper());
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							if (allSucceeded) {
								if(listener!=null)
									listener.success();
							} else {
								if(listener!=null)
									listener.error();
							}
						}
					});
				}
			}
		}).start();
	}
	/**
	 * Written by the upload threads.
	 */
	static boolean isSuccessExItems;
	/**
	 * Like isSuccessExItems, it reflects only the last sheet submitted by any UP_EoSheetEoItems
	 * thread, not the whole batch.
	 */
	static boolean isSuccessEoItems;
	
	/**
	 * Sends one message with all its attachments in a single SubmitMessage call. The counts are 0
	 * or 1 and always add up to one: success posts ReSuccess "1" and ReFailure "0", failure the
	 * reverse.
	 */
	public static void UP_MessageAndAttach(final Context context,final Message_Notice mNotice,final List<MessageAttach> mAttchList){
		new Thread(new Runnable() {
			@Override
			public void run() {
				int resultObj = 0;
				if(SubmitMode.SubmitMessage(mAttchList,mNotice,context)){
					resultObj = 1;
				}
				HashMap<String,String> hm = new HashMap<String,String>();  
                hm.put("ReSuccess", String.valueOf(resultObj)); 
                hm.put("ReFailure", String.valueOf(1 - resultObj)); 
				MainService.newTask(new Task(Task.TASK_REFRESH_MESSAGE_UPLOAD,hm));
			}
		}).start(); 
	}
	
	
	/**
	 * Reports the outcome under the key RESULT as the text "TRUE" or "FALSE", not as the
	 * ReSuccess/ReFailure counts the batch uploads use.
	 */
	public static void UP_CustomerLocation(final Context context,final Customer mCustomer){
		new Thread(new Runnable() {
			@Override
			public void run() {
				 
				HashMap<String,String> hm = new HashMap<String,String>();  
				if(SubmitMode.SubmitCustomerLocation(mCustomer,context)){
					hm.put("RESULT", "TRUE"); 
				}else{
					hm.put("RESULT", "FALSE");  
				}
				
				
				MainService.newTask(new Task(Task.TASK_REFRESH_SUBMIT_CUSTOMER_LOCATION,hm)); 
			} 
		}).start(); 
	}
	
	/**
	 * Sends mParam.toString() to Request_RePrint_Android on a new thread. A "result" of True in
	 * any letter case sends message 0, any other value sends 1, each after a one-second sleep. A
	 * parse failure or an interrupt sends 1 at once.
	 */
	public static void AddToReprintQue(final Context mContext,final RePrintParam mParam,final Handler mHandler){
		new Thread(new Runnable() {
			@Override
			public void run() {
				String retultstr =	Get_JesonArry.get_json_arry(mParam.toString(),"Request_RePrint_Android");
				JSONArray result_arr = null;
				try {
					result_arr = new JSONArray(retultstr);
					// toString plus equalsIgnoreCase accepts both a JSON boolean true and the
					// strings "True" or "TRUE".
					if("True".equalsIgnoreCase(result_arr.getJSONObject(0).get("result").toString())){
						Thread.sleep(1000);
						mHandler.sendEmptyMessage(0);
					}else{
						Thread.sleep(1000);
						mHandler.sendEmptyMessage(1); 
					}
				} catch (JSONException e) { 
					mHandler.sendEmptyMessage(1);
					e.printStackTrace();
				} catch (InterruptedException e) {
					mHandler.sendEmptyMessage(1);
					e.printStackTrace();
				}
			}
		}).start(); 
  }
	/**
	 * Uploads images one request at a time in list order, so mHandler gets one message per image
	 * (0 for success, 1 for failure); three images can yield 0, 1, 0. An empty list sends no
	 * message at all.
	 */
	public static void UpdateGoodsImage(final Context mContext,final List<Image> ImgList,final Handler mHandler){
		 
			new Thread(new Runnable(){
				@Override
				public void run() {
					JSONArray result_arr = null;
					String retultstr = "";
					for (Image mImage:ImgList) { 
							retultstr = Get_JesonArry.get_json_arry(mImage.toString(), "UpdageGoodsImage_Android");  
							try {
								result_arr = new JSONArray(retultstr);
								if("True".equalsIgnoreCase(result_arr.getJSONObject(0).get("result").toString())){
									Thread.sleep(1000);
									mHandler.sendEmptyMessage(0);
								}else{
									Thread.sleep(1000);
									mHandler.sendEmptyMessage(1); 
								}
							} catch (JSONException e) { 
								mHandler.sendEmptyMessage(1);
								e.printStackTrace();
							} catch (InterruptedException e) {
								mHandler.sendEmptyMessage(1);
								e.printStackTrace();
							}
						}
					}
			}).start(); 
		
	}
	
	/**
	 * Submits each customer in turn. When type is not "UNUPLOAD", every failed customer is stored
	 * in TempCustomer with status "0"; with "UNUPLOAD" failures are not stored again. Unlike most
	 * uploads here, a task is posted even for an empty list, with both counts "0".
	 */
	public static void Submit_AddNewCustomer(final Context context,final List<Customer> mCusList,final String type){
		new Thread(new Runnable() {
			@Override
			public void run() {
				boolean  isUpSuccess = false;
				int ReSuccess = 0,ReFailure = 0;
				for (Customer mcCustomer:mCusList) {
					isUpSuccess = 	SubmitMode.SubmitNewCustomer(mcCustomer,context);
					if(isUpSuccess){	
						ReSuccess++;
					}else{
						ReFailure++; 
						if(!"UNUPLOAD".equals(type)){
							// The status is set on the object before ToAddContentValues, so the
							// saved row carries "0".
							mcCustomer.set_Status("0"); 
							DBCommon.Add_TO_DB(context, "TempCustomer", mcCustomer.ToAddContentValues());
						}
					}
				}
				
				HashMap<String,String> hm = new HashMap<String,String>();  
                hm.put("ReSuccess", String.valueOf(ReSuccess)); 
                hm.put("ReFailure", String.valueOf(ReFailure));  
				if("UNUPLOAD".equals(type)){
					MainService.newTask(new Task(Task.TASK_REFRESH_UPLOAD_CUSTOMER,hm));
				}else{
					MainService.newTask(new Task(Task.TASK_REFRESH_ADD_CUSTOMER,hm));
				}
				
			}
		}).start(); 
	}
	
	/**
	 * Submits promotion sheets by SheetID only, so SubmitMode must load each sheet's rows itself.
	 * An empty list posts no task.
	 */
	public static void UP_ProSheetProItems(final Context context,final List<PromoteSheet> ProSheetList){
		new Thread(new Runnable() {
			@Override
			public void run() {
				boolean isUpSuccess = false;
				int ReSuccess = 0,ReFailure = 0;
				if(ProSheetList.size()>0){
					for(PromoteSheet ProSheet:ProSheetList){
						isUpSuccess = SubmitMode.SubmitProMoteSheet(ProSheet.getSheetID(),context);
						if(isUpSuccess){
							ReSuccess++;
						}else{
							ReFailure++;
						}
					}
					HashMap<String,String> hm = new HashMap<String,String>();  
	                hm.put("ReSuccess", String.valueOf(ReSuccess)); 
	                hm.put("ReFailure", String.valueOf(ReFailure));  
					MainService.newTask(new Task(Task.TASK_REFRESH_PROMOTE_UNUP,hm));
				}
			}
		}).start();
	}
	
	/**
	 * Fetches call plans and inserts each row into CustomerVisit. Returns 1 when rows came back, 0
	 * when none came back, and -1 on any exception; rows inserted before an exception stay in the
	 * table, and each insert's own result is ignored.
	 */
	public static int Syn_TodayCustomerVisit(Parameters params,Context context){
		ResultObject resultObj = new ResultObject();
		int mResultStatus = 0;
		try {
			Get_JesonArry.get_json_arry(params, "GetCustomerCallPlanSet_Android", resultObj);
			if(resultObj.getResultCount()>0){
				JSONArray jsonArray = resultObj.getResultJsonArry();
				for(int i=0;i<jsonArray.length();i++){
					new Query(context).InsertData(Common.Get_SaleReportValuesByJsonObj(jsonArray.optJSONObject(i)),"CustomerVisit");
				}
				mResultStatus = 1;
			}
		} catch (Exception e) {
			mResultStatus = -1;
			e.printStackTrace();
		}
		return mResultStatus;
	}
	
	/**
	 * Fills a new Goods with the five prices (Price, Price1..Price4) from the first row returned.
	 * No rows, or any missing price field, gives null instead of a part-filled object.
	 */
	public static Goods Get_GoodsPriceP1ToP4(Parameters params,Context context){
		ResultObject resultObj = new ResultObject();
		Goods goods =null;
		try {
			goods = new Goods();
			Get_JesonArry.get_json_arry(params, "GetGdsP1ToP4_Android", resultObj);
			if(resultObj.getResultCount()>0){
				JSONArray jsonArray = resultObj.getResultJsonArry();
				goods.setGds_Price(jsonArray.optJSONObject(0).getString("Price"));
				goods.setGds_Price1(jsonArray.optJSONObject(0).getString("Price1"));
				goods.setGds_Price2(jsonArray.optJSONObject(0).getString("Price2"));
				goods.setGds_Price3(jsonArray.optJSONObject(0).getString("Price3"));
				goods.setGds_Price4(jsonArray.optJSONObject(0).getString("Price4"));
				
			}else{
				goods = null;
			}
		} catch (Exception e) {
			goods = null;
			e.printStackTrace();
		}
		return goods;
	}
	/**
	 * Delegates to Get_BaseStoreNumberByGdsBase with the GetGdsBaseStoreSetByGds_Android service.
	 */
	public static List<GdsBaseStore> Get_BaseStoreNumberByGds(final Parameters params,final Context context){

		return  Get_BaseStoreNumberByGdsBase(params,context, "GetGdsBaseStoreSetByGds_Android");
	}

	/**
	 * Same row mapping as Get_BaseStoreNumberByGds; only the service name differs.
	 */
	public static List<GdsBaseStore> Get_BaseNewStoreNumberByGds(final Parameters params,final Context context){

		return  Get_BaseStoreNumberByGdsBase(params,context,"GetGdsBaseNewStoreSetByGds_Android");
	}

	/**
	 * Turns each returned row into a GdsBaseStore with base, goods, supplier and the three
	 * quantities. Returns null when the server sends no rows, and also when any row fails, for
	 * example a missing key or a Ref that Double.parseDouble rejects, so one bad row discards the
	 * whole list.
	 */
	public static List<GdsBaseStore> Get_BaseStoreNumberByGdsBase(final Parameters params, final Context context,final  String iName){
		ResultObject resultObj = new ResultObject();
		List<GdsBaseStore> list = null;
		try {
			list = new ArrayList<GdsBaseStore>();
			Get_JesonArry.get_json_arry(params, iName, resultObj);

			if(resultObj.getResultCount()>0){
				JSONArray jsonArray = resultObj.getResultJsonArry();
				for(int i=0;i<jsonArray.length();i++){
					GdsBaseStore mGdsBaseStore = new GdsBaseStore();
					mGdsBaseStore.getBase().setBaseName(jsonArray.optJSONObject(i).getString("BaseName"));
					mGdsBaseStore.getGoods().setGds_Name(jsonArray.optJSONObject(i).getString("GdsName"));
					mGdsBaseStore.getGoods().setGds_Code(jsonArray.optJSONObject(i).getString("GdsCode"));
					mGdsBaseStore.getGoods().setGds_Unit(jsonArray.optJSONObject(i).getString("Unit"));
					mGdsBaseStore.getGoods().setGds_Ref(Double.parseDouble(jsonArray.optJSONObject(i).getString("Ref")));
					mGdsBaseStore.getGoods().setGds_PUnit(jsonArray.optJSONObject(i).getString("PUnit"));
					mGdsBaseStore.getSupplier().setUnitName(jsonArray.optJSONObject(i).getString("SupplierName"));
					mGdsBaseStore.setZQua(jsonArray.optJSONObject(i).getString("ZQua"));
					mGdsBaseStore.setMQua(jsonArray.optJSONObject(i).getString("MQua"));
					mGdsBaseStore.setQua(jsonArray.optJSONObject(i).getString("Qua"));  
					list.add(mGdsBaseStore);
				}
			}else{
				list = null;
			}
		} catch (Exception e) {   
			list = null;
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Returns the Qua of the first row as text, falling back to "0" when no rows come back or the
	 * request or parsing throws.
	 */
	public static String Get_BaseStoreNumberByGdsAndBase(Parameters params,Context context){
		ResultObject resultObj = new ResultObject();
		String NumberStr = "0";
		try {
			Get_JesonArry.get_json_arry(params, "GetGdsBaseStoreSetByGdsAndBase_Android", resultObj);
			if(resultObj.getResultCount()>0){
				JSONArray jsonArray = resultObj.getResultJsonArry();
				NumberStr = jsonArray.optJSONObject(0).getString("Qua");
			}
		} catch (Exception e) {   
			NumberStr =  "0";
			e.printStackTrace();
		}
		return NumberStr;
	}
	
	
	
	/**
	 * The comparison uses equals on the object stored under "result", so only the exact String
	 * "True" succeeds; a JSON boolean or "true" in other case yields false. A parse error also
	 * leaves the result false.
	 */
	public static boolean UpdateEmployeePwd(Context mContext,Employee mEmployee){
		String retultstr = Get_JesonArry.get_json_arry(mEmployee.toString(),"Submit_NewEmployeePass_Android");
		boolean result = false;
		try { 
			if(new JSONArray(retultstr).getJSONObject(0).get("result").equals("True")){
				result = true;
			}else{
				 
				result = false;
			}
		} catch (JSONException e) { 
			e.printStackTrace();
		}
		return result;
	}
	/**
	 * Clears UserAccount and then inserts the employee, so the table keeps only the latest saved
	 * account. The insert is attempted only if DeleteData reports true.
	 */
	public static boolean Add_Employee(Context context,Employee employee){
		if(new Query(context).DeleteData(null, null, "UserAccount")){
			if(new Query(context).InsertData(employee.ToContentValues(), "UserAccount")){
			  return true;
			}
		}
		return false;
	}
	/**
	 * Stores one expense application in ExpenseApply and returns the insert's success;
	 * Submit_ApplyExpense later deletes it by ID once uploaded.
	 */
	public static boolean Add_ExpenseToLocal(Context context,ApplyExpense mExpense){
			if(new Query(context).InsertData(mExpense.ToAddContentValues(), "ExpenseApply")){
			  return true;
			}
		return false;
	}
	
	
	/**
	 * Builds the Employee from UserAccount rows; Add_Employee keeps that table to one account.
	 */
	public static Employee SearchEmployee(Context context){
		JSONArray jsonArry = new Query(context).Get_Local_JsonArry("UserAccount");
		return BulildList.BuiltEmployee(jsonArry);
	}
	/**
	 * True once any account is stored locally.
	 */
	public static boolean CheckEmployeeFirst(Context context){
		boolean result = false;
		String sqlstr = "select count(*) as TotalCount from UserAccount";
		int total_count = new Query(context).get_local_Total_Count(sqlstr, null);
		if(total_count>0)
			result =	true;
		return result;
	}
	/**
	 * selArgs must be {name, password}; they are compared directly with the stored EmployeeName
	 * and EmployeePass columns.
	 */
	public static boolean CheckEmployLogin(Context context,String[] selArgs){
		boolean result = false;
		String sqlstr = "select count(*) as TotalCount from UserAccount where EmployeeName=? and EmployeePass=?";
		int total_count = new Query(context).get_local_Total_Count(sqlstr, selArgs);
		if(total_count>0)
			result =	true;
		return result;
	}
	
	/**
	 * Sends the name and password as the first and second query parameters, page 1. On any
	 * returned row, SystemFields.EMPLOYEE is replaced with the employee built from the response,
	 * so a successful call changes global state.
	 */
	public static boolean CheckEmployLoginNet(Context context,Employee emploee){
		 boolean result = false;
		 Parameters Qparams=new Parameters();
		    Qparams.set_FirstqueryPara(emploee.get_EmployeeName());
		    Qparams.set_SecondqueryPara(emploee.get_EmployeePass());
		    Qparams.set_CurPage(1);
	        Qparams.set_PageSize(SystemFields.Query_page_Size);
		ResultObject ResObj = new ResultObject();
		Get_JesonArry.get_json_arry(Qparams, "GetEmployee_Login_Android", ResObj);
		if(ResObj.getResultCount()>0)
		{
		 SystemFields.EMPLOYEE = BulildList.BuiltEmployee(ResObj.getResultJsonArry());  
		 result = true;
		}  
		return result;
	}
	
	/**
	 * Written by Submit_CustomerInfoCollectAdd: reset to a default message at each call, then
	 * replaced with the server's msg when the result is not True. Callers read it after a false
	 * return; it is shared by every thread.
	 */
	public static String err = "";
	/**
	 * Logs the whole customer string and returns true only when "result" is exactly the String
	 * "True"; parse errors give false.
	 */
	public static boolean Submit_CustomerInfoCollect(Context context,Customer customer){
		Log.i("SUBCUSTOMER", customer.toString());
		String ResultStr = Get_JesonArry.get_json_arry(customer.toString(), "Submit_CustometInforMationCollect_Android");
		boolean result = false;
		try {
			JSONArray JsResultObj;
			JsResultObj = new JSONArray(ResultStr);
			if(JsResultObj.getJSONObject(0).get("result").equals("True")){
				result = true;
			}
		} catch (JSONException e) { 
			e.printStackTrace();
		}
		return result;
	}
	
	public static boolean Submit_CustomerInfoCollectAdd(Context context,Customer customer){
		Log.i("SUBCUSTOMER", customer.toString());
		// Set before the request so that a request or parse failure still leaves a message for the
		// caller to show.
		err = "请检查网络";
		String ResultStr = Get_JesonArry.get_json_arry(customer.toString(), "Submit_CustometInforMationCollectAdd_Android");
		boolean result = false;
		try {
			JSONArray JsResultObj;
			JsResultObj = new JSONArray(ResultStr);
			if(JsResultObj.getJSONObject(0).get("result").equals("True")){
				result = true; 
			}else{
				// Only a parsed reply whose result is not True replaces err with the server's msg.
				err = JsResultObj.getJSONObject(0).get("msg").toString();
			}
		} catch (JSONException e) { 
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * VisitDate is compared with today's yyyy-MM-dd text without date(), so only rows stored in
	 * exactly that form match. Rows with Status 0 are left out of the count.
	 */
	public static int Get_PlanVisitCount(Context context){
		String sqlstr = "select count(*) as TotalCount from  CustomerVisit where VisitDate=? AND EmployeeID=? and CustomerVisit.[Status]!=0";
		String[] SelArg = new String[]{SystemFields.Get_ForMat_Time("yyyy-MM-dd"),SystemFields.EMPLOYEE.get_EmployeeID()};
		return new Query(context).get_local_Total_Count(sqlstr, SelArg);
	}
	
	/**
	 * Counts the stored attachments of one message.
	 */
	public static int Get_MessageAttachCount(Context context,String MesID){
		String sqlstr = "select count(*) as TotalCount from  MessageAttach where MessageID=?";
		String[] SelArg = new String[]{MesID};
		return new Query(context).get_local_Total_Count(sqlstr, SelArg);
	}
	
	/**
	 * Counts today's finished visits in HistoryCustomerVisit for the current employee, using the
	 * same exact-text date match as Get_PlanVisitCount.
	 */
	public static int Get_AlreadyVisitCount(Context context){
		String sqlstr = "select count(*) as TotalCount from  HistoryCustomerVisit  where VisitDate=? AND EmployeeID=?";
		String[] SelArg = new String[]{SystemFields.Get_ForMat_Time("yyyy-MM-dd"),SystemFields.EMPLOYEE.get_EmployeeID()};
		return new Query(context).get_local_Total_Count(sqlstr, SelArg);
	}
	
	
	/**
	 * Each call first adds a VisitDisplay row (DisplayType "1") for the current visit in
	 * SystemFields.CUSCALLVIEW, then stores the photo. Only the photo insert's result is returned.
	 * get_HistoryCustomerCallList counts these VisitDisplay rows as sumDisplay.
	 */
	public static boolean Add_DisplayImage(Context context,ContentValues contentValues){
		ContentValues displayValues = new ContentValues();
		displayValues.put("VisitID",SystemFields.CUSCALLVIEW.get_VisitID());
		displayValues.put("DisplayType", "1");
		new Query(context).InsertData(displayValues, "VisitDisplay");
		return new Query(context).InsertData(contentValues, "VisitPhoto");
	} 
	
	public static boolean Add_Message(Context context,ContentValues contentValues){
		return new Query(context).InsertData(contentValues, "Message");
	} 
	
	/**
	 * Generic insert used elsewhere here, for example to save failed new customers into
	 * TempCustomer.
	 */
	public static boolean Add_TO_DB(Context context,String tableName ,ContentValues contentValues){
		return new Query(context).InsertData(contentValues,tableName);
	} 
	
	public static boolean Add_MessageAttach(Context context,ContentValues contentValues){
		return new Query(context).InsertData(contentValues,"MessageAttach");
	}
	
	/**
	 * Scoped to the current employee and the customer in SystemFields.CUSTOMER as well as the
	 * VisitID.
	 */
	public static int Get_DisPlayImagCount(Context context,String VisitID){
		String sqlstr ="select count(*) as TotalCount from VisitPhoto where   EmployeeID=? AND VisitID=? AND CustomerID=?";
		String[] SelArg = new String[]{SystemFields.EMPLOYEE.get_EmployeeID(),VisitID,SystemFields.CUSTOMER.get_CustomerID()};
		return new Query(context).get_local_Total_Count(sqlstr, SelArg);
	}
	/**
	 * date(SheetDate) drops any time part, so an order stored at any time of today matches today's
	 * yyyy-MM-dd value.
	 */
	public static int Get_DisPlayOrderCount(Context context){
		String sqlstr ="select count(*) as TotalCount from ExSheet where  EmployeeID=? AND date(SheetDate)=? AND CustomerID=?";
		String[] SelArg = new String[]{SystemFields.EMPLOYEE.get_EmployeeID(),SystemFields.Get_ForMat_Time("yyyy-MM-dd"),SystemFields.CUSTOMER.get_CustomerID()};
		return new Query(context).get_local_Total_Count(sqlstr, SelArg);
	}
	/**
	 * Counts all of today's order sheets of the current employee, for every customer.
	 */
	public static int Get_TodayOrderCount(Context context){
		String sqlstr ="select count(*) as TotalCount from ExSheet where date(SheetDate)=? and EmployeeID=? "; 
		String[] SelArg = new String[]{SystemFields.Get_ForMat_Time("yyyy-MM-dd"),SystemFields.EMPLOYEE.get_EmployeeID()};
		return new Query(context).get_local_Total_Count(sqlstr, SelArg);
	}
	
	/**
	 * Status=0 limits the count to today's sheets still at status zero.
	 */
	public static int  Get_TodayNotOrderCount(Context context){
		String sqlstr ="select count(*) as TotalCount from ExSheet where date(SheetDate)=? and EmployeeID=? and Status=0"; 
		String[] SelArg = new String[]{SystemFields.Get_ForMat_Time("yyyy-MM-dd"),SystemFields.EMPLOYEE.get_EmployeeID()};
		return new Query(context).get_local_Total_Count(sqlstr, SelArg);
	}
	/**
	 * As Get_TodayNotOrderCount, but for EoSheet.
	 */
	public static int  Get_TodayNotEoSheetCount(Context context){
		String sqlstr ="select count(*) as TotalCount from EoSheet where date(SheetDate)=? and EmployeeID=? and Status=0"; 
		String[] SelArg = new String[]{SystemFields.Get_ForMat_Time("yyyy-MM-dd"),SystemFields.EMPLOYEE.get_EmployeeID()};
		return new Query(context).get_local_Total_Count(sqlstr, SelArg);
	}
	/**
	 * Counts all of today's EoSheet rows of the current employee.
	 */
	public static int  Get_TodayEoSheetCount(Context context){
		String sqlstr ="select count(*) as TotalCount from EoSheet where date(SheetDate)=? and EmployeeID=? "; 
		String[] SelArg = new String[]{SystemFields.Get_ForMat_Time("yyyy-MM-dd"),SystemFields.EMPLOYEE.get_EmployeeID()};
		return new Query(context).get_local_Total_Count(sqlstr, SelArg);
	}
	
	/**
	 * Returned as text through get_local_ResultString; with no orders today the SQL sum is NULL.
	 */
	public static String  Get_TodayOrderSumPtAmo(Context context){
		String sqlstr ="select sum(PTAmo) as TotalCount  from ExSheet  where date(SheetDate)=? and EmployeeID=? "; 
		String[] SelArg = new String[]{SystemFields.Get_ForMat_Time("yyyy-MM-dd"),SystemFields.EMPLOYEE.get_EmployeeID()};
		return new Query(context).get_local_ResultString(sqlstr, SelArg);
	}
	 
	
	 
	/**
	 * Counts today's rows in TempCustomerVisit, which Save_VisitContent fills, and returns the
	 * count as text.
	 */
	public static String Get_TodayTempVisitCount(Context context){
		String sqlstr ="select count(*) as TotalCount  from  TempCustomerVisit  where date(VisitDate)=? and EmployeeID=? "; 
		String[] SelArg = new String[]{SystemFields.Get_ForMat_Time("yyyy-MM-dd"),SystemFields.EMPLOYEE.get_EmployeeID()};
		return new Query(context).get_local_ResultString(sqlstr, SelArg);
	}
	
	/**
	 * Asks Message for its newest MessageTime, sorted descending with limit "0,1". Returns "" when
	 * the table is empty or the column cannot be read. RefreshMessage sends this value to the
	 * server.
	 */
	public static String Get_LastMessageTime(Context context){
		 
		JSONArray mArray  = new Query(context).Get_Local_JsonArry(new String[] { "MessageTime" }, null, null, "MessageTime desc", "Message","0,1");
		String s = "";
		try {
			s = mArray.length()>0?mArray.optJSONObject(0).getString("MessageTime"):"";
		} catch (JSONException e) { 
		}
		return s;
	}
	/**
	 * Counts today's photos by TakePhotoTime for the current employee.
	 */
	public static String Get_TodayDisplayPicture(Context context){
		String sqlstr ="select count(*) as TotalCount  from  VisitPhoto  where date(TakePhotoTime)=? and EmployeeID=? "; 
		String[] SelArg = new String[]{SystemFields.Get_ForMat_Time("yyyy-MM-dd"),SystemFields.EMPLOYEE.get_EmployeeID()};
		return new Query(context).get_local_ResultString(sqlstr, SelArg);
	}
	
	/**
	 * True when a PromoteSheet row with this SheetID exists locally.
	 */
	public static boolean Check_ExitPromote_Sheet(Context context,String SheetID){
		String sqlstr ="select * from PromoteSheet where SheetID=?";  
		return new Query(context).check_local_IS_Exit(sqlstr, new String[]{SheetID});
	}
	
	
 
	
	/**
	 * Today's order total for one customer of the current employee, as text.
	 */
	public static String Get_TodayDisplaySumPtAmoByCustomer(Context context,String CustomerID){
		String sqlstr ="select sum(PTAmo) as TotalCount  from ExSheet  where date(SheetDate)=? and EmployeeID=? AND CustomerID=?"; 
		String[] SelArg = new String[]{SystemFields.Get_ForMat_Time("yyyy-MM-dd"),SystemFields.EMPLOYEE.get_EmployeeID(),CustomerID};
		return new Query(context).get_local_ResultString(sqlstr, SelArg);
	}
 
	/**
	 * Falls back step by step: the customer's price in CustGdsPrice, else the goods' Price in
	 * Goods, else "0". Example: no CustGdsPrice row and a Goods price of 12.5 returns the Goods
	 * value. Each step runs the same query twice, once to check existence and once to read the
	 * value.
	 */
	public static String Get_LastSalPriceByCustomerIDAndGoodsID(Context context,String CustomerID,String GoodsID){
		String SelArg[] = new String[]{CustomerID,GoodsID};  
		String sqlstr = "select Price as TotalCount  from  CustGdsPrice  where CustomerID=? and GoodsID=? ";  
		String reS = "0";
		if(new Query(context).check_local_IS_Exit(sqlstr, SelArg)){
			reS = new Query(context).get_local_ResultString(sqlstr, SelArg);	
		}else{ 
			 sqlstr = "select Price as TotalCount  from  Goods  where  GoodsID=? ";   
			 String SelArg1[] = new String[]{GoodsID}; 
			if(new Query(context).check_local_IS_Exit(sqlstr, SelArg1)){
				reS = new Query(context).get_local_ResultString(sqlstr, SelArg1);	
			}
			else{
				 reS = "0";
			}
		} 
		return reS;
	}
	
	/**
	 * Looks up only the goods' list price in Goods, returning "0" when the goods is not stored.
	 */
	public static String Get_LastSalPriceByCustomerIDAndGoodsID_Other(Context context,String CustomerID,String GoodsID){
		
		String SelArg[] = new String[]{GoodsID}; 
		
		String sqlstr = "select Price as TotalCount  from  Goods  where  GoodsID=? ";  
		String reS = "0";
		 if(new Query(context).check_local_IS_Exit(sqlstr, SelArg)){
			reS = new Query(context).get_local_ResultString(sqlstr, SelArg);	
		}else{
			reS = "0";
		} 
		return reS;
	}
	
	
	
	/**
	 * The row is found by its ID, not by VisitID, so this update can also set the VisitID. It
	 * writes the real begin and end times, GPS position and status.
	 */
	public static Boolean UpDateVisitStatus(Context context,CustomerCallView CusCallview){
		
		ContentValues conValuew = new ContentValues();
		conValuew.put("RelVisitBeginTime",CusCallview.get_RelVisitBeginTime());
		conValuew.put("RelVisitEndTime",CusCallview.get_RelVisitEndTime());
		conValuew.put("Visit_GPS_Longitude",CusCallview.get_Visit_GPS_Longitude());
		conValuew.put("Visit_GPS_Latitude",CusCallview.get_Visit_GPS_Latitude());
		conValuew.put("Status",CusCallview.get_Status());
		conValuew.put("VisitID",CusCallview.get_VisitID());  
		return new Query(context).UpdateData("CustomerVisit", conValuew, "ID=?", new String[]{CusCallview.get_ID()});
	}
	
	/**
	 * Marks the message read with status "1"; Get_CountLocalMsg counts only status 0.
	 */
	public static Boolean UpDateMessageStatus(Context context,String MsgID){
		
		ContentValues conValuew = new ContentValues();
		conValuew.put("MessageStatus","1");  
		return new Query(context).UpdateData("Message", conValuew, "MessageID=?", new String[]{MsgID});
	}
	 
	
	
	
	/**
	 * Deletes one VisitPhoto row by ID; an exception is only printed.
	 */
	public static boolean delImageByImageID(Context context,String ImageID){
		boolean result = false;
		String[] selarg = new String[]{ImageID};
		try {
			new Query(context).DeleteData("ID=?", selarg, "VisitPhoto"); 
			
		} catch (Exception e) { 
			e.printStackTrace();
		}
		return result;
	}
	/**
	 * Deletes from tabName with whereCase, whose single placeholder is bound to ID.
	 */
	public static boolean delDataByID(Context context,String tabName,String whereCase,String ID){
		boolean result = false;
		String[] selarg = new String[]{ID};
		try {
			new Query(context).DeleteData(whereCase, selarg, tabName); 
			
		} catch (Exception e) { 
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Offline, it returns an empty list without touching the network. Online, it sends the newest
	 * local MessageTime as the first query parameter with type -1, and Get_ServerMessage_Notce
	 * stores each returned message locally.
	 */
	public static List<Message_Notice> RefreshMessage(Context context){
		List<Message_Notice> list=null;
		if(NetCheck.checkNet()){
			String lastMessageTime=DBCommon.Get_LastMessageTime(context);
			Log.i("lastMessageTime", lastMessageTime);
			Parameters params = new Parameters(lastMessageTime,"", 1, -1, SystemFields.Sysn_Page_Size, "", "", "");
		    list = DBCommon.Get_ServerMessage_Notce(params,context);
		}else{
			return new ArrayList<Message_Notice>();
		}
		return list;
	}
	/**
	 * Writes any VisitPhoto columns in conValues to the row with this ID.
	 */
	public static Boolean UpDateImageByID(Context context,ContentValues conValues,String ID){
		return new Query(context).UpdateData("VisitPhoto", conValues, "ID=?", new String[]{ID});
	}
	/**
	 * Finds the customer's most recent line for this goods code, searching three sources in order:
	 * draft Temp_ExItems, saved ExItems (both joined to ExSheet for date and customer), then
	 * CustomerExpItems with CustomerExp. The first source with a row wins. The list holds at most
	 * one map with rounded Qua and SFA_BalQua plus SheetDate, and is empty when no source matches.
	 */
	public static List<HashMap<String,String>> Get_PreStoreAndOrder_Num(Context context,Goods goods,String CustoemtID){
		HashMap<String,String> mHash = new HashMap<String,String>();
		List<HashMap<String,String>> mList = new ArrayList<HashMap<String,String>>();
		// Lines are matched by GdsCode, not GoodsID, and limit 0,1 keeps only the newest sheet by
		// SheetDate.
		String sqlstr ="SELECT  round([Temp_ExItems].[Qua]) as Qua,round([Temp_ExItems].[SFA_BalQua]) as SFA_BalQua,ExSheet.SheetDate  FROM [Temp_ExItems] INNER JOIN   [ExSheet] ON [Temp_ExItems].[SheetID] = [ExSheet].[SheetID]  where Temp_ExItems.[GdsCode]=? and ExSheet.CustomerID=? order by ExSheet.[SheetDate] desc limit 0,1";
		String[] selArgs = new String[]{goods.getGds_Code(),CustoemtID};
		JSONArray mJsonArry = new Query(context).Get_Local_JsonArry(sqlstr, selArgs);
		if(mJsonArry.length()>0){
			mHash = Get_PerSfa_HashMap(mJsonArry);
			mList.add(mHash);
		}else{
			sqlstr ="SELECT  round([ExItems].[Qua]) as Qua,round([ExItems].[SFA_BalQua]) as SFA_BalQua,ExSheet.SheetDate  FROM [ExItems] INNER JOIN   [ExSheet] ON [ExItems].[SheetID] = [ExSheet].[SheetID]  where ExItems.[GdsCode]=? and ExSheet.CustomerID=? order by ExSheet.[SheetDate] desc limit 0,1";
			mJsonArry = new Query(context).Get_Local_JsonArry(sqlstr, selArgs);
			if(mJsonArry.length()>0){
				mHash = Get_PerSfa_HashMap(mJsonArry);
				mList.add(mHash);
			}else{ 
				// Last fallback: imported customer sales history, joined by SheetID.
				sqlstr ="SELECT  round([CustomerExpItems].[Qua]) as Qua,round([CustomerExpItems].[SFA_BalQua]) as SFA_BalQua,CustomerExp.SheetDate  FROM [CustomerExpItems] INNER JOIN   [CustomerExp] ON [CustomerExpItems].[SheetID] = [CustomerExp].[SheetID]  where CustomerExpItems.[GdsCode]=? and CustomerExp.CustomerID=? order by CustomerExp.[SheetDate] desc limit 0,1";
				mJsonArry = new Query(context).Get_Local_JsonArry(sqlstr, selArgs);
				if(mJsonArry.length()>0){
					mHash = Get_PerSfa_HashMap(mJsonArry);
					mList.add(mHash);
				}
			}
		}
		return mList;
	}
	
	
	/**
	 * Reads only row 0. A missing key stops at that put, so the map keeps the keys added before
	 * it; for example, without SFA_BalQua it holds only Qua.
	 */
	public static HashMap<String,String>  Get_PerSfa_HashMap(JSONArray mJsonArry){
		HashMap<String,String> mHash = new HashMap<String,String>();
		try {
			mHash.put("Qua", mJsonArry.optJSONObject(0).getString("Qua"));
			mHash.put("SFA_BalQua", mJsonArry.optJSONObject(0).getString("SFA_BalQua"));
			mHash.put("SheetDate", mJsonArry.optJSONObject(0).getString("SheetDate"));
		} catch (JSONException e) { 
			e.printStackTrace();
		}
		return mHash;
	}
	
	
	/**
	 * Lists every BaseExpense, left-joined with this sheet's PromoteExpense amounts on
	 * ExpensesTypeID = ExpensesID; expense types with no amount on the sheet come back with a NULL
	 * PtAmo. The list is empty only when BaseExpense has no rows.
	 */
	public static List<PromoteExpense> Get_BaseExpense_List(Context context,String SheetID){
		List<PromoteExpense> mList = new ArrayList<PromoteExpense>();
		String sqlstr = "SELECT [BaseExpense].[ID], [BaseExpense].[ExpensesTypeID], ";
		sqlstr = sqlstr+" [BaseExpense].[ExpensesTypeCode], [BaseExpense].[ExpensesName],  ";
		sqlstr = sqlstr+" [BaseExpense].[ExpensesTypePY],PromoteExpense.PtAmo  ";
		sqlstr = sqlstr+" FROM [BaseExpense] left join (select PromoteExpense.PtAmo,PromoteExpense.ExpensesID from PromoteExpense where SheetID=?) PromoteExpense  ";
		sqlstr = sqlstr+" on BaseExpense.[ExpensesTypeID]=PromoteExpense.ExpensesID  ";
		JSONArray ProJsArry = new Query(context).Get_Local_JsonArry(sqlstr, new String[]{SheetID});
		if(ProJsArry.length()>0){
			mList = BulildList.getBseExpenseList(ProJsArry);
		} 
		return mList;
	}
	
	/**
	 * Reads every stock flow type; an empty table gives an empty list rather than null.
	 */
	public static List<StockFlowsEx> Get_StockFlowsEx_List(Context context){
		List<StockFlowsEx> mList = new ArrayList<StockFlowsEx>();
		String sqlstr = "SELECT StockFlowsID, StockFlowsCode,StockFlowsName ";
		sqlstr = sqlstr+" FROM StockFlowsEx";
		JSONArray ProJsArry = new Query(context).Get_Local_JsonArry(sqlstr, null);
		if(ProJsArry.length()>0){
			mList = BulildList.getStockFlowsExList(ProJsArry);
		} 
		return mList;
	}
	
	
	/** 按档案类型列出 (ID, Name)：Base 仓库，Employee 经手人，InvType 盘点类型，其他为单据类型 */
	public static List<StockFlowsEx> Get_Archives_List(Context context, String ArcType){
		// Inventory types are not stored in a table: three fixed entries get IDs "0", "1" and "2"
		// from their position, so the order of names sets each ID.
		if ("InvType".equals(ArcType)) {
			List<StockFlowsEx> mList = new ArrayList<StockFlowsEx>();
			String[] names = {"普通无库位盘点", "带库位盘点", "带批号、库位盘点"};
			for (int i = 0; i < names.length; i++) {
				StockFlowsEx type = new StockFlowsEx();
				type.setStockFlowsID(String.valueOf(i));
				type.setStockFlowsName(names[i]);
				mList.add(type);
			}
			return mList;
		}
		// The column aliases map Base and UserAccount columns onto StockFlowsEx's field names, so
		// one builder reads every type. Any ArcType other than Base or Employee reads
		// StockFlowsEx.
		String sqlstr = "Base".equals(ArcType) ? "SELECT BaseID StockFlowsID, BaseCode StockFlowsCode, BaseName StockFlowsName FROM Base"
				: "Employee".equals(ArcType) ? "SELECT EmployeeID StockFlowsID, EmployeeCode StockFlowsCode, EmployeeName StockFlowsName FROM UserAccount"
				: "SELECT StockFlowsID, StockFlowsCode, StockFlowsName FROM StockFlowsEx";
		List<StockFlowsEx> mList = BulildList.getStockFlowsExList(new Query(context).Get_Local_JsonArry(sqlstr, null));
		// BulildList may return null; it is swapped for an empty list so callers can iterate
		// directly.
		return mList == null ? new ArrayList<StockFlowsEx>() : mList;
	}
	
	/**
	 * The query reads every row of MessageAttach with no filter.
	 */
	public static List<MessageAttach> Get_MessageAttch_List(Context context,String MsgCode){
		List<MessageAttach> mList = new ArrayList<MessageAttach>();
		String sqlstr = "SELECT * from  MessageAttach";
		JSONArray ProJsArry = new Query(context).Get_Local_JsonArry(sqlstr, null);
		if(ProJsArry.length()>0){
			mList = BulildList.getMessageAttachList(ProJsArry);
		} 
		return mList;
	}
	/**
	 * All stored messages, newest first by MessageTime.
	 */
	public static List<Message_Notice> Get_Message_Notice_List(Context context){
		List<Message_Notice> mList = new ArrayList<Message_Notice>();
		
		JSONArray ProJsArry = new Query(context).Get_Local_JsonArry(null, null,null, "MessageTime desc", "Message");
		if(ProJsArry.length()>0){
			mList = BulildList.getMessage_NoticeList(ProJsArry);
		} 
		return mList;
	}
	
	/**
	 * Expense lines of one promotion sheet, sorted by ItemsExpensesID.
	 */
	public static List<PromoteExpense> Get_ProExpense_List(Context context,String SheetID){
		List<PromoteExpense> mList = new ArrayList<PromoteExpense>();
		JSONArray ProJsArry = new Query(context).Get_Local_JsonArry(null, "SheetID=?",new String[]{SheetID}, "ItemsExpensesID", "PromoteExpense");
		if(ProJsArry.length()>0){
			mList = BulildList.getPromoteExpenseList(ProJsArry);
		} 
		return mList;
	}
	
	public static boolean Add_ExpenseTo_ProExpenseItems(Context context,ContentValues mContentValues){ 
		return new Query(context).InsertData(mContentValues,"PromoteExpense");
	}
	
	/**
	 * Goods lines of one promotion sheet sorted by ItemsID; an empty list when there are none.
	 */
	public static List<PromoteItems> GetPromoteItemsBySheetID(Context context,String SheetID){
		List<PromoteItems> PromoteItems_list = new ArrayList<PromoteItems>();
		JSONArray Jsonarry = new JSONArray();
    	 Jsonarry = new Query(context).Get_Local_JsonArry(null,"SheetID=?", new String[]{SheetID}, "ItemsID","PromoteItems");
		if(Jsonarry.length()>0){
			PromoteItems_list = BulildList.getPromoteItemsList(Jsonarry);
		}
		return PromoteItems_list;
	}
	
	/**
	 * Reads the whole Base table (the stock locations) into Base objects.
	 */
	public static List<Base> Get_Base_List(Context context){
		List<Base> mList = new ArrayList<Base>();
		JSONArray ProJsArry = new Query(context).Get_Local_JsonArry("Base");
		if(ProJsArry.length()>0){
			mList = BulildList.getBseList(ProJsArry);
		} 
		return mList;
	}
	
	
	/**
	 * Returns the expense classes whose ParentID equals selArgs, that is, one level of the class
	 * tree.
	 */
	public static List<ExpenseClass> Get_ExpenseClass_List(Context context,String selArgs){
		List<ExpenseClass> mList = new ArrayList<ExpenseClass>();
		JSONArray ProJsArry = new Query(context).Get_Local_JsonArry(null, "ParentID=?",new String[]{selArgs}, null, "ExpenseClass");
		if(ProJsArry.length()>0){
			mList = BulildList.getExpenseClassList(ProJsArry);
		} 
		return mList;
	}
	
	/**
	 * SqlStr is the where clause for PromoteClass, and its ? placeholders must match selArgs in
	 * count and order. Rows are built by PromoteClass itself, not by BulildList.
	 */
	public static List<PromoteClass> Get_PromoteClass_List(Context context,String[] selArgs, String SqlStr){
		List<PromoteClass> mList = new ArrayList<PromoteClass>();
		JSONArray ProJsArry = new Query(context).Get_Local_JsonArry(null, SqlStr,selArgs, null, "PromoteClass");
		if(ProJsArry.length()>0){
			mList = PromoteClass.Get_PromoteClassListByJsonObj(ProJsArry);
		} 
		return mList;
	}
	
	
	/**
	 * Reads StockFlowsEx_Inv, the inventory stock flows stored apart from StockFlowsEx.
	 */
	public static List<StockFlowsEx> Get_StockFlowsInvEx_List(Context context){
		List<StockFlowsEx> mList = new ArrayList<StockFlowsEx>(); 
		JSONArray ProJsArry = new Query(context).Get_Local_JsonArry("StockFlowsEx_Inv");
		if(ProJsArry.length()>0){
			mList = BulildList.getStockFlowsExList(ProJsArry);
		} 
		return mList;
	}
	
	
	/**
	 * Reads every goods class from GdsClass.
	 */
	public static List<GdsClass> Get_GdsClass_List(Context context){
		List<GdsClass> mList = new ArrayList<GdsClass>();
		JSONArray ProJsArry = new Query(context).Get_Local_JsonArry("GdsClass");
		if(ProJsArry.length()>0){
			mList = BulildList.getGdsClassList(ProJsArry);
		} 
		return mList;
	}
	
	/**
	 * Reads every row of the Supplier table into Suplier objects.
	 */
	public static List<Suplier> Get_Suplier_List(Context context){
		List<Suplier> mList = new ArrayList<Suplier>();
		JSONArray ProJsArry = new Query(context).Get_Local_JsonArry("Supplier");
		if(ProJsArry.length()>0){
			mList = BulildList.getSuplierList(ProJsArry);
		} 
		return mList;
	}
	
	
	public static Boolean UpdataProSheet(Context context,String SheetID){
		return false;
	}
	
	/**
	 * Inserts one promotion sheet header; its lines and expenses are added with
	 * Add_GoodsTo_ProItems and Add_ExpenseTo_ProExpenseItems.
	 */
	public static boolean Add_NEW_PromoteSheet(Context context,ContentValues contentValues){
		return new Query(context).InsertData(contentValues, "PromoteSheet");
	}
	
	/**
	 * Deletes items and expenses before the header. The result is false only when an exception is
	 * thrown; DeleteData's own results are not checked.
	 */
	public static boolean delProSheetBySheetID(Context context,String SheetID){
		boolean result = true;
		String[] selarg = new String[]{SheetID};
		try {
			new Query(context).DeleteData("SheetID=?", selarg, "PromoteItems"); 
			new Query(context).DeleteData("SheetID=?", selarg, "PromoteExpense"); 
			new Query(context).DeleteData("SheetID=?", selarg, "PromoteSheet"); 
			
		} catch (Exception e) {
			result = false;
			e.printStackTrace();
		}
		return result;
	}
	
	public static Boolean Updata_PromoteSheet(Context context,ContentValues conValues,String SheetID){
		// Removes SheetID from the caller's ContentValues, so the key column is never rewritten;
		// the caller's object is changed as a side effect.
		conValues.remove("SheetID");
		return new Query(context).UpdateData("PromoteSheet", conValues, "SheetID=?", new String[]{SheetID});
	}

	/**
	 * Updates only the Remark column of one VisitPhoto row, found by the image's ID.
	 */
	public static Boolean Updata_ImgRemark(Context context,Image mImage){ 
		ContentValues mValues = new ContentValues();
		mValues.put("Remark", mImage.getRemark());
		return new Query(context).UpdateData("VisitPhoto", mValues, "ID=?", new String[]{mImage.getID()});
	}
	
	/**
	 * Inserts into CustomerVisit, the same table the plan queries read.
	 */
	public static boolean Add_TempCusVisit(Context context,ContentValues contentValues){
		return new Query(context).InsertData(contentValues, "CustomerVisit");
	}
	
	/**
	 * Lists the plans of employee selarg[0] with Status 0, joined to Customer for code, name and
	 * address. The inner join drops any visit whose customer is not stored locally. A null result
	 * from BulildList becomes an empty list.
	 */
	public static List<CustomerCallView> get_TempCustomerCallList(Context context,String[] selarg){
		String sqlstr = "SELECT [CustomerVisit].[ID], [CustomerVisit].[VisitID],  ";
		sqlstr=sqlstr+"  [CustomerVisit].[CustomerID], [CustomerVisit].[EmployeeID],  ";
		sqlstr=sqlstr+"  [CustomerVisit].[VisitDate], [CustomerVisit].[VisitTypeID],  ";
		sqlstr=sqlstr+"  [CustomerVisit].[VisitBeginTime],[CustomerVisit].[VisitEndTime],  ";
		sqlstr=sqlstr+"  [CustomerVisit].[Status], [CustomerVisit].[Reminder],  "; 
		sqlstr=sqlstr+"  [Customer].[CustomerCode], [Customer].[CustomerName], [Customer].[Address]  ";
		sqlstr=sqlstr+"  FROM [CustomerVisit] INNER JOIN   [Customer] ON [CustomerVisit].[CustomerID] = [Customer].[CustomerID]  "; 
		sqlstr=sqlstr+"  where CustomerVisit.[EmployeeID]=? and CustomerVisit.[Status]=0";
		JSONArray itemsArry = new Query(context).Get_Local_JsonArry(sqlstr, selarg);
		List<CustomerCallView> ListPlan = BulildList.getCusVisitList(itemsArry);
		if(ListPlan == null) {ListPlan = new ArrayList<CustomerCallView>();}
		return ListPlan;
	}
	/**
	 * Fetches today's visit plans from the server. Returns null both when no rows come back and on
	 * any exception.
	 */
	public static List<CustomerCallView> get_ServerCustomerCallList(Context context,Parameters mParameters){
		ResultObject mResultObject = new ResultObject(); 
		List<CustomerCallView> ListPlan = null; 
		try {
			new  Get_JesonArry();
			Get_JesonArry.get_json_arry(mParameters, "GetToDayCustomerVisitSet_Android", mResultObject); 
			if (mResultObject.getResultCount()>0) {  
					JSONArray itemsArry = mResultObject.getResultJsonArry();
					ListPlan = BulildList.getCusVisitList(itemsArry);
			}
		} catch (Exception e) {
			ListPlan = null;
			e.printStackTrace();
		} 
		return ListPlan;
	}
	
	/**
	 * whereCase is appended right after the join, so it must start with " where" (or another
	 * clause) and its ? placeholders must match selarg.
	 */
	public static List<CustomerCallView> get_CustomerCallList(Context context,String[] selarg,String whereCase){
		String sqlstr = "SELECT [CustomerVisit].[ID], [CustomerVisit].[VisitID],  ";
		sqlstr=sqlstr+"  [CustomerVisit].[CustomerID], [CustomerVisit].[EmployeeID],  ";
		sqlstr=sqlstr+"  [CustomerVisit].[VisitDate], [CustomerVisit].[VisitTypeID],  ";
		sqlstr=sqlstr+"  [CustomerVisit].[VisitBeginTime],[CustomerVisit].[VisitEndTime],  ";
		// Maps Status 1, 2 and 3 to three text labels; any other value, including 0, gives NULL
		// because the CASE has no ELSE.
		sqlstr=sqlstr+"  (case [CustomerVisit].[Status] when 1 then '未访' when 2 then '已访' when 3 then '已传' end) as Status, [CustomerVisit].[Reminder],  "; 
		sqlstr=sqlstr+"  [Customer].[CustomerCode], [Customer].[CustomerName], [Customer].[Address]  ";
		sqlstr=sqlstr+"  FROM [CustomerVisit] INNER JOIN   [Customer] ON [CustomerVisit].[CustomerID] = [Customer].[CustomerID]  "; 
		sqlstr=sqlstr+whereCase;
		JSONArray itemsArry = new Query(context).Get_Local_JsonArry(sqlstr, selarg);
		List<CustomerCallView> ListPlan = BulildList.getCusVisitList(itemsArry);
		if(ListPlan == null) {ListPlan = new ArrayList<CustomerCallView>();}
		return ListPlan;
	}
	
	
	/**
	 * Deletes one plan row by ID; it returns false only when an exception is thrown.
	 */
	public static boolean del_TempPlanByID(Context context,String ID){
		boolean result = true;
		String[] selarg = new String[]{ID};
		try {
			new Query(context).DeleteData("ID=?", selarg, "CustomerVisit");
		} catch (Exception e) { 
			e.printStackTrace();
			result = false;
		}
		return result;
	}
	

	/**
	 * Same pattern for ExpenseApply; Submit_ApplyExpense calls it after each successful upload.
	 */
	public static boolean del_LocalApplyExpenseByID(Context context,String ID){
		boolean result = true;
		String[] selarg = new String[]{ID};
		try {
			new Query(context).DeleteData("ID=?", selarg, "ExpenseApply");
		} catch (Exception e) { 
			e.printStackTrace();
			result = false;
		}
		return result;
	}
	
	
	
	/**
	 * Submits each plan in order on a new thread and posts the counts as
	 * TASK_REFRESH_PLAN_ADD_NEW. An empty list posts nothing.
	 */
	public static void Submit_TempPlan(final Context context,final List<CustomerCallView> CusCallViewList){
		new Thread(new Runnable() {
			@Override
			public void run() {
				int ReSuccess = 0,ReFailure = 0;
				if(CusCallViewList.size()>0){
					for (CustomerCallView ItemCustomerCallView:CusCallViewList) {
						if(SubmitMode.SubmitTempPlan(ItemCustomerCallView,context)){
							ReSuccess++;
						}else{
							ReFailure++;
						}  
					}
					HashMap<String,String> hm = new HashMap<String,String>();  
	                hm.put("ReSuccess", String.valueOf(ReSuccess)); 
	                hm.put("ReFailure", String.valueOf(ReFailure));   
					MainService.newTask(new Task(Task.TASK_REFRESH_PLAN_ADD_NEW,hm));
				}
			}
		}).start(); 
	}
	/**
	 * mContenValues must contain VisitID. When no CustomerVisit row has that VisitID, the same
	 * values also go into TempCustomerVisit. Every call inserts into HistoryCustomerVisit, and
	 * only that insert decides the result.
	 */
	public static Boolean Save_VisitContent(Context context,ContentValues mContenValues){
		boolean mresult = false;
		if(!new Query(context).check_local_IS_Exit("select * from CustomerVisit where VisitID=?", new String[]{mContenValues.get("VisitID").toString()})){
			new Query(context).InsertData(mContenValues, "TempCustomerVisit");
		}
		mresult =  new Query(context).InsertData(mContenValues, "HistoryCustomerVisit");
		return mresult;
	}
	
	/**
	 * Updates the CustomerVisit row with this ID using the given values.
	 */
	public static Boolean Updata_VisitLocal(Context context,ContentValues conValues,String ID){  
		return new Query(context).UpdateData("CustomerVisit", conValues, "ID=?", new String[]{ID});
	}
	
	/**
	 * Each visit row carries two counts from correlated subqueries: sumDisplay, the VisitDisplay
	 * rows with its VisitID, and SumOrderCount, the ExSheet rows with its VisitID. WhereStr is
	 * appended after the join, with placeholders bound from selarg.
	 */
	public static List<CustomerCallView> get_HistoryCustomerCallList(Context context,String[] selarg,String WhereStr){
		String sqlstr = "SELECT [HistoryCustomerVisit].[ID], [HistoryCustomerVisit].[VisitID], ";
		sqlstr = sqlstr+" [HistoryCustomerVisit].[CustomerID], [HistoryCustomerVisit].[EmployeeID],    ";
		sqlstr=sqlstr+" [HistoryCustomerVisit].[VisitDate], [HistoryCustomerVisit].[VisitTypeID], [HistoryCustomerVisit].[Reminder], ";
		sqlstr=sqlstr+" [HistoryCustomerVisit].[VisitBeginTime],  [HistoryCustomerVisit].[VisitEndTime],   ";
		sqlstr=sqlstr+" [HistoryCustomerVisit].[RelVisitBeginTime],   [HistoryCustomerVisit].[RelVisitEndTime], [Customer].[CustomerCode],   ";
		sqlstr=sqlstr+" [Customer].[CustomerName], [Customer].[Address],  [HistoryCustomerVisit].[Visit_GPS_Longitude],   ";
		sqlstr=sqlstr+" [HistoryCustomerVisit].[Visit_GPS_Latitude],  [HistoryCustomerVisit].[SheetCode], [HistoryCustomerVisit].[Status] ,   ";
		sqlstr=sqlstr+" [HistoryCustomerVisit].[Reminder],(select count(*) from VisitDisplay where VisitDisplay.[VisitID]=HistoryCustomerVisit.[VisitID]) as sumDisplay,(select count(*) from ExSheet where ExSheet.[VisitID]=HistoryCustomerVisit.[VisitID]) as SumOrderCount   ";
		sqlstr=sqlstr+" FROM [HistoryCustomerVisit] INNER JOIN   [Customer] ON [HistoryCustomerVisit].[CustomerID] = [Customer].[CustomerID]   ";
		sqlstr=sqlstr+WhereStr;   
		JSONArray itemsArry = new Query(context).Get_Local_JsonArry(sqlstr, selarg);
		List<CustomerCallView> ListPlan = BulildList.getHistoryCusVisitList(itemsArry);
		if(ListPlan == null) {ListPlan = new ArrayList<CustomerCallView>();}
		return ListPlan;
	}

	
	
	
	
	
	
	/**
	 * Maps the same fields as Get_BaseStoreNumberByGdsBase plus ImgUrl and GoodsID, but not Qua.
	 * Returns an empty list, not null, when no rows come back, and null on any error.
	 */
	public static List<GdsBaseStore> Get_Search_GdsStore(Parameters params,Context context){
		ResultObject resultObj = new ResultObject();
		List<GdsBaseStore> list = null;
		try {
			list = new ArrayList<GdsBaseStore>();
			Get_JesonArry.get_json_arry(params, "GetGdsBaseStoreSet_Android", resultObj);
			if(resultObj.getResultCount()>0){
				JSONArray jsonArray = resultObj.getResultJsonArry();
 
				 Log.i("SearchStore", jsonArray.toString());
				for(int i=0;i<jsonArray.length();i++){
					GdsBaseStore mGdsBaseStore = new GdsBaseStore();
					mGdsBaseStore.getBase().setBaseName(jsonArray.optJSONObject(i).getString("BaseName"));
					mGdsBaseStore.getGoods().setGds_Name(jsonArray.optJSONObject(i).getString("GdsName"));
					mGdsBaseStore.getGoods().setGds_Code(jsonArray.optJSONObject(i).getString("GdsCode"));
					mGdsBaseStore.getGoods().setGds_Unit(jsonArray.optJSONObject(i).getString("Unit"));
					mGdsBaseStore.getGoods().setGds_Ref(Double.parseDouble(jsonArray.optJSONObject(i).getString("Ref")));
					mGdsBaseStore.getGoods().setGds_PUnit(jsonArray.optJSONObject(i).getString("PUnit"));
					// ImgUrl has its own try so a row without an image keeps the row instead of
					// failing the whole list.
					try {
						mGdsBaseStore.getGoods().setImgUrl(jsonArray.optJSONObject(i).getString("ImgUrl"));
					} catch (Exception e) {
						e.printStackTrace();
					} 
					mGdsBaseStore.getGoods().setGoods_ID(jsonArray.optJSONObject(i).getString("GoodsID"));
					mGdsBaseStore.getSupplier().setUnitName(jsonArray.optJSONObject(i).getString("SupplierName"));
					mGdsBaseStore.setZQua(jsonArray.optJSONObject(i).getString("ZQua"));
					mGdsBaseStore.setMQua(jsonArray.optJSONObject(i).getString("MQua"));
					list.add(mGdsBaseStore);
				}
			}
		} catch (Exception e) {  
			Log.i("ERROT", e.getMessage());
			e.printStackTrace();
			list = null;
		}
		return list;
	}
	
	/**
	 * Returns the server's raw reply string for the device check, or "" when the call throws;
	 * callers parse it themselves.
	 */
	public static String CheckDeviceAcc(Device mDevice){
		String mResultStr = "";
		try {
			mResultStr = Get_JesonArry.get_json_arry(mDevice.toString(), "CheckDeviceInfo_Android");
		} catch (Exception e) { 
			mResultStr = "";
			Log.i("ERROT", e.getMessage());
			e.printStackTrace();
		}
		return mResultStr;
	}
	
	/**
	 * Loops over all SystemPara rows, so with several rows the last one wins. A missing column
	 * stops the loop, leaving the values already set.
	 */
	public static SystemInfo Get_SystenInfo(Context mContexte){
		SystemInfo mInfo = new SystemInfo();
		String mstr = "select * from SystemPara";
		JSONArray mJSonarry = new  Query(mContexte).Get_Local_JsonArry(mstr, null);
		try {
			for(int i=0;i<mJSonarry.length();i++){
				mInfo.setDef_COMPEYNAME(mJSonarry.optJSONObject(i).getString("Def_COMPEYNAME"));
				mInfo.setDef_COMPEYADDRESS(mJSonarry.optJSONObject(i).getString("Def_COMPEYADDRESS"));
				mInfo.setDef_COMPEYPHONE(mJSonarry.optJSONObject(i).getString("Def_COMPEYPHONE"));
				mInfo.setDef_PRINTPAGESIZE(mJSonarry.optJSONObject(i).getString("Def_PRINTPAGESIZE"));
				mInfo.setDef_PRINTTYPE(mJSonarry.optJSONObject(i).getString("Def_PRINTTYPE"));
				mInfo.setDef_PRINTBZ(mJSonarry.optJSONObject(i).getString("Def_PRINTBZ"));
			}
		} catch (JSONException e) { 
			e.printStackTrace();
		}
		return mInfo;
		
	}
	
	/**
	 * Counts unread messages (MessageStatus 0); UpDateMessageStatus moves a message to 1.
	 */
	public static int Get_CountLocalMsg(Context context){
		String sqlstr = "select count(*) as TotalCount  from  Message where MessageStatus=0";
		int mTotalCount = new  Query(context).get_local_Total_Count(sqlstr, null);
		return mTotalCount;
	}
	
	/**
	 * Each message is saved locally with AddMessage as soon as it is built, before it joins the
	 * list. An exception part-way through returns the messages parsed so far, and those are
	 * already stored.
	 */
	public static List<Message_Notice> Get_ServerMessage_Notce(Parameters params,Context context){
		List<Message_Notice> mMessage_NoticeList = new ArrayList<Message_Notice>();
		ResultObject resultObj = new ResultObject();
		try {
			Get_JesonArry.get_json_arry(params, "Get_Message_Android", resultObj);
			if(resultObj.getResultCount()>0){
				JSONArray jsonArray = resultObj.getResultJsonArry();
				
				 Log.i("SearchStore", jsonArray.toString());
				for(int i=0;i<jsonArray.length();i++){
					Message_Notice mMessage_Notice = new Message_Notice();
					mMessage_Notice.setMessage_ID(jsonArray.optJSONObject(i).getString("ID"));
					mMessage_Notice.setMessage_Content(jsonArray.optJSONObject(i).getString("MsgContent"));
					mMessage_Notice.setMessage_EmployeeID(jsonArray.optJSONObject(i).getString("MsgEmployID"));
					mMessage_Notice.setMessage_Name(jsonArray.optJSONObject(i).getString("MsgEmploy"));
					mMessage_Notice.setMessage_Time(jsonArray.optJSONObject(i).getString("MsgTime"));
					mMessage_Notice.setMessage_title(jsonArray.optJSONObject(i).getString("MsgTitle"));
					mMessage_Notice.setMessageCode(jsonArray.optJSONObject(i).getString("MsgCode"));
					mMessage_Notice.setMessageStatus(jsonArray.optJSONObject(i).getString("MsgStatus"));
					mMessage_Notice.AddMessage(context);
					mMessage_NoticeList.add(mMessage_Notice);
				}
			}
		} catch (Exception e) { 
			e.printStackTrace();
		} 
		return mMessage_NoticeList;
	}

	
	
	/**
	 * Returns an empty list when the server sends no rows or the call fails.
	 */
	public static List<ApplyExpense> Get_ServerApplyExpense(Parameters params,Context context){
		List<ApplyExpense> mMApplyExpenseList = new ArrayList<ApplyExpense>();
		ResultObject resultObj = new ResultObject(); 
		try {
			Get_JesonArry.get_json_arry(params, "GetApplyExpense_Android", resultObj);
			if(resultObj.getResultCount()>0){
				JSONArray jsonArray = resultObj.getResultJsonArry();
				
				 Log.i("SearchStore", jsonArray.toString());
				mMApplyExpenseList  =  BulildList.getApplyExpense(jsonArray) ;  
			}
		} catch (Exception e) { 
			e.printStackTrace();
		}
		
		return mMApplyExpenseList;
	}
	

	/**
	 * Pages are 15 rows and PageNumber is 1-based: page 1 gives limit 0,15 and page 3 gives
	 * starRow (3-1)*15 = 30, so limit 30,15. whereCase and groupbyCse are appended raw before the
	 * limit and must bind to selarg.
	 */
	public static List<CustomerExpItem> get_CustomerSalReport(Context context,String[] selarg,int PageNumber,String whereCase,String groupbyCse){
		int starRow =(PageNumber -1)* 15;
		
		String limits = "  limit "+starRow+",15";
		String sqlstr = "select tmp.CustomerID as CustomerID,tmp.GoodsID as GoodsID,tmp.GdsName as GdsName,tmp.GdsCode as GdsCode, sum(tmp.ZQua) as ZQua, ";
		sqlstr=sqlstr+"  sum(tmp.Qua) as Qua,sum(tmp.PTAmo) as PTAmo,tmp.remark as ReMark  from  ";
		sqlstr=sqlstr+"  (SELECT [CustomerExp].[CustomerID], [CustomerExpItems].[GdsName], ";
		sqlstr=sqlstr+"  [CustomerExpItems].[ZQua], [CustomerExpItems].[Qua], ";
		sqlstr=sqlstr+"  [CustomerExpItems].[GdsCode], [Goods].[GoodsID], [CustomerExpItems].[PTAmo], [CustomerExp].[remark] ";
		sqlstr=sqlstr+"  FROM [CustomerExp] INNER JOIN    [CustomerExpItems] ON [CustomerExp].[SheetID] = [CustomerExpItems].[SheetID] ";
		sqlstr=sqlstr+"   INNER JOIN   [Goods] ON [CustomerExpItems].[GdsCode] = [Goods].[GdsCode]) tmp   ";
		sqlstr=sqlstr+whereCase;
		sqlstr=sqlstr+groupbyCse;
		sqlstr = sqlstr+limits;
		JSONArray itemsArry = new Query(context).Get_Local_JsonArry(sqlstr, selarg);
		List<CustomerExpItem> ListSalReport = BulildList.Get_SalReport_ListView(itemsArry);
		if(ListSalReport == null){ListSalReport = new ArrayList<CustomerExpItem>();}
		return ListSalReport;
	}
	/**
	 * Wraps the exact grouped query of get_CustomerSalReport in count(*), so it counts grouped
	 * rows, not raw lines. For example, 47 groups give four pages of 15. whereCase and groupbyCse
	 * must match those passed to the report.
	 */
	public static int Get_SaleReport_ItemCount(Context Context,String[] selarg,String whereCase,String groupbyCse){
		
		String sqlstr = "select count(*) as TotalCount from (";
		sqlstr=sqlstr+"select tmp.CustomerID as CustomerID,tmp.GoodsID as GoodsID,tmp.GdsName as GdsName,tmp.GdsCode as GdsCode, sum(tmp.ZQua) as ZQua, ";
		sqlstr=sqlstr+"  sum(tmp.Qua) as Qua,sum(tmp.PTAmo) as PTAmo,tmp.remark as ReMark  from  ";
		sqlstr=sqlstr+"  (SELECT [CustomerExp].[CustomerID], [CustomerExpItems].[GdsName], ";
		sqlstr=sqlstr+"  [CustomerExpItems].[ZQua], [CustomerExpItems].[Qua], ";
		sqlstr=sqlstr+"  [CustomerExpItems].[GdsCode], [Goods].[GoodsID], [CustomerExpItems].[PTAmo], [CustomerExp].[remark] ";
		sqlstr=sqlstr+"  FROM [CustomerExp] INNER JOIN    [CustomerExpItems] ON [CustomerExp].[SheetID] = [CustomerExpItems].[SheetID] ";
		sqlstr=sqlstr+"   INNER JOIN   [Goods] ON [CustomerExpItems].[GdsCode] = [Goods].[GdsCode]) tmp   ";
		sqlstr=sqlstr+whereCase;
		sqlstr=sqlstr+groupbyCse;
		sqlstr=sqlstr+" )";
		int NumberCount = new Query(Context).get_local_Total_Count(sqlstr, selarg);
		return NumberCount;
	}
	/**
	 * Delete clauses come from the sync date range in SystemFields. Lines in CustomerExpItems are
	 * deleted first; the CustomerExp headers are deleted only when that succeeds, and the header
	 * delete's result is not checked.
	 */
	public static boolean Del_LocalExSheetExItems(Context context,String[] selArgs){
		boolean result = false;
		String del_Exitem_str = SystemFields.Get_Delete_ExItems_SQL(SystemFields.Syn_Date_Begin, SystemFields.Syn_Date_End);
		String del_Exsheet_str =  SystemFields.Get_Delete_ExSheet_SQL(SystemFields.Syn_Date_Begin, SystemFields.Syn_Date_End);
		 if(new Query(context).DeleteData(del_Exitem_str, selArgs, "CustomerExpItems")){
			 new Query(context).DeleteData(del_Exsheet_str, selArgs, "CustomerExp");
			 result = true;
		 }
		return result;
	}
	
	/**
	 * Clears the customer's downloaded prices before a fresh download.
	 */
	public static boolean Del_LocalTempCustomerGdsPrice(Context context,String mCustomerID){
		return new Query(context).DeleteData("CustomerID=?", new String[]{mCustomerID}, "TempCustGdsPrice");
	}
	
	/**
	 * First asks the server for the row count (type -2). With rows, it clears the customer's
	 * TempCustGdsPrice rows so repeated calls don't duplicate, then downloads pages 1 to
	 * Syn_Times+1 (type -1) into that table. A zero count shows a toast with the customer's name.
	 * Exceptions are only logged.
	 */
	public static void  Get_CustomerGdsPriceByCustomerID(final Context mContext,Customer mCustomer){
		try{
			int Search_count = Get_JesonArry.get_Syn_Count(new Parameters(mCustomer.get_CustomerID(), "",1, -2, SystemFields.Sysn_Page_Size, "", "", ""), "GetCustomerGoodsPriceSet_ByCustomerID_Android"); 
			final Synchnor_Data mSynchnor_Data = new Synchnor_Data(mContext);
			if(Search_count>0){  
				Del_LocalTempCustomerGdsPrice(mContext, mCustomer.get_CustomerID());
					 // Example: 250 rows at page size 100 floor to 2, so pages 1..3 are fetched.
					 // 200 rows also give 2, so a third page past the data is requested.
					 double temp_Syn_Times = Search_count/SystemFields.Sysn_Page_Size; 
					 int Syn_Times = (int) Math.floor(temp_Syn_Times);    
					 Log.i("Syn_Times", String.valueOf(Syn_Times));  
					 for(int i=1;i<=Syn_Times+1;i++){   
						 ResultObject resultObj = new ResultObject();
						 Parameters newparams = new Parameters(mCustomer.get_CustomerID(), "",i, -1, SystemFields.Sysn_Page_Size, "", "", "");
						 	Get_JesonArry.get_json_arry(newparams, "GetCustomerGoodsPriceSet_ByCustomerID_Android", resultObj);
						 	mSynchnor_Data.Syn_TempCustomerGdsPrice(resultObj.getResultJsonArry());
					  }  
				}else{ 
					Common.toast(mContext, "客户"+mCustomer.get_CustomerName()+"没有商品信息");
				}
		}catch(Exception e){
			Log.d("error", e.getMessage());
		}
	}
	
	/**
	 * Each expense that uploads is deleted from ExpenseApply at once, while failed ones stay
	 * stored for a later attempt. Counts are posted as TASK_REFRESH_EXPENSE_NOT_SUBMIT_UP; an
	 * empty list posts nothing.
	 */
	public static void Submit_ApplyExpense(final Context context,final List<ApplyExpense> mList){
		new Thread(new Runnable() {
			@Override
			public void run() {
				int ReSuccess = 0,ReFailure = 0;
				if(mList.size()>0){
					for (ApplyExpense mApplyExpense : mList) {
						if(SubmitMode.Submit_ApplyExpense(mApplyExpense,context)){
							DBCommon.del_LocalApplyExpenseByID(context, mApplyExpense.get_ID());
							ReSuccess++;
						}else{
							ReFailure++;
						}  

					}
					HashMap<String,String> hm = new HashMap<String,String>();  
					hm.put("ReSuccess", String.valueOf(ReSuccess));
					hm.put("ReFailure", String.valueOf(ReFailure));  
					MainService.newTask(new Task(Task.TASK_REFRESH_EXPENSE_NOT_SUBMIT_UP,hm));
				}
			}
		}).start();
	}
	
	/**
	 * Sends the location on a new thread. No task or callback is raised, and parse errors are only
	 * printed.
	 */
	public static void Submit_EmployeeLocation(final Context context, final EmployeeLocation mLocation){
		new Thread(new Runnable() {
			@Override
			public void run() {
				String resultStr = Get_JesonArry.get_json_arry(mLocation.toString(), "Submit_EmployeeLocation_Android");
				try {
					new JSONArray(resultStr).getJSONObject(0).get("result").equals("True");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}).start(); 
	}
	
	/**
	 * Removes every attachment stored for one message.
	 */
	public static boolean Del_TempAttach(Context context,String MessID){
		return new Query(context).DeleteData("MessageID=?", new String[]{MessID}, "MessageAttach");
	}
	
	/**
	 * Submits each visit in order and posts the counts as TASK_REFRESH_HISTORY_VISIT_NOT_SUBMIT.
	 * An empty list posts nothing.
	 */
	public static void Submit_CustomerVisit(final Context context,final List<CustomerCallView> CustomerVisitList){
		new Thread(new Runnable() {
			@Override
			public void run() {
				int ReSuccess = 0,ReFailure = 0;
				if(CustomerVisitList.size()>0){
					for (CustomerCallView mCustomerCallView : CustomerVisitList) {
						if(SubmitMode.Submit_CusVisit(mCustomerCallView,context)){
							ReSuccess++;
						}else{
							ReFailure++;
						}  
					}
					HashMap<String,String> hm = new HashMap<String,String>();  
	                hm.put("ReSuccess", String.valueOf(ReSuccess)); 
	                hm.put("ReFailure", String.valueOf(ReFailure));   
					MainService.newTask(new Task(Task.TASK_REFRESH_HISTORY_VISIT_NOT_SUBMIT,hm));
				}
			} 
		}).start(); 
	}

	/**
	 * Called on the main thread once per non-empty sheet upload: success when no sheet failed,
	 * error otherwise. Neither is called for an empty list.
	 */
	public interface SheetUploadListener{
		void  success();
		void  error();
	}
}
