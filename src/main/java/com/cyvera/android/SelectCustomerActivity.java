/*
 * Shows a searchable, paged list of locally stored customers that the user ticks, then returns the
 * ticked ones to the caller. onCreate starts a worker thread that counts matching rows and loads
 * the first page. The worker hands the new adapter to Post_handler, which attaches it on the UI
 * thread. Scrolling to the footer row appends the next page to the same adapter, and each change
 * to the search text restarts from page 1 with the new filter. CurPage, Parame and datasize are
 * shared between the UI thread and these workers.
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
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.mibemex.adapter.BulildList;
import com.mibemex.adapter.Select_Customer_Adapter;
import com.mibemex.common.Common;
import com.mibemex.common.CustomEditText;
import com.mibemex.db.Query;
import com.mibemex.util.Customer;
import com.cyvera.daogoutong.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class SelectCustomerActivity extends Activity implements
		AbsListView.OnScrollListener {
	private Button BackBtn;
	private ListView list_View;
	private LinearLayout loadingLayout;
	private ProgressBar progressBar;
	private View loadMoreView;
	private TextView tips_textView;
	/**
	 * Absolute position of the last visible row, footer included; onScroll updates it and
	 * onScrollStateChanged compares it with the adapter count.
	 */
	private int visibleLastIndex = 0;
	private int visibleItemCount;
	/**
	 * 1-based page number passed to every page query; reset to 1 by each search and raised by one
	 * for each extra page.
	 */
	private int CurPage;
	/**
	 * Number of matching customers, replaced by get_Page_Count before the first page loads; no
	 * more pages are requested once the adapter holds this many rows.
	 */
	private int datasize = 100;
	private TextView tv_title;
	private View mProcessBar;
	private Handler handler = new Handler();
	private Select_Customer_Adapter adapter;
	private ListView order_listview;
	private SimpleAdapter order_adpter;
	private PopupWindow popupWindow;
	private CustomEditText SearcText;
	/**
	 * Current search text; when empty no filter is applied, otherwise it is wrapped in % wildcards
	 * for the LIKE clauses.
	 */
	private String Parame = "";
	private String OrderColums = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.customer);
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		CurPage = 1;
		// Sort column passed to every page query, so consecutive pages follow one ordering.
		OrderColums = "CustomerCode";
		loadingLayout = (LinearLayout) LayoutInflater.from(this).inflate(
				R.layout.loadmore, null);
		tips_textView = (TextView) loadingLayout.findViewById(R.id.load_tips);
		mProcessBar = findViewById(R.id.cus_progress);
		progressBar = (ProgressBar) loadingLayout
				.findViewById(R.id.Load_profess);
		tv_title = (TextView) findViewById(R.id.textView);
		BackBtn = (Button) findViewById(R.id.title_back_button);
		BackBtn.setText("完成");
		tv_title.setText("客户列表");
		tv_title.setTextSize(16);
		SearcText = (CustomEditText) findViewById(R.id.cusmain_et_search);
		SearcText.addTextChangedListener(SearchTextWatch);
		// The "完成" (done) button returns the checked customers under the "CustomerList" extra with
		// RESULT_OK; before the worker has built an adapter it returns an empty list instead.
		BackBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				final Intent ResuleInt = new Intent();
				ResuleInt.putExtra("CustomerList",
						(Serializable) (adapter == null ? new ArrayList<Customer>()
								: adapter.getCheckList()));
				SelectCustomerActivity.this.setResult(RESULT_OK, ResuleInt);
				SelectCustomerActivity.this.finish();
			}
		});
		list_View = (ListView) this.findViewById(R.id.CustomerList);
		// The footer row sits after the last customer, so its position equals the adapter count;
		// it shows the spinner and the "item N of M" tip.
		list_View.addFooterView(loadingLayout);
		list_View.setOnScrollListener(this);
		// Counting and the first page query run off the UI thread; the list stays empty until
		// Post_handler receives the result.
		t.start();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, final int scrollState) {
		// Scroll events are ignored until the first page has produced an adapter.
		if (adapter == null) {
			return;
		}
		int lastIndex = adapter.getCount();
		// More rows load only when scrolling stops with the footer as the last visible row: with
		// 100 customers loaded the footer is position 100, so visibleLastIndex 100 equals the
		// count.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
				&& visibleLastIndex == lastIndex) {
			// Example: with datasize 250 and 100 rows loaded, the tip reads item 100 of 250 and
			// the next page is queried; once 250 rows are loaded the spinner hides and the tip
			// reads 250 of 250.
			if (lastIndex < datasize) {
				progressBar.setVisibility(View.VISIBLE);
				tips_textView.setText("第 " + lastIndex + " 条/共 " + datasize
						+ " 条");
				// The next page is fetched and the adapter refreshed from a short delayed post on
				// the activity's handler.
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
		// Example: first visible row 91 with 10 rows visible gives 100, the footer position when
		// 100 customers are loaded.
		visibleLastIndex = firstVisibleItem + visibleItemCount - 1;
		if (totalItemCount == datasize + 1) {
			list_View.removeFooterView(loadMoreView);
		}
	}

	/**
	 * Replaces the adapter with page CurPage of the Customer table, filtered by Parame on
	 * CustomerName, CustomerCode or CustomerPY. It then sends Post_handler 0 when rows came back
	 * and 1 when none did. If an exception is caught, it is printed and no message is sent.
	 */
	private void initializeAdapter() {
		try {
			// All three placeholders receive the same %text% argument, so a row matches when any
			// of the three columns contains the search text.
			final String Selection = "".equals(Parame) ? null
					: " CustomerName like?" + " or CustomerCode like?"
							+ " or CustomerPY like?";
			final String[] sel_args = "".equals(Parame) ? null : new String[] {
					"%" + Parame + "%", "%" + Parame + "%", "%" + Parame + "%" };
			Log.i("sel_args", "%" + Parame + "%");
			final JSONArray jsonArray = new Query(this)
					.Get_Local_JsonArry(CurPage, null, Selection, sel_args,
							OrderColums, "Customer");
			final List<Customer> CustomerArry = new ArrayList<Customer>();
			if (jsonArray.length() > 0) {
				BulildList.build_CustomerListView(jsonArray, CustomerArry);
				adapter = new Select_Customer_Adapter(CustomerArry, this);
				Post_handler.sendEmptyMessage(0);
			} else {
				adapter = new Select_Customer_Adapter(CustomerArry, this);
				Post_handler.sendEmptyMessage(1);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Counts rows with the same filter as the page query, so datasize matches what paging can
	 * reach.
	 */
	private void get_Page_Count() {
		String count_sel = "select count(*) as TotalCount "
				+ " from  "
				+ "Customer "
				+ ("".equals(Parame) ? ""
						: " where  CustomerName like?" + " or CustomerCode like?"
								+ " or CustomerPY like?");
		String[] vls = "".equals(Parame) ? null : new String[] {
				"%" + Parame + "%", "%" + Parame + "%", "%" + Parame + "%" };

		datasize = new Query(this).get_local_Total_Count(count_sel, vls);
	}

	/**
	 * Runs once from onCreate; the count comes first because Post_handler writes datasize into the
	 * tip.
	 */
	Thread t = new Thread() {
		public void run() {
			try {
				get_Page_Count();
				initializeAdapter();
			} catch (Exception e) {
				Log.d("error", e.getMessage());
			}
		}
	};

	/**
	 * Created on the main thread, so handleMessage runs there and may touch views. Message 0 means
	 * rows were found and enables item clicks; 1 means an empty result and shows a "no matching
	 * data" toast. Both cases attach the new adapter and hide both progress indicators.
	 */
	final Handler Post_handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			list_View.setAdapter(adapter);
			switch (msg.what) {
			case 0:
				list_View.setOnItemClickListener(mLeftListOnItemClick);
				tips_textView.setText("第 0 条/共 " + datasize + " 条");
				break;
			case 1:
				tips_textView.setText("第  0   条/共  0  条");
				Common.toast(SelectCustomerActivity.this, "没有找到符合要求的数据");
				break;
			}
			progressBar.setVisibility(View.GONE);
			mProcessBar.setVisibility(View.GONE);
		}
	};

	/**
	 * Advances CurPage and appends that page's customers to the current adapter; the caller
	 * refreshes the list afterwards.
	 */
	private void loadMoreData() {
		try {
			CurPage++;
			final String Selection = "".equals(Parame) ? null
					: " CustomerName like?" + " or CustomerCode like?"
							+ " or CustomerPY like?";
			final String[] sel_args = "".equals(Parame) ? null : new String[] {
					"%" + Parame + "%", "%" + Parame + "%", "%" + Parame + "%" };
			Log.i("sel_args", "%" + Parame + "%");
			final JSONArray jsonArray = new Query(this)
					.Get_Local_JsonArry(CurPage, null, Selection, sel_args,
							OrderColums, "Customer");
			final List<Customer> CustomerArry = new ArrayList<Customer>();
			BulildList.build_CustomerListView(jsonArray, CustomerArry);
			for (Customer customer : CustomerArry) {
				adapter.addNewsItem(customer);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Shows the clear icon on the right only while the field has text, and starts a new search on
	 * every change, including when the field is cleared.
	 */
	TextWatcher SearchTextWatch = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			Drawable left = getResources().getDrawable(
					R.drawable.et_search_left_ico);
			Drawable right_clear = getResources().getDrawable(
					R.drawable.et_search_right_ico);
			if (s.length() == 0) {
				SearcText.setCompoundDrawablesWithIntrinsicBounds(left, null,
						null, null);
			} else {
				SearcText.setCompoundDrawablesWithIntrinsicBounds(left, null,
						right_clear, null);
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

	/**
	 * Each search runs on its own thread; synchronizing on the activity keeps two searches from
	 * resetting CurPage and Parame or rebuilding the adapter at the same time.
	 */
	private void search_data() {
		new Thread(new Runnable() {
			public void run() {
				synchronized (SelectCustomerActivity.this) {
					CurPage = 1;
					Parame = SearcText.getText().toString().trim();
					get_Page_Count();
					initializeAdapter();
				}
			}
		}).start();
	}

	/**
	 * Toggles a tapped customer in both the adapter's check list and the row's checkbox, keeping
	 * the two in step.
	 */
	AdapterView.OnItemClickListener mLeftListOnItemClick = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View view,
				final int position, long id) {
			// Taps on the footer row give a position at or past the adapter count and are ignored.
			if (position >= adapter.getCount()) {
				return;
			}
			Customer mcustomer = (Customer) adapter.getItem(position);
			CheckBox itemMark = (CheckBox) view
					.findViewById(R.id.select_cus_item_cb_selected);
			if (itemMark.isChecked()) {
				adapter.removeCheckItem(mcustomer);
				itemMark.setChecked(false);
			} else {
				adapter.addCheckItem(mcustomer);
				itemMark.setChecked(true);
			}
			adapter.setSelectItem(position);
			// Invalidates the whole list so every row redraws from the adapter.
			adapter.notifyDataSetInvalidated();
		}
	};

	/**
	 * Back finishes without setting a result, so the caller gets RESULT_CANCELED and no customer
	 * list, then plays a slide animation; false is returned for every key.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
			overridePendingTransition(R.anim.slide_in_from_left,
					R.anim.slide_out_to_rght);
		}
		return false;
	}
}
