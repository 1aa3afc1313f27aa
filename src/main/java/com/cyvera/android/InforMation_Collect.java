/*
 * Edit screen for one customer's contact details; the customer arrives as the CUSTOMER extra. The
 * fields are filled from that customer, and Save or Cancel opens DialogActivity for confirmation.
 * A confirmed save copies the edits into the customer, shows a progress dialog that cannot be
 * dismissed, and submits through DBCommon on a background thread. Post_handler then closes the
 * dialog on the UI thread and toasts the outcome.
 */
package com.cyvera.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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

public class InforMation_Collect extends Activity {
	private TextView tv_sel_customer,tv_title;
	private Button btn_back;
	private Button tv_cancel, tv_save;
	private EditText et_address, et_deliver, et_link_man, et_phohe;
	private TextView tv_cus_name, tv_cus_code, tv_cus_type, tv_cur_location;
	// 用于上下传递的客户信息
	private Customer mCustomer;
	/**
	 * Progress dialog shown while submitting; it stays null until ShowProessDial runs, which is
	 * why Post_handler checks it.
	 */
	private AlertDialog myUpAlerDialog = null;
	/**
	 * Request codes that onActivityResult uses to tell the confirmation dialogs and the customer
	 * picker apart.
	 */
	private final static int CANCEL_DIALOG_CODE = 2;
	private final static int OK_DIALOG_CODE = 3;
	private final static int CODE_SELCUSTOMER = 1;
	/**
	 * Created on the UI thread, so the submit thread can report through it: 0 means the submit
	 * succeeded and 1 means it failed.
	 */
	final Handler Post_handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (myUpAlerDialog != null)
				myUpAlerDialog.cancel();
			switch (msg.what) {
			case 0:
				Common.toast(InforMation_Collect.this, "提交成功");
				break;
			case 1:
				Common.toast(InforMation_Collect.this, "提交失败请检查网络!");
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.information_collect);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		tv_title=(TextView) findViewById(R.id.textView);
		btn_back = (Button) findViewById(R.id.title_back_button);
		tv_cancel = (Button) findViewById(R.id.collect_cancel);
		tv_save = (Button) findViewById(R.id.collect_save);
		tv_sel_customer = (TextView) findViewById(R.id.collect_sel_customer);
		tv_title.setText("客户信息修改");
		tv_title.setTextSize(16);
		btn_back.setText("返回");
		tv_cus_name = (TextView) findViewById(R.id.tv_collect_name);
		tv_cus_code = (TextView) findViewById(R.id.tv_collect_code);
		Bundle mCustomerBundle = this.getIntent().getExtras();
		// The launching intent must carry extras with a CUSTOMER entry, because init_text reads
		// its fields directly.
		mCustomer = (Customer) mCustomerBundle.get("CUSTOMER");
		tv_cus_type = (TextView) findViewById(R.id.tv_collect_type);
		et_address = (EditText) findViewById(R.id.tv_collect_address);
		et_deliver = (EditText) findViewById(R.id.tv_collect_deliver);
		et_link_man = (EditText) findViewById(R.id.tv_collect_link);
		et_phohe = (EditText) findViewById(R.id.tv_collect_phone);
		btn_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				InforMation_Collect.this.finish();
			}
		});
		tv_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent DiaIntent = new Intent(InforMation_Collect.this,
						DialogActivity.class);
				DiaIntent.putExtra(SystemFields.CONFIR_DIALOG_TITLE, "取消确认");
				DiaIntent.putExtra(SystemFields.CONFIR_DIALOG_CONTENT, "确认取消修改？");
				DiaIntent.putExtra("OK_TXT", "不！点错了");
				DiaIntent.putExtra("CANCEL_TXT", "是！我确定");
				startActivityForResult(DiaIntent, CANCEL_DIALOG_CODE);
			}
		});
		tv_save.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Save does nothing while the name view is empty or null.
				if (!Common.IS_NullOREmpty(tv_cus_name.getText().toString())) {
					Intent DiaIntent = new Intent(InforMation_Collect.this,
							DialogActivity.class);
					DiaIntent.putExtra(SystemFields.CONFIR_DIALOG_TITLE, "确认提交");
					DiaIntent.putExtra("OK_TXT", "不！点错了");
					DiaIntent.putExtra("CANCEL_TXT", "是！我确定");
					// The confirmation text repeats the entered contact, phone, address and
					// delivery address so the user can check them before submitting.
					DiaIntent.putExtra(SystemFields.CONFIR_DIALOG_CONTENT,
							"确认信息:" + "\n" + "联系人:"
									+ et_link_man.getText() + "\n" + "电    话:"
									+ et_phohe.getText() + "\n" + "地    址:"
									+ et_address.getText() + "\n" + "送货地址:"
									+ et_deliver.getText());
					startActivityForResult(DiaIntent, OK_DIALOG_CODE);
				}
			}
		});
		// The customer picker is hidden, and onActivityResult has no case for CODE_SELCUSTOMER, so
		// its result would be ignored.
		tv_sel_customer.setVisibility(View.GONE);
		tv_sel_customer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent selCusintent = new Intent(InforMation_Collect.this,
						CustomerActivity.class);
				selCusintent.putExtra("ActionType", "InforMation_Collect");
				startActivityForResult(selCusintent, CODE_SELCUSTOMER);
			}
		});
		init_text();
	}

	private void init_text() {
		tv_cus_name.setText(mCustomer.get_CustomerName());
		tv_cus_code.setText(mCustomer.get_CustomerCode());
		tv_cus_type.setText(mCustomer.get_CustomerClassName());
		et_link_man.setText(mCustomer.get_LinkMan());
		et_address.setText(mCustomer.get_Address());
		et_deliver.setText(mCustomer.get_DeliverAddr());
		et_phohe.setText(mCustomer.get_Tel());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK results are acted on; any other result leaves the screen as it is.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case OK_DIALOG_CODE:
				// 提交客户信息
				mCustomer.set_Address(et_address.getText().toString());
				mCustomer.set_LinkMan(et_link_man.getText().toString());
				mCustomer.set_Tel(et_phohe.getText().toString());
				mCustomer.set_DeliverAddr(et_deliver.getText().toString());
				mCustomer.set_FollowUser(SystemFields.EMPLOYEE.get_EmployeeID());
				// 提交客户数据
				ShowProessDial();
				SubCustomerInfo(mCustomer);
				break;
			case CANCEL_DIALOG_CODE:
				finish();
				break;
			}
		}
	}

	private void ShowProessDial() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		LinearLayout serverForm = (LinearLayout) getLayoutInflater().inflate(
				R.layout.loadmore, null);
		TextView tip = (TextView) serverForm.findViewById(R.id.load_tips);
		tip.setText("信息提交中！请稍后...");
		// Not cancelable, so the dialog stays up until the submit result arrives.
		builder.setView(serverForm).setCancelable(false);
		myUpAlerDialog = builder.create();
		myUpAlerDialog.show();
	}

	private void SubCustomerInfo(Customer mcustomer) {
		// A final copy lets the anonymous Runnable capture the customer.
		final Customer R_customer = mcustomer;
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The submission runs off the UI thread, and its boolean result becomes message 0
				// or 1.
				if (DBCommon.Submit_CustomerInfoCollect(InforMation_Collect.this, R_customer)) {
					Post_handler.sendEmptyMessage(0);
				} else {
					Post_handler.sendEmptyMessage(1);
				}
			}
		}).start();
	}
}
