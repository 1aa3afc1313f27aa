// PLACEHOLDER owned by s12
package com.mibemex.service;

public class UploadEmpLocation {
	public static com.baidu.location.BDLocation mDBlocation = new com.baidu.location.BDLocation(0, 0, 0, 0, null);
	public static void InitCurLocation() {}
}
