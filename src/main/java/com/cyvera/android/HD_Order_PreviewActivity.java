/*
 * Shows a sales sheet for one customer while it is built or amended: its item list, quantity and
 * amount totals, base and invoice type. The user can save it locally and, if chosen, upload and
 * print it. onCreate picks the item table and sheet code from the ActionType extra. A worker
 * thread (loadRunnerable) then reads the customer header, totals, items, bases and invoice types
 * from the local database and posts message codes to hander, which updates the views on the main
 * thread and fills SelBase and invFlowsEx. Dialog activities report back through onActivityResult
 * to mend, delete or finish, and finishing needs all three loads done before findish_order saves
 * and uploads the sheet.
 */
package com.cyvera.android;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.mibemex.adapter.BulildList;
import com.mibemex.adapter.HD_OrderPreviewAdapter;
import com.mibemex.common.Common;
import com.mibemex.common.ListViewAndHeadViewTouchLinstener;
import com.mibemex.db.DBCommon;
import com.mibemex.db.DBCommon.SheetUploadListener;
import com.mibemex.db.Query;
import com.mibemex.db.SystemFields;
import com.mibemex.logic.GetCurrentLocation;
import com.mibemex.logic.MainService;
import com.mibemex.logic.NetCheck;
import com.mibemex.util.Base;
import com.mibemex.util.Customer;
import com.mibemex.util.ExItems;
import com.mibemex.util.ExSheet;
import com.mibemex.util.IMibemexActivity;
import com.mibemex.util.PrintParam;
import com.mibemex.util.StockFlowsEx;
import com.cyvera.daogoutong.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The worker threads started by onCreate, refresh and ReloadItems write the list, map and JSON
 * fields, while every view update goes through hander.
 */
public class HD_Order_PreviewActivity extends Activity implements IMibemexActivity {

	/**
	 * Items of the sheet as read from mTableName; null until LoadOrderInfo has run, and never null
	 * after that because a null result is replaced by an empty list.
	 */
	private List<ExItems> ExItems_list;
	private TextView Tv_Cusname, Tv_OrderNumber, Tv_OrderQua, Tv_OrderPtamo,
			Tv_Base, Tv_StockExInv;
	private EditText Tv_CusAddress, Et_Remark;
	private ListView OrderPreviewList;
	/**
	 * Rows of the sheet-table query in LoadCuatomerInfo; hander reads its first row on CustomerOK.
	 */
	private JSONArray CustomerJsonArry;
	private LinearLayout hd_more_second_panel,hd_order_preview_orderinfo_ll;
	private RelativeLayout mHead, layout_order_info;
	private ScrollView scrool_ll_content;
	private TextView Tv_title, Tv_AddGoods;
	private ImageView orderpreview_tv_Base_right, orderpreview_tv_InvExStovk_right,triangImg;
	private String Strorder_Number;
	private HD_OrderPreviewAdapter adapter;
	private Button BackBtn;
	private ExItems CurexItems;
	private int Strorder_Order_Number;
	/**
	 * mTableName is the item table read and written here (Temp_EoItems, Temp_ExItems, EoItems or
	 * ExItems), mSheetTableName the sheet table queried by LoadCuatomerInfo, selArgs the query
	 * arguments for the DBCommon calls and mSheetCode the code shown and saved for the sheet.
	 */
	private String mTableName, selArgs[], mGoodsIDstr, mActionType,
			mSheetCode, mSheetTableName;
	private ExSheet mExSheet;
	private Customer mCustomer;
	private BDLocationListener mLocationListener = null;
	private BDLocation mlocation;
	/**
	 * Holds the Qua and PtAmo strings of the totals row; written on the worker thread and read by
	 * hander on OrderSumOK.
	 */
	private HashMap<String, String> orderSumMap = new HashMap<String, String>();
	/**
	 * Message codes posted by the loader methods to hander; each what value selects one view
	 * update.
	 */
	private static final int CustomerOK = 0;// 客户信息
	private static final int OrderDetailOK = 1; // 订单详情
	private static final int OrderSumOK = 2; // 汇总
	private static final int OrderCountTipsOK = 3;
	private static final int BaseOK = 4;
	private static final int STOCKFLOWINVOK = 5;
	/**
	 * SelBase and invFlowsEx are the chosen base and invoice type; they stay null until hander
	 * handles BaseOK and STOCKFLOWINVOK or the user picks one, and PreFinishOrder will not finish
	 * while either is null.
	 */
	private Base SelBase;
	private List<Base> BaseList;
	private List<StockFlowsEx> StockFlowsExInvList;
	private StockFlowsEx invFlowsEx;

