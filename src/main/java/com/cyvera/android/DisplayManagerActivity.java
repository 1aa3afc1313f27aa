/*
 * Lists the signed-in employee's photos whose VisitPhoto Status is 0 (not yet uploaded), loading
 * them on a background thread and handing the finished adapter to the main thread through
 * Post_handler, which swaps it in and toggles the empty view. The upload and delete buttons first
 * open DialogActivity for confirmation with a request code; onActivityResult then shows a
 * non-cancelable progress dialog and asks the current adapter to upload or delete the checked
 * photos. After a delete the list is reloaded at once, while refresh, marked as the post-upload
 * callback, reloads it and reports counts. Select-all and item clicks always act on whichever
 * adapter Post_handler last installed.
 */
package com.cyvera.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mibemex.adapter.BulildList;
import com.mibemex.adapter.TakePhoto_UnUp_adapter;
import com.mibemex.common.Common;
import com.mibemex.db.Query;
import com.mibemex.db.SystemFields;
import com.mibemex.logic.MainService;
import com.mibemex.util.IMibemexActivity;
import com.mibemex.util.Image;
import com.cyvera.daogoutong.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 登陆进系统后，有些用户还会想管理已经拍的照片，特提供本窗口管理照片信息
 * 
 */
public class DisplayManagerActivity extends Activity implements IMibemexActivity{
	/**
	 * Starts empty and is replaced on the main thread with the adapter built by each background
	 * load.
	 */
	private TakePhoto_UnUp_adapter mTakePhoto_UnUp_adapter;
	private ListView mImageListView;
	private Button BackBtn, AddImageBtn, DelImageBtn, UpdateImageBtn;
	private TextView tv_title,tv_display_up;
	/**
	 * Progress dialog created by ShowProess; null until the first upload or delete, and cancelled
	 * by Post_handler or refresh.
	 */
	private AlertDialog myUpAlerDialog = null;
	private View LoadProcessBar, empty_view;
	private CheckBox Ckb_all;
	/**
	 * Request codes telling onActivityResult which confirmation dialog has returned.
	 */
	private static final int  REQUEST_SUBMIT_IMAGE = 1, REQUEST_CANCEL_IMAGE = 2;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.takephotomanager);
		LoadProcessBar = findViewById(R.id.shop_progress);
		empty_view=findViewById(R.id.displey_empty_view);
		BackBtn = (Button) findViewById(R.id.title_back_button);
		tv_title = (TextView) findViewById(R.id.textView);
		mImageListView = (ListView) findViewById(R.id.ListView_Un_Image);
		DelImageBtn = (Button) findViewById(R.id.displayM_btn_del);
		AddImageBtn = (Button) findViewById(R.id.displayM_btn_new);
		UpdateImageBtn = (Button) findViewById(R.id.displayM_btn_sub);
		tv_display_up=(TextView) findViewById(R.id.displayM_tv_imageUp);
		Ckb_all=(CheckBox) findViewById(R.id.display_img_select_all);
		// Empty placeholder so select-all and the buttons have an adapter to call before the first
		// background load replaces it.
		mTakePhoto_UnUp_adapter=new TakePhoto_UnUp_adapter(new ArrayList<Image>(),this);
		
		BackBtn.setText(R.string.Back);
		tv_title.setText(R.string.take_Pic_Manage_title);
		tv_title.setTextSize(16);
		BackBtn.setOnClickListener(new OnClickListener() {
			public void onClick(final View v) {
				DisplayManagerActivity.this.finish();
			}
		});

		/**
		 * 增加按钮的事件处理
		 */
		AddImageBtn.setOnClickListener(new OnClickListener() {
			public void onClick(final View v) {
				Intent Gds_search = new Intent();
				Gds_search.setClass(DisplayManagerActivity.this, CustomerCallPlanViewActivity.class);
				Gds_search.putExtra("ActionType", "DisplayUnUp"); // 陈列上传
				DisplayManagerActivity.this.startActivity(Gds_search);
				DisplayManagerActivity.this.overridePendingTransition(R.anim.alphain, R.anim.alphaout);
			}
		});
		
		/**
		 * 查看已经上传的照片
		 */
		tv_display_up.setOnClickListener(new OnClickListener() {
			public void onClick(final View v) {
				Intent DisplayUpIntentw = new Intent(DisplayManagerActivity.this,
						DisplayManagerUpActivity.class);
				DisplayManagerActivity.this.startActivity(DisplayUpIntentw);
				DisplayManagerActivity.this.overridePendingTransition(R.anim.alphain, R.anim.alphaout);
				// Finishing here makes the two photo screens swap places instead of stacking.
				DisplayManagerActivity.this.finish();
			}
		});
		
		/**
		 * 全选按钮
		 */
		Ckb_all.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
				mTakePhoto_UnUp_adapter.SelectOrDeSelectAll(isChecked);
			}
		});
		DelImageBtn.setOnClickListener(new myDelClickListenr());
		UpdateImageBtn.setOnClickListener(new myUpClickListenr());
		// Adds this screen to the shared static list kept by MainService.
		MainService.allActivity.add(this);

		// The first load runs off the main thread because Init_ExpAdpter queries the local
		// database.
		new Thread(new mRunable()).start();
	}

	/**
	 * 定义一个线程用来填充listview,即查出所有的未上传的图片数据
	 */
	class mRunable implements Runnable {
		public void run() {
			DisplayManagerActivity.this.Init_ExpAdpter();
		}
	}

	/**
	 * 初始化适配器
	 */
	final Handler Post_handler = new Handler() {
		public void handleMessage(final Message msg) {
			LoadProcessBar.setVisibility(View.GONE);
			mTakePhoto_UnUp_adapter = (TakePhoto_UnUp_adapter) msg.obj;
			mImageListView.setAdapter(mTakePhoto_UnUp_adapter);
			mImageListView.setOnItemClickListener(mLeftListOnItemClick);
			// Closes any progress dialog, so a delete's "please wait" dialog stays up until the
			// reloaded list arrives.
			if (myUpAlerDialog != null) {
				myUpAlerDialog.cancel();
			}
			switch (msg.what) {
				case 0:
					empty_view.setVisibility(View.GONE);
					break;
				case 1:
					empty_view.setVisibility(View.VISIBLE);
					break;
			}
		}
	};

	/**
	 * 显示拍照快拍已经拍好的照片,取出所有VisitPhoto表中,取status=0的 (0:未上传，1：已经上传)
	 */
	private void Init_ExpAdpter() {
		List<Image> mImag=new ArrayList<Image>();
		String mstrImg = "select * from VisitPhoto where  Status=0 and EmployeeID=?";
		// The employee id is bound to the ? placeholder, so only this employee's unsent photos
		// come back.
		JSONArray mJSonarry = new Query(this).Get_Local_JsonArry(mstrImg, new String[] { SystemFields.EMPLOYEE.get_EmployeeID() });
		if (mJSonarry.length() > 0) {
			mImag=BulildList.getImageList(mJSonarry);
			// The adapter is built on the background thread but only attached to the ListView by
			// Post_handler on the main thread.
			Post_handler.obtainMessage(0, new TakePhoto_UnUp_adapter(mImag,this)).sendToTarget();
		} else {
			Post_handler.obtainMessage(1, new TakePhoto_UnUp_adapter(mImag,this)).sendToTarget();
		}
	}

	/**
	 * ListView的Item点击事件，这里是查看大图
	 */
	final OnItemClickListener mLeftListOnItemClick = new OnItemClickListener() {
		public void onItemClick(final AdapterView<?> arg0, final View arg1, final int arg2, final long arg3) {

			// Records the tapped position in the adapter and invalidates the list so its rows are
			// redrawn.
			mTakePhoto_UnUp_adapter.setSelectItem(arg2);
			mTakePhoto_UnUp_adapter.notifyDataSetInvalidated();
			Intent ViewImageInt = new Intent(DisplayManagerActivity.this, DisplayImageViewActivity.class);
			// Sends the whole current image list plus the tapped index, so the viewer gets every
			// photo and knows which to start at; the cast relies on the adapter's list being
			// Serializable.
			ViewImageInt.putExtra("ImageList", (Serializable) mTakePhoto_UnUp_adapter.getListImage());
			ViewImageInt.putExtra("Position",arg2);
			DisplayManagerActivity.this.startActivity(ViewImageInt);
		}
	};

	/**
	 * 显示上传，删除进度条
	 */
	private void ShowProess(String tipsStr) {
		// Builds a dialog the user cannot dismiss and keeps it in myUpAlerDialog so Post_handler
		// or refresh can cancel it later.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		final LinearLayout serverForm = (LinearLayout) this.getLayoutInflater().inflate(R.layout.loadmore, null);
		TextView Tv_Loding = (TextView) serverForm.findViewById(R.id.load_tips);
		Tv_Loding.setText(tipsStr);
		builder.setView(serverForm).setCancelable(false);
		myUpAlerDialog = builder.create();
		myUpAlerDialog.show();
	}

	/**
	 * 上传图片和取消图片时的回调函数
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Anything other than RESULT_OK from the confirmation dialog leaves the photos untouched.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case REQUEST_SUBMIT_IMAGE:							
					ShowProess("照片上传中！请稍后...");
					// Upload results are reported later through refresh, which also closes this
					// dialog.
					mTakePhoto_UnUp_adapter.UpImage(this,"DISPLAY_UnUpLoaded");
					break;
				case REQUEST_CANCEL_IMAGE:
					ShowProess("照片删除中！请稍后...");
					// Deletes the checked items, then reloads from the database; the reload's
					// Post_handler message cancels the progress dialog.
					mTakePhoto_UnUp_adapter.delSelectItem();
					new Thread(new mRunable()).start();
					break;
			}
		}
	}

	/**
	 * 上传按钮的点击事件
	 */
	class myUpClickListenr implements OnClickListener {
		public void onClick(final View v) {
			// The confirmation only opens when at least one photo is checked; otherwise a toast
			// explains there is nothing to upload.
			if( mTakePhoto_UnUp_adapter.GetCheckedList().size()>0){
				Intent DiaoIntent = new Intent(DisplayManagerActivity.this,DialogActivity.class);
				DiaoIntent.putExtra(SystemFields.CONFIR_DIALOG_TITLE, "照片上传确认");
				// With 3 photos checked the message reads "你确认上传这 3 张陈列照片吗?".
				String contentStr = "你确认上传这 " + mTakePhoto_UnUp_adapter.GetCheckedList().size() + " 张陈列照片吗?";
				DiaoIntent.putExtra(SystemFields.CONFIR_DIALOG_CONTENT, contentStr);
				DiaoIntent.putExtra("OK_TXT", "不！点错了");
				DiaoIntent.putExtra("CANCEL_TXT", "是！我确定");
				DisplayManagerActivity.this.startActivityForResult(DiaoIntent,REQUEST_SUBMIT_IMAGE);
			}else{
				Common.toast(DisplayManagerActivity.this, "没有要上传的图片");	
			}
			
		}
	}

	/**
	 * 删除按钮的点击事件
	 */
	class myDelClickListenr implements OnClickListener {
		public void onClick(final View v) {
			// Same guard as upload: with nothing checked only a toast is shown.
			if(mTakePhoto_UnUp_adapter.GetCheckedList().size() >0){
				Intent DiaoIntent = new Intent(DisplayManagerActivity.this,DialogActivity.class);
				DiaoIntent.putExtra(SystemFields.CONFIR_DIALOG_TITLE, "照片删除确认");
				String contentStr = "你确认删除这 " + mTakePhoto_UnUp_adapter.GetCheckedList().size() + " 张陈列照片吗?";
				DiaoIntent.putExtra("OK_TXT", "不！点错了");
				DiaoIntent.putExtra("CANCEL_TXT", "是！我确定");
				DiaoIntent.putExtra(SystemFields.CONFIR_DIALOG_CONTENT,contentStr);
				DisplayManagerActivity.this.startActivityForResult(DiaoIntent,REQUEST_CANCEL_IMAGE);
			}else{
				Common.toast(DisplayManagerActivity.this, "没有要删除的图片");	
			}		
		}
	}

	/**
	 * No-op; all setup happens in onCreate.
	 */
	@Override
	public void init() {
			
	}

	/**
	 * 上传结束后回调函数
	 */
	@Override
	public void refresh(Object... param) {
		// Every call starts a reload, whatever the status passed in.
		new Thread(new mRunable()).start();
		// param[0] equal to 1 marks a finished upload; param[1] and param[2] are the success and
		// failure counts, so 4 and 1 show "4张照片成功1张照片失败".
		if(((Integer) param[0]) == 1){
			if (myUpAlerDialog != null) {
				myUpAlerDialog.cancel();
			}
			Common.toast(this, param[1]+"张照片成功"+param[2]+"张照片失败");
		}
	}

}
