package com.mibemex.util;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 员工定位实体类
 * 
 */
public class EmployeeLocation {

	/**
	 * 产生于服务器端，不进行截取，仅进行显示，方便在本地显示路径
	 */
	private String _ID;

	/**
	 * Times and coordinates are kept as unparsed strings. No format or range is checked, so a
	 * latitude outside ±90 passes through unchanged.
	 */
	private String _DeviceTime;

	/**
	 * Set separately from _DeviceTime. Nothing here compares the two or keeps them in step.
	 */
	private String _ServerTime;

	private String _EmployeeID;

	private String _EmployeeName;

	private String _SFA_GPS_Latitude;

	private String _SFA_GPS_Longitude;

	private String _DeviceID;

	private String _LocationDescrible;

	/**
	 * 获取定位主键，响应服务器上传的记录的主键
	 * 
	 * @return 返回 _ID
	 */
	public String get_ID() {
		return _ID;
	}

	/**
	 * 设置定位主键，响应服务器上传的记录的主键
	 * 
	 * @param _ID
	 *            要设置的 _ID
	 */
	public void set_ID(String _ID) {
		this._ID = _ID;
	}

	/**
	 * 获取定位时系统时间
	 * 
	 * @return 返回 _ServerTime
	 */
	public String get_ServerTime() {
		return _ServerTime;
	}

	/**
	 * 设置定位时系统时间
	 * 
	 * @param _ServerTime
	 *            要设置的 _ServerTime
	 */
	public void set_ServerTime(String _ServerTime) {
		this._ServerTime = _ServerTime;
	}

	/**
	 * 获取定位时设备时间
	 * 
	 * @return 返回 _DeviceTime
	 */
	public String get_DeviceTime() {
		return _DeviceTime;
	}

	/**
	 * 设置定位时设备时间
	 * 
	 * @param _DeviceTime
	 *            要设置的 _DeviceTime
	 */
	public void set_DeviceTime(String _DeviceTime) {
		this._DeviceTime = _DeviceTime;
	}

	/**
	 * 获取定位员工ID
	 * 
	 * @return 返回 _EmployeeID
	 */
	public String get_EmployeeID() {
		return _EmployeeID;
	}

	/**
	 * 设置定位员工ID
	 * 
	 * @param _EmployeeID
	 *            要设置的 _EmployeeID
	 */
	public void set_EmployeeID(String _EmployeeID) {
		this._EmployeeID = _EmployeeID;
	}

	/**
	 * 获取定位员工名字
	 * 
	 * @return 返回 _EmployeeName
	 */
	public String get_EmployeeName() {
		return _EmployeeName;
	}

	/**
	 * 设置定位员工名字
	 * 
	 * @param _EmployeeName
	 *            要设置的 _EmployeeName
	 */
	public void set_EmployeeName(String _EmployeeName) {
		this._EmployeeName = _EmployeeName;
	}

	/**
	 * 获取定位纬度
	 * 
	 * @return 返回 _SFA_GPS_Latitude
	 */
	public String get_SFA_GPS_Latitude() {
		return _SFA_GPS_Latitude;
	}

	/**
	 * 设置定位纬度
	 * 
	 * @param _SFA_GPS_Latitude
	 *            要设置的 _SFA_GPS_Latitude
	 */
	public void set_SFA_GPS_Latitude(String _SFA_GPS_Latitude) {
		this._SFA_GPS_Latitude = _SFA_GPS_Latitude;
	}

	/**
	 * 获取定位经度
	 * 
	 * @return 返回 _SFA_GPS_Longitude
	 */
	public String get_SFA_GPS_Longitude() {
		return _SFA_GPS_Longitude;
	}

	/**
	 * 设置定位经度
	 * 
	 * @param _SFA_GPS_Longitude
	 *            要设置的 _SFA_GPS_Longitude
	 */
	public void set_SFA_GPS_Longitude(String _SFA_GPS_Longitude) {
		this._SFA_GPS_Longitude = _SFA_GPS_Longitude;
	}

	/**
	 * 获取员工设备ID
	 * 
	 * @return 返回 _DeviceID
	 */
	public String get_DeviceID() {
		return _DeviceID;
	}

	/**
	 * 设置员工设备ID
	 * 
	 * @param _DeviceID
	 *            要设置的 _DeviceID
	 */
	public void set_DeviceID(String _DeviceID) {
		this._DeviceID = _DeviceID;
	}

	/**
	 * 获取员工定位的详细地址描述
	 * 
	 * @return 返回 _LocationDescrible
	 */
	public String get_LocationDescrible() {
		return _LocationDescrible;
	}

	/**
	 * 设置员工定位的详细地址描述
	 * 
	 * @param _LocationDescrible
	 *            要设置的 _LocationDescrible
	 */
	public void set_LocationDescrible(String _LocationDescrible) {
		this._LocationDescrible = _LocationDescrible;
	}

	@Override
	public String toString() {
		// Leaves out _ID and _ServerTime, so anything rebuilt from this JSON lacks them. Key order
		// is unspecified because a HashMap is used.
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("DeviceTime", this.get_DeviceTime());
		maps.put("EmployeeID", this.get_EmployeeID());
		maps.put("EmployeeName", this.get_EmployeeName());
		maps.put("DeviceID", this.get_DeviceID());
		maps.put("SFA_GPS_Latitude", this.get_SFA_GPS_Latitude());
		maps.put("SFA_GPS_Longitude", this.get_SFA_GPS_Longitude());
		maps.put("LocationDescrible", this.get_LocationDescrible());
		return new JSONObject(maps).toString();
	}
}
