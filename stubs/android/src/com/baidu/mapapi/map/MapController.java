// Stand-in for Baidu's map controller (com.baidu.mapapi.map.MapController): the map is not drawn, so nothing moves.
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MapController {
	public void enableClick(boolean on) {
	}

	public void setZoom(int zoom) {
	}

	public void setCenter(GeoPoint center) {
	}
}
