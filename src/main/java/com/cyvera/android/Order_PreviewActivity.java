/*
 * Shows a preview of one customer's sales order or sales return: the header, line items, totals,
 * warehouse and invoice type. From here the user can add, edit or delete items and confirm the
 * sheet. A background loadRunnerable reads the local database and posts message codes to hander,
 * which fills the views on the main thread; refresh() and a successful delete rerun the same load.
 * Warehouse, invoice and edit/delete choices come back through onActivityResult. Confirming fills
 * mExSheet with customer, employee, GPS, warehouse and invoice fields, which depend on SelBase and
 * invFlowsEx being set first, and passes the sheet and its items to Common.Order_OPerate. Location
 * tracking starts in onCreate and is released in onDestroy.
 */
package com.cyvera.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.BMapManager;
import com.mibemex.adapter.OrderPreviewAdapter;
import com.mibemex.common.Common;
import com.mibemex.common.ListViewAndHeadViewTouchLinstener;
import com.mibemex.db.DBCommon;
import com.mibemex.db.Query;
import com.mibemex.db.SystemFields;
import com.mibemex.logic.MainService;
import com.mibemex.logic.Task;
import com.mibemex.util.Base;
import com.mibemex.util.Customer;
import com.mibemex.util.ExItems;
import com.mibemex.util.ExSheet;
import com.mibemex.util.IMibemexActivity;
import com.mibemex.util.StockFlowsEx;
import com.cyvera.daogoutong.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

