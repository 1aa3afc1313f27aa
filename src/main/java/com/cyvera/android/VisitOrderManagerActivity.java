/*
 * Lists the current customer's locally stored visit orders and lets the user start a new order,
 * delete checked orders, or pass checked orders to the adapter after a confirmation. Loading
 * always runs off the main thread: loadRunnerable calls InitAdapter, which queries the ExSheet
 * table and posts message 0 (rows found, adapter built) or 1 (none) to Post_handler, which swaps
 * the list and empty views on the main thread. init repeats that load after a delete and from
 * refresh. refresh, from IMibemexActivity, reloads too, and when its first parameter is 1 it also
 * closes the progress dialog and reports counts.
 */
package com.cyvera.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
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

import java.util.List;

import org.json.JSONArray;

/**
 * 拜访订单管理
 * 
 * 
 */
public class VisitOrderManagerActivity extends Activity implements
		IMibemexActivity {

	private Button lisitordercollect_btn_new;
	private Button lisitordercollect_btn_sub;
	private Button lisitordercollect_btn_del;
	private View empty_view;
	private View LoadProcessBar;
	private ListView listOrder;
	/**
	 * Rows built from the last query that found any; a load that finds none leaves this and the
	 * adapter as they were.
	 */
	private List<ExSheet> Sheet_ListItem;
	/**
	 * Built by InitAdapter on the worker thread only when rows exist, then attached to listOrder
	 * in Post_handler; both dialog handlers dereference it.
	 */
	private Un_UplodaedOrderAdapter adapter;
	/**
	 * Sheet the caller passes under the extra key "ExSheet", forwarded unchanged to the goods
	 * selection screen.
	 */
	private ExSheet mExSheet;
	/**
	 * Non-cancelable progress dialog kept so refresh can cancel it when its first parameter is 1.
	 */
	private AlertDialog myUpAlerDialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.visit_ordermanager);
		listOrder = (ListView) this.findViewById(R.id.listAccount);
		empty_view = findViewById(R.id.order_empty);
		lisitordercollect_btn_sub = (Button) findViewById(R.id.lisitordercollect_btn_sub);
		lisitordercollect_btn_new = (Button) findViewById(R.id.lisitordercollect_btn_new);
		lisitordercollect_btn_del = (Button) findViewById(R.id.lisitordercollect_btn_del);
		LoadProcessBar = findViewById(R.id.shop_progress);
		// Callers must start this activity with extras; a null extras bundle throws here.
		mExSheet = (ExSheet) this.getIntent().getExtras().get("ExSheet");

		MainService.allActivity.add(this);
		lisitordercollect_btn_new.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens goods selection for the shared current customer, tagged with ActionType
				// "VISIT".
				Intent Gds_search = new Intent();
				Gds_search.putExtra("ExSheet", mExSheet);
				Gds_search.putExtra("CUSTOMER", SystemFields.CUSTOMER);
				Gds_search.putExtra("ActionType", "VISIT");
				Gds_search.setClass(VisitOrderManagerActivity.this,
						Order_SelGoodsActivity.class);
				startActivity(Gds_search);
			}
		});
		lisitordercollect_btn_sub.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// adapter stays null while there are no orders
				if (adapter != null && adapter.GetCheckedList().size() > 0) {
					showUpComfigDialog(adapter.GetCheckedList().size());
				} else {
					Common.toast(VisitOrderManagerActivity.this, "请选要上传的订单");
				}
			}
		});
		lisitordercollect_btn_del.setOnClickListener(new MydelClickListener());
		// The first load runs on a worker thread, and the progress bar stays visible until
		// Post_handler handles its result.
		new Thread(new loadRunnerable()).start();
	}

	/**
	 * 上传订单
	 * 
	 * @param Count
	 */
	private void showUpComfigDialog(int Count) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("系统提示:订单上传之后无法再修改!");
		builder.setCancelable(false).setIcon(R.drawable.ic_help);
		builder.setMessage("你确认上传这 " + Count + " 张订单吗?");
		builder.setPositiveButton(R.string.order_preview_Save,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

						// The confirmation closes first, then the progress dialog is stored in
						// myUpAlerDialog and shown before adapter.UpExSheet runs.
						dialog.dismiss();

						AlertDialog.Builder builder = new AlertDialog.Builder(
								VisitOrderManagerActivity.this);
						LinearLayout serverForm = (LinearLayout) VisitOrderManagerActivity.this
								.getLayoutInflater().inflate(
										R.layout.loadmore, null);
						TextView tips = (TextView) serverForm
								.findViewById(R.id.load_tips);
						tips.setText("订单上传中！请稍后...");
						builder.setView(serverForm).setCancelable(false);
						myUpAlerDialog = builder.create();
						myUpAlerDialog.show();
						adapter.UpExSheet();

					}
				}

		);
		builder.setNegativeButton(R.string.order_preview_NotSave,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();

					}
				});
		Dialog noticeDialog = builder.create();
		noticeDialog.show();
	}

	class MydelClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			if (adapter != null && adapter.GetCheckedList().size() > 0) {
				showComfigDialog(adapter.GetCheckedList().size());
			} else {
				Common.toast(VisitOrderManagerActivity.this, "请选要取消的订单");
			}
		}
	}

	/**
	 * 删除订单
	 * 
	 * @param Count
	 */
	private void showComfigDialog(int Count) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("系统提示");
		builder.setCancelable(false).setIcon(R.drawable.ic_help);
		builder.setMessage("你确认删除这 " + Count + " 条记录吗?");
		builder.setPositiveButton(R.string.order_preview_Save,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

						dialog.dismiss();
						// After the adapter removes the checked items, init reloads the list from
						// the database on a worker thread.
						adapter.delSelectItem();
						init();
					}
				}

		);
		builder.setNegativeButton(R.string.order_preview_NotSave,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();

					}
				});
		Dialog noticeDialog = builder.create();
		noticeDialog.show();
	}

	private void InitAdapter() {

		// Runs on a worker thread and reads this customer's ExSheet rows with Status 0 and
		// SheetAccMode 0; views are touched only later in Post_handler.
		Query query = new Query(this);
		JSONArray itemsArry = query.Get_Local_JsonArry(null,
				"CustomerID=?And Status=0 And SheetAccMode=0",
				new String[] { SystemFields.CUSTOMER.get_CustomerID() },
				"SheetID", "ExSheet");
		if (itemsArry.length() > 0) {
			Sheet_ListItem = BulildList.getExSheet(itemsArry);
			adapter = new Un_UplodaedOrderAdapter(Sheet_ListItem, this,
					"VisitOrderManagerActivity");
			Post_handler.sendEmptyMessage(0);
		} else {
			Post_handler.sendEmptyMessage(1);
		}
	}

	/**
	 * Created while the activity is constructed on the main thread, so handleMessage runs there; 0
	 * shows the list with the new adapter, 1 shows the empty view, and the progress bar is hidden
	 * in both cases.
	 */
	final Handler Post_handler = new Handler() {
		@Override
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
			default:

				break;
			}
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed and does nothing; other keys return false without reaching the
		// superclass.
		if (keyCode == event.KEYCODE_BACK)
			return true;
		return false;
	}

	@Override
	public void init() {
		new Thread(new loadRunnerable()).start();
	}

	@Override
	public void refresh(Object... param) {
		// The reload starts before the dialog closes; param[1] and param[2] are the success and
		// failure counts, e.g. 3 and 1 give "3张单成功1张单失败".
		init();
		if ((Integer) param[0] == 1) {
			if (myUpAlerDialog != null) {
				myUpAlerDialog.cancel();
			}
			Common.toast(this, param[1] + "张单成功" + param[2] + "张单失败");
		}

	}

	class loadRunnerable implements Runnable {

		@Override
		public void run() {
			InitAdapter();
		}
	}
}