	private static final int CHECKSTORE_OK = 6;
	/**
	 * Request codes for the dialog activities, switched on in onActivityResult; they share numbers
	 * with the message codes above, but the two sets travel on different channels, so the overlap
	 * does not clash.
	 */
	private static final int REQUEST_FINISH_DIALOG = 1;
	private static final int REQUEST_DELETE_DIALOG = 2;
	private static final int REQUEST_SELOP_DIALOG = 3;
	private static final int REQUEST_TYPESEL_DIALOG = 4;
	private static final int REQUEST_STOCKINV_DIALOG = 5;
	private static final int REQUEST_SELCUS_DIALOG = 6;
	private static final int REQUEST_FINISH_ZERA = 7;
	private static final int OnLineCustomerOK = 20;
	private static final int REQUEST_MEND_GOODS_OK = 8;
	/**
	 * Set true when the finish dialog returns RESULT_OK; findish_order then uploads the sheet
	 * after the local save, otherwise it only saves and finishes.
	 */
	private Boolean IsSubMit_Order = false;
	private String mRemark;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hd_order_preview);
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// All three extras are required: getExtras() and the cast objects are dereferenced at
		// once, so a caller leaving any of them out makes onCreate throw.
		mExSheet = (ExSheet) getIntent().getExtras().get("ExSheet");
		mActionType = getIntent().getExtras().getString("ActionType");
		mCustomer = (Customer) getIntent().getExtras().get("CUSTOMER");
		// Argument order for the DBCommon queries: customer ID first, then sheet ID.
		selArgs = new String[] { mCustomer.get_CustomerID(),
				mExSheet.getSheetID() };
		Tv_Cusname = (TextView) findViewById(R.id.orderpreview_tv_name);
		Tv_OrderNumber = (TextView) findViewById(R.id.orderpreview_tv_ordernumber);
		Tv_CusAddress = (EditText) findViewById(R.id.orderpreview_et_Address);
		Tv_OrderQua = (TextView) findViewById(R.id.orderpreview_tv_Qua);
		Tv_OrderPtamo = (TextView) findViewById(R.id.orderpreview_tv_Ptamo);
		triangImg =(ImageView)findViewById(R.id.hd_order_pre_show_right);
		Tv_CusAddress.setText(mCustomer.get_Address());
		Et_Remark = (EditText) findViewById(R.id.orderpreview_et_Remark);
		layout_order_info = (RelativeLayout) findViewById(R.id.layout_order_info);
		hd_order_preview_orderinfo_ll = (LinearLayout)findViewById(R.id.hd_order_preview_orderinfo_ll);
		hd_more_second_panel = (LinearLayout) findViewById(R.id.hd_more_second_panel);
		OrderPreviewList = (ListView) findViewById(R.id.orderpreview_lv_goods);
		Tv_AddGoods = (TextView) findViewById(R.id.title_bt_add_goods);
		Tv_StockExInv = (TextView) findViewById(R.id.orderpreview_tv_InvExStovk);
		orderpreview_tv_Base_right = (ImageView) findViewById(R.id.orderpreview_tv_Base_right);
		orderpreview_tv_InvExStovk_right = (ImageView) findViewById(R.id.orderpreview_tv_InvExStovk_right);
		BackBtn = (Button) findViewById(R.id.title_bt_finish);
		Tv_title = (TextView) findViewById(R.id.custtitle);
		Tv_Base = (TextView) findViewById(R.id.orderpreview_tv_Base);
		mHead = (RelativeLayout) findViewById(R.id.scool_previewHeader);
		// The header is made focusable and clickable for the shared touch listener; the same
		// listener class, built with mHead, is attached to the list in OrderDetailOK.
		mHead.setFocusable(true);
		mHead.setClickable(true);
		mHead.setOnTouchListener(new ListViewAndHeadViewTouchLinstener(mHead));
		// Both info panels start hidden, which keeps them matched under the toggle below.
		hd_more_second_panel.setVisibility(View.GONE);
		hd_order_preview_orderinfo_ll.setVisibility(View.GONE);
		Et_Remark.setText(mExSheet.getReMark());
		// Mode choice from ActionType. Example: "MenDingSheet" with a stored code containing "EX"
		// reads ExItems and ExSheet and keeps that code, while any action other than
		// "Order_UnUpEoSheet" and "MenDingSheet" gets a new EX code and Temp_ExItems, with account
		// mode "0" only for "OrderMain_UnUpLoaded" and "2" otherwise.
		if (mActionType.equals("Order_UnUpEoSheet")) {
			Tv_title.setText("订单预览");
			mSheetCode = SystemFields.GenSheetCode("EO");
			mExSheet.setSheetCode(mSheetCode);
			mExSheet.setSheetAccMode("0");
			mTableName = "Temp_EoItems";
		} else {
			if (mActionType.equals("MenDingSheet")) {
				mSheetCode = mExSheet.getSheetCode();
				if (mExSheet.getSheetCode().contains("EX")) {
					mTableName = "ExItems";
					mSheetTableName = "ExSheet";
					Tv_title.setText("出货单修改");
				} else {
					mTableName = "EoItems";
					mSheetTableName = "EoSheet";
					Tv_title.setText("订货单修改");
				}
			} else {
				Tv_title.setText("出货单预览");
				mSheetCode = SystemFields.GenSheetCode("EX");
				mExSheet.setSheetCode(mSheetCode);
				mExSheet.setSheetAccMode(mActionType
						.equals("OrderMain_UnUpLoaded") ? "0" : "2");
				mTableName = "Temp_ExItems";
			}
		}

		// Flips the order info panel, its arrow and the second panel together; each panel flips on
		// its own visibility, so they stay matched only because both start GONE.
		layout_order_info.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				if (hd_order_preview_orderinfo_ll.getVisibility()==View.VISIBLE){
					triangImg.setImageResource(R.drawable.lbs_close_arrow);
					hd_order_preview_orderinfo_ll.setVisibility(View.GONE);
				}else {
					triangImg.setImageResource(R.drawable.lbs_open_arrow);
					hd_order_preview_orderinfo_ll.setVisibility(View.VISIBLE);
				}

				if (hd_more_second_panel.getVisibility() == View.VISIBLE) {

					hd_more_second_panel.setVisibility(View.GONE);
				} else {

					hd_more_second_panel.setVisibility(View.VISIBLE);
				}
			}
		});

		orderpreview_tv_Base_right.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				SelBase();
			}
		});

		orderpreview_tv_InvExStovk_right
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						SelStockInv();
					}
				});

		// Opens the finish choice dialog; its answer returns as REQUEST_FINISH_DIALOG, where
		// RESULT_OK means save and submit and RESULT_CANCELED means local save only.
		BackBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent DiaoIntent = new Intent(HD_Order_PreviewActivity.this,
						Print_Diaolog.class);
				DiaoIntent.putExtra(SystemFields.CONFIR_DIALOG_TITLE, "系统提示");
				String contentStr = "请选择对本单的操作?";
				DiaoIntent.putExtra(SystemFields.CONFIR_DIALOG_CONTENT,
						contentStr);
				DiaoIntent.putExtra("OK_TXT", "保存本地");
				DiaoIntent.putExtra("CANCEL_TXT", "提交");
				DiaoIntent.putExtra("SheetType", mActionType);
				startActivityForResult(DiaoIntent, REQUEST_FINISH_DIALOG);
			}
		});

		Tv_AddGoods.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				addGoods();

			}
		});
		Tv_Base.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				SelBase();
			}
		});

		Tv_StockExInv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				SelStockInv();
			}
		});

		// Loading runs off the main thread and the views fill in as hander receives each message;
		// until then the pickers and finishing only show the wait toast.
		new Thread(new loadRunnerable()).start();
		MainService.allActivity.add(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back returns to goods selection with the same sheet, customer and action type instead of
		// simply leaving.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			addGoods();
		}

		return false;
	}
	
	/**
	 * Opens the goods selection screen with the current sheet, customer and ActionType so the
	 * sheet can be continued there, then finishes this preview.
	 */
	private void addGoods()
	{
		Intent AddGoodsIntentw = new Intent(
				HD_Order_PreviewActivity.this,
				HD_Order_SelGoodsActivity.class);
		AddGoodsIntentw.putExtra("ExSheet",
				mExSheet);
		AddGoodsIntentw.putExtra("CUSTOMER",
				mCustomer);
		AddGoodsIntentw.putExtra("ActionType",
				mActionType);
		startActivity(AddGoodsIntentw);
		overridePendingTransition(R.anim.push_up_in,
				R.anim.push_up_out);
		finish();
	}

	/**
	 * Opens the base picker with the list read by Load_Base; before that list arrives the user
	 * gets only a wait toast, and the pick returns as REQUEST_TYPESEL_DIALOG.
	 */
	private void SelBase() {

		if (BaseList != null) {
			Intent TypeIntent = new Intent(HD_Order_PreviewActivity.this,
					DialogBaseSelActivity.class);
			TypeIntent.putExtra("STOCKFLOWEX", (Serializable) BaseList);
			startActivityForResult(TypeIntent, REQUEST_TYPESEL_DIALOG);
		} else {
			Common.toast(HD_Order_PreviewActivity.this, "数据准备中...请稍后");
		}
	}

	/**
	 * Same pattern for invoice types: the list comes from load_InvStockEx and the pick returns as
	 * REQUEST_STOCKINV_DIALOG.
	 */
	private void SelStockInv() {
		if (StockFlowsExInvList != null) {
			Intent TypeIntent = new Intent(HD_Order_PreviewActivity.this,
					Dialog_SingleSelect_Activity.class);
			TypeIntent.putExtra("STOCKFLOWEX",
					(Serializable) StockFlowsExInvList);
			TypeIntent
					.putExtra(SystemFields.CONFIR_DIALOG_TITLE, "发票类型选择");
			startActivityForResult(TypeIntent, REQUEST_STOCKINV_DIALOG);
		} else {
			Common.toast(HD_Order_PreviewActivity.this, "数据准备中...请稍后");
		}
	}

	/**
	 * Runs on the worker thread; hander chooses the starting base when BaseOK arrives.
	 */
	private void Load_Base() {
		BaseList = DBCommon.Get_Base_List(HD_Order_PreviewActivity.this);
		hander.sendEmptyMessage(BaseOK);
	}

	/**
	 * Runs on the worker thread; hander chooses the starting invoice type when STOCKFLOWINVOK
	 * arrives.
	 */
	private void load_InvStockEx() {
		StockFlowsExInvList = DBCommon
				.Get_StockFlowsInvEx_List(HD_Order_PreviewActivity.this);
		hander.sendEmptyMessage(STOCKFLOWINVOK);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case REQUEST_FINISH_DIALOG:
				IsSubMit_Order = true;
				// RES_CONTENT from the finish dialog says whether to print after a successful
				// upload.
				mExSheet.setPrintNow(data.getExtras().getBoolean("RES_CONTENT"));
				PreFinishOrder();

				break;
			// CurexItems was set by the long click that led here. A successful delete reloads
			// items and totals together.
			case REQUEST_DELETE_DIALOG:
				if (CurexItems.DelExItems(HD_Order_PreviewActivity.this,
						mTableName))
					ReloadItems();
				else
					Common.toast(HD_Order_PreviewActivity.this, "删除出错!");

				break;

			// The mend or delete choice for CurexItems: MEND opens the item editor on the same
			// table and comes back as REQUEST_MEND_GOODS_OK, and DELETE asks once more and comes
			// back as REQUEST_DELETE_DIALOG.
			case REQUEST_SELOP_DIALOG:
				String mResult = data.getExtras().getString("RESULT");
				if (mResult.equals("MEND")) {
					Intent GoodsItemPre_intent = new Intent(
							HD_Order_PreviewActivity.this,
							Order_NewActivity.class);
					GoodsItemPre_intent.putExtra("mTableName", mTableName);
					GoodsItemPre_intent.putExtra("Action", "MenDingSheet");
					GoodsItemPre_intent.putExtra("ExItems", CurexItems);
					startActivityForResult(GoodsItemPre_intent,
							REQUEST_MEND_GOODS_OK);
				} else if (mResult.equals("DELETE")) {
					Intent DelIntent = new Intent(HD_Order_PreviewActivity.this,
							DialogActivity.class);
					DelIntent.putExtra(SystemFields.CONFIR_DIALOG_TITLE, "删除提示");
					String contentStr = "你确定删除？" + CurexItems.getGdsName();
					DelIntent.putExtra("OK_TXT", "不！点错了");
					DelIntent.putExtra("CANCEL_TXT", "是！我确定");
					DelIntent.putExtra(SystemFields.CONFIR_DIALOG_CONTENT,
							contentStr);
					startActivityForResult(DelIntent, REQUEST_DELETE_DIALOG);
				}
				break;
			case REQUEST_SELCUS_DIALOG:
				mCustomer = (Customer) data.getExtras().get("CUSTOMER");
				selArgs = new String[] { mCustomer.get_CustomerID(),
						mExSheet.getSheetID() };
				Tv_Cusname.setText(mCustomer.get_CustomerName());
				Tv_CusAddress.setText(mCustomer.get_Address());
				mExSheet.setCustomerID(mCustomer.get_CustomerID());
				DBCommon.UP_TempExItems(HD_Order_PreviewActivity.this, mExSheet);

				break;

			// The picked base replaces any default set on BaseOK; it reaches the sheet only when
			// findish_order copies it.
			case REQUEST_TYPESEL_DIALOG:
				SelBase = (Base) data.getExtras().get("RES_CONTENT");
				Tv_Base.setText(SelBase.getBaseName());
				break;
			case REQUEST_STOCKINV_DIALOG:

				invFlowsEx = (StockFlowsEx) data.getExtras().get("RES_CONTENT");
				Tv_StockExInv.setText(invFlowsEx.getStockFlowsName());
				break;
			case REQUEST_FINISH_ZERA:
				finish();
				break;
			case REQUEST_MEND_GOODS_OK:
				// The item list and totals are reloaded after an item is amended.
				ReloadItems();
			}

		} else if (resultCode == RESULT_CANCELED) {
			switch (requestCode) {
			case REQUEST_FINISH_DIALOG:
				IsSubMit_Order = false;
				PreFinishOrder();
				break;

			}

		}
	}

	/** Reloads the items and totals on a worker thread. */
	private void ReloadItems() {
		// Totals load before items, as at startup; both post to hander, so the views update on the
		// main thread.
		new Thread(new Runnable() {

			@Override
			public void run() {
				LoadOrderSumInfo();
				LoadOrderInfo();
			}
		}).start();
	}

	/**
	 * While any of the three loads is missing this shows the wait toast, and an empty item list
	 * gets a no-goods toast instead of a save. Example: items loaded as an empty list with base
	 * and invoice set leads to the second toast.
	 */
	private void PreFinishOrder() {
		if (ExItems_list == null || SelBase == null || invFlowsEx == null)
			Common.toast(HD_Order_PreviewActivity.this, "数据准备中...请稍后");
		else if (ExItems_list.size() > 0)
			findish_order();
		else
			Common.toast(HD_Order_PreviewActivity.this, "未添加任何商品");
	}

	/**
	 * 创建出货单
	 */
	private void findish_order() {
		// Fixed fallback coordinates, replaced when GetCurrentLocation returns a location.
		String Latitude = "23.169769";
		String Longitude = "113.28528";
		Location here = new GetCurrentLocation(this).getCurLocation();
		if (here != null) {
			Latitude = String.valueOf(here.getLatitude());
			Longitude = String.valueOf(here.getLongitude());
		}
		// Builds the sheet header from the views, the logged-in employee, the current visit and
		// the picked base and invoice type; SheetDate is the current time and PreInvoiceDate the
		// next day as given by SystemFields.
		mExSheet.setReMark(Et_Remark.getText().toString());
		if (mActionType.equals("MenDingSheet"))
			mExSheet.setReMark(Et_Remark.getText().toString());
		mExSheet.setCustomerID(mCustomer.get_CustomerID());
		mExSheet.setEmployeeID(SystemFields.EMPLOYEE.get_EmployeeID());
		mExSheet.setCustomerName(mCustomer.get_CustomerName());
		mExSheet.setSheetCode(mSheetCode);
		mExSheet.setSheetDate(SystemFields
				.Get_ForMat_Time("yyyy-MM-dd HH:mm:ss"));
		mExSheet.setAddress(Tv_CusAddress.getText().toString());
		mExSheet.setDeviceUnitID(NetCheck.getmDeviceID(this));
		mExSheet.setEmployeeName(SystemFields.EMPLOYEE.get_EmployeeName());
		mExSheet.setStatus("0");
		mExSheet.setVisitID(SystemFields.CUSCALLVIEW.get_VisitID());
		mExSheet.setSFA_GPS_Latitude(Latitude);
		mExSheet.setSFA_GPS_Longitude(Longitude);

		mExSheet.setBaseID(SelBase.getBaseID());
		mExSheet.setBaseName(SelBase.getBaseName());
		mExSheet.setInvoiceType(invFlowsEx.getStockFlowsID());
		mExSheet.setInvoiceName(invFlowsEx.getStockFlowsName());
		String date;
		date = SystemFields.Get_Need_day(SystemFields.DATETYPE.TOMORROW);
		mExSheet.setPreInvoiceDate(date);
		mExSheet.setSettleClass("1");
		mExSheet.setExClass(SystemFields.STOCKFLOWID);// 设置订货类型

		// Temp_EoItems and EoItems take the order path, Temp_ExItems and ExItems the shipment
		// path. Both save locally first and upload only when IsSubMit_Order is set, and when the
		// local save returns false no message is shown and the screen stays open.
		if (mTableName.contains("Eo")) {
			if (Common.Order_OPerateEo(mExSheet, HD_Order_PreviewActivity.this,
					ExItems_list)) {
				Common.toast(HD_Order_PreviewActivity.this, "保存成功");
				if (IsSubMit_Order) {
					try {
						List<ExSheet> mExSheets = new ArrayList<ExSheet>();
						mExSheets.add(mExSheet);
						// The listener reports the upload: success toasts and, if printing was
						// asked, prints from the stored EoSheet row and finishes, while success
						// without printing only toasts and error only toasts. An exception thrown
						// by the call itself toasts and finishes.
						DBCommon.UP_EoSheetEoItems(
								HD_Order_PreviewActivity.this, mExSheets,
								"HD_Order_PreviewActivity",
								new SheetUploadListener() {

									@Override
									public void success() {
										Common.toast(
												HD_Order_PreviewActivity.this,
												"提交成功");
										if (mExSheet.getPrintNow()) {
											// Reads the saved sheet back by SheetID so the printer
											// gets the stored row; if no row is found printing is
											// skipped but the screen still finishes.
											String mStr = "select * from EoSheet where     SheetID=? order by SheetDate desc";
											String args[] = new String[] { mExSheet
													.getSheetID() };
											JSONArray itemsArry = new Query(
													HD_Order_PreviewActivity.this)
													.Get_Local_JsonArry(mStr,
															args);
											if (itemsArry.length() > 0) {
												List<ExSheet> Sheet_ListItem = BulildList
														.getExSheet(itemsArry);
												Intent PrintIntent = new Intent(
														HD_Order_PreviewActivity.this,
														Dialog_PrinterActivity.class);
												PrintParam mParam = Common
														.get_OrderReturnPrintParam(1);
												PrintIntent.putExtra("PARAMS",
														mParam);
												// The TableName extra names the item table that goes
												// with the EoSheet row.
												PrintIntent.putExtra(
														"TableName", "EoItems");
												PrintIntent.putExtra("SHEET",
														(Serializable) Sheet_ListItem);
												startActivity(PrintIntent);
											}
											finish();
										}
									}

									@Override
									public void error() {
										Common.toast(
												HD_Order_PreviewActivity.this,
												"提交失败");
									}

								});

					} catch (Exception e) {
						Common.toast(HD_Order_PreviewActivity.this, "提交失败");
						e.printStackTrace();
						finish();
					}

				} else
					finish();
			}

		} else {
			// Same flow as the order path, using Order_OPerate, UP_ExSheetExItems, the ExSheet
			// table and ExItems for printing.
			if (Common.Order_OPerate(mExSheet, HD_Order_PreviewActivity.this,
					ExItems_list)) {
				Common.toast(HD_Order_PreviewActivity.this, "保存成功");
				if (IsSubMit_Order) {
					try {
						List<ExSheet> mExSheets = new ArrayList<ExSheet>();
						mExSheets.add(mExSheet);
						DBCommon.UP_ExSheetExItems(
								HD_Order_PreviewActivity.this, mExSheets,
								"HD_Order_PreviewActivity",
								new SheetUploadListener() {

									@Override
									public void success() {
										Common.toast(
												HD_Order_PreviewActivity.this,
												"提交成功");
										if (mExSheet.getPrintNow()) {
											String mStr = "select * from ExSheet where     SheetID=? order by SheetDate desc";
											String args[] = new String[] { mExSheet
													.getSheetID() };
											JSONArray itemsArry = new Query(
													HD_Order_PreviewActivity.this)
													.Get_Local_JsonArry(mStr,
															args);
											if (itemsArry.length() > 0) {
												List<ExSheet> Sheet_ListItem = BulildList
														.getExSheet(itemsArry);
												Intent PrintIntent = new Intent(
														HD_Order_PreviewActivity.this,
														Dialog_PrinterActivity.class);
												PrintParam mParam = Common
														.get_OrderReturnPrintParam(1);
												PrintIntent.putExtra("PARAMS",
														mParam);
												PrintIntent.putExtra(
														"TableName", "ExItems");
												PrintIntent.putExtra("SHEET",
														(Serializable) Sheet_ListItem);
												startActivity(PrintIntent);
											}
											finish();
										}
									}

									@Override
									public void error() {
										Common.toast(
												HD_Order_PreviewActivity.this,
												"提交失败");
									}

								});
					} catch (Exception e) {
						Common.toast(HD_Order_PreviewActivity.this, "提交失败");
						e.printStackTrace();
						finish();
					}

				} else
					finish();
			}
		}

	}

	AdapterView.OnItemClickListener mAdpterListOnItemClick = new OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			adapter.setSelectItem(arg2);
			adapter.notifyDataSetInvalidated();

		}
	};

	/**
	 * For sheet ID "-1" nothing is read, and hander shows the intent's customer with the code made
	 * in onCreate. Otherwise the first matching row of mSheetTableName fills the header, and when
	 * no row matches nothing is posted, so the header stays as onCreate left it.
	 */
	private void LoadCuatomerInfo() {
		if (mExSheet.getSheetID().equals("-1"))
			hander.sendEmptyMessage(OnLineCustomerOK);
		else {
			String mselargs[] = new String[] { mExSheet.getSheetID() };
			// ReMark is aliased to Remarks, the key hander reads.
			String sqlstr = "select SheetCode,CustomerID,CustomerName,Address,ReMark as Remarks from "
					+ mSheetTableName + " where SheetID=?";
			CustomerJsonArry = new Query(HD_Order_PreviewActivity.this)
					.Get_Local_JsonArry(sqlstr, mselargs);
			if (CustomerJsonArry.length() > 0)
				hander.sendEmptyMessage(CustomerOK);
		}
	}

	/**
	 * Reads this customer's and sheet's rows from mTableName; a null result becomes an empty list
	 * so PreFinishOrder can tell loaded but empty from not loaded.
	 */
	private void LoadOrderInfo() {
		ExItems_list = DBCommon.GetOrderInfoByCustomerID(
				HD_Order_PreviewActivity.this, selArgs, mTableName);
		if (ExItems_list == null)
			ExItems_list = new ArrayList<ExItems>();
		hander.sendEmptyMessage(OrderDetailOK);
	}

	/**
	 * Copies the first row's Qua and PtAmo into orderSumMap and posts OrderSumOK. With no rows, or
	 * a row lacking either key, nothing is posted and the totals keep their old text.
	 */
	private void LoadOrderSumInfo() {
		JSONArray JsonArry = DBCommon.Get_OrderSumInfo(
				HD_Order_PreviewActivity.this, selArgs, mTableName);
		if (JsonArry != null && JsonArry.length() > 0) {
			orderSumMap.clear();
			try {
				orderSumMap.put("Qua", JsonArry.optJSONObject(0)
						.getString("Qua"));
				orderSumMap.put("PtAmo", JsonArry.optJSONObject(0).getString(
						"PtAmo"));
				hander.sendEmptyMessage(OrderSumOK);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Built in a field initializer during activity construction on the main thread, so
	 * handleMessage runs there and may touch the views.
	 */
	Handler hander = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case CustomerOK:
				try {
					Tv_Cusname.setText(CustomerJsonArry.getJSONObject(0)
							.optString("CustomerName"));
					Tv_CusAddress.setText(CustomerJsonArry.getJSONObject(0)
							.optString("Address"));
					Tv_OrderNumber.setText(CustomerJsonArry.getJSONObject(0)
							.optString("SheetCode"));
					Et_Remark.setText(CustomerJsonArry.getJSONObject(0)
							.optString("Remarks"));
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case OrderSumOK:
				Tv_OrderQua.setText(orderSumMap.get("Qua"));
				Tv_OrderPtamo.setText(orderSumMap.get("PtAmo"));
				break;

			// A new adapter is built on every load, so a reload after a mend or delete shows fresh
			// rows; the long-click and touch listeners are set again along with it.
			case OrderDetailOK:
				adapter = new HD_OrderPreviewAdapter(ExItems_list, mHead,
						HD_Order_PreviewActivity.this);
				OrderPreviewList.setAdapter(adapter);
				OrderPreviewList
						.setOnItemLongClickListener(mAdapterItemLongClick);
				OrderPreviewList
						.setOnTouchListener(new ListViewAndHeadViewTouchLinstener(
								mHead));
				break;
			case BaseOK:
				// A sheet with ID "-1" takes SystemFields.DEFAULTBASE when it has a name,
				// otherwise the first loaded base, and any other sheet rebuilds its base from the
				// ID and name stored on it. Example: no default name and an empty list leave
				// SelBase null, so finishing keeps showing the wait toast.
				if (mExSheet.getSheetID().equals("-1")) {
					if (!Common.IS_NullOREmpty(SystemFields.DEFAULTBASE
							.getBaseName())) {
						SelBase = SystemFields.DEFAULTBASE;
						Tv_Base.setText(SelBase.getBaseName());
					} else {
						if (BaseList != null && BaseList.size() > 0) {
							SelBase = BaseList.get(0);
							Tv_Base.setText(SelBase.getBaseName());
						}
					}
				} else {
					SelBase = new Base();
					SelBase.setBaseID(mExSheet.getBaseID());
					SelBase.setBaseName(mExSheet.getBaseName());
					Tv_Base.setText(mExSheet.getBaseName());
				}
				break;
			case OnLineCustomerOK:
				Tv_Cusname.setText(mCustomer.get_CustomerName());
				Tv_CusAddress.setText(mCustomer.get_Address());
				Tv_OrderNumber.setText(mSheetCode);
				Et_Remark.setText(mExSheet.getReMark());

				break;
			// Same choice for the invoice type: the system default when its ID is set, otherwise
			// the first listed type, and for an existing sheet its stored type.
			case STOCKFLOWINVOK:
				if (mExSheet.getSheetID().equals("-1")) {
					if (!Common.IS_NullOREmpty(SystemFields.STOCKFLOWSEXINV
							.getStockFlowsID()))
						invFlowsEx = SystemFields.STOCKFLOWSEXINV;
					else {
						if (StockFlowsExInvList != null
								&& StockFlowsExInvList.size() > 0)
							invFlowsEx = StockFlowsExInvList.get(0);
					}
				} else {
					invFlowsEx = new StockFlowsEx();
					invFlowsEx.setStockFlowsID(mExSheet.getInvoiceType());
					invFlowsEx.setStockFlowsName(mExSheet.getInvoiceName());
				}
				if (invFlowsEx != null)
					Tv_StockExInv.setText(invFlowsEx.getStockFlowsName());
				break;
			case CHECKSTORE_OK:
				adapter.notifyDataSetChanged();
				adapter.notifyDataSetInvalidated();
				break;
			}
		}

	};

	AdapterView.OnItemLongClickListener mAdapterItemLongClick = new OnItemLongClickListener() {

		@Override
		public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
				int arg2, long arg3) {

			// Kept for the mend or delete result in onActivityResult, which acts on this item.
			CurexItems = (ExItems) arg0.getAdapter().getItem(arg2);
			Intent DelIntent = new Intent(HD_Order_PreviewActivity.this,
					Dialog_Mend_Delete.class);
			DelIntent.putExtra("TITLE", "操作提示");
			DelIntent.putExtra("BTNTEXT_FIRST", "点击修改该商品");
			DelIntent.putExtra("BTNTEXT_SECOND", "点击删除该商品");
			startActivityForResult(DelIntent, REQUEST_SELOP_DIALOG);

			return false;
		}
	};

	@Override
	public void init() {

	}

	/**
	 * Reruns the full background load that onCreate starts.
	 */
	@Override
	public void refresh(Object... param) {
		new Thread(new loadRunnerable()).start();

	}

	/**
	 * Order of the background load: DoSystemDefaultData first, then customer header, totals,
	 * items, bases and invoice types. Each step posts its own message, so the views update one by
	 * one.
	 */
	class loadRunnerable implements Runnable {

		@Override
		public void run() {
			DBCommon.DoSystemDefaultData(HD_Order_PreviewActivity.this);
			LoadCuatomerInfo();
			LoadOrderSumInfo();
			LoadOrderInfo();
			Load_Base();
			load_InvStockEx();
		}
	}

}
