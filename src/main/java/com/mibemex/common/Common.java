/*
 * Static helpers shared by the app's screens. They copy server JSON records into ContentValues
 * rows, coerce and format numeric text, and split quantities into whole packs and loose units by a
 * per-item ratio Ref. They also build print settings, hand out per-sheet serial numbers from the
 * SheetNo table, measure GPS distances and save document sheets through ExSheet. The methods share
 * no state, though some build on others: NulltoOne calls NulltoZero, which calls NulltoEmpty, and
 * the string formatters call IS_NullOREmpty to default blank input.
 */
package com.mibemex.common;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.location.Location;
import android.view.Gravity;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.baidu.mapapi.utils.DistanceUtil;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.mibemex.db.Query;
import com.mibemex.db.SystemFields;
import com.mibemex.util.ExItems;
import com.mibemex.util.ExSheet;
import com.mibemex.util.ParameterQua;
import com.mibemex.util.PrintParam;

import java.text.DecimalFormat;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no fields and only static methods, so callers use it without making an instance.
 */
public class Common {
	/**
	 * 单行显示Toast
	 * @param context
	 * @param text
	 */
	public static void toast(Context context,String text){
		Toast toast=Toast.makeText(context, text, Toast.LENGTH_SHORT);
		// The zero offsets place the message exactly at the center of the screen instead of the
		// default bottom position.
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
	/*JsonObj转换为ContentValues*/
	public static ContentValues Get_CustomerValuesByJsonObj(JSONObject mJSONObject){
		ContentValues CustomerValues=new ContentValues();
		// Keys are read in order, and a missing key throws at that point. The exception is only
		// logged, so the caller gets the columns put before it and none after, with no error. The
		// same holds for every converter below, and each column is put as a String.
		try {
			CustomerValues.put("CustomerID", mJSONObject.getString("CustomerID"));
			CustomerValues.put("CustomerClassName",mJSONObject.getString("CustomerClassName"));
			CustomerValues.put("CustomerCode",mJSONObject.getString("CustomerCode"));
			CustomerValues.put("CustomerName",mJSONObject.getString("CustomerName"));
			CustomerValues.put("CustomerShortName",mJSONObject.getString("CustomerShortName"));
			CustomerValues.put("CustomerPY",mJSONObject.getString("CustomerPY"));
			CustomerValues.put("LinkMan",mJSONObject.getString("LinkMan"));
			CustomerValues.put("FollowUser",mJSONObject.getString("FollowUser"));
			CustomerValues.put("Tel",mJSONObject.getString("Tel"));
			CustomerValues.put("LinkManTel",mJSONObject.getString("LinkManTel"));
			CustomerValues.put("Address",mJSONObject.getString("Address"));
			CustomerValues.put("DeliverAddr",mJSONObject.getString("DeliverAddr"));
			CustomerValues.put("Remarks",mJSONObject.getString("Remarks"));
			CustomerValues.put("SFA_GPS_Longitude",mJSONObject.getString("SFA_GPS_Longitude"));
			CustomerValues.put("SFA_GPS_Latitude",mJSONObject.getString("SFA_GPS_Latitude"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return CustomerValues;
	}
	/*JsonObj转换为ContentValues*/
	public static ContentValues Get_ExpenseClassValuesByJsonObj(JSONObject mJSONObject){
		ContentValues ExpenseClassValues=new ContentValues();
		try {
			ExpenseClassValues.put("ExpenseID", mJSONObject.getString("ExpenseID"));
			ExpenseClassValues.put("ExpenseName",mJSONObject.getString("ExpenseName"));
			ExpenseClassValues.put("ExpenseFullName",mJSONObject.getString("ExpenseFullName"));
			ExpenseClassValues.put("ExpenseGrade",mJSONObject.getString("ExpenseGrade"));
			ExpenseClassValues.put("ParentID",mJSONObject.getString("ParentID"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ExpenseClassValues;
	}
	/*JsonObj转换为ContentValues*/
	public static ContentValues Get_CustomerGdsPriceValuesByJsonObj(JSONObject mJSONObject){
		ContentValues CustomerValues=new ContentValues();
		try {
			CustomerValues.put("CustomerID", mJSONObject.getString("CustomerID"));
			CustomerValues.put("GoodsID",mJSONObject.getString("GoodsID"));
			CustomerValues.put("GdsName",mJSONObject.getString("GdsName"));
			CustomerValues.put("GdsCode",mJSONObject.getString("GdsCode"));
			CustomerValues.put("GdsBarCode",mJSONObject.getString("GdsBarCode"));
			CustomerValues.put("Ref",mJSONObject.getString("Ref"));
			CustomerValues.put("ISUsing",mJSONObject.getString("ISUsing"));
			CustomerValues.put("Price",mJSONObject.getString("Price"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return CustomerValues;
	}
	/*JsonObj转换为ContentValues*/
	public static ContentValues Get_TempCustomerGdsPriceValuesByJsonObj(JSONObject mJSONObject){
		ContentValues CustomerValues=new ContentValues();
		try {
			CustomerValues.put("CustomerID", mJSONObject.getString("CustomerID"));
			CustomerValues.put("GoodsID",mJSONObject.getString("GoodsID"));
			CustomerValues.put("GdsName",mJSONObject.getString("GdsName"));
			CustomerValues.put("GdsCode",mJSONObject.getString("GdsCode"));
			CustomerValues.put("GdsBarCode",mJSONObject.getString("GdsBarCode"));
			CustomerValues.put("Ref",mJSONObject.getString("Ref"));
			CustomerValues.put("ISUsing",mJSONObject.getString("ISUsing"));
			CustomerValues.put("Price",mJSONObject.getString("Price"));
			CustomerValues.put("Unit",mJSONObject.getString("Unit"));
			CustomerValues.put("PUnit",mJSONObject.getString("PUnit"));
			CustomerValues.put("GdsPY",mJSONObject.getString("GdsPY"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return CustomerValues;
	}
	/**
	 *自定义数量精度 
	 * @param mQua
	 */
	public static String FormatDoubleQua(double mQua){
		// The pattern keeps at most two decimals and drops trailing zeros, so 1.5 gives "1.5" and
		// 2.999 rounds to "3".
		DecimalFormat df= new DecimalFormat("#.##");// 限制2位小位小数有效数
		double TempQua=Math.floor(mQua);
		// Whole values skip DecimalFormat and print through an int cast, so 3.0 gives "3" with no
		// decimal point.
		if(TempQua!=mQua){
			return df.format(mQua);
		}else{
			return String.valueOf((int)mQua);
		}
	}
	public static String FormatStringNoPoint(String mQua){
		try{
			Double TempQua=0.0;
			// Null, "" and "null" all count as 0, so the result is "0". Text that fails to parse
			// lands in the catch and comes back unchanged, so "abc" returns "abc".
			if(!IS_NullOREmpty(mQua)){
				TempQua=Double.parseDouble(mQua);
			} 
			// "#" rounds to a whole number with DecimalFormat's default half-even rounding, so
			// "2.5" gives "2" and "3.5" gives "4".
			DecimalFormat df= new DecimalFormat("#");
			return df.format(TempQua);
		}catch(Exception e){
			e.printStackTrace();
			return mQua;
		}
	}
	public static String FormatStringPointS(String mQua,String forMats){
		try{
			double TempQua=0.0;
			if(!IS_NullOREmpty(mQua)){
				TempQua=Double.parseDouble(mQua);
			}
			// The caller supplies the pattern, so "0.00" turns "1.5" into "1.50". A malformed
			// pattern throws IllegalArgumentException, and the catch then returns mQua as given.
			DecimalFormat df= new DecimalFormat(forMats);
			return df.format(TempQua);
		}catch(Exception e){
			e.printStackTrace();
			return mQua;
		}
	}
	public static String FormatStringPointRef(String mRef,String forMats){
		try{
			// Unlike FormatStringPointS, blank input defaults to 1 rather than 0, so an empty Ref
			// formats as "1" with pattern "#".
			double TempQua=1.0;
			if(!IS_NullOREmpty(mRef)){
				TempQua=Double.parseDouble(mRef);
			}
			DecimalFormat df= new DecimalFormat(forMats);
			return df.format(TempQua);
		}catch(Exception e){
			e.printStackTrace();
			return mRef;
		}
	}
	/*JsonObj转换为ContentValues*/
	public static ContentValues Get_GoodsValuesByJsonObj(JSONObject mJSONObject){
		ContentValues GoodsValues=new ContentValues();
		try {
			GoodsValues.put("GoodsID", mJSONObject.getString("GoodsID"));
			GoodsValues.put("GdsCode",mJSONObject.getString("GdsCode"));
			GoodsValues.put("GdsName",mJSONObject.getString("GdsName"));
			GoodsValues.put("GdsBarCode",mJSONObject.getString("GdsBarCode"));
			GoodsValues.put("Unit",mJSONObject.getString("Unit"));
			GoodsValues.put("Ref",mJSONObject.getString("Ref"));
			GoodsValues.put("Price",mJSONObject.getString("Price"));
			GoodsValues.put("PUnit",mJSONObject.getString("PUnit"));
			GoodsValues.put("GdsPY",mJSONObject.getString("GdsPY"));
			GoodsValues.put("ImgUrl",mJSONObject.getString("ImgUrl"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return GoodsValues;
	}

	/*JsonObj转换为ContentValues*/
	public static ContentValues Get_CustomerExpValuesByJsonObj(JSONObject mJSONObject){
		ContentValues CustomerExpValues=new ContentValues();
		try {
			CustomerExpValues.put("SheetID", mJSONObject.getString("SheetID"));
			CustomerExpValues.put("SheetCode",mJSONObject.getString("SheetCode"));
			CustomerExpValues.put("CustomerID",mJSONObject.getString("CustomerID"));
			CustomerExpValues.put("SheetDate",mJSONObject.getString("SheetDate"));
			CustomerExpValues.put("ZQua",mJSONObject.getString("ZQua"));
			CustomerExpValues.put("Qua",mJSONObject.getString("Qua"));
			CustomerExpValues.put("PTAmo",mJSONObject.getString("PTAmo"));
			CustomerExpValues.put("CreateUserName",mJSONObject.getString("CreateUserName"));
			CustomerExpValues.put("EmployeeID",mJSONObject.getString("EmployeeID"));
			CustomerExpValues.put("ReMark",mJSONObject.getString("ReMark"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return CustomerExpValues;
	}
	//--------------------------------打印------------<
	/**
	 * 添加打印参数
	 */
	public static PrintParam get_OrderReturnPrintParam(int type) {
		PrintParam mParam=new PrintParam();
		mParam.setPrintAction("PRINT_ORDER");
		// Company name and telephone are fixed text, set the same way for both slip types.
		mParam.setPrintCompanyName("示例公司");
		mParam.setPrintCompanyTel("01234567890");
		// 0 selects the return slip and 1 the sales slip; any other value leaves print type and
		// title unset by this method.
		switch (type) {
		case 0:
			mParam.setPrintType("退");
			mParam.setPrintTitle("退货单");
			break;
		case 1:
			mParam.setPrintType("销");
			mParam.setPrintTitle("出货单");
			break;
		}
		return mParam;
	}
	
    public static String NulltoEmpty(Object objString){
    	try {
    		// Returns the object's text. A null argument throws NullPointerException inside the
    		// try, and the method falls through to "".
    		return(objString.toString()!="")?objString.toString():"";
		} catch (Exception e) {
		}
    	return "";
	}
	public static double NulltoZero(Object objString){
		try{
			// Null becomes "" first, and Double.parseDouble("") throws, so null, empty and
			// unparseable text such as "12a" all return 0, while "3.5" returns 3.5.
			String strValue=NulltoEmpty(objString);
			return Double.parseDouble(strValue);
		}catch(Exception e){
			return 0;
		}
	}
	public static double NulltoOne(Object objString){
		double value=NulltoZero(objString);
		// Zero maps to 1 whatever its cause, so "0", "", null and "x" all give 1, while "2.5"
		// gives 2.5.
		return (value==0)?1:value;
	}
	
	public static double CalculateQuaByZQuaMQua(double ZQua,double MQua,double Ref){
		// Rebuilds a total from whole packs and loose units: ZQua 2, MQua 5 and Ref 12 give 2*12+5
		// = 29.
		return ZQua*Ref+MQua;
	}
	/**
	 * 根据Ref，Qua求ZQua，MQua
	 * @param parameterQua
	 */
	public static void CalculateZQuaMQuaByQua(ParameterQua parameterQua){
		try{
			// Inverse of CalculateQuaByZQuaMQua: Qua 29 with Ref 12 gives ZQua floor(2.416...) = 2
			// and MQua 29-24 = 5. Math.floor rounds toward negative infinity, so Qua -5 with Ref
			// 12 gives ZQua -1 and MQua 7.
			double ZQua=Math.floor(parameterQua.getQua()/parameterQua.getRef());
			double MQua=parameterQua.getQua()-parameterQua.getRef()*ZQua;
			parameterQua.setZQua(ZQua);
			parameterQua.setMQua(MQua);
		}catch(Exception e){
			// Any exception raised in the try resets both parts to 0.
			parameterQua.setZQua(0.0);
			parameterQua.setMQua(0.0);
		}
	}
	/*JsonObj转换为ContentValues*/
	public static ContentValues Get_SaleReportValuesByJsonObj(JSONObject mJSONObject){
		ContentValues SaleReportValues=new ContentValues();
		try {
			SaleReportValues.put("CustomerID", mJSONObject.getString("CustomerID"));
			SaleReportValues.put("GoodsID",mJSONObject.getString("GoodsID"));
			SaleReportValues.put("GdsName",mJSONObject.getString("GdsName"));
			SaleReportValues.put("GdsCode",mJSONObject.getString("GdsCode"));
			SaleReportValues.put("ZQua",mJSONObject.getString("ZQua"));
			SaleReportValues.put("Qua",mJSONObject.getString("Qua"));
			SaleReportValues.put("PTAmo",mJSONObject.getString("PTAmo"));
			SaleReportValues.put("ReMark",mJSONObject.getString("ReMark"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return SaleReportValues;
	}

	/*JsonObj转换为ContentValues*/
	public static ContentValues Get_CustomerExpItemsValuesByJsonObj(JSONObject mJSONObject){
		ContentValues CustomerExpItemsValues=new ContentValues();
		try {
			CustomerExpItemsValues.put("ItemsID", mJSONObject.getString("ItemsID"));
			CustomerExpItemsValues.put("SheetID",mJSONObject.getString("SheetID"));
			CustomerExpItemsValues.put("GdsName",mJSONObject.getString("GdsName"));
			CustomerExpItemsValues.put("GdsCode",mJSONObject.getString("GdsCode"));
			CustomerExpItemsValues.put("ZQua",mJSONObject.getString("ZQua"));
			CustomerExpItemsValues.put("SFA_BalQua",mJSONObject.getString("SFA_BalQua"));
			CustomerExpItemsValues.put("Qua",mJSONObject.getString("Qua"));
			CustomerExpItemsValues.put("Price",mJSONObject.getString("Price"));
			CustomerExpItemsValues.put("PTAmo",mJSONObject.getString("PTAmo"));
			CustomerExpItemsValues.put("ReMark",mJSONObject.getString("ReMark"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return CustomerExpItemsValues;
	}
	/*JsonObj转换为ContentValues*/
	public static ContentValues Get_CustomerVisitValuesByJsonObj(JSONObject mJSONObject){
		ContentValues CustomerVisitValues=new ContentValues();
		try {
			CustomerVisitValues.put("VisitID", mJSONObject.getString("VisitID"));
			CustomerVisitValues.put("CustomerID",mJSONObject.getString("CustomerID"));
			CustomerVisitValues.put("EmployeeID",mJSONObject.getString("EmployeeID"));
			CustomerVisitValues.put("VisitDate",mJSONObject.getString("VisitDate"));
			CustomerVisitValues.put("VisitTypeID",mJSONObject.getString("VisitTypeID"));
			CustomerVisitValues.put("VisitBeginTime",mJSONObject.getString("VisitBeginTime"));
			CustomerVisitValues.put("VisitEndTime",mJSONObject.getString("VisitEndTime"));
			CustomerVisitValues.put("RelVisitBeginTime",mJSONObject.getString("RelVisitBeginTime"));
			CustomerVisitValues.put("RelVisitEndTime",mJSONObject.getString("RelVisitEndTime"));
			CustomerVisitValues.put("Visit_GPS_Longitude",mJSONObject.getString("Visit_GPS_Longitude"));
			CustomerVisitValues.put("Visit_GPS_Latitude",mJSONObject.getString("Visit_GPS_Latitude"));
			CustomerVisitValues.put("SheetCode",mJSONObject.getString("SheetCode"));
			CustomerVisitValues.put("Status",mJSONObject.getString("Status"));
			// The JSON field read is "Remark", but the column written is "Reminder".
			CustomerVisitValues.put("Reminder",mJSONObject.getString("Remark"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return CustomerVisitValues;
	}

	public static ContentValues Get_BaseExpenseValuesByJsonObj(JSONObject mJSONObject){
		ContentValues BaseExpenseVisitValues=new ContentValues();
		try {
			BaseExpenseVisitValues.put("ExpensesTypeID", mJSONObject.getString("ExpensesTypeID"));
			BaseExpenseVisitValues.put("ExpensesTypeCode",mJSONObject.getString("ExpensesTypeCode"));
			BaseExpenseVisitValues.put("ExpensesName",mJSONObject.getString("ExpensesName"));
			BaseExpenseVisitValues.put("ExpensesTypePY",mJSONObject.getString("ExpensesTypePY"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return BaseExpenseVisitValues;
	}
	/*JsonObj转换为ContentValues*/
	public static ContentValues Get_BaseValuesByJsonObj(JSONObject mJSONObject){
		ContentValues BaseVisitValues=new ContentValues();
		try {
			BaseVisitValues.put("BaseID", mJSONObject.getString("BaseID"));
			BaseVisitValues.put("BaseName",mJSONObject.getString("BaseName"));
			BaseVisitValues.put("BaseCode",mJSONObject.getString("BaseCode"));
			BaseVisitValues.put("Address",mJSONObject.getString("Address"));
			BaseVisitValues.put("Phone",mJSONObject.getString("Phone"));
			BaseVisitValues.put("Remarks",mJSONObject.getString("Remarks"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return BaseVisitValues;
	}

	/*JsonObj转换为ContentValues*/
	public static ContentValues Get_GdsClassValuesByJsonObj(JSONObject mJSONObject){
		ContentValues GdsClassValues=new ContentValues();
		try {
			GdsClassValues.put("ClassID", mJSONObject.getString("ClassID"));
			GdsClassValues.put("ParentID",mJSONObject.getString("ParentID"));
			GdsClassValues.put("ClassCode",mJSONObject.getString("ClassCode"));
			GdsClassValues.put("ClassName",mJSONObject.getString("ClassName"));
			GdsClassValues.put("ClassPY",mJSONObject.getString("ClassPY"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return GdsClassValues;
	}

	/*JsonObj转换为ContentValues*/
	public static ContentValues Get_SupplierValuesByJsonObj(JSONObject mJSONObject){
		ContentValues SupplierValues=new ContentValues();
		try {
			SupplierValues.put("UnitID", mJSONObject.getString("UnitID"));
			SupplierValues.put("UnitCode",mJSONObject.getString("UnitCode"));
			SupplierValues.put("UnitName",mJSONObject.getString("UnitName"));
			SupplierValues.put("UnitPY",mJSONObject.getString("UnitPY"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return SupplierValues;
	}

	/*JsonObj转换为ContentValues*/
	public static ContentValues Get_StockFlowsExValuesByJsonObj(JSONObject mJSONObject){
		ContentValues StockFlowsExValues=new ContentValues();
		try {
			StockFlowsExValues.put("StockFlowsID", mJSONObject.getString("StockFlowsID"));
			StockFlowsExValues.put("StockFlowsCode",mJSONObject.getString("StockFlowsCode"));
			StockFlowsExValues.put("StockFlowsName",mJSONObject.getString("StockFlowsName"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return StockFlowsExValues;
	}

	/**
	 * 关闭输入法
	 */
	public static void OffInputMethod(Activity activity){
		// Needs a focused view, because its window token tells the input method which window's
		// keyboard to hide.
		InputMethodManager imm = (InputMethodManager) activity.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
	}
	
	/**
	 * 获取SheetID
	 * @param SheetName
	 * @return
	 */
	public static String getSheetID(String SheetName,Context context){
		// Keeps one text counter per sheet name in SheetNo and returns the next value after
		// writing it back.
		Query query=new Query(context);
		//单引号转义，避免SQL注入
		String safeSheetName=(SheetName==null)?null:SheetName.replace("'", "''");
		Cursor cursor=query.getCursor("SELECT SheetID as _id,SheetID FROM SheetNo WHERE SheetName='"+safeSheetName+"'", null);
		String SheetID="";
		// A name with no row starts at "1" and inserts it. An existing row is parsed, incremented
		// and updated, so a stored "7" is returned as "8" and stored as "8".
		if(cursor.getCount()<=0){
			SheetID="1";
			query.executeSQL("INSERT INTO SheetNo(SheetName,SheetID) VALUES('"+safeSheetName+"','1')");
		}else{
			cursor.moveToFirst();
			// Column 1 is SheetID itself; column 0 is the same value aliased as _id.
			SheetID=cursor.getString(1);
			SheetID=(Integer.parseInt(SheetID)+1)+"";
			query.executeSQL("UPDATE SheetNo SET SheetID='"+SheetID+"' WHERE SheetName='"+safeSheetName+"'");
		}
		// The cursor is closed only after the insert or update has been issued.
		cursor.close(); 
		return SheetID;
	}

	/**
	 * 计算距离
	 * @param startLat 起点纬度
	 * @param startLon 起点经度
	 * @param endLat 终点纬度
	 * @param endLon 终点经度
	 * @return 距离（米）
	 */
	public static double getDistance(double startLat,double startLon,double endLat,double endLon){
		// distanceBetween writes its results into the array. Only element 0, the distance in
		// meters, is read, and the float widens to double.
		float[] Result=new float[1];
		Location.distanceBetween(startLat,startLon,endLat,endLon,Result);
		return Result[0];
	}
	/**
	 * 得到应用程序版本号
	 * @param context
	 * @return
	 */
	public static int getVersionCode(Context context) {  
		//获取packagemanager的实例  
		int versionCode = 0;
		try {  
			PackageInfo packageInfo;
			// Flag 0 asks for no extra package details. A NameNotFoundException is logged, and the
			// default 0 is returned.
			packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			versionCode = packageInfo.versionCode;  
		} catch (PackageManager.NameNotFoundException e) {  
			e.printStackTrace();  
		} 
		return versionCode;
	} 
	/**
	 * 得到应用程序版本号名字
	 * @param context
	 * @return
	 */
	public static String getVersionName(Context context) {  
		//获取packagemanager的实例  
		String versionName = "";
		try {  
			PackageInfo packageInfo;
			// On NameNotFoundException the default "" is returned.
			packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			versionName =packageInfo.versionName;  
		} catch (PackageManager.NameNotFoundException e) {  
			e.printStackTrace();  
		}  
		return versionName;
	} 
	/**
	 * 计算两点间距离
	 * @param Geo1
	 * @param Geo2
	 * @return
	 */
	public static double getDistance(GeoPoint Geo1,GeoPoint Geo2){
		// Delegates to Baidu's DistanceUtil, which works on GeoPoint coordinates rather than the
		// raw doubles of the other overload.
		return DistanceUtil.getDistance(Geo1, Geo2);
	}
	/**
	 * 转换为GeoPoint实例
	 * @param gps_latitude
	 * @param gps_longitude
	 * @return
	 */
	public static GeoPoint ConvertToGeoPouint(double gps_latitude,double gps_longitude) {
		// GeoPoint stores microdegrees as ints, so degrees are scaled by one million and truncated
		// toward zero: 30.5 becomes 30500000. Latitude is passed first.
		return new GeoPoint((int)(gps_latitude*1E6), (int) (gps_longitude*1E6));
	}
	
	//单据操作
	public static Boolean Order_OPerate(ExSheet temp_Sheet,Context mContext,List<ExItems> list_exitems){
		// SheetID "-1" marks a sheet not yet saved. For such a sheet the header is created first,
		// then its items. Only when both succeed are the cached temporary items deleted and the
		// sheet updated, so a failed save keeps the cache. The results of those last two calls are
		// not checked. A sheet already saved is only updated, and that path returns true.
		Boolean blreturn=false;
		if(temp_Sheet.getSheetID().equals("-1")){
			blreturn=temp_Sheet.NewExSheet(mContext);
			//保存明细
			if(blreturn==true){
				//整单保存
				blreturn=temp_Sheet.NewExItem(mContext,list_exitems);
				if(blreturn==true){
					//成功后删除单据缓存
					temp_Sheet.delTempExItem(mContext);
					//更新单据状态
					temp_Sheet.UpdateExSheet(mContext);
					blreturn=true;
				}
			}
		}else{
			temp_Sheet.UpdateExSheet(mContext);
			blreturn=true;
		}
		return blreturn;
	}
	
	//单据操作
	public static Boolean Order_OPerateEo(ExSheet temp_Sheet,Context mContext,List<ExItems> list_exitems){
		// Follows the same sequence as Order_OPerate but calls the Eo versions of the sheet
		// methods.
		Boolean blreturn=false;
		if(temp_Sheet.getSheetID().equals("-1")){
			blreturn=temp_Sheet.NewEoSheet(mContext);
			//保存明细
			if(blreturn==true){
				//整单保存
				blreturn=temp_Sheet.NewEoItem(mContext,list_exitems);
				if(blreturn==true){
					//成功后删除单据缓存
					temp_Sheet.delTempEoItem(mContext);
					//更新单据状态
					temp_Sheet.UpdateEoSheet(mContext);
					blreturn=true;
				}
			}
		}else{
			temp_Sheet.UpdateEoSheet(mContext);
			blreturn=true;
		}
		return blreturn;
	}
	
	/**
	 * Matching is exact and case-sensitive, so " " and "NULL" are not treated as empty.
	 */
	public static boolean IS_NullOREmpty(String Obj){
		// Null counts as empty. So does the text "null", because org.json's getString turns a
		// JSON null into "null".
		if(Obj == null || "".equals(Obj) || "null".equals(Obj)){
			return true;
		}else {
			return false;
		}
	}
	
	/**
	 * 生成主键
	 * @return
	 */
	public static String generateCurrentID(){
		// The ID is the employee ID followed by time text in the pattern yyyyMMddHHmmss, which has
		// no unit finer than seconds.
		String TempVisitID=SystemFields.EMPLOYEE.get_EmployeeID()
				+SystemFields.Get_ForMat_Time("yyyyMMddHHmmss");
		return TempVisitID;

	}
}
