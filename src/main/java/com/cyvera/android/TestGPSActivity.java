/*
 * Shows the device's last known latitude and longitude. onCreate first checks whether the GPS
 * provider is on; if it is not, a toast appears and the system location settings open. It then
 * picks the best enabled provider for fine accuracy and low power. That provider's last known fix,
 * or a "cannot get location" message, is written into the layout's text view. No location updates
 * are requested, so the text reflects only that single reading.
 */
package com.cyvera.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvera.daogoutong.R;

public class TestGPSActivity extends Activity {

	LocationListener mLocationListener = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.current_location_footview);
		openGPSSettings();

		getLocation();// 一个标准的获取当前位置的方法
	}

	/*************************************************************
	 * 判断是GPS是否开启，如果没有则打开设置界面
	 ************************************************************/
	private void openGPSSettings() {

		LocationManager alm = (LocationManager) this
				.getSystemService(Context.LOCATION_SERVICE);
		if (alm.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER)) {
			Toast.makeText(this, "GPS模块正常", Toast.LENGTH_SHORT).show();
			return;
		}

		// This opens the location settings screen when GPS is off. getLocation still runs right
		// away with whatever is enabled.
		Toast.makeText(this, "请开启GPS！", Toast.LENGTH_SHORT).show();
		Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
		startActivityForResult(intent, 0); // 此为设置完成后返回到获取界面
	}

	/***********************************************************
	 * 實現經緯度的定位
	 ***********************************************************/
	private void getLocation() {
		// 获取位置管理服务
		LocationManager locationManager = (LocationManager) this
				.getSystemService(LOCATION_SERVICE);
		// 查找到服务信息
		Criteria criteria = new Criteria();
		criteria.setAccuracy(Criteria.ACCURACY_FINE); // 高精度
		criteria.setAltitudeRequired(false);
		criteria.setBearingRequired(false);
		criteria.setCostAllowed(true);
		criteria.setPowerRequirement(Criteria.POWER_LOW); // 低功耗

		// Passing true limits the choice to enabled providers, so the result is null when none is
		// enabled.
		String provider = locationManager.getBestProvider(criteria, true); // 获取最合适的定位方式
		// 没有可用的定位方式时按无位置处理
		Location location = provider == null ? null
				: locationManager.getLastKnownLocation(provider); // 获取最后已知位置
		updateToNewLocation(location);
	}

	/*****
	 * 显示经纬度，无位置时显示提示
	 */

	private void updateToNewLocation(Location location) {
		TextView tv1 = (TextView) findViewById(R.id.Customer_info_current_X_Y);
		// Example: latitude 31.2 and longitude 121.5 show as "维度：31.2" on one line and "经度121.5"
		// on the next.
		if (location != null) {
			double latitude = location.getLatitude();
			double longitude = location.getLongitude();
			tv1.setText("维度：" + latitude + "\n经度" + longitude);

		} else {
			tv1.setText("无法获取地理信息");
		}
	}
}
