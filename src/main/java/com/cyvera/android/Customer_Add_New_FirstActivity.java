/*
 * Collects the location part of a new customer record: it shows the current position from
 * UploadEmpLocation on a Baidu map, fills in an editable address, and lets the user take two
 * photos with the camera app. A tap on either photo sets photoType and starts the camera on a file
 * under DCIM/Camera. onActivityResult compresses that file and stores its name in the Customer
 * field that photoType selects. Next writes the address and coordinates into the Customer received
 * under "CUSTOMER" and passes it to the second step, while cancel and back go through a
 * confirmation dialog. The BMapManager held by BMapApiDemoApp is created here when absent and
 * destroyed in onDestroy.
 */
package com.cyvera.android;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MKMapViewListener;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.mibemex.common.Common;
import com.mibemex.common.NotifyLister;
import com.mibemex.db.SystemFields;
import com.mibemex.logic.ImageOperate;
import com.mibemex.logic.NetCheck;
import com.mibemex.service.UploadEmpLocation;
import com.mibemex.util.Customer;
import com.cyvera.daogoutong.R;

import java.io.File;

/*********
 * @Description 客户地址信息采集
 *  */
public class Customer_Add_New_FirstActivity extends Activity {

	/**
	 * Request codes that onActivityResult switches on; both photo views start the camera with
	 * PhotoHeadReQuest, and photoType then decides where the result goes.
	 */
	private static final int CancelReQuest = 0;
	private static final int PhotoHeadReQuest = 1;
	private static final int PhotoSliverQuest = 2;

	private TextView Tv_title;
	private TextView Cancel_Tv;
	private TextView Next_Tv;

	private EditText Et_Address;
	private ImageView Iv_HeadPhoto;
	private ImageView Iv_SliverPhoto;
	private Button Btn_back;
	private String SFA_Latitude;
	private String SFA_Lontitude;

	/**
	 * 1 sends the next camera result to Iv_HeadPhoto and set_SFA_PhotoGate, 2 to Iv_SliverPhoto
	 * and set_SFA_PhotoCashier.
	 */
	private int photoType;

	private File photoDir;
	/**
	 * Kept in fields because the camera result arrives later in onActivityResult, which reads this
	 * file and photoName again.
	 */
	private File photoAbsoluteDir;
	private String photoName;
	private Uri photoUri;
	private Customer mCustomer;

	/********************** MAPVIEW ****************************/
	private MapView mMapView = null;
	private MapController mMapController = null;
	public MKMapViewListener mMapListener = null;
	private MyLocationOverlay mLocationOverlay = null;
	public BDLocation mDBlocation = null;
	/**
	 * Position read once in onCreate; the same object feeds the map overlay and the coordinates
	 * saved when Next is tapped.
	 */
	private LocationData mLocationData;

	private NotifyLister mNotifyer = null;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BMapApiDemoApp app = (BMapApiDemoApp) this.getApplication();
		// The manager lives on the application object; it is only built when missing, and
		// onDestroy sets it back to null so the next visit builds it again.
		if (app.mBMapMan == null) {
			app.mBMapMan = new BMapManager(getApplication());
			app.mBMapMan.init("YOUR_BAIDU_MAP_KEY",
					new BMapApiDemoApp.MyGeneralListener());
		}

		setContentView(R.layout.customer_add_new_first);
		Tv_title = (TextView) this.findViewById(R.id.textView);
		Cancel_Tv = (TextView) this.findViewById(R.id.tv_cancel);
		Next_Tv = (TextView) this.findViewById(R.id.tv_next);

