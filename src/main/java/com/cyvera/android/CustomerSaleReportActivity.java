/*
 * Shows one customer's sales report, one row per goods item, paged from the local database and
 * filtered by the search text against goods name and code. The customer comes from the "CUSTOMER"
 * extra and its ID stays fixed in Parame for the activity's life. Each search runs on a worker
 * thread that counts the grouped rows into datasize and loads page one into a new
 * Customer_Report_Adapter, then Post_handler message 0 or 1 attaches it. Stopping a scroll on the
 * footer fetches the next page after one second. The header row mHead is passed to the adapter and
 * to a touch listener on both the header and the list.
 */
package com.cyvera.android;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mibemex.adapter.Customer_Report_Adapter;
import com.mibemex.adapter.ViewHolder;
import com.mibemex.common.Common;
import com.mibemex.common.CustomEditText;
import com.mibemex.common.ListViewAndHeadViewTouchLinstener;
import com.mibemex.db.DBCommon;
import com.mibemex.util.Customer;
import com.mibemex.util.CustomerExpItem;
import com.cyvera.daogoutong.R;

import java.util.ArrayList;
import java.util.List;

public class CustomerSaleReportActivity extends Activity implements
		OnScrollListener {

	private Customer_Report_Adapter adapter;

	private ListView list_View;

	private Button Order_Btn;

	private Button BackBtn;

	private Button refresh_Btn;

	private LinearLayout loadingLayout;

	private TextView tips_textView;

	private TextView tv_title;

	private View loadMoreView;

	private RelativeLayout mHead;

	private ListView order_listview;
	
	private int visibleLastIndex = 0;

	private int visibleItemCount;

	private ProgressBar progressBar;

	private View mProcessBar;
	
	private CustomEditText SearcText;

	private int CurPage;

	private int datasize = 100;

	private Button Search_Btn;

	private Handler handler = new Handler();

	private Customer mCustomer;
	/**
	 * Customer ID, always the first query argument; otherParame carries the search box text.
	 */
	private String Parame;
	private String otherParame = "";
	private String serch_begin_date;
	private String serch_end_date;
	private String OrderColums = "";
	TextWatcher SearchTextWatch = new TextWatcher() {
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			Drawable d = getResources().getDrawable(R.drawable.et_search_left_ico);
			Drawable d1 = getResources().getDrawable(R.drawable.et_search_right_ico);
			if (s.length() == 0) {
				SearcText.setCompoundDrawablesWithIntrinsicBounds(d, null,
						null, null);
			} else {
				SearcText.setCompoundDrawablesWithIntrinsicBounds(d, null,
						d1, null);
			}
			search_data();
		}
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}
		public void afterTextChanged(Editable s) {
		}
	};
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.customersalereport);
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
		// The starting intent must carry a Customer under "CUSTOMER"; its ID is read right away.
		mCustomer = (Customer) this.getIntent().getExtras().get("CUSTOMER");
		Parame = mCustomer.get_CustomerID();
		Log.e("DevHellow", Parame+"hellow");
		mProcessBar = findViewById(R.id.cusSal_progress);
		loadingLayout = (LinearLayout) LayoutInflater.from(this).inflate(
				R.layout.loadmore, null);
		tips_textView = (TextView) loadingLayout.findViewById(R.id.load_tips);
		progressBar = (ProgressBar) loadingLayout
				.findViewById(R.id.Load_profess);
		
		CurPage = 1;
		SearcText = (CustomEditText) findViewById(R.id.cusmain_et_search);
		SearcText.addTextChangedListener(SearchTextWatch);
		OrderColums = "GdsCode DESC";
		mHead = (RelativeLayout)findViewById(R.id.Scrool_head);
		mHead.setFocusable(true);
		mHead.setClickable(true);
		init_HeadText();
		
		// Both the header and the list get a listener built around mHead, so touches on either are
		// handled with the header view.
		mHead.setOnTouchListener(new ListViewAndHeadViewTouchLinstener(mHead));
		list_View = (ListView) this.findViewById(R.id.CusSql_Report);
		list_View.addFooterView(loadingLayout);
		list_View.setOnTouchListener(new ListViewAndHeadViewTouchLinstener(mHead));
		list_View.setOnScrollListener(this);
		// The first load goes through the search path with empty text, which gives the pattern
		// "%%" and so matches every goods row for this customer.
		search_data();
	}

	/**
	 * Fills the column captions of the fixed header row: index, pieces, quantity, amount, code and
	 * remark.
	 */
	private void init_HeadText(){
		ViewHolder headholder = new ViewHolder();
		headholder.txt01 = (TextView)mHead.findViewById(R.id.textView1);
		headholder.txt03 = (TextView)mHead.findViewById(R.id.textView3);
		headholder.txt04 = (TextView)mHead.findViewById(R.id.textView4);
		headholder.txt05 = (TextView)mHead.findViewById(R.id.textView5);
		headholder.txt06 = (TextView)mHead.findViewById(R.id.textView6);
		headholder.txt07 = (TextView)mHead.findViewById(R.id.textView7);
		
		headholder.txt01.setText("序");
		headholder.txt03.setText("件数");
		headholder.txt04.setText("数量");
		headholder.txt05.setText("金额");
		headholder.txt06.setText("编码");
		headholder.txt07.setText("备注");
	}

	/**
	 * Uses the box text as typed, untrimmed. The activity lock serializes overlapping searches,
	 * and each resets to page 1 and counts before loading.
	 */
	private void search_data() {
	new Thread(new Runnable() {
		public void run() {
			synchronized (CustomerSaleReportActivity.this) {
				otherParame = SearcText.getText().toString();
				CurPage = 1;
				get_Page_Count();
				initializeAdapter();
			}
		}
	}).start();
	}
	

	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (adapter == null) {
			return;
		}
		int itemsLastIndex = adapter.getCount() - 1; // 数据集最后一项的索引
		// Equals adapter.getCount(), the footer's position, compared with visibleLastIndex from
		// onScroll.
		int lastindex = itemsLastIndex + 1;
		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE
				&& visibleLastIndex == lastindex) {
			// Example: 12 of 30 rows loaded shows "第 12 条/共 30 条" and loads the next page one
			// second later on the activity's thread.
			if (lastindex < datasize) {
				progressBar.setVisibility(View.VISIBLE);
				tips_textView.setText("第 " + lastindex + " 条/共 " + datasize
						+ " 条");
				handler.postDelayed(new Runnable() {
					public void run() {
						loadMoreData();
						adapter.notifyDataSetChanged();
					}
				}, 1000);
			} else {
				progressBar.setVisibility(View.GONE);
				tips_textView.setText("第 " + datasize + " 条/共 " + datasize + " 条");
			}
		}
	}

	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		this.visibleItemCount = visibleItemCount;
		visibleLastIndex = firstVisibleItem + visibleItemCount - 1;
		// totalItemCount includes the footer, so datasize + 1 means every report row is loaded.
		if (totalItemCount == datasize + 1) {
			list_View.removeFooterView(loadMoreView);
		}
	}

	/**
	 * Clicking a row only marks it selected in the adapter; there is no navigation.
	 */
	AdapterView.OnItemClickListener mLeftListOnItemClick = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View v, int position,
				long id) {
			adapter.setSelectItem(position);
			adapter.notifyDataSetInvalidated();
		}
	};

	/**
	 * Each case sets the adapter inside its own branch; both hide the footer and page progress
	 * bars afterwards.
	 */
	final Handler Post_handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				list_View.setAdapter(adapter);
				list_View.setOnItemClickListener(mLeftListOnItemClick);
				tips_textView.setText("第 " + 0 + " 条/共 " + datasize + " 条");
				break;
			case 1:
				list_View.setAdapter(adapter);
				Common.toast(CustomerSaleReportActivity.this, "没有符合要求的数据");
				tips_textView.setText("第  " + 0 + "   条/共  " + 0 + "  条");
				break;
			}
			progressBar.setVisibility(View.GONE);
			mProcessBar.setVisibility(View.GONE);
		}
	};

	private void initializeAdapter() {
		Log.e("DevHellow", "Bad");
		try {
			// Argument order must match the placeholders: customer ID first, then the name and
			// code patterns. Example: search "ab" gives {ID, "%ab%", "%ab%"}.
			String sel = " where  CustomerID=? AND (GdsName like? or GdsCode like?)";
			// Groups by GoodsID so each goods item is one report row, ordered by goods code.
			String OrderbySql = " group by GoodsID order by tmp.GdsCode ";
			String[] sel_args = new String[]{Parame,"%" + otherParame + "%","%" + otherParame + "%" };
			Log.i("sel_args", "%" + Parame + "%");
			
			List<CustomerExpItem> CustomerArry = DBCommon.get_CustomerSalReport(this, sel_args, CurPage, sel, OrderbySql);
			if (CustomerArry.size() > 0) {
				adapter = new Customer_Report_Adapter(this,mHead,CustomerArry);
				Post_handler.sendEmptyMessage(0);
			} else {
				// An empty result gets a fresh empty list, so the previous report is cleared.
				List<CustomerExpItem> CustomerArry1 = new ArrayList<CustomerExpItem>();
				adapter = new Customer_Report_Adapter(this,mHead,CustomerArry1);
				Post_handler.sendEmptyMessage(1);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Uses the same where and group clauses as the page query, so datasize lines up with the rows
	 * the pages return.
	 */
	private void get_Page_Count() {
		String sel = " where  CustomerID=? AND (GdsName like? or GdsCode like?)";
		String OrderbySql = " group by GoodsID order by tmp.GdsCode ";
		String[] sel_args = new String[]{Parame,"%" + otherParame + "%","%" + otherParame + "%" };
		Log.i("sel_args", "%" + Parame + "%");

		datasize = DBCommon.Get_SaleReport_ItemCount(this, sel_args,sel,OrderbySql);
	}

	/**
	 * Advances CurPage first and appends that page to the existing adapter; the posted Runnable
	 * notifies the list afterwards.
	 */
	private void loadMoreData() {
		try {
			CurPage = CurPage + 1;
			String sel = " where  CustomerID=? AND (GdsName like? or GdsCode like?)";
			String OrderbySql = " group by GoodsID order by tmp.GdsCode ";
			String[] sel_args = new String[]{Parame,"%" + otherParame + "%","%" + otherParame + "%" };
			Log.i("sel_args", "%" + Parame + "%");
			List<CustomerExpItem> CustomerArry = DBCommon.get_CustomerSalReport(this, sel_args, CurPage, sel, OrderbySql);
			for (CustomerExpItem cuExpItem : CustomerArry) {
				adapter.addNewsItem(cuExpItem);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
