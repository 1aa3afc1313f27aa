package com.mibemex.util;

import android.content.ContentValues;
import android.content.Context;

import com.mibemex.db.DBCommon;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 拜访计划类
 */
public class CustomerCallView {
    /**
     * 序号
     */
    private String _ID;
    /**
     * 更新时间
     */
    private String _Optime;
    /**
     * 拜访ID
     */
    private String _VisitID;

    /**
     * 业务员ID
     */
    private String _EmployeeID;
    /**
     * 业务员名称
     */
    private String _EmployeeName;
    /**
     * 客户名称
     */
    private String _CustomerName;
    /**
     * 客户地址
     */
    private String _Address;
    /**
     * 计划时间
     */
    private String _PlanDate;
    /**
     * 开始拜访时间
     */
    private String _VisitBeginTime;

    /**
     * 结束拜访时间
     */
    private String _VisitEndTime;
    /**
     * 状态
     */
    private String _Status;
    /**
     * 客户代码
     */
    private String _CustomerCode;
    /**
     * 拜访内容
     */
    private String _VisitDesc;
    /**
     * 客户ID
     */
    private String _CustomerID;
    /**
     * 拜访地点X轴
     */
    private String _Visit_GPS_Longitude;
    /**
     * 拜访地点Y轴
     */
    private String _Visit_GPS_Latitude;
    /**
     * 实际开始时间
     */
    private String _RelVisitBeginTime;
    /**
     * 实际结束时间
     */
    private String _RelVisitEndTime;
    /**
     * 单据号
     */
    private String _SheetCode;
    /**
     * 备注
     */
    private String _Reminder;
    /**
     * 操作员
     */
    private String _OperatorID;

    /**
     * 操作员
     */
    private String _OperatorName;

    /**
     * 订单总数
     */
    private String _SumOrderCount;

    /**
     * Held for callers only. Like _SumOrderCount, it is left out of both toString and
     * toContentValues.
     */
    private String _sumDisplayCount;

    /**
     * @return the _ID
     */
    public String get_ID() {
        return _ID;
    }

    /**
     * @param _id the _ID to set
     */
    public void set_ID(String _id) {
        _ID = _id;
    }

    /**
     * @return the _Optime
     */
    public String get_Optime() {
        return _Optime;
    }

    /**
     * @param _optime the _Optime to set
     */
    public void set_Optime(String _optime) {
        _Optime = _optime;
    }

    /**
     * @return the _VisitID
     */
    public String get_VisitID() {
        return _VisitID;
    }

    /**
     * @param _visitID the _VisitID to set
     */
    public void set_VisitID(String _visitID) {
        _VisitID = _visitID;
    }

    /**
     * @return the _EmployeeID
     */
    public String get_EmployeeID() {
        return _EmployeeID;
    }

    /**
     * @param _employeeID the _EmployeeID to set
     */
    public void set_EmployeeID(String _employeeID) {
        _EmployeeID = _employeeID;
    }

    /**
     * @return the _EmployeeName
     */
    public String get_EmployeeName() {
        return _EmployeeName;
    }

    /**
     * @param _employeeName the _EmployeeName to set
     */
    public void set_EmployeeName(String _employeeName) {
        _EmployeeName = _employeeName;
    }

    /**
     * @return the _CustomerName
     */
    public String get_CustomerName() {
        return _CustomerName;
    }

    /**
     * @param _customerName the _CustomerName to set
     */
    public void set_CustomerName(String _customerName) {
        _CustomerName = _customerName;
    }

    /**
     * @return the _Address
     */
    public String get_Address() {
        return _Address;
    }

    /**
     * @param _address the _Address to set
     */
    public void set_Address(String _address) {
        _Address = _address;
    }

    /**
     * @return the _PlanDate
     */
    public String get_PlanDate() {
        return _PlanDate;
    }

    /**
     * @param _planDate the _PlanDate to set
     */
    public void set_PlanDate(String _planDate) {
        _PlanDate = _planDate;
    }

    /**
     * @return the _VisitBeginTime
     */
    public String get_VisitBeginTime() {
        return _VisitBeginTime;
    }

    /**
     * @param _visitBeginTime the _VisitBeginTime to set
     */
    public void set_VisitBeginTime(String _visitBeginTime) {
        _VisitBeginTime = _visitBeginTime;
    }

    /**
     * @return the _VisitEndTime
     */
    public String get_VisitEndTime() {
        return _VisitEndTime;
    }

    /**
     * @param _visitEndTime the _VisitEndTime to set
     */
    public void set_VisitEndTime(String _visitEndTime) {
        _VisitEndTime = _visitEndTime;
    }

