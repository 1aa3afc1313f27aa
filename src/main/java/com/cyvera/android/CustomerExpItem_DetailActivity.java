/*
 * Shows the line items of one sheet from the local CustomerExpItems table, page by page, with a
 * search box that filters by GdsName. onCreate reads the SheetID extra and sets up the header and
 * list, then starts thread t. That thread counts the matching rows, builds the adapter from the
 * first page and sends Post_handler a message so the main thread attaches it. Each text change
 * runs the same count-and-load sequence through search_data. Scrolling to the footer while idle
 * appends the next page. Parame, serchParame, Current_page, datasize and adapter are shared
 * between the worker threads and the main thread.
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
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mibemex.adapter.Customer_ExpItem_Adapter;
import com.mibemex.adapter.ViewHolder;
import com.mibemex.common.Common;
import com.mibemex.common.CustomEditText;
import com.mibemex.common.ListViewAndHeadViewTouchLinstener;
import com.mibemex.db.Query;
import com.mibemex.util.CustomerExpItem;
import com.cyvera.daogoutong.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class CustomerExpItem_DetailActivity extends Activity implements OnScrollListener {
	private ListView list_View;
	private Customer_ExpItem_Adapter adapter;
	private int Current_page;
	private View mProcessBar;
	private View loadMoreView;
	private TextView tips_textView;
	private CustomEditText SearcText;
	private ProgressBar progressBar;
	private Button Search_Btn, BackBtn;
	private RelativeLayout mHead;
	private TextView tv_title;
	private String serch_begin_date;
	private String serch_end_date;

	private LinearLayout loadingLayout;
	private int visibleLastIndex = 0; // 最后的可视项索引
	private int visibleItemCount; // 当前窗口可见项总数
	/**
	 * Total matching rows, used for the footer text and for end-of-list checks; the default of 100
	 * holds only until get_Page_Count overwrites it.
	 */
	private int datasize = 100;// 得到总记录
	private Handler handler = new Handler();
	
	private String Parame = "";
	private String serchParame = "";

	/**
	 * Every edit of the search box restarts the search from page one.
	 */
	TextWatcher SearchTextWatch = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			
			Drawable leftDrawable = getResources().getDrawable(R.drawable.et_search_left_ico);
			Drawable rightDrawable = getResources().getDrawable(R.drawable.et_search_right_ico);
			// The right-hand icon is shown only while the box holds text.
			if(s.length()==0){
				SearcText.setCompoundDrawablesWithIntrinsicBounds(leftDrawable, null, null, null);
			}else{
				SearcText.setCompoundDrawablesWithIntrinsicBounds(leftDrawable, null, rightDrawable, null);
			}
			// Each keystroke starts its own thread; the lock in search_data makes those reloads
			// run one after another rather than interleave.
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
		setContentView(R.layout.customerexpitem_detail);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// SheetID becomes the first bind argument of both the count query and the page queries.
		Parame = getIntent().getStringExtra("SheetID");
		Log.e("DetailHellow", Parame + "hellow");

		mProcessBar= findViewById(R.id.cusExp_Item_progress);
		loadingLayout = (LinearLayout) LayoutInflater.from(this).inflate(
				R.layout.loadmore, null);
		tips_textView = (TextView) loadingLayout.findViewById(R.id.load_tips);
		progressBar = (ProgressBar) loadingLayout
				.findViewById(R.id.Load_profess);
		Current_page = 1;
		SearcText = (CustomEditText) findViewById(R.id.cusmain_et_search);
		SearcText.addTextChangedListener(SearchTextWatch);





		mHead = (RelativeLayout) findViewById(R.id.Scrool_head);
		mHead.setFocusable(true);
		mHead.setClickable(true);
		init_HeadText();

		mHead.setOnTouchListener(new ListViewAndHeadViewTouchLinstener(mHead));

		list_View = (ListView) findViewById(R.id.CusExp_items_Detail); // 加载ListView
		list_View
				.setOnTouchListener(new ListViewAndHeadViewTouchLinstener(mHead));
		// 添加“加载更多”底部视图
		list_View.addFooterView(loadingLayout);
		list_View.setOnScrollListener(this);

		BackBtn = (Button) findViewById(R.id.title_back_button);
		BackBtn.setText("返回");
		BackBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		tv_title = (TextView) findViewById(R.id.textView);
		tv_title.setText("单号" + getIntent().getStringExtra("SheetCode") + " 明细");
		tv_title.setTextSize(16);

		// The initial count and load run off the main thread; the UI is filled in later by
		// Post_handler.
		t.start();

	}

	private void init_HeadText() {

		// ViewHolder serves here only to hold the header labels.
		ViewHolder headholder = new ViewHolder();
		// 初始化成员变量
		headholder.txt01 = (TextView) mHead.findViewById(R.id.textView1);
		headholder.txt03 = (TextView) mHead.findViewById(R.id.textView3);
		headholder.txt04 = (TextView) mHead.findViewById(R.id.textView4);
		headholder.txt05 = (TextView) mHead.findViewById(R.id.textView5);
		headholder.txt06 = (TextView) mHead.findViewById(R.id.textView6);
		headholder.txt07 = (TextView) mHead.findViewById(R.id.textView7);

		headholder.txt01.setText("序");
		headholder.txt03.setText("件数");
		headholder.txt04.setText("数量");
		headholder.txt05.setText("单价");
		headholder.txt06.setText("金额");
		headholder.txt07.setText("备注");
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 滚到最后一行
		if (adapter == null) {
			return;
		}
		// The footer sits at the list position equal to the adapter's count. With 20 rows at
		// positions 0..19, the footer is at 20, so the check below matches once the footer is the
		// last visible item.
		int lastIndex = adapter.getCount();
		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE
				&& visibleLastIndex == lastIndex) {

			progressBar.setVisibility(View.VISIBLE);

			tips_textView.setText("第 " + lastIndex + " 条/共 " + datasize + " 条");
			// 延时加载数据
			if (lastIndex < datasize) {
				// handler was created on the main thread, so the delayed load and its database
				// query run there.
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {

						loadMoreData(); // 加载更多数据
						adapter.notifyDataSetChanged();
						progressBar.setVisibility(View.GONE);
						tips_textView.setText("第 " + adapter.getCount() + " 条/共 " + datasize + " 条");

					}
				}, 1000);
			} else {

				progressBar.setVisibility(View.GONE);

				tips_textView.setText("第 " + datasize + " 条/共 "+ datasize + " 条");

			}

		}

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		this.visibleItemCount = visibleItemCount; // 设置当前窗口的可见项总数
		// For example, if the first visible item is 12 and 9 items are visible, the last visible
		// index is 20.
		visibleLastIndex = firstVisibleItem + visibleItemCount - 1; // 设置最后的索引值

		// totalItemCount includes the footer, so datasize + 1 means every row is loaded. With 45
		// rows this fires at 46, and the footer is removed.
		if (totalItemCount == datasize + 1) {

			list_View.removeFooterView(loadingLayout);

		}
	}

	private void initializeAdapter() {
		Log.e("DetailHellow", "Bad");
		try {
			Query qry = new Query(this);
			
			
			// The search text is wrapped in % so it matches anywhere in GdsName, with the same
			// filter as the count query.
			JSONArray jsonArray = qry.Get_Local_JsonArry(Current_page, null,
					"SheetID=? and (GdsName like ?)",
					new String[] { Parame, "%" + serchParame + "%" },
					"ItemsID", "CustomerExpItems");

			if (jsonArray.length() > 0) {
				List<CustomerExpItem> CustomerExpItemArry = new ArrayList<CustomerExpItem>();
				build_ListView(jsonArray, CustomerExpItemArry);
				adapter = new Customer_ExpItem_Adapter(this, mHead,
						CustomerExpItemArry);
				// The adapter is built on the worker thread, but only Post_handler touches the
				// ListView, on the main thread.
				Post_handler.sendEmptyMessage(0);
			} else {
				List<CustomerExpItem> CustomerExpItemArry = new ArrayList<CustomerExpItem>();
				adapter = new Customer_ExpItem_Adapter(this, mHead,
						CustomerExpItemArry);
				Post_handler.sendEmptyMessage(1);

			}

		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	private void get_Page_Count() {

		Query qry = new Query(this);
		// Uses the same WHERE clause as the page queries so datasize agrees with what paging can
		// return.
		String sql = "select count(*) as TotalCount  from  CustomerExpItems  where SheetID=? and (GdsName like ?)";

		datasize = qry.get_local_Total_Count(sql,new String[] { Parame, "%"+serchParame+"%"});

	}

	/**
	 * 加载更多的数据
	 */
	private void loadMoreData() {
		
		try {

			// Page 1 is always loaded by initializeAdapter, so the counter moves forward before
			// the next query.
			Current_page += 1;
			
			
			Query qry = new Query(this);

			
			JSONArray jsonArray = qry.Get_Local_JsonArry(Current_page, null,
					"SheetID=? and (GdsName like ?) ",
					new String[] { Parame, "%" + serchParame + "%" },
					"ItemsID", "CustomerExpItems");

			List<CustomerExpItem> CustomerExpItemArry = new ArrayList<CustomerExpItem>();
			build_ListView(jsonArray, CustomerExpItemArry);

			// New rows are appended to the existing adapter; the caller calls notifyDataSetChanged
			// afterwards.
			for (CustomerExpItem list : CustomerExpItemArry) {

				adapter.addNewsItem(list);

			}

		} catch (Exception e) {

			e.printStackTrace();

		}

	}

	private void build_ListView(JSONArray jsonArray,
			List<CustomerExpItem> CustomerExpItemArry) {
		try {
			// A missing key or a non-object entry throws inside the loop. Because the catch is
			// outside the loop, rows parsed before it are kept and the rest of the array is
			// skipped.
			for (int i = 0; i < jsonArray.length(); i++) {
				CustomerExpItem items = new CustomerExpItem();
				items.set_GdsName(jsonArray.optJSONObject(i).getString(
						"GdsName"));
				items.set_GdsCode(jsonArray.optJSONObject(i).getString(
						"GdsCode"));
				items.set_ZQua(jsonArray.optJSONObject(i).getString(
						"ZQua"));
				items.set_Qua(jsonArray.optJSONObject(i).getString(
						"Qua"));
				items.set_Price(jsonArray.optJSONObject(i).getString(
						"Price"));
				items.set_PtAmo(jsonArray.optJSONObject(i).getString(
						"PTAmo"));
				items.set_ReMark(jsonArray.optJSONObject(i).getString(
						"ReMark"));
				
				CustomerExpItemArry.add(items);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Runs the first load once; it is started at the end of onCreate.
	 */
	Thread t = new Thread() {
		@Override
		public void run() {
			try {
				// Locks on the activity, the same monitor search_data uses, so a page reset, count
				// and load never overlap with another.
				synchronized (CustomerExpItem_DetailActivity.this) {
				Current_page = 1;
				get_Page_Count();
				initializeAdapter();
				}

			} catch (Exception e) {
				Log.d("error", e.getMessage());
			}
		}
	};



	private void search_data() {
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				synchronized (CustomerExpItem_DetailActivity.this) {

				serchParame = SearcText.getText().toString();
				Current_page = 1;
				get_Page_Count();

				initializeAdapter();
				}
			}

		});
		thread.start();
	}



	/**
	 * Created during activity construction, so it is bound to the main looper. Message 0 means
	 * rows were found and message 1 means none matched.
	 */
	final Handler Post_handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// The footer may have been removed by onScroll after an earlier full load, so it
				// is restored for the new result.
				if (list_View.getFooterViewsCount() == 0) {
					list_View.addFooterView(loadingLayout);
				}
				list_View.setAdapter(adapter);
				list_View.setOnItemClickListener(mLeftListOnItemClick);
				tips_textView.setText("第 " + adapter.getCount() + " 条/共 "
						+ datasize + " 条");

				break;
			// Case 1 falls through into default, which only breaks.
			case 1:
				list_View.setAdapter(adapter);
				Common.toast(CustomerExpItem_DetailActivity.this, "没有符合要求的数据");
				tips_textView.setText("第  " + 0 + "   条/共  " + 0 + "  条");

			default:
				break;
			}

			// Both progress indicators are hidden for either outcome.
			mProcessBar.setVisibility(View.GONE);
			progressBar.setVisibility(View.GONE);

		}
	};



	/**
	 * 明细列表单击监听器
	 */
	OnItemClickListener mLeftListOnItemClick = new OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {

			// The adapter records the selected position, and invalidating the data makes the list
			// redraw every row with the new selection.
			adapter.setSelectItem(position); // 设置选中项
			adapter.notifyDataSetInvalidated(); // 告诉Adapter刷新数据
		}

	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key closes the screen with a slide animation. super.onKeyDown is never called,
		// and false is returned for every key.
		if (keyCode == event.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.slide_in_from_left,
					R.anim.slide_out_to_rght);
		}
		return false;
	}






}
