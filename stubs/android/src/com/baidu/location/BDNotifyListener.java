// Stand-in for Baidu's location SDK proximity callback (com.baidu.location.BDNotifyListener).
package com.baidu.location;

public class BDNotifyListener {
	public void onNotify(BDLocation location, float distance) {
	}
}
