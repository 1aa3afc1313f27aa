/*
 * Lists customers from the local Customer table one page at a time, with a search box that filters
 * on CustomerName, CustomerCode or CustomerPY. A worker thread first counts the matching rows into
 * datasize, then loads page one into a fresh CustomerAdapter and sends Post_handler message 0
 * (rows found) or 1 (none), which attaches the adapter on the activity's thread. When scrolling
 * stops with the footer as the last visible row, the next page is fetched and appended. Tapping a
 * customer opens the screen chosen by the "ActionType" extra, passing the Customer, a new ExSheet
 * with sheet ID "-1" and the action, then closes this list. Search threads lock the activity while
 * they rewrite Parame, CurPage, datasize and adapter.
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
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.mibemex.adapter.BulildList;
import com.mibemex.adapter.CustomerAdapter;
import com.mibemex.common.Common;
import com.mibemex.common.CustomEditText;
import com.mibemex.db.Query;
import com.mibemex.util.Customer;
import com.mibemex.util.ExSheet;
import com.cyvera.daogoutong.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class CustomerLocalActivity extends Activity implements
		OnScrollListener {

	private CustomerAdapter adapter;

	private ListView list_View;

	private Button BackBtn;

	private LinearLayout loadingLayout;

	private TextView tips_textView;

	private View loadMoreView;

	/**
	 * Last visible list position, footer included, set by onScroll; it equals adapter.getCount()
	 * exactly when the footer is the last visible row.
	 */
	private int visibleLastIndex = 0;

	private int visibleItemCount;

	private ProgressBar progressBar;

	private View mProcessBar;
	
	private CustomEditText SearcText;

	/**
	 * 1-based page number handed to the query; each search resets it to 1 and loadMoreData raises
	 * it before fetching.
	 */
	private int CurPage;

	/**
	 * Total matching row count; it holds 100 until get_Page_Count overwrites it, and it drives the
	 * footer tips and the stop condition for loading more.
	 */
	private int datasize = 100;

	private Handler handler = new Handler();

	private SimpleAdapter order_adpter;

	private ListView order_listview;
	
	private PopupWindow popupWindow;
	
	private TextView tv_title;
	
	/**
	 * Read from the "ActionType" extra; it picks the target screen on item click and switches on
	 * the image background when it is "MarkCusLocation".
	 */
	private String NextAction ;

	/**
	 * Current filter text; empty means no where clause at all, so every customer row is listed.
	 */
	private String Parame = "";

	private String OrderColums = "";
	/**
	 * Every text change, including clearing the box, starts a new search thread; the right-hand
	 * icon is shown only while the text is non-empty.
	 */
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
		setContentView(R.layout.customer);
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// The starting intent must carry extras with "ActionType", since equals is later called on
		// this value.
		NextAction = this.getIntent().getExtras().getString("ActionType");
		CurPage = 1;
		OrderColums = "CustomerCode";
		loadingLayout = (LinearLayout) LayoutInflater.from(this).inflate(
				R.layout.loadmore, null);
		tips_textView = (TextView) loadingLayout.findViewById(R.id.load_tips);
		mProcessBar = findViewById(R.id.cus_progress);
		progressBar = (ProgressBar) loadingLayout
				.findViewById(R.id.Load_profess);
		tv_title = (TextView)findViewById(R.id.textView);
		BackBtn = (Button) findViewById(R.id.title_back_button);
		BackBtn.setText("返回");
		tv_title.setText("选择客户");
		tv_title.setTextSize(16);
		SearcText = (CustomEditText) findViewById(R.id.cusmain_et_search);
		SearcText.addTextChangedListener(SearchTextWatch);
		BackBtn.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				CustomerLocalActivity.this.finish();
				CustomerLocalActivity.this.overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_rght);
			}
		});
		
		list_View = (ListView) this.findViewById(R.id.CustomerList);
		// The footer is added before any adapter exists so that it can show the progress bar and
		// the "row X of Y" tips.
		list_View.addFooterView(loadingLayout);
		list_View.setOnScrollListener(this);
		// Runs the first count and first page off the UI thread; results reach the views through
		// Post_handler.
		t.start();
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (adapter == null) {
			return;
		}
		// Number of loaded rows, which is also the footer's position, because the footer sits
		// right after the last row.
		int lastindex = adapter.getCount();
		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE
				&& visibleLastIndex == lastindex) {
			// Example: datasize 45 with 20 rows loaded shows "第 20 条/共 45 条" and posts a load of
			// the next page; the Runnable runs on the activity's thread, so the adapter is
			// appended and notified there.
			if (lastindex < datasize) {
				progressBar.setVisibility(View.VISIBLE);
				tips_textView.setText("第 " + lastindex + " 条/共 " + datasize
						+ " 条");
				handler.postDelayed(new Runnable() {
					public void run() {
						loadMoreData();
						adapter.notifyDataSetChanged();
					}
				}, 10);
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
		// totalItemCount counts the footer, so datasize + 1 means every matching row is already in
		// the list.
		if (totalItemCount == datasize + 1) {
			list_View.removeFooterView(loadMoreView);
		}
	}

	AdapterView.OnItemClickListener mLeftListOnItemClick = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View v, int position,
				long id) {
			// The list wraps the adapter to add the footer, and a click on the footer returns a
			// null item, so it is ignored.
			if (list_View.getAdapter().getItem(position) == null) return;
			adapter.setSelectItem(position);
			adapter.notifyDataSetInvalidated();
			Intent i = new Intent(CustomerLocalActivity.this,CustomerDetailActivity.class);
			Customer temp_Customer = (Customer) list_View.getAdapter().getItem(position);
			
			// The goods selection screen is the default target; only "MarkCusLocation" swaps the
			// class to the location marking screen.
			Intent ManageIntent = new Intent(CustomerLocalActivity.this,HD_Order_SelGoodsActivity2.class);
			ManageIntent.putExtra("CUSTOMER", temp_Customer);
			if (NextAction.equals("MarkCusLocation")) ManageIntent.setClass(CustomerLocalActivity.this, Customer_MarkLocation.class);
			try {
				// All three branches send the same extras, an ExSheet with ID "-1" and the action,
				// then finish this list.
				if(NextAction.equals("OrderMain_UnUpLoaded")){
					ExSheet mExSheet = new ExSheet();
					mExSheet.setSheetID("-1");
					ManageIntent.putExtra("ExSheet", mExSheet);
					ManageIntent.putExtra("ActionType", NextAction);
					startActivity(ManageIntent);
					CustomerLocalActivity.this.finish();
				}else if(NextAction.equals("Order_UnUpEoSheet")){
					ExSheet mExSheet = new ExSheet();
					mExSheet.setSheetID("-1");
					ManageIntent.putExtra("ExSheet", mExSheet);
					ManageIntent.putExtra("ActionType", NextAction);
					startActivity(ManageIntent);
					CustomerLocalActivity.this.finish();
				}else{
					ExSheet mExSheet = new ExSheet();
					mExSheet.setSheetID("-1");
					ManageIntent.putExtra("ExSheet", mExSheet);
					ManageIntent.putExtra("ActionType", NextAction);
					startActivity(ManageIntent);
					CustomerLocalActivity.this.finish();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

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
	 * Created while the activity is constructed, so handleMessage runs on that thread and may
	 * touch views. Both messages replace the list's adapter; only 0 enables item clicks.
	 */
	final Handler Post_handler = new Handler() {
		public void handleMessage(Message msg) {
			if(NextAction.equals("MarkCusLocation")){				
				adapter.setIsShowImgBg(true);
			}
			list_View.setAdapter(adapter);
			switch (msg.what) {
			case 0:
				list_View.setOnItemClickListener(mLeftListOnItemClick);
				tips_textView.setText("第 " + 0 + " 条/共 " + datasize + " 条");
				break;
			case 1:
				tips_textView.setText("第  " + 0 + "   条/共  " + 0 + "  条");
				Common.toast(CustomerLocalActivity.this, "没有找到符合要求的数据");
				break;
			}
			progressBar.setVisibility(View.GONE);
			mProcessBar.setVisibility(View.GONE);
		}
	};
	
	/**
	 * Builds the same optional LIKE filter as get_Page_Count so the pages agree with the total,
	 * fetches page CurPage ordered by CustomerCode, and replaces the adapter. Example: Parame
	 * "ab%%cd" gives the pattern "%ab%%cd%" for each of the three columns.
	 */
	private void initializeAdapter() {
		try {
			
			String sel = "";
			String[] sel_args = null;
			if ("".equals(Parame)) {
				sel = null;
				sel_args = null;
			} else {
				sel = " CustomerName like? or CustomerCode like? or CustomerPY like?";
				sel_args = new String[] { "%" + Parame + "%",
						"%" + Parame + "%", "%" + Parame + "%" };
			}
			Log.i("sel_args", "%" + Parame + "%");
			String table = "Customer";			
			
			JSONArray CustomerJsonObj = new Query(this).Get_Local_JsonArry(CurPage, null, sel,sel_args,OrderColums,table);
			List<Customer> CustomerArry = new ArrayList<Customer>();
			// An empty result still gets an empty adapter, so the old rows disappear and the
			// scroll handler keeps a non-null adapter.
			if (CustomerJsonObj.length() > 0) {
				BulildList.build_CustomerListView(CustomerJsonObj,
						CustomerArry);
				adapter = new CustomerAdapter(
						CustomerArry, this);
				
				Post_handler.sendEmptyMessage(0);
			} else {
				
				adapter = new CustomerAdapter(
						CustomerArry, this);
				Post_handler.sendEmptyMessage(1);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Counts the matching rows with the same filter as the page query; a mismatch would make the
	 * footer tips and the load-more stop point disagree with the rows shown.
	 */
	private void get_Page_Count() {
		String count_sel = "select count(*) as TotalCount  from  Customer ";
		String sel_sub = "".equals(Parame)?"":" where  CustomerName like? or CustomerCode like? or CustomerPY like?";
		count_sel = count_sel+sel_sub;
		
		String[] sel_args = null;
		if("".equals(Parame)){
			sel_args = null;
		}else {
			sel_args = new String[]{"%" + Parame + "%", "%" + Parame + "%",
					"%" + Parame + "%" };
		}

		datasize = new Query(this).get_local_Total_Count(count_sel, sel_args);
	}

	/**
	 * Advances CurPage before querying, so each call fetches the page after the last one loaded;
	 * the caller notifies the adapter afterwards.
	 */
	private void loadMoreData() {
		try {
			String sel = "";
			String[] sel_args = null;
			CurPage = CurPage + 1;
			
			if ("".equals(Parame)) {
				sel = null;
				sel_args = null;
			} else {
				sel = " CustomerName like? or CustomerCode like? or CustomerPY like?";
				sel_args = new String[] { "%" + Parame + "%",
						"%" + Parame + "%", "%" + Parame + "%" };
			}
			String table = "Customer";
			
			Log.i("sel_args", "%" + Parame + "%");
			JSONArray CustomerJsonObj = new Query(this).Get_Local_JsonArry(CurPage, null, sel,sel_args,OrderColums,table);
			List<Customer> CustomerArry = new ArrayList<Customer>();
			BulildList.build_CustomerListView(CustomerJsonObj,
					CustomerArry);
			for (Customer temp_Customer : CustomerArry) {
				adapter.addNewsItem(temp_Customer);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Each keystroke spawns a thread, but the lock on the activity makes them run one at a time;
	 * each resets to page 1, then runs the count before the reload so Post_handler shows the new
	 * total.
	 */
	private void search_data() {
		new Thread(new Runnable() {
			public void run() {
				synchronized (CustomerLocalActivity.this) {
					CurPage = 1;
					Parame = SearcText.getText().toString().trim();
					// spaces between search words match any text
					Parame = Parame.replace(" ", "%%");
					get_Page_Count();
					initializeAdapter();
				}
			}
		}).start();
	}
	/**
	 * Back finishes with the same slide animation as the title back button; the method returns
	 * false for every key.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_rght);
		}
		return false;
	}
}
