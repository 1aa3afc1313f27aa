/*
 * Keeps one static location client; each fix it delivers becomes the shared mDBlocation and is
 * built into an EmployeeLocation record with device time, signed-in employee and device id, then
 * passed to DBCommon.Submit_EmployeeLocation. Start must run before InitCurLocation, which
 * otherwise does nothing.
 */
package com.mibemex.service;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.mibemex.db.DBCommon;
import com.mibemex.db.SystemFields;
import com.mibemex.logic.NetCheck;
import com.mibemex.util.EmployeeLocation;

/**
 * 员工位置：MainService 启动定位并定时请求位置；每个新位置存为当前位置（mDBlocation）并上传
 * （Submit_EmployeeLocation_Android）。
 */
public class UploadEmpLocation {
	/** 当前位置，未定位前为 (0, 0) */
	public static BDLocation mDBlocation = new BDLocation(0, 0, 0, 0, null);
	private static LocationClient mLocationClient;

	public static void Start(final Context context) {
		// Calling Start again replaces the stored client reference.
		mLocationClient = new LocationClient(context);
		mLocationClient.registerLocationListener(new BDLocationListener() {
			public void onReceiveLocation(BDLocation location) {
				// Set before the submit, so readers see the newest fix even if the submit throws.
				mDBlocation = location;
				EmployeeLocation mLocation = new EmployeeLocation();
				mLocation.set_DeviceTime(SystemFields.Get_ForMat_Time("yyyy-MM-dd HH:mm:ss"));
				mLocation.set_EmployeeID(SystemFields.EMPLOYEE.get_EmployeeID());
				mLocation.set_EmployeeName(SystemFields.EMPLOYEE.get_EmployeeName());
				mLocation.set_DeviceID(NetCheck.getmDeviceID(context));
				// Coordinates are stored as their decimal text.
				mLocation.set_SFA_GPS_Latitude(String.valueOf(location.getLatitude()));
				mLocation.set_SFA_GPS_Longitude(String.valueOf(location.getLongitude()));
				mLocation.set_LocationDescrible(location.getAddrStr());
				DBCommon.Submit_EmployeeLocation(context, mLocation);
			}

			public void onReceivePoi(BDLocation poiLocation) {
			}
		});
		mLocationClient.start();
	}

	/** 请求一次当前位置，结果由监听更新 mDBlocation 并上传 */
	public static void InitCurLocation() {
		if (mLocationClient != null)
			mLocationClient.requestLocation();
	}
}
