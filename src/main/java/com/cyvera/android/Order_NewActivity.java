/*
 * Edits one order line for a single goods item, passed in as an ExItems extra, in two units: a
 * base-unit line (Et_number1, Et_price1, Et_Money1) and a package line (Et_number2, Et_price2,
 * Et_Money2), where a package holds Ref base units. Six TextWatchers keep quantity, price and
 * amount consistent through the compute_p*_n* methods. These methods write the shared fields Qua
 * (total quantity in base units) and TotleMoey (total amount) and refresh the total label.
 * Background threads use DBCommon to load the stock-flow list for the type picker and, on request,
 * per-store stock, which Post_handler then shows on the main thread. On OK the line is split into
 * whole packages and loose units, written back into the ExItems and inserted or updated; Back asks
 * for confirmation through DialogActivity before finishing with RESULT_CANCELED.
 */
package com.cyvera.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mibemex.common.Common;
import com.mibemex.db.DBCommon;
import com.mibemex.db.Parameters;
import com.mibemex.db.SystemFields;
import com.mibemex.logic.NetCheck;
import com.mibemex.util.Employee;
import com.mibemex.util.ExItems;
import com.mibemex.util.GdsBaseStore;
import com.mibemex.util.StockFlowsEx;
import com.cyvera.daogoutong.R;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class Order_NewActivity extends Activity {

	private String mSheetID;
	private String mSheetCode;
	private Button OkBtn, CancelBtn;

	private CheckBox Ck_disOrHid_advice;
	private TextView Tv_GoodsName,Tv_reference1,Tv_reference2,Tv_TotleMoney;
	private CheckBox Ck_unit, Ck_punit;
	private EditText Et_price1, Et_price2, Et_number1, Et_number2, Et_Money1,
			Et_Money2, Et_Remark;
	private String GdsCode;
	private ExItems mExItems;
	/**
	 * Total amount of the line. onCreate sets it from the saved PtAmo, every compute method
	 * recomputes it, and the OK handler saves it as PtAmo.
	 */
	private Double TotleMoey = 0.0;
	private Double Money1 = 0.0;
	private Double Money2 = 0.0;
	/**
	 * Total quantity in base units, number1 + number2 * Ref while the package box is checked. The
	 * OK handler splits it back into whole packages and loose units.
	 */
	private Double Qua = 0.0;
	private Double Price1 = 0.0;
	private Double number1 = 0.0;
	private Double number2 = 0.0;
	private Double Price2 = 0.0;
	private Double Now_StorQua = 0.0;
	private String mAction;
	private TextView Tv_StoreNumber, Tv_DisPlayStore;
	/**
	 * Progress dialog shown while the stock query runs; kept here so hidenAlertDiaolog can close
	 * it.
	 */
	private AlertDialog mySearchAlerDialog = null;
	private TextView Tv_Select_ExType;
	private View Check_ll;
	private View Price_ll, Qua_ll, Ptamo_ll;
	private String mTableName;
	private String Cancel_Tips;

	private List<GdsBaseStore> mGdsBaseList;
	private List<HashMap<String, String>> mhashList;
	/**
	 * Stock flow chosen for this line. initView seeds it with the SystemFields defaults, onCreate
	 * overwrites its ID and name from the item, and a picker result replaces the whole object.
	 */
	private StockFlowsEx mStockFlowsEx;
	/**
	 * Filled by myRunable on a background thread and null until that load returns, which the type
	 * picker click checks before opening.
	 */
	private List<StockFlowsEx> myStockFlowsExs;

	/**
	 * Request codes for the back-confirmation dialog and the stock-flow picker, told apart in
	 * onActivityResult.
	 */
	private static final int CODE_CANCEL_REQ = 0;
	private static final int CODE_TYPESEL_REQ = 1;

	/**
	 * Reads the ExItems, Action and mTableName extras, so the launching intent must carry extras.
	 * The checkbox listeners are attached before the first setChecked calls, so those calls
	 * already run myCheckListener and set enabled states and colors.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_new_detail);

		// Shows the soft keyboard whenever this window gets focus.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		mExItems = (ExItems) getIntent().getExtras().get("ExItems");
		mAction = getIntent().getExtras().getString("Action");
		mTableName = getIntent().getExtras().getString("mTableName");
		initView();
		OkBtn.setOnClickListener(new myOkLisener());
		Ck_unit.setOnCheckedChangeListener(new myCheckListener());
		Ck_punit.setOnCheckedChangeListener(new myCheckListener());
		Tv_Select_ExType.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The list comes from the thread started at the end of onCreate; until it returns,
				// a click only shows a toast.
				if (myStockFlowsExs != null) {
					Intent TypeIntent = new Intent(Order_NewActivity.this,
							Dialog_SingleSelect_Activity.class);
					TypeIntent.putExtra("STOCKFLOWEX",
							(Serializable) myStockFlowsExs);
					startActivityForResult(TypeIntent, CODE_TYPESEL_REQ);
				} else {
					Common.toast(Order_NewActivity.this, "数据准备中...请稍后");
				}
			}
		});
		// Runs myCheckListener for Ck_unit, which enables the base-unit quantity and, unless the
		// role locks prices, its price.
		Ck_unit.setChecked(true);
		Et_number1.requestFocus();

		GdsCode = mExItems.getGdsCode();
		Ck_unit.setText(mExItems.getBaseUnit());
		Tv_reference1.setText(mExItems.getPrice());
		Et_price1.setText(mExItems.getPrice());
		if ("1.0".equals(mExItems.getRef())) {// 基本单位
			Tv_reference2.setText(mExItems.getPrice());
			Et_price2.setText(mExItems.getPrice());
			Ck_punit.setText(mExItems.getBaseUnit());
			Ck_punit.setEnabled(false);
			Et_price2.setEnabled(false);
			Et_number2.setEnabled(false);
			Check_ll.setVisibility(View.GONE);
			Tv_reference2.setVisibility(View.GONE);
			Et_price2.setVisibility(View.GONE);
			Qua_ll.setVisibility(View.GONE);
			Ptamo_ll.setVisibility(View.GONE);
			Price_ll.setVisibility(View.GONE);
			// Et_price2 is already disabled at this point, so only Et_number2 gets the disabled
			// color.
			set_p2_n2_BagColor(getResources().getColor(
					com.framelibrary.R.color.Edit_text_disabled));

		} else {
			Et_price2.setText(Common.FormatStringPointS(mExItems.getPPrice(),
					"#.00"));
			Tv_reference2.setText(Common.FormatStringPointS(
					mExItems.getPPrice(), "#.00"));
			Ck_punit.setText(mExItems.getUnit());
			// Checking the package box runs myCheckListener, which enables the package quantity
			// and price fields.
			Ck_punit.setChecked(true);
		}
		Tv_GoodsName.setText(mExItems.getGdsName());
		Cancel_Tips = "你确定取消修改该商品吗?";
		// 原始数据
		Double m_Qua, m_ZQua;
		// Stored counts may be empty or the text "null", and both read as 0. m_Qua holds loose
		// base units and m_ZQua whole packages, matching how the OK handler writes MQua and ZQua.
		if (!"".equals(mExItems.getMQua())
				&& !"null".equals(mExItems.getMQua())) {
			m_Qua = Double.parseDouble(mExItems.getMQua());
		} else {
			m_Qua = 0.0;
		}
		if (!"".equals(mExItems.getZQua())
				&& !"null".equals(mExItems.getZQua())) {
			m_ZQua = Double.parseDouble(mExItems.getZQua());
		} else {
			m_ZQua = 0.0;
		}
		// Qua takes the saved total as is; it is not rebuilt from the two counts here.
		if (!"".equals(mExItems.getQua()) && !"null".equals(mExItems.getQua())) {
			Qua = Double.parseDouble(mExItems.getQua());
		} else {
			Qua = 0.0;
		}
		Et_number1.setText(m_Qua.toString());
		Et_number2.setText(m_ZQua.toString());
		Tv_reference1.setText(mExItems.getPrice());
		Et_price1.setText(mExItems.getPrice());
		// These locals shadow the fields of the same names, so the Price1, Price2, Money1 and
		// Money2 fields stay 0.0 until a compute method runs. An empty price reads as 0. Example:
		// price 2.5 with m_Qua 3 shows Money1 7.5.
		Double Price1 = Double
				.parseDouble(((mExItems.getPrice().equals("")) ? 0 : mExItems
						.getPrice()).toString());
		// PPrice passes through Common.FormatStringPointS with "#0.00" before parsing, so the
		// package price shown is that formatted value.
		Double Price2 = Double.parseDouble(Common.FormatStringPointS(
				mExItems.getPPrice(), "#0.00"));
		Tv_reference2.setText(Price2.toString());
		Et_price2.setText(Price2.toString());
		Double Money1 = SystemFields.formatDouble(Price1 * m_Qua, "#0.00");
		Double Money2 = SystemFields.formatDouble(Price2 * m_ZQua, "#0.00");
		Et_Money1.setText(Money1.toString());
		Et_Money2.setText(Money2.toString());
		Tv_Select_ExType.setText(mExItems.getStockFlowsName());
		// Only the ID and name come from the item; the stock flow code keeps the default set in
		// initView.
		mStockFlowsEx.setStockFlowsID(mExItems.getStockFlowsID());
		mStockFlowsEx.setStockFlowsName(mExItems.getStockFlowsName());
		Et_Remark.setText(mExItems.getRemark());
		// The starting total is the saved PtAmo, not Money1 + Money2; empty or "null" gives 0.
		TotleMoey = ("".equals(mExItems.getPtAmo())
				|| "null".equals(mExItems.getPtAmo()) ? 0
				: Double.parseDouble(mExItems.getPtAmo().toString()));
		Tv_TotleMoney.setText("合计金额：" + TotleMoey);
		
		
		
		// Attached only now, after every field holds its starting value, so the setText calls
		// above do not run any compute method.
		Et_number1.addTextChangedListener(number1_TextWatcher);
		Et_number2.addTextChangedListener(number2_TextWatcher);
		Et_price1.addTextChangedListener(price1_TextWatcher);
		Et_price2.addTextChangedListener(price2_TextWatcher);
		Et_Money1.addTextChangedListener(monery1_TextWatch);
		Et_Money2.addTextChangedListener(monery2_TextWatch);
		Tv_StoreNumber.setOnClickListener(new StoreNbClick());
		// Loads the stock-flow list off the main thread so the type picker can use it later.
		new Thread(new myRunable()).start();
		
	}

	/**
	 * Finds the views and applies the price-edit role through goodsPriceEdit. It reads mExItems,
	 * so onCreate must read that extra before calling it.
	 */
	private void initView() {
		Ck_unit = (CheckBox) findViewById(R.id.orderdetail_Ck_unit);
		Ck_punit = (CheckBox) findViewById(R.id.orderdetail_Ck_Punit);
		Et_price1 = (EditText) findViewById(R.id.orderdetail_et_price1);
		Et_price2 = (EditText) findViewById(R.id.orderdetail_et_price2);
		Et_number1 = (EditText) findViewById(R.id.orderdetail_et_number1);// 数量
		Et_number2 = (EditText) findViewById(R.id.orderdetail_et_number2);// 数量
		Et_Money1 = (EditText) findViewById(R.id.orderdetail_et_Money1);// 总额
		Et_Money2 = (EditText) findViewById(R.id.orderdetail_et_Money2);// 总额
		Et_Remark = (EditText) findViewById(R.id.order_new_item_remark);// 备注
		Tv_StoreNumber = (TextView) findViewById(R.id.Order_Refresh_StoreNumb);
		Tv_DisPlayStore = (TextView) findViewById(R.id.Order_Display_StoreNumb);
		Check_ll = findViewById(R.id.orderdetail_checkbox_llout);
		Price_ll = findViewById(R.id.orderdetail_Price_llout);
		Qua_ll = findViewById(R.id.orderdetail_Number_llout);
		Ptamo_ll = findViewById(R.id.orderdetail_PtAmo_llout);
		OkBtn = (Button) findViewById(R.id.orderdetail_btn_sumbit);

		Et_number1.setBackgroundColor(getResources().getColor(
				com.framelibrary.R.color.Edit_text_enabled));
		// Must run after Et_price1 and Et_price2 are found, because it enables or locks them by
		// the employee role.
		goodsPriceEdit();
		Tv_GoodsName = (TextView) findViewById(R.id.orderdetail_tv_name);
		Tv_reference1 = (TextView) findViewById(R.id.orderdetail_tv_reference1);
		Tv_reference2 = (TextView) findViewById(R.id.orderdetail_tv_reference2);
		Tv_TotleMoney = (TextView) findViewById(R.id.Order_New_TotoleMoney);
		Tv_Select_ExType = (TextView) findViewById(R.id.orderdetail_tv_select_extype);

		// Default stock flow from SystemFields, kept when the item or the picker supplies nothing
		// else.
		mStockFlowsEx = new StockFlowsEx();
		mStockFlowsEx.setStockFlowsCode(SystemFields.STOCKFLOWCODE);
		mStockFlowsEx.setStockFlowsName(SystemFields.STOCKFLOWNAME);
		mStockFlowsEx.setStockFlowsID(SystemFields.STOCKFLOWID);

		if ("null".equals(mExItems.getStockFlowsName())) {
			Tv_Select_ExType.setText("零售");
		} else {
			Tv_Select_ExType.setText(mExItems.getStockFlowsName());
		}
	}

	/**
	 * Reads the stock-flow list from DBCommon; it is called only through myRunable, on a
	 * background thread.
	 */
	private void loadStockExList() {
		myStockFlowsExs = DBCommon.Get_StockFlowsEx_List(this);
	}

	class myRunable implements Runnable {
		public void run() {
			loadStockExList();
		}
	}

	/**
	 * Cancels and dismisses the progress dialog if one was built, then hides the keyboard for the
	 * focused view. getCurrentFocus() must be non-null when this runs.
	 */
	private void hidenAlertDiaolog() {
		if (mySearchAlerDialog != null) {
			mySearchAlerDialog.cancel();
			mySearchAlerDialog.dismiss();
		}
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * 触发搜索
	 */

	private void search_BaseStore() {
		// Runs on the worker thread from StoreNbClick. It queries per-store stock for this goods
		// by code and name, with query type -1, page size 30 and page 1. It then posts message 1
		// so Post_handler updates the view on the main thread.
		Parameters mPara = new Parameters();
		mPara.set_FirstqueryPara(mExItems.getGdsCode());
		mPara.set_SecondqueryPara(mExItems.getGdsName());
		mPara.set_queryType(-1);
		mPara.set_PageSize(30);
		mPara.set_CurPage(1);
		mGdsBaseList = DBCommon.Get_BaseStoreNumberByGds(mPara, this);
		Post_handler.sendEmptyMessage(1);

	}

	/**
	 * Shows the progress dialog, then checks the network and the server on a worker thread before
	 * querying stock. If either check fails, the dialog is closed and a toast is shown instead of
	 * a query.
	 */
	class StoreNbClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			Order_NewActivity.this.ShowSubTips();
			new Thread(new Runnable() {
				public void run() {
					if (NetCheck.checkNet()) {
						if (NetCheck.checkServer()) {
							search_BaseStore();
						} else {
							hidenAlertDiaolog();
							Common.toast(Order_NewActivity.this, "服务器异常或关机");
						}
					} else {
						hidenAlertDiaolog();
						Common.toast(Order_NewActivity.this, "请连接网络");
					}
				}
			}).start();
		}

	}

	/**
	 * Builds a cancelable dialog from R.layout.loadmore with the waiting text and stores it in
	 * mySearchAlerDialog so hidenAlertDiaolog can close it.
	 */
	private void ShowSubTips() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		LinearLayout serverForm = (LinearLayout) getLayoutInflater().inflate(
				R.layout.loadmore, null);
		TextView tips = (TextView) serverForm.findViewById(R.id.load_tips);
		tips.setText("正在查询！请稍后...");
		builder.setView(serverForm).setCancelable(true);
		mySearchAlerDialog = builder.create();
		mySearchAlerDialog.show();

	}

	/**
	 * Created with the no-argument Handler constructor while the activity object is built on the
	 * main thread, so it is bound to the main looper and handleMessage runs on the UI thread.
	 */
	final Handler Post_handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				hidenAlertDiaolog();
				// The fallback text remains only when the list is null; an empty list leaves the
				// label blank.
				Tv_DisPlayStore.setText("未获取到库存信息");
				if (mGdsBaseList != null) {
					String storTextStr = "";
					for (GdsBaseStore mGdsBase : mGdsBaseList) {
						// One line per store: store name, whole packages with the package unit,
						// loose count with the base unit, then the pack size as Ref units per
						// package unit.
						storTextStr += mGdsBase.getBase().getBaseName() + ": "
								+ mGdsBase.getZQua()
								+ mGdsBase.getGoods().getGds_PUnit()
								+ " "
								+ mGdsBase.getMQua()
								+ mGdsBase.getGoods().getGds_Unit() + " 包装规格："
								+ mGdsBase.getGoods().getGds_Ref()
								+ mGdsBase.getGoods().getGds_Unit() + "/"
								+ mGdsBase.getGoods().getGds_PUnit() + "\n";
					}
					Tv_DisPlayStore.setText(storTextStr);
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Only RESULT_OK is acted on. From the back-confirmation dialog it finishes this screen with
	 * RESULT_CANCELED; from the picker it replaces mStockFlowsEx with the RES_CONTENT extra and
	 * shows its name.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case CODE_CANCEL_REQ:
				setResult(RESULT_CANCELED);
				this.finish();
				break;
			case CODE_TYPESEL_REQ:
				mStockFlowsEx = (StockFlowsEx) data.getExtras().get(
						"RES_CONTENT");
				Tv_Select_ExType.setText(mStockFlowsEx.getStockFlowsName());
				// A flow whose name contains 赠 sets both prices to 0.0. The price watchers then
				// recompute both amounts and the total from zero prices.
				if (mStockFlowsEx.getStockFlowsName().contains("赠")) {
					Et_price1.setText("0.0");
					Et_price2.setText("0.0");
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Back opens DialogActivity with Cancel_Tips instead of closing; the screen closes only if
	 * that dialog returns RESULT_OK, in onActivityResult. Other keys return false without calling
	 * super.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			Intent mDialogIntent = new Intent(Order_NewActivity.this,
					DialogActivity.class);
			mDialogIntent.putExtra(SystemFields.CONFIR_DIALOG_TITLE, "取消提示");
			mDialogIntent.putExtra(SystemFields.CONFIR_DIALOG_CONTENT,
					Cancel_Tips);
			mDialogIntent.putExtra("OK_TXT", "不！点错了");
			mDialogIntent.putExtra("CANCEL_TXT", "是！我确定");

			startActivityForResult(mDialogIntent, CODE_CANCEL_REQ);
			return true;
		}
		return false;
	}

	/**
	 * Validates and saves the edited line: a unit box must be checked, one count-and-price pair
	 * must be filled, and Qua must be above 0.
	 */
	class myOkLisener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Parsed before any check, so Ref must be numeric text after
			// Common.FormatStringNoPoint for the click to get further.
			Double mRef = Double.parseDouble(Common
					.FormatStringNoPoint(mExItems.getRef()));
			if (Ck_unit.isChecked() || Ck_punit.isChecked()) {
				String ZQua = Et_number2.getText().toString();
				String MQua = Et_number1.getText().toString();

				String price_unit = Et_price1.getText().toString();
				String price_punit = Et_price2.getText().toString();
				// With a real package size, the typed counts are replaced by a split of Qua.
				// Example: Qua 27 and Ref 12 give floor(2.25) = 2 packages and 27 - 2 * 12 = 3.0
				// loose units.
				if (!"1.0".equals(mExItems.getRef()))// 基本单位
				{
					int mzhengQua = (int) Math.floor(Qua / mRef);
					ZQua = String.valueOf(mzhengQua);
					MQua = String.valueOf(Qua - mzhengQua * mRef);
				}
				// type_one means package count and package price are both non-empty; type_two
				// means the same for the base-unit line.
				boolean type_one = false, type_two = false;
				if (!"".equals(ZQua) && !"".equals(price_punit)) {
					type_one = true;
				}
				if (!"".equals(MQua) && !"".equals(price_unit)) {
					type_two = true;
				}

				// The three-way test is true when at least one of type_one and type_two holds.
				if (!type_one && type_two || type_one && !type_two
						|| type_one && type_two) {
					if (Qua > 0) {
						// PtAmo is saved from the computed total, not read back from the amount
						// fields.
						String PtAmo = TotleMoey.toString();
						mExItems.setMQua(MQua);
						mExItems.setPrice(price_unit);
						mExItems.setQua(String.valueOf(Qua));
						mExItems.setZQua(Common.FormatStringNoPoint(ZQua));
						mExItems.setPtAmo(PtAmo);
						mExItems.setRemark(Et_Remark.getText().toString());
						mExItems.setStockFlowsID(mStockFlowsEx
								.getStockFlowsID());
						mExItems.setStockFlowsName(mStockFlowsEx
								.getStockFlowsName());

						// Only a successful save finishes with RESULT_OK. On failure the edited
						// values stay on mExItems and the screen stays open. A new line
						// (ADD_NEW) is inserted; an existing one is updated by its ItemsID.
						if (SystemFields.ACTIONTYPE_GOODS.ADD_NEW.toString().equals(getIntent().getExtras().getString("ActionType"))
								? DBCommon.Add_GoodsTo_ExItems(Order_NewActivity.this, mExItems.ToContentValues(mExItems.getSheetID()))
								: mExItems.UpdateExItem(mExItems,
								Order_NewActivity.this, mTableName)) {
							Common.toast(Order_NewActivity.this, "修改成功");
							setResult(RESULT_OK);
							Order_NewActivity.this.finish();
						} else {
							Common.toast(Order_NewActivity.this, "系统错误请重试!");
						}
					} else {
						Common.toast(Order_NewActivity.this, "请输入整件数或者散件数");
					}
				} else {
					Common.toast(Order_NewActivity.this, "请输入整件数或者散件数");
				}
			} else {
				Common.toast(Order_NewActivity.this, "请选择单位类型");
			}

		}
	}

	/**
	 * Each watcher detaches the other five in beforeTextChanged and reattaches them in
	 * afterTextChanged. Without this, the setText calls made by its compute method would fire the
	 * other watchers and bounce changes back and forth. onTextChanged catches any exception from
	 * the compute method, such as parsing a lone "." or "-", and shows a toast instead.
	 */
	TextWatcher number1_TextWatcher = new TextWatcher() {// 基本单位数量

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			try {
				compute_p1_n1();
			} catch (Exception e) {
				Common.toast(Order_NewActivity.this, "输入有误!请重新输入");

				e.printStackTrace();
			}

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			Et_Money1.removeTextChangedListener(monery1_TextWatch);
			Et_Money2.removeTextChangedListener(monery2_TextWatch);

			Et_price1.removeTextChangedListener(price1_TextWatcher);
			Et_price2.removeTextChangedListener(price2_TextWatcher);
			Et_number2.removeTextChangedListener(number2_TextWatcher);
		}

		@Override
		public void afterTextChanged(Editable s) {
			Et_Money1.addTextChangedListener(monery1_TextWatch);
			Et_Money2.addTextChangedListener(monery2_TextWatch);

			Et_price1.addTextChangedListener(price1_TextWatcher);
			Et_price2.addTextChangedListener(price2_TextWatcher);
			Et_number2.addTextChangedListener(number2_TextWatcher);
		}
	};
	/**
	 * Package quantity watcher; it runs compute_p2_n2 with the same detach and reattach pattern.
	 */
	TextWatcher number2_TextWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			try {
				compute_p2_n2();
			} catch (Exception e) {
				Common.toast(Order_NewActivity.this, "输入有误!请重新输入");

				e.printStackTrace();
			}

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			Et_Money1.removeTextChangedListener(monery1_TextWatch);
			Et_Money2.removeTextChangedListener(monery2_TextWatch);

			Et_price1.removeTextChangedListener(price1_TextWatcher);
			Et_price2.removeTextChangedListener(price2_TextWatcher);
			Et_number1.removeTextChangedListener(number1_TextWatcher);
		}

		@Override
		public void afterTextChanged(Editable s) {
			Et_Money1.addTextChangedListener(monery1_TextWatch);
			Et_Money2.addTextChangedListener(monery2_TextWatch);

			Et_price1.addTextChangedListener(price1_TextWatcher);
			Et_price2.addTextChangedListener(price2_TextWatcher);
			Et_number1.addTextChangedListener(number1_TextWatcher);
		}
	};

	/**
	 * Unit price watcher; a price change reruns compute_p1_n1, which also rewrites the package
	 * price.
	 */
	TextWatcher price1_TextWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			try {
				compute_p1_n1();
			} catch (Exception e) {
				Common.toast(Order_NewActivity.this, "输入有误!请重新输入");

				e.printStackTrace();
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			Et_Money1.removeTextChangedListener(monery1_TextWatch);
			Et_Money2.removeTextChangedListener(monery2_TextWatch);

			Et_price2.removeTextChangedListener(price2_TextWatcher);
			Et_number1.removeTextChangedListener(number1_TextWatcher);
			Et_number2.removeTextChangedListener(number2_TextWatcher);
		}

		@Override
		public void afterTextChanged(Editable s) {
			Et_Money1.addTextChangedListener(monery1_TextWatch);
			Et_Money2.addTextChangedListener(monery2_TextWatch);

			Et_price2.addTextChangedListener(price2_TextWatcher);
			Et_number1.addTextChangedListener(number1_TextWatcher);
			Et_number2.addTextChangedListener(number2_TextWatcher);
		}
	};
	/**
	 * Package price watcher; it reruns compute_p2_n2, which rewrites the unit price as the package
	 * price divided by Ref.
	 */
	TextWatcher price2_TextWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			try {
				compute_p2_n2();
			} catch (Exception e) {
				Common.toast(Order_NewActivity.this, "输入有误!请重新输入");

				e.printStackTrace();
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			Et_Money1.removeTextChangedListener(monery1_TextWatch);
			Et_Money2.removeTextChangedListener(monery2_TextWatch);

			Et_price1.removeTextChangedListener(price1_TextWatcher);
			Et_number1.removeTextChangedListener(number1_TextWatcher);
			Et_number2.removeTextChangedListener(number2_TextWatcher);
		}

		@Override
		public void afterTextChanged(Editable s) {
			Et_Money1.addTextChangedListener(monery1_TextWatch);
			Et_Money2.addTextChangedListener(monery2_TextWatch);

			Et_price1.addTextChangedListener(price1_TextWatcher);
			Et_number1.addTextChangedListener(number1_TextWatcher);
			Et_number2.addTextChangedListener(number2_TextWatcher);
		}
	};
	/**
	 * Unit amount watcher; editing the amount derives the unit price through compute_p3_n3.
	 */
	TextWatcher monery1_TextWatch = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			try {
				compute_p3_n3();
			} catch (Exception e) {
				Common.toast(Order_NewActivity.this, "输入有误!请重新输入");

				e.printStackTrace();
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			Et_Money2.removeTextChangedListener(monery2_TextWatch);

			Et_price1.removeTextChangedListener(price1_TextWatcher);
			Et_price2.removeTextChangedListener(price2_TextWatcher);
			Et_number1.removeTextChangedListener(number1_TextWatcher);
			Et_number2.removeTextChangedListener(number2_TextWatcher);
		}

		@Override
		public void afterTextChanged(Editable s) {
			Et_Money2.addTextChangedListener(monery2_TextWatch);

			Et_price1.addTextChangedListener(price1_TextWatcher);
			Et_price2.addTextChangedListener(price2_TextWatcher);
			Et_number1.addTextChangedListener(number1_TextWatcher);
			Et_number2.addTextChangedListener(number2_TextWatcher);
		}
	};
	/**
	 * Package amount watcher; editing the amount derives the package price through compute_p4_n4.
	 */
	TextWatcher monery2_TextWatch = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			try {
				compute_p4_n4();
			} catch (Exception e) {
				Common.toast(Order_NewActivity.this, "输入有误!请重新输入");

				e.printStackTrace();
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			Et_Money1.removeTextChangedListener(monery1_TextWatch);

			Et_price1.removeTextChangedListener(price1_TextWatcher);
			Et_price2.removeTextChangedListener(price2_TextWatcher);
			Et_number1.removeTextChangedListener(number1_TextWatcher);
			Et_number2.removeTextChangedListener(number2_TextWatcher);
		}

		@Override
		public void afterTextChanged(Editable s) {
			Et_price1.addTextChangedListener(price1_TextWatcher);
			Et_price2.addTextChangedListener(price2_TextWatcher);
			Et_Money1.addTextChangedListener(monery1_TextWatch);
			Et_number1.addTextChangedListener(number1_TextWatcher);
			Et_number2.addTextChangedListener(number2_TextWatcher);
		}
	};

	private void compute_p1_n1() {
		Double mRef = Double.parseDouble(Common.FormatStringNoPoint(mExItems
				.getRef()));
		Price1 = Double
				.parseDouble(((Et_price1.getText().toString().equals("")) ? 0
						: Et_price1.getText()).toString());
		Double mPrice2 = SystemFields.formatDouble(Price1 * mRef, "#0.000");
		Et_price2.setText(mPrice2.toString());
		number1 = Double
				.parseDouble(((Et_number1.getText().toString().equals("")) ? 0
						: Et_number1.getText()).toString());
		Money1 = Price1 * number1;
		Money1 = SystemFields.formatDouble(Money1, "#0.00");
		Et_Money1.setText(Money1.toString());
		Qua = number1;
		TotleMoey = Money1;
		if (Ck_punit.isChecked()) {
			number2 = Double
					.parseDouble(((Et_number2.getText().toString()
							.equals("")) ? 0 : Et_number2.getText())
							.toString());
			Money2 = SystemFields.formatDouble(number2 * mPrice2, "#0.00");
			TotleMoey = Money1 + Money2;
			Qua = number1 + number2 * mRef;
			Et_Money2.setText(Money2.toString());
		}
		Qua = SystemFields.formatDouble(Qua, "#0.00");
		TotleMoey = SystemFields.formatDouble(TotleMoey, "#0.00");
		Tv_TotleMoney.setText("合计金额：" + TotleMoey);
	}

	/**
	 * Mirrors compute_p1_n1 but is led by the package line: the unit price becomes package price /
	 * Ref. Example: Ref 12, package price 30, 2 packages and 3 units give unit price 2.5, amounts
	 * 60.0 and 7.5, total 67.5 and Qua 27.0.
	 */
	private void compute_p2_n2() {
		Double mRef = Double.parseDouble(Common.FormatStringNoPoint(mExItems
				.getRef()));

		// This local shadows the Price2 field, which this method leaves unchanged.
		Double Price2 = Double
				.parseDouble(((Et_price2.getText().toString().equals("")) ? 0
						: Et_price2.getText()).toString());
		number2 = Double
				.parseDouble(((Et_number2.getText().toString().equals("")) ? 0
						: Et_number2.getText()).toString());
		Double mPrice1 = SystemFields.formatDouble(Price2 / mRef, "#0.000");
		Et_price1.setText(mPrice1.toString());
		Money2 = Price2 * number2;
		Money2 = SystemFields.formatDouble(Money2, "#0.00");
		Et_Money2.setText(Money2.toString());
		// Without the unit line, Qua counts only the packages, in base units.
		Qua = number2 * mRef;
		TotleMoey = Money2;
		if (Ck_unit.isChecked()) {
			number1 = Double
					.parseDouble(((Et_number1.getText().toString()
							.equals("")) ? 0 : Et_number1.getText())
							.toString());
			Money1 = SystemFields.formatDouble(mPrice1 * number1, "#0.00");
			TotleMoey = Money1 + Money2;
			Qua = number1 + number2 * mRef;
			Et_Money1.setText(Money1.toString());
		}
		Qua = SystemFields.formatDouble(Qua, "#0.00");
		TotleMoey = SystemFields.formatDouble(TotleMoey, "#0.00");
		Tv_TotleMoney.setText("合计金额：" + TotleMoey);
	}

	/**
	 * Led by the unit amount: it derives the unit price from amount / quantity and, with the
	 * package box checked, prices a package at that unit price * Ref. Example: amount 36, 4 units,
	 * Ref 6 and 1 package give unit price 9.0, package price 54.0, package amount 54.0, total 90.0
	 * and Qua 10.0.
	 */
	private void compute_p3_n3() {
		Double mRef = Double.parseDouble(Common.FormatStringNoPoint(mExItems
				.getRef()));
		number1 = Double
				.parseDouble(((Et_number1.getText().toString().equals("")) ? 0
						: Et_number1.getText()).toString());
		Money1 = Double
				.parseDouble(((Et_Money1.getText().toString().equals("")) ? 0
						: Et_Money1.getText()).toString());
		Double mPrice1 = Double
				.parseDouble(((Et_price1.getText().toString().equals("")) ? 0
						: Et_price1.getText()).toString());
		// The price is derived only when there is a quantity to divide by. With number1 at 0 the
		// price field is left as is and a checked package line is priced from its current value.
		// Example: money 30 over 4 units gives price 7.5.
		if (number1 != Double.parseDouble("0")) {
			mPrice1 = SystemFields.formatDouble(Money1 / number1, "#0.000");
			Et_price1.setText(mPrice1.toString());
		}
		Qua = number1;
		TotleMoey = Money1;
		if (Ck_punit.isChecked()) {
			Double mPrice2 = SystemFields.formatDouble(mPrice1 * mRef,
					"#0.000");

			number2 = Double
					.parseDouble(((Et_number2.getText().toString()
							.equals("")) ? 0 : Et_number2.getText())
							.toString());

			Et_price2.setText(mPrice2.toString());

			Money2 = SystemFields.formatDouble(mPrice2 * number2, "#0.00");

			Et_Money2.setText(Money2.toString());
			TotleMoey = Money1 + Money2;
			Qua = number1 + number2 * mRef;
		}
		Qua = SystemFields.formatDouble(Qua, "#0.00");
		TotleMoey = SystemFields.formatDouble(TotleMoey, "#0.00");
		Tv_TotleMoney.setText("合计金额：" + TotleMoey);
	}

	/**
	 * Led by the package amount: it derives the package price from amount / package count and,
	 * with the unit box checked, the unit price as that price / Ref. Example: amount 120, 2
	 * packages, Ref 12 and 3 units give package price 60.0, unit price 5.0, unit amount 15.0,
	 * total 135.0 and Qua 27.0.
	 */
	private void compute_p4_n4() {
		Double mRef = Double.parseDouble(Common.FormatStringNoPoint(mExItems
				.getRef()));
		number2 = Double
				.parseDouble(((Et_number2.getText().toString().equals("")) ? 0
						: Et_number2.getText()).toString());
		Money2 = Double
				.parseDouble(((Et_Money2.getText().toString().equals("")) ? 0
						: Et_Money2.getText()).toString());
		Double mPrice2 = Double
				.parseDouble(((Et_price2.getText().toString().equals("")) ? 0
						: Et_price2.getText()).toString());
		// Same guard as compute_p3_n3: with number2 at 0 the package price field is left
		// unchanged and a checked unit line is priced from its current value.
		if (number2 != Double.parseDouble("0")) {
			mPrice2 = SystemFields.formatDouble(Money2 / number2, "#0.000");

			Et_price2.setText(mPrice2.toString());
		}
		// Qua counts the packages in base units even when the unit box is unchecked.
		Qua = number2 * mRef;
		TotleMoey = Money2;
		if (Ck_unit.isChecked()) {
			Double mPrice1 = SystemFields.formatDouble(mPrice2 / mRef,
					"#0.000");

			number1 = Double
					.parseDouble(((Et_number1.getText().toString()
							.equals("")) ? 0 : Et_number1.getText())
							.toString());

			Money1 = SystemFields.formatDouble(mPrice1 * number1, "#0.00");

			Et_price1.setText(mPrice1.toString());
			Et_Money1.setText(Money1.toString());
			TotleMoey = Money1 + Money2;
			Qua = number1 + number2 * mRef;
		}
		Qua = SystemFields.formatDouble(Qua, "#0.00");
		TotleMoey = SystemFields.formatDouble(TotleMoey, "#0.00");
		Tv_TotleMoney.setText("合计金额：" + TotleMoey);
	}

	/**
	 * Enables a line's quantity field, and its price field unless the role's price-edit flag is
	 * "0", to match its box. The disabled color is applied before the enabled state changes, so an
	 * unchecked line greys its price while that field is still enabled. The enabled color is
	 * applied only after enabling, so a checked line's price gets it too.
	 */
	class myCheckListener implements CompoundButton.OnCheckedChangeListener {

		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			switch (buttonView.getId()) {
			case R.id.orderdetail_Ck_unit:

				set_p1_n1_BagColor(getResources().getColor(
						com.framelibrary.R.color.Edit_text_disabled));

				// The role is read again on each toggle; with "0" the price field keeps the locked
				// state set by goodsPriceEdit.
				String str = Employee.GetEmployee(Order_NewActivity.this)
						.get_Role_IsEditGoodsPrice();
				if ("0".equals(str)) {// 不可编辑价格
				} else {
					Et_price1.setEnabled(isChecked);
				}
				Et_number1.setEnabled(isChecked);
				if (isChecked) {
					set_p1_n1_BagColor(getResources().getColor(
							com.framelibrary.R.color.Edit_text_enabled));
				}

				break;
			case R.id.orderdetail_Ck_Punit:
				set_p2_n2_BagColor(getResources().getColor(
						com.framelibrary.R.color.Edit_text_disabled));

				String str1 = Employee.GetEmployee(Order_NewActivity.this)
						.get_Role_IsEditGoodsPrice();
				if ("0".equals(str1)) {// 不可编辑价格
				} else {
					Et_price2.setEnabled(isChecked);
				}
				Et_number2.setEnabled(isChecked);
				if (isChecked) {
					set_p2_n2_BagColor(getResources().getColor(
							com.framelibrary.R.color.Edit_text_enabled));
				}
				break;

			default:
				break;
			}
		}
	}

	/**
	 * Colors the package price only while it is enabled, so a locked price keeps its own
	 * background.
	 */
	private void set_p2_n2_BagColor(int color) {
		if (Et_price2.isEnabled()) {
			Et_price2.setBackgroundColor(color);
		}
		Et_number2.setBackgroundColor(color);
	}

	/**
	 * When the package box is unchecked, the package price takes this line's color too, as long as
	 * it is enabled.
	 */
	private void set_p1_n1_BagColor(int color) {
		if (Et_price1.isEnabled()) {
			Et_price1.setBackgroundColor(color);
		}
		if (Et_price2.isEnabled() && !Ck_punit.isChecked()) {
			Et_price2.setBackgroundColor(color);
		}
		Et_number1.setBackgroundColor(color);
	}

	/**
	 * Applies the price-edit role: "0" locks both price fields with the colorqi background and
	 * makes them unfocusable, and any other value, null included, enables them.
	 */
	private void goodsPriceEdit() {
		String str = Employee.GetEmployee(Order_NewActivity.this)
				.get_Role_IsEditGoodsPrice();

		if ("0".equals(str)) {// 不可编辑价格

			Et_price1.setBackgroundColor(getResources()
					.getColor(R.color.colorqi));
			Et_price2.setBackgroundColor(getResources()
					.getColor(R.color.colorqi));
			Et_price1.setEnabled(false);
			Et_price1.setFocusable(false);
			Et_price2.setEnabled(false);
			Et_price2.setFocusable(false);
		} else {
			Et_price1.setBackgroundColor(getResources().getColor(
					com.framelibrary.R.color.Edit_text_enabled));
			Et_price2.setBackgroundColor(getResources().getColor(
					com.framelibrary.R.color.Edit_text_enabled));
			Et_price1.setEnabled(true);
			Et_price1.setFocusable(true);
			Et_price2.setEnabled(true);
			Et_price2.setFocusable(true);
		}
	}

}
