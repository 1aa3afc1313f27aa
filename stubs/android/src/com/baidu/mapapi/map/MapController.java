// PLACEHOLDER owned by found
package com.baidu.mapapi.map;

public class MapController {
	public void enableClick(boolean b) {}
	public void setZoom(int z) {}
	public void setCenter(com.baidu.platform.comapi.basestruct.GeoPoint p) {}
	public void animateTo(com.baidu.platform.comapi.basestruct.GeoPoint p) {}
}
