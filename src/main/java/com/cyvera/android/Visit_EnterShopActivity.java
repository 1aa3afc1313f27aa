/*
 * Shows the current customer's stored details beside a live position and records how far the
 * device is from the customer. Two paths fill the same fields: thread t runs initializeData, which
 * reads the Customer row for SystemFields.CUSTOMER and posts to Post_handler, whose RefshUI fills
 * the labels and parses the stored coordinates into Cus_Location_X and Cus_Location_Y. Meanwhile
 * the Baidu LocationClient delivers fixes to MyLocationListener, which stores Current_Location_X
 * and Current_Location_Y, publishes them to SystemFields and computes GPS_Distance. X holds
 * longitude and Y latitude throughout. Tapping the map label passes both pairs to Mylocation.
 */
package com.cyvera.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.BMapManager;
import com.mibemex.common.Common;
import com.mibemex.db.GetPageCount;
import com.mibemex.db.Query;
import com.mibemex.db.SystemFields;
import com.cyvera.daogoutong.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import org.json.JSONArray;

/**
 * 进入店面
 */
public class Visit_EnterShopActivity extends Activity {
	private View mProcessBar;
	private Button EnterShopBtn;
	private TextView cusinfo_CurLalon;
	private TextView cusinfo_Lalontitude;
	private TextView cusinfo_Name;
	private TextView cusinfo_type;
	private TextView cusinfo_LinkMan;
	private TextView cusinfo_Tel;
	private TextView cusinfo_Address;
	private TextView cusinfo_DevAddress;
	private TextView location_Text;
	private TextView cusinfo_UpLocation;
	private TextView cusinfo_MapLocation;
	private TextView cusinfo_TakePic;
	private JSONArray jsonArray;
	/**
	 * Registered with mLocationClient in onCreate and unregistered in onDestroy.
	 */
	public BDLocationListener myListener = new MyLocationListener();
	public LocationClient mLocationClient = null;
	/**
	 * Created with the activity and started once at the end of onCreate; any exception from the
	 * load is logged by its message only.
	 */
	Thread t = new Thread() {

		public void run() { // 重写run方法
			try {
				initializeData();

			} catch (Exception e) {
				Log.d("error", e.getMessage());
			}
		}
	};
	/**
	 * Customer ID read from SystemFields.CUSTOMER in onCreate and used as the only query argument
	 * in initializeData.
	 */
	private String Parame;
	/**
	 * Stored customer position set by RefshUI; it stays 0.0 until parsed, or when the stored value
	 * is null or empty.
	 */
	double Cus_Location_X;
	double Cus_Location_Y;
	/**
	 * Latest fix from MyLocationListener, rounded to six decimals; 0.0 until the first fix
	 * arrives.
	 */
	double Current_Location_X;
	double Current_Location_Y;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The map manager lives on the application object, so only the first activity that finds
		// it null creates and initialises it, and later ones reuse it.
		BMapApiDemoApp app = (BMapApiDemoApp) this.getApplication();
		if (app.mBMapMan == null) {
			app.mBMapMan = new BMapManager(getApplication());
			app.mBMapMan.init("YOUR_BAIDU_MAP_KEY",
					new BMapApiDemoApp.MyGeneralListener());
		}
		// 百度地图 结束
		setContentView(R.layout.visit_entershop);
		Parame = SystemFields.CUSTOMER.get_CustomerID();
		SystemFields.CUSTOMER.get_CustomerName();
		mProcessBar = findViewById(R.id.cus_info_progress);
		cusinfo_Name = (TextView) findViewById(R.id.Cusinfo_name);
		cusinfo_type = (TextView) findViewById(R.id.Cusinfo_type);
		cusinfo_LinkMan = (TextView) findViewById(R.id.Cusinfo_LinkMan);
		cusinfo_Tel = (TextView) findViewById(R.id.Cusinfo_tel);
		cusinfo_Address = (TextView) findViewById(R.id.Cusinfo_Address);
		cusinfo_DevAddress = (TextView) findViewById(R.id.Cusinfo_DevAddress);
		cusinfo_Lalontitude = (TextView) findViewById(R.id.Cusinfo_Lalontitude);
		cusinfo_CurLalon = (TextView) findViewById(R.id.Cusinfo_CurLalontitude);
		cusinfo_UpLocation = (TextView) findViewById(R.id.Cusinfo_Uploaction);
		cusinfo_MapLocation = (TextView) findViewById(R.id.Cusinfo_MapLocation);
		// 定位

