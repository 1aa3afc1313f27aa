/*
 * Lists order sheets still held locally (Status=0, SheetAccMode=0) and lets the user tick rows to
 * delete or upload. Loading runs InitAdapter on a new thread. InitAdapter builds a fresh adapter
 * and posts a message to Post_handler, which shows the list or the empty view on the UI thread.
 * Delete and upload each open a DialogActivity confirmation, and onActivityResult acts on the
 * adapter only when that screen returns RESULT_OK. The upload progress dialog stays open until
 * refresh gets a status of 1. Every call to refresh also reloads the list.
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mibemex.adapter.BulildList;
import com.mibemex.adapter.Un_UplodaedOrderAdapter;
import com.mibemex.common.Common;
import com.mibemex.db.Query;
import com.mibemex.db.SystemFields;
import com.mibemex.logic.MainService;
import com.mibemex.util.ExSheet;
import com.mibemex.util.IMibemexActivity;
import com.cyvera.daogoutong.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class Order_UnUpEoSheet extends Activity implements IMibemexActivity {

	private Un_UplodaedOrderAdapter adapter;
	private Button delete_Btn;
	private Button Sub_Eo_Btn;
	private ListView listOrder;
	private View empty_view;
	private View LoadProcessBar;
	private CheckBox Ckb_all;
	/**
	 * Each load replaces this list wholesale. It starts empty, so it is not null before the first
	 * load.
	 */
	private List<ExSheet> Sheet_ListItem = new ArrayList<ExSheet>();
	private static final int REQUEST_DELETE_CODE = 1;
	private static final int REQUEST_SUBMIT_CODE = 2;
	private static final int REQUEST_SUBMIT_EOCODE = 3;
	/**
	 * Kept so refresh can close the upload dialog. It stays null until the first upload is
	 * confirmed.
	 */
	private AlertDialog myUpAlerDialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.eosheet_unsubmit);
		listOrder = (ListView) findViewById(R.id.list_Un_Order);
		empty_view = findViewById(R.id.order_empty);
		Sub_Eo_Btn = (Button) findViewById(R.id.orderMian_btn_sub);
		delete_Btn = (Button) findViewById(R.id.orderMian_btn_del);
		LoadProcessBar = findViewById(R.id.shop_progress);
		Ckb_all = (CheckBox) findViewById(R.id.order_select_all);
		// Checking the box ticks every row and unchecking clears them. Taps made before the first
		// load finishes find adapter null and change nothing.
		Ckb_all.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				if (adapter != null) {
					adapter.SelectOrDeSelectAll(arg1);
				}
			}
		});

		Sub_Eo_Btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A null adapter (list not loaded yet) counts as zero ticked rows, so the user
				// gets the toast instead of a dialog. For example, 3 ticked rows give "你确认上传这 3
				// 条记录吗?".
				int mcount = adapter == null ? 0 : adapter.GetCheckedList().size();
				if (mcount > 0) {
					Intent DiaoIntent = new Intent(Order_UnUpEoSheet.this,
							DialogActivity.class);
					DiaoIntent.putExtra(SystemFields.CONFIR_DIALOG_TITLE,
							"上传确认");
					String contentStr = "你确认上传这 " + mcount + " 条记录吗?";
					DiaoIntent.putExtra("OK_TXT", "不！点错了");
					DiaoIntent.putExtra("CANCEL_TXT", "是！我确定");
					DiaoIntent.putExtra(SystemFields.CONFIR_DIALOG_CONTENT,
							contentStr);
					Order_UnUpEoSheet.this.startActivityForResult(DiaoIntent,
							REQUEST_SUBMIT_EOCODE);
				} else {
					Common.toast(Order_UnUpEoSheet.this, "请选要上传的订货单");
				}
			}

		});

		delete_Btn.setOnClickListener(new MydelClickListener());
		// The database query runs off the UI thread, and the view updates come back through
		// Post_handler.
		new Thread(new loadRunnerable()).start();

		MainService.allActivity.add(Order_UnUpEoSheet.this);

	}

	/**
	 * Shows a cancelable progress dialog and keeps it in myUpAlerDialog. Each call creates a new
	 * dialog and overwrites the reference.
	 */
	private void ShowSubTips() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		LinearLayout serverForm = (LinearLayout) getLayoutInflater().inflate(
				R.layout.loadmore, null);
		TextView mtextview = (TextView) serverForm.findViewById(R.id.load_tips);
		mtextview.setText("订单上传中！请稍后...");
		builder.setView(serverForm).setCancelable(true);

		this.myUpAlerDialog = builder.create();
		this.myUpAlerDialog.show();
	}

	class loadRunnerable implements Runnable {

		@Override
		public void run() {
			InitAdapter();
		}

	}

	class MydelClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			int mcount = adapter == null ? 0 : adapter.GetCheckedList().size();
			if (mcount > 0) {
				Intent DiaoIntent = new Intent(Order_UnUpEoSheet.this,
						DialogActivity.class);
				DiaoIntent.putExtra(SystemFields.CONFIR_DIALOG_TITLE, "删除确认");
				String contentStr = "你确认删除这 " + mcount + " 条记录吗?";
				DiaoIntent.putExtra("OK_TXT", "不！点错了");
				DiaoIntent.putExtra("CANCEL_TXT", "是！我确定");
				DiaoIntent.putExtra(SystemFields.CONFIR_DIALOG_CONTENT,
						contentStr);
				Order_UnUpEoSheet.this.startActivityForResult(DiaoIntent,
						REQUEST_DELETE_CODE);
			} else {
				Common.toast(Order_UnUpEoSheet.this, "请选要取消的订单");
			}
		}
	}

	/**
	 * The activity is created on the main thread, so this handler runs there. A what of 0 means
	 * rows were found and 1 means none. The progress bar is hidden either way.
	 */
	final Handler Post_handler = new Handler() {
		public void handleMessage(Message msg) {
			LoadProcessBar.setVisibility(View.GONE);
			switch (msg.what) {
			case 0:
				empty_view.setVisibility(View.GONE);
				listOrder.setVisibility(View.VISIBLE);
				listOrder.setAdapter(adapter);
				break;
			case 1:
				empty_view.setVisibility(View.VISIBLE);
				listOrder.setVisibility(View.GONE);
				break;
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case REQUEST_DELETE_CODE:
				// Removes the ticked rows through the adapter, then reloads from the database so
				// the list shows what remains.
				adapter.delSelectEoItem();
				new Thread(new loadRunnerable()).start(); // 重新加载
				break;
			case REQUEST_SUBMIT_EOCODE:
				// The progress dialog opens before the adapter starts the upload. Only refresh
				// with a status of 1 closes it.
				ShowSubTips();
				adapter.UpEoSheet();
				break;
			}
		}
	}

	/**
	 * Runs on a worker thread. It reads unsent sheets, newest SheetDate first, and assigns a new
	 * adapter over them, so ticks from the previous adapter are not carried over. A null or empty
	 * list sends message 1 instead of 0.
	 */
	private void InitAdapter() {
		Query mQuery = new Query(this);
		JSONArray itemsArry = mQuery
				.Get_Local_JsonArry(
						"select * from EoSheet where Status=0 and SheetAccMode=0 order by SheetDate desc",
						null);
		Sheet_ListItem = BulildList.getExSheet(itemsArry);
		adapter = new Un_UplodaedOrderAdapter(Sheet_ListItem, this,
				"OrderMain_UnUpLoaded");

		if (Sheet_ListItem != null && Sheet_ListItem.size() > 0) {
			Post_handler.sendEmptyMessage(0);
		} else {
			Post_handler.sendEmptyMessage(1);
		}

	}

	@Override
	public void init() {

	}

	@Override
	public void refresh(Object... param) {
		new Thread(new loadRunnerable()).start();
		if (((Integer) param[0]) == 1) {
			if (myUpAlerDialog != null) {
				myUpAlerDialog.cancel();
			}
			Common.toast(Order_UnUpEoSheet.this, param[1] + "张单成功" + param[2]
					+ "张单失败");
		}
	}
}
