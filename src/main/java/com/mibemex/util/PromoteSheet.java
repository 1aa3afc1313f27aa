/*
 * Holds the header of a promotion sheet and moves it into local storage or JSON. ToContentValues
 * builds the local row. Add_New_PromoteSheet and Updata_PromoteSheet each call it afresh before
 * handing the row to DBCommon, and the update also passes getSheetID() to pick the row to change.
 * toString builds a separate JSON view. The two views overlap but are not identical, so a field
 * added here has to be placed in each one on purpose. PromoteItems and PromoteExpense write the
 * same SheetID key as this header.
 */
package com.mibemex.util;

import android.content.ContentValues;
import android.content.Context;

import com.mibemex.db.DBCommon;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/*
调价单
1个调价单对应多个商品明细
 */
public class PromoteSheet implements Serializable {
    //调价单主表的字段
    private String SheetID;//单据ID
    private String   SheetCode;//调价单号
    private String   SalePromoteName;//商家策略名称
    private String   CustomerID;//客户ID
    private String   CustomerName;//客户名称
    private String   Address;//地址信息
    private String   EmployeeID;//员工ID
    private String   AntiMaxQua;//最大送货量
    private String   AntiMaxSaleAmo;//销售金额
    /**
     * Start and end dates are kept as text. Nothing here parses them or checks that the end does
     * not come before the start.
     */
    private String   PromoteDateBegin;
    private String   PromoteDateEnd;
    private String   SheetDate;
    /**
     * SheetType, DisplayType and DepID appear only in the JSON from toString and never in the
     * local row from ToContentValues.
     */
    private String   SheetType;
    private String   Remark;
    private String   DisplayType;//陈列类型
    private String   DepID;//部门ID
    private String   EmployeeName;
    private String   SupplyDateBegin;
    /**
     * Status is written to the local row but not to the JSON from toString.
     */
    private String   Status;
    /**
     * Both GPS coordinates are held as Strings and written unchanged to both the row and the JSON,
     * so their format is whatever the setter was given.
     */
    private String   SFA_GPS_Longitude;
    private String   SFA_GPS_Latitude;
    private String   PromoteTypeName;
    private String   DisplayPositionName;
    private String   DisplayDetailName;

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

    public String getSheetDate() {
        return SheetDate;
    }

