/*
 * Lists customers from the local database so the user can pick one, then opens the visit, order,
 * display photo, sales return or promotion screen chosen by the "ActionType" extra. onCreate and
 * every change to the search text start a worker thread that runs initializeAdapter. That method
 * turns the search text into LIKE patterns, counts the matches into datasize, fetches page 1 and
 * tells Post_handler to attach the adapter on the UI thread. When scrolling stops with the footer
 * row in view, loadMoreData appends the next page until the adapter holds datasize rows. A tap
 * stores the chosen customer in SystemFields before starting the next screen.
 */
package com.cyvera.android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.mibemex.adapter.Visit_OutAdapter;
import com.mibemex.common.CustomEditText;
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

/*
 *拜访  外部客户 
 */
public class Visit_OutActivity extends Activity implements AbsListView.OnScrollListener {
	// ListView 底部View
	private LinearLayout loadingLayout;
	private ProgressBar load_progess;
	private TextView tips_text; // 已加载3条/共10条
	private View PageProgressView; // 分页等待
	private ListView VisitListView;
	/**
	 * Index of the last visible row, footer included; onScrollStateChanged compares it with
	 * adapter.getCount(), which is the footer's position.
	 */
	private int visibleLastIndex = 0; // 最后的可视项索引
	private int visibleItemCount; // 当前窗口可见项总数
	private Visit_OutAdapter adapter;
	private List<CustomerCallView> customerVisitList;
	private CustomEditText Et_condition;
	/**
	 * Page number passed to Query; initializeAdapter resets it to 1 and loadMoreData raises it
	 * before each fetch.
	 */
	private int Current_page = 0; // 当前页
	/**
	 * Total number of matching customers, set by LoadDataSize; paging stops once the adapter holds
	 * this many rows.
	 */
	private int datasize; // 获取数据量
	/**
	 * Read from the launching intent; the tap handler compares it with fixed action names to pick
	 * the next screen.
	 */
	private String mActionType = "";
	private String Parame = "";
	/**
	 * The three LIKE arguments shared by the count query and both page queries, so all of them
	 * apply the same filter.
	 */
	private String [] selarg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.visit_outer);
		// 添加Footer
		loadingLayout = (LinearLayout) LayoutInflater.from(this).inflate(
				R.layout.loadmore, null);
		VisitListView = (ListView) findViewById(R.id.Cus_VisitPlan_Inner_List);
		VisitListView.addFooterView(loadingLayout); // 设置列表底部视图
		load_progess = (ProgressBar) loadingLayout
				.findViewById(R.id.Load_profess);
		tips_text = (TextView) loadingLayout.findViewById(R.id.load_tips);
		PageProgressView = findViewById(R.id.Visit_inner_progress);
		Et_condition = (CustomEditText) findViewById(R.id.Visit_out_et_search_condition);
		Et_condition.addTextChangedListener(SearTextWatcher);
		VisitListView.setOnScrollListener(this);
		customerVisitList = new ArrayList<CustomerCallView>(); // 拜访客户集合
		// The launching intent must carry extras holding an ActionType string.
		mActionType = getIntent().getExtras().getString("ActionType");
		// The first load runs off the UI thread, and its results reach the views only through
		// Post_handler.
		new Thread(new mRunabler()).start();
	}

	// ListView 滚动事件触发
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		this.visibleItemCount = visibleItemCount;
		// For example, with firstVisibleItem 0 and 5 rows on screen, visibleLastIndex is 4.
		visibleLastIndex = firstVisibleItem + visibleItemCount - 1;
		// 已最后一行
		if (totalItemCount == datasize + 1) {
			load_progess.setVisibility(View.GONE);
			tips_text.setText("已加载" + datasize + "条  共" + datasize + "条");
		}
	}

	// ListView 滚动状态
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 判断滚动到底部
		if (adapter == null) {
			return;
		}
		// The footer sits at position getCount(), so matching visibleLastIndex means the footer is
		// on screen.
		int lastIndex = adapter.getCount();
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
				&& visibleLastIndex == lastIndex) {
			// The adapter holds fewer rows than the database count, so another page exists.
			if (lastIndex < datasize) {
				load_progess.setVisibility(View.VISIBLE);
				tips_text.setText("已加载" + lastIndex + "条  共" + datasize
						+ "条  正在加载...");
				// Posting to Post_handler runs the load on the main thread after 100 ms, so adding
				// items and notifyDataSetChanged happen where the ListView lives.
				Post_handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						loadMoreData();
						adapter.notifyDataSetChanged();
					}
				}, 100);
			} else {
				load_progess.setVisibility(View.GONE);
				tips_text.setText("已加载" + datasize + "条  共" + datasize + "条");
			}

		}
	}

	TextWatcher SearTextWatcher = new TextWatcher() {
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// The right-hand icon is shown only while the field holds text.
			Drawable draRight = getResources().getDrawable(
					R.drawable.et_search_right_ico);
			Drawable draLeft = getResources().getDrawable(
					R.drawable.et_search_left_ico);
			if (s.length() == 0) {
				Et_condition.setCompoundDrawablesWithIntrinsicBounds(draLeft,
						null, null, null);
			} else {
				Et_condition.setCompoundDrawablesWithIntrinsicBounds(draLeft,
						null, draRight, null);
			}
			// Each keystroke starts a full reload from page 1; initializeAdapter and loadMoreData
			// are synchronized on the activity, so these loads run one at a time.
			new Thread(new mRunabler()).start();
		}

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		public void afterTextChanged(Editable s) {

		}
	};

	// 查询数据量
	private void LoadDataSize() {
		// Uses the same WHERE clause as the page queries, so datasize counts exactly the rows that
		// paging can return.
		String sqlstr = "select count(*)  as TotalCount FROM [Customer] where   (CustomerPY like ? or CustomerCode like? "
				+ "or CustomerName like?)  ";
		datasize = new Query(this).get_local_Total_Count(sqlstr, selarg);
	}

	private synchronized void loadMoreData() {
		try {
			// Raised before the query, so the first call after the initial load fetches page 2.
			Current_page++;
			StringBuilder StrBuilder = new StringBuilder();
			StrBuilder.append(" SELECT '-1' as ID, '-1' as [VisitID], [Customer].[CustomerID],   '' as VisitBeginTime,   '' as VisitEndTime, [Customer].[CustomerCode], ");
			StrBuilder.append(" [Customer].[CustomerName], [Customer].[Address],'0' as  Status,'' as  VisitDate, '' as EmployeeID  FROM [Customer] where   (CustomerPY like ? or CustomerCode like? or CustomerName like?) ");
			Query query = new Query(this);
			JSONArray jsonArray = query.Get_Local_JsonArry(
					StrBuilder.toString(), selarg, Current_page);
			List<CustomerCallView> moreData = new ArrayList<CustomerCallView>();
			moreData = BulildList.getCusVisitList(jsonArray);
			// Rows go into the existing adapter, so initializeAdapter must have run first; any
			// exception is only printed.
			for (CustomerCallView cusCall : moreData) {
				adapter.addNewsItem(cusCall);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 初始化adapter
	private synchronized void initializeAdapter() {
		try {
			Current_page = 1;
			// Spaces become % wildcards, so the search "ab cd" yields the pattern "%ab%cd%", which
			// matches a pinyin, code or name containing "ab" followed later by "cd".
			Parame=Et_condition.getText().toString().replace(' ', '%');
			selarg = new String[] { "%"+Parame+"%", "%"+Parame+"%",
					"%"+Parame+"%" };
			LoadDataSize();
			StringBuilder StrBuilder = new StringBuilder();
			StrBuilder.append(" SELECT  '-1' as ID,'-1' as VisitID, [Customer].[CustomerID],   '' as VisitBeginTime,   '' as VisitEndTime, [Customer].[CustomerCode], ");
			StrBuilder.append(" [Customer].[CustomerName], [Customer].[Address],'0' as  Status,'' as  VisitDate,'' as EmployeeID  FROM [Customer] where   (CustomerPY like ? or CustomerCode like? or CustomerName like?) ");
			Query query = new Query(this);
			JSONArray jsonArray = query.Get_Local_JsonArry(
					StrBuilder.toString(), selarg, Current_page);

			// Both branches build a new adapter, so an empty result replaces the old list; the
			// message code tells the handler whether to enable item clicks.
			if (jsonArray.length() > 0) {
				customerVisitList = BulildList.getCusVisitList(jsonArray);
				adapter = new Visit_OutAdapter(this, customerVisitList);
				Post_handler.sendEmptyMessage(0);
			} else {
				customerVisitList = new ArrayList<CustomerCallView>();
				adapter = new Visit_OutAdapter(this, customerVisitList);
				Post_handler.sendEmptyMessage(1);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 列表项点击事件处理
	AdapterView.OnItemClickListener mListOnclickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			// The footer was added without data, so tapping it yields null and is ignored.
			CustomerCallView temp_CallView = (CustomerCallView) VisitListView
					.getAdapter().getItem(position);
			if (temp_CallView == null) {
				return;
			}
			adapter.setSelectItem(position);
			adapter.notifyDataSetInvalidated();
			Customer Temp_Cus = new Customer();
			Temp_Cus.set_Address(temp_CallView.get_Address());
			Temp_Cus.set_CustomerID(temp_CallView.get_CustomerID());
			Temp_Cus.set_CustomerName(temp_CallView.get_CustomerName());
			Temp_Cus.set_CustomerCode(temp_CallView.get_CustomerCode());
			// The default route is goods selection for an order; the branches below change the
			// type or target screen.
			SystemFields.CUSTOMER = Temp_Cus;
			SystemFields.VISIT_SELGOODS_TYPE = "ORDER";
			SystemFields.CUSCALLVIEW = temp_CallView;
			Intent ManageIntent = new Intent(Visit_OutActivity.this,
					Order_SelGoodsActivity.class);
			ManageIntent.putExtra("CUSTOMER", Temp_Cus);

			if (mActionType.equals("VisitOrder")) {
				SystemFields.VISIT_SELGOODS_TYPE = "VISIT";
				ManageIntent = new Intent(Visit_OutActivity.this,
						Visit_ManageActivity.class);
				ExSheet mExSheet = new ExSheet();
				mExSheet.setSheetID("-1");
				ManageIntent.putExtra("ExSheet", mExSheet);
				ManageIntent.putExtra("CUSTOMER", Temp_Cus);
				// Stamps the visit with the logged-in employee, so SystemFields.EMPLOYEE must
				// already be set.
				temp_CallView
						.set_EmployeeID(SystemFields.EMPLOYEE.get_EmployeeID());
				SystemFields.CUSCALLVIEW = temp_CallView;
				// This branch does not finish the activity, so pressing back returns to the
				// customer list.
				Visit_OutActivity.this.startActivity(ManageIntent);
				// 拜访外部拍照
			} else if (mActionType.equals("DisplayUnUp")) {
				SystemFields.CUSCALLVIEW = temp_CallView;
				Customer mCustomer = new Customer();
				mCustomer.set_CustomerID(temp_CallView.get_CustomerID());
				Intent PicIntent = new Intent(Visit_OutActivity.this,
						DisPlay_TakePicActivity.class);
				ExSheet mExSheet = new ExSheet();
				mExSheet.setSheetID("-1");
				PicIntent.putExtra("CUSTOMER", mCustomer);
				ManageIntent.putExtra("ExSheet", mExSheet);
				Visit_OutActivity.this.startActivity(PicIntent);
				Visit_OutActivity.this.finish();
				// 订货管理
			} else if (mActionType.equals("OrderMain")) {
				ExSheet mExSheet = new ExSheet();
				mExSheet.setSheetID("-1");
				ManageIntent.putExtra("ExSheet", mExSheet);
				ManageIntent.putExtra("ActionType", mActionType);
				Visit_OutActivity.this.startActivity(ManageIntent);
				Visit_OutActivity.this.finish();

				// 销退
			} else if (mActionType.equals("SalReturn_NotSub")) {
				ExSheet mExSheet = new ExSheet();
				mExSheet.setSheetID("-1");
				ManageIntent.putExtra("ExSheet", mExSheet);
				ManageIntent.putExtra("ActionType", mActionType);
				Visit_OutActivity.this.startActivity(ManageIntent);
				Visit_OutActivity.this.finish();

			} else {
				// Any other action type creates a promotion sheet for the chosen customer.
				Intent PromoteIntent = new Intent(Visit_OutActivity.this,
						Promote_SelGoodsActivity.class);
				PromoteIntent.putExtra("CUSTOMER", Temp_Cus);
				PromoteSheet mProSheet = new PromoteSheet();
				// The new promotion sheet gets a generated code built with the "PO" prefix.
				mProSheet.setSheetID(SystemFields.GenSheetCode("PO"));
				mProSheet.setCustomerName(Temp_Cus.get_CustomerName());
				mProSheet.setCustomerID(Temp_Cus.get_CustomerID());
				mProSheet.setAddress(Temp_Cus.get_Address());
				PromoteIntent.putExtra("ProSheet", mProSheet);
				Visit_OutActivity.this.startActivity(PromoteIntent);
				Visit_OutActivity.this.finish();
			}
		}
	};
	final Handler Post_handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Results exist: the adapter is attached, item clicks are enabled, and both progress
			// views are hidden.
			case 0: // 初始化列表
				VisitListView.setAdapter(adapter);
				VisitListView.setOnItemClickListener(mListOnclickListener);
				load_progess.setVisibility(View.GONE);
				PageProgressView.setVisibility(View.GONE);
				break;
			// No match: an empty adapter is attached without a click listener, and the footer
			// shows a zero count.
			case 1:
				VisitListView.setAdapter(adapter);
				PageProgressView.setVisibility(View.GONE);
				tips_text.setText("已加载" + datasize + "条  共" + datasize + "条");
				load_progess.setVisibility(View.GONE);
				break;
			}
		}
	};

	class mRunabler implements Runnable {
		@Override
		public void run() {
			try {
				initializeAdapter();
			} catch (Exception e) {
				// Errors that escape initializeAdapter are only logged, and the progress view
				// stays visible.
				Log.d("error", e.getMessage());
			}
		}
	}
}
