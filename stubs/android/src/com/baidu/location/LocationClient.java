// PLACEHOLDER owned by found
package com.baidu.location;

import android.content.Context;

public class LocationClient {
	public LocationClient(Context c) {}
	public void registerLocationListener(BDLocationListener l) {}
	public void setLocOption(LocationClientOption o) {}
	public void start() {}
	public boolean isStarted() { return false; }
	public int requestLocation() { return 0; }
}