		mLocationClient = new LocationClient(getApplicationContext());
		mLocationClient.registerLocationListener(myListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setAddrType("all");// 返回的定位结果包含地址信息
		option.setCoorType("bd09ll"); // 设置坐标类型
		option.setScanSpan(5000);
		mLocationClient.setLocOption(option);
		mLocationClient.start();
		// Asks for a fix at once when the client reports that it has started.
		if (mLocationClient != null && mLocationClient.isStarted())
			mLocationClient.requestLocation();
		cusinfo_MapLocation.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Passes whatever coordinates are held at tap time, which can still be 0.0 if the
				// record or a fix has not arrived yet.
				Intent Route_intent = new Intent(
						Visit_EnterShopActivity.this, Mylocation.class);
				Route_intent.putExtra("Cus_Location_X", Cus_Location_X);
				Route_intent.putExtra("Cus_Location_Y", Cus_Location_Y);

				Route_intent.putExtra("Current_Location_X", Current_Location_X);
				Route_intent.putExtra("Current_Location_Y", Current_Location_Y);

				startActivity(Route_intent);

			}
		});
		t.start();

	}

	private void RefshUI() {
		// Only the first record is shown; a missing key makes getString throw and a bad number
		// makes parseDouble throw, and the single catch then leaves the remaining labels and
		// coordinates as they were.
		int length = jsonArray.length();
		try {
			if (length > 0) {
				cusinfo_Name.setText(jsonArray.optJSONObject(0).getString(
						"CustomerName"));
				cusinfo_type.setText(jsonArray.optJSONObject(0).getString(
						"CustomerClassName"));
				cusinfo_LinkMan.setText(jsonArray.optJSONObject(0).getString(
						"FollowUser")
						+ " "
						+ jsonArray.optJSONObject(0).getString("LinkMan"));
				cusinfo_Tel.setText(jsonArray.optJSONObject(0).getString(
						"LinkManTel")
						+ " "
						+ jsonArray.optJSONObject(0).getString("Tel"));
				cusinfo_Address.setText(jsonArray.optJSONObject(0).getString(
						"Address"));
				cusinfo_DevAddress.setText(jsonArray.optJSONObject(0)
						.getString("DeliverAddr"));

				String GPS_Longitude = jsonArray.optJSONObject(0).getString(
						"SFA_GPS_Longitude");
				// A null or empty stored value maps to 0.0 instead of being parsed, e.g. "" gives
				// 0.0 while "116.404" gives 116.404.
				if (GetPageCount.CheckNullOrEmpty(GPS_Longitude)) {
					Cus_Location_X = 0.0;
				} else {
					Cus_Location_X = Double.parseDouble(GPS_Longitude);
				}
				String GPS_Latitude = jsonArray.optJSONObject(0).getString(
						"SFA_GPS_Latitude");
				if (GetPageCount.CheckNullOrEmpty(GPS_Latitude)) {
					Cus_Location_Y = 0.0;
				} else {
					Cus_Location_Y = Double.parseDouble(GPS_Latitude);
				}
				// Latitude goes above longitude, the same order MyLocationListener uses for the
				// live label.
				cusinfo_Lalontitude.setText(GPS_Latitude + "\n" + GPS_Longitude);

				// Shows any fix already received; before the first one this prints 0.0 twice.
				cusinfo_CurLalon.setText(Current_Location_Y + "\n"
						+ Current_Location_X);

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void initializeData() {
		// Runs on thread t, so it only posts a message and leaves view updates to Post_handler.
		Log.e("Parame", Parame);
		try {
			Query query = new Query(this);
			jsonArray = query.Get_Local_JsonArry(1, null, "CustomerID=?",
					new String[] { Parame }, "CustomerID", "Customer");

			if (jsonArray.length() > 0) {
				Post_handler.sendEmptyMessage(0);
			} else {
				Post_handler.sendEmptyMessage(1);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 更新UI线程
	 */
	final Handler Post_handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			// Only message 0 (a record was found) fills the labels; with 1 they keep their layout
			// text, and the progress bar is hidden either way.
			switch (msg.what) {
			case 0:
				RefshUI();
				break;
			}
			mProcessBar.setVisibility(View.GONE);
		}
	};

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Stopping and unregistering ends the periodic updates, so no later callback writes to
		// this activity's views or to SystemFields.
		if (mLocationClient != null) {
			mLocationClient.stop();
			mLocationClient.unRegisterLocationListener(myListener);
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed and does nothing; other keys return false without reaching the
		// superclass.
		if (keyCode == event.KEYCODE_BACK)
			return true;
		return false;
	}

	/**
	 * 百度地图 定位监听
	 * 
	 */
	private class MyLocationListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location != null) {
				// Locale.US fixes the decimal separator to a dot, so Double.parseDouble can read
				// the text back; a longitude of 116.4041737 formats as 116.404174, and that
				// rounded value is stored.
				DecimalFormat def = new DecimalFormat("#.000000",
						new DecimalFormatSymbols(Locale.US));
				String s = def.format(location.getLongitude());
				String s1 = def.format(location.getLatitude());
				cusinfo_CurLalon.setText(s1 + "\n" + s);

				Current_Location_X = Double.parseDouble(def.format(location
						.getLongitude()));
				Current_Location_Y = Double.parseDouble(def.format(location
						.getLatitude()));

				// The same six-decimal strings are kept in static SystemFields fields, where other
				// code can read them.
				SystemFields.CUR_SFA_LATITUDE = String.valueOf(def
						.format(location.getLatitude()));
				SystemFields.CUR_SFA_LONTITUDE = String.valueOf(def
						.format(location.getLongitude()));

				// Uses the unrounded fix against the customer coordinates held at that moment,
				// which are 0.0 until RefshUI has parsed them; each point is given latitude first,
				// then longitude.
				SystemFields.GPS_Distance = Common.getDistance(
						Cus_Location_Y, Cus_Location_X,
						location.getLatitude(), location.getLongitude());

			}

		}

		/**
		 * Point-of-interest results are ignored.
		 */
		@Override
		public void onReceivePoi(BDLocation poiLocation) {

		}
	}

}
