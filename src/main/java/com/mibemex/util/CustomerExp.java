package com.mibemex.util;

/**
 * Plain holder with accessors only: no serialization, persistence or validation. Every field is a
 * String that stays null until set. Quantities and amounts are kept as text, so callers must parse
 * them and handle null or non-numeric values themselves.
 */
public class CustomerExp {
    /**
     * 单据ID
     */
    private String _SheetID;

    /**
     * 单号
     */
    private String _SheetCode;

    /**
     * 单据日期
     */
    private String _SheetDate;
    /**
     * 审核日期
     */
    private String _CheckDate;
    /**
     * 出货操作员名称
     */
    private String _GdsIOUserName;
    /**
     * 订货操作员名称
     */
    private String _CreateUserName;
    /**
     * 整箱数量
     */
    private String _ZQua;
    /**
     * 码数
     */
    private String _MQua;
    /**
     * 散装数量
     */
    private String _Qua;
    /**
     * 金额合计
     */
    private String _Amo;
    /**
     * 赠品金额
     */
    private String _PTAmo;
    /**
     * 未付金额
     */
    private String _NoPayAmo;
    /**
     * 分类
     */
    private String _ClassName;
    /**
     * 基地
     */
    private String _BaseName;
    /**
     * 客户名称
     */
    private String _CustomerName;
    /**
     * 部门
     */
    private String _DepartName;
    /**
     * 业务员
     */
    private String _FllowName;
    /**
     * 备注
     */
    private String _ReMark;
    //运动轨迹
    private String _MovPathName;
    //业务员
    private String _Employee;
    //备注
    private String _Rmark;
    //客户ID
    private String _CustomerID;

    /**
     * _Employee and _FllowName are separate fields with no link between them. Setting one leaves
     * the other unchanged, and nothing here keeps them naming the same person.
     */
    public String get_Employee() {
        return _Employee;
    }

    public void set_Employee(String _Employee) {
        this._Employee = _Employee;
    }

    /**
     * @return the _ReMark
     */
    public String get_ReMark() {
        // _ReMark and _Rmark are two independent fields. Reading one never returns what was set on
        // the other, so callers must agree on which one they fill.
        return _ReMark;
    }

    /**
     * @param _ReMark the _ReMark to set
     */
    public void set_ReMark(String _ReMark) {
        this._ReMark = _ReMark;
    }

    /**
     * @return the _MovPathName
     */
    public String get_MovPathName() {
        return _MovPathName;
    }

    /**
     * @param _MovPathName the _MovPathName to set
     */
    public void set_MovPathName(String _MovPathName) {
        this._MovPathName = _MovPathName;
    }


    /**
     * @return the _SheetID
     */
    public String get_SheetID() {
        return _SheetID;
    }

    /**
     * @param _SheetID the _SheetID to set
     */
    public void set_SheetID(String _SheetID) {
        this._SheetID = _SheetID;
    }

    /**
     * @return the _SheetCode
     */
    public String get_SheetCode() {
        return _SheetCode;
    }

    /**
     * @param _SheetCode the _SheetCode to set
     */
    public void set_SheetCode(String _SheetCode) {
        this._SheetCode = _SheetCode;
    }

    /**
     * @return the _SheetDate
     */
    public String get_SheetDate() {
        return _SheetDate;
    }

    /**
     * @param _SheetDate the _SheetDate to set
     */
    public void set_SheetDate(String _SheetDate) {
        this._SheetDate = _SheetDate;
    }

    /**
     * @return the _CheckDate
     */
    public String get_CheckDate() {
        return _CheckDate;
    }

    /**
     * @param _CheckDate the _CheckDate to set
     */
    public void set_CheckDate(String _CheckDate) {
        this._CheckDate = _CheckDate;
    }

    /**
     * @return the _GdsIOUserName
     */
    public String get_GdsIOUserName() {
        return _GdsIOUserName;
    }

    /**
     * @param _GdsIOUserName the _GdsIOUserName to set
     */
    public void set_GdsIOUserName(String _GdsIOUserName) {
        this._GdsIOUserName = _GdsIOUserName;
    }