		Tv_title.setText("新增客户信息");
		Tv_title.setTextSize(16);
		Et_Address = (EditText) this.findViewById(R.id.et_add_address);
		Btn_back = (Button) this.findViewById(R.id.title_back_button);
		Btn_back.setVisibility(View.INVISIBLE);
		Iv_HeadPhoto = (ImageView) this.findViewById(R.id.iv_head);
		Iv_SliverPhoto = (ImageView) this.findViewById(R.id.iv_silver);
		// The Customer comes from the caller under "CUSTOMER"; this screen fills it in and passes
		// the same object on.
		mCustomer = (Customer) getIntent().getExtras().get("CUSTOMER");
		// Restores the pending photo after the activity is recreated while the camera is open;
		// keyed on photoPath because onSaveInstanceState only writes it once a photo has been
		// started.
		if (savedInstanceState != null && savedInstanceState.getString("photoPath") != null) {
			photoName = savedInstanceState.getString("photoName");
			photoAbsoluteDir = new File(savedInstanceState.getString("photoPath"));
			photoType = savedInstanceState.getInt("photoType");
		}
		mLocationData = new LocationData();
		// The position and address are copied once here and are not refreshed later on this
		// screen.
		UploadEmpLocation.InitCurLocation();
		mDBlocation = UploadEmpLocation.mDBlocation;
		mLocationData.latitude = mDBlocation.getLatitude();
		mLocationData.longitude = mDBlocation.getLongitude();
		mLocationData.accuracy = mDBlocation.getRadius();
		mLocationData.direction = mDBlocation.getDerect();
		Et_Address.setText(mDBlocation.getAddrStr());
		mMapView = (MapView) findViewById(R.id.collect_mapview);
		/**
		 * 获取地图控制器
		 */
		mMapController = mMapView.getController();
		/**
		 * 设置地图是否响应点击事件 .
		 */
		mMapController.enableClick(true);
		/**
		 * 设置地图缩放级别
		 */
		mMapController.setZoom(18);
		mMapController.enableClick(true);
		/**
		 * 显示内置缩放控件
		 */
		mMapView.setBuiltInZoomControls(true);

		mLocationOverlay = new MyLocationOverlay(mMapView);
		mLocationOverlay.setData(mLocationData);
		mMapView.getOverlays().add(mLocationOverlay);
		mLocationOverlay.enableCompass(); 
		mMapView.refresh();
		
		/** 对定位地位进行移动 */
		mMapController.setCenter(new GeoPoint(
				(int) (mLocationData.latitude * 1e6),
				(int) (mLocationData.longitude * 1e6)));

