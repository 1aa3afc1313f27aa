// PLACEHOLDER owned by found
package com.baidu.location;

public class LocationClient {
	public LocationClient(android.content.Context c) {}
	public void registerLocationListener(BDLocationListener l) {}
	public void setLocOption(LocationClientOption o) {}
	public void start() {}
	public void stop() {}
	public boolean isStarted() { return false; }
	public int requestLocation() { return 0; }
}
