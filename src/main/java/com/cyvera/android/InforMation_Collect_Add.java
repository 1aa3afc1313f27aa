/*
 * Collects a new customer's code, name, address, contact and phone, asks for confirmation in a
 * separate DialogActivity, then submits the record on a background thread. The save button checks
 * the form and opens the confirmation. When it comes back with RESULT_OK, onActivityResult builds
 * the Customer, shows a blocking progress dialog and calls SubCustomerInfo, whose worker reports
 * back through Post_handler with message 0 or 1. Post_handler closes the progress dialog. It then
 * either returns RESULT_OK to the caller and finishes, or shows the text from DBCommon.err and
 * leaves the form open for another try.
 */
package com.cyvera.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mibemex.common.Common;
import com.mibemex.db.DBCommon;
import com.mibemex.db.SystemFields;
import com.mibemex.util.Customer;
import com.cyvera.daogoutong.R;

public class InforMation_Collect_Add extends Activity {

	private TextView tv_title;
	private Button btn_back;
	private EditText et_no, et_name, et_address, et_link_man, et_phohe,
			et_followUpPersonnel;
	private Button btn_noset, tv_cancel, tv_save;
	private Customer mCustomer;

	/**
	 * Held in a field so Post_handler can close it whichever result the worker posts.
	 */
	private AlertDialog myUpAlerDialog = null;
	private static final int OK_DIALOG_CODE = 3; // 确认信息
	private static final int CANCEL_DIALOG_CODE = 2; // 取消信息
	private static final int CODE_SELCUSTOMER = 1;// 选择客户

	/**
	 * Created as a field while the activity is built on the UI thread, so messages sent from the
	 * submit worker are handled on that thread, where toasts, setResult and finish may be called.
	 * Message 0 means the submit call returned true and 1 means it returned false.
	 */
	final Handler Post_handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (myUpAlerDialog != null)
				myUpAlerDialog.cancel();
			switch (msg.what) {
			case 0:
				// 提交成功
				Common.toast(InforMation_Collect_Add.this, "提交成功");
				Intent mIntent = new Intent();
				// The caller gets RESULT_OK with an empty Intent; no customer data is passed back.
				setResult(RESULT_OK,mIntent);
				finish();
				break;
			case 1:
				Common.toast(InforMation_Collect_Add.this, "提交失败!"
						+ DBCommon.err);
				break;

			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.information_collect_add);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		tv_title = (TextView) findViewById(R.id.textView);
		btn_back = (Button) findViewById(R.id.title_back_button);
		tv_cancel = (Button) findViewById(R.id.collect_cancel);
		tv_save = (Button) findViewById(R.id.collect_save);
		btn_noset = (Button) findViewById(R.id.tv_collect_noset);
		et_followUpPersonnel = (EditText) findViewById(R.id.et_collect_FollowUpPersonnel_ll);

		tv_title.setText("新增客户信息");
		tv_title.setTextSize(16);
		btn_back.setText("返回");

		et_no = (EditText) findViewById(R.id.tv_collect_no);
		et_name = (EditText) findViewById(R.id.tv_collect_name);
		et_address = (EditText) findViewById(R.id.tv_collect_address);
		et_link_man = (EditText) findViewById(R.id.tv_collect_link);
		et_phohe = (EditText) findViewById(R.id.tv_collect_phone);

