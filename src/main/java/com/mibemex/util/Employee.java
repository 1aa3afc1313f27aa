/*
 * Holds one employee's login record as Strings plus a Boolean first-run flag, and hands itself to
 * DBCommon for storage, lookup and login checks. ToContentValues maps the fields to storage keys,
 * ToDefValues maps a subset to Def_ keys, and toString emits a small JSON object. The static
 * GetEmployee and ISExitEmployee query the local store without an instance. InitEmployee,
 * CheckUserLoginLocal and CheckUserLoginNet act on the current field values, so the fields must be
 * set before those calls.
 */
package com.mibemex.util;

import android.content.ContentValues;
import android.content.Context;

import com.mibemex.db.DBCommon;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 员工实体类
 * 
 */
public class Employee implements Serializable {

	private String _EmployeeCode;

	private String _EmployeeID;

	private String _EmployeeName;

	private String _EmployeePass;

	private String _LastRuntime;

	/**
	 * Defaults to "0", so an employee built without calling the setter still carries "0" into
	 * ToContentValues.
	 */
	private String _Role_IsEditGoodsPrice = "0";

	private String _ISRemCode;

	/**
	 * Read by ISRemPass, which compares it case-insensitively with "true"; any other text, or
	 * null, counts as not remembered.
	 */
	private String _ISRemPass;

	private String _DepartID;

	/**
	 * Starts true and is not written by ToContentValues, ToDefValues or toString, so it lives only
	 * in the object.
	 */
	private Boolean _ISFirstRun = true;

	/**
	 * 获取员工编码
	 * 
	 * @return 返回 _EmployeeCode
	 */
	public String get_EmployeeCode() {
		return _EmployeeCode;
	}

	/**
	 * 设置员工编码
	 * 
	 * @param _EmployeeCode
	 *            要设置的 _EmployeeCode
	 */
	public void set_EmployeeCode(String _EmployeeCode) {
		this._EmployeeCode = _EmployeeCode;
	}

	/**
	 * 获取本地保存的员工
	 * 
	 * @param mContext
	 */
	public static Employee GetEmployee(Context mContext) {

		return DBCommon.SearchEmployee(mContext);

	}

	/**
	 * 获取员工编号
	 * 
	 * @return 返回 _EmployeeID
	 */
	public String get_EmployeeID() {
		return _EmployeeID;
	}

	/**
	 * 设置员工编号
	 * 
	 * @param EmployeeID
	 *            要设置的 _EmployeeID
	 */
	public void set_EmployeeID(String EmployeeID) {
		this._EmployeeID = EmployeeID;
	}

	/**
	 * 获取员工姓名
	 * 
	 * @return 返回 _EmployeeName
	 */
	public String get_EmployeeName() {
		return _EmployeeName;
	}

	/**
	 * 设置员工姓名
	 * 
	 * @param name
	 *            要设置的 _EmployeeName
	 */
	public void set_EmployeeName(String name) {
		this._EmployeeName = name;
	}

	/**
	 * 获取员工密码
	 * 
	 * @return 返回 _EmployeePass
	 */
	public String get_EmployeePass() {
		return _EmployeePass;
	}

	/**
	 * 设置员工密码
	 * 
	 * @param pass
	 *            要设置的 _EmployeePass
	 */
	public void set_EmployeePass(String pass) {
		this._EmployeePass = pass;
	}

	/**
	 * 获取员工最后登录时间
	 * 
	 * @return 返回 _LastRuntime
	 */
	public String get_LastRuntime() {
		return _LastRuntime;
	}

	/**
	 * 设置员工最后登录时间
	 * 
	 * @param lastruntime
	 *            要设置的 _LastRuntime
	 */
	public void set_LastRuntime(String lastruntime) {
		this._LastRuntime = lastruntime;
	}

	/**
	 * 获取员工是否有修改商品价格权限
	 * 
	 * @return 返回 _Role_IsEditGoodsPrice
	 */
	public String get_Role_IsEditGoodsPrice() {
		return _Role_IsEditGoodsPrice;
	}

	/**
	 * 设置员工是否有修改商品价格权限
	 * 
	 * @param role_IsEditGoodsPrice
	 *            要设置的 _Role_IsEditGoodsPrice
	 */
	public void set_Role_IsEditGoodsPrice(String role_IsEditGoodsPrice) {
		_Role_IsEditGoodsPrice = role_IsEditGoodsPrice;
	}

	/**
	 * 保存账号的值，用于下次启动程序加载
	 */
	public String get_ISRemCode() {
		return _ISRemCode;
	}

	public void set_ISRemCode(String _ISRemCode) {
		this._ISRemCode = _ISRemCode;
	}