		// Each view gets its own listener instance, and all of them go through the same switch on
		// the view id.
		Cancel_Tv.setOnClickListener(new myClickListener());
		Next_Tv.setOnClickListener(new myClickListener());
		Iv_HeadPhoto.setOnClickListener(new myClickListener());
		Iv_SliverPhoto.setOnClickListener(new myClickListener());

	}

	class myClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.iv_head:
				// photoType must be set before the camera starts, because the result only carries
				// the request code.
				photoType = 1;
				take_Customerphoto();
				break;
			case R.id.iv_silver:
				photoType = 2;
				take_Customerphoto();
				break;
			case R.id.tv_cancel:
				showCancelDialog();
				break;
			case R.id.tv_next:
				// Address and coordinates are stored as strings. Finishing this screen means that
				// back from the second step starts a fresh copy of this one with the same
				// Customer.
				mCustomer.set_Address(Et_Address.getText().toString());
				mCustomer.set_SFA_GPS_Latitude(String.valueOf(mLocationData.latitude));
				mCustomer.set_SFA_GPS_Longitude(String.valueOf(mLocationData.longitude));
				Intent SecondIntent = new Intent(
						Customer_Add_New_FirstActivity.this,Customer_Add_New_SecondActivity.class);
				SecondIntent.putExtra("CUSTOMER", mCustomer);
				startActivity(SecondIntent);
				overridePendingTransition(R.anim.slide_in_from_right,
						R.anim.slide_out_to_left);
				Customer_Add_New_FirstActivity.this.finish();
				break;
			}
		}

	}

	/**
	 * Builds a target file in DCIM/Camera named by ImageOperate and asks the camera app to write
	 * the full picture there through EXTRA_OUTPUT. Without a usable SD card it only shows a toast.
	 */
	private void take_Customerphoto() {
		// taking a customer photo
		if (NetCheck.CheckSDCard()) {

			photoDir = new File(Environment.getExternalStorageDirectory()
					.getAbsolutePath() + "/DCIM/Camera");
			if (!photoDir.exists()) {
				photoDir.mkdirs();// 创建文件夹
			}
			photoName = ImageOperate.getPhotoName();
			photoAbsoluteDir = new File(photoDir, photoName);
			Intent Pictureintent = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);
			photoUri = Uri.fromFile(photoAbsoluteDir);
			Pictureintent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
			// The picture is not returned in the result Intent; onActivityResult reads it back
			// from photoAbsoluteDir.
			startActivityForResult(Pictureintent, PhotoHeadReQuest);
		} else {

			Common.toast(this, "拍照出错！SD卡不可用");
		}
	}

	/**
	 * Asks for confirmation in DialogActivity; the answer returns to onActivityResult as
	 * CancelReQuest.
	 */
	private void showCancelDialog() {
		Intent mDialogIntent = new Intent(
				Customer_Add_New_FirstActivity.this, DialogActivity.class);
		mDialogIntent.putExtra(SystemFields.CONFIR_DIALOG_TITLE,
				"系统提示");
		mDialogIntent.putExtra(SystemFields.CONFIR_DIALOG_CONTENT,
				"你确定取消添加吗?");
		mDialogIntent.putExtra("OK_TXT", "不！点错了");
		mDialogIntent.putExtra("CANCEL_TXT", "是！我确定");
		startActivityForResult(mDialogIntent, CancelReQuest);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Other result codes are ignored, so a cancelled photo leaves the Customer and the
		// ImageViews as they were.
		if (resultCode == RESULT_OK) {
			// A RESULT_OK answer to the cancel dialog ends this screen without passing the
			// Customer on.
			switch (requestCode) {
			case CancelReQuest:
				finish();
				break;
			case PhotoHeadReQuest:
				// The scan-file broadcast asks the media scanner to add the new picture so it
				// shows up in the gallery.
				Intent mediaScanIntent = new Intent(
						Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
						Uri.fromFile(photoAbsoluteDir));
				sendBroadcast(mediaScanIntent);
				// 保存压缩图片
				ImageOperate.SaveImage(ImageOperate.CompressImage(photoAbsoluteDir
						.getPath()), photoAbsoluteDir.getPath());
				// The same file name goes to one of two Customer fields and ImageViews, depending
				// on which photo was tapped.
				switch (photoType) {
				case 1:
					mCustomer.set_SFA_PhotoGate(photoName);
					// 显示压缩图片
					Iv_HeadPhoto.setImageBitmap(ImageOperate
							.getLoacalBitmapByName(photoName));
					break;
				case 2:
					mCustomer.set_SFA_PhotoCashier(photoName);
					Iv_SliverPhoto.setImageBitmap(ImageOperate
							.getLoacalBitmapByName(photoName));
					break;
				}
				break;
			}
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (photoAbsoluteDir != null) {
			outState.putString("photoPath", photoAbsoluteDir.getPath());
		}
		outState.putString("photoName", photoName);
		outState.putInt("photoType", photoType);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			flag = true;
			showCancelDialog();
		}
		return flag;
	}
	
	@Override
	protected void onDestroy(){
		// Releases the map view first, then the shared manager, and nulls it so the null check in
		// onCreate builds a new one next time.
		mMapView.destroy();

		BMapApiDemoApp app = (BMapApiDemoApp)this.getApplication();
		if (app.mBMapMan != null) {
			app.mBMapMan.destroy();
			app.mBMapMan = null;
		}
		
		super.onDestroy();
	}

}
