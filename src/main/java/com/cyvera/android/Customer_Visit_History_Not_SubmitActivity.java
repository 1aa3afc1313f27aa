/*
 * Lists visits whose HistoryCustomerVisit Status is 2 (not uploaded) and lets the user upload the
 * selected ones. init starts a thread that runs InitAdapter, which fetches the rows through
 * DBCommon, builds an adapter and posts 0 or 1 to Post_handler. Post_handler then shows the list
 * with a count, or shows the empty view. The upload confirmation is started through the parent tab
 * host, which forwards the result to onTabActivityResult; on RESULT_OK the adapter uploads.
 * refresh reloads and, for type 1, reports success and failure counts.
 */
package com.cyvera.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.mibemex.adapter.CustomerVisit_History_NotAdapter;
import com.mibemex.common.Common;
import com.mibemex.common.OnTabActivityResultListener;
import com.mibemex.db.DBCommon;
import com.mibemex.db.SystemFields;
import com.mibemex.logic.MainService;
import com.mibemex.util.CustomerCallView;
import com.mibemex.util.IMibemexActivity;
import com.cyvera.daogoutong.R;

import java.util.List;

public class Customer_Visit_History_Not_SubmitActivity extends Activity
		implements IMibemexActivity, OnTabActivityResultListener {
	private static final int SUB_REQUEST_CODE = 1;
	private View LoadProcessBar, empty_view;
	private ListView VisitNotSubListView;
	/**
	 * Written by the loader thread and read on the main thread by the handler and the submit
	 * button, so volatile makes each new adapter visible there.
	 */
	private volatile CustomerVisit_History_NotAdapter adapter;
	private Button submit_Btn;
	private TextView empty_text_Tips, not_Submit_Visit_tv;
	private static AlertDialog myUpAlerDialog = null;
	private List<CustomerCallView> ListVisitNotSub;

	/**
	 * Created during construction on the main thread, so view changes happen there. Message 0
	 * means rows exist and 1 means none.
	 */
	Handler Post_handler = new Handler() {
		public void handleMessage(Message msg) {
			LoadProcessBar.setVisibility(View.GONE);
			switch (msg.what) {
			case 0:
				empty_view.setVisibility(View.GONE);
				VisitNotSubListView.setVisibility(View.VISIBLE);
				VisitNotSubListView.setAdapter(adapter);
				// The count comes from the adapter; with four rows the text reads "未上传拜访  [4]
				// 家请尽快上传！".
				not_Submit_Visit_tv.setText("未上传拜访  ["
						+ adapter.getCount() + "] 家请尽快上传！");
				break;
			case 1:
				empty_view.setVisibility(View.VISIBLE);
				VisitNotSubListView.setVisibility(View.GONE);
				not_Submit_Visit_tv.setText("未上传拜访  [0] 家工作很负责");
				break;
			}
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.customer_visit_history_not_submit);
		VisitNotSubListView = (ListView) findViewById(R.id.History_Not_Submit_List);
		empty_view = findViewById(R.id.History_Visit_Not_empty);
		LoadProcessBar = findViewById(R.id.History_Visit_Not_progress);
		submit_Btn = (Button) findViewById(R.id.History_Visit_Not_btn_sub);
		empty_text_Tips = (TextView) empty_view
				.findViewById(R.id.empty_text_Tips);
		empty_text_Tips.setText("没有未上传的拜访");
		not_Submit_Visit_tv = (TextView) findViewById(R.id.not_Submit_Visit_tv);
		submit_Btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The adapter is null until the first load finishes, and with nothing checked the
				// user only gets a toast.
				if (adapter != null && adapter.GetCheckedList().size() > 0) {
					Intent subIntent = new Intent(
							Customer_Visit_History_Not_SubmitActivity.this,
							DialogActivity.class);
					subIntent.putExtra(SystemFields.CONFIR_DIALOG_TITLE,
							"上传确认");
					subIntent
							.putExtra(SystemFields.CONFIR_DIALOG_CONTENT,
									"确认上传" + adapter.GetCheckedList().size()
											+ "家拜访？");
					subIntent.putExtra("OK_TXT", "不！点错了");
					subIntent.putExtra("CANCEL_TXT", "是！我确定");
					// Started through getParent so the result goes to the tab host, which forwards
					// it here. getParent() is null outside a tab host, so this screen must run
					// embedded.
					getParent().startActivityForResult(subIntent,
							SUB_REQUEST_CODE);
				} else {
					Common.toast(Customer_Visit_History_Not_SubmitActivity.this,
							"请选要上传的拜访");
				}
			}
		});
		MainService.allActivity.add(this);
		init();
	}

	private void InitAdapter() {
		// The placeholder is bound to "2", selecting only visits not yet uploaded.
		String whereCase = " where HistoryCustomerVisit.[Status]=?";
		ListVisitNotSub = DBCommon.get_HistoryCustomerCallList(
				Customer_Visit_History_Not_SubmitActivity.this,
				new String[] { "2" }, whereCase);
		adapter = new CustomerVisit_History_NotAdapter(ListVisitNotSub,
				Customer_Visit_History_Not_SubmitActivity.this);
		// The adapter is built before this check, so it exists even when the query returns null or
		// an empty list.
		if ((ListVisitNotSub != null) && (ListVisitNotSub.size() > 0)) {
			Post_handler.sendEmptyMessage(0);
		} else {
			Post_handler.sendEmptyMessage(1);
		}
	}

	// 上传拜访
	private void Sub_History_visit() {
		adapter.SubmitHistoryVisit();
	}

	class loadRunnerable implements Runnable {
		@Override
		public void run() {
			InitAdapter();
		}
	}

	@Override
	public void init() {
		Thread thread = new Thread(new loadRunnerable());
		thread.start();
	}

	@Override
	protected void onResume() {
		// Runs a load on every resume; on first display this comes after the load started in
		// onCreate, so two loads run.
		init();
		super.onResume();
	}

	@Override
	public void refresh(Object... param) {
		init();
		// param[0] must be an Integer. The reload starts whatever the type is.
		int types = (Integer) param[0];
		if (types == 1) {
			if (myUpAlerDialog != null)
				myUpAlerDialog.cancel();
			Common.toast(Customer_Visit_History_Not_SubmitActivity.this,
					param[1] + "家拜访上传成功" + param[2] + "家拜访上传失败");
		}
	}

	@Override
	public void onTabActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a confirmed result with SUB_REQUEST_CODE starts the upload; anything else is
		// ignored.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case SUB_REQUEST_CODE:
				Sub_History_visit();
				break;
			}
		}
	}

}
