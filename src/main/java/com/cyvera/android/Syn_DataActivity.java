/*
 * Runs a staged download of reference and transaction tables from a server into the local
 * database. After a confirmation dialog returns RESULT_OK, onActivityResult shows a progress popup
 * and calls StartSynData. If the network check passes, that method starts a Sys_Data worker
 * thread. The worker walks SystemFields.Check_Syn_Tables and calls one Sysn_*_Data method for each
 * enabled index. Each of those methods asks for a row count, clears the local table, then fetches
 * pages and hands each page to Synchnor_Data. All progress and status text reaches the UI thread
 * only as integer codes posted to Post_handler. The worker, the cancel button and the handler
 * share the fields ISCancelSyn, Current_Sys_table and Syn_Tips_string.
 */
package com.cyvera.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings.Secure;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mibemex.adapter.Get_JesonArry;
import com.mibemex.db.DBCommon;
import com.mibemex.db.DataBasehelper;
import com.mibemex.db.Parameters;
import com.mibemex.db.Synchnor_Data;
import com.mibemex.db.SystemFields;
import com.mibemex.logic.NetCheck;
import com.mibemex.util.ResultObject;
import com.cyvera.daogoutong.R;

import java.util.Date;

public class Syn_DataActivity extends Activity {
	private Button BackBtn;
	private TextView Syn_Set_Tv;
	private Button Data_SysnBtn;
	private Button Cancel_SynBtn;
	private ProgressBar Sys_Data_Probar;
	private TextView tv_title;
	private TextView Sys_Set_ShowTime;
	/**
	 * Holds the summary built up during one run, one line per table from do_tipssing,
	 * do_tipssing_NoData or a catch block. StartSynData resets it to empty before the worker
	 * starts, and the handler shows it under the status header.
	 */
	private String Syn_Tips_string = "";
	private String Current_Sys_table;
	private long Begin_date;
	private long end_date;
	private SharedPreferences preference;
	private Editor editor;
	private PopupWindow mySynAlerPopWindow = null;
	private View Syn_PopView;
	private View Syn_titleView_ll;
	private TextView syn_pop_CurSyn_Tv;
	/**
	 * Static, so the flag is shared by every instance of this activity. The cancel button sets it
	 * to true, and onActivityResult sets it back to false before each new run. The worker reads it
	 * only between tables, so a table that is already downloading finishes all its pages before
	 * the loop stops.
	 */
	private static Boolean ISCancelSyn = false;
	private DataBasehelper dbHelper;
	/**
	 * Request code that onActivityResult matches to recognise the answer from the confirmation
	 * dialog.
	 */
	private static final int CODE_SYN_COMFIG = 1;
	/**
	 * Receives every fetched page through its Syn_* methods and owns delete_table. It is created
	 * once in onCreate and reused by every run.
	 */
	private Synchnor_Data synData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.syn_data);

		// Must exist before any sync method runs, because the worker thread calls it without a
		// null check.
		synData = new Synchnor_Data(this);
		DBCommon.DoSystemDefaultData(this);
		// The same preferences store supplies "ServerIP" later in StartSynData.
		preference = this.getSharedPreferences("mibemex_SFA",
				Activity.MODE_PRIVATE);
		editor = preference.edit();

		Data_SysnBtn = (Button) findViewById(R.id.Data_Sysn);

		// The popup layout is inflated once and reused by every PopupWindow that showWindow
		// creates. Its progress bar and current-table label therefore keep their last values from
		// one run to the next.
		Syn_PopView = getLayoutInflater().inflate(R.layout.syn_data_pop, null);
		syn_pop_CurSyn_Tv = (TextView) Syn_PopView
				.findViewById(R.id.syn_pop_CurSyn_Tv);
		Sys_Data_Probar = (ProgressBar) Syn_PopView
				.findViewById(R.id.Sysn_Data_Probar);
		Cancel_SynBtn = (Button) Syn_PopView.findViewById(R.id.Data_Sysn_Calcel);

		// Cancelling only raises the flag and closes the popup; it does not stop the worker
		// thread. When the worker ends after its current table, it posts code 0, and because the
		// flag is still set the handler shows the cancelled text again.
		Cancel_SynBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ISCancelSyn = true;
				Sys_Set_ShowTime.setText("同步被取消\n" + Syn_Tips_string);
				Data_SysnBtn.setText("重新同步");
				if (mySynAlerPopWindow != null) {
					mySynAlerPopWindow.dismiss();
					mySynAlerPopWindow = null;
				}
			}
		});

		Syn_titleView_ll = findViewById(R.id.synmain_title_ll);
		Syn_Set_Tv = (TextView) findViewById(R.id.Syn_Set_Tv);
		Syn_Set_Tv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent synsetintent = new Intent(Syn_DataActivity.this,
						SystemSet.class);
				startActivity(synsetintent);
			}
		});

		tv_title = (TextView) findViewById(R.id.textView);

		tv_title.setText("数据同步");
		tv_title.setTextSize(16);

		BackBtn = (Button) findViewById(R.id.title_back_button);
		Sys_Set_ShowTime = (TextView) findViewById(R.id.Sys_Set_ShowTime);
		BackBtn.setText("返回");

		BackBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// The sync does not start here. It starts in onActivityResult when DialogActivity returns
		// RESULT_OK for CODE_SYN_COMFIG. The dialog body shows the SystemFields date range that
		// the dated requests send.
		Data_SysnBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent mDialogIntent = new Intent(Syn_DataActivity.this,
						DialogActivity.class);
				mDialogIntent.putExtra(SystemFields.CONFIR_DIALOG_TITLE, "同步确认");
				mDialogIntent.putExtra("OK_TXT", "不！点错了");
				mDialogIntent.putExtra("CANCEL_TXT", "是！我确定");
				mDialogIntent.putExtra(SystemFields.CONFIR_DIALOG_CONTENT,
						"时间段：\n" + SystemFields.Syn_Date_Begin + " \n至 \n"
								+ SystemFields.Syn_Date_End + "\n你确认开始同步吗?");
				startActivityForResult(mDialogIntent, CODE_SYN_COMFIG);
			}
		});

	}

	/**
	 * Runs on the UI thread and applies worker progress to the views. Code 0 means the run ended:
	 * it shows "completed" or "cancelled" according to ISCancelSyn, relabels the button and closes
	 * the popup. Code 1 advances the bar by one step. Code 2 shows the table named in
	 * Current_Sys_table. Code 3 resets the bar to zero. This class never sends code 1 itself; the
	 * handler is passed to every Synchnor_Data call together with each page.
	 */
	final Handler Post_handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				if (ISCancelSyn) {
					Sys_Set_ShowTime.setText("同步被取消\n" + Syn_Tips_string);
				} else {
					Sys_Set_ShowTime.setText("同步完成\n" + Syn_Tips_string);
				}
				Data_SysnBtn.setText("重新同步");

				// The popup may already be gone after cancel or onPause, so the field is checked
				// for null first.
				if (mySynAlerPopWindow != null) {
					mySynAlerPopWindow.dismiss();
					mySynAlerPopWindow = null;
				}
				break;
			case 1:
				Sys_Data_Probar.incrementProgressBy(1);
				break;
			case 2:
				// Current_Sys_table is read when the message is handled, not when it was sent, so
				// the label may already name a later table.
				syn_pop_CurSyn_Tv.setText("当前同步    "
						+ TipsTable(Current_Sys_table) + "  表");
				Sys_Set_ShowTime.setText("正在同步    "
						+ TipsTable(Current_Sys_table) + " 表\n"
						+ Syn_Tips_string);
				break;
			case 3:
				Sys_Data_Probar.setProgress(0);

			}
		}
	};

	/**
	 * The network is checked before any state is touched. When the check fails, the popup that
	 * onActivityResult just opened is closed, and an alert offers the wireless settings screen
	 * instead.
	 */
	private void StartSynData() {
		NetCheck NetCheck = new NetCheck();
		if (NetCheck.checkNet()) {
			String android_id = Secure.getString(getContentResolver(),
					Secure.ANDROID_ID);
			// This Parameters object is built but never passed on anywhere in this method.
			Parameters parameters = new Parameters(android_id, "", 0, 0, 0, "",
					"", "");
			// The base URL is read again from preferences on every run, so a server changed in
			// SystemSet applies to the next sync. An unset value becomes an empty string.
			SystemFields.setSERVICE_URL(preference.getString(
					"ServerIP", ""));
			// Assigned only here, so onDestroy closes a helper only if a sync was started at least
			// once.
			dbHelper = DataBasehelper.getInstance(this);
			Syn_Tips_string = "";
			new Thread(new Sys_Data()).start();

			Sys_Data_Probar.setVisibility(View.VISIBLE);
		} else {
			AlertDialog.Builder ad_ialog = new AlertDialog.Builder(this);

			ad_ialog.setMessage(R.string.NetNotConnect);
			ad_ialog.setIcon(R.drawable.sys_about_icon);

			ad_ialog.setPositiveButton(R.string.Net_setnet,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,
								int which) {
							Intent net_intent = new Intent(
									"android.settings.WIRELESS_SETTINGS");
							Syn_DataActivity.this
									.startActivity(net_intent);
						}
					});
			ad_ialog.setNegativeButton(R.string.app_exit_cancle, null);

			if (mySynAlerPopWindow != null) {
				mySynAlerPopWindow.dismiss();
				mySynAlerPopWindow = null;
			}
			ad_ialog.create().show();
		}
	}

	/**
	 * Background job for one run. Only indexes 6 to 10 of Check_Syn_Tables have a handler in the
	 * switch. A true flag at any other index is skipped without any message.
	 */
	class Sys_Data implements Runnable {

		@Override
		public void run() {
			// 开始下载数据
			for (int i = 0; i < SystemFields.Check_Syn_Tables.length; i++) {
				// Checked before each table, so a cancel takes effect at the next table boundary.
				if (ISCancelSyn) {
					break;
				}
				if (SystemFields.Check_Syn_Tables[i]) {
					switch (i) {
					case 6:
						Sysn_Base_Data();
						break;
					case 7:
						Sysn_GdsClass_Data();
						break;
					case 8:
						Sysn_Supplier_Data();
						break;
					case 9:
						Sysn_StockFlowsEx_Data();
						break;
					case 10:
						Sysn_StockFlows_Inv_Ex_Data();
						break;
					}
				}

			}

			// Always posted once at the end, whether the loop finished or broke on cancel, so the
			// handler can close the popup and set the final text.
			Post_handler.sendEmptyMessage(0);
		}

	}

	/**
	 * Pattern shared by every Sysn_*_Data method. It publishes the table key in Current_Sys_table,
	 * stamps Begin_date, and posts code 2. It then sends one count request: page 1 with -2 in
	 * place of the -1 that page requests use. Only if the count is positive does it clear the
	 * local table and fetch the pages. It appends a summary line either way.
	 */
	private void Sysn_SaleReport_Data() {
		try {

			Current_Sys_table = "SaleReport";
			Begin_date = new Date().getTime();
			Post_handler.sendEmptyMessage(2);
			Parameters parameters = new Parameters(SystemFields.EMPLOYEE
					.get_EmployeeID(), "", 1, -2, SystemFields.Sysn_Page_Size,
					"", SystemFields.Syn_Date_Begin, SystemFields.Syn_Date_End);
			// The bar's maximum is set to the row count, which the per-page code-1 messages count
			// up toward.
			int Search_count = Get_JesonArry.get_Syn_Count(parameters,
					"GetCustomerSaleReportSet_Android");
			Sys_Data_Probar.setMax(Search_count);
			if (Search_count > 0) {
				// The local table is cleared only when the server reports rows, so a count of zero
				// leaves the existing local data as it is.
				synData.delete_table("SaleReport");

				// Pages are fetched starting at 1 and go up to floor(count / size) + 1. Example
				// with an int page size of 20 and a count of 45: 45 / 20 is 2, so pages 1, 2 and 3
				// are requested, holding 20, 20 and 5 rows.
				double temp_Syn_Times = Search_count
						/ SystemFields.Sysn_Page_Size;
				int Syn_Times = (int) Math.floor(temp_Syn_Times);
				for (int i = 1; i <= Syn_Times + 1; i++) {
					ResultObject resultObj = new ResultObject();
					parameters = new Parameters(SystemFields.EMPLOYEE
							.get_EmployeeID(), "", i, -1,
							SystemFields.Sysn_Page_Size, "",
							SystemFields.Syn_Date_Begin,
							SystemFields.Syn_Date_End);
					Get_JesonArry.get_json_arry(parameters,
							"GetCustomerSaleReportSet_Android", resultObj);
					synData.Syn_SaleReport(resultObj.getResultJsonArry(),
							Post_handler);
				}
				// Leaves the bar empty before the summary. do_tipssing then posts code 3, which
				// also sets the progress back to zero.
				Sys_Data_Probar.setMax(0);

				end_date = new Date().getTime();
				do_tipssing(Begin_date, end_date, Current_Sys_table,
						Search_count);

			} else {
				do_tipssing_NoData(Current_Sys_table);
			}
		} catch (Exception e) {
			// Unlike several sibling methods, this catch block only logs, so a failed table adds
			// no line to the summary.
			Log.d("error", e.getMessage());
		}

		return;
	}

	/**
	 * Same flow as above. This method also sends a date string formatted yyyy-MM-dd as the second
	 * Parameters field, in both the count request and the page requests.
	 */
	private void Sysn_StockFlowsEx_Data() {
		try {

			Current_Sys_table = "StockFlowsEx";

			Begin_date = new Date().getTime();
			Post_handler.sendEmptyMessage(2);
			Parameters parameters = new Parameters(SystemFields.EMPLOYEE
					.get_EmployeeID(), SystemFields
					.Get_ForMat_Time("yyyy-MM-dd"), 1, -2,
					SystemFields.Sysn_Page_Size, "",
					SystemFields.Syn_Date_Begin, SystemFields.Syn_Date_End);

			int Search_count = Get_JesonArry.get_Syn_Count(parameters,
					"GetStockFlows_Ex_Android");
			Sys_Data_Probar.setMax(Search_count);
			if (Search_count > 0) {
				synData.delete_table("StockFlowsEx");

				double temp_Syn_Times = Search_count
						/ SystemFields.Sysn_Page_Size;
				int Syn_Times = (int) Math.floor(temp_Syn_Times);
				for (int i = 1; i <= Syn_Times + 1; i++) {
					ResultObject resultObj = new ResultObject();
					parameters = new Parameters(SystemFields.EMPLOYEE
							.get_EmployeeID(), SystemFields
							.Get_ForMat_Time("yyyy-MM-dd"), i,
							-1, SystemFields.Sysn_Page_Size, "",
							SystemFields.Syn_Date_Begin,
							SystemFields.Syn_Date_End);
					Get_JesonArry
							.get_json_arry(parameters,
									"GetStockFlows_Ex_Android",
									resultObj);
					synData.Syn_StockFlowsEx(resultObj.getResultJsonArry(),
							Post_handler);
				}
				Sys_Data_Probar.setMax(0);

				end_date = new Date().getTime();
				do_tipssing(Begin_date, end_date, Current_Sys_table,
						Search_count);

			} else {
				do_tipssing_NoData(Current_Sys_table);
			}
		} catch (Exception e) {
			Log.d("error", String.valueOf(e.getMessage()));
			// On any exception, a "sync failed" line is appended under the table's label, so the
			// summary still shows every table that was attempted. String.valueOf turns a null
			// exception message into the text "null" before logging.
			Syn_Tips_string = (Syn_Tips_string + TipsTable(Current_Sys_table) + " 同步失败\n");
		}

		return;
	}

	/**
	 * Clears the table named by Current_Sys_table, which is "StockFlowsEx_Inv". TipsTable maps
	 * this key to its own label, separate from "StockFlowsEx".
	 */
	private void Sysn_StockFlows_Inv_Ex_Data() {
		try {

			Current_Sys_table = "StockFlowsEx_Inv";
			Begin_date = new Date().getTime();
			Post_handler.sendEmptyMessage(2);
			Parameters parameters = new Parameters(SystemFields.EMPLOYEE
					.get_EmployeeID(), SystemFields
					.Get_ForMat_Time("yyyy-MM-dd"), 1, -2,
					SystemFields.Sysn_Page_Size, "",
					SystemFields.Syn_Date_Begin, SystemFields.Syn_Date_End);

			int Search_count = Get_JesonArry.get_Syn_Count(parameters,
					"GetStockFlows_Inv_Ex_Android");
			Sys_Data_Probar.setMax(Search_count);
			if (Search_count > 0) {
				synData.delete_table(Current_Sys_table);

				double temp_Syn_Times = Search_count
						/ SystemFields.Sysn_Page_Size;
				int Syn_Times = (int) Math.floor(temp_Syn_Times);
				for (int i = 1; i <= Syn_Times + 1; i++) {
					ResultObject resultObj = new ResultObject();
					parameters = new Parameters(SystemFields.EMPLOYEE
							.get_EmployeeID(), SystemFields
							.Get_ForMat_Time("yyyy-MM-dd"), i,
							-1, SystemFields.Sysn_Page_Size, "",
							SystemFields.Syn_Date_Begin,
							SystemFields.Syn_Date_End);
					Get_JesonArry.get_json_arry(parameters,
							"GetStockFlows_Inv_Ex_Android", resultObj);
					synData.Syn_StockFlows_Inv_Ex(resultObj.getResultJsonArry(),
							Post_handler);
				}
				Sys_Data_Probar.setMax(0);

				end_date = new Date().getTime();
				do_tipssing(Begin_date, end_date, Current_Sys_table,
						Search_count);

			} else {
				do_tipssing_NoData(Current_Sys_table);
			}
		} catch (Exception e) {
			Log.d("error", String.valueOf(e.getMessage()));
			Syn_Tips_string = (Syn_Tips_string + TipsTable(Current_Sys_table) + " 同步失败\n");
		}

		return;
	}

	/**
	 * Dispatched for index 8. Same paging and failure handling as the StockFlowsEx method, against
	 * the supplier endpoint.
	 */
	private void Sysn_Supplier_Data() {
		try {

			Current_Sys_table = "Supplier";
			Begin_date = new Date().getTime();
			Post_handler.sendEmptyMessage(2);
			Parameters parameters = new Parameters(SystemFields.EMPLOYEE
					.get_EmployeeID(), SystemFields
					.Get_ForMat_Time("yyyy-MM-dd"), 1, -2,
					SystemFields.Sysn_Page_Size, "",
					SystemFields.Syn_Date_Begin, SystemFields.Syn_Date_End);
			int Search_count = Get_JesonArry.get_Syn_Count(parameters,
					"GetSupplierSet_Android");
			Sys_Data_Probar.setMax(Search_count);
			if (Search_count > 0) {
				synData.delete_table("Supplier");

				double temp_Syn_Times = Search_count
						/ SystemFields.Sysn_Page_Size;
				int Syn_Times = (int) Math.floor(temp_Syn_Times);
				for (int i = 1; i <= Syn_Times + 1; i++) {
					ResultObject resultObj = new ResultObject();
					parameters = new Parameters(SystemFields.EMPLOYEE
							.get_EmployeeID(), SystemFields
							.Get_ForMat_Time("yyyy-MM-dd"), i,
							-1, SystemFields.Sysn_Page_Size, "",
							SystemFields.Syn_Date_Begin,
							SystemFields.Syn_Date_End);
					Get_JesonArry.get_json_arry(parameters,
							"GetSupplierSet_Android", resultObj);
					synData.Syn_Supplier(resultObj.getResultJsonArry(),
							Post_handler);
				}
				Sys_Data_Probar.setMax(0);

				end_date = new Date().getTime();
				do_tipssing(Begin_date, end_date, Current_Sys_table,
						Search_count);

			} else {
				do_tipssing_NoData(Current_Sys_table);
			}
		} catch (Exception e) {
			Log.d("error", String.valueOf(e.getMessage()));
			Syn_Tips_string = (Syn_Tips_string + TipsTable(Current_Sys_table) + " 同步失败\n");
		}

		return;
	}

	/**
	 * Dispatched for index 7. Same dated paging flow and failure line as the other dispatched
	 * methods.
	 */
	private void Sysn_GdsClass_Data() {
		try {

			Current_Sys_table = "GdsClass";

			Begin_date = new Date().getTime();
			Post_handler.sendEmptyMessage(2);
			Parameters parameters = new Parameters(SystemFields.EMPLOYEE
					.get_EmployeeID(), SystemFields
					.Get_ForMat_Time("yyyy-MM-dd"), 1, -2,
					SystemFields.Sysn_Page_Size, "",
					SystemFields.Syn_Date_Begin, SystemFields.Syn_Date_End);
			int Search_count = Get_JesonArry.get_Syn_Count(parameters,
					"GetGdsClassSet_Android");
			Sys_Data_Probar.setMax(Search_count);
			if (Search_count > 0) {
				synData.delete_table("GdsClass");

				double temp_Syn_Times = Search_count
						/ SystemFields.Sysn_Page_Size;
				int Syn_Times = (int) Math.floor(temp_Syn_Times);
				for (int i = 1; i <= Syn_Times + 1; i++) {
					ResultObject resultObj = new ResultObject();
					parameters = new Parameters(SystemFields.EMPLOYEE
							.get_EmployeeID(), SystemFields
							.Get_ForMat_Time("yyyy-MM-dd"), i,
							-1, SystemFields.Sysn_Page_Size, "",
							SystemFields.Syn_Date_Begin,
							SystemFields.Syn_Date_End);
					Get_JesonArry.get_json_arry(parameters,
							"GetGdsClassSet_Android", resultObj);
					synData.Syn_GdsClass(resultObj.getResultJsonArry(),
							Post_handler);
				}
				Sys_Data_Probar.setMax(0);

				end_date = new Date().getTime();
				do_tipssing(Begin_date, end_date, Current_Sys_table,
						Search_count);

			} else {
				do_tipssing_NoData(Current_Sys_table);
			}
		} catch (Exception e) {
			Log.d("error", String.valueOf(e.getMessage()));
			Syn_Tips_string = (Syn_Tips_string + TipsTable(Current_Sys_table) + " 同步失败\n");
		}

		return;
	}

	/**
	 * Dated request like the dispatched methods, but its catch block only logs, so a failure
	 * leaves no summary line.
	 */
	private void Sysn_BaseExpense_Data() {
		try {

			Current_Sys_table = "BaseExpense";
			Begin_date = new Date().getTime();
			Post_handler.sendEmptyMessage(2);
			Parameters parameters = new Parameters(SystemFields.EMPLOYEE
					.get_EmployeeID(), SystemFields
					.Get_ForMat_Time("yyyy-MM-dd"), 1, -2,
					SystemFields.Sysn_Page_Size, "",
					SystemFields.Syn_Date_Begin, SystemFields.Syn_Date_End);
			int Search_count = Get_JesonArry.get_Syn_Count(parameters,
					"GetBasePromoteExpenseSet_Android");
			Sys_Data_Probar.setMax(Search_count);
			if (Search_count > 0) {
				synData.delete_table("BaseExpense");

				double temp_Syn_Times = Search_count
						/ SystemFields.Sysn_Page_Size;
				int Syn_Times = (int) Math.floor(temp_Syn_Times);
				for (int i = 1; i <= Syn_Times + 1; i++) {
					ResultObject resultObj = new ResultObject();
					parameters = new Parameters(SystemFields.EMPLOYEE
							.get_EmployeeID(), SystemFields
							.Get_ForMat_Time("yyyy-MM-dd"), i,
							-1, SystemFields.Sysn_Page_Size, "",
							SystemFields.Syn_Date_Begin,
							SystemFields.Syn_Date_End);
					Get_JesonArry.get_json_arry(parameters,
							"GetBasePromoteExpenseSet_Android", resultObj);
					synData.Syn_BaseExpense(resultObj.getResultJsonArry(),
							Post_handler);
				}
				Sys_Data_Probar.setMax(0);

				end_date = new Date().getTime();
				do_tipssing(Begin_date, end_date, Current_Sys_table,
						Search_count);

			} else {
				do_tipssing_NoData(Current_Sys_table);
			}
		} catch (Exception e) {
			Log.d("error", e.getMessage());
		}

		return;
	}

	/**
	 * Dispatched for index 6, which comes first in the loop, so this table is downloaded before
	 * the others that are enabled.
	 */
	private void Sysn_Base_Data() {
		try {

			Current_Sys_table = "Base";

			Begin_date = new Date().getTime();
			Post_handler.sendEmptyMessage(2);
			Parameters parameters = new Parameters(SystemFields.EMPLOYEE
					.get_EmployeeID(), SystemFields
					.Get_ForMat_Time("yyyy-MM-dd"), 1, -2,
					SystemFields.Sysn_Page_Size, "",
					SystemFields.Syn_Date_Begin, SystemFields.Syn_Date_End);
			int Search_count = Get_JesonArry.get_Syn_Count(parameters,
					"GetBaseSet_Android");
			Sys_Data_Probar.setMax(Search_count);
			if (Search_count > 0) {
				synData.delete_table("Base");

				double temp_Syn_Times = Search_count
						/ SystemFields.Sysn_Page_Size;
				int Syn_Times = (int) Math.floor(temp_Syn_Times);
				for (int i = 1; i <= Syn_Times + 1; i++) {
					ResultObject resultObj = new ResultObject();
					parameters = new Parameters(SystemFields.EMPLOYEE
							.get_EmployeeID(), SystemFields
							.Get_ForMat_Time("yyyy-MM-dd"), i,
							-1, SystemFields.Sysn_Page_Size, "",
							SystemFields.Syn_Date_Begin,
							SystemFields.Syn_Date_End);
					Get_JesonArry.get_json_arry(parameters,
							"GetBaseSet_Android", resultObj);
					synData.Syn_Base(resultObj.getResultJsonArry(),
							Post_handler);
				}
				Sys_Data_Probar.setMax(0);

				end_date = new Date().getTime();
				do_tipssing(Begin_date, end_date, Current_Sys_table,
						Search_count);

			} else {
				do_tipssing_NoData(Current_Sys_table);
			}
		} catch (Exception e) {
			Log.d("error", String.valueOf(e.getMessage()));
			Syn_Tips_string = (Syn_Tips_string + TipsTable(Current_Sys_table) + " 同步失败\n");
		}

		return;
	}

	/**
	 * The count and page requests send empty strings instead of the date range, so this request is
	 * not limited to the SystemFields period.
	 */
	private void Sysn_GdsPrice_Data() {
		try {

			Current_Sys_table = "CustGdsPrice";

			Begin_date = new Date().getTime();
			Post_handler.sendEmptyMessage(2);
			Parameters parameters = new Parameters(SystemFields.EMPLOYEE
					.get_EmployeeID(), "", 1, -2,
					SystemFields.Sysn_Page_Size, "", "", "");
			int Search_count = Get_JesonArry.get_Syn_Count(parameters,
					"GetCustomerGoodsPriceSet_Android");
			Sys_Data_Probar.setMax(Search_count);
			if (Search_count > 0) {
				// Repeats the setMax call just made above with the same count; it has no further
				// effect.
				Sys_Data_Probar.setMax(Search_count);
				synData.delete_table(Current_Sys_table);
				double temp_Syn_Times = Search_count
						/ SystemFields.Sysn_Page_Size;
				int Syn_Times = (int) Math.floor(temp_Syn_Times);
				Log.i("Syn_Times", String.valueOf(Syn_Times));
				for (int i = 1; i <= Syn_Times + 1; i++) {
					ResultObject resultObj = new ResultObject();
					parameters = new Parameters(SystemFields.EMPLOYEE
							.get_EmployeeID(), "", i, -1,
							SystemFields.Sysn_Page_Size, "", "", "");
					Get_JesonArry
							.get_json_arry(parameters,
									"GetCustomerGoodsPriceSet_Android",
									resultObj);
					synData.Syn_CustomerGdsPrice(resultObj
							.getResultJsonArry(), Post_handler);
				}

				Sys_Data_Probar.setMax(0);

				end_date = new Date().getTime();
				do_tipssing(Begin_date, end_date, Current_Sys_table,
						Search_count);

			} else {
				do_tipssing_NoData(Current_Sys_table);
			}
		} catch (Exception e) {
			Log.d("error", e.getMessage());
		}

		return;
	}

	/**
	 * Posts code 2 before taking the start time. Only the elapsed seconds shown in the summary can
	 * be affected by this order.
	 */
	private void Sysn_Customer_Data() {
		try {

			Current_Sys_table = "Customer";
			Post_handler.sendEmptyMessage(2);
			Begin_date = new Date().getTime();
			Parameters parameters = new Parameters(SystemFields.EMPLOYEE
					.get_EmployeeID(), "", 1, -2,
					SystemFields.Sysn_Page_Size, "", "", "");
			int Search_count = Get_JesonArry.get_Syn_Count(parameters,
					"GetCustomerSet_Android");
			Sys_Data_Probar.setMax(Search_count);
			if (Search_count > 0) {
				synData.delete_table(Current_Sys_table);
				double temp_Syn_Times = Search_count
						/ SystemFields.Sysn_Page_Size;
				int Syn_Times = (int) Math.floor(temp_Syn_Times);
				for (int i = 1; i <= Syn_Times + 1; i++) {
					ResultObject resultObj = new ResultObject();
					parameters = new Parameters(SystemFields.EMPLOYEE
							.get_EmployeeID(), "", i, -1,
							SystemFields.Sysn_Page_Size, "", "", "");
					Get_JesonArry.get_json_arry(parameters,
							"GetCustomerSet_Android", resultObj);
					synData.Syn_Customer(resultObj.getResultJsonArry(),
							Post_handler);
				}

				Sys_Data_Probar.setMax(0);

				end_date = new Date().getTime();
				do_tipssing(Begin_date, end_date, Current_Sys_table,
						Search_count);

			} else {
				do_tipssing_NoData(Current_Sys_table);
			}
		} catch (Exception e) {
			Log.d("error", e.getMessage());
		}

		return;
	}

	/**
	 * The first Parameters field is also empty here, so no employee ID is sent with these
	 * requests.
	 */
	private void Sysn_ExpenseClass_Data() {
		try {

			Current_Sys_table = "ExpenseClass";
			Post_handler.sendEmptyMessage(2);
			Begin_date = new Date().getTime();
			Parameters parameters = new Parameters("", "", 1, -2,
					SystemFields.Sysn_Page_Size, "", "", "");
			int Search_count = Get_JesonArry.get_Syn_Count(parameters,
					"GetExpenseClass_Android");
			Sys_Data_Probar.setMax(Search_count);
			if (Search_count > 0) {
				synData.delete_table(Current_Sys_table);
				double temp_Syn_Times = Search_count
						/ SystemFields.Sysn_Page_Size;
				int Syn_Times = (int) Math.floor(temp_Syn_Times);
				for (int i = 1; i <= Syn_Times + 1; i++) {
					ResultObject resultObj = new ResultObject();
					parameters = new Parameters("", "", i, -1,
							SystemFields.Sysn_Page_Size, "", "", "");
					Get_JesonArry.get_json_arry(parameters,
							"GetExpenseClass_Android", resultObj);
					synData.Syn_ExPenseClass(resultObj.getResultJsonArry(),
							Post_handler);
				}

				Sys_Data_Probar.setMax(0);

				end_date = new Date().getTime();
				do_tipssing(Begin_date, end_date, Current_Sys_table,
						Search_count);

			} else {
				do_tipssing_NoData(Current_Sys_table);
			}
		} catch (Exception e) {
			Log.d("error", e.getMessage());
		}

		return;
	}

	/**
	 * Same undated, employee-free request shape as the ExpenseClass method, against the promotion
	 * class endpoint.
	 */
	private void Sysn_PromoteClass_Data() {
		try {

			Current_Sys_table = "PromoteClass";
			Post_handler.sendEmptyMessage(2);
			Begin_date = new Date().getTime();
			Parameters parameters = new Parameters("", "", 1, -2,
					SystemFields.Sysn_Page_Size, "", "", "");
			int Search_count = Get_JesonArry.get_Syn_Count(parameters,
					"GetPromoteClassSet_Android");
			Sys_Data_Probar.setMax(Search_count);
			if (Search_count > 0) {
				synData.delete_table(Current_Sys_table);
				double temp_Syn_Times = Search_count
						/ SystemFields.Sysn_Page_Size;
				int Syn_Times = (int) Math.floor(temp_Syn_Times);
				for (int i = 1; i <= Syn_Times + 1; i++) {
					ResultObject resultObj = new ResultObject();
					parameters = new Parameters("", "", i, -1,
							SystemFields.Sysn_Page_Size, "", "", "");
					Get_JesonArry.get_json_arry(parameters,
							"GetPromoteClassSet_Android", resultObj);
					synData.Syn_PromoteClass(resultObj.getResultJsonArry(),
							Post_handler);
				}

				Sys_Data_Probar.setMax(0);

				end_date = new Date().getTime();
				do_tipssing(Begin_date, end_date, Current_Sys_table,
						Search_count);

			} else {
				do_tipssing_NoData(Current_Sys_table);
			}
		} catch (Exception e) {
			Log.d("error", e.getMessage());
		}

		return;
	}

	/**
	 * Undated, employee-free paging. It logs the computed Syn_Times, which is the page count minus
	 * one.
	 */
	private void Sysn_Goods_Data() {
		try {

			Current_Sys_table = "Goods";

			Begin_date = new Date().getTime();
			Post_handler.sendEmptyMessage(2);
			Parameters parameters = new Parameters("", "", 1, -2,
					SystemFields.Sysn_Page_Size, "", "", "");
			int Search_count = Get_JesonArry.get_Syn_Count(parameters,
					"GetGoodsSet_Android");
			Sys_Data_Probar.setMax(Search_count);
			if (Search_count > 0) {
				synData.delete_table(Current_Sys_table);
				double temp_Syn_Times = Search_count
						/ SystemFields.Sysn_Page_Size;
				int Syn_Times = (int) Math.floor(temp_Syn_Times);
				Log.i("Syn_Times", String.valueOf(Syn_Times));
				for (int i = 1; i <= Syn_Times + 1; i++) {
					ResultObject resultObj = new ResultObject();
					parameters = new Parameters("", "", i, -1,
							SystemFields.Sysn_Page_Size, "", "", "");
					Get_JesonArry.get_json_arry(parameters,
							"GetGoodsSet_Android", resultObj);
					synData.Syn_Goods(resultObj.getResultJsonArry(),
							Post_handler);
				}

				Sys_Data_Probar.setMax(0);

				end_date = new Date().getTime();
				do_tipssing(Begin_date, end_date, Current_Sys_table,
						Search_count);

			} else {
				do_tipssing_NoData(Current_Sys_table);
			}
		} catch (Exception e) {
			Log.d("error", e.getMessage());
		}

		return;
	}

	/**
	 * No delete_table call here, so this method does not clear existing local rows before the
	 * pages are passed to Syn_CustomerExp.
	 */
	private void Sysn_CustomerExp_Data() {
		try {

			Current_Sys_table = "CustomerExp";

			Begin_date = new Date().getTime();
			Post_handler.sendEmptyMessage(2);
			Parameters parameters = new Parameters(SystemFields.EMPLOYEE
					.get_EmployeeID(), "", 1, -2,
					SystemFields.Sysn_Page_Size, "",
					SystemFields.Syn_Date_Begin, SystemFields.Syn_Date_End);
			int Search_count = Get_JesonArry.get_Syn_Count(parameters,
					"GetCustomerExpSet_Android");
			Sys_Data_Probar.setMax(Search_count);
			if (Search_count > 0) {
				double temp_Syn_Times = Search_count
						/ SystemFields.Sysn_Page_Size;
				int Syn_Times = (int) Math.floor(temp_Syn_Times);
				for (int i = 1; i <= Syn_Times + 1; i++) {
					ResultObject resultObj = new ResultObject();
					parameters = new Parameters(SystemFields.EMPLOYEE
							.get_EmployeeID(), "", i, -1,
							SystemFields.Sysn_Page_Size, "",
							SystemFields.Syn_Date_Begin,
							SystemFields.Syn_Date_End);
					Get_JesonArry.get_json_arry(parameters,
							"GetCustomerExpSet_Android", resultObj);
					synData.Syn_CustomerExp(resultObj.getResultJsonArry(),
							Post_handler);
				}

				Sys_Data_Probar.setMax(0);
				end_date = new Date().getTime();
				do_tipssing(Begin_date, end_date, Current_Sys_table,
						Search_count);

			} else {
				do_tipssing_NoData(Current_Sys_table);
			}
		} catch (Exception e) {
			Log.d("error", e.getMessage());
		}

		return;
	}

	/**
	 * Also skips delete_table. It pages the item-detail endpoint over the same employee and date
	 * range as the CustomerExp method.
	 */
	private void Sysn_CustomerExpItems_Data() {
		try {

			Current_Sys_table = "CustomerExpItems";
			Begin_date = new Date().getTime();
			Post_handler.sendEmptyMessage(2);
			Parameters parameters = new Parameters(SystemFields.EMPLOYEE
					.get_EmployeeID(), "", 1, -2,
					SystemFields.Sysn_Page_Size, "",
					SystemFields.Syn_Date_Begin, SystemFields.Syn_Date_End);
			int Search_count = Get_JesonArry.get_Syn_Count(parameters,
					"GetCustomerExp_Items_Detail");
			Sys_Data_Probar.setMax(Search_count);
			if (Search_count > 0) {
				double temp_Syn_Times = Search_count
						/ SystemFields.Sysn_Page_Size;
				int Syn_Times = (int) Math.floor(temp_Syn_Times);
				for (int i = 1; i <= Syn_Times + 1; i++) {
					ResultObject resultObj = new ResultObject();
					parameters = new Parameters(SystemFields.EMPLOYEE
							.get_EmployeeID(), "", i, -1,
							SystemFields.Sysn_Page_Size, "",
							SystemFields.Syn_Date_Begin,
							SystemFields.Syn_Date_End);
					Get_JesonArry
							.get_json_arry(parameters,
									"GetCustomerExp_Items_Detail",
									resultObj);
					synData.Syn_CustomerExpItems(resultObj.getResultJsonArry(),
							Post_handler);
				}

				Sys_Data_Probar.setMax(0);

				end_date = new Date().getTime();
				do_tipssing(Begin_date, end_date, Current_Sys_table,
						Search_count);

			} else {
				do_tipssing_NoData(Current_Sys_table);
			}
		} catch (Exception e) {
			Log.d("error", e.getMessage());
		}

		return;
	}

	/**
	 * Stored under the key "CustomerVisit", which TipsTable labels, while the data comes from the
	 * call-plan endpoint and goes through Syn_CustomerPlan.
	 */
	private void Sysn_CustomerVisit_Data() {
		try {
			Current_Sys_table = "CustomerVisit";
			Begin_date = new Date().getTime();
			Post_handler.sendEmptyMessage(2);
			Parameters parameters = new Parameters(SystemFields.EMPLOYEE
					.get_EmployeeID(), SystemFields
					.Get_ForMat_Time("yyyy-MM-dd"), 1, -2,
					SystemFields.Sysn_Page_Size, "",
					SystemFields.Syn_Date_Begin, SystemFields.Syn_Date_End);
			int Search_count = Get_JesonArry.get_Syn_Count(parameters,
					"GetCustomerCallPlanSet_Android");
			Sys_Data_Probar.setMax(Search_count);
			if (Search_count > 0) {
				synData.delete_table("CustomerVisit");
				double temp_Syn_Times = Search_count
						/ SystemFields.Sysn_Page_Size;
				int Syn_Times = (int) Math.floor(temp_Syn_Times);
				for (int i = 1; i <= Syn_Times + 1; i++) {
					ResultObject resultObj = new ResultObject();
					parameters = new Parameters(SystemFields.EMPLOYEE
							.get_EmployeeID(), SystemFields
							.Get_ForMat_Time("yyyy-MM-dd"), i,
							-1, SystemFields.Sysn_Page_Size, "",
							SystemFields.Syn_Date_Begin,
							SystemFields.Syn_Date_End);
					Get_JesonArry.get_json_arry(parameters,
							"GetCustomerCallPlanSet_Android", resultObj);
					synData.Syn_CustomerPlan(resultObj.getResultJsonArry(),
							Post_handler);
				}
				Sys_Data_Probar.setMax(0);

				end_date = new Date().getTime();
				do_tipssing(Begin_date, end_date, Current_Sys_table,
						Search_count);

			} else {
				do_tipssing_NoData(Current_Sys_table);
			}
		} catch (Exception e) {
			Log.d("error", e.getMessage());
		}

		return;
	}

	/**
	 * Appends one line with the elapsed whole seconds and the row count. The long division drops
	 * the remainder: 4500 ms gives 4 s, and anything under 1000 ms gives 0 s. It then posts code 3
	 * to reset the bar for the next table.
	 */
	private void do_tipssing(Long begin, Long end, String Current_Sys_table,
			int Search_count) {
		Syn_Tips_string = (Syn_Tips_string + "同步  "
				+ TipsTable(Current_Sys_table) + " 耗时"
				+ String.valueOf((end - begin) / 1000) + "秒\n  ...共"
				+ Search_count + "条\n");
		Post_handler.sendEmptyMessage(3);
	}

	/**
	 * Used when the count is zero or below. It records a "no data" line and resets the bar, but
	 * the local table has not been cleared.
	 */
	private void do_tipssing_NoData(String Current_Sys_table) {
		Syn_Tips_string = (Syn_Tips_string + TipsTable(Current_Sys_table) + " 没有数据\n");
		Post_handler.sendEmptyMessage(3);
	}

	/**
	 * dbHelper is null unless StartSynData got past the network check, hence the guard.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (dbHelper != null) {
			dbHelper.close();
		}
	}

	/**
	 * The confirmation dialog's reply. The flag is cleared before StartSynData so the new worker
	 * does not stop at once because of an earlier cancel. The popup is shown first, so a failed
	 * network check can close it again.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case CODE_SYN_COMFIG:
			if (resultCode == RESULT_OK) {
				showWindow(Syn_titleView_ll);
				ISCancelSyn = false;
				StartSynData();
			}
			break;
		default:
			break;
		}

	}

	/**
	 * Maps each internal table key to its on-screen Chinese label. For example, "Base" gives "仓库".
	 * Any unlisted key, including a key that differs only in letter case, gives an empty string,
	 * so the status text then shows just the surrounding words.
	 */
	private String TipsTable(String tableName) {
		String Tips_tableName = "";
		Tips_tableName = tableName.equals("Customer") ? "客户档案"
				: tableName.equals("Goods") ? "商品档案"
						: tableName.equals("CustGdsPrice") ? "客户商品"
								: tableName.equals("BaseExpense") ? "促销费用"
										: tableName.equals("CustomerVisit") ? "拜访计划"
												: tableName
														.equals("CustomerExp") ? "出货单"
														: tableName
																.equals("CustomerExpItems") ? "出货单明细"
																: tableName
																		.equals("SaleReport") ? "销售报"
																		: tableName
																				.equals("Base") ? "仓库"
																				: tableName
																						.equals("GdsClass") ? "商品类型"
																						: tableName
																								.equals("StockFlowsEx") ? "出货单类型"
																								: tableName
																										.equals("Supplier") ? "供应商"
																										: tableName
																												.equals("StockFlowsEx_Inv") ? "发票类型"
																												: tableName
																														.equals("ExpenseClass") ? "费用类目"
																														: tableName
																																.equals("PromoteClass") ? "促销类型"
																																		: "";
		return Tips_tableName;
	}

	/**
	 * Closes any popup still open, then builds a new one around the shared Syn_PopView and places
	 * it directly below the anchor, which is the title bar.
	 */
	private void showWindow(View ancorView) {
		if (mySynAlerPopWindow != null) {
			mySynAlerPopWindow.dismiss();
			mySynAlerPopWindow = null;
		}

		mySynAlerPopWindow = new PopupWindow(Syn_PopView,
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, false);

		// The window is built non-focusable and then made focusable, so it takes key input such as
		// Back while it is shown. setOutsideTouchable(false) keeps outside taps from closing it.
		mySynAlerPopWindow.setFocusable(true);
		mySynAlerPopWindow.setOutsideTouchable(false);
		// Returning true consumes every touch that reaches the content view itself. Child buttons
		// such as cancel still get their own clicks first.
		mySynAlerPopWindow.getContentView().setOnTouchListener(
				new OnTouchListener() {

					@Override
					public boolean onTouch(View v, MotionEvent event) {
						// consume all touches on the popup content
						return true;
					}
				});

		mySynAlerPopWindow.update();
		mySynAlerPopWindow.showAsDropDown(ancorView, 0, 0);

	}

	/**
	 * Closes the popup when the activity leaves the foreground. The worker can keep running; its
	 * final code 0 finds a null window and only updates the text.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		if (mySynAlerPopWindow != null) {
			mySynAlerPopWindow.dismiss();
			mySynAlerPopWindow = null;
		}
	}
}
