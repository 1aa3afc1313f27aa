package com.mibemex.util;

import android.content.ContentValues;

import com.mibemex.common.Common;
import com.mibemex.db.SystemFields;
import com.mibemex.logic.ImageOperate;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Every field is a String, including IDs and coordinates, so nothing is parsed or range-checked
 * here, and a field nobody set stays null. No serialVersionUID is declared, so Java derives one
 * from the class shape. Adding or removing a field therefore stops older serialized instances from
 * being read back.
 */
public class Customer implements Serializable {

    /*客户信息相关*/
    /**
     * 客户ID
     */
    private String _CustomerID;
    /**
     * 客户分类ID
     */
    private String _ClassID;
    /**
     * 客户代码
     */
    private String _CustomerCode;
    /**
     * 客户名称
     */
    private String _CustomerName;
    /**
     * 别名简称
     */
    private String _CustomerShortName;
    /**
     * 速记
     */
    private String _CustomerPY;
    /**
     * 负责业务员
     */
    private String _EmployeeName;
    /**
     * 联系电话
     */
    private String _Tel;
    /**
     * 客户地址
     */
    private String _Address;
    /**
     * 客户分类
     */
    private String _CustomerClassName;
    /**
     * 联系人
     */
    private String _LinkMan;

    /**
     * 业务部门人员
     */
    private String _FollowUser;
    /**
     * 联系电话
     */
    private String _LinkManTel;
    /**
     * 配送地址
     */
    private String _DeliverAddr;
    /**
     * 备注
     */
    private String _Remark;


    /*公共*/
    /**
     * 经度
     */
    private String _SFA_GPS_Longitude;
    /**
     * 纬度
     */
    private String _SFA_GPS_Latitude;
    /**
     * 大门照
     */
    private String _SFA_PhotoGate;
    /**
     * 收银台
     */
    private String _SFA_PhotoCashier;
    /**
     * 电子邮箱
     */
    private String _Email;
    /**
     * 传真号
     */
    private String _Fax;
    /**
     * 邮政编码
     */
    private String _PostCode;
    /**
     * 操作员ID
     */
    private String _OperatorID;

    /**
     * 状态
     */
    private String _Status;

    /**
     * 员工ID
     */
    private String _EmployeeID;

    /**
     * 员工代码
     */
    private String _EmployeeCode;

    /**
     * 价格ID
     */
    private String _PriceID;
    /**
     * 业务员姓名
     */
    private String FollowName;
    /**
     * 业务员ID
     */
    private String FollowID;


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
     * @return the _ClassID
     */
    public String get_ClassID() {
        return _ClassID;
    }

