/*
 * Edits the header of an inventory count sheet and starts the count. onCreate either takes a sheet
 * passed in the "InvSheet" extra, which counts as already begun, or builds a new one with a
 * generated ID, today's dates and status "0". initControl then copies the sheet into the text
 * views, keeping IDs in the view tags. Tapping base, type or employee opens
 * Dialog_SingleSelect_Activity, and onActivityResult writes the chosen archive into both the sheet
 * and the views. Begin copies the views back into the sheet, checks it, saves it through
 * InvSheetContoller and queues a begin task with MainService, after which mIsBegin locks Begin and
 * the type picker.
 */
package com.cyvera.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.mibemex.common.Common;
import com.mibemex.db.SystemFields;
import com.mibemex.logic.InvSheetContoller;
import com.mibemex.logic.MainService;
import com.mibemex.logic.Task;
import com.mibemex.util.CommonArchives;
import com.mibemex.util.IMibemexActivity;
import com.mibemex.util.InvSheet;
import com.cyvera.daogoutong.R;

import java.util.HashMap;

public class InvSheetActivity extends Activity implements IMibemexActivity {
	private static final String TAG = "InvSheetActivity";
	private TextView tvSheetCode, tvBase, tvInvName, tvInvType, tvEmployee,
			tvInvDate, tvItems, tvOperItems;
	private TextView tvRemark;
	private Button btnBack, btnFinish;

	private InvSheet invSheet;

	private static final int CODE_RESULT_BASE = 1;
	private static final int CODE_RESULT_EMPLOYEE = 2;
	private static final int CODE_RESULT_INVTYPE = 3;

	private String mCurrentSheetID;

