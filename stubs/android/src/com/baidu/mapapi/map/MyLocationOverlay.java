// Stand-in for Baidu's map position marker (com.baidu.mapapi.map.MyLocationOverlay): holds the data, draws nothing.
package com.baidu.mapapi.map;

public class MyLocationOverlay {
	private LocationData data;

	public MyLocationOverlay(MapView mapView) {
	}

	public void setData(LocationData data) {
		this.data = data;
	}

	public void enableCompass() {
	}
}
