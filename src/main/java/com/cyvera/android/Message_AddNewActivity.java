/*
 * Composes a new notice: the Message_Notice passed in under "MESSAGE" is filled from the title and
 * content fields and the current employee, then submitted on a worker thread together with its
 * attachment list. Photos are taken with the camera app, compressed in place, recorded as "IMG"
 * attachments and counted on a background thread, and Post_handler writes the count onto the
 * attach button. loadAttachCount and the submit thread lock the same activity monitor. A refresh
 * call with type 1 closes the screen with RESULT_OK.
 */
package com.cyvera.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mibemex.common.Common;
import com.mibemex.db.DBCommon;
import com.mibemex.db.SystemFields;
import com.mibemex.logic.ImageOperate;
import com.mibemex.logic.MainService;
import com.mibemex.logic.NetCheck;
import com.mibemex.util.IMibemexActivity;
import com.mibemex.util.MessageAttach;
import com.mibemex.util.Message_Notice;
import com.cyvera.daogoutong.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Message_AddNewActivity extends Activity implements IMibemexActivity {
	/**
	 * Request code for the cancel confirmation dialog; the camera uses the literal 1, so the two
	 * must stay distinct.
	 */
	private static final int CancelReQuest = 0;
	private Button Add_PhotoBtn;
	private Button Attach_Btn;
	private Button Back_Btn;
	private Button Finish_Btn;
	private ImageView KeyBord_View;
	private Message_Notice mMessNotice;
	private EditText Et_Msg_Content, Et_Msg_Title;
	private AlertDialog myUpAlerDialog = null;
	private InputMethodManager imm;

	private List<MessageAttach> mAttchList;
	private int AttachCount;

	/**
	 * Set by Takephoto before the camera starts and read again in onActivityResult, so the
	 * returned photo is found at the path the camera was told to write.
	 */
	private File photoDir;
	private File photoAbsoluteDir;
	private Uri photoUri;
	private String photoName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.innermessage_addnew);
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		Add_PhotoBtn = (Button) this.findViewById(R.id.edit_photo_btn_content);
		Attach_Btn = (Button) this.findViewById(R.id.edit_attach_btn_content);
		Back_Btn = (Button) this.findViewById(R.id.title_bt_back);
		Finish_Btn = (Button) this.findViewById(R.id.title_bt_finish);
		KeyBord_View = (ImageView) this.findViewById(R.id.keyboardButton);
		Et_Msg_Title = (EditText) this.findViewById(R.id.Message_et_title);
		Et_Msg_Content = (EditText) this.findViewById(R.id.Message_et_content);
		// Requires the starting intent to carry a Message_Notice extra under "MESSAGE"; with no
		// extras getExtras() returns null and this line throws.
		mMessNotice = (Message_Notice) this.getIntent().getExtras()
				.get("MESSAGE");
		mAttchList = new ArrayList<MessageAttach>();

		Add_PhotoBtn.setOnClickListener(new myClickListener());
		Attach_Btn.setOnClickListener(new myClickListener());
		KeyBord_View.setOnClickListener(new myClickListener());
		Back_Btn.setOnClickListener(new myClickListener());
		Finish_Btn.setOnClickListener(new myClickListener());
		MainService.allActivity.add(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results other than RESULT_OK are ignored, so a cancelled camera shot stores no
		// attachment and a dialog closed without OK keeps the screen open.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case CancelReQuest:
				// 放弃发布
				mMessNotice.DeleteTempAttach(this);
				this.finish();
				break;
			case 1: // 拍照
				// 发送广播通知系统更新数据库中多媒体信息
				sendBroadcast(new Intent(
						Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
						Uri.fromFile(photoAbsoluteDir)));
				// 保存图片
				Bitmap photoCompressImage = ImageOperate.CompressImage(photoAbsoluteDir
						.getPath());
				ImageOperate.SaveImage(photoCompressImage, photoAbsoluteDir.getPath());

				// 记录本地数据库
				MessageAttach mattach = new MessageAttach();
				// The attachment is linked to the notice by both its ID and its code;
				// loadAttachCount later looks attachments up by the code alone.
				mattach.setMessageID(mMessNotice.getMessage_ID());
				mattach.setMessageCode(mMessNotice.getMessageCode());
				mattach.setAttachType("IMG");
				mattach.setAttachName(photoName);
				mattach.setAttachURL(photoAbsoluteDir.getPath());
				if (!mattach.AddAttach(this)) {
					Common.toast(this, "系统出错！存储失败！");
				}

				// 显示图片数目，异步加载
				new Thread(new myRunable()).start();
				break;
			default:
				break;
			}
		}
	}

	// 发布或回复：是提示
	private void ShowSubTips() {
		// The dialog is not cancelable, so it stays until refresh receives type 1; the notice
		// fields are filled only after it is shown, and then subMessage starts the upload.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		LinearLayout serverForm = (LinearLayout) getLayoutInflater().inflate(
				R.layout.loadmore, null);
		((TextView) serverForm.findViewById(R.id.load_tips)).setText("公告发布中！请稍后...");
		builder.setView(serverForm).setCancelable(false);
		myUpAlerDialog = builder.create();
		myUpAlerDialog.show();

		// 处理内容，进行提交到服务器
		mMessNotice.setMessage_Content(Et_Msg_Content.getText().toString());

		mMessNotice.setMessage_EmployeeID(SystemFields.EMPLOYEE
				.get_EmployeeID());
		mMessNotice.setMessage_Name(SystemFields.EMPLOYEE.get_EmployeeName());
		mMessNotice.setMessage_Time(SystemFields
				.Get_ForMat_Time("yyyy-MM-dd HH:mm:ss"));
		mMessNotice.setMessage_title(Et_Msg_Title.getText().toString());
		mMessNotice.setMessageStatus("0");
		subMessage();
	}

	// 加载附件
	private synchronized void loadAttachCount() {
		// The list is replaced by a fresh one from the database, so AttachCount is the number of
		// rows stored under this notice's code; for example, three stored photos make the button
		// show 3.
		mAttchList.clear();
		mAttchList = DBCommon.Get_MessageAttch_List(this,
				mMessNotice.getMessageCode());
		AttachCount = mAttchList.size();
		// This runs on a worker thread, so the button text is updated by posting to Post_handler,
		// whose handleMessage runs on the main thread where views may be touched.
		Post_handler.sendEmptyMessage(0);
	}

	// 异步加载附件
	class myRunable implements Runnable {

		public void run() {
			loadAttachCount();
		}

	}

	// 处理线程
	final Handler Post_handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				Attach_Btn.setText(String.valueOf(AttachCount));
				break;
			default:
				break;
			}

		}
	};

	// 提交内容
	private void subMessage() {
		new Thread(new Runnable() {

			public void run() {
				// Holding the activity's monitor makes the submit wait for any running
				// loadAttachCount, which is synchronized on the same object, before mAttchList is
				// handed over.
				synchronized (Message_AddNewActivity.this) {
					mMessNotice.SubmitMessage(Message_AddNewActivity.this,
							mAttchList);
				}
			}
		}).start();
	}

	class myClickListener implements View.OnClickListener {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.title_bt_back: {
				CancelConfig();
			}
				break;
			case R.id.title_bt_finish: {
				// Submission is attempted only when NetCheck reports a network; otherwise a toast
				// asks the user to check it and nothing is sent.
				if (!NetCheck.checkNet())
					Common.toast(Message_AddNewActivity.this, "请检查网络状态");
				else
					ShowSubTips();
			}
				break;
			case R.id.edit_photo_btn_content:
				// 拍照操作
				Takephoto();
				break;
			case R.id.keyboardButton: {
				ChangeKeybord();
			}
				break;
			default:
				break;
			}
		}
	}

	// 拍照
	private void Takephoto() {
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
			photoUri = Uri.fromFile(photoAbsoluteDir);
			Pictureintent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
			// Request code 1 matches the photo case in onActivityResult; EXTRA_OUTPUT makes the
			// camera write the full image to photoUri instead of returning a thumbnail.
			startActivityForResult(Pictureintent, 1);
		} else {
			Common.toast(this, "拍照出错！SD卡不可用");
		}
	}

	// 键盘设置
	private void ChangeKeybord() {
		imm = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	// 设置取消配置
	private void CancelConfig() {
		Intent mDialogIntent = new Intent(Message_AddNewActivity.this,
				DialogActivity.class);
		mDialogIntent.putExtra(SystemFields.CONFIR_DIALOG_TITLE, "取消提示");
		mDialogIntent.putExtra(SystemFields.CONFIR_DIALOG_CONTENT,
				"你确定取消本次发布吗?");
		mDialogIntent.putExtra("OK_TXT", "不！点错了");
		mDialogIntent.putExtra("CANCEL_TXT", "是！我确定");
		startActivityForResult(mDialogIntent, CancelReQuest);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back opens the cancel confirmation instead of finishing, and returning true keeps
			// the system from closing the activity.
			CancelConfig();
			super.openOptionsMenu();
			return true;
		}
		return false;
	}

	@Override
	public void init() {

	}

	@Override
	public void refresh(Object... param) {
		// param[0] must be an Integer; only 1 closes the progress dialog and returns RESULT_OK to
		// the caller, where Message_ManagerActivity reloads its list.
		int type = (Integer) param[0];
		if (type == 1) {
			if (myUpAlerDialog != null)
				myUpAlerDialog.cancel();
			Common.toast(this, "公告发布成功");
			setResult(RESULT_OK);
			this.finish();
		}
	}
}
