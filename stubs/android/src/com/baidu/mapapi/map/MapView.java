// Stand-in for Baidu's map view (com.baidu.mapapi.map.MapView), a renderer: a plain empty View that draws no map.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import java.util.ArrayList;
import java.util.List;

public class MapView extends View {
	private final MapController controller = new MapController();
	private final List<Object> overlays = new ArrayList<Object>();

	public MapView(Context context) {
		super(context);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MapController getController() {
		return controller;
	}

	public void setBuiltInZoomControls(boolean on) {
	}

	public List getOverlays() {
		return overlays;
	}

	public void refresh() {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void destroy() {
	}
}
