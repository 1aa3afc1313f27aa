// Stand-in for Baidu's location SDK options (com.baidu.location.LocationClientOption); only the scan span is used.
package com.baidu.location;

public class LocationClientOption {
	int scanSpan;

	public void setOpenGps(boolean openGps) {
	}

	public void setAddrType(String addrType) {
	}

	public void setCoorType(String coorType) {
	}

	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}
}
