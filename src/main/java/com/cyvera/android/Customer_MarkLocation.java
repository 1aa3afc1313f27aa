/*
 * Stores the device's current position as a customer's location. The customer comes from the
 * intent, and a Baidu location client with GPS, bd09ll coordinates and a 5-second scan keeps
 * mLatitude and mLongitude updated and shown. Submit copies the latest pair into the customer and
 * uploads it through DBCommon.UP_CustomerLocation. The activity adds itself to
 * MainService.allActivity so the service can report the upload through refresh.
 */
package com.cyvera.android;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.mibemex.common.Common;
import com.mibemex.db.DBCommon;
import com.mibemex.logic.MainService;
import com.mibemex.util.Customer;
import com.mibemex.util.IMibemexActivity;
import com.cyvera.daogoutong.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Marks the customer under "CUSTOMER" at the device's current position: DBCommon.UP_CustomerLocation
 * submits it, and MainService hands task 20's result back through refresh(1, "TRUE"|"FALSE").
 */
public class Customer_MarkLocation extends Activity implements IMibemexActivity {
	private Customer mCustomer;
	private TextView tv_location;
	private String mLatitude, mLongitude;
	private LocationClient mLocationClient;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.customer_marklocation);
		mCustomer = (Customer) getIntent().getExtras().get("CUSTOMER");
		((TextView) findViewById(R.id.textView)).setText("标注客户位置");
		((TextView) findViewById(R.id.mark_customer_name)).setText(mCustomer.get_CustomerName() + "\n" + mCustomer.get_Address());
		tv_location = (TextView) findViewById(R.id.mark_location);
		Button BackBtn = (Button) findViewById(R.id.title_back_button);
		BackBtn.setText("返回");
		BackBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.mark_submit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both coordinates are set together in onReceiveLocation, so a null latitude means
				// no fix has arrived yet. Pressing submit before the first fix only shows a toast.
				if (mLatitude == null) {
					Common.toast(Customer_MarkLocation.this, "正在定位，请稍后");
					return;
				}
				mCustomer.set_SFA_GPS_Latitude(mLatitude);
				mCustomer.set_SFA_GPS_Longitude(mLongitude);
				DBCommon.UP_CustomerLocation(Customer_MarkLocation.this, mCustomer);
			}
		});
		mLocationClient = new LocationClient(getApplicationContext());
		mLocationClient.registerLocationListener(new BDLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation location) {
				// US symbols keep the decimal point a dot whatever the device locale. "#.00000"
				// always gives five decimals, e.g. 121.473701 becomes "121.47370" and 31.2 becomes
				// "31.20000".
				DecimalFormat def = new DecimalFormat("#.00000", new DecimalFormatSymbols(Locale.US));
				mLatitude = def.format(location.getLatitude());
				mLongitude = def.format(location.getLongitude());
				// Longitude is shown before latitude.
				tv_location.setText("当前位置: " + mLongitude + ", " + mLatitude);
			}

			@Override
			public void onReceivePoi(BDLocation poiLocation) {
			}
		});
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setCoorType("bd09ll");
		// With a 5000 ms span the client keeps delivering fixes, so a later submit sends the
		// newest position until onDestroy stops it.
		option.setScanSpan(5000);
		mLocationClient.setLocOption(option);
		mLocationClient.start();
		mLocationClient.requestLocation();
		// Registration lets MainService find this activity to call refresh after the upload.
		MainService.allActivity.add(this);
	}

	@Override
	protected void onDestroy() {
		// Stops the repeating fixes so the listener no longer writes to this activity's views.
		mLocationClient.stop();
		super.onDestroy();
	}

	@Override
	public void init() {
	}

	@Override
	public void refresh(Object... param) {
		// Only the exact string "TRUE" in param[1] counts as success and closes the page. Any
		// other value, including null, leaves the page open so the user can submit again.
		if ("TRUE".equals(param[1])) {
			Common.toast(this, "标注成功");
			finish();
		} else {
			Common.toast(this, "标注失败");
		}
	}
}
