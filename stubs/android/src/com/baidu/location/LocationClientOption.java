// PLACEHOLDER owned by found
package com.baidu.location;

public class LocationClientOption {
	public void setOpenGps(boolean b) {}
	public void setAddrType(String s) {}
	public void setCoorType(String s) {}
	public void setScanSpan(int i) {}
}
