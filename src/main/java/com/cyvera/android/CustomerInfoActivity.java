/*
 * Shows one customer's stored details and tracks the device's current position. onCreate makes
 * sure the shared BMapManager exists, reads the customer from the intent, binds the views and
 * starts a LocationClient. It then starts thread t, which queries the Customer table; Post_handler
 * then fills the views on the UI thread through RefshUI. The customer's stored coordinates and the
 * latest location fix are kept in four double fields, which the map-location click passes to
 * Mylocation. onDestroy unregisters the listener and stops the client.
 */
package com.cyvera.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.BMapManager;
import com.mibemex.db.GetPageCount;
import com.mibemex.db.Query;
import com.mibemex.db.SystemFields;
import com.mibemex.util.Customer;
import com.cyvera.daogoutong.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import org.json.JSONArray;

public class CustomerInfoActivity extends Activity {

	private Button BackBtn;
	private TextView tv_title,cusinfo_MapLocation,
			cusinfo_Name,
			cusinfo_type,
			cusinfo_Address,
			cusinfo_UpLocation,
			cusinfo_LinkMan,
			cusinfo_Tel,
			cusinfo_DevAddress,
			cusinfo_Lalontitude,
			cusinfo_TakePic,
			cusinfo_CurLalon,
			location_Text;
	private Customer mCustomer;
	private String Parame;
	private View mProcessBar;

