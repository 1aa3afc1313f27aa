/*
 * Shows a promotion sheet, received with its customer in the launching intent, as three swipeable
 * pages: header fields, promoted items and expenses. InitData reads the items, expenses and totals
 * for the sheet ID on a worker thread, then message 1 to MyHandler builds the pages on the main
 * thread and wires their click handlers. The title finish button opens DialogActivity for
 * confirmation, and a RESULT_OK from it either inserts the sheet through ADD_ProSheet or updates
 * it, depending on whether the sheet ID is already stored, then hands a refresh Task to
 * MainService and closes. Picker activities for type, position and display demand write their
 * choice straight into mProSheet.
 */
package com.cyvera.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mibemex.adapter.ProExpenseItem_Adapter;
import com.mibemex.adapter.PromotePreviewItems_Adapter;
import com.mibemex.common.Common;
import com.mibemex.db.DBCommon;
import com.mibemex.db.SystemFields;
import com.mibemex.logic.MainService;
import com.mibemex.logic.Task;
import com.mibemex.scrollview.PageControlView;
import com.mibemex.scrollview.ScrollLayout;
import com.mibemex.util.Customer;
import com.mibemex.util.IMibemexActivity;
import com.mibemex.util.PromoteClass;
import com.mibemex.util.PromoteExpense;
import com.mibemex.util.PromoteItems;
import com.mibemex.util.PromoteSheet;
import com.cyvera.daogoutong.R;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class Promote_PreviewActivity extends Activity implements IMibemexActivity
{

	private Button title_back_Btn;
	private PromotePreviewItems_Adapter ProitemAdapter;
	private ProExpenseItem_Adapter ProExpenseAdapter;
	private List<PromoteItems> mProItemsList;
	private List<PromoteExpense> mProExpenseList;
	private ListView PromoteItem_ListView, Expense_ListView;
	private TextView tv_SumFee, tv_CustomerName, tv_SumAmo, tv_CusAddress,
			tv_Promote_Demand, tv_Promote_Location, tv_ProDate_Begin,
			tv_ProDate_End, tv_PromoteType;
	private EditText et_Remark, et_FangAnName;
	private PromoteSheet mProSheet;
	private Customer mCustomer;
	private TextView Tv_Selgds, Tv_AddExpense, order_Number;
	/**
	 * Filled by LoadTipsSum on the worker thread and read only after message 1 arrives: the item
	 * count, summed fee and summed quantity; the amount total Sum_Amo is kept as the String the
	 * database helper returns.
	 */
	private int Strorder_Number, Sum_Fee, Sum_Qua;
	private String Sum_Amo;
	private PageControlView pageControl;
	private ScrollLayout mScrollLayout;
	/**
	 * Request codes for startActivityForResult; onActivityResult dispatches on them, so each must
	 * stay distinct.
	 */
	private static final int UPDATE_DIALOG_CODE = 2;
	private static final int FINISH_DIALOG_CODE = 1;
	private static final int SEL_TYPE_CODE = 3;
	private static final int SEL_DEMD_CODE = 5;
	private static final int SEL_POSITION_CODE = 4;
	public MyHandler myHandler;
	private Calendar cur_Calender;
	private String mActionType;
	/**
	 * Date last chosen in the picker, shared by the begin and end date dialogs; starts at today,
	 * and month is zero-based as in Calendar and DatePicker.
	 */
	private int year, month, day;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.promote_preview2);
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		Tv_Selgds = (TextView) findViewById(R.id.promote_review_tv_selgoods);
		Tv_AddExpense = (TextView) findViewById(R.id.promote_fee_tv_add);

		// Both extras are required, since getExtras() is dereferenced directly, and the sheet's ID
		// drives every database read below.
		mProSheet = (PromoteSheet) this.getIntent().getExtras().get("ProSheet");
		mCustomer = (Customer) this.getIntent().getExtras().get("CUSTOMER");

		order_Number = (TextView) findViewById(R.id.orderpreview_tv_ordnum);
		title_back_Btn = (Button) findViewById(R.id.title_bt_finish);
		// The same Calendar is reused to format picked dates, so its time of day stays at the
		// moment of creation.
		cur_Calender = Calendar.getInstance();
		year = cur_Calender.get(Calendar.YEAR);
		month = cur_Calender.get(Calendar.MONTH);
		day = cur_Calender.get(Calendar.DAY_OF_MONTH);

		mScrollLayout = (ScrollLayout) findViewById(R.id.ScrollLayoutTest);
		// Created on the main thread, so messages sent from the loader thread are handled there;
		// the second constructor argument is not used.
		myHandler = new MyHandler(this, 1);

		title_back_Btn.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// et_FangAnName is assigned only when MyHandler handles message 1, so until
				// loading finishes the button does nothing; once it is set, both lists are already
				// loaded and non-null.
				if (et_FangAnName == null)
				{
					return;
				}
				// Nothing to save, so the screen closes without a dialog.
				if (mProExpenseList.size() <= 0 && mProItemsList.size() <= 0)
				{
					finish();
				}
				else
				{
					if (!Common.IS_NullOREmpty(et_FangAnName.getText()
							.toString()))
					{
						// A sheet ID already in the database means this preview edits an existing
						// sheet and takes the update confirmation; otherwise it is a new sheet.
						if (!CheckISExitSheetID())
						{
							CheckFinish();
						}
						else
						{
							CheckUpdateFinish();
						}
					}
					else
					{
						// A promotion name is required before either confirmation is shown.
						Common.toast(Promote_PreviewActivity.this, "请填写促销方案");
					}
				}
			}
		});

		Tv_Selgds.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Hands the same sheet and customer to the goods picker and closes this preview;
				// name, remark and date edits are not copied into mProSheet first, so they are not
				// carried along.
				Intent PreViewIntentw = new Intent(
						Promote_PreviewActivity.this,
						Promote_SelGoodsActivity.class);
				PreViewIntentw.putExtra("ProSheet", mProSheet);
				PreViewIntentw.putExtra("CUSTOMER", mCustomer);
				startActivity(PreViewIntentw);
				overridePendingTransition(R.anim.alphain, R.anim.alphaout);
				finish();
			}
		});

		Tv_AddExpense.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Same hand-off as the goods link, to the expense editor.
				Intent PreViewIntentw = new Intent(
						Promote_PreviewActivity.this,
						Promote_AddExpenseActivity.class);
				PreViewIntentw.putExtra("ProSheet", mProSheet);
				PreViewIntentw.putExtra("CUSTOMER", mCustomer);
				startActivity(PreViewIntentw);
				overridePendingTransition(R.anim.alphain, R.anim.alphaout);
				finish();
			}
		});
		InitData();
	}

	private void CheckFinish()
	{
		if (mProItemsList.size() <= 0 && mProExpenseList.size() <= 0)
		{
			finish();
		}
		else
		{
			// The body shows the amount and fee totals from LoadTipsSum; the answer returns to
			// onActivityResult under FINISH_DIALOG_CODE, which performs the insert.
			Intent DiaIntent = new Intent(Promote_PreviewActivity.this,
					DialogActivity.class);
			DiaIntent.putExtra(SystemFields.CONFIR_DIALOG_TITLE, "完成确认");
			DiaIntent.putExtra("OK_TXT", "不！点错了");
			DiaIntent.putExtra("CANCEL_TXT", "是！我确定");
			DiaIntent.putExtra(SystemFields.CONFIR_DIALOG_CONTENT, "总金额：" + Sum_Amo
					+ "\n总费用：" + Sum_Fee);
			startActivityForResult(DiaIntent, FINISH_DIALOG_CODE);
		}
	}

	private void CheckUpdateFinish()
	{
		if (mProItemsList.size() <= 0 && mProExpenseList.size() <= 0)
		{
			finish();
		}
		else
		{
			// Same dialog as CheckFinish but titled for a change; its result under
			// UPDATE_DIALOG_CODE performs an update instead of an insert.
			Intent DiaIntent = new Intent(Promote_PreviewActivity.this,
					DialogActivity.class);
			DiaIntent.putExtra(SystemFields.CONFIR_DIALOG_TITLE, "修改确认");
			DiaIntent.putExtra("OK_TXT", "不！点错了");
			DiaIntent.putExtra("CANCEL_TXT", "是！我确定");
			DiaIntent.putExtra(SystemFields.CONFIR_DIALOG_CONTENT, "总金额：" + Sum_Amo
					+ "\n总费用：" + Sum_Fee);
			startActivityForResult(DiaIntent, UPDATE_DIALOG_CODE);
		}
	}

	private boolean CheckISExitSheetID()
	{
		// True when a sheet with this ID is already stored, which decides insert versus update.
		return DBCommon.Check_ExitPromote_Sheet(Promote_PreviewActivity.this,
				mProSheet.getSheetID());
	}

	private void LoadProitems()
	{
		// Runs on the worker thread; the adapter is built here but attached to its ListView only
		// in the handler.
		mProItemsList = DBCommon.GetPromoteItemsBySheetID(
				Promote_PreviewActivity.this, mProSheet.getSheetID());
		ProitemAdapter = new PromotePreviewItems_Adapter(mProItemsList, this);
	}

	private void LoadProExpenseitems()
	{
		mProExpenseList = DBCommon.Get_ProExpense_List(
				Promote_PreviewActivity.this, mProSheet.getSheetID());
		ProExpenseAdapter = new ProExpenseItem_Adapter(mProExpenseList, this);
	}

	private void LoadTipsSum()
	{
		// Four separate queries on the same sheet ID; message 1 is sent only after all have
		// returned, so the handler sees complete totals.
		Strorder_Number = DBCommon.Get_Promote_ItemCount(
				Promote_PreviewActivity.this, mProSheet.getSheetID());
		Sum_Fee = DBCommon.Get_Promote_SumItemFee(Promote_PreviewActivity.this,
				mProSheet.getSheetID());
		Sum_Amo = DBCommon.Get_Promote_SumItemAmo(Promote_PreviewActivity.this,
				mProSheet.getSheetID());
		Sum_Qua = DBCommon.Get_Promote_SumItemQua(Promote_PreviewActivity.this,
				mProSheet.getSheetID());
		myHandler.sendEmptyMessage(1);
	}

	// 在回调里面更新界面
	private void InitData()
	{
		// Database reads run off the main thread. The order matters because LoadTipsSum sends the
		// message that builds the views, and those views need both adapters created by the two
		// calls before it.
		new Thread(new Runnable()
		{

			@Override
			public void run()
			{
				LoadProitems();
				LoadProExpenseitems();
				LoadTipsSum();
			}
		}).start();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Any other result code leaves the sheet and the views unchanged.
		if (resultCode == RESULT_OK)
		{
			switch (requestCode)
			{
			case FINISH_DIALOG_CODE:
				// On failure the activity stays open so the user can try again.
				if (ADD_ProSheet())
				{
					Common.toast(Promote_PreviewActivity.this, "促销新增成功");
					HashMap<String, String> mhsh = new HashMap<String, String>();
					MainService.newTask(new Task(Task.TASK_REFRESH_PROMOTE_UNUP, mhsh));
					finish();
				}
				else
				{
					Common.toast(Promote_PreviewActivity.this, "促销新增失败,数据有误");
				}
				break;
			case UPDATE_DIALOG_CODE:
				// Header edits are copied into the sheet only here, just before the update; type,
				// position and demand were already copied when they were picked.
				mProSheet.setSalePromoteName(et_FangAnName.getText().toString());
				mProSheet.setPromoteDateBegin(tv_ProDate_Begin.getText().toString());
				mProSheet.setPromoteDateEnd(tv_ProDate_End.getText().toString());
				mProSheet.setRemark(et_Remark.getText().toString());
				if (mProSheet.Updata_PromoteSheet(Promote_PreviewActivity.this))
				{
					HashMap<String, String> mhsh = new HashMap<String, String>();
					MainService.newTask(new Task(Task.TASK_REFRESH_PROMOTE_UNUP, mhsh));
					finish();
				}
				else
				{
					Common.toast(Promote_PreviewActivity.this, "促销修改失败,数据有误");
				}
				break;
			case SEL_TYPE_CODE:
				// Each picker returns a PromoteClass under SELEXCLASS; its full name is shown, the
				// object is kept on the view as its tag, and the name is written into the matching
				// sheet field.
				PromoteClass mTYPEClass = (PromoteClass) data.getExtras().get(
						"SELEXCLASS");
				tv_PromoteType.setText(mTYPEClass.get_PromoteClassFullName());
				tv_PromoteType.setTag(mTYPEClass);
				mProSheet.setPromoteTypeName(mTYPEClass.get_PromoteClassFullName());
				break;
			case SEL_POSITION_CODE:
				PromoteClass mClass = (PromoteClass) data.getExtras().get(
						"SELEXCLASS");
				tv_Promote_Location.setText(mClass.get_PromoteClassFullName());
				tv_Promote_Location.setTag(mClass);
				mProSheet.setDisplayPositionName(mClass
						.get_PromoteClassFullName());
				break;
			case SEL_DEMD_CODE:
				PromoteClass mPromoteClass = (PromoteClass) data.getExtras()
						.get("SELEXCLASS");
				tv_Promote_Demand.setText(mPromoteClass
						.get_PromoteClassFullName());
				tv_Promote_Demand.setTag(mPromoteClass);
				mProSheet.setDisplayDetailName(mPromoteClass
						.get_PromoteClassFullName());
				break;
			}
		}
	}

	protected void ShowdChooseDate_Dialog(final TextView DateText)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(Promote_PreviewActivity.this);
		builder.setTitle("选择日期");
		LinearLayout dateLiner = (LinearLayout) getLayoutInflater().inflate(
				R.layout.choose_date, null);
		builder.setView(dateLiner);

		DatePicker datePicker = (DatePicker) dateLiner
				.findViewById(R.id.date_Picker);

		// Opens at the last chosen date, and every change goes straight into the shared fields, so
		// cancelling does not undo it and the next dialog for either date starts there.
		datePicker.init(year, month, day, new DatePicker.OnDateChangedListener()
		{
			@Override
			public void onDateChanged(DatePicker view, int year, int month,
					int day)
			{
				Promote_PreviewActivity.this.year = year;
				Promote_PreviewActivity.this.month = month;
				Promote_PreviewActivity.this.day = day;
			}
		});

		builder.setPositiveButton(R.string.app_exit_ok, new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						dialog.dismiss();
						// Calendar.set takes the same zero-based month as the picker, so month
						// index 2 comes out as 03 in the yyyy-MM-dd text.
						cur_Calender.set(year, month, day);
						DateText.setText(SystemFields.Get_ForMat_Time(cur_Calender,
								"yyyy-MM-dd"));
					}
				});

		builder.setNegativeButton(R.string.app_exit_cancle,
				new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						dialog.dismiss();
					}
				});

		builder.create().show();
	}

	/**
	 * Handles only message 1, which LoadTipsSum sends once after every loader has finished.
	 */
	class MyHandler extends Handler
	{

		private Promote_PreviewActivity mContext;

		/**
		 * Only this constructor sets mContext, which case 1 needs for inflating.
		 */
		public MyHandler(Context conn, int type)
		{
			mContext = (Promote_PreviewActivity) conn;
		}

		public MyHandler(Looper looper)
		{
			super(looper);
		}

		@Override
		public void handleMessage(android.os.Message msg)
		{
			super.handleMessage(msg);
			switch (msg.what)
			{
			case 1:// 加载促销单页面
			{
				// First page, the header fields. These views are created here rather than in
				// onCreate, which is why the finish button and onActivityResult depend on this
				// message having run.
				View Pro_CusView = LayoutInflater.from(mContext).inflate(
						R.layout.promote_preview_customer, null);

				tv_SumFee = (TextView) Pro_CusView
						.findViewById(R.id.Promote_preview_tv_Fee);
				tv_SumAmo = (TextView) Pro_CusView
						.findViewById(R.id.Promote_preview_tv_Ptamo);
				tv_ProDate_Begin = (TextView) Pro_CusView
						.findViewById(R.id.Promote_preview_tv_Begin);
				tv_ProDate_End = (TextView) Pro_CusView
						.findViewById(R.id.Promote_preview_tv_End);
				et_FangAnName = (EditText) Pro_CusView
						.findViewById(R.id.Promote_preview_et_FangAnName);
				et_Remark = (EditText) Pro_CusView
						.findViewById(R.id.Promote_preview_et_Remark);
				tv_CustomerName = (TextView) Pro_CusView
						.findViewById(R.id.promote_preview_tv_cusname);
				tv_CusAddress = (TextView) Pro_CusView
						.findViewById(R.id.promote_preview_tv_Address);

				tv_PromoteType = (TextView) Pro_CusView
						.findViewById(R.id.Promote_preview_S_Leix);
				tv_Promote_Location = (TextView) Pro_CusView
						.findViewById(R.id.Promote_preview_S_Weiz);
				tv_Promote_Demand = (TextView) Pro_CusView
						.findViewById(R.id.Promote_preview_S_Yaoq);

				et_Remark.setText(mProSheet.getRemark());
				tv_CustomerName.setText(mProSheet.getCustomerName());
				tv_CusAddress.setText(mProSheet.getAddress());
				et_FangAnName.setText(mProSheet.getSalePromoteName());
				order_Number.setText(String.valueOf(Strorder_Number));
				tv_SumAmo.setText(String.valueOf(Sum_Amo));
				tv_SumFee.setText(String.valueOf(Sum_Fee));
				tv_Promote_Demand.setText(mProSheet.getDisplayDetailName());
				tv_Promote_Location
						.setText(mProSheet.getDisplayPositionName());
				tv_PromoteType.setText(mProSheet.getPromoteTypeName());

				tv_ProDate_Begin.setText(mProSheet.getPromoteDateBegin());
				tv_ProDate_End.setText(mProSheet.getPromoteDateEnd());

				// Both date fields share one dialog; the TextView passed in receives the formatted
				// result.
				tv_ProDate_Begin.setOnClickListener(new OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						ShowdChooseDate_Dialog(tv_ProDate_Begin);
					}
				});

				tv_ProDate_End.setOnClickListener(new OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						ShowdChooseDate_Dialog(tv_ProDate_End);
					}
				});

				tv_PromoteType.setOnClickListener(new OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						Intent TypeIntent = new Intent(
								Promote_PreviewActivity.this,
								Promote_ClassSelectActivity.class);
						// TYPE and TITLE differ per field: 1 for type, 3 for demand, 2 for
						// position. Each has its own request code so onActivityResult knows which
						// field to fill.
						TypeIntent.putExtra("TYPE", "1");
						TypeIntent.putExtra("TITLE", "促销类型");
						startActivityForResult(TypeIntent, SEL_TYPE_CODE);
					}
				});

				tv_Promote_Demand.setOnClickListener(new OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						Intent DemandIntent = new Intent(
								Promote_PreviewActivity.this,
								Promote_ClassSelectActivity.class);
						DemandIntent.putExtra("TYPE", "3");
						DemandIntent.putExtra("TITLE", "陈列要求");
						startActivityForResult(DemandIntent, SEL_DEMD_CODE);
					}
				});

				tv_Promote_Location.setOnClickListener(new OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						Intent LocationIntent = new Intent(
								Promote_PreviewActivity.this,
								Promote_ClassSelectActivity.class);
						LocationIntent.putExtra("TYPE", "2");
						LocationIntent.putExtra("TITLE", "陈列位置");
						startActivityForResult(LocationIntent,
								SEL_POSITION_CODE);
					}
				});

				// Pages are added in the order header, items, expenses, which is also their swipe
				// order.
				mScrollLayout.addView(Pro_CusView);

				/********** 促销单明细 *******************************/
				View Pro_SheetItem = LayoutInflater.from(mContext).inflate(
						R.layout.promote_preview_sheetitem, null);
				PromoteItem_ListView = (ListView) Pro_SheetItem
						.findViewById(R.id.Promotepreview_lv_Items);
				PromoteItem_ListView.setAdapter(ProitemAdapter);
				mScrollLayout.addView(Pro_SheetItem);
				/******************* 促销费用 *******************/
				View Pro_Expense = LayoutInflater.from(mContext).inflate(
						R.layout.promote_preview_expense, null);
				Expense_ListView = (ListView) Pro_Expense
						.findViewById(R.id.Expense_Pre_listview);
				Expense_ListView.setAdapter(ProExpenseAdapter);
				mScrollLayout.addView(Pro_Expense);

				// The indicator sits in the activity layout rather than in an inflated page, hence
				// the activity's findViewById.
				pageControl = (PageControlView) findViewById(R.id.pageControl);
				pageControl.bindScrollViewGroup(mScrollLayout);

			}
				break;
			}
		}

	}

	/**
	 * Both IMibemexActivity callbacks are empty; this screen loads data only through InitData in
	 * onCreate.
	 */
	@Override
	public void init()
	{
	}

	@Override
	public void refresh(Object... param)
	{
	}

	// 屏蔽返回键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Consumes the back key, so the screen is left only through the title finish button or the
		// two links. Other keys return false without calling super, so they are reported as
		// unhandled.
		return keyCode == KeyEvent.KEYCODE_BACK;
	}

	///////////////////////////////////////// 回调执行的代码
	private boolean ADD_ProSheet()
	{
		// Fills the sheet from the header fields, the totals computed by LoadTipsSum, the customer
		// extra and SystemFields.EMPLOYEE, then inserts it and returns the insert's result. The
		// sheet date is today, the code is generated with prefix PO and the status is set to 0.
		mProSheet.setSalePromoteName(et_FangAnName.getText().toString());
		mProSheet.setAntiMaxQua(String.valueOf(Sum_Qua));
		// Sum_Amo is already a String, so String.valueOf only changes a null into the text null.
		mProSheet.setAntiMaxSaleAmo(String.valueOf(Sum_Amo));
		mProSheet.setAddress(mCustomer.get_Address());
		mProSheet.setCustomerID(mCustomer.get_CustomerID());
		mProSheet.setCustomerName(mCustomer.get_CustomerName());
		mProSheet.setEmployeeName(SystemFields.EMPLOYEE.get_EmployeeName());
		mProSheet.setEmployeeID(SystemFields.EMPLOYEE.get_EmployeeID());
		mProSheet.setPromoteDateBegin(tv_ProDate_Begin.getText().toString());
		mProSheet.setPromoteDateEnd(tv_ProDate_End.getText().toString());
		mProSheet.setSheetDate(SystemFields.Get_ForMat_Time("yyyy-MM-dd"));
		mProSheet.setRemark(et_Remark.getText().toString());
		mProSheet.setSheetCode(SystemFields.GenSheetCode("PO"));
		mProSheet.setStatus("0");
		return mProSheet.Add_New_PromoteSheet(Promote_PreviewActivity.this);
	}

}
