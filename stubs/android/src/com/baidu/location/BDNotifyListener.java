// PLACEHOLDER owned by found
package com.baidu.location;

public class BDNotifyListener {
	public void onNotify(BDLocation location, float distance) {}
}