// “销售下单1的2页”，下单预览
public class Order_PreviewActivity extends Activity implements IMibemexActivity {//与下单1-2界面的布局相关联
	private Button BackBtn;//左上角的返回键
	private TextView Tv_title,order_Number;//从页面表头开始
	private ScrollView scrool_ll_content;//滚动视图
	//定义客户名，客户单号，客户地址，整单数量，整单金额，预览单据
	private TextView Tv_Cusname,Tv_OrderNumber,Tv_CusAddress,Tv_OrderQua,Tv_OrderPtamo,Tv_PriveGoods;//订单数量，金额
	private EditText Et_Remark;//订单备注
	private TextView Tv_Base,Tv_AddGoods,Tv_StockExInv;//仓库，添加商品，发票类型
	private ListView OrderPreviewList;//商品列表
	private Base SelBase;//仓库
	private List<Base> BaseList; //搜索仓库信息,声明了一个集合用来接收仓库的信息；
	/**
	 * Selected invoice type; set by STOCKFLOWINVOK handling or the invoice dialog, and read in
	 * findish_order.
	 */
	private StockFlowsEx invFlowsEx;
	private List<StockFlowsEx> StockFlowsExInvList;
	/**
	 * Item picked by the last long press; later used by the edit and delete results in
	 * onActivityResult.
	 */
	private ExItems CurexItems;
	/**
	 * Message codes posted by the loaders on the background thread, so that hander can update the
	 * views on the UI thread.
	 */
	private static final int CustomerOK = 0x0;      // 获取当前客户信息成功；用于界面的刷新
 	private static final int OrderDetailOK = 0x1;   // 获取当前订单商品信息成功
 	private static final int OrderSumOK = 0x2;      // 获取当前订单商品统计信息
	private static final int OrderCountTipsOK = 0x3;// 获取当前订单所订商品数量
	private static final int BaseOK = 0x4;          // 搜索仓库信息OK
	private static final int STOCKFLOWINVOK = 0x5;  // 搜索发票信息OK
	private RelativeLayout mHead;
	//获取从销售下单第一步中点选的客户id和编号
	private String[] selArgs;
	/**
	 * Text form of Strorder_Order_Number, shown in order_Number when OrderCountTipsOK is handled.
	 */
	private String Strorder_Number;//订单数的文本
	/**
	 * Count of items on the sheet from Get_TempOrder_ItemCount; the finish button asks for
	 * confirmation only when it is above zero.
	 */
	private int Strorder_Order_Number;//订单数
    private  ExSheet mExSheet;//单据；对应着orderview表，也就是订单的概览，显示订单的ID，客户编号，备注，和订单时间
	private String mActionType;//行动类型；可以视拜访来的和请款来的；即是请款，还是订单预览界面
	private JSONArray CustomerJsonArry;//客户的json数组
	private Customer  mCustomer;//客户
	private List<ExItems> ExItems_list;
	private OrderPreviewAdapter adapter;
	private BDLocation mlocation;
	/**
	 * Request codes for startActivityForResult; the leading zeros make them octal literals, but
	 * for 1 to 5 the values match decimal.
	 */
	private static final int REQUEST_FINISH_DIALOG = 01;
	private static final int REQUEST_DELETE_DIALOG = 02;
	private static final int REQUEST_SELOP_DIALOG  = 03;
	private static final int REQUEST_TYPESEL_DIALOG= 04;
	private static final int REQUEST_STOCKINV_DIALOG= 05;
	private BDLocationListener mLocationListener = null;
	private LocationClient mLocationClient = null;
	
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) { //自带方法；创建activity
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_preview);//指定布局文件
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		/*从上一个activity获取扩展的参数并进行对应*/
		mExSheet = (ExSheet) getIntent().getExtras().get("ExSheet");
		mActionType = getIntent().getExtras().getString("ActionType");
		mCustomer = (Customer) getIntent().getExtras().get("CUSTOMER");
		// Query arguments shared by the order, sum and count loaders: customer ID, then sheet ID;
		// a sheet ID of "-1" marks a sheet not yet saved.
		selArgs = new String[] { mCustomer.get_CustomerID(),
				mExSheet.getSheetID()};
		Tv_Cusname       = (TextView) findViewById(R.id.orderpreview_tv_name);
		Tv_OrderNumber	 = (TextView) findViewById(R.id.orderpreview_tv_ordernumber);
		Tv_CusAddress	 = (TextView) findViewById(R.id.orderpreview_tv_Address);
		Tv_OrderQua 	 = (TextView) findViewById(R.id.orderpreview_tv_Qua);
		Tv_OrderPtamo	 = (TextView) findViewById(R.id.orderpreview_tv_Ptamo);
		Tv_PriveGoods	 = (TextView) findViewById(R.id.orderpreview_tv_orderpreview);
		Et_Remark		 = (EditText) findViewById(R.id.orderpreview_et_Remark);
		order_Number	 = (TextView) findViewById(R.id.orderpreview_tv_ordnum);
		OrderPreviewList = (ListView) findViewById(R.id.orderpreview_lv_goods);
		Tv_AddGoods 	 = (TextView) findViewById(R.id.orderpreview_tv_goodsdetail);
		Tv_StockExInv    = (TextView) findViewById(R.id.orderpreview_tv_InvExStovk);
		BackBtn   		 = (Button)findViewById(R.id.title_bt_finish);
		Tv_title 		 = (TextView)findViewById(R.id.custtitle);
		Tv_Base 		 = (TextView)findViewById(R.id.orderpreview_tv_Base);
		mHead  			 = (RelativeLayout)findViewById(R.id.scool_previewHeader);
		mHead.setFocusable(true);
		mHead.setClickable(true);
		mHead.setOnTouchListener(new ListViewAndHeadViewTouchLinstener(mHead));
		scrool_ll_content = (ScrollView)findViewById(R.id.scrool_ll_content);
		// Starts with the sheet's saved remark; the CustomerOK message later overwrites it with
		// the Remarks column.
		Et_Remark.setText(mExSheet.getReMark());
		/*若是销售退货*/
		if(mActionType.equals("SalReturn_NotSub")){
			Tv_PriveGoods.setText("退货单预览");
			Tv_title.setText("退货单预览");
			mExSheet.setSheetAccMode("2");
		}else{
			Tv_PriveGoods.setText("订单预览");
			Tv_title.setText("订单预览");
			mExSheet.setSheetAccMode("0");
		}
		/*进行事件监听，如果Tv_title被点到了..........如果点到了Tv_title状态是visible，那么就是显示*/
		Tv_title.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Tapping the title collapses or expands the header scroll area and swaps the
				// arrow drawable to match.
				if(scrool_ll_content.getVisibility() == View.VISIBLE ){
					Tv_title.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.live_dropdown_expend), null);
					scrool_ll_content.setVisibility(View.GONE);
				}else{
					Tv_title.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.live_dropdown_up), null);
					scrool_ll_content.setVisibility(View.VISIBLE);
				}
			}
		});
		/*选择仓库*/
		Tv_Base.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// BaseList stays null until Load_Base finishes on the background thread, so an
				// early tap only shows a "loading" toast.
				if (BaseList != null) {
					Intent TypeIntent = new Intent(Order_PreviewActivity.this,DialogBaseSelActivity.class);
					TypeIntent.putExtra("STOCKFLOWEX", (Serializable) BaseList);
					startActivityForResult(TypeIntent, REQUEST_TYPESEL_DIALOG);
				} else {
					Common.toast(Order_PreviewActivity.this, "数据准备中...请稍后");
				}
			}
		});
		/*发票类型选择*/
		Tv_StockExInv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same guard as the warehouse picker: the invoice list comes from load_InvStockEx
				// on the background thread.
				if (StockFlowsExInvList != null) {
					Intent TypeIntent = new Intent(Order_PreviewActivity.this,Dialog_SingleSelect_Activity.class);
					TypeIntent.putExtra("STOCKFLOWEX",(Serializable) StockFlowsExInvList);
					TypeIntent.putExtra(SystemFields.CONFIR_DIALOG_TITLE, "发票类型选择");
					startActivityForResult(TypeIntent, REQUEST_STOCKINV_DIALOG);
				} else {
					Common.toast(Order_PreviewActivity.this, "数据准备中...请稍后");
				}
			}
		});
		/*订单完成按钮的点击事件*/
		BackBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Runs synchronously on the UI thread, so the count checked next is current; it
				// also posts OrderCountTipsOK to refresh the count label.
				LoadTipsSum();
				//如果统计数>0，就弹出窗口要求用户去完成
				if(Strorder_Order_Number>0){
					Intent DiaoIntent = new Intent(Order_PreviewActivity.this,DialogActivity.class);
					DiaoIntent.putExtra(SystemFields.CONFIR_DIALOG_TITLE, "完成提示");
					// The confirmation text appends the quantity and amount totals currently
					// shown, which come from the last OrderSumOK.
					String	contentStr = getString(R.string.order_preview_Tipsinfo)+"\n"+"数量合计 "+Tv_OrderQua.getText()+"\n"+"金额合计 "+Tv_OrderPtamo.getText();
					DiaoIntent.putExtra("OK_TXT", "不！点错了");
					DiaoIntent.putExtra("CANCEL_TXT", "是！我确定");
					DiaoIntent.putExtra(SystemFields.CONFIR_DIALOG_CONTENT, contentStr);				
					startActivityForResult(DiaoIntent, REQUEST_FINISH_DIALOG);
				}else{
					// With no items there is nothing to submit, so the screen just closes.
					Order_PreviewActivity.this.finish();
				}
			}
		});
		/*为添加商品按钮添加监听事件*/
		Tv_AddGoods.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent AddGoodsIntentw = new Intent(Order_PreviewActivity.this,Order_SelGoodsActivity.class);
				AddGoodsIntentw.putExtra("ExSheet", mExSheet);
				AddGoodsIntentw.putExtra("CUSTOMER", mCustomer);
				AddGoodsIntentw.putExtra("ActionType", mActionType);
				Order_PreviewActivity.this.startActivity(AddGoodsIntentw);
				overridePendingTransition(R.anim.alphain, R.anim.alphaout);
				// The preview closes instead of staying under the goods picker.
				Order_PreviewActivity.this.finish();
			}
		});
		// Database loading runs off the UI thread; results arrive through hander messages.
		new Thread(new loadRunnerable()).start();		
		MainService.allActivity.add(this);
		load_location();	
	}
	
	/*加载仓库列表，然后发送BaseOK*/
	private void Load_Base() {
		// Runs on the load thread; the list is later handed to DialogBaseSelActivity as a
		// Serializable extra.
		BaseList = DBCommon.Get_Base_List(this);
		hander.sendEmptyMessage(BaseOK);
	}

	/* 
	 * 发票INV选择，并发送一个请求；
	 */
	private void load_InvStockEx() {
		StockFlowsExInvList = DBCommon.Get_StockFlowsInvEx_List(this);
		hander.sendEmptyMessage(STOCKFLOWINVOK);
	}
	
	private void load_location() {
		// 定位初始化
		BMapApiDemoApp app = (BMapApiDemoApp) getApplication();
		// One BMapManager is created per application and kept on the application object, so later
		// screens reuse it.
		if (app.mBMapMan == null) {
			app.mBMapMan = new BMapManager(getApplication());
			app.mBMapMan.init("YOUR_BAIDU_MAP_KEY", new BMapApiDemoApp.MyGeneralListener());
		}
		app.mBMapMan.start();
		// 注册百度定位监听
		mLocationListener = new BDLocationListener() {
			public void onReceiveLocation(BDLocation location) {
				if (location != null) {
					mlocation = location;
				}
			}
			@Override
			public void onReceivePoi(BDLocation arg0) {
			}
		};
		// The client is kept in a field so that onDestroy can unregister the listener and stop it.
		LocationClient client = new LocationClient(getApplicationContext());
		mLocationClient = client;
		client.registerLocationListener(mLocationListener);
		client.start();
		client.requestLocation();
	}

	@Override
	protected void onDestroy() {
		// Unregisters before stopping so no callback reaches the listener after teardown; the null
		// check also covers a client that was never created.
		if (mLocationClient != null) {
			mLocationClient.unRegisterLocationListener(mLocationListener);
			mLocationClient.stop();
			mLocationClient = null;
		}
		super.onDestroy();
	}
	
	protected void onActivityResult(int requestCode, int resultCode,Intent data) {
		// Any other result, including a dismissed dialog, is ignored.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case REQUEST_FINISH_DIALOG:
				// 完成提示数据完成
				findish_order();
				break;
			case REQUEST_DELETE_DIALOG:
				/*确认删除后重新加载*/
				if(CurexItems.DelExItems(this,"")){
					new Thread(new loadRunnerable()).start();
				}else{
					Common.toast(this, "删除出错!");
				}
				break;
			case REQUEST_SELOP_DIALOG:
				String mResult = data.getExtras().getString("RESULT");//控制是否能够修改商品，点击了修改
				//处理
				if (mResult.equals("MEND")) {//处理完返回结果，这里是可以修改商品的；
					Intent GoodsItemPre_intent = new Intent(this,Order_NewActivity.class);//指向下单新品的第四步的数量界面
					GoodsItemPre_intent.putExtra("CUSTOMER", mCustomer);
					GoodsItemPre_intent.putExtra("ActionType",SystemFields.ACTIONTYPE_GOODS.MEND_GOODS.toString());
					GoodsItemPre_intent.putExtra("Action", mActionType);
					GoodsItemPre_intent.putExtra("ExItems", CurexItems);
					GoodsItemPre_intent.putExtra("mTableName", "-1".equals(selArgs[1]) ? "Temp_ExItems" : "ExItems");
					startActivity(GoodsItemPre_intent);
				}else if(mResult.equals("DELETE")){//点击了删除
					Intent DelIntent = new Intent(this,DialogActivity.class);//跳转到两个按钮的对话框
					DelIntent.putExtra(SystemFields.CONFIR_DIALOG_TITLE, "删除提示");
					String	contentStr = "你确定删除？"+ CurexItems.getGdsName();
					DelIntent.putExtra("OK_TXT", "不！点错了");
					DelIntent.putExtra("CANCEL_TXT", "是！我确定");
					DelIntent.putExtra(SystemFields.CONFIR_DIALOG_CONTENT, contentStr);
					startActivityForResult(DelIntent, REQUEST_DELETE_DIALOG);
				}
				break;
			case REQUEST_TYPESEL_DIALOG:
				// Warehouse and invoice choices replace the defaults set by the BaseOK and
				// STOCKFLOWINVOK handlers.
				SelBase = (Base) data.getExtras().get("RES_CONTENT");
				Tv_Base.setText(SelBase.getBaseName());
				break;
			case REQUEST_STOCKINV_DIALOG:
				invFlowsEx = (StockFlowsEx) data.getExtras().get("RES_CONTENT");
				Tv_StockExInv.setText(invFlowsEx.getStockFlowsName());
				break;
			}
		}
	}


	/*在上一个方法中如果点击了OK，那么finish_order 起作用  点击完成按钮完成后，弹出提示框*/
	private void findish_order() {
		// Fixed coordinates are used when no location fix has arrived; a fix replaces both.
		String Latitude = "23.169769";
		String Longitude = "113.28528";
		if(mlocation != null){
			Latitude = String.valueOf(mlocation.getLatitude()).toString();
			Longitude = String.valueOf(mlocation.getLongitude()).toString();
		}
		// The remark typed by the user gets the employee name and a "mobile upload" suffix
		// appended.
		mExSheet.setReMark(Et_Remark.getText().toString()+ SystemFields.EMPLOYEE.get_EmployeeName()+"手机上传");
		mExSheet.setCustomerID(mCustomer.get_CustomerID());
		mExSheet.setEmployeeID(SystemFields.EMPLOYEE.get_EmployeeID());
		mExSheet.setCustomerName(mCustomer.get_CustomerName());
		// Each confirmation generates a new sheet code with prefix "EX" and stamps the current
		// time as the sheet date.
		mExSheet.setSheetCode(SystemFields.GenSheetCode("EX"));
		mExSheet.setSheetDate(SystemFields.Get_ForMat_Time("yyyy-MM-dd HH:mm:ss"));
		mExSheet.setAddress(mCustomer.get_Address());
		mExSheet.setEmployeeName(SystemFields.EMPLOYEE.get_EmployeeName());
		mExSheet.setStatus("0");
		mExSheet.setVisitID(SystemFields.CUSCALLVIEW.get_VisitID());
		mExSheet.setSFA_GPS_Latitude(Latitude);
		mExSheet.setSFA_GPS_Longitude(Longitude);
		// SelBase and invFlowsEx must already be set by the load handlers or by a dialog before
		// this runs.
		mExSheet.setBaseID(SelBase.getBaseID());
		mExSheet.setBaseName(SelBase.getBaseName());
		mExSheet.setInvoiceType(invFlowsEx.getStockFlowsID());
		mExSheet.setInvoiceName(invFlowsEx.getStockFlowsName());
		// The expected invoice date is set to tomorrow.
		mExSheet.setPreInvoiceDate(SystemFields.Get_Need_day(SystemFields.DATETYPE.TOMORROW));
		mExSheet.setSettleClass("1");
		mExSheet.setExClass("0");
		// Order_OPerate saves the sheet and its items and reports success as a boolean.
		if (Common.Order_OPerate(mExSheet,this, ExItems_list)) {
			HashMap<String, String> hm = new HashMap<String, String>();
			hm.put("CustomerID", mCustomer.get_CustomerID());
			// The refresh task queued depends on the entry point: visit, return-not-submitted, or
			// the general order manager.
			if (mActionType.equals("VISIT")) {
				MainService.newTask(new Task(Task.TASK_REFRESH_VISIT_ORDER_MANAGER,hm));
			} else {
				if(mActionType.equals("SalReturn_NotSub")){
					MainService.newTask(new Task(Task.TASK_REFRESH_SALRETURN_NOT_SUBMIT,hm));
				}else{
					MainService.newTask(new Task(Task.TASK_REFRESH_ORDER_ORDER_MANAGER,hm));
				}
			}
			Order_PreviewActivity.this.finish();
		} else {
			// On failure the user gets an error toast and the screen still closes.
			Common.toast(this, "系统出错，请正确操作");
			finish();
		}
	}


	/*  LoadCuatomerInfo()是用来显示订单的概览，显示订单的ID，客户编号，备注，和订单时间*/
	private void LoadCuatomerInfo(){
		String mSql = "";
		String[] mselargs ;
		/*这里提现了是请款来的还是订单来的，这里是订单来的*/
		if(mExSheet.getSheetID().equals("-1")){
			mselargs = new String[] { mCustomer.get_CustomerID() };
			mSql = "select CustomerName,CustomerCode,CustomerID,Address,'' as SheetCode,Remarks  from Customer where CustomerID=?";
		}else{
			/*这里是请款来的*/
			mselargs = new String[] { mExSheet.getSheetID()};
			mSql = "select SheetCode,CustomerID,CustomerName,Address,ReMark as Remarks from ExSheet where SheetID=?";
		}
		Query mQuery = new Query(this);
		CustomerJsonArry = mQuery.Get_Local_JsonArry(mSql, mselargs);
		// The message is posted only when a row exists, so an unknown customer or sheet leaves the
		// header blank.
		if (CustomerJsonArry.length() > 0) {
			hander.sendEmptyMessage(CustomerOK);	
		}
	}
	
	
	/*点击添加商品就跳转到下单预览来，列表来显示订单*/
	private void LoadOrderInfo(){
		ExItems_list = DBCommon.GetOrderInfoByCustomerID(this,selArgs);
		// A null result becomes an empty list so the adapter and Order_OPerate always get a list.
		if (ExItems_list == null) {
			ExItems_list = new ArrayList<ExItems>();
		}
		hander.sendEmptyMessage(OrderDetailOK);
	}
	
	/*计算整个订单的数量和金额*/
	private void LoadOrderSumInfo(){
		JSONArray JsonArry = DBCommon.Get_OrderSumInfo(this,selArgs);
		if(JsonArry != null && JsonArry.length() >0){
			// The map is cleared and refilled on the load thread and read by the handler on the UI
			// thread.
			orderSumMap.clear();
			try {
				orderSumMap.put("Qua", JsonArry.optJSONObject(0).getString("Qua"));
				orderSumMap.put("PtAmo", JsonArry.optJSONObject(0).getString("PtAmo"));
				hander.sendEmptyMessage(OrderSumOK);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Holds the "Qua" and "PtAmo" strings from the first row of Get_OrderSumInfo.
	 */
	private HashMap<String, String> orderSumMap = new HashMap<String, String>();
	
	//订单提示数量
	private void LoadTipsSum(){
		// Called both from the load thread and from the finish button on the UI thread.
		Strorder_Order_Number = DBCommon.Get_TempOrder_ItemCount(this, selArgs);
		Strorder_Number = String.valueOf(Strorder_Order_Number);
		hander.sendEmptyMessage(OrderCountTipsOK);
	}
	
	Handler hander = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case CustomerOK://0  这里是用来显示订单的概览的，显示订单的ID，客户编号，备注，和订单时间；
				try {
					// Only the first row of the header query is used.
					Tv_Cusname.setText(CustomerJsonArry.getJSONObject(0).optString("CustomerName"));
					Tv_CusAddress.setText(CustomerJsonArry.getJSONObject(0).optString("Address"));
					Tv_OrderNumber.setText(CustomerJsonArry.getJSONObject(0).optString("SheetCode"));
					Et_Remark.setText(CustomerJsonArry.getJSONObject(0).optString("Remarks"));
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
            case OrderDetailOK://1点击添加就进入了下单预览  这里是用来显示订单明细的，客户列表点击就会跳转到下单预览这里；
            	// A new adapter is built on every load, so a reload resets the list and its
            	// selection.
            	adapter = new OrderPreviewAdapter(ExItems_list,mHead,Order_PreviewActivity.this);
            	OrderPreviewList.setAdapter(adapter);
            	OrderPreviewList.setOnItemLongClickListener(mAdapterItemLongClick);
            	OrderPreviewList.setOnTouchListener(new ListViewAndHeadViewTouchLinstener(mHead));            	
				break;
            case OrderSumOK://2这里是用来统计订列表单金额，订单明细
            	Tv_OrderQua.setText(orderSumMap.get("Qua"));
            	Tv_OrderPtamo.setText(orderSumMap.get("PtAmo"));
            	break;
            case OrderCountTipsOK://3这里是用来统计订单数量
            	order_Number.setText(Strorder_Number);
            	break;
            case BaseOK:
            	// For a new sheet the warehouse is the system default if it has a name, else the
            	// first warehouse in the list; if neither exists, SelBase keeps its previous
            	// value.
            	if(mExSheet.getSheetID().equals("-1")){
	            	if(!Common.IS_NullOREmpty(SystemFields.DEFAULTBASE.getBaseName())){
	            		SelBase = SystemFields.DEFAULTBASE;
	            	}else{
	            		if(BaseList != null && BaseList.size() > 0){
	            			SelBase = BaseList.get(0);
	            		} 
	            	}
	            	if (SelBase != null) {
	            		Tv_Base.setText(SelBase.getBaseName());
	            	}
            	}else{
            		// A saved sheet keeps its stored warehouse, rebuilt as a Base from the sheet's
            		// ID and name.
            		SelBase = new Base();
            		SelBase.setBaseID(mExSheet.getBaseID());
            		SelBase.setBaseName(mExSheet.getBaseName());
            		Tv_Base.setText(mExSheet.getBaseName());
            	}
            	break;
            case STOCKFLOWINVOK:
            	// Same choice order for invoice types: the system default if it has an ID, else
            	// the first in the list; a saved sheet rebuilds its stored type.
            	if(mExSheet.getSheetID().equals("-1")){
	            	if(!Common.IS_NullOREmpty(SystemFields.STOCKFLOWSEXINV.getStockFlowsID())){
	            		invFlowsEx = SystemFields.STOCKFLOWSEXINV;
	            	}else{
	            		if(StockFlowsExInvList != null && StockFlowsExInvList.size() > 0){
	            			invFlowsEx = StockFlowsExInvList.get(0);
	            		} 
	            	}
            	}else{
            		invFlowsEx = new StockFlowsEx();
            		invFlowsEx.setStockFlowsID(mExSheet.getInvoiceType());
            		invFlowsEx.setStockFlowsName(mExSheet.getInvoiceName());
            	}
        		if (invFlowsEx != null) {
        			Tv_StockExInv.setText(invFlowsEx.getStockFlowsName());
        		}
            	break;
			}
		}
	};
	
	//点击商品后设置选中项
 	AdapterView.OnItemClickListener mAdpterListOnItemClick = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> arg0, View view, int position,
				long arg3) {
			// Marks the tapped row and invalidates the list so the highlight is redrawn.
			adapter.setSelectItem(position);
			adapter.notifyDataSetInvalidated();
		}
	}; 
	
	//订单长按如果长按了就会弹出来两个按钮，修改或者删除
	AdapterView.OnItemLongClickListener mAdapterItemLongClick = new AdapterView.OnItemLongClickListener() {
		@Override
		public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int position,long arg3) {
			// The item comes from the adapter and is kept in CurexItems for the edit or delete
			// result.
			CurexItems = (ExItems) arg0.getAdapter().getItem(position);
			Intent DelIntent=new Intent(Order_PreviewActivity.this,Dialog_Mend_Delete.class);
			DelIntent.putExtra("TITLE", "操作提示");
			DelIntent.putExtra("BTNTEXT_FIRST", "点击修改该商品");
			DelIntent.putExtra("BTNTEXT_SECOND", "点击删除该商品");
			startActivityForResult(DelIntent, REQUEST_SELOP_DIALOG);
			return false;
		}
	};
	

	//拦截返回键
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware back key is consumed, so the screen can only be left through the title-bar
		// button and its confirmation, or by adding goods.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return false;
	}
	
	/**
	 * 初始化操作
	 */
	@Override
	public void init() {
	}
	
	/**
	 * 刷新操作
	 */
	@Override
	public void refresh(Object... param) {
		// Reruns every loader; used as the refresh hook of IMibemexActivity.
		new Thread(new loadRunnerable()).start();
	}
	
	//实现了runnerable接口，run方法实现了需要实现的系列方法；显示用户细节等
	class loadRunnerable implements Runnable {
		@Override
		public void run() {
			// Runs before the loaders, which then post their messages in this order; hander
			// processes them in the same order on the main thread.
			DBCommon.DoSystemDefaultData(Order_PreviewActivity.this);
			LoadCuatomerInfo();        // 获取订单的概要
		    LoadOrderSumInfo();		   // 同上发送 hander.sendEmptyMessage(OrderSumOK);
			LoadOrderInfo();		   // 获得订单的详细信息
			LoadTipsSum();       	   // 订单里商品的数量，订单提示总和点选的商品数量实时刷新
			Load_Base();			   // 仓库
			load_InvStockEx();		   // 默认发票类型
		}
	}

}