	// POC_地图要使用的成员变量
	double Cus_Location_X, Cus_Location_Y, Current_Location_X,Current_Location_Y;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);			
		/**baidu map**/		
		BMapApiDemoApp app = (BMapApiDemoApp)this.getApplication();		
		// The manager lives on the application object, so it is created only once and then shared.
		if (app.mBMapMan == null) {
			app.mBMapMan = new BMapManager(getApplication());
			app.mBMapMan.init("YOUR_BAIDU_MAP_KEY", new BMapApiDemoApp.MyGeneralListener());
		}	
		 setContentView(R.layout.customerinfo);
		 
		/*getExtras*/
        mCustomer = (Customer) getIntent().getExtras().get("CUSTOMER");
        Parame = mCustomer.get_CustomerID();
        mCustomer.get_CustomerName();
        
        mProcessBar=findViewById(R.id.cus_info_progress);
        
        cusinfo_Name=(TextView)findViewById(R.id.Cusinfo_name);
        cusinfo_type=(TextView)findViewById(R.id.Cusinfo_type);
        cusinfo_LinkMan=(TextView)findViewById(R.id.Cusinfo_LinkMan);
        
        cusinfo_Tel=(TextView)findViewById(R.id.Cusinfo_tel);
        cusinfo_Address=(TextView)findViewById(R.id.Cusinfo_Address);
        cusinfo_DevAddress=(TextView)findViewById(R.id.Cusinfo_DevAddress);
        cusinfo_Lalontitude=(TextView)findViewById(R.id.Cusinfo_Lalontitude);
        cusinfo_CurLalon=(TextView)findViewById(R.id.Cusinfo_CurLalontitude);
        cusinfo_UpLocation=(TextView)findViewById(R.id.Cusinfo_Uploaction);
        cusinfo_MapLocation=(TextView)findViewById(R.id.Cusinfo_MapLocation);
        
        /* * POC_初始化百度地图与定位  **/
        mLocationClient = new LocationClient(getApplicationContext());
    	mLocationClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);//打开GPS
        option.setAddrType("all");//返回的定位结果包含地址信息
        option.setCoorType("bd09ll");//设置坐标类型
        // Fixes keep arriving every 5000 ms until onDestroy stops the client.
        option.setScanSpan(5000);//设置发起定位请求的间隔时间为5000ms
        mLocationClient.setLocOption(option);
        //开启定位
        mLocationClient.start();
        if (mLocationClient != null && mLocationClient.isStarted()) 
		{	
        	// Asks for a fix at once instead of waiting for the first periodic one, and only if
        	// start succeeded.
        	mLocationClient.requestLocation();	
		}
        cusinfo_MapLocation.setOnClickListener(new View.OnClickListener()
        {

			@Override
			public void onClick(View arg0)
			{
				
				 Intent Route_intent = new Intent(CustomerInfoActivity.this, Mylocation.class);
	             // Sends whatever coordinates are held when the view is clicked; before the record
	             // or a fix arrives, these are still 0.
	             Route_intent.putExtra("Cus_Location_X", Cus_Location_X);
	             Route_intent.putExtra("Cus_Location_Y", Cus_Location_Y);
	             Route_intent.putExtra("Current_Location_X", Current_Location_X);
	             Route_intent.putExtra("Current_Location_Y", Current_Location_Y);
	             CustomerInfoActivity.this.startActivity(Route_intent);
				
			}});
	     
	     // Started after every view is bound, because Post_handler writes into them.
	     t.start();	
	}
	/**
	 * Built as a field and started once in onCreate; a Thread object cannot be started a second
	 * time.
	 */
	Thread t = new Thread() {
		public void run() {
			try {
				initializeData();
			} catch (Exception e) {
				Log.d("error", e.getMessage());
			}
		}
	};
	
	/** 获取JOSN数据 **/
	private void initializeData() {	
		Log.e("Parame", Parame);
		try {	
			// Reads page 1 of Customer rows with this ID and stores it in the jsonArray field
			// before posting, so RefshUI sees it. Message 0 is sent only when a row exists.
			jsonArray= (new Query(CustomerInfoActivity.this)).Get_Local_JsonArry(1, null, "CustomerID=?", new String[]{Parame},"CustomerID", "Customer");
			if (jsonArray.length()>0)
			{
				Post_handler.sendEmptyMessage(0);
				
			} 
			else 
			{
			
				Post_handler.sendEmptyMessage(1);
			}
		} catch (Exception e1) {

			e1.printStackTrace();
		}

	}
	private JSONArray jsonArray ;
	final Handler Post_handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				RefshUI();
				break;			
			default:
				break;
			}
			// Hidden in every case, including when no record was found.
			mProcessBar.setVisibility(View.GONE);
		}
	};
	/* * POC_刷新界面  */
    private void RefshUI()
    {
    	// Only the first row is used. If a key is missing or a coordinate fails to parse, the
    	// exception leaves the remaining views unchanged.
    	int record_count = jsonArray.length();

		try {
			if (record_count > 0) 
			{
				cusinfo_Name.setText(jsonArray.optJSONObject(0).getString("CustomerName"));
				cusinfo_type.setText(jsonArray.optJSONObject(0).getString("CustomerClassName"));
				cusinfo_LinkMan.setText(jsonArray.optJSONObject(0).getString("FollowUser")+" "+jsonArray.optJSONObject(0).getString("LinkMan"));
				cusinfo_Tel.setText(jsonArray.optJSONObject(0).getString("LinkManTel")+" "+jsonArray.optJSONObject(0).getString("Tel"));
				cusinfo_Address.setText(jsonArray.optJSONObject(0).getString("Address"));
				cusinfo_DevAddress.setText(jsonArray.optJSONObject(0).getString("DeliverAddr"));
				
				String GPS_Longitude=jsonArray.optJSONObject(0).getString("SFA_GPS_Longitude");
				// A null or empty longitude becomes 0, otherwise it is parsed; for example,
				// "113.25" gives 113.25.
				if(GetPageCount.CheckNullOrEmpty(GPS_Longitude))
				{
				  Cus_Location_X=0;
				}
				else
				{
					Cus_Location_X=Double.parseDouble(GPS_Longitude);
				}
				String GPS_Latitude=jsonArray.optJSONObject(0).getString("SFA_GPS_Latitude");
				if(GetPageCount.CheckNullOrEmpty(GPS_Latitude))
				{
				   Cus_Location_Y=0; 
				}
				else {
					Cus_Location_Y=Double.parseDouble(GPS_Latitude);
				}
				// Shows the stored strings as they are, latitude above longitude.
				cusinfo_Lalontitude.setText(GPS_Latitude+"\n"+GPS_Longitude);
				// Shows the fix held when the record loads, latitude then longitude, which is 0.0
				// if no fix has come yet; the listener later overwrites it as longitude over
				// latitude.
				cusinfo_CurLalon.setText(Current_Location_Y+" "+ Current_Location_X);
				
			}
		}catch (Exception e) {
			
			e.printStackTrace();
		}
    }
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
		if (mLocationClient != null) {
			mLocationClient.unRegisterLocationListener(myListener);
			mLocationClient.stop();
		}
		super.onDestroy();
	}
	/* * POC_当前定位要用到的参数**/
	public  BDLocationListener myListener = new MyLocationListener();
	public LocationClient mLocationClient = null;
	 /* * POC_定位到当前位置监听  */
      private class MyLocationListener implements BDLocationListener {
      	@Override
      	public void onReceiveLocation(BDLocation location) {
      		if (location != null) {
      			// Five decimal places with US symbols, so the decimal separator is always '.' and
      			// parseDouble can read the text back whatever the device locale; for example,
      			// 116.4038712 becomes "116.40387".
      			DecimalFormat def = new DecimalFormat("#.00000", new DecimalFormatSymbols(Locale.US));
      			String s=def.format(location.getLongitude());
      			String s1=def.format(location.getLatitude());		
      			cusinfo_CurLalon.setText(s+"\n"+s1);
      			Current_Location_X=Double.parseDouble(def.format(location.getLongitude()));				
				Current_Location_Y=Double.parseDouble(def.format(location.getLatitude()));
				// Publishes the current fix as strings in static fields so other code can read it.
				SystemFields.CUR_SFA_LATITUDE=String.valueOf(def.format(location.getLatitude()));//记住当前纬度
     			SystemFields.CUR_SFA_LONTITUDE=String.valueOf(def.format(location.getLongitude()));//记住当前经度
      		}
      	}
  		@Override
  		public void onReceivePoi(BDLocation poiLocation) {}
  	}
   
}
