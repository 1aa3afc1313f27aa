// Stand-in for Baidu's map SDK listener interface (com.baidu.mapapi.MKGeneralListener).
package com.baidu.mapapi;

public interface MKGeneralListener {
	void onGetNetworkState(int iError);

	void onGetPermissionState(int iError);
}