		// 返回按钮
		btn_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// 取消按钮
		tv_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent DiaIntent = new Intent(InforMation_Collect_Add.this,
						DialogActivity.class);
				DiaIntent.putExtra(SystemFields.CONFIR_DIALOG_TITLE, "取消确认");
				DiaIntent.putExtra(SystemFields.CONFIR_DIALOG_CONTENT, "确认取消修改？");
				DiaIntent.putExtra("OK_TXT", "不！点错了");
				DiaIntent.putExtra("CANCEL_TXT", "是！我确定");
				// This screen closes only when the dialog returns RESULT_OK (see
				// onActivityResult); any other result keeps the form as it is.
				startActivityForResult(DiaIntent, CANCEL_DIALOG_CODE);
			}
		});

		// 默认当前跟单人：登录人员
		et_followUpPersonnel.setText(SystemFields.EMPLOYEE.get_EmployeeName());

		// 保存按钮
		tv_save.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The name is always required. The code is required only while btn_noset reads
				// "自动生成", which is the label it shows while et_no is enabled for manual entry. For
				// example, in manual mode with an empty code the toast asks for a number and no
				// dialog opens.
				if (Common
						.IS_NullOREmpty(et_name.getText().toString())) {
					Common.toast(InforMation_Collect_Add.this, "请输入客户名称!");
					return;
				} else if ((Common.IS_NullOREmpty(et_no.getText().toString()))
						&& btn_noset.getText().equals("自动生成")) {
					Common.toast(InforMation_Collect_Add.this, "请输入客户编号!");
					return;
				}
				Intent DiaIntent = new Intent(InforMation_Collect_Add.this,
						DialogActivity.class);
				DiaIntent.putExtra(SystemFields.CONFIR_DIALOG_TITLE, "确认提交");
				DiaIntent.putExtra("OK_TXT", "不！点错了");
				DiaIntent.putExtra("CANCEL_TXT", "是！我确定");
				// The dialog echoes the current field values so the user confirms what will be
				// sent; the code and follow-up user are not shown.
				DiaIntent.putExtra(SystemFields.CONFIR_DIALOG_CONTENT, "确认信息:\n"
						+ "客户姓名:" + et_name.getText() + "\n" + "联系人:"
						+ et_link_man.getText() + "\n" + "电    话:"
						+ et_phohe.getText() + "\n" + "地    址:"
						+ et_address.getText());
				startActivityForResult(DiaIntent, OK_DIALOG_CODE);
			}
		});

		// 客户编号生成方式
		btn_noset.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The label names the mode a click switches to. While it reads "自动生成" the field is
				// editable, and a click disables et_no and relabels the button "手动填写"; a second
				// click reverses both.
				if (btn_noset.getText().equals("自动生成")) {
					et_no.setEnabled(false);
					et_no.setHint("系统自动生成");
					btn_noset.setText("手动填写");
				} else {
					et_no.setEnabled(true);
					et_no.setHint("请填写客户编号");
					btn_noset.setText("自动生成");
				}
			}
		});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any other result from either confirmation dialog is ignored, leaving the form unchanged.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case CANCEL_DIALOG_CODE:
				InforMation_Collect_Add.this.finish();
				break;
			case OK_DIALOG_CODE:
				mCustomer = new Customer();
				// A disabled code field means automatic numbering, so an empty code is sent
				// instead of any text left in the field.
				mCustomer.set_CustomerCode(et_no.isEnabled() ? et_no.getText().toString() : "");
				mCustomer.set_CustomerName(et_name.getText().toString());
				mCustomer.set_Address(et_address.getText().toString());
				mCustomer.set_LinkMan(et_link_man.getText().toString());
				mCustomer.set_Tel(et_phohe.getText().toString());
				// The follow-up user sent is the logged-in employee's ID; the et_followUpPersonnel
				// text is only displayed and is never read back.
				mCustomer.set_FollowUser(SystemFields.EMPLOYEE.get_EmployeeID());

				// 显示提交浮动
				ShowProessDial();
				// 提交
				SubCustomerInfo(mCustomer);

				break;

			default:
				break;
			}
		}
	}

	// 显示提交浮动
	private void ShowProessDial() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		LayoutInflater inflater = this.getLayoutInflater();
		LinearLayout serverForm = (LinearLayout) inflater.inflate(
				R.layout.loadmore, null);
		((TextView) serverForm.findViewById(R.id.load_tips)).setText("信息提交中！请稍后...");

		builder.setView(serverForm);
		// Not cancelable, so the user cannot dismiss it; only Post_handler closes it once the
		// worker posts a result.
		builder.setCancelable(false);
		myUpAlerDialog = builder.create();
		myUpAlerDialog.show();
	}

	// 提交客户信息
	private void SubCustomerInfo(final Customer mcustomer) {
		// Runs the database submit off the UI thread; the result reaches the screen only through
		// Post_handler, because views must not be touched from this thread.
		new Thread(new Runnable() {

			@Override
			public void run() {
				if (DBCommon.Submit_CustomerInfoCollectAdd(
						InforMation_Collect_Add.this, mcustomer))
					Post_handler.sendEmptyMessage(0);
				else {
					Post_handler.sendEmptyMessage(1);
				}
			}
		}).start();
	}

}
