/*
 * Shows the customer's position and the current position on a Baidu map, with the distance between
 * them. X is longitude and Y is latitude throughout. onCreate centres the map on the customer and
 * draws the current position passed in the intent. After that, each location fix overwrites
 * Current_Location_X/Y and calls showCurrent again, which redraws the marker and the distance. The
 * MapView lifecycle follows the activity in onResume, onPause and onDestroy.
 */
package com.cyvera.android;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.cyvera.daogoutong.R;
import com.mibemex.common.Common;

/**
 * 我的位置: 当前位置, 客户位置 (Cus_Location_X/Y, X 为经度) 和两者的距离.
 */
public class Mylocation extends Activity implements BDLocationListener {

	private double Cus_Location_X, Cus_Location_Y, Current_Location_X, Current_Location_Y;
	private TextView mCurrentTv, mDistanceTv;
	private MapView mMapView;
	private LocationClient mLocationClient;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mylocation);
		// A missing extra reads as 0, so an absent coordinate is treated as 0.
		Cus_Location_X = getIntent().getDoubleExtra("Cus_Location_X", 0);
		Cus_Location_Y = getIntent().getDoubleExtra("Cus_Location_Y", 0);
		Current_Location_X = getIntent().getDoubleExtra("Current_Location_X", 0);
		Current_Location_Y = getIntent().getDoubleExtra("Current_Location_Y", 0);
		mCurrentTv = (TextView) findViewById(R.id.mylocation_current);
		mDistanceTv = (TextView) findViewById(R.id.mylocation_distance);
		mMapView = (MapView) findViewById(R.id.mylocation_map);
		((TextView) findViewById(R.id.mylocation_customer)).setText("客户位置: " + Cus_Location_X + ", " + Cus_Location_Y);
		// Every call to ConvertToGeoPouint in this class passes latitude (Y) first and longitude
		// (X) second.
		mMapView.getController().setCenter(Common.ConvertToGeoPouint(Cus_Location_Y, Cus_Location_X));
		// Draws the position passed in the intent at once, before the first fix arrives.
		showCurrent();

		mLocationClient = new LocationClient(getApplicationContext());
		mLocationClient.registerLocationListener(this);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setCoorType("bd09ll");
		option.setScanSpan(5000);
		mLocationClient.setLocOption(option);
		mLocationClient.start();
		mLocationClient.requestLocation();
	}

	private void showCurrent() {
		mCurrentTv.setText("当前位置: " + Current_Location_X + ", " + Current_Location_Y);
		LocationData data = new LocationData();
		data.latitude = Current_Location_Y;
		data.longitude = Current_Location_X;
		MyLocationOverlay overlay = new MyLocationOverlay(mMapView);
		overlay.setData(data);
		// The overlays are cleared before adding, so each update leaves exactly one position
		// marker.
		mMapView.getOverlays().clear();
		mMapView.getOverlays().add(overlay);
		mMapView.refresh();
		double distance = Common.getDistance(Common.ConvertToGeoPouint(Current_Location_Y, Current_Location_X),
				Common.ConvertToGeoPouint(Cus_Location_Y, Cus_Location_X));
		// Rounded to a whole number for the label, e.g. 1234.6 shows as 1235.
		mDistanceTv.setText("距离: " + Math.round(distance) + " 米");
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		// The new fix replaces the intent's values, using the same X = longitude, Y = latitude
		// mapping.
		Current_Location_X = location.getLongitude();
		Current_Location_Y = location.getLatitude();
		showCurrent();
	}

	@Override
	public void onReceivePoi(BDLocation poiLocation) {
	}

	@Override
	protected void onResume() {
		mMapView.onResume();
		super.onResume();
	}

	@Override
	protected void onPause() {
		mMapView.onPause();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Location updates stop before the map is destroyed, because each update redraws on
		// mMapView.
		mLocationClient.stop();
		mMapView.destroy();
		super.onDestroy();
	}
}