    public void setSheetDate(String sheetDate) {
        SheetDate = sheetDate;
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

    public String getAntiMaxQua() {
        return AntiMaxQua;
    }

    public void setAntiMaxQua(String antiMaxQua) {
        AntiMaxQua = antiMaxQua;
    }

    public String getAntiMaxSaleAmo() {
        return AntiMaxSaleAmo;
    }

    public void setAntiMaxSaleAmo(String antiMaxSaleAmo) {
        AntiMaxSaleAmo = antiMaxSaleAmo;
    }

    public String getPromoteDateBegin() {
        return PromoteDateBegin;
    }

    public void setPromoteDateBegin(String promoteDateBegin) {
        PromoteDateBegin = promoteDateBegin;
    }

    public String getPromoteDateEnd() {
        return PromoteDateEnd;
    }

    public void setPromoteDateEnd(String promoteDateEnd) {
        PromoteDateEnd = promoteDateEnd;
    }

    public String getSheetType() {
        return SheetType;
    }

    public void setSheetType(String sheetType) {
        SheetType = sheetType;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public String getDisplayType() {
        return DisplayType;
    }

    public void setDisplayType(String displayType) {
        DisplayType = displayType;
    }


    public String getDepID() {
        return DepID;
    }

    public void setDepID(String depID) {
        DepID = depID;
    }

    public String getEmployeeName() {
        return EmployeeName;
    }

    public void setEmployeeName(String employeeName) {
        EmployeeName = employeeName;
    }

    public String getSupplyDateBegin() {
        return SupplyDateBegin;
    }

    public void setSupplyDateBegin(String supplyDateBegin) {
        SupplyDateBegin = supplyDateBegin;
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

    public void setSFA_GPS_Longitude(String SFA_GPS_Longitude) {
        this.SFA_GPS_Longitude = SFA_GPS_Longitude;
    }

    public String getSFA_GPS_Latitude() {
        return SFA_GPS_Latitude;
    }

    public void setSFA_GPS_Latitude(String SFA_GPS_Latitude) {
        this.SFA_GPS_Latitude = SFA_GPS_Latitude;
    }


    public String getSalePromoteName() {
        return SalePromoteName;
    }

    public void setSalePromoteName(String salePromoteName) {
        SalePromoteName = salePromoteName;
    }

    public String getPromoteTypeName() {
        return PromoteTypeName;
    }

    public void setPromoteTypeName(String promoteTypeName) {
        PromoteTypeName = promoteTypeName;
    }

    public String getDisplayPositionName() {
        return DisplayPositionName;
    }

    public void setDisplayPositionName(String displayPositionName) {
        DisplayPositionName = displayPositionName;
    }

    public String getDisplayDetailName() {
        return DisplayDetailName;
    }

    public void setDisplayDetailName(String displayDetailName) {
        DisplayDetailName = displayDetailName;
    }

    /**
     * Inserts a row built from the current field values at the moment of the call. The returned
     * boolean is whatever DBCommon.Add_NEW_PromoteSheet reports.
     */
    public boolean Add_New_PromoteSheet(Context context){
        return DBCommon.Add_NEW_PromoteSheet(context,ToContentValues());
    }

    /**
     * Sends a full fresh row, SheetID included, together with getSheetID() as the key of the sheet
     * to change. A null SheetID is passed on to DBCommon unchecked.
     */
    public boolean Updata_PromoteSheet(Context context){
        return DBCommon.Updata_PromoteSheet(context,ToContentValues(),getSheetID());
    }

    @Override
    public String toString() {
        // JSON view of 21 of the 24 fields. It includes SheetType, DisplayType and DepID but
        // leaves out CustomerName, Address and Status. Key order follows HashMap iteration, not
        // the order of the puts.
        Map<String, String> ProS_map = new HashMap<String, String>();
        ProS_map.put("SheetID", getSheetID());
        ProS_map.put("SheetCode", getSheetCode());
        ProS_map.put("SheetDate", getSheetDate());
        ProS_map.put("CustomerID", getCustomerID());
        ProS_map.put("EmployeeID", getEmployeeID());
        ProS_map.put("AntiMaxQua", getAntiMaxQua());
        ProS_map.put("AntiMaxSaleAmo", getAntiMaxSaleAmo());
        ProS_map.put("PromoteDateBegin", getPromoteDateBegin());
        ProS_map.put("PromoteDateEnd", getPromoteDateEnd());
        ProS_map.put("SheetType", getSheetType());
        ProS_map.put("Remark", getRemark());
        ProS_map.put("DisplayType", getDisplayType());
        ProS_map.put("DepID", getDepID());
        ProS_map.put("EmployeeName", getEmployeeName());
        ProS_map.put("SupplyDateBegin", getSupplyDateBegin());
        ProS_map.put("SFA_GPS_Latitude", getSFA_GPS_Latitude());
        ProS_map.put("SFA_GPS_Longitude", getSFA_GPS_Longitude());
        ProS_map.put("SalePromoteName", getSalePromoteName());
        ProS_map.put("PromoteTypeName", getPromoteTypeName());
        ProS_map.put("DisplayPositionName", getDisplayPositionName());
        ProS_map.put("DisplayDetailName", getDisplayDetailName());

        return new JSONObject(ProS_map).toString();
    }

    public ContentValues ToContentValues() {
        // Local row of 21 keys. It carries CustomerName, Address and Status, which the JSON lacks,
        // and leaves out SheetType, DisplayType and DepID. Both write methods above hand DBCommon
        // these exact key names, so renaming one changes what those calls receive.
        ContentValues mConValues = new ContentValues();
        mConValues.put("SheetID", getSheetID());
        mConValues.put("SheetCode",getSheetCode());
        mConValues.put("SalePromoteName", getSalePromoteName());
        mConValues.put("CustomerID",getCustomerID());
        mConValues.put("CustomerName",getCustomerName());
        mConValues.put("Address",getAddress());
        mConValues.put("EmployeeID",getEmployeeID());
        mConValues.put("AntiMaxQua",getAntiMaxQua());
        mConValues.put("AntiMaxSaleAmo",getAntiMaxSaleAmo());
        mConValues.put("PromoteDateBegin",getPromoteDateBegin());
        mConValues.put("PromoteDateEnd",getPromoteDateEnd());
        mConValues.put("SheetDate",getSheetDate());
        mConValues.put("Remark",getRemark());
        mConValues.put("EmployeeName",getEmployeeName());
        mConValues.put("SupplyDateBegin",getSupplyDateBegin());
        mConValues.put("Status",getStatus());
        mConValues.put("SFA_GPS_Longitude",getSFA_GPS_Longitude());
        mConValues.put("SFA_GPS_Latitude",getSFA_GPS_Latitude());
        mConValues.put("PromoteTypeName",getPromoteTypeName());
        mConValues.put("DisplayPositionName", getDisplayPositionName());
        mConValues.put("DisplayDetailName",getDisplayDetailName());
        return mConValues;
    }
}
