/*
 * Holds one sheet header as strings and moves it between memory, the local database and JSON.
 * ToContentValues feeds NewExSheet and NewEoSheet, which insert the header into ExSheet or EoSheet
 * and then read that table's highest SheetID back into this object. NewExItem and NewEoItem stamp
 * that id on every detail row, so a header must be saved before its items. UpdateExSheet and
 * UpdateEoSheet rebuild header totals from the matching item table, the Temp_ methods edit or
 * clear per-customer temporary item tables, and toString gives the JSON form.
 */
package com.mibemex.util;

import android.content.ContentValues;
import android.content.Context;

import com.mibemex.db.DBCommon;
import com.mibemex.db.Query;
import com.mibemex.db.SystemFields;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 申请单
 */
public class ExSheet implements Serializable {

    private String Address;//顾客地址

    private String BaseID;//基地ID

    private String BaseName;//基地名称

    private String CustomerID;//顾客ID

    private String CustomerName;//顾客名称

    /**
     * toString does not read this field; it sends the department from SystemFields.EMPLOYEE
     * instead, and ToContentValues leaves DepID out.
     */
    private String DepID;//部门ID

    private String DeviceUnitID;//设备编号

    private String EmployeeID;//申请人

    private String EmployeeName; //申请人

    private String ExClass;//申请分类

    private String InvoiceName;//开票抬头

    private String InvoiceType;//开票类型

    /**
     * Neither ToContentValues nor toString writes MQua; the header's MQua column is set only by
     * the update methods, from item sums.
     */
    private String MQua;

    private String PTAmo;//金额

    private String PreInvoiceDate;//零售开票时间

    /**
     * Null until set; getPrintNow turns null into false, so the JSON carries true or false, never
     * null.
     */
    private Boolean PrintNow;//是否立即打印

    private String Qua;//数量

    private String ReMark;//单据备注

    /**
     * Coordinates stay strings and go unchanged into both the database row and the JSON.
     */
    private String SFA_GPS_Latitude;
    private String SFA_GPS_Longitude;

    private String SettleClass;//结算方式

    private String SheetAccMode;//申请方式签收OR 为签收

    /**
     * Sent by toString but left out of ToContentValues, so a new row does not get SheetClass from
     * this object.
     */
    private String SheetClass;//申请类型

    private String SheetCode;//单号

    private String SheetDate;//申请单时间

    /**
     * Left out of ToContentValues; after a successful insert it is filled from the table's highest
     * SheetID, and every item insert, update and delete keyed by sheet uses it.
     */
    private String SheetID;//申请ID

    private String SheetType;//报销类型

    private String Status;//状态

    private String VisitID;//访问ID

    /**
     * Like MQua, not written by ToContentValues or toString; only the update methods set it from
     * item sums.
     */
    private String ZQua;

    public String getSheetID() {
        return SheetID;
    }

    public void setSheetID(String sheetID) {
        SheetID = sheetID;
    }

    public String getSheetCode() {
        return SheetCode;
    }

    public void setSheetCode(String sheetCode) {
        SheetCode = sheetCode;
    }

    public String getCustomerID() {
        return CustomerID;
    }

    public void setCustomerID(String customerID) {
        CustomerID = customerID;
    }

    public String getCustomerName() {
        return CustomerName;
    }

