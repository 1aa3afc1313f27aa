// PLACEHOLDER owned by found
package com.baidu.location;

public interface BDLocationListener {
	void onReceiveLocation(BDLocation location);
	void onReceivePoi(BDLocation location);
}
