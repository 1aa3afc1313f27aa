// Stand-in for Baidu's map SDK engine manager (com.baidu.mapapi.BMapManager), which no registry here serves.
// The engine starts, but the key is never accepted: init reports permission state 300 (key refused).
package com.baidu.mapapi;

import android.content.Context;

public class BMapManager {

	public BMapManager(Context context) {
	}

	public boolean init(String key, MKGeneralListener listener) {
		if (listener != null) {
			listener.onGetPermissionState(300);
		}
		return true;
	}

	public void start() {
	}

	public void stop() {
	}

	public void destroy() {
	}
}