    public void setCustomerName(String customerName) {
        CustomerName = customerName;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getEmployeeID() {
        return EmployeeID;
    }

    public void setEmployeeID(String employeeID) {
        EmployeeID = employeeID;
    }

    public String getBaseID() {
        return BaseID;
    }

    public void setBaseID(String baseID) {
        BaseID = baseID;
    }

    public String getBaseName() {
        return BaseName;
    }

    public void setBaseName(String baseName) {
        BaseName = baseName;
    }

    public String getDepID() {
        return DepID;
    }

    public void setDepID(String depID) {
        DepID = depID;
    }

    public String getQua() {
        return Qua;
    }

    public void setQua(String qua) {
        Qua = qua;
    }

    public String getPTAmo() {
        return PTAmo;
    }

    public void setPTAmo(String pTAmo) {
        PTAmo = pTAmo;
    }

    public String getReMark() {
        return ReMark;
    }

    public void setReMark(String reMark) {
        ReMark = reMark;
    }

    public String getSheetClass() {
        return SheetClass;
    }

    public void setSheetClass(String sheetClass) {
        SheetClass = sheetClass;
    }

    public String getSheetDate() {
        return SheetDate;
    }

    public void setSheetDate(String sheetDate) {
        SheetDate = sheetDate;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getSFA_GPS_Longitude() {
        return SFA_GPS_Longitude;
    }

    public void setSFA_GPS_Longitude(String sFA_GPS_Longitude) {
        SFA_GPS_Longitude = sFA_GPS_Longitude;
    }

    public String getSFA_GPS_Latitude() {
        return SFA_GPS_Latitude;
    }

    public void setSFA_GPS_Latitude(String sFA_GPS_Latitude) {
        SFA_GPS_Latitude = sFA_GPS_Latitude;
    }

    public String getVisitID() {
        return VisitID;
    }

    public void setVisitID(String visitID) {
        VisitID = visitID;
    }

    public String getSheetAccMode() {
        return SheetAccMode;
    }

    public void setSheetAccMode(String sheetAccMode) {
        SheetAccMode = sheetAccMode;
    }

    public String getInvoiceType() {
        return InvoiceType;
    }

    public void setInvoiceType(String invoiceType) {
        InvoiceType = invoiceType;
    }

    public String getInvoiceName() {
        return InvoiceName;
    }

    public void setInvoiceName(String invoiceName) {
        InvoiceName = invoiceName;
    }

    public String getPreInvoiceDate() {
        return PreInvoiceDate;
    }

    public void setPreInvoiceDate(String preInvoiceDate) {
        PreInvoiceDate = preInvoiceDate;
    }

    public String getSettleClass() {
        return SettleClass;
    }

    public void setSettleClass(String settleClass) {
        SettleClass = settleClass;
    }

    public String getExClass() {
        return ExClass;
    }

    public void setExClass(String exClass) {
        ExClass = exClass;
    }

    public String getZQua() {
        return ZQua;
    }

    public void setZQua(String zQua) {
        ZQua = zQua;
    }

    public String getMQua() {
        return MQua;
    }

    public void setMQua(String mQua) {
        MQua = mQua;
    }

    public String getSheetType() {
        return SheetType;
    }

    public void setSheetType(String sheetType) {
        SheetType = sheetType;
    }

    public String getDeviceUnitID() {
        return DeviceUnitID;
    }

    public void setDeviceUnitID(String deviceUnitID) {
        DeviceUnitID = deviceUnitID;
    }

    public String getEmployeeName() {
        return EmployeeName;
    }

    public void setEmployeeName(String employeeName) {
        EmployeeName = employeeName;
    }

    /**
     * The first read while null stores false in the field, so later reads and toString see false.
     */
    public Boolean getPrintNow() {
        if (PrintNow == null) {
            PrintNow = false;
        }
        return PrintNow;
    }

    public void setPrintNow(Boolean printNow) {
        PrintNow = printNow;
    }

    /**
     * 转成 ContentValues 对象 用于 数据库插入
     */
    public ContentValues ToContentValues() {
        // SheetID, DepID, SheetClass, PrintNow, ZQua and MQua are not put, so an insert takes
        // nothing for those columns from this object. Keys equal column names, so renaming a
        // column means changing the key here and in toString.
        ContentValues SheetValues = new ContentValues();
        SheetValues.put("SheetCode", getSheetCode());
        SheetValues.put("CustomerID", getCustomerID());
        SheetValues.put("CustomerName", getCustomerName());
        SheetValues.put("BaseID", getBaseID());
        SheetValues.put("BaseName", getBaseName());
        SheetValues.put("Address", getAddress());
        SheetValues.put("EmployeeID", getEmployeeID());
        SheetValues.put("EmployeeName", getEmployeeName());

        SheetValues.put("Qua", getQua());
        SheetValues.put("PTAmo", getPTAmo());
        SheetValues.put("ReMark", getReMark());
        SheetValues.put("SheetDate", getSheetDate());
        SheetValues.put("Status", getStatus());

        SheetValues.put("SFA_GPS_Longitude", getSFA_GPS_Longitude());
        SheetValues.put("SFA_GPS_Latitude", getSFA_GPS_Latitude());
        SheetValues.put("VisitID", getVisitID());
        SheetValues.put("SheetAccMode", getSheetAccMode());
        SheetValues.put("InvoiceType", getInvoiceType());
        SheetValues.put("InvoiceName", getInvoiceName());
        SheetValues.put("PreInvoiceDate", getPreInvoiceDate());
        SheetValues.put("SettleClass", getSettleClass());
        SheetValues.put("ExClass", getExClass());
        SheetValues.put("SheetType", getSheetType());
        SheetValues.put("DeviceUnitID", getDeviceUnitID());

        return SheetValues;
    }

    @Override
    public String toString() {

        // A null field still gets its key in the map; only PrintNow is forced non-null, through
        // getPrintNow.
        Map<String, String> Ex_map = new HashMap<String, String>();
        Ex_map.put("SheetID", getSheetID());
        Ex_map.put("SheetCode", getSheetCode());
        Ex_map.put("CustomerID", getCustomerID());
        Ex_map.put("CustomerName", getCustomerName());
        Ex_map.put("EmployeeID", getEmployeeID());
        Ex_map.put("EmployeeName", getEmployeeName());
        Ex_map.put("SheetAccMode", getSheetAccMode());

        Ex_map.put("BaseID", getBaseID());
        Ex_map.put("BaseName", getBaseName());
        Ex_map.put("DepID", SystemFields.EMPLOYEE.get_DepartID());
        Ex_map.put("Qua", getQua());
        Ex_map.put("PTAmo", getPTAmo());
        Ex_map.put("ReMark", getReMark());
        Ex_map.put("SheetClass", getSheetClass());
        Ex_map.put("SheetDate", getSheetDate());
        Ex_map.put("Status", getStatus());
        Ex_map.put("SFA_GPS_Longitude", getSFA_GPS_Longitude());

        Ex_map.put("SFA_GPS_Latitude", getSFA_GPS_Latitude());
        Ex_map.put("InvoiceType", getInvoiceType());
        Ex_map.put("PreInvoiceDate", getPreInvoiceDate());
        Ex_map.put("SettleClass", getSettleClass());
        Ex_map.put("ExClass", getExClass());
        Ex_map.put("DeviceUnitID", getDeviceUnitID());
        Ex_map.put("PrintNow", getPrintNow().toString());
        return new JSONObject(Ex_map).toString();

    }

    /**
     *  新增报销单
     */
    public boolean NewEoSheet(Context context) {
        // InsertData takes a batch, so the single header row is wrapped in a one-element list.
        List<ContentValues> ListContValues = new ArrayList<ContentValues>();
        ListContValues.add(ToContentValues());
        boolean result = false;
        if (new Query(context).InsertData(ListContValues, "EoSheet")) {
            result = true;
            //获取表的最新记录值
            int mSheetID = new Query(context).get_local_Total_Count(SystemFields.GetMAX_PRIMKEY_ID_SQL("EoSheet",
                    "SheetID"), null);
            // Example: with SheetIDs 1 to 7 already stored and the new row given 8, the maximum
            // read back is 8, and NewEoItem later writes 8 into each item row.
            setSheetID(String.valueOf(mSheetID));
        }
        // On a failed insert the result stays false and SheetID keeps its old value.
        return result;
    }

    /**
     * 更新报销单 主表
     */
    public boolean UpdateEoSheet(Context context) {
        // Sums every EoItems row of this sheet; PtAmo is aliased to PTAmo so the key matches the
        // header column. Example: items with Qua 2 and 3 give a header Qua of 5, so items must be
        // saved before this runs.
        String sqlstr="SELECT  Sum(Qua) AS Qua,Sum(PtAmo) AS PTAmo,Sum(ZQua) AS ZQua,Sum(MQua) AS MQua  FROM  EoItems  WHERE  SheetID =?";
        ContentValues mContentValues=new Query(context).Get_Local_Values(sqlstr,new String[]{getSheetID()});
        // Only remark, base and invoice type come from this object. Every other header column
        // keeps its stored value.
        mContentValues.put("ReMark", getReMark());
        mContentValues.put("BaseID", getBaseID());
        mContentValues.put("BaseName", getBaseName());
        mContentValues.put("InvoiceType", getInvoiceType());
        mContentValues.put("InvoiceName", getInvoiceName());
        // Writes only the header row whose SheetID equals this object's id; the result is whatever
        // Query.UpdateData reports.
        boolean result = new Query(context).UpdateData("EoSheet", mContentValues, "SheetID=?", new String[]{getSheetID()});
        return result;
    }


    /**
     * 新增申请单
     */
    public boolean NewExSheet(Context context) {
        List<ContentValues> ListContValues = new ArrayList<ContentValues>();
        ListContValues.add(ToContentValues());
        boolean result = false;
        // Same flow as NewEoSheet, on the ExSheet table; the id read back here keys the rows
        // NewExItem writes.
        if (new Query(context).InsertData(ListContValues, "ExSheet")) {
            result = true;
            //获取表的最新记录值
            int mSheetID = new Query(context).get_local_Total_Count(SystemFields.GetMAX_PRIMKEY_ID_SQL("ExSheet",
                    "SheetID"), null);
            setSheetID(String.valueOf(mSheetID));
        }
        return result;
    }

    /**
     * 更新申请单 主表
     */
    public boolean UpdateExSheet(Context context) {
        // Totals come from ExItems, the table NewExItem fills, with PtAmo again aliased to PTAmo.
        String sqlstr="SELECT  Sum(Qua) AS Qua,Sum(PtAmo) AS PTAmo,Sum(ZQua) AS ZQua,Sum(MQua) AS MQua  FROM  ExItems  WHERE  SheetID =?";
        ContentValues mContentValues=new Query(context).Get_Local_Values(sqlstr,new String[]{getSheetID()});
        // Only remark, base and invoice type come from this object. Every other header column
        // keeps its stored value.
        mContentValues.put("ReMark", getReMark());
        mContentValues.put("BaseID", getBaseID());
        mContentValues.put("BaseName", getBaseName());
        mContentValues.put("InvoiceType", getInvoiceType());
        mContentValues.put("InvoiceName", getInvoiceName());
        boolean result = new Query(context).UpdateData("ExSheet", mContentValues, "SheetID=?", new String[]{getSheetID()});
        return result;
    }


    /**
     * 新增报销单明细
     */
    public boolean NewEoItem(Context context, List<ExItems> list_exitems) {
        // Each item row gets this sheet's current SheetID, so NewEoSheet must have set it first;
        // otherwise the rows carry whatever SheetID holds.
        List<ContentValues> ListContValues = new ArrayList<ContentValues>();
        for (ExItems temp_Eoitems : list_exitems) {
            ListContValues.add(temp_Eoitems.ToContentValues(getSheetID()));
        }
        return new Query(context).InsertData(ListContValues, "EoItems");
    }

    /**
     * 新增申请单明细
     */
    public boolean NewExItem(Context context, List<ExItems> list_exitems) {
        // Same as NewEoItem, but rows go to ExItems, which UpdateExSheet later sums.
        List<ContentValues> ListContValues = new ArrayList<ContentValues>();
        for (ExItems temp_Eoitems : list_exitems) {
            ListContValues.add(temp_Eoitems.ToContentValues(getSheetID()));
        }
        return new Query(context).InsertData(ListContValues, "ExItems");
    }


    /**
     * 更新临时报销单 明细
     */
    public boolean UpadateTempEoItem(Context context, ContentValues contentValues) {
        // Argument order follows the placeholders, CustomerID then SheetID; only rows matching
        // both get the given values.
        String[] SelArgs = {getCustomerID(), getSheetID()};
        return new Query(context).UpdateData("Temp_EoItems", contentValues, "CustomerID=? AND SheetID=?", SelArgs);
    }


    /**
     * 更新临时申请单 明细
     */
    public boolean UpadateTempExItem(Context context, ContentValues contentValues) {
        // Same as UpadateTempEoItem, on Temp_ExItems.
        String[] SelArgs = {getCustomerID(), getSheetID()};
        return new Query(context).UpdateData("Temp_ExItems", contentValues, "CustomerID=? AND SheetID=?", SelArgs);
    }

    /**
     * 删除临时申请明细
     */
    public boolean delTempExItem(Context context) {
        // Removes only this customer's Temp_ExItems rows whose SheetID is -1; rows with any other
        // SheetID stay.
        return new Query(context).DeleteData( "SheetID=-1 And CustomerID=?", new String[]{getCustomerID()}, "Temp_ExItems");
    }



    /**
     * 删除临时报销明细
     */
    public boolean delTempEoItem(Context context) {
        // Same rule as delTempExItem, on Temp_EoItems.
        return new Query(context).DeleteData( "SheetID=-1 And CustomerID=?", new String[]{getCustomerID()}, "Temp_EoItems");
    }


    /**
     * 删除报销明细
     */
    public boolean delEoItem(Context context) {
        // Deletes every EoItems row of this sheet whatever its customer; the EoSheet header row
        // stays.
        return new Query(context).DeleteData( "SheetID=?", new String[]{getSheetID()}, "EoItems");
    }

    /**
     * 作废
     *
     * @param mContext
     * @param mExSheet
     * @return
     */
    public Boolean CancelSheet(Context mContext, ExSheet mExSheet) {
        // Works on the sheet passed in, not on this instance, and returns what
        // DBCommon.CanCelTempSheet reports.
        return DBCommon.CanCelTempSheet(mContext, mExSheet);
    }
}
