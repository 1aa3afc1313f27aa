// PLACEHOLDER owned by found
package com.baidu.location;

public class LocationClient {
	public LocationClient(android.content.Context context) {}
	public void registerLocationListener(BDLocationListener listener) {}
	public void setLocOption(LocationClientOption option) {}
	public void start() {}
	public boolean isStarted() { return false; }
	public void requestLocation() {}
}
