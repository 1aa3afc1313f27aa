// PLACEHOLDER owned by found
package com.baidu.mapapi.map;

public class MyLocationOverlay {
	public MyLocationOverlay(MapView v) {}
	public void setData(LocationData d) {}
	public boolean enableCompass() { return true; }
}
