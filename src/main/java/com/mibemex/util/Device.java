package com.mibemex.util;

import android.util.Log;

import com.mibemex.db.DBCommon;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 设备实体类
 * 
 */
public class Device {

	/**
	 * 设备ID主键
	 */
	private String _DeviceID;

	/**
	 * 设备名字
	 */
	private String _DeviceName;

	/**
	 * 转入单位ID
	 */
	private String _DeviceUnitID;

	/**
	 * 设备类型
	 */
	private String _DeviceType;

	/**
	 * 录入者
	 */
	private String _Operator;

	/**
	 * 录入时间
	 */
	private String _OpTime;

	/**
	 * 获取设备ID主键
	 * 
	 * @return 返回 _DeviceID
	 */
	public String get_DeviceID() {
		return _DeviceID;
	}

	/**
	 * 设置设备ID主键
	 * 
	 * @param _DeviceID
	 *            要设置的 _DeviceID
	 */
	public void set_DeviceID(String _DeviceID) {
		this._DeviceID = _DeviceID;
	}

	/**
	 * 获取设备名字
	 * 
	 * @return 返回 _DeviceName
	 */
	public String get_DeviceName() {
		return _DeviceName;
	}

	/**
	 * 设置设备名字
	 * 
	 * @param _DeviceName
	 *            要设置的 _DeviceName
	 */
	public void set_DeviceName(String _DeviceName) {
		this._DeviceName = _DeviceName;
	}

	/**
	 * 获取商家（单位）ID
	 * 
	 * @return 返回 _DeviceUnitID
	 */
	public String get_DeviceUnitID() {
		return _DeviceUnitID;
	}

	/**
	 * 设置商家（单位）ID
	 * 
	 * @param _DeviceUnitID
	 *            要设置的 _DeviceUnitID
	 */
	public void set_DeviceUnitID(String _DeviceUnitID) {
		this._DeviceUnitID = _DeviceUnitID;
	}

	/**
	 * 获取设备类型
	 * 
	 * @return 返回 _DeviceType
	 */
	public String get_DeviceType() {
		return _DeviceType;
	}

	/**
	 * 设置设备类型
	 * 
	 * @param _DeviceType
	 *            要设置的 _DeviceType
	 */
	public void set_DeviceType(String _DeviceType) {
		this._DeviceType = _DeviceType;
	}

	/**
	 * 获取录入者
	 * 
	 * @return 返回 _Operator
	 */
	public String get_Operator() {
		return _Operator;
	}

	/**
	 * 设置录入者
	 * 
	 * @param _Operator
	 *            要设置的 _Operator
	 */
	public void set_Operator(String _Operator) {
		this._Operator = _Operator;
	}

	/**
	 * 获取录入时间
	 * 
	 * @return 返回 _OpTime
	 */
	public String get_OpTime() {
		return _OpTime;
	}

	/**
	 * 设置录入时间
	 * 
	 * @param _OpTime
	 *            要设置的 _OpTime
	 */
	public void set_OpTime(String _OpTime) {
		this._OpTime = _OpTime;
	}

	@Override
	public String toString() {
		// Built from a HashMap, so key order in the JSON is not fixed. Compare the output as JSON,
		// not as text.
		Map<String, String> mMap = new HashMap<String, String>();
		mMap.put("DeviceID", this.get_DeviceID());
		mMap.put("DeviceName", this.get_DeviceName());
		mMap.put("DeviceUnitID", this.get_DeviceUnitID());
		mMap.put("DeviceType", this.get_DeviceType());
		mMap.put("Operator", this.get_Operator());
		mMap.put("OpTime", this.get_OpTime());
		// Logs on every call, including implicit calls from string concatenation. The logged and
		// returned text come from the same map, so they match.
		Log.i("DeviceJeson", new JSONObject(mMap).toString());
		return new JSONObject(mMap).toString();
	}

	/**
	 * 检查设备是否入库
	 */
	public String CheckDeviceAcc() {

		// Passes this whole object. The meaning of the returned string is decided by
		// DBCommon.CheckDeviceAcc.
		return DBCommon.CheckDeviceAcc(this);
	}
}