    /**
     * @return the _Status
     */
    public String get_Status() {
        return _Status;
    }

    /**
     * @param _status the _Status to set
     */
    public void set_Status(String _status) {
        _Status = _status;
    }

    /**
     * @return the _CustomerCode
     */
    public String get_CustomerCode() {
        return _CustomerCode;
    }

    /**
     * @param _customerCode the _CustomerCode to set
     */
    public void set_CustomerCode(String _customerCode) {
        _CustomerCode = _customerCode;
    }

    /**
     * @return the _VisitDesc
     */
    public String get_VisitDesc() {
        return _VisitDesc;
    }

    /**
     * @param _visitDesc the _VisitDesc to set
     */
    public void set_VisitDesc(String _visitDesc) {
        _VisitDesc = _visitDesc;
    }

    /**
     * @return the _CustomerID
     */
    public String get_CustomerID() {
        return _CustomerID;
    }

    /**
     * @param _customerID the _CustomerID to set
     */
    public void set_CustomerID(String _customerID) {
        _CustomerID = _customerID;
    }

    /**
     * @return the _Visit_GPS_Longitude
     */
    public String get_Visit_GPS_Longitude() {
        return _Visit_GPS_Longitude;
    }

    /**
     * @param _visit_GPS_Longitude the _Visit_GPS_Longitude to set
     */
    public void set_Visit_GPS_Longitude(String _visit_GPS_Longitude) {
        _Visit_GPS_Longitude = _visit_GPS_Longitude;
    }

    /**
     * @return the _Visit_GPS_Latitude
     */
    public String get_Visit_GPS_Latitude() {
        return _Visit_GPS_Latitude;
    }

    /**
     * @param _visit_GPS_Latitude the _Visit_GPS_Latitude to set
     */
    public void set_Visit_GPS_Latitude(String _visit_GPS_Latitude) {
        _Visit_GPS_Latitude = _visit_GPS_Latitude;
    }

    /**
     * @return the _RelVisitBeginTime
     */
    public String get_RelVisitBeginTime() {
        return _RelVisitBeginTime;
    }

    /**
     * @param _relVisitBeginTime the _RelVisitBeginTime to set
     */
    public void set_RelVisitBeginTime(String _relVisitBeginTime) {
        _RelVisitBeginTime = _relVisitBeginTime;
    }

    /**
     * @return the _RelVisitEndTime
     */
    public String get_RelVisitEndTime() {
        return _RelVisitEndTime;
    }

    /**
     * @param _relVisitEndTime the _RelVisitEndTime to set
     */
    public void set_RelVisitEndTime(String _relVisitEndTime) {
        _RelVisitEndTime = _relVisitEndTime;
    }

    /**
     * @return the _SheetCode
     */
    public String get_SheetCode() {
        return _SheetCode;
    }

    /**
     * @param _sheetCode the _SheetCode to set
     */
    public void set_SheetCode(String _sheetCode) {
        _SheetCode = _sheetCode;
    }

    /**
     * @return the _Reminder
     */
    public String get_Reminder() {
        return _Reminder;
    }

    /**
     * @param _reminder the _Reminder to set
     */
    public void set_Reminder(String _reminder) {
        _Reminder = _reminder;
    }

    /**
     * @return the _OperatorID
     */
    public String get_OperatorID() {
        return _OperatorID;
    }

    /**
     * @param _operatorID the _OperatorID to set
     */
    public void set_OperatorID(String _operatorID) {
        _OperatorID = _operatorID;
    }

    /**
     * @return the _OperatorName
     */
    public String get_OperatorName() {
        return _OperatorName;
    }

    /**
     * @param _OperatorName the _OperatorName to set
     */
    public void set_OperatorName(String _OperatorName) {
        this._OperatorName = _OperatorName;
    }

    /**
     * @return the _SumOrderCount
     */
    public String get_SumOrderCount() {
        return _SumOrderCount;
    }

    /**
     * @param _SumOrderCount the _SumOrderCount to set
     */
    public void set_SumOrderCount(String _SumOrderCount) {
        this._SumOrderCount = _SumOrderCount;
    }

    public String get_sumDisplayCount() {
        return _sumDisplayCount;
    }

    public void set_sumDisplayCount(String _sumDisplayCount) {
        this._sumDisplayCount = _sumDisplayCount;
    }


    /**
     * 客户拜访日期
     */
    private String _VisitDate;


    /**
     * @return the _VisitDate
     */
    public String get_VisitDate() {
        return _VisitDate;
    }

