/*
 * Lets the user photograph a display at a customer during a visit, stamps each photo with
 * location, address and distance to the customer, and lists the visit's photos. onCreate starts
 * the shared map manager and a LocationClient that reports every 5000 ms into mLocation and
 * TakePhotoAddress, and shows a tip dialog that the first fix dismisses. Tapping the image
 * launches the system camera writing into a file under DCIM/Camera; onActivityResult compresses
 * that file, builds an Image record and stores it. A background imageRunable then reloads the
 * customer row and the visit's photos and hands the adapter to Post_handler on the UI thread;
 * tapping a row opens DisplayImageViewActivity on the whole list.
 */
package com.cyvera.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.mibemex.adapter.BulildList;
import com.mibemex.adapter.VisitDisplayAdapter;
import com.mibemex.common.Common;
import com.mibemex.db.Query;
import com.mibemex.db.SystemFields;
import com.mibemex.logic.ImageOperate;
import com.mibemex.logic.MainService;
import com.mibemex.logic.NetCheck;
import com.mibemex.logic.Task;
import com.mibemex.util.Customer;
import com.mibemex.util.IMibemexActivity;
import com.mibemex.util.Image;
import com.cyvera.daogoutong.R;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

public class DisPlay_TakePicActivity extends Activity implements
		IMibemexActivity {
	private static String ImagePath = SystemFields.GetImageSavePath(); // 获取图片的存储地址

	private ImageView TakpicImag;
	private Uri photoUri;
	private File photoDir;
	/**
	 * Set just before the camera starts and read back in onActivityResult; both are saved in
	 * onSaveInstanceState so the result still finds its file if the activity is recreated
	 * meanwhile.
	 */
	private File photoAbsoluteDir; // 照片的实际路径
	private String photoName; // 照片文件的名称
	private Image image;

	private Customer mCustomer;
	public BDLocationListener myListener = new MyLocationListener();
	public LocationClient mLocationClient = null;
	/**
	 * Stays null until the first location callback; onActivityResult then falls back to
	 * SystemFields coordinates and skips the distance.
	 */
	private BDLocation mLocation; // 当前地理位置监控
	private String TakePhotoAddress; // 拍照地址
	private MapView mMapView = null;
	private MKSearch mSearch = null; // 百度地图搜索
	private AlertDialog myUpAlerDialog = null;

	private Button BackBtn;
	private TextView tv_title;
	private ListView list_View;
	private VisitDisplayAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restores the pending photo's name and path when the activity was rebuilt while the
		// camera app was in front.
		if (savedInstanceState != null) {
			photoName = savedInstanceState.getString("photoName");
			String savedPath = savedInstanceState.getString("photoPath");
			if (savedPath != null) {
				photoAbsoluteDir = new File(savedPath);
			}
		}
		// 在使用SDK各组件之前初始化context信息，传入ApplicationContext
		// 注意该方法要再setContentView方法之前实现
		BMapApiDemoApp app = (BMapApiDemoApp) this.getApplication();
		// The manager lives on the application object and is built only once, so later screens
		// reuse it; onPause and onResume stop and start it.
		if (app.mBMapMan == null) {
			app.mBMapMan = new BMapManager(this.getApplication());
			app.mBMapMan.init("YOUR_BAIDU_MAP_KEY",
					new BMapApiDemoApp.MyGeneralListener());
		}
		setContentView(R.layout.display_takepic_diractor);

		TakpicImag = (ImageView) findViewById(R.id.TakePic);

		MainService.allActivity.add(this);
		// The caller must pass a Customer under "CUSTOMER"; LoadCustomerInfo later replaces it
		// with the stored row.
		mCustomer = (Customer) this.getIntent().getExtras().get("CUSTOMER");

		mMapView = (MapView) findViewById(R.id.picture_mapview);
		// Shown before location starts; cancelTips closes it at the first non-null fix or in
		// onDestroy.
		ShowLocationTips(); // 显示定位提示
		// 百度地图监听
		mLocationClient = new LocationClient(this.getApplicationContext()); // 声明LocationClient类
		mLocationClient.registerLocationListener(myListener); // 注册监听函数
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true); // 打开gps
		option.setAddrType("all");
		option.setCoorType("bd09ll"); // metrics;获取的坐标为百度获取的坐标
		// Each periodic callback overwrites mLocation, so a photo gets the latest fix rather than
		// the first.
		option.setScanSpan(5000); // 设置发起定位请求的间隔时间为5000ms
		mLocationClient.setLocOption(option);
		mLocationClient.start();
		// Asks for a fix right away instead of waiting for the first 5000 ms interval.
		if (mLocationClient != null && mLocationClient.isStarted()) {
			mLocationClient.requestLocation();
		}

		list_View = (ListView) findViewById(R.id.visit_display_image_list);

		BackBtn = (Button) findViewById(R.id.title_back_button);
		BackBtn.setText("完成");
		tv_title = (TextView) findViewById(R.id.textView);
		tv_title.setText("陈列拍照");

		BackBtn.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				HashMap<String, String> hm = new HashMap<String, String>();
				hm.put("Flages", "-1");
				MainService.newTask(new Task(Task.TASK_REFRESH_DISPLAY_MANAGER,
						hm));
				DisPlay_TakePicActivity.this.finish();
			}

		});

		TakpicImag
				.setOnClickListener(new android.view.View.OnClickListener() {

					@Override
					public void onClick(View v) {

						//开启照相机
						if (NetCheck.CheckSDCard()) {
							photoDir = new File(Environment
									.getExternalStorageDirectory()
									.getAbsolutePath() + "/DCIM/Camera");
							if (!photoDir.exists()) {
								photoDir.mkdirs();
							}
							// A fresh name per shot; the file is kept in a field because the
							// camera result carries no path back.
							photoName = ImageOperate.getPhotoName(); 
							photoAbsoluteDir = new File(photoDir, photoName);
							// 使用隐式的Intent来启动系统的拍照程序
							Intent Pictureintent = new Intent(
									MediaStore.ACTION_IMAGE_CAPTURE);
							// With EXTRA_OUTPUT the camera writes the full image into this file,
							// which is why onActivityResult ignores the returned data.
							photoUri = Uri.fromFile(photoAbsoluteDir);
							Pictureintent.putExtra(MediaStore.EXTRA_OUTPUT,
									photoUri); 
							// Request code 1 is the only case handled in onActivityResult.
							startActivityForResult(Pictureintent, 1); // 再次进入onActivityResult方法
						}else{
							Common.toast(DisPlay_TakePicActivity.this, "拍照出错！SD卡不可用");
						}

					}

				});
		new Thread(new imageRunable()).start();
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled shot falls through, so nothing is compressed or stored.
		if (resultCode == RESULT_OK) {

			switch (requestCode) {
			case 1:

				/****** 压缩并保存照片 ******/
				this.sendBroadcast(new Intent(
						Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
						Uri.fromFile(photoAbsoluteDir)));
				// The media scanner broadcast above lets the gallery see the file; the compressed
				// image then overwrites the original at the same path.
				ImageOperate.SaveImage(
						ImageOperate.CompressImage(photoAbsoluteDir.getPath()),
						photoAbsoluteDir.getPath());

				image = new Image();
				image.setCustomerID(mCustomer.get_CustomerID());
				image.setImageName(photoName);
				image.setCustomerName(mCustomer.get_CustomerName());
				image.setTakePhotoTime(SystemFields.Get_ForMat_Time("yyyy-MM-dd HH:mm:ss"));
				image.setEmployeeID(SystemFields.EMPLOYEE.get_EmployeeID());
				image.setEmployeeName(SystemFields.EMPLOYEE.get_EmployeeName());
				image.setRemark("");
				image.setStatus("0");
				// Live fix when one has arrived, otherwise the values kept in SystemFields.
				if (mLocation != null) {
					image.setSFA_GPS_Latitude(String.valueOf(mLocation
							.getLatitude()));
					image.setSFA_GPS_Longitude(String.valueOf(mLocation
							.getLongitude()));
				} else {
					image.setSFA_GPS_Latitude(SystemFields.CUR_SFA_LATITUDE);
					image.setSFA_GPS_Longitude(SystemFields.CUR_SFA_LONTITUDE);
				}

				image.setTakePhotoAddress(TakePhotoAddress);
				image.setVisitID(SystemFields.CUSCALLVIEW.get_VisitID());
				
				// 距离计算（仅在已定位时）
				if (mLocation != null) {
					// Customer coordinates come from LoadCustomerInfo, which sets them to "0" when
					// no row is found; for example, an unknown customer yields the distance from
					// the fix to the point at latitude 0, longitude 0.
					GeoPoint GeoOne = Common.ConvertToGeoPouint(mLocation.getLatitude(), mLocation.getLongitude());
					GeoPoint GeoTwo = Common.ConvertToGeoPouint(Double.parseDouble(mCustomer.get_SFA_GPS_Latitude()),
							Double.parseDouble(mCustomer.get_SFA_GPS_Longitude()));
					double d = Common.getDistance(GeoOne, GeoTwo);
					image.setSFA_GPS_DisTance(String.valueOf(d));
				}

				// Only a failed insert is reported; success stays silent.
				if (image.AddImage(this)) {
				} else {
					Common.toast(this, "系统出错！拍照失败！");
				}
				// Reloads the list in the background so the new photo appears.
				new Thread(new imageRunable()).start();
				break;

			}

		}

	}

	/**
	 * Runs the database reads off the UI thread, customer first, then the photo list; started from
	 * onCreate and after every stored photo.
	 */
	class imageRunable implements Runnable {
		@Override
		public void run() {
			LoadCustomerInfo();
			initializeAdapter();
		}

	}

	/**
	 * 加载客户信息
	 */
	private void LoadCustomerInfo() {
		// The first matching row replaces mCustomer; with no row the passed object is kept and its
		// coordinates are set to "0".
		String sqlstr = "select * from Customer where CustomerID=?";
		String[] sel_args = { mCustomer.get_CustomerID() };
		JSONArray mArray;
		mArray = new Query(this).Get_Local_JsonArry(sqlstr, sel_args);
		if (mArray.length() > 0) {
			List<Customer> mList = new ArrayList<Customer>();
			BulildList.build_CustomerListView(mArray, mList);
			mCustomer = mList.get(0);
		} else {
			mCustomer.set_SFA_GPS_Latitude("0");
			mCustomer.set_SFA_GPS_Longitude("0");
		}
	}

	/**
	 * 定位提示
	 */
	private void ShowLocationTips() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		LinearLayout serverForm = (LinearLayout) this.getLayoutInflater()
				.inflate(R.layout.loadmore, null);
		TextView mTips = (TextView) serverForm.findViewById(R.id.load_tips);
		mTips.setText("正在定位中！请稍后...");
		// Cancelable, so the user can close the tip before any fix arrives.
		builder.setView(serverForm).setCancelable(true);
		myUpAlerDialog = builder.create();
		myUpAlerDialog.show();

	}

	@Override
	public void refresh(Object... param) {

	}

	@Override
	public void init() {

	}

	@Override
	protected void onDestroy() {
		// Closing the dialog and stopping the client here ends location callbacks once the screen
		// is gone.
		cancelTips();
		if (mLocationClient != null) {
			mLocationClient.unRegisterLocationListener(myListener);
			mLocationClient.stop();
		}
		MainService.allActivity.remove(this);
		super.onDestroy();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("photoName", photoName);
		// Before the first shot there is no file, so only the name (possibly null) is saved.
		if (photoAbsoluteDir != null) {
			outState.putString("photoPath", photoAbsoluteDir.getPath());
		}
	}

	/**
	 * Filters by SystemFields.CUSTOMER, not mCustomer, plus the current visit and employee, oldest
	 * photo first; an empty result gives an empty adapter; on any exception the list is left as it
	 * was.
	 */
	private void initializeAdapter() {
		try {
			String[] sel_args = { SystemFields.CUSTOMER.get_CustomerID(),
					SystemFields.CUSCALLVIEW.get_VisitID(),
					SystemFields.EMPLOYEE.get_EmployeeID() };
			Log.i("sel_args", sel_args.toString());
			String sqlstr = "select * from VisitPhoto where CustomerID=? and  VisitID=? and VisitPhoto.[EmployeeID]=?  order by TakePhotoTime";
			JSONArray jsonArray = new Query(this).Get_Local_JsonArry(sqlstr,
					sel_args);
			List<Image> ImageArry = new ArrayList<Image>();
			if (jsonArray.length() > 0) {
				ImageArry = BulildList.getImageList(jsonArray);
			}
			adapter = new VisitDisplayAdapter(ImageArry, this);
			// The adapter is built on the worker thread but attached only through the handler,
			// because views must be touched on the UI thread.
			Post_handler.sendEmptyMessage(0);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Created with the activity on the main thread, so handleMessage runs there; only message 0
	 * does anything.
	 */
	final Handler Post_handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				list_View.setAdapter(adapter);
				list_View.setOnItemClickListener(mLeftListOnItemClick);
				break;

			default:
				break;
			}
		}

	};

	AdapterView.OnItemClickListener mLeftListOnItemClick = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Marks the tapped row before opening the viewer with the full list and the tapped
			// index.
			adapter.setSelectItem(position);
			adapter.notifyDataSetInvalidated();

			Intent ViewImageInt = new Intent(DisPlay_TakePicActivity.this,
					DisplayImageViewActivity.class);
			ViewImageInt.putExtra("ImageList", (Serializable) adapter
					.getListExItems());
			ViewImageInt.putExtra("Position", position);
			startActivity(ViewImageInt);
		}
	};

	/***************************** 定义百度地理位置监控 **********************************************************************/
	/**
	 * 实现实位回调监听
	 */
	private class MyLocationListener implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// Null callbacks are ignored; the address gets the suffix 附近 (nearby) and becomes
			// TakePhotoAddress for the next photo.
			if (location != null) {
				mLocation = location;
				TakePhotoAddress = location.getAddrStr() + "附近";
				cancelTips();
			}
		}

		public void onReceivePoi(BDLocation poiLocation) {

		}

	}

	/**
	 * Nulling the field makes a second call, from the listener or onDestroy, do nothing.
	 */
	private void cancelTips() {
		if (myUpAlerDialog != null) {
			myUpAlerDialog.dismiss();
			myUpAlerDialog = null;
		}
	}

	/** 覆写方法 ********************************************************************************************************************************************/
	/**
	 * 随Activity的生命周期管理地图管理器：挂起时停止
	 */
	@Override
	protected void onPause() {
		// mBMapMan was set in onCreate, which always runs before onPause and onResume.
		BMapApiDemoApp app = (BMapApiDemoApp) this.getApplication();
		app.mBMapMan.stop();
		super.onPause();
	}

	/**
	 * 恢复时启动地图管理器
	 */
	@Override
	protected void onResume() {
		BMapApiDemoApp app = (BMapApiDemoApp) this.getApplication();
		app.mBMapMan.start();
		super.onResume();
	}

}
