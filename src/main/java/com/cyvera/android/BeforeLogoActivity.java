/*
 * Interim screen between login and home that syncs local tables before MyHomeActivity opens.
 * onCreate reads the Employee extra, starts MainService and registers in MainService.allActivity.
 * With network, UpdateManager reports whether an update exists; if so DialogActivity asks the
 * user, otherwise init() starts mySynRunabler. The runnable walks SystemFields.Check_Syn_Tables,
 * posting progress and syncing each enabled slot, then posts 100 so Post_handler calls StartAct.
 * Without network the sync is skipped and StartAct runs at once.
 */
package com.cyvera.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.mibemex.common.Common;
import com.mibemex.db.Synchnor_Data;
import com.mibemex.db.SystemFields;
import com.mibemex.logic.MainService;
import com.mibemex.logic.NetCheck;
import com.mibemex.update.UpdateManager;
import com.mibemex.util.Employee;
import com.mibemex.util.IMibemexActivity;
import com.cyvera.daogoutong.R;

public class BeforeLogoActivity extends Activity implements IMibemexActivity {

	private Employee employee;
	private TextView Load_Syn_text;
	private Synchnor_Data synData;
	private UpdateManager upmanager;

	private static final int QustionDialog = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.before_logo);

		synData = new Synchnor_Data(this);
		// Requires an Employee extra; getExtras() returns null when the intent carries no extras.
		employee = (Employee) getIntent().getExtras().get("Employee");
		Load_Syn_text = (TextView) findViewById(R.id.Load_Syn_text);

		Intent ServinceIntent = new Intent(this, MainService.class);
		startService(ServinceIntent);
		MainService.allActivity.add(this);

		if (NetCheck.checkNet()) {
			upmanager = new UpdateManager(this, new UpdateManager.AppUpdateListener() {

				@Override
				public void onAppUpdateListener(boolean bln) {

					if (bln) {
						Intent diaoIntent = new Intent(BeforeLogoActivity.this, DialogActivity.class);
						diaoIntent.putExtra(SystemFields.CONFIR_DIALOG_TITLE,
								getString(R.string.soft_update_title));
						diaoIntent.putExtra(SystemFields.CONFIR_DIALOG_CONTENT, getString(R.string.soft_update_info));
						diaoIntent.putExtra("OK_TXT", "不！点错了");
						diaoIntent.putExtra("CANCEL_TXT", "是！我确定");
						startActivityForResult(diaoIntent, QustionDialog);
					} else {
						init();
					}
				}
			});
		} else {
			Common.toast(BeforeLogoActivity.this, "网络不可用！");
			// Going straight to home skips table sync, so screens read whatever is already stored
			// locally.
			StartAct();
		}
	}

	final Handler Post_handler = new Handler() {
		public void handleMessage(Message msg) {
			// 100 is the finish signal, and other values are 1-based progress; with 13 flags the
			// label moves from "1/13" to "13/13" before 100 arrives.
			if (msg.what == 100) {
				StartAct();
			} else {
				Load_Syn_text.setText(msg.what + "/" + SystemFields.Check_Syn_Tables.length);
			}
		}
	};

	private void StartAct() {

		// Later screens read the logged-in employee from this static field, so it must be set
		// before MyHomeActivity opens.
		SystemFields.EMPLOYEE = employee;
		Intent HomeIntent = new Intent(this, MyHomeActivity.class);
		HomeIntent.putExtra("Employee", employee);
		startActivity(HomeIntent);
		BeforeLogoActivity.this.finish();
	}

	@Override
	public void init() {
		new Thread(new mySynRunabler()).start();
	}

	@Override
	public void refresh(Object... param) {
		init();
	}

	@Override
	protected void onDestroy() {
		// Balances the add in onCreate so MainService.allActivity does not keep this finished
		// activity.
		MainService.allActivity.remove(this);
		super.onDestroy();
	}

	class mySynRunabler implements Runnable {

		@Override
		public void run() {

			for (int i = 0; i < SystemFields.Check_Syn_Tables.length; i++) {
				try {
					// Posted before the slot's sync, so the label names the table being worked on,
					// not the last one finished.
					Post_handler.sendEmptyMessage(i + 1);
					if (SystemFields.Check_Syn_Tables[i]) {
						// Each index is tied to one sync call; an enabled flag at an index above
						// 12 only reports progress.
						switch (i) {
						case 0:
							synData.Sysn_Customer_Data();
							break;
						case 1:
							synData.Sysn_Goods_Data();
							break;
						case 2:

							// The CustomerExp table is cleared first, then expenses and their
							// items are fetched again.
							synData.delete_table("CustomerExp");
							synData.Sysn_CustomerExp_Data();
							synData.Sysn_CustomerExpItems_Data();
							break;
						case 3:
							synData.Sysn_GdsPrice_Data();
							break;
						case 4:
							synData.Sysn_BaseExpense_Data();
							break;
						case 5:
							synData.Sysn_CustomerVisit_Data();
							break;
						case 6:
							synData.Sysn_Base_Data();
							break;
						case 7:
							synData.Sysn_GdsClass_Data();
							break;
						case 8:
							synData.Sysn_Supplier_Data();
							break;
						case 9:
							synData.Sysn_StockFlowsEx_Data();
							break;
						case 10:
							synData.Sysn_StockFlows_Inv_Ex_Data();
							break;
						case 11:
							synData.Sysn_ExpenseClass_Data();
							break;
						case 12:
							synData.Sysn_PromoteClass_Data();
							break;
						default:
							break;
						}
					}

					// The finish signal is tied to the last index, so it is sent once the last
					// slot has been processed.
					if (i + 1 == SystemFields.Check_Syn_Tables.length) {
						Post_handler.sendEmptyMessage(100);
					}

				} catch (Exception e) {
					e.printStackTrace();
					// An exception in the last slot still sends the finish signal, so the user
					// reaches home; an earlier failure just moves on to the next slot.
					if (i + 1 == SystemFields.Check_Syn_Tables.length) {
						Post_handler.sendEmptyMessage(100);
					}
				}
			}
		}// end run

	}// end runable

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any other outcome, including a non-OK close of the update dialog, starts the sync
		// instead of the download.
		if (resultCode == RESULT_OK && requestCode == QustionDialog) {
			upmanager.Show_Soft_DownLoad();
		} else {
			init();
		}
	}
}// end class BeforeLogoActivity
