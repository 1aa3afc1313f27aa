/*
 * Lists today's planned customer visits from the local database and opens the next screen for the
 * one tapped. onCreate builds the list and its footer, then starts loadThread, which runs
 * initializeAdapter off the UI thread. That method posts a message to Post_handler, which attaches
 * the adapter and click listener on the UI thread. The scroll callbacks only update the footer's
 * loaded/total text against datasize. A tap copies the visit into SystemFields globals and picks
 * the target activity from the ActionType extra.
 */
package com.cyvera.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mibemex.adapter.BulildList;
import com.mibemex.adapter.Visit_InnerAdapter;
import com.mibemex.common.Common;
import com.mibemex.db.Query;
import com.mibemex.db.SystemFields;
import com.mibemex.util.Customer;
import com.mibemex.util.CustomerCallView;
import com.mibemex.util.ExSheet;
import com.mibemex.util.PromoteSheet;
import com.cyvera.daogoutong.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/* 读取当日客户拜访计划，点击后进入相应的页面 */
public class Visit_InnerActivity extends Activity implements
		AbsListView.OnScrollListener {

	/**
	 * Footer row of the list; holds the small spinner and count text that the scroll callbacks and
	 * Post_handler update.
	 */
	private LinearLayout loadingLayout;// 底部 正在加载视图

	private ListView VisitListView;// 拜访列表
	private Visit_InnerAdapter adapter;// 适配器
	private ProgressBar load_progess; // 加载的时候小圆圈
	private TextView tips_text;// 提示文本
	private View PageProgressView;
	/**
	 * Counts the footer as a row, so it can equal adapter.getCount() only when the footer is the
	 * last visible row.
	 */
	private int visibleLastIndex = 0; // 最后一个可见项的索引
	private int Current_page = 1;// 当前的页数

	private String mActionType = "";// 判断来自哪里

	private List<CustomerCallView> customerVisitList;// 建立客户拜访计划的List对象
	/**
	 * Row count returned by the query; set only when at least one row comes back, otherwise it
	 * stays 0.
	 */
	private int datasize;// 拜访子单的数量

	private int visibleItemCount; // 当前窗口可见项总数

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.visit_inner);
		loadingLayout = (LinearLayout) LayoutInflater.from(this).inflate(
				R.layout.loadmore, null);
		VisitListView = (ListView) findViewById(R.id.Cus_VisitPlan_Inner_List);
		// Added here, before Post_handler calls setAdapter, because older ListView versions accept
		// footers only before an adapter is set.
		VisitListView.addFooterView(loadingLayout);
		load_progess = (ProgressBar) loadingLayout
				.findViewById(R.id.Load_profess);
		tips_text = (TextView) loadingLayout.findViewById(R.id.load_tips);
		PageProgressView = findViewById(R.id.Visit_inner_progress);
		VisitListView.setOnScrollListener(this);

		// 初始化对象
		customerVisitList = new ArrayList<CustomerCallView>();
		// Read before the load starts; it decides which screen a tapped row opens.
		mActionType = this.getIntent().getExtras().getString("ActionType");
		loadThread.start();
	}

	/***
	 * 滚动事件
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		this.visibleItemCount = visibleItemCount;
		// 设置最后一条行数
		this.visibleLastIndex = firstVisibleItem + visibleItemCount - 1;

		// totalItemCount includes the footer, so with datasize 5 the list reports 6 once every row
		// is present, and the spinner is hidden.
		if (totalItemCount == datasize + 1) {

			load_progess.setVisibility(View.GONE);
			tips_text.setText("已加载" + datasize + "条  共" + datasize + "条");

		}

	}

	/***
	 * 按住滚动
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (adapter == null)
			return;
		// With n rows the footer sits at position n, so for 5 rows the footer is index 5 and
		// matches visibleLastIndex when scrolled to the end.
		int itemsLastIndex = adapter.getCount(); // 数据集最后一项的索引 最后一条
		// 正在翻页
		if (scrollState == SCROLL_STATE_IDLE
				&& visibleLastIndex == itemsLastIndex) {
			// Fewer adapter rows than query rows shows the spinner with a loading message;
			// otherwise the footer shows the final count.
			if (itemsLastIndex < datasize) {
				load_progess.setVisibility(View.VISIBLE);
				tips_text.setText("已加载" + itemsLastIndex + "条  共" + datasize
						+ "条  正在加载...");
			} else {
				load_progess.setVisibility(View.GONE);
				tips_text.setText("已加载" + datasize + "条  共" + datasize + "条");

			}

		}

	}

	/**
	 * 获取本地拜访子单数据， 生成适配器
	 * 
	 */

	private void initializeAdapter() {
		try {
			StringBuilder StrBuilder = new StringBuilder();

			// Joins each of today's visits to its customer and maps Status 1/0 to
			// visited/unvisited text.
			StrBuilder
					.append(" SELECT [CustomerVisit].[ID],[CustomerVisit].[VisitID], [CustomerVisit].[CustomerID], [CustomerVisit].[EmployeeID], [CustomerVisit].[VisitBeginTime], ");
			StrBuilder
					.append(" [CustomerVisit].[VisitEndTime], [Customer].[CustomerCode],  [Customer].[CustomerName], [Customer].[Address],[CustomerVisit].[VisitDate], ");
			StrBuilder
					.append(" (case [CustomerVisit].[Status] when 1 then '已访' when 0 then '未访' end ) as Status FROM [CustomerVisit] INNER JOIN  [Customer] ON [CustomerVisit].[CustomerID] = [Customer].[CustomerID] WHERE [CustomerVisit].[VisitDate]=?");

			// Today's date in yyyy-MM-dd form is bound to the single ?, so only rows whose
			// VisitDate is stored in that form match.
			JSONArray jsonArray = new Query(this).Get_Local_JsonArry(StrBuilder
					.toString(), new String[] { SystemFields
					.Get_ForMat_Time("yyyy-MM-dd") });

			customerVisitList.clear();
			// Replaces the list reference; the adapter is built on this new list.
			customerVisitList = BulildList.getCusVisitList(jsonArray);
			adapter = new Visit_InnerAdapter(this, customerVisitList);
			if (jsonArray.length() > 0) {
				datasize = jsonArray.length();
				// Message 0 attaches the adapter; message 1 means no rows.
				Post_handler.sendEmptyMessage(0);
			} else
				Post_handler.sendEmptyMessage(1);

		} catch (Exception e) {
			// A failure before a message is sent leaves the page spinner showing and no adapter
			// attached.
			e.printStackTrace();
		}
	}

	/**
	 * 读取本地客户拜访的线程
	 */
	Thread loadThread = new Thread() {
		@Override
		public void run() {
			try {
				initializeAdapter();
			} catch (Exception e) {
				Log.d("error", e.getMessage());
			}
		}
	};

	/**
	 * 添加Handle进行处理，
	 */
	final Handler Post_handler = new Handler() {
		// Post_handler is created while the activity is constructed, so these messages run on the
		// UI thread, where the views may be touched.
		public void handleMessage(Message msg) {

			int type = msg.what;

			switch (type) {
			case 0:

				// Only this case attaches the adapter and click listener; with no rows the list
				// never gets an adapter.
				VisitListView.setAdapter(adapter);
				VisitListView.setOnItemClickListener(mListOnclickListener);
				load_progess.setVisibility(View.GONE);
				PageProgressView.setVisibility(View.GONE);
				tips_text.setText("已加载" + adapter.getItemsCount() + "条" + "  共"
						+ datasize + "条");

				break;

			case 1:

				// In case 1 datasize is still 0, so both branches show 0 of 0 and hide both
				// spinners.
				if (adapter.getItemsCount() > 0) // 适配器中有数据
				{
					PageProgressView.setVisibility(View.GONE);
					tips_text.setText("已加载" + datasize + "条" + "  共" + datasize
							+ "条");
					load_progess.setVisibility(View.GONE);
				} else { // 适配器中没有数据
					PageProgressView.setVisibility(View.GONE);
					tips_text.setText("已加载" + datasize + "条" + "  共" + datasize
							+ "条");
					load_progess.setVisibility(View.GONE);
				}
				break;

			default:
				break;
			}
		};
	};

	/***
	 * 给ListView添加点击事件
	 */
	AdapterView.OnItemClickListener mListOnclickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {

			// The footer row has no data item, so tapping it returns here.
			CustomerCallView temp_CallView = (CustomerCallView) VisitListView
					.getAdapter().getItem(arg2);
			if (temp_CallView == null)
				return;

			// Marks the tapped row and redraws the list.
			adapter.setSelectItem(arg2);
			adapter.notifyDataSetInvalidated();

			Customer Temp_Cus = new Customer();
			Temp_Cus.set_Address(temp_CallView.get_Address());
			Temp_Cus.set_CustomerID(temp_CallView.get_CustomerID());
			Temp_Cus.set_CustomerName(temp_CallView.get_CustomerName());
			Temp_Cus.set_CustomerCode(temp_CallView.get_CustomerCode());

			// Later screens read these globals; Visit_ManageActivity uses CUSTOMER for its entry
			// prompt.
			SystemFields.CUSTOMER = Temp_Cus;
			SystemFields.CUSCALLVIEW = temp_CallView;

			// CUSCALLVIEW is the same object held in the list, so each tap also gives that list
			// row a fresh VisitID.
			SystemFields.CUSCALLVIEW.set_VisitID(Common.generateCurrentID());
			// Default goods type; only the VisitOrder branch changes it to VISIT.
			SystemFields.VISIT_SELGOODS_TYPE = "ORDER";

			Intent ManageIntent = new Intent(Visit_InnerActivity.this,
					Order_SelGoodsActivity.class);
			ManageIntent.putExtra("CUSTOMER", Temp_Cus);
			// This branch does not finish, so Back returns to this list.
			if (mActionType.equals("VisitOrder")) {
				SystemFields.VISIT_SELGOODS_TYPE = "VISIT";
				ManageIntent = new Intent(Visit_InnerActivity.this,
						Visit_ManageActivity.class);
				ExSheet mExSheet = new ExSheet();
				mExSheet.setSheetID("-1");
				ManageIntent.putExtra("ExSheet", mExSheet);
				startActivity(ManageIntent);
			} else if (mActionType.equals("DisplayUnUp")) {
				SystemFields.CUSCALLVIEW = temp_CallView;
				Intent PicIntent = new Intent(Visit_InnerActivity.this,
						DisPlay_TakePicActivity.class);
				PicIntent.putExtra("CUSTOMER", Temp_Cus);
				startActivity(PicIntent);
				finish();
			}
			// 主页面过来
			else if (mActionType.equals("OrderMain")) {
				// OrderMain and SalReturn_NotSub both send ManageIntent to Order_SelGoodsActivity
				// with an ExSheet whose ID is "-1" and the ActionType passed on.
				ExSheet mExSheet = new ExSheet();
				mExSheet.setSheetID("-1");
				ManageIntent.putExtra("ExSheet", mExSheet);
				ManageIntent.putExtra("ActionType", mActionType);
				startActivity(ManageIntent);
				finish();
			} else if (mActionType.equals("SalReturn_NotSub")) {
				ExSheet mExSheet = new ExSheet();
				mExSheet.setSheetID("-1");
				ManageIntent.putExtra("ExSheet", mExSheet);
				ManageIntent.putExtra("ActionType", mActionType);
				startActivity(ManageIntent);
				finish();
			} else {
				// Any other ActionType opens promotion goods selection with a new sheet code built
				// from the "PO" prefix.
				Intent PromoteIntent = new Intent(Visit_InnerActivity.this,
						Promote_SelGoodsActivity.class);
				PromoteIntent.putExtra("CUSTOMER", Temp_Cus);
				PromoteSheet mProSheet = new PromoteSheet();
				mProSheet.setSheetID(SystemFields.GenSheetCode("PO"));
				PromoteIntent.putExtra("ProSheet", mProSheet);
				startActivity(PromoteIntent);
				finish();
			}

		}

	};

}
