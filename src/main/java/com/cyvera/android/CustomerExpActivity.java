/*
 * Lists one customer's sheets from the local "CustomerExp" table in pages, under a fixed header
 * row, with a search box that filters by sheet date or creator name. Each query runs off the UI
 * thread while holding the activity's monitor, and the background thread builds a new adapter and
 * then sends Post_handler a message. On the UI thread, that message either installs the adapter or
 * reports that nothing matched. Scrolling to the footer row loads the next page into the existing
 * adapter until datasize rows are shown. A keystroke counter makes sure a search only runs if no
 * newer keystroke has arrived.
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
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mibemex.adapter.Customer_Exp_Adapter;
import com.mibemex.adapter.ViewHolder;
import com.mibemex.common.Common;
import com.mibemex.common.CustomEditText;
import com.mibemex.common.ListViewAndHeadViewTouchLinstener;
import com.mibemex.db.Query;
import com.mibemex.util.Customer;
import com.mibemex.util.CustomerExp;
import com.cyvera.daogoutong.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class CustomerExpActivity extends Activity implements
		AbsListView.OnScrollListener {

	private Button BackBtn;
	private Button Order_Btn, date_star_btn, date_end_btn;
	private TextView tv_title;
	private ListView list_View;
	private Button refresh_Btn, Search_Btn;
	
	private CustomEditText SearcText;
	private LinearLayout main;
	private View loadMoreView;

	private Customer_Exp_Adapter adapter;
	private RelativeLayout mHead;
	/**
	 * Adapter position of the last visible row; onScroll sets it, and it equals the adapter's
	 * count exactly when the footer row is visible.
	 */
	private int visibleLastIndex = 0; // 最后的可视项索引
	private int visibleItemCount; // 当前窗口可见项总数

	private Customer mCustomer;
	private View mProcessBar;
	private LinearLayout loadingLayout;
	private TextView tips_textView;
	private ProgressBar progressBar;
	/**
	 * Total matching rows; get_Page_Count replaces the initial 100 before any adapter exists.
	 */
	private int datasize = 100; // 数据集合的数据量
	private String Date_start, Date_End;
	/**
	 * One-based page number passed to Query. It is reset to 1 by each search and raised by
	 * loadMoreData.
	 */
	private int Current_page;
	/*** 初始化一个handler **/
	private Handler handler = new Handler();
	/**
	 * The customer id, always the first selection argument of every query here.
	 */
	private String Parame = "";
	private int selPosition;
	/**
	 * Newest sheets first.
	 */
	private String OrderColums = "SheetDate DESC";
	private String serchParame = "";
	/**
	 * Raised on the UI thread for each keystroke; a search thread runs only if its captured value
	 * still matches.
	 */
	private volatile int searchSeq = 0;

	
	/**
	 * On every change, shows the right-hand icon only while there is text, then starts a new
	 * search.
	 */
	TextWatcher SearchTextWatch = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			Drawable drawableL = getResources().getDrawable(
					R.drawable.et_search_left_ico);// 左边图标
			Drawable drawableR = getResources().getDrawable(
					R.drawable.et_search_right_ico);// 右边图标
			if (s.length() == 0) {
				SearcText.setCompoundDrawablesWithIntrinsicBounds(drawableL,
						null, null, null);
			} else {
				SearcText.setCompoundDrawablesWithIntrinsicBounds(drawableL,
						null, drawableR, null);
			}
			search_data();
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.customerexplist);
		
		// Keeps the soft keyboard closed when the screen opens, even though the search box is
		// present.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		mCustomer = (Customer) getIntent().getExtras().get("CUSTOMER");
		Parame = mCustomer.get_CustomerID();
		SearcText = (CustomEditText) findViewById(R.id.cusmain_et_search);
		SearcText.addTextChangedListener(SearchTextWatch);
		mProcessBar = findViewById(R.id.cusExp_progress);
		loadingLayout = (LinearLayout) LayoutInflater.from(this).inflate(
				R.layout.loadmore, null);
		tips_textView = (TextView) loadingLayout.findViewById(R.id.load_tips);
		progressBar = (ProgressBar) loadingLayout
				.findViewById(R.id.Load_profess);
		Current_page = 1;
		mHead = (RelativeLayout) findViewById(R.id.Scrool_head);

		mHead.setFocusable(true);
		mHead.setClickable(true);
		init_HeadText();

		mHead.setOnTouchListener(new ListViewAndHeadViewTouchLinstener(mHead));
		list_View = (ListView) findViewById(R.id.CusExp_items);
		list_View.setCacheColorHint(0);
		list_View.setOnTouchListener(new ListViewAndHeadViewTouchLinstener(
				mHead));
		// The footer doubles as the load-more row; Post_handler adds it back if onScroll removed
		// it after a full load.
		list_View.addFooterView(loadingLayout);

		// 设置加载监听事件
		list_View.setOnScrollListener(this);
		// Runs the first count and page query off the UI thread.
		t.start();

	}

	private void init_HeadText() {
		ViewHolder headholder = new ViewHolder();
		headholder.txt01 = (TextView) mHead.findViewById(R.id.textView1);
		headholder.txt02 = (TextView) mHead.findViewById(R.id.textView2);
		headholder.txt03 = (TextView) mHead.findViewById(R.id.textView3);
		headholder.txt04 = (TextView) mHead.findViewById(R.id.textView4);
		headholder.txt05 = (TextView) mHead.findViewById(R.id.textView5);
		headholder.txt06 = (TextView) mHead.findViewById(R.id.textView6);
		headholder.txt07 = (TextView) mHead.findViewById(R.id.textView7);
		headholder.txt08 = (TextView) mHead.findViewById(R.id.textView8);
		headholder.txt01.setText("序号");
		headholder.txt02.setText("日期");
		headholder.txt03.setText("单号");
		headholder.txt04.setText("件数");
		headholder.txt05.setText("数量");
		headholder.txt06.setText("金额");
		headholder.txt07.setText("经手人");
		headholder.txt08.setText("备注");

	}

	Thread t = new Thread() {

		public void run() {

			try {
				// Takes the same lock as search_data's thread and loadMoreData, so a page load and
				// a search never interleave their use of Current_page, datasize and adapter.
				synchronized (CustomerExpActivity.this) {
					get_Page_Count();
					initializeAdapter();
				}
			} catch (Exception e) {
				Log.d("error", e.getMessage());
			}
		}
	};
	/**
	 * Runs on the UI thread. Message 0 means rows were found and message 1 means none matched;
	 * both hide the spinners.
	 */
	final Handler Post_handler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				if (list_View.getFooterViewsCount() == 0) {
					list_View.addFooterView(loadingLayout);
				}
				list_View.setAdapter(adapter);
				list_View.setOnItemClickListener(mLeftListOnItemClick);
				// The tip always starts at row 0; onScrollStateChanged advances it as pages load.
				tips_textView.setText("第 0 条/共 " + datasize + " 条");
				break;

			case 1:
				list_View.setAdapter(adapter);
				Common.toast(CustomerExpActivity.this, "没有符合条件的数据");
				tips_textView.setText("第  0   条/共  0  条");
				break;

			default:
				break;
			}
			progressBar.setVisibility(View.GONE);
			mProcessBar.setVisibility(View.GONE);
		

		}
	};

	AdapterView.OnItemClickListener mLeftListOnItemClick = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, View view, int arg2,
				long arg3) {
			// Marks the tapped row and redraws so the adapter can show it as selected.
			adapter.setSelectItem(arg2);
			adapter.notifyDataSetInvalidated();
			selPosition = arg2;
			CustomerExp temp_CustomerExp = (CustomerExp) arg0
					.getItemAtPosition(arg2);
			// addFooterView(View) registers the footer with null data, so tapping the footer
			// returns here without opening anything.
			if (temp_CustomerExp == null) {
				return;
			}
			final Intent CusItem_Deltail_intent = new Intent(
					CustomerExpActivity.this,
					CustomerExpItem_DetailActivity.class);
			try {
				CusItem_Deltail_intent.putExtra("SheetID",
						temp_CustomerExp.get_SheetID());
				CusItem_Deltail_intent.putExtra("SheetCode",
						temp_CustomerExp.get_SheetCode());

			} catch (Exception e) {
				e.printStackTrace();
			}
			CustomerExpActivity.this.startActivity(CusItem_Deltail_intent);

		}

	};

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

		if (adapter == null) {
			return;
		}
		int lastIndex = adapter.getCount();

		// Loads more only when scrolling stops with the footer as the last visible row. For
		// example, with datasize 45 and 20 rows loaded, the tip reads "第 20 条/共 45 条" and page 2
		// is fetched 10 ms later.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
				&& (visibleLastIndex == lastIndex)) {
			if (lastIndex < datasize) {
				progressBar.setVisibility(View.VISIBLE);
				tips_textView
						.setText("第 " + lastIndex + " 条/共 " + datasize + " 条");
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						loadMoreData();
						adapter.notifyDataSetChanged();
					}
				}, 10);
			} else {
				progressBar.setVisibility(View.GONE);
				tips_textView.setText("第 " + datasize + " 条/共 " + datasize
						+ " 条");
			}
		}

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

		this.visibleItemCount = visibleItemCount;
		// Example: with the first visible row at 12 and 9 rows visible, the last visible index is
		// 20.
		visibleLastIndex = firstVisibleItem + visibleItemCount - 1;
		// totalItemCount counts the footer, so datasize + 1 means every row is loaded and the
		// footer can go. For example, 45 rows plus the footer gives 46.
		if (totalItemCount == datasize + 1) {
			list_View.removeFooterView(loadingLayout);
		}

	}

	/**
	 * Queries page Current_page with the current search text and always replaces the adapter, even
	 * with an empty list, then hands the result to Post_handler.
	 */
	private void initializeAdapter() {
		try {

			String selection = " CustomerID=? and (SheetDate like ? or CreateUserName like ?)";
			String[] selectionArgs = new String[] { Parame,"%"+serchParame+"%","%"+serchParame+"%" };
			Log.i("sel_args", Parame);
			JSONArray jsonArray = new Query(this).Get_Local_JsonArry(
					Current_page, null, selection, selectionArgs, OrderColums,
					"CustomerExp");
			List<CustomerExp> CustomerArry;
			if (jsonArray.length() > 0) {
				CustomerArry = new ArrayList<CustomerExp>();
				build_ListView(jsonArray, CustomerArry);
				adapter = new Customer_Exp_Adapter(this,
						R.layout.scrool_list_item, mHead, CustomerArry);
				Post_handler.sendEmptyMessage(0);

			} else {
				CustomerArry = new ArrayList<CustomerExp>();
				adapter = new Customer_Exp_Adapter(this,
						R.layout.scrool_list_item, mHead, CustomerArry);
				Post_handler.sendEmptyMessage(1);

			}
		} catch (Exception e) {
			e.printStackTrace();

		}

	}

	/**
	 * Counts with the same filter as the page queries, so datasize follows the search and bounds
	 * the load-more logic.
	 */
	private void get_Page_Count() {
		String selection = "select count(*) as TotalCount  from  CustomerExp where CustomerID=? and (SheetDate like ? or CreateUserName like ?)";
		String[] selectionArgs = new String[] { Parame,"%"+serchParame+"%","%"+serchParame+"%" };
		datasize = new Query(this).get_local_Total_Count(selection,
				selectionArgs);
	}

	/**
	 * Appends the next page to the existing adapter; the caller runs notifyDataSetChanged
	 * afterwards.
	 */
	private synchronized void loadMoreData() {
		try {
			Current_page++;
			String selection = " CustomerID=? and (SheetDate like ? or CreateUserName like ?)";
			String[] selectionArgs = new String[] { Parame,"%"+serchParame+"%","%"+serchParame+"%" };
			Log.i("sel_args", Parame);
			JSONArray jsonArray = new Query(this).Get_Local_JsonArry(
					Current_page, null, selection, selectionArgs, OrderColums,
					"CustomerExp");
			List<CustomerExp> CustomerArry;
			CustomerArry = new ArrayList<CustomerExp>();
			build_ListView(jsonArray, CustomerArry);
			for (CustomerExp customerexp : CustomerArry) {
				adapter.addNewsItem(customerexp);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void build_ListView(JSONArray jsonArray,
			List<CustomerExp> CustomerArry) {
		try {
			// getString throws on a missing key, and the try wraps the whole loop, so rows before
			// a bad record are kept and the bad record and all later ones are dropped.
			for (int i = 0; i < jsonArray.length(); i++) {
				CustomerExp items = new CustomerExp();
				items.set_SheetID(jsonArray.optJSONObject(i).getString(
						"SheetID"));
				items.set_SheetCode(jsonArray.optJSONObject(i).getString(
						"SheetCode"));
				items.set_SheetDate(jsonArray.optJSONObject(i).getString(
						"SheetDate"));
				items.set_ZQua(jsonArray.optJSONObject(i).getString("ZQua"));
				items.set_Qua(jsonArray.optJSONObject(i).getString("Qua"));
				items.set_PTAmo(jsonArray.optJSONObject(i).getString("PTAmo"));
				items.set_Employee(jsonArray.optJSONObject(i).getString(
						"EmployeeID"));
				items.set_CreateUserName(jsonArray.optJSONObject(i).getString(
						"CreateUserName"));
				items.set_ReMark(jsonArray.optJSONObject(i).getString("ReMark"));
				CustomerArry.add(items);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	private void search_data() {
		// The sequence number and the text are captured on the UI thread before the worker starts.
		// For example, if "a" then "ab" are typed quickly and the first thread gets the lock only
		// after searchSeq reaches 2, that thread returns and only "ab" is queried.
		final int seq = ++searchSeq;
		final String text = SearcText.getText().toString();

		new Thread(new Runnable() {

			public void run() {
				synchronized (CustomerExpActivity.this) {
					if (seq != searchSeq) {
						return;
					}
					serchParame = text;
					// A new search restarts paging from the first page before the count and page
					// are fetched again.
					Current_page = 1;
					get_Page_Count();
					initializeAdapter();
				}

			}
		}).start();
	}
}
