/*
 * Collects one new expense application on a form and uploads it. While the screen is open, a
 * location client keeps refreshing the current fix and the address line. Taps on the customer,
 * category, picture and title views either start the camera or open picker and confirmation
 * screens, and their answers come back through onActivityResult. After the finish confirmation
 * returns OK, a progress dialog appears and SubMitExpense validates the form, fills an
 * ApplyExpense and uploads it on a worker thread. The worker saves a failed upload locally and
 * then reports to Post_handler, which closes the dialog and this screen; on failure it also queues
 * a refresh task.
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
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.mibemex.common.Common;
import com.mibemex.db.DBCommon;
import com.mibemex.db.SystemFields;
import com.mibemex.logic.ImageOperate;
import com.mibemex.logic.MainService;
import com.mibemex.logic.NetCheck;
import com.mibemex.logic.Task;
import com.mibemex.util.ApplyExpense;
import com.mibemex.util.Customer;
import com.mibemex.util.ExpenseClass;
import com.mibemex.util.Image;
import com.cyvera.daogoutong.R;

import java.io.File;
import java.util.HashMap;

public class ApplyExpense_New extends Activity {
	/**
	 * Request codes that onActivityResult uses to tell which started screen is answering; the
	 * camera capture itself is started with request code 1.
	 */
	private static final int REQ_SUBMIT_CODE = 2;
	private static final int REQ_SELCLASS_CODE = 3;
	private static final int REQ_SELCUSTOMER_CODE = 4;
	private static final int REQ_TAKEPIC_CODE = 5;
	private static final int REQ_CANCEL_CODE = 6 ;
	private TextView titleTv;
	private TextView customerTv;
	private TextView applyTimeTv ;
	private TextView employeeNameTv ;
	private TextView addressTv;
	private Button backBtn;
	private Button FinishBtn;
	private EditText Et_ExpenseAmo;
	private TextView Et_ExpenseClass;
	private EditText Et_Remark;
	private ImageView TakePicView;
	/**
	 * photoUri, photoDir, photoName and photoAbsoluteDir are set together by TakePic and describe
	 * the file the camera writes to; photoName is also what gets submitted as the image name.
	 */
	private Uri photoUri;
	private File photoDir;
	private String photoName;
	public BDLocationListener myListener = new MyLocationListener();
	public LocationClient mLocationClient = null;
	/**
	 * Latest fix from MyLocationListener; it stays null until the first callback, and while it is
	 * null no coordinates are submitted.
	 */
	private BDLocation mLocation ;
	/**
	 * Optional customer chosen in the picker; null means the application is submitted without
	 * customer fields.
	 */
	private Customer mCustomer = null ;
	private Image image;
	private File photoAbsoluteDir;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.apply_expense_new);
		titleTv = (TextView) findViewById(R.id.textView);
		customerTv = (TextView) findViewById(R.id.tvTarget);
		addressTv = (TextView) findViewById(R.id.tvAcc);
		applyTimeTv = (TextView) findViewById(R.id.tvTime);
		employeeNameTv = (TextView)findViewById(R.id.tvEmployeeName);
		backBtn = (Button) findViewById(R.id.title_bt_left);
		FinishBtn = (Button) findViewById(R.id.title_bt_right);
		Et_ExpenseAmo = (EditText) findViewById(R.id.tvMoney);
		Et_ExpenseClass = (TextView) findViewById(R.id.tvType);
		Et_Remark = (EditText) findViewById(R.id.tvComments);
		TakePicView = (ImageView) findViewById(R.id.ivPic);
		// 初始化默认信息
		employeeNameTv.setText(SystemFields.EMPLOYEE.get_EmployeeName());
		// The time shown here is only for display; SubMitExpense stamps a fresh time when the
		// upload starts.
		applyTimeTv.setText(SystemFields.Get_ForMat_Time("yyyy-MM-dd HH:mm:ss"));
		titleTv.setText("新增费用");
		backBtn.setText("取消");
		FinishBtn.setText("完成");
		mLocationClient = new LocationClient(getApplicationContext());
		mLocationClient.registerLocationListener(myListener); // 注册监听函数
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);//打开gps
		option.setAddrType("all");// 返回的定位结果包含地址信息
		option.setCoorType("bd09ll"); // 设置坐标类型
		// Asks for a new fix every 5000 ms, so the address line and mLocation keep updating for as
		// long as the client runs.
		option.setScanSpan(5000);
		mLocationClient.setLocOption(option);
		mLocationClient.start();
		// requestLocation asks for an immediate fix, and it is only issued when start() has left
		// the client in the started state.
		if (mLocationClient != null && mLocationClient.isStarted())
			mLocationClient.requestLocation();
		// Every clickable view shares the same dispatch by view id in mclickListener.
		customerTv.setOnClickListener(new mclickListener());
		FinishBtn.setOnClickListener(new mclickListener());
		Et_ExpenseClass.setOnClickListener(new mclickListener());
		backBtn.setOnClickListener(new mclickListener());
		TakePicView.setOnClickListener(new mclickListener());
	}
	@Override
	protected void onDestroy() {
		// Unregistering and stopping the client ends the periodic location callbacks, so they no
		// longer write into this activity's views.
		if (mLocationClient != null) {
			mLocationClient.unRegisterLocationListener(myListener);
			mLocationClient.stop();
		}
		super.onDestroy();
	}
	/**
	 * Progress dialog shown during upload; it is kept in a field so the validation paths in
	 * SubMitExpense and Post_handler can close it.
	 */
	private AlertDialog myUpAlerDialog = null;
	/**
	 * 显示费用上传框
	 * */
	private void ShowSubTips() {

		// The dialog is not cancelable, so it stays up until code dismisses it; each call builds a
		// new dialog and overwrites myUpAlerDialog.
		AlertDialog.Builder builder = new AlertDialog.Builder(ApplyExpense_New.this);

		LinearLayout serverForm = (LinearLayout) getLayoutInflater().inflate(
				R.layout.loadmore, null);
		TextView Tv_Loding = (TextView) serverForm
				.findViewById(R.id.load_tips);
		Tv_Loding.setText("费用上传中！请稍后...");
		builder.setView(serverForm).setCancelable(false);
		myUpAlerDialog = builder.create();
		myUpAlerDialog.show();
	}
	/**
	 * 拍照
	 * */
	private void TakePic() {
		// The picture is written to external storage, so the camera is only started when the SD
		// card check passes.
		if (NetCheck.CheckSDCard()) {
			photoDir = new File(Environment.getExternalStorageDirectory()
					.getAbsolutePath() + "/DCIM/Camera");
			if (!photoDir.exists()) {
				photoDir.mkdirs();
			}
			photoName = ImageOperate.getPhotoName();
			photoAbsoluteDir = new File(photoDir, photoName);
			Intent Pictureintent = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);
			// Passing the file Uri as EXTRA_OUTPUT makes the camera app write the full image to
			// photoAbsoluteDir rather than returning it in the result Intent.
			photoUri = Uri.fromFile(photoAbsoluteDir);
			Pictureintent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
			startActivityForResult(Pictureintent, 1);
		} else {
			Common.toast(this, "拍照出错！SD卡不可用");
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Canceled results from any started screen are ignored, so the form keeps its previous
		// values.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1:
				// Asking the media scanner to scan the new photo lets it appear in the gallery.
				sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
						.fromFile(photoAbsoluteDir)));
				// The captured file is compressed and written back over the same path before it is
				// shown as the thumbnail.
				ImageOperate.SaveImage(ImageOperate.CompressImage(photoAbsoluteDir.getPath()), photoAbsoluteDir.getPath());
				TakePicView.setImageBitmap(ImageOperate
						.getLoacalBitmapByName(photoName));
				break ;
			case REQ_SUBMIT_CODE:
				// The progress dialog is shown before validation; every early return in
				// SubMitExpense dismisses it again.
				ShowSubTips();
				SubMitExpense();
				break;
			case REQ_SELCLASS_CODE:
				// The picker returns the chosen category as the SELEXCLASS extra; its full name is
				// displayed while the whole object is kept for submission.
				SELEXCLASS = (ExpenseClass) data.getExtras().get("SELEXCLASS");
				Et_ExpenseClass.setText(SELEXCLASS.get_ExpenseFullName());
				break;
			case REQ_SELCUSTOMER_CODE:
				mCustomer = (Customer) data.getExtras().get("CUSTOMER");
				customerTv.setText(mCustomer.get_CustomerName());
				break;
			// The confirmation screen returned OK for the cancel prompt, so the form is discarded
			// by closing the screen.
			case REQ_CANCEL_CODE:
				this.finish();
				break ;
			default:
				break;
			}
		}
	}
	/**
	 * Category chosen through the picker; it stays null until one is picked, and while it is null
	 * submission is blocked.
	 */
	private ExpenseClass SELEXCLASS;
	/**
	 * 上传费用申请
	 * */
	private void SubMitExpense() {
		// Checks run in the order category, empty amount, zero amount, and the first one that
		// fails shows a toast and stops.
		final ApplyExpense mApplyExpense = new ApplyExpense();		
		if(SELEXCLASS==null)
		{
			Common.toast(this, "请选择费用类别");
			if (myUpAlerDialog != null) {
				myUpAlerDialog.dismiss();
			}
			return ;
		}
		if (Common.IS_NullOREmpty(Et_ExpenseAmo.getText().toString())) {
			Common.toast(this, "费用金额不能为空");
			if (myUpAlerDialog != null) {
				myUpAlerDialog.dismiss();
			}
			return ;
		} else {
			// Any text made only of zeros with an optional decimal point is refused here.
			if(Et_ExpenseAmo.getText().toString().matches("0*\\.?0*"))
			{
				// An amount such as "0.50" fails the match because of its 5 and goes on; "00.0"
				// matches and stops here with the dialog dismissed.
				Common.toast(this, "费用金额不能为零");
				if (myUpAlerDialog != null) {
					myUpAlerDialog.dismiss();
				}
				return ;
			}
		}
		mApplyExpense.set_ApplyAddress(addressTv.getText().toString());
		// The application time is taken now, at submission, not from the value shown in
		// applyTimeTv.
		mApplyExpense.set_ApplyTime(SystemFields.Get_ForMat_Time("yyyy-MM-dd HH:mm:ss"));
		mApplyExpense.set_ApplyUserID(SystemFields.EMPLOYEE.get_EmployeeID());
		mApplyExpense.set_ApplyUserName(SystemFields.EMPLOYEE.get_EmployeeName());
		if(mCustomer!=null)
		{
			mApplyExpense.set_CustomerID(mCustomer.get_CustomerID());
			mApplyExpense.set_CustomerName(mCustomer.get_CustomerName());
		}
		// The amount is sent as the typed text, without parsing it to a number.
		mApplyExpense.set_ExpenseAmo(Et_ExpenseAmo.getText().toString());
		mApplyExpense.set_ExpenseID(SELEXCLASS.get_ExpenseID());
		mApplyExpense.set_ExpenseName(SELEXCLASS.get_ExpenseName());
		mApplyExpense.set_ExpenseRemark(Et_Remark.getText().toString());
		if(mLocation!=null)
		{
			mApplyExpense.set_SFA_GPS_Latitude(String.valueOf(mLocation
					.getLatitude()));
			mApplyExpense.set_SFA_GPS_Longitude(String.valueOf(mLocation
					.getLongitude()));
		}
		// photoName is null if the picture view was never tapped.
		mApplyExpense.set_ImageName(photoName);
		mApplyExpense.set_CheckStatus("0");
		// The upload runs off the main thread; results go back through Post_handler because only
		// the main thread may touch the views and finish the screen.
		new Thread(new Runnable() {

			@Override
			public void run() {
				if (mApplyExpense.SubMitApplyExpense(ApplyExpense_New.this)) {
					Post_handler.sendEmptyMessage(0);
				} else {
					// A failed upload is stored locally before the failure message is sent, so the
					// handler can report it as saved.
					DBCommon.Add_ExpenseToLocal(ApplyExpense_New.this,
							mApplyExpense);
					Post_handler.sendEmptyMessage(1);
				}

			}
		}).start();
		

	}
	/**
	 * Created while the activity is constructed on the main thread, so its messages are handled
	 * there; what 0 means uploaded, and 1 means saved locally after a failed upload.
	 */
	final Handler Post_handler = new Handler() {
		public void handleMessage(Message msg) {

			if (myUpAlerDialog != null) {
				myUpAlerDialog.cancel();
				myUpAlerDialog.dismiss();
			}
			switch (msg.what) {
			case 0://上传成功

				Common.toast(ApplyExpense_New.this, "上传成功");
				ApplyExpense_New.this.finish();

				break;
			case 1://上传失败

				Common.toast(ApplyExpense_New.this, "上传失败已经保存在本地");
				// Queues a task in MainService.allTask for the not-submitted expense refresh,
				// carrying ReSuccess "0" and ReFailure "1".
				HashMap<String, String> mHashMap = new HashMap<String, String>();
				mHashMap.put("ReSuccess", String.valueOf("0"));
				mHashMap.put("ReFailure", String.valueOf("1"));
				MainService.allTask
						.add(new Task(Task.TASK_REFRESH_EXPENSE_NOT_SUBMIT_ADD_NEW, mHashMap));
				ApplyExpense_New.this.finish();
				break;

			}
		}
	};
	/**
	 * 点击事件监听类
	 */
	class mclickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.ivPic:// 拍照
				TakePic();
				break;
			case R.id.tvType:// 费用类别
				Intent SelTypeIntent = new Intent(ApplyExpense_New.this,
						ApplyExpense_ClassSelActivity.class);
				startActivityForResult(SelTypeIntent, REQ_SELCLASS_CODE);
				break;
			case R.id.tvTarget:// 关联客户
				Intent SelCusIntent = new Intent(ApplyExpense_New.this,
						CustomerActivity.class);
				// ActionType EXPENSE_SELCUS is passed to the customer screen, and the answer comes
				// back as the CUSTOMER extra.
				SelCusIntent.putExtra("ActionType", "EXPENSE_SELCUS");
				startActivityForResult(SelCusIntent, REQ_SELCUSTOMER_CODE);
				break;
			case R.id.title_bt_left:// 取消
				// Cancel and finish both go through DialogActivity and only act when it returns
				// RESULT_OK.
				Intent CancelIntent = new Intent(ApplyExpense_New.this,
						DialogActivity.class);
				CancelIntent.putExtra(SystemFields.CONFIR_DIALOG_TITLE,
						"取消提示");
				CancelIntent.putExtra(SystemFields.CONFIR_DIALOG_CONTENT,
						"确认取消本次费用新增");
				CancelIntent.putExtra("OK_TXT", "不！点错了");
				CancelIntent.putExtra("CANCEL_TXT", "是！我确定");
				startActivityForResult(CancelIntent, REQ_CANCEL_CODE);
				break;
			case R.id.title_bt_right:// 完成
				Intent SubMitIntent = new Intent(ApplyExpense_New.this,
						DialogActivity.class);
				SubMitIntent.putExtra(SystemFields.CONFIR_DIALOG_TITLE, "确认完成");
				SubMitIntent.putExtra(SystemFields.CONFIR_DIALOG_CONTENT,
						"完成后将自动上传");
				SubMitIntent.putExtra("OK_TXT", "不！点错了");
				SubMitIntent.putExtra("CANCEL_TXT", "是！我确定");
				startActivityForResult(SubMitIntent, REQ_SUBMIT_CODE);
				break;
			default:
				break;
			}

		}

	}
	private class MyLocationListener implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location != null) {
				mLocation = location;
				// Each fix overwrites mLocation and shows the address with the "附近" suffix; a null
				// fix leaves the last good one in place.
				addressTv.setText(location.getAddrStr() + "附近");

			}
		}

		@Override
		public void onReceivePoi(BDLocation poiLocation) {
		}
	}

}