    /**
     * @param _VisitDate the _VisitDate to set
     */
    public void set_VisitDate(String _VisitDate) {
        this._VisitDate = _VisitDate;
    }

    /**
     * Overridden to build the visit upload JSON, so logging this object or concatenating it into a
     * string emits the full payload. The keys come from a HashMap, so their order is not fixed.
     */
    @Override
    public String toString() {
        Map<String, String> CustometVisit_Map = new HashMap<String, String>();

        // The "ID" key carries _VisitID. The _ID field is never sent.
        CustometVisit_Map.put("ID", this.get_VisitID());
        CustometVisit_Map.put("EmployeeID", this.get_EmployeeID());
        CustometVisit_Map.put("CustomerID", this.get_CustomerID());
        CustometVisit_Map.put("RelVisitBeginTime", this.get_RelVisitBeginTime());
        CustometVisit_Map.put("RelVisitEndTime", this.get_RelVisitEndTime());
        CustometVisit_Map.put("VisitBeginTime", this.get_VisitBeginTime());
        CustometVisit_Map.put("VisitEndTime", this.get_VisitEndTime());
        // VisitTypeID is always "1", here and in toContentValues. Change both together so the
        // uploaded visit and the local row keep the same type.
        CustometVisit_Map.put("VisitTypeID", "1");
        CustometVisit_Map.put("VisitDate", this.get_VisitDate());
        CustometVisit_Map.put("Status", this.get_Status());
        CustometVisit_Map.put("Reminder", this.get_Reminder());
        // Coordinates pass through exactly as stored. Unlike Customer there is no "0" default, so
        // an unset position stays null in the payload.
        CustometVisit_Map.put("Visit_GPS_Longitude", this.get_Visit_GPS_Longitude());
        CustometVisit_Map.put("Visit_GPS_Latitude", this.get_Visit_GPS_Latitude());

        JSONObject jsonObject = new JSONObject(CustometVisit_Map);
        return jsonObject.toString();
    }

    /**
     * Row for the local visit table, so the keys are column names and must match it. It adds
     * SheetCode, which the JSON lacks, and uses "VisitID" where the JSON uses "ID". _ID, _Optime,
     * the employee and customer names, _Address, _PlanDate, _VisitDesc, _OperatorID, _OperatorName
     * and both counts are not written.
     */
    public ContentValues toContentValues() {
        ContentValues mcontentValues = new ContentValues();
        mcontentValues.put("VisitID", this.get_VisitID());
        mcontentValues.put("CustomerID", this.get_CustomerID());
        mcontentValues.put("EmployeeID", this.get_EmployeeID());
        mcontentValues.put("VisitDate", this.get_VisitDate());
        // Must stay equal to the VisitTypeID that toString sends.
        mcontentValues.put("VisitTypeID", "1");
        mcontentValues.put("VisitBeginTime", this.get_VisitBeginTime());
        mcontentValues.put("VisitEndTime", this.get_VisitEndTime());
        mcontentValues.put("RelVisitBeginTime", this.get_RelVisitBeginTime());
        mcontentValues.put("RelVisitEndTime", this.get_RelVisitEndTime());
        // No default is applied, so a null coordinate is stored as null. This differs from
        // Customer, which stores "0".
        mcontentValues.put("Visit_GPS_Longitude", this.get_Visit_GPS_Longitude());
        mcontentValues.put("Visit_GPS_Latitude", this.get_Visit_GPS_Latitude());
        mcontentValues.put("SheetCode", this.get_SheetCode());
        mcontentValues.put("Status", this.get_Status());
        mcontentValues.put("Reminder", this.get_Reminder());
        return mcontentValues;


    }

    /**
     * 拜访计划客户数量
     */
    public int getPlanVisitCount(Context context) {
        // Uses only the context passed in. The count comes from DBCommon and does not depend on
        // any field of this object, so any instance gives the same answer.
        return DBCommon.Get_PlanVisitCount(context);
    }

    /**
     * 已拜访客户数量
     */
    public int getAlreadyVisitCount(Context context) {
        // Like getPlanVisitCount, this reads no instance state, only the context handed to
        // DBCommon.
        return DBCommon.Get_AlreadyVisitCount(context);
    }

    /**
     * 更改拜访计划状态
     */
    public boolean UpDateVisitStatus(Context context) {
        // Hands this whole object to DBCommon.UpDateVisitStatus and returns its result unchanged.
        // Set the fields that method relies on before calling.
        return DBCommon.UpDateVisitStatus(context, this);

    }

}
