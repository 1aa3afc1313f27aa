/*
 * Returns the device's last cached location. It asks the network provider when that provider is
 * enabled, and GPS only otherwise. When neither is enabled it shows a short toast, using the
 * context given to the constructor, which also supplies the location service.
 */
package com.mibemex.logic;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.widget.Toast;

/**
 * 
 * 当前位置获取类
 * 
 *
 */
public class GetCurrentLocation {
	
	private Context OwnContext;
	
	private LocationManager lm;
	
	public GetCurrentLocation(Context context){
		OwnContext = context;
		 lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}
	
	//获取当前的位置信息
	public Location getCurLocation(){
		Location curlocation = null;		
		boolean GPS_status = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
		boolean NETWORK_status = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
		if (NETWORK_status) {
			curlocation = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		}
		else if(GPS_status){
			curlocation = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		}
		else {
			Toast.makeText(OwnContext, "当前无法获取位置信息", Toast.LENGTH_SHORT).show();
		}
		// Null comes back when no provider is enabled, and also when an enabled provider has no
		// cached fix.
		return curlocation;
	}
}