	// 已开始标识
	private boolean mIsBegin = false;
	private Button btn_Begin;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.inventory_manager_scanfinish);

		tvSheetCode = (TextView) findViewById(R.id.tv_InvSheetCode);
		tvBase = (TextView) findViewById(R.id.tv_InvBase);
		tvInvName = (TextView) findViewById(R.id.tv_InvName);
		tvInvType = (TextView) findViewById(R.id.tv_InvType);
		tvEmployee = (TextView) findViewById(R.id.tv_InvEmployee);
		tvInvDate = (TextView) findViewById(R.id.tv_InvDate);
		tvRemark = (TextView) findViewById(R.id.tv_InvRemark);

		btn_Begin = (Button) findViewById(R.id.Inv_Begin);
		btn_Begin.setOnClickListener(tvclicklistener);
		tvInvDate.setOnClickListener(tvclicklistener);
		tvBase.setOnClickListener(tvclicklistener);
		tvInvType.setOnClickListener(tvclicklistener);
		tvEmployee.setOnClickListener(tvclicklistener);

		handler = new Handler() {
			@Override
			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
				if (msg.what == 1) {

				}
			}
		};
		try {
			// A sheet passed by the caller is treated as begun; without one a new sheet is built
			// here, and nothing in onCreate saves it.
			invSheet = (InvSheet) getIntent().getSerializableExtra("InvSheet");
			if (invSheet == null) {

				mIsBegin = false;

				// 创建信息
				invSheet = new InvSheet();
				mCurrentSheetID = Common.generateCurrentID();
				invSheet.setSheetID(mCurrentSheetID);
				// The sheet code is the same generated ID with the prefix "Inv", so code and ID
				// stay tied.
				invSheet.setSheetCode("Inv" + mCurrentSheetID);
				invSheet.setInvDate(SystemFields
						.Get_Need_day(SystemFields.DATETYPE.TODAY));
				invSheet.setSheetDate(SystemFields
						.Get_Need_day(SystemFields.DATETYPE.TODAY));
				invSheet.setOptime(SystemFields
						.Get_ForMat_Time("yyyy-MM-dd HH:mm:ss"));
				invSheet.setStatus("0");
			} else {
				mIsBegin = true;
			}

			tvBase.requestFocus();
			initControl();
		} catch (Exception ex) {
			Toast.makeText(this, ex.getMessage(), Toast.LENGTH_LONG).show();
		}

	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	private void initControl() {
		// Begin is enabled only for a sheet that has not yet begun.
		btn_Begin.setEnabled(!mIsBegin);

		if (invSheet != null) {
			tvSheetCode.setText(invSheet.getSheetCode());

			// Tags hold the IDs behind the displayed names; setInvSheetInfo reads the IDs back
			// from these tags, not from the text.
			tvBase.setTag(invSheet.getBaseID());
			tvBase.setText(invSheet.getBaseName());

			tvInvDate.setText(invSheet.getInvDate());

			// The counter shown is the logged-in employee, whatever the sheet holds;
			// setInvSheetInfo stores this text as the creator name.
			tvInvName.setText(SystemFields.EMPLOYEE.get_EmployeeName());
			tvEmployee.setText(invSheet.getEmployeeName());
			tvEmployee.setTag(invSheet.getEmployeeID());

			tvRemark.setText(invSheet.getRemark());

			tvInvType.setTag(invSheet.getInvType());
			tvInvType.setText(invSheet.getInvTypeName());
		}
	}

	/**
	 * Copies each editable view back into invSheet, overwriting what onActivityResult stored, so
	 * at Begin time the views are the source of the header. Null tags and texts go through
	 * Common.NulltoEmpty or Common.NulltoZero before they are stored.
	 */
	private void setInvSheetInfo() {
		invSheet.setBaseID(Common.NulltoEmpty(tvBase.getTag()));
		invSheet.setBaseName(Common.NulltoEmpty(tvBase.getText()));
		invSheet.setEmployeeID(Common.NulltoEmpty(tvEmployee.getTag()));
		invSheet.setEmployeeName(Common.NulltoEmpty(tvEmployee.getText()));
		invSheet.setInvDate(Common.NulltoEmpty(tvInvDate.getText()));
		invSheet.setCreateUserName(Common.NulltoEmpty(tvInvName.getText()));
		// The type tag is the value set by initControl or the ID string set by onActivityResult;
		// it passes through Common.NulltoZero and is cast to int.
		invSheet.setInvType((int) Common.NulltoZero(tvInvType.getTag()));
		invSheet.setInvTypeName(Common.NulltoEmpty(tvInvType.getText()));
		invSheet.setRemark(Common.NulltoEmpty(tvRemark.getText()));

	}

	@Override
	public void init() {

	}

	/**
	 * Checks base ID, type name, date and employee ID in that order and toasts only the first
	 * empty one; returns true only when all four are non-empty. For example, a sheet with a base
	 * but no type name shows "请输入盘点类型" and returns false without checking the date or employee.
	 */
	private boolean checkSheet() {
		boolean valid = false;
		if (Common.NulltoEmpty(invSheet.getBaseID()).equals("")) {
			Toast.makeText(this, "请输入仓库", Toast.LENGTH_LONG).show();
		} else if (Common.NulltoEmpty(invSheet.getInvTypeName()).equals("")) {
			Toast.makeText(this, "请输入盘点类型", Toast.LENGTH_LONG).show();
		} else if (Common.NulltoEmpty(invSheet.getInvDate()).equals("")) {
			Toast.makeText(this, "请输入盘点日期", Toast.LENGTH_LONG).show();
		} else if (Common.NulltoEmpty(invSheet.getEmployeeID()).equals("")) {
			Toast.makeText(this, "请输入经手人", Toast.LENGTH_LONG).show();
		} else {
			valid = true;
		}

		return valid;

	}

	/**
	 * Hands the sheet to MainService as a TAST_BEGIN_INVSHEET task under the key "InvSheet"; what
	 * runs next is decided by whatever handles that task.
	 */
	private void ShowInputItems() {
		HashMap<String, InvSheet> hmHashMap = new HashMap<String, InvSheet>();
		hmHashMap.put("InvSheet", invSheet);
		MainService.newTask(new Task(Task.TAST_BEGIN_INVSHEET, hmHashMap));
	}

	private Handler handler;

	private View.OnClickListener tvclicklistener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			try {

				switch (v.getId()) {
				case R.id.tv_InvBase:
					Intent i = new Intent(InvSheetActivity.this,
							Dialog_SingleSelect_Activity.class);
					i.putExtra("ArcType", "Base");
					startActivityForResult(i, CODE_RESULT_BASE);
					break;
				case R.id.tv_InvType:
					// The type cannot change once the count has begun, while base and employee can
					// still be picked.
					if (mIsBegin == false) {
						i = new Intent(InvSheetActivity.this,
								Dialog_SingleSelect_Activity.class);
						i.putExtra("ArcType", "InvType");
						startActivityForResult(i, CODE_RESULT_INVTYPE);
					}
					break;
				case R.id.tv_InvEmployee:
					i = new Intent(InvSheetActivity.this,
							Dialog_SingleSelect_Activity.class);
					i.putExtra("ArcType", "Employee");
					startActivityForResult(i, CODE_RESULT_EMPLOYEE);
					break;

				case R.id.Inv_Begin:
					setInvSheetInfo();

					if (checkSheet()) {
						// The sheet is marked begun only when the save returns true; after a
						// failed check or a false save the button stays enabled so the user can
						// correct and retry.
						if (InvSheetContoller.SaveInvSheet(
								InvSheetActivity.this, invSheet)) {
							ShowInputItems();
							mIsBegin = true;
							btn_Begin.setEnabled(!mIsBegin);
						}
					}
					break;
				}
			} catch (Exception ex) {
				Toast.makeText(InvSheetActivity.this, ex.getMessage(),
						Toast.LENGTH_LONG).show();
			}
		}

	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled picker leaves the sheet untouched. Each branch reads the chosen
		// CommonArchives from the "RES_CONTENT" extra and updates the sheet and the view together.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case CODE_RESULT_BASE:

				CommonArchives baseArcv = (CommonArchives) data.getExtras()
						.getSerializable("RES_CONTENT");

				invSheet.setBaseID(baseArcv.getID());
				invSheet.setBaseName(baseArcv.getName());
				tvBase.setTag(baseArcv.getID());
				tvBase.setText(baseArcv.getName());

				break;
			case CODE_RESULT_EMPLOYEE:

				CommonArchives e = (CommonArchives) data.getExtras()
						.getSerializable("RES_CONTENT");

				invSheet.setEmployeeID(e.getID());
				invSheet.setEmployeeName(e.getName());
				tvEmployee.setTag(e.getID());
				tvEmployee.setText(e.getName());

				break;
			case CODE_RESULT_INVTYPE:
				CommonArchives arcv = (CommonArchives) data.getExtras()
						.getSerializable("RES_CONTENT");

				// Type IDs must parse as integers; Integer.parseInt throws NumberFormatException
				// otherwise, and nothing in this method catches it.
				invSheet.setInvType(Integer.parseInt(arcv.getID()));
				invSheet.setInvTypeName(arcv.getName());
				tvInvType.setTag(arcv.getID());
				tvInvType.setText(arcv.getName());
				break;

			}

		}

	};

	@Override
	public boolean onKeyDown(int keycode, KeyEvent event) {
		// Each key code is logged at info level before it is handled.
		Log.i(TAG, keycode + "");
		switch (keycode) {
		// Returning true consumes the back key, so pressing back never closes this screen.
		case KeyEvent.KEYCODE_BACK:
			// 屏蔽返回键
			return true;
		default:
			break;
		}

		return super.onKeyDown(keycode, event);
	}

	@Override
	public void refresh(Object... param) {

	}

}
