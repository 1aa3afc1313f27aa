// PLACEHOLDER owned by found
package com.baidu.mapapi.map;

public class MapView extends android.view.View {
	public MapView(android.content.Context c, android.util.AttributeSet a) { super(c, a); }
	public MapController getController() { return new MapController(); }
	public void setBuiltInZoomControls(boolean b) {}
	public java.util.List<Object> getOverlays() { return new java.util.ArrayList<Object>(); }
	public void refresh() {}
	public void destroy() {}
	public void onPause() {}
	public void onResume() {}
}