	/**
	 * 保存密码的值，用于下次启动程序加载
	 */
	public String get_ISRemPass() {
		return _ISRemPass;
	}

	public void set_ISRemPass(String _ISRemPass) {
		this._ISRemPass = _ISRemPass;
	}

	/**
	 * 获取员工所属部门
	 * 
	 * @return 返回 _DepartID
	 */
	public String get_DepartID() {
		return _DepartID;
	}

	/**
	 * 设置员工所属部门
	 * 
	 * @param _DepartID
	 *            要设置的 _DepartID
	 */
	public void set_DepartID(String _DepartID) {
		this._DepartID = _DepartID;
	}

	/**
	 * 判断是否进行过数据同步
	 */
	public Boolean get_ISFirstRun() {
		return _ISFirstRun;
	}

	public void set_ISFirstRun(Boolean _ISFirstRun) {
		this._ISFirstRun = _ISFirstRun;
	}

	/**
	 * 初始化员工数据
	 * 
	 * @param mContext
	 */
	public boolean InitEmployee(Context mContext) {

		// Passes the whole object to DBCommon.Add_Employee and returns its boolean; no field is
		// checked here first.
		return DBCommon.Add_Employee(mContext, this);
	}

	/**
	 * 转化为ContentValues实体，用做存入数据库
	 */
	public ContentValues ToContentValues() {
		ContentValues empValues = new ContentValues();
		// These keys are the names used when saving; ISRemCode and ISRemPass go in as text, and
		// _ISFirstRun is left out.
		empValues.put("EmployeeID", this.get_EmployeeID());
		empValues.put("EmployeeName", this.get_EmployeeName());
		empValues.put("EmployeePass", this.get_EmployeePass());
		empValues.put("LastRuntime", this.get_LastRuntime());
		empValues.put("ISRemCode", this.get_ISRemCode());
		empValues.put("ISRemPass", this.get_ISRemPass());
		empValues.put("DepartID", this.get_DepartID());
		empValues.put("EmployeeCode", this.get_EmployeeCode());
		empValues.put("Role_IsEditGoodsPrice", this.get_Role_IsEditGoodsPrice());
		return empValues;
	}

	/**
	 * 转换为默认账号数据
	 */
	public ContentValues ToDefValues() {
		ContentValues empValues = new ContentValues();
		// Copies only ID, name, code and department under Def_ keys; password, role and flags are
		// not included.
		empValues.put("Def_EMPLOYEEID", this.get_EmployeeID());
		empValues.put("Def_EMPLOYEENAME", this.get_EmployeeName());
		empValues.put("Def_EMPLOYEECODE", this.get_EmployeeCode());
		empValues.put("Def_EMPLOYEEDEPARTID", this.get_DepartID());
		return empValues;
	}

	/**
	 * 获得是否设置了记住密码
	 */
	public boolean ISRemPass() {
		// Starts false and is set true only on a match. For example, "TRUE" gives true and "1"
		// gives false. A null _ISRemPass makes equalsIgnoreCase throw NullPointerException, which
		// the catch prints, so the result stays false.
		boolean RemPass = false;
		try {
			if (get_ISRemPass().equalsIgnoreCase("true")) {
				RemPass = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return RemPass;
	}

	/**
	 * 检查是否首次使用程序
	 */
	public static boolean ISExitEmployee(Context mContext) {

		return DBCommon.CheckEmployeeFirst(mContext);
	}

	/**
	 * 本地登录检查
	 * 
	 * @param mContext
	 */
	public boolean CheckUserLoginLocal(Context mContext) {
		// The argument array holds the employee name and then the password, in that order;
		// EmployeeCode and EmployeeID are not passed.
		return DBCommon.CheckEmployLogin(mContext, new String[] { this.get_EmployeeName(), this.get_EmployeePass() });

	}

	/**
	 * 网络登录检查
	 * 
	 * @param mContext
	 */
	public boolean CheckUserLoginNet(Context mContext) {

		// Unlike the local check, this hands the whole object to DBCommon, so the fields used for
		// the network login are chosen there.
		return DBCommon.CheckEmployLoginNet(mContext, this);
	}

	@Override
	public String toString() {
		Map<String, String> EmployeeMap = new HashMap<String, String>();
		EmployeeMap.put("EmployeeID", this.get_EmployeeID());
		EmployeeMap.put("EmployeeCode", this.get_EmployeeCode());
		// Only ID, code and password go into the JSON; name, department, role and flags are left
		// out.
		EmployeeMap.put("EmployeePass", this.get_EmployeePass());
		return new JSONObject(EmployeeMap).toString();
	}
}
