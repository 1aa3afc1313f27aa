/*
 * An expense application record whose twenty string fields map one to one onto column names. One
 * private toMap builds that mapping, and both the local insert values and the JSON text come from
 * it, so they always carry the same columns; submission is handed to SubmitMode with the object
 * itself.
 */
package com.mibemex.util;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import android.content.ContentValues;
import android.content.Context;

import com.mibemex.logic.SubmitMode;

/**
 * 费用申请（表 ExpenseApply）
 */
public class ApplyExpense {
	/**
	 * All fields are strings and stay null until set; nulls pass unchanged into the map.
	 */
	private String _ID;
	/**
	 * Times are kept as text; no format is enforced here.
	 */
	private String _OpTime;
	private String _CustomerID;
	private String _CustomerName;
	private String _ApplyUserID;
	private String _ApplyUserName;
	private String _ApplyAddress;
	private String _ApplyTime;
	private String _CheckTime;
	private String _CheckUserID;
	private String _CheckUserName;
	private String _CheckStatus;
	private String _CheckResult;
	private String _ExpenseID;
	private String _ExpenseName;
	/**
	 * The amount is text, so no number format is checked here.
	 */
	private String _ExpenseAmo;
	private String _ExpenseRemark;
	private String _ImageName;
	/**
	 * Coordinates are text too, copied into the map as given.
	 */
	private String _SFA_GPS_Longitude;
	private String _SFA_GPS_Latitude;

	public String get_ID() {
		return _ID;
	}

	public void set_ID(String iD) {
		_ID = iD;
	}

	public void set_OpTime(String opTime) {
		_OpTime = opTime;
	}

	public void set_CustomerID(String customerID) {
		_CustomerID = customerID;
	}

	public String get_CustomerName() {
		return _CustomerName;
	}

	public void set_CustomerName(String customerName) {
		_CustomerName = customerName;
	}

	public void set_ApplyUserID(String applyUserID) {
		_ApplyUserID = applyUserID;
	}

	public void set_ApplyUserName(String applyUserName) {
		_ApplyUserName = applyUserName;
	}

	public String get_ApplyAddress() {
		return _ApplyAddress;
	}

	public void set_ApplyAddress(String applyAddress) {
		_ApplyAddress = applyAddress;
	}

	public String get_ApplyTime() {
		return _ApplyTime;
	}

	public void set_ApplyTime(String applyTime) {
		_ApplyTime = applyTime;
	}

	public void set_CheckTime(String checkTime) {
		_CheckTime = checkTime;
	}

	public void set_CheckUserID(String checkUserID) {
		_CheckUserID = checkUserID;
	}

	public void set_CheckUserName(String checkUserName) {
		_CheckUserName = checkUserName;
	}

	public String get_CheckStatus() {
		return _CheckStatus;
	}

	public void set_CheckStatus(String checkStatus) {
		_CheckStatus = checkStatus;
	}

	public void set_CheckResult(String checkResult) {
		_CheckResult = checkResult;
	}

	public String get_ExpenseID() {
		return _ExpenseID;
	}

	public void set_ExpenseID(String expenseID) {
		_ExpenseID = expenseID;
	}

	public String get_ExpenseName() {
		return _ExpenseName;
	}

	public void set_ExpenseName(String expenseName) {
		_ExpenseName = expenseName;
	}

	public String get_ExpenseAmo() {
		return _ExpenseAmo;
	}

	public void set_ExpenseAmo(String expenseAmo) {
		_ExpenseAmo = expenseAmo;
	}

	public String get_ExpenseRemark() {
		return _ExpenseRemark;
	}

	public void set_ExpenseRemark(String expenseRemark) {
		_ExpenseRemark = expenseRemark;
	}

	public void set_ImageName(String imageName) {
		_ImageName = imageName;
	}

	public void set_SFA_GPS_Longitude(String sFA_GPS_Longitude) {
		_SFA_GPS_Longitude = sFA_GPS_Longitude;
	}

	public void set_SFA_GPS_Latitude(String sFA_GPS_Latitude) {
		_SFA_GPS_Latitude = sFA_GPS_Latitude;
	}

	/**
	 * Keys are the field names without the leading underscore; a new field needs an entry here to
	 * reach storage or JSON.
	 */
	private Map<String, String> toMap() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("ID", _ID);
		map.put("OpTime", _OpTime);
		map.put("CustomerID", _CustomerID);
		map.put("CustomerName", _CustomerName);
		map.put("ApplyUserID", _ApplyUserID);
		map.put("ApplyUserName", _ApplyUserName);
		map.put("ApplyAddress", _ApplyAddress);
		map.put("ApplyTime", _ApplyTime);
		map.put("CheckTime", _CheckTime);
		map.put("CheckUserID", _CheckUserID);
		map.put("CheckUserName", _CheckUserName);
		map.put("CheckStatus", _CheckStatus);
		map.put("CheckResult", _CheckResult);
		map.put("ExpenseID", _ExpenseID);
		map.put("ExpenseName", _ExpenseName);
		map.put("ExpenseAmo", _ExpenseAmo);
		map.put("ExpenseRemark", _ExpenseRemark);
		map.put("ImageName", _ImageName);
		map.put("SFA_GPS_Longitude", _SFA_GPS_Longitude);
		map.put("SFA_GPS_Latitude", _SFA_GPS_Latitude);
		return map;
	}

	/** 本地保存用的行，ID 为自增列 */
	public ContentValues ToAddContentValues() {
		ContentValues values = new ContentValues();
		for (Map.Entry<String, String> e : toMap().entrySet()) {
			if (!e.getKey().equals("ID")) {
				// A null field is put as a null column value.
				values.put(e.getKey(), e.getValue());
			}
		}
		return values;
	}

	/** 提交到服务器 */
	public boolean SubMitApplyExpense(Context context) {
		// Returns whatever SubmitMode reports for this record.
		return SubmitMode.Submit_ApplyExpense(this, context);
	}

	@Override
	public String toString() {
		// Key order follows the HashMap, not the field order.
		return new JSONObject(toMap()).toString();
	}
}
