/*
 * Shows the customer records in the local TempCustomer table whose Status is 0, and lets the user
 * add, delete or upload the selected ones. A worker thread runs Init_Adpter, which queries the
 * table, builds a new list and adapter, and posts message 0 or 1 to Post_handler. Post_handler
 * then updates the views on the main thread. Delete and upload each open DialogActivity for
 * confirmation first. onActivityResult then either deletes through the adapter and reloads, or
 * shows a blocking progress dialog and hands the upload to the adapter. refresh reloads the list
 * and, when its first argument is 1, closes that dialog and reports the counts.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mibemex.adapter.BulildList;
import com.mibemex.adapter.NewCustomer_UnAdapter;
import com.mibemex.common.Common;
import com.mibemex.db.Query;
import com.mibemex.db.SystemFields;
import com.mibemex.logic.MainService;
import com.mibemex.util.Customer;
import com.mibemex.util.IMibemexActivity;
import com.cyvera.daogoutong.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class Customer_Add_UnSubmitActivity extends Activity implements
		IMibemexActivity {
	// 初始化控件
	private TextView Tv_Title;
	private Button BackBtn;
	private View LoadProcessBar, empty_view;
	private TextView mtv_submit, Tv_empty_tips, mtv_notsub;
	private Button add_Btn, delete_Btn, submit_Btn;
	private ListView mListView;
	private NewCustomer_UnAdapter mAdapter;
	/**
	 * Replaced by a new list on every load rather than cleared, so the adapter built in the same
	 * load always holds the current rows.
	 */
	private List<Customer> mCustomerList;
	/**
	 * These request codes tell the two confirmations apart when DialogActivity returns to
	 * onActivityResult.
	 */
	private static final int REQUEST_DELETE_CODE = 1;
	private static final int REQUEST_SUBMIT_CODE = 2;

	/**
	 * Stays null until the first upload starts; refresh cancels it when an upload result arrives.
	 */
	private AlertDialog myUpAlerDialog = null;

	/**
	 * This handler is created while the activity is constructed on the main thread, so
	 * handleMessage runs there and can touch views that the loader thread must not. Message 0
	 * means rows were found and 1 means the table had none.
	 */
	Handler Post_handler = new Handler() {
		public void handleMessage(Message msg) {
			LoadProcessBar.setVisibility(View.GONE);
			// The adapter is attached in both cases, so an empty load also clears rows left from a
			// previous load.
			mListView.setAdapter(mAdapter);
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

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.customer_add_unupload);
		Tv_Title = (TextView) findViewById(R.id.textView);
		BackBtn = (Button) findViewById(R.id.title_back_button);
		LoadProcessBar = findViewById(R.id.customer_progress);
		empty_view = findViewById(R.id.customer_empty);
		// The tips text lives inside the empty view, so it is looked up there rather than in the
		// whole layout.
		Tv_empty_tips = (TextView) empty_view
				.findViewById(R.id.empty_text_Tips);
		Tv_empty_tips.setText("暂无未上传客户资料");
		BackBtn.setText("返回");
		Tv_Title.setText("客户信息采集");
		Tv_Title.setTextSize(16);
		add_Btn = (Button) findViewById(R.id.customer_btn_new);
		delete_Btn = (Button) findViewById(R.id.custoemr_btn_del);
		submit_Btn = (Button) findViewById(R.id.customer_btn_sub);
		mtv_notsub = (TextView) findViewById(R.id.customer_tv_notsub);
		mtv_submit = (TextView) findViewById(R.id.customer_tv_submit);
		mListView = (ListView) findViewById(R.id.list_Un_Customer);
		mtv_submit.setOnClickListener(new myClickLister());
		add_Btn.setOnClickListener(new myClickLister());
		delete_Btn.setOnClickListener(new myClickLister());
		submit_Btn.setOnClickListener(new myClickLister());
		BackBtn.setOnClickListener(new myClickLister());
		// The first load runs off the main thread. onResume starts another load, so the list is
		// also rebuilt whenever the user returns from the new-customer or dialog screens.
		new Thread(new mRunable()).start();
		MainService.allActivity.add(this);
	}

	// 上传数据
	private void ShowSubTips() {
		AlertDialog.Builder mBuilder = new AlertDialog.Builder(this);
		LinearLayout myview = (LinearLayout) getLayoutInflater().inflate(
				R.layout.loadmore, null);
		TextView mtv = (TextView) myview.findViewById(R.id.load_tips);
		mtv.setText("资料上传中！请稍后...");
		// Not cancelable, so the user cannot dismiss the dialog while the upload runs; only
		// refresh with type 1 closes it.
		mBuilder.setView(myview).setCancelable(false);
		myUpAlerDialog = mBuilder.create();
		myUpAlerDialog.show();
		mAdapter.UpCustomer(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 接收确认对话框的结果
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK acts, so backing out of the dialog changes nothing.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case REQUEST_DELETE_CODE:
				// Removes the selected items, then reloads from the table so the list matches what
				// is stored.
				mAdapter.delSelectItem();
				new Thread(new mRunable()).start();
				break;
			case REQUEST_SUBMIT_CODE:
				ShowSubTips();
				break;
			}
		}

	}

	private void Init_Adpter() {
		String mstr = "select * from TempCustomer where  Status=0";
		Query mQuery = new Query(this);
		JSONArray mJSonarry = mQuery.Get_Local_JsonArry(mstr, null);
		mCustomerList = new ArrayList<Customer>();
		// Both branches create an adapter, so after the first load mAdapter is never null and the
		// click handler's checked count is valid.
		if (mJSonarry.length() > 0) {
			BulildList.build_CustomerListView(mJSonarry, mCustomerList);
			mAdapter = new NewCustomer_UnAdapter(mCustomerList, this);
			Post_handler.sendEmptyMessage(0);
		} else {
			mAdapter = new NewCustomer_UnAdapter(mCustomerList, this);
			Post_handler.sendEmptyMessage(1);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		new Thread(new mRunable()).start();
	}

	@Override
	public void init() {
	}

	@Override
	public void refresh(Object... param) {
		new Thread(new mRunable()).start();
		// param[0] must be an Integer or this cast throws. The reload above starts for every type,
		// not only for type 1.
		int types = (Integer) param[0];
		if (types == 1) {
			if (myUpAlerDialog != null)
				myUpAlerDialog.cancel();
			// For example, param[1]=3 and param[2]=1 produce "3个客户成功1个客户失败".
			Common.toast(this, param[1] + "个客户成功" + param[2] + "个客户失败");

		}
	}

	class myClickLister implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// The count is 0 until the first load has created mAdapter, so delete and upload fall
			// through to their toast until then.
			int mcount = mAdapter == null ? 0 : mAdapter.GetCheckedList()
					.size();
			switch (v.getId()) {
			// Moves to the submitted-customer screen with a fade and finishes this one, so back
			// does not return here.
			case R.id.customer_tv_submit:
				Intent addCustomerIntent = new Intent(
						Customer_Add_UnSubmitActivity.this,
						Customer_Add_SubmitActivity.class);
				startActivity(addCustomerIntent);
				overridePendingTransition(R.anim.alphain, R.anim.alphaout);
				finish();
				break;
			case R.id.customer_btn_new:
				Intent NewIntent = new Intent(
						Customer_Add_UnSubmitActivity.this,
						Customer_Add_New_FirstActivity.class);
				// The new customer gets a generated ID before being passed as "CUSTOMER". This
				// screen stays open, and its onResume reloads on return.
				Customer mCustomer = new Customer();
				mCustomer.set_CustomerID(Common.generateCurrentID());
				NewIntent.putExtra("CUSTOMER", mCustomer);
				startActivity(NewIntent);
				break;
			case R.id.custoemr_btn_del:
				// For example, with 2 items checked the dialog asks "你确认删除这 2 条记录吗?".
				if (mcount > 0) {
					Intent DiaoIntent = new Intent(
							Customer_Add_UnSubmitActivity.this,
							DialogActivity.class);
					DiaoIntent.putExtra(SystemFields.CONFIR_DIALOG_TITLE,
							"删除确认");
					String contentStr = "你确认删除这 " + mcount + " 条记录吗?";
					DiaoIntent.putExtra(SystemFields.CONFIR_DIALOG_CONTENT,
							contentStr);
					DiaoIntent.putExtra("OK_TXT", "不！点错了");
					DiaoIntent.putExtra("CANCEL_TXT", "是！我确定");
					startActivityForResult(DiaoIntent, REQUEST_DELETE_CODE);
				} else {
					Common.toast(Customer_Add_UnSubmitActivity.this,
							"请选要取消的客户资料");
				}
				break;
			case R.id.customer_btn_sub:
				if (mcount > 0) {
					Intent DiaoIntent = new Intent(
							Customer_Add_UnSubmitActivity.this,
							DialogActivity.class);
					DiaoIntent.putExtra(SystemFields.CONFIR_DIALOG_TITLE,
							"上传确认");
					String contentStr = "你确认上传这 " + mcount + " 条记录吗?";
					DiaoIntent.putExtra(SystemFields.CONFIR_DIALOG_CONTENT,
							contentStr);
					DiaoIntent.putExtra("OK_TXT", "不！点错了");
					DiaoIntent.putExtra("CANCEL_TXT", "是！我确定");
					startActivityForResult(DiaoIntent, REQUEST_SUBMIT_CODE);
				} else {
					Common.toast(Customer_Add_UnSubmitActivity.this,
							"请选要上传的客户资料");
				}
				break;
			case R.id.title_back_button:
				finish();
				break;
			}
		}

	}

	/**
	 * Each run rebuilds both the list and the adapter from the database, then signals
	 * Post_handler.
	 */
	class mRunable implements Runnable {

		@Override
		public void run() {
			Init_Adpter();
		}

	}
}
