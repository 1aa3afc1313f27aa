/*
 * Baidu location-notify listener whose onNotify callback ignores every notification.
 */
package com.mibemex.common;

import com.baidu.location.BDLocation;
import com.baidu.location.BDNotifyListener;

public class NotifyLister extends BDNotifyListener{
	public void onNotify(BDLocation mlocation, float distance){
	}
}