    /**
     * @param _classID the _ClassID to set
     */
    public void set_ClassID(String _classID) {
        _ClassID = _classID;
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
     * @return the _CustomerShortName
     */
    public String get_CustomerShortName() {
        return _CustomerShortName;
    }

    /**
     * @param _customerShortName the _CustomerShortName to set
     */
    public void set_CustomerShortName(String _customerShortName) {
        _CustomerShortName = _customerShortName;
    }

    /**
     * @return the _CustomerPY
     */
    public String get_CustomerPY() {
        return _CustomerPY;
    }

    /**
     * @param _customerPY the _CustomerPY to set
     */
    public void set_CustomerPY(String _customerPY) {
        _CustomerPY = _customerPY;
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
     * @return the _Tel
     */
    public String get_Tel() {
        return _Tel;
    }

    /**
     * @param _tel the _Tel to set
     */
    public void set_Tel(String _tel) {
        _Tel = _tel;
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
     * @return the _CustomerClassName
     */
    public String get_CustomerClassName() {
        return _CustomerClassName;
    }

    /**
     * @param _customerClassName the _CustomerClassName to set
     */
    public void set_CustomerClassName(String _customerClassName) {
        _CustomerClassName = _customerClassName;
    }

    /**
     * @return the _LinkMan
     */
    public String get_LinkMan() {
        return _LinkMan;
    }

    /**
     * @param _linkMan the _LinkMan to set
     */
    public void set_LinkMan(String _linkMan) {
        _LinkMan = _linkMan;
    }

    /**
     * @return the _FollowUser
     */
    public String get_FollowUser() {
        return _FollowUser;
    }

    /**
     * @param _followUser the _FollowUser to set
     */
    public void set_FollowUser(String _followUser) {
        _FollowUser = _followUser;
    }

    /**
     * @return the _LinkManTel
     */
    public String get_LinkManTel() {
        return _LinkManTel;
    }

    /**
     * @param _linkManTel the _LinkManTel to set
     */
    public void set_LinkManTel(String _linkManTel) {
        _LinkManTel = _linkManTel;
    }

    /**
     * @return the _DeliverAddr
     */
    public String get_DeliverAddr() {
        return _DeliverAddr;
    }

    /**
     * @param _deliverAddr the _DeliverAddr to set
     */
    public void set_DeliverAddr(String _deliverAddr) {
        _DeliverAddr = _deliverAddr;
    }

    /**
     * @return the _Remark
     */
    public String get_Remark() {
        return _Remark;
    }

    /**
     * @param _remark the _Remark to set
     */
    public void set_Remark(String _remark) {
        _Remark = _remark;
    }

    /**
     * @return the _SFA_GPS_Longitude
     */
    public String get_SFA_GPS_Longitude() {
        // A null or empty longitude reads back as "0", and every serializer below goes through
        // this getter. A customer with no position is therefore sent and stored as "0", and
        // callers cannot tell "never located" from a real zero. The setter stores whatever it is
        // given, including empty strings.
        return Common.IS_NullOREmpty(_SFA_GPS_Longitude) ? "0" : _SFA_GPS_Longitude;
    }

    /**
     * @param _sFA_GPS_Longitude the _SFA_GPS_Longitude to set
     */
    public void set_SFA_GPS_Longitude(String _sFA_GPS_Longitude) {
        _SFA_GPS_Longitude = _sFA_GPS_Longitude;
    }

    /**
     * @return the _SFA_GPS_Latitude
     */
    public String get_SFA_GPS_Latitude() {
        // Same rule as the longitude getter: a null or empty latitude reads back as "0".
        return Common.IS_NullOREmpty(_SFA_GPS_Latitude) ? "0" : _SFA_GPS_Latitude;
    }

    /**
     * @param _sFA_GPS_Latitude the _SFA_GPS_Latitude to set
     */
    public void set_SFA_GPS_Latitude(String _sFA_GPS_Latitude) {
        _SFA_GPS_Latitude = _sFA_GPS_Latitude;
    }

    /**
     * @return the _SFA_PhotoGate
     */
    public String get_SFA_PhotoGate() {
        return _SFA_PhotoGate;
    }

    /**
     * @param _sFA_PhotoGate the _SFA_PhotoGate to set
     */
    public void set_SFA_PhotoGate(String _sFA_PhotoGate) {
        _SFA_PhotoGate = _sFA_PhotoGate;
    }

    /**
     * @return the _SFA_PhotoCashier
     */
    public String get_SFA_PhotoCashier() {
        return _SFA_PhotoCashier;
    }

    /**
     * @param _sFA_PhotoCashier the _SFA_PhotoCashier to set
     */
    public void set_SFA_PhotoCashier(String _sFA_PhotoCashier) {
        _SFA_PhotoCashier = _sFA_PhotoCashier;
    }

    /**
     * @return the _Email
     */
    public String get_Email() {
        return _Email;
    }

    /**
     * @param _email the _Email to set
     */
    public void set_Email(String _email) {
        _Email = _email;
    }

    /**
     * @return the _Fax
     */
    public String get_Fax() {
        return _Fax;
    }

    /**
     * @param _fax the _Fax to set
     */
    public void set_Fax(String _fax) {
        _Fax = _fax;
    }

    /**
     * @return the _PostCode
     */
    public String get_PostCode() {
        return _PostCode;
    }

    /**
     * @param _postCode the _PostCode to set
     */
    public void set_PostCode(String _postCode) {
        _PostCode = _postCode;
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
     * @return the _EmployeeCode
     */
    public String get_EmployeeCode() {
        return _EmployeeCode;
    }

    /**
     * @param _employeeCode the _EmployeeCode to set
     */
    public void set_EmployeeCode(String _employeeCode) {
        _EmployeeCode = _employeeCode;
    }

    /**
     * @return the _PriceID
     */

    public String get_PriceID() {
        return _PriceID;
    }

    /**
     * @param _PriceID the _PriceID to set
     */
    public void set_PriceID(String _PriceID) {
        this._PriceID = _PriceID;
    }

    /**
     * @return the followName
     */
    public String getFollowName() {
        return FollowName;
    }

    /**
     * @param followName the followName to set
     */
    public void setFollowName(String followName) {
        FollowName = followName;
    }

    /**
     * @return the followID
     */
    public String getFollowID() {
        return FollowID;
    }

    /**
     * @param followID the followID to set
     */
    public void setFollowID(String followID) {
        FollowID = followID;
    }


    /**
     * Overridden to build the upload JSON. Logging a Customer or concatenating it into a string
     * produces this whole payload, and that also reads SystemFields.EMPLOYEE.
     */
    @Override
    public String toString() {
        // A HashMap gives no fixed key order, so anything reading this JSON must look keys up by
        // name, not by position.
        Map<String, String> Cus_map = new HashMap<String, String>();

        Cus_map.put("CustomerID", this.get_CustomerID());
        Cus_map.put("ClassID", this.get_ClassID());
        Cus_map.put("CustomerCode", this.get_CustomerCode());
        Cus_map.put("CustomerName", this.get_CustomerName());
        Cus_map.put("EmployeeName", this.get_EmployeeName());
        Cus_map.put("LinkMan", this.get_LinkMan());
        Cus_map.put("Tel", this.get_Tel());
        Cus_map.put("Address", this.get_Address());
        Cus_map.put("FollowUser", this.get_FollowUser());
        Cus_map.put("DeliverAddr", this.get_DeliverAddr());
        // FollowName and FollowID come from the employee held in SystemFields.EMPLOYEE, not from
        // this object's FollowName and FollowID fields, so setFollowName and setFollowID do not
        // change this output. If SystemFields.EMPLOYEE is null, this line throws
        // NullPointerException.
        Cus_map.put("FollowName", SystemFields.EMPLOYEE.get_EmployeeName());
        Cus_map.put("FollowID", SystemFields.EMPLOYEE.get_EmployeeID());

        JSONObject jsonObject = new JSONObject(Cus_map);
        return jsonObject.toString();

    }

    /**
     * Location-update payload with exactly three keys. The coordinates get the getters' "0"
     * default, so a customer with no latitude set yields "SFA_GPS_Latitude":"0", never an empty
     * value.
     */
    public String toModifLoaction() {
        Map<String, String> LocaMap = new HashMap<String, String>();
        LocaMap.put("SFA_GPS_Latitude", this.get_SFA_GPS_Latitude());
        LocaMap.put("SFA_GPS_Longitude", this.get_SFA_GPS_Longitude());
        LocaMap.put("CustomerID", this.get_CustomerID());

        JSONObject jsonObject = new JSONObject(LocaMap);
        return jsonObject.toString();

    }

    /**
     * Payload for creating a customer. It sends no CustomerID, ClassID or CustomerCode.
     */
    public String toNewString() {
        Map<String, String> CusNewMap = new HashMap<String, String>();
        CusNewMap.put("CustomerName", this.get_CustomerName());
        CusNewMap.put("LinkMan", this.get_LinkMan());
        CusNewMap.put("EmployeeName", this.get_EmployeeName());
        // EmployeeID is taken from SystemFields.EMPLOYEE, while EmployeeName two lines up is this
        // object's own field, so the two can name different people. This line throws
        // NullPointerException when SystemFields.EMPLOYEE is null.
        CusNewMap.put("EmployeeID", SystemFields.EMPLOYEE.get_EmployeeID());
        CusNewMap.put("Tel", this.get_Tel());
        CusNewMap.put("Address", this.get_Address());
        CusNewMap.put("DeliverAddr", this.get_DeliverAddr());
        CusNewMap.put("Remark", this.get_Remark());
        CusNewMap.put("SFA_GPS_Latitude", this.get_SFA_GPS_Latitude());
        CusNewMap.put("SFA_GPS_Longitude", this.get_SFA_GPS_Longitude());
        CusNewMap.put("SFA_PhotoGate", this.get_SFA_PhotoGate());

        // Each photo sends both its stored name and the value ImageOperate.getImageStringByName
        // returns for that name. With a null or empty name, the ...Code key is "" and ImageOperate
        // is not called at all.
        CusNewMap.put("SFA_PhotoGateCode",
                Common.IS_NullOREmpty(this.get_SFA_PhotoGate()) ? "" : ImageOperate.getImageStringByName(this.get_SFA_PhotoGate()));

        CusNewMap.put("SFA_PhotoCashier", this.get_SFA_PhotoCashier());
        CusNewMap.put("SFA_PhotoCashierCode",
                Common.IS_NullOREmpty(this.get_SFA_PhotoCashier()) ? "" : ImageOperate.getImageStringByName(this.get_SFA_PhotoCashier()));
        CusNewMap.put("Email", this.get_Email());
        CusNewMap.put("Fax", this.get_Fax());
        CusNewMap.put("OperatorID", this.get_OperatorID());
        CusNewMap.put("PostCode", this.get_PostCode());
        CusNewMap.put("LinkManTel", this.get_LinkManTel());


        JSONObject jsonObject = new JSONObject(CusNewMap);
        return jsonObject.toString();

    }

    /**
     * Row for the local customer table, so the keys are column names and must match that table. It
     * writes CustomerClassName but not ClassID. It writes no EmployeeID, EmployeeCode, PostCode,
     * FollowName or FollowID.
     */
    public ContentValues ToAddContentValues() {
        ContentValues mcValues = new ContentValues();

        mcValues.put("CustomerID", this.get_CustomerID());
        mcValues.put("CustomerClassName", this.get_CustomerClassName());
        mcValues.put("CustomerCode", this.get_CustomerCode());
        mcValues.put("CustomerName", this.get_CustomerName());
        mcValues.put("CustomerShortName", this.get_CustomerShortName());
        mcValues.put("CustomerPY", this.get_CustomerPY());
        mcValues.put("LinkMan", this.get_LinkMan());
        mcValues.put("EmployeeName", this.get_EmployeeName());
        mcValues.put("FollowUser", this.get_FollowUser());
        mcValues.put("Tel", this.get_Tel());
        mcValues.put("LinkManTel", this.get_LinkManTel());
        mcValues.put("Address", this.get_Address());
        mcValues.put("DeliverAddr", this.get_DeliverAddr());
        // The column is "Remarks" here, while toNewString sends the same _Remark under the key
        // "Remark". Renaming either one does not rename the other.
        mcValues.put("Remarks", this.get_Remark());
        mcValues.put("SFA_PhotoGate", this.get_SFA_PhotoGate());
        mcValues.put("SFA_PhotoCashier", this.get_SFA_PhotoCashier());
        mcValues.put("Email", this.get_Email());
        mcValues.put("Fax", this.get_Fax());
        mcValues.put("Status", this.get_Status());
        // Coordinates reach the table as "0", never null or empty, because the getters apply the
        // default before put.
        mcValues.put("SFA_GPS_Longitude", this.get_SFA_GPS_Longitude());
        mcValues.put("SFA_GPS_Latitude", this.get_SFA_GPS_Latitude());
        mcValues.put("OperatorID", this.get_OperatorID());
        mcValues.put("PriceID", this.get_PriceID());

        return mcValues;
    }
}
