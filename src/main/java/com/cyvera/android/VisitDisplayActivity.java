/*
 * Shows the not-yet-uploaded display photos for the current customer, visit and employee, and lets
 * the user take, delete and upload them. A location client reports a fix every 5 seconds into
 * mLocation and TakePhotoAddress, and those values are stamped onto each new photo when the camera
 * returns. Every list reload runs initializeAdapter on a new worker thread, which builds a fresh
 * adapter and posts to Post_handler; the handler binds the adapter on the main thread. The upload
 * flow shows a progress dialog held in myUpAlerDialog, and refresh closes it and reports the
 * result.
 */
package com.cyvera.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.mibemex.adapter.BulildList;
import com.mibemex.adapter.TakePhoto_UnUp_adapter;
import com.mibemex.common.Common;
import com.mibemex.db.Query;
import com.mibemex.db.SystemFields;
import com.mibemex.logic.ImageOperate;
import com.mibemex.logic.MainService;
import com.mibemex.logic.NetCheck;
import com.mibemex.util.IMibemexActivity;
import com.mibemex.util.Image;
import com.cyvera.daogoutong.R;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class VisitDisplayActivity extends Activity implements IMibemexActivity
{
	private static String ImagePath = SystemFields.GetImageSavePath();
	private TakePhoto_UnUp_adapter adapter;
	private ListView list_View;
	private Uri photoUri;
	private String photoName;
	private File photoDir;
	private File photoAbsoluteDir;
	private String TakePhotoAddress;
	/**
	 * Latest fix from MyLocationListener; it stays null until the first fix arrives, and photos
	 * taken before then use the SystemFields coordinates instead.
	 */
	private BDLocation mLocation;
	private Button TakpicImag;
	private Button DelImageBtn;
	private Button UpImaageBtn;
	private View LoadProcessBar;
	private View empty_view;
	/**
	 * Upload progress dialog; it is null whenever no upload is in progress.
	 */
	private AlertDialog myUpAlerDialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.visit_display);
		TakpicImag = (Button) findViewById(R.id.displayV_btn_new);
		DelImageBtn = (Button) findViewById(R.id.displayV_btn_del);
		UpImaageBtn = (Button) findViewById(R.id.displayV_btn_sub);
		LoadProcessBar = findViewById(R.id.shop_progress);
		empty_view = findViewById(R.id.displey_empty_view);
		// Pairs with the removal in onDestroy, so the shared activity list only holds live
		// screens.
		MainService.allActivity.add(this);
		list_View = (ListView) findViewById(R.id.visit_display_image_list);
		mLocationClient = new LocationClient(getApplicationContext()); // 声明LocationClient类
		mLocationClient.registerLocationListener(myListener); // 注册监听函数
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true); // 打开gps
		option.setAddrType("all");// 返回的定位结果包含地址信息
		option.setCoorType("bd09ll"); // 设置坐标类型
		option.setScanSpan(5000); // 设置定位模式，小于1秒则一次定位;大于等于1秒则定时定位
		mLocationClient.setLocOption(option);
		mLocationClient.start();
		// A fix is requested only once the client reports that it has started.
		if (mLocationClient != null && mLocationClient.isStarted())
			mLocationClient.requestLocation();
		TakpicImag.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The camera writes the full image to photoAbsoluteDir through EXTRA_OUTPUT, which
				// is why the file and its Uri are kept in fields: onActivityResult reads both
				// under request code 1.
				if (NetCheck.CheckSDCard())
				{
					photoDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/Camera");
					if (!photoDir.exists())
						photoDir.mkdirs();
					photoName = ImageOperate.getPhotoName();
					photoAbsoluteDir = new File(photoDir, photoName);
					Intent Pictureintent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					photoUri = Uri.fromFile(photoAbsoluteDir);
					Pictureintent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
					startActivityForResult(Pictureintent, 1);
				} else
				{
					Common.toast(VisitDisplayActivity.this, "拍照出错！SD卡不可用");
				}
			}
		});
		DelImageBtn.setOnClickListener(new myDelClickListenr());
		UpImaageBtn.setOnClickListener(new myUpClickListenr());
		// First load of the list, done off the main thread because it queries the local database.
		new Thread(new imageRunable()).start();
	}

	/**
	 * Closes the upload dialog if one is showing and clears the field, so a repeated call does
	 * nothing.
	 */
	private void cancelTips()
	{
		if (myUpAlerDialog != null)
		{
			myUpAlerDialog.dismiss();
			myUpAlerDialog = null;
		}
	}

	/**
	 * Count is the number of checked photos. After confirmation a non-cancelable progress dialog
	 * stays up until refresh(1, ...) closes it.
	 */
	private void showUpComfigDialog(int Count)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("系统提示:陈列照片上传之后无法再修改!");
		builder.setCancelable(false).setIcon(R.drawable.ic_help);
		builder.setMessage("你确认上传这 " + Count + " 张陈列照片吗?");
		builder.setPositiveButton(R.string.order_preview_Save, new DialogInterface.OnClickListener()
		{

			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.dismiss();
				AlertDialog.Builder builder = new AlertDialog.Builder(VisitDisplayActivity.this);
				LinearLayout serverForm = (LinearLayout) getLayoutInflater().inflate(R.layout.loadmore, null);
				((TextView) serverForm.findViewById(R.id.load_tips)).setText("照片上传中！请稍后...");
				builder.setView(serverForm).setCancelable(false);
				// Kept in a field so refresh() can close it later.
				myUpAlerDialog = builder.create();
				myUpAlerDialog.show();
				// Starts the upload of the checked photos with the kind "DISPLAY_VISIT"; the
				// progress dialog is left open here.
				adapter.UpImage(VisitDisplayActivity.this, "DISPLAY_VISIT");
			}
		});
		builder.setNegativeButton(R.string.order_preview_NotSave, null);
		Dialog noticeDialog = builder.create();
		noticeDialog.show();
	}

	/**
	 * Confirms deletion of Count checked photos. On confirm, the checked items are deleted and the
	 * list is reloaded from the database, so it shows only the rows that remain.
	 */
	private void showComfigDialog(int Count)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("系统提示");
		builder.setCancelable(false).setIcon(R.drawable.ic_help);
		builder.setMessage("你确认删除这 " + Count + " ，张陈列拍照吗?");
		builder.setPositiveButton(R.string.order_preview_Save, new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.dismiss();
				adapter.delSelectItem();
				new Thread(new imageRunable()).start();
			}
		});
		builder.setNegativeButton(R.string.order_preview_NotSave, new DialogInterface.OnClickListener()
		{

			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.dismiss();
			}
		});
		Dialog noticeDialog = builder.create();
		noticeDialog.show();
	}

	/**
	 * Created with the activity, so it runs on the main thread; worker threads only build the
	 * adapter, and binding it to the ListView happens here. In both cases the progress bar is
	 * hidden; what 0 means rows were found, and what 1 shows the empty view.
	 */
	final Handler Post_handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			LoadProcessBar.setVisibility(View.GONE);
			list_View.setAdapter(adapter);
			list_View.setOnItemClickListener(mLeftListOnItemClick);
			switch (msg.what)
			{
			case 0:
				empty_view.setVisibility(View.GONE);
				break;
			case 1:
				empty_view.setVisibility(View.VISIBLE);
				break;
			}
		};
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled capture records nothing.
		if (resultCode == RESULT_OK)
		{
			switch (requestCode)
			{
			// Tells the media scanner about the new file, then compresses the image and overwrites
			// it at the same path before recording it.
			case 1:
				// 带广播通知图库
				sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, photoUri));
				// 拍照完成将原始图片数据进行压缩后保存
				ImageOperate.SaveImage(ImageOperate.CompressImage(photoAbsoluteDir.getPath()), photoAbsoluteDir.getPath());
				Image image = new Image();
				if (mLocation != null)
				{
					image.setSFA_GPS_Latitude(String.valueOf(mLocation.getLatitude()));
					image.setSFA_GPS_Longitude(String.valueOf(mLocation.getLongitude()));
				} else
				{
					image.setSFA_GPS_Latitude(SystemFields.CUR_SFA_LATITUDE);
					image.setSFA_GPS_Longitude(SystemFields.CUR_SFA_LONTITUDE);
				}
				image.setTakePhotoAddress(TakePhotoAddress);
				image.setCustomerID(SystemFields.CUSTOMER.get_CustomerID());
				image.setImageName(photoName);
				image.setCustomerName(SystemFields.CUSTOMER.get_CustomerName());
				image.setTakePhotoTime(SystemFields.Get_ForMat_Time("yyyy-MM-dd HH:mm:ss"));
				image.setEmployeeID(SystemFields.EMPLOYEE.get_EmployeeID());
				image.setEmployeeName(SystemFields.EMPLOYEE.get_EmployeeName());
				image.setRemark("");
				// Status "0" matches the Status=0 filter in initializeAdapter, so the new photo
				// appears in the list until it is uploaded.
				image.setStatus("0");
				image.setVisitID(SystemFields.CUSCALLVIEW.get_VisitID());
				image.setSFA_GPS_DisTance(SystemFields.GPS_Distance.toString());
				// A failed insert only shows a toast; the list is still reloaded below.
				if (!image.AddImage(this))
				{
					Common.toast(this, "系统出错！拍照失败！");
				}
				new Thread(new imageRunable()).start();
				break;
			}
		}
	}

	/**
	 * Back is swallowed, so this screen cannot be left with the back key; every other key returns
	 * false without calling super.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
			return true;
		return false;
	}

	@Override
	protected void onDestroy()
	{
		// Unregistering and stopping the client stops fixes from arriving after the screen is
		// gone.
		MainService.allActivity.remove(this);
		if (mLocationClient != null)
		{
			mLocationClient.unRegisterLocationListener(myListener);
			mLocationClient.stop();
		}
		super.onDestroy();
	}

	/**
	 * Runs on a worker thread. It selects the VisitPhoto rows for the current customer, visit and
	 * employee with Status=0, oldest TakePhotoTime first. For example, 3 matching rows give an
	 * adapter with 3 images and message 0; no rows give an empty adapter and message 1. If any
	 * step throws, nothing is posted, so the progress bar stays up and the list is not rebound.
	 */
	private void initializeAdapter()
	{
		try
		{
			String[] selectionArgs = { SystemFields.CUSTOMER.get_CustomerID(), SystemFields.CUSCALLVIEW.get_VisitID(), SystemFields.EMPLOYEE.get_EmployeeID() };
			Log.i("sel_args", selectionArgs.toString());
			String sqlstr = "select * from VisitPhoto where CustomerID=? and  VisitID=? and VisitPhoto.[EmployeeID]=? and Status=0  order by TakePhotoTime";
			JSONArray jsonArray = new Query(this).Get_Local_JsonArry(sqlstr, selectionArgs);
			List<Image> ImageArry = new ArrayList<Image>();
			if (jsonArray.length() > 0)
			{
				ImageArry = BulildList.getImageList(jsonArray);
				adapter = new TakePhoto_UnUp_adapter(ImageArry, this);
				Post_handler.sendEmptyMessage(0);
			} else
			{
				adapter = new TakePhoto_UnUp_adapter(ImageArry, this);
				Post_handler.sendEmptyMessage(1);
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Marks the tapped row as selected, then opens DisplayImageViewActivity with the whole image
	 * list and the tapped position.
	 */
	AdapterView.OnItemClickListener mLeftListOnItemClick = new AdapterView.OnItemClickListener()
	{
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3)
		{
			adapter.setSelectItem(arg2);
			adapter.notifyDataSetInvalidated();
			Intent ViewImageInt = new Intent(VisitDisplayActivity.this, DisplayImageViewActivity.class);
			ViewImageInt.putExtra("ImageList", (Serializable) adapter.getListImage());
			ViewImageInt.putExtra("Position", arg2);
			startActivity(ViewImageInt);
		}
	};

	@Override
	public void init()
	{

	}

	/**
	 * Always reloads the list. When param[0] is 1, param[1] and param[2] are shown as the success
	 * and failure counts, and the upload dialog is cancelled.
	 */
	@Override
	public void refresh(Object... param)
	{
		new Thread(new imageRunable()).start();
		if ((Integer) param[0] == 1)
		{
			if (myUpAlerDialog != null)
				myUpAlerDialog.cancel();
			Common.toast(this, param[1] + "张照片成功" + param[2] + "张照片失败");
		}
	}

	class myDelClickListenr implements View.OnClickListener
	{

		@Override
		public void onClick(View v)
		{
			// At least one photo must be checked; the checked count is shown in the confirmation.
			if (adapter.GetCheckedList().size() > 0)
			{
				showComfigDialog(adapter.GetCheckedList().size());
			} else
			{
				Common.toast(VisitDisplayActivity.this, "没有要删除的图片");
			}
		}
	}

	class myUpClickListenr implements View.OnClickListener
	{

		@Override
		public void onClick(View v)
		{
			// Same rule as delete: uploading needs at least one checked photo.
			if (adapter.GetCheckedList().size() > 0)
			{
				showUpComfigDialog(adapter.GetCheckedList().size());
			} else
			{
				Common.toast(VisitDisplayActivity.this, "没有要上传的图片");
			}
		}

	}

	/**
	 * Each reload starts a new thread running this, so database work stays off the main thread.
	 */
	class imageRunable implements Runnable
	{
		@Override
		public void run()
		{
			initializeAdapter();
		}
	}

	public LocationClient mLocationClient = null;
	public BDLocationListener myListener = new MyLocationListener();

	/**
	 * POI callbacks are ignored, and null locations leave the previous fix and address in place.
	 */
	private class MyLocationListener implements BDLocationListener
	{
		@Override
		public void onReceivePoi(BDLocation poiLocation)
		{

		}

		@Override
		public void onReceiveLocation(BDLocation location)
		{
			if (location != null)
			{
				mLocation = location;
				// The address is stored with the suffix "附近" and is attached to the next photo
				// taken.
				TakePhotoAddress = location.getAddrStr() + "附近";
			}
		}
	}
}
