// PLACEHOLDER owned by found
package com.baidu.location;

public class LocationClientOption {
	public void setOpenGps(boolean open) {}
	public void setAddrType(String type) {}
	public void setCoorType(String type) {}
	public void setScanSpan(int span) {}
}