    /**
     * @return the _CreateUserName
     */
    public String get_CreateUserName() {
        return _CreateUserName;
    }

    /**
     * @param _CreateUserName the _CreateUserName to set
     */
    public void set_CreateUserName(String _CreateUserName) {
        this._CreateUserName = _CreateUserName;
    }

    /**
     * @return the _ZQua
     */
    public String get_ZQua() {
        // _ZQua, _MQua and _Qua are three separate strings with no arithmetic between them. No
        // total quantity is derived or checked in this class.
        return _ZQua;
    }

    /**
     * @param _ZQua the _ZQua to set
     */
    public void set_ZQua(String _ZQua) {
        this._ZQua = _ZQua;
    }

    /**
     * @return the _MQua
     */
    public String get_MQua() {
        return _MQua;
    }

    /**
     * @param _MQua the _MQua to set
     */
    public void set_MQua(String _MQua) {
        this._MQua = _MQua;
    }

    /**
     * @return the _Qua
     */
    public String get_Qua() {
        return _Qua;
    }

    /**
     * @param _Qua the _Qua to set
     */
    public void set_Qua(String _Qua) {
        this._Qua = _Qua;
    }

    /**
     * @return the _Amo
     */
    public String get_Amo() {
        // _Amo, _PTAmo and _NoPayAmo are independent text values. Nothing here keeps _NoPayAmo
        // within _Amo or checks any sum between them.
        return _Amo;
    }

    /**
     * @param _Amo the _Amo to set
     */
    public void set_Amo(String _Amo) {
        this._Amo = _Amo;
    }

    /**
     * @return the _PTAmo
     */
    public String get_PTAmo() {
        return _PTAmo;
    }

    /**
     * @param _PTAmo the _PTAmo to set
     */
    public void set_PTAmo(String _PTAmo) {
        this._PTAmo = _PTAmo;
    }

    /**
     * @return the _NoPayAmo
     */
    public String get_NoPayAmo() {
        return _NoPayAmo;
    }

    /**
     * @param _NoPayAmo the _NoPayAmo to set
     */
    public void set_NoPayAmo(String _NoPayAmo) {
        this._NoPayAmo = _NoPayAmo;
    }

    /**
     * @return the _ClassName
     */
    public String get_ClassName() {
        return _ClassName;
    }

    /**
     * @param _ClassName the _ClassName to set
     */
    public void set_ClassName(String _ClassName) {
        this._ClassName = _ClassName;
    }

    /**
     * @return the _BaseName
     */
    public String get_BaseName() {
        return _BaseName;
    }

    /**
     * @param _BaseName the _BaseName to set
     */
    public void set_BaseName(String _BaseName) {
        this._BaseName = _BaseName;
    }

    /**
     * @return the _CustomerName
     */
    public String get_CustomerName() {
        return _CustomerName;
    }

    /**
     * @param _CustomerName the _CustomerName to set
     */
    public void set_CustomerName(String _CustomerName) {
        this._CustomerName = _CustomerName;
    }

    /**
     * @return the _DepartName
     */
    public String get_DepartName() {
        return _DepartName;
    }

    /**
     * @param _DepartName the _DepartName to set
     */
    public void set_DepartName(String _DepartName) {
        this._DepartName = _DepartName;
    }

    /**
     * @return the _FllowName
     */
    public String get_FllowName() {
        return _FllowName;
    }

    /**
     * @param _FllowName the _FllowName to set
     */
    public void set_FllowName(String _FllowName) {
        this._FllowName = _FllowName;
    }

    /**
     * @return the _Rmark
     */
    public String get_Rmark() {
        return _Rmark;
    }

    /**
     * @param _Rmark the _Rmark to set
     */
    public void set_Rmark(String _Rmark) {
        this._Rmark = _Rmark;
    }

    /**
     * @return the _CustomerID
     */
    public String get_CustomerID() {
        // _CustomerID and _CustomerName are set separately, and nothing here keeps them referring
        // to the same customer.
        return _CustomerID;
    }

    /**
     * @param _CustomerID the _CustomerID to set
     */
    public void set_CustomerID(String _CustomerID) {
        this._CustomerID = _CustomerID;
    }


}
