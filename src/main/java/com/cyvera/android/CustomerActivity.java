/*
 * Lets the user pick a customer from a paged, searchable list and then opens the screen chosen by
 * the "ActionType" extra, passing the customer along. Pages of 15 are fetched on worker threads
 * through Get_JesonArry. Each fetch builds a fresh CustomerAdapter and posts a result code to
 * Post_handler, which attaches that adapter to the list and updates the footer. Scrolling to the
 * footer requests the next page and appends it to the current adapter. The fields CurPage, Parame,
 * datasize, adapter and loadingMore are shared by the scroll, search, refresh and paging paths.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.mibemex.adapter.BulildList;
import com.mibemex.adapter.CustomerAdapter;
import com.mibemex.adapter.Get_JesonArry;
import com.mibemex.common.Common;
import com.mibemex.common.CustomEditText;
import com.mibemex.db.Parameters;
import com.mibemex.db.Query;
import com.mibemex.db.SystemFields;
import com.mibemex.util.Customer;
import com.mibemex.util.ExSheet;
import com.mibemex.util.ResultObject;
import com.cyvera.daogoutong.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class CustomerActivity extends Activity implements AbsListView.OnScrollListener {

	private Button BackBtn,RightBtn;
	private TextView tv_title,tips_textView;
	private CustomerAdapter adapter;
	private PopupWindow popupWindow;
	private SimpleAdapter order_adpter;
	private ListView order_listview, list_View;
	private LinearLayout loadingLayout;
	private CustomEditText SearcText;
	private View mProcessBar, loadMoreView;
	private ProgressBar progressBar;
	/**
	 * Read once from the "ActionType" extra; it decides the row icon style in Post_handler and the
	 * click target in mLeftListOnItemClick.
	 */
	private String NextAction;	 // bussiness type
	/**
	 * One-based page number sent with every query; search and refresh reset it to 1, and
	 * loadMoreData increments it.
	 */
	private int CurPage;
	private Parameters params;

	private int visibleLastIndex = 0; // 最后的可视项索引
	private int visibleItemCount; // 当前窗口可见项总数
	/**
	 * Total row count from the last full load; 100 is only used until the first response replaces
	 * it.
	 */
	private int datasize = 100;  // 所有的数据
	private Handler handler = new Handler();
	/**
	 * Set while a next-page request is pending so repeated idle scroll events do not start a
	 * second request; cleared by the paging callback or by Post_handler.
	 */
	private boolean loadingMore = false;

	/**
	 * Current search text with inner spaces replaced by "%%"; an empty string means no filter.
	 */
	private String Parame = "";
	private String OrderColums = "";

	TextWatcher SearchTextWatch = new TextWatcher() {

		// Shows the right-hand icon only while the box holds text, then starts a new search on
		// every change.
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			Drawable left_drawable = getResources().getDrawable(R.drawable.et_search_left_ico);
			Drawable right_drawable = getResources().getDrawable(R.drawable.et_search_right_ico);

			if (s.length() == 0) {
				SearcText.setCompoundDrawablesWithIntrinsicBounds(left_drawable, null, null, null);
			} else {
				SearcText.setCompoundDrawablesWithIntrinsicBounds(left_drawable, null, right_drawable, null);
			}

			search_data();
		}

		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		public void afterTextChanged(Editable s) {
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.customer);
		// 去掉键盘却换行为
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		// Assumes the starting Intent carries extras; a missing bundle would fail here.
		Bundle bundle = this.getIntent().getExtras();
		NextAction = bundle.getString("ActionType");
		params = new Parameters();

		CurPage = 1;
		OrderColums = "CustomerCode";
		// The footer holds the progress bar and the "row N of M" text and stays below the last
		// customer row.
		loadingLayout = (LinearLayout) LayoutInflater.from(this).inflate(
				R.layout.loadmore, null);
		tips_textView = (TextView) loadingLayout.findViewById(R.id.load_tips);
		mProcessBar = CustomerActivity.this.findViewById(R.id.cus_progress);
		progressBar = (ProgressBar) loadingLayout.findViewById(R.id.Load_profess);
		tv_title = (TextView) this.findViewById(R.id.textView);
		BackBtn = (Button) findViewById(R.id.title_bt_left);
		RightBtn=(Button)findViewById(R.id.title_bt_right);
		
		BackBtn.setText("返回");
		RightBtn.setText("新增");
		tv_title.setText("选择客户");
		tv_title.setTextSize(16.0f);
		SearcText = (CustomEditText) findViewById(R.id.cusmain_et_search);

		// 为editext设置监听事件
		SearcText.addTextChangedListener(SearchTextWatch);

		BackBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				CustomerActivity.this.finish();
				CustomerActivity.this.overridePendingTransition(R.anim.slide_in_from_left,R.anim.slide_out_to_rght);
			}
		});
		
		RightBtn.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				
				 Intent i=new Intent(CustomerActivity.this,InforMation_Collect_Add.class);
				 startActivityForResult(i, 12);
			}
		});

		list_View = (ListView) findViewById(R.id.CustomerList);
		list_View.addFooterView(loadingLayout);
		list_View.setOnScrollListener(this);
		t.start();
	}

	/**
	 * 处理线程类
	 */
	Thread t = new Thread() {
		// Initial load, started once at the end of onCreate; it runs off the UI thread, and its
		// result reaches the UI only through Post_handler.
		public void run() {
			try {
				initializeAdapter();
			} catch (Exception ex) {
				Log.d("error", ex.getMessage());
			}
		}
	};

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

		if (adapter == null) {
			return;
		}
		// With the footer added, its position equals the adapter's row count, so the two indexes
		// match exactly when the footer is the last visible item.
		int lastIndex = this.adapter.getCount();
		// Example: 15 rows loaded, first visible 5 and 11 visible gives visibleLastIndex 15, which
		// equals the count of 15, so with datasize 40 a second page is requested.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
				&& this.visibleLastIndex == lastIndex) {
			if (lastIndex < datasize) {
				if (loadingMore) return;
				loadingMore = true;
				progressBar.setVisibility(View.VISIBLE);
				tips_textView.setText("第" + " " + lastIndex + " " + "条/共" + " " + datasize + " " + "条");
				// Posting with a short delay lets this scroll callback finish first; loadMoreData
				// then runs on the handler's thread.
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						loadMoreData();
					}
				}, 10);
			} else {
				// All datasize rows are already shown, so the footer reports the full total and
				// hides its spinner.
				progressBar.setVisibility(View.GONE);
				tips_textView.setText("第" + " " + this.datasize + " " + "条/共" + " " + this.datasize + " " + "条");
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		this.visibleItemCount = visibleItemCount;
		// Records the index of the last visible row for onScrollStateChanged to compare against
		// the adapter size.
		this.visibleLastIndex = firstVisibleItem + visibleItemCount - 1;

		if (totalItemCount == this.datasize + 1) {
			list_View.removeFooterView(loadMoreView); // 移除布局
		}
	}

	// 加载客户列表适配器
	private void initializeAdapter() {
		// Any failure still installs an empty adapter and posts code 2, so the list is never left
		// without an adapter.
		try {
			// 获取数据，返回一个 JSONArry
			ResultObject resultObj = new ResultObject();

			params.set_FirstqueryPara(SystemFields.EMPLOYEE.get_EmployeeID());
			params.set_PageSize(15);
			params.set_SecondqueryPara(Parame);
			params.set_CurPage(CurPage);
			params.set_queryType(-1);

			// Fills resultObj with the JSON rows and the total count; the count becomes datasize,
			// which the scroll logic uses to decide whether more pages exist.
			Get_JesonArry.get_json_arry(params, "GetCustomerSet_Android",resultObj);
			JSONArray jsonArray = resultObj.getResultJsonArry();
			datasize = resultObj.getResultCount();

			List<Customer> CustomerArry = new ArrayList<Customer>();
			// Code 0 means rows arrived, and code 1 means an empty result, which Post_handler
			// reports with a toast.
			if (jsonArray.length() > 0) {
				BulildList.build_CustomerListView(jsonArray, CustomerArry);
				adapter = new CustomerAdapter(CustomerArry, this);
				Post_handler.sendEmptyMessage(0);
			} else {
				adapter = new CustomerAdapter(CustomerArry, this);
				Post_handler.sendEmptyMessage(1);
			}
		} catch (Exception e) {
			e.printStackTrace();
			adapter = new CustomerAdapter(new ArrayList<Customer>(), this);
			Post_handler.sendEmptyMessage(2);
		}
	}
	
	/**
	 * Reloads page 1 after a customer is added; unlike initializeAdapter, a failure only logs and
	 * keeps the current adapter.
	 */
	private void RefAdapter() {
		try {
			// 获取数据，返回一个 JSONArry
			CurPage=1;
			ResultObject resultObj = new ResultObject();

			params.set_FirstqueryPara(SystemFields.EMPLOYEE.get_EmployeeID());
			params.set_PageSize(15);
			params.set_SecondqueryPara(Parame);
			params.set_CurPage(CurPage);
			params.set_queryType(-1);

			Get_JesonArry.get_json_arry(params, "GetCustomerSet_Android",resultObj);
			JSONArray jsonArray = resultObj.getResultJsonArry();
			datasize = resultObj.getResultCount();

			List<Customer> CustomerArry = new ArrayList<Customer>();
			if (jsonArray.length() > 0) {
				BulildList.build_CustomerListView(jsonArray, CustomerArry);
				adapter = new CustomerAdapter(CustomerArry, this);
				Post_handler.sendEmptyMessage(0);
			} else {
				adapter = new CustomerAdapter(CustomerArry, this);
				Post_handler.sendEmptyMessage(1);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Created on the main thread, so every message is handled there; this is where worker-thread
	 * results touch views.
	 */
	final Handler Post_handler = new Handler() {
		public void handleMessage(Message msg) {
			
			// For location marking, rows are drawn with the image background before the adapter is
			// attached.
			if(NextAction.equals("MarkCusLocation"))
			{
				//(此处处理标注客户位置)
				adapter.setIsShowImgBg(true);
			}
			
			list_View.setAdapter(adapter);
			// A new adapter replaces any partly paged list, so a pending page request is no longer
			// blocking.
			loadingMore = false;
			
			switch (msg.what) {
			// 基础数据获取成功
			case 0:
				list_View.setOnItemClickListener(mLeftListOnItemClick);
				tips_textView.setText("第" + " " + 0 + " " + "条/共" + " " + datasize + " " + "条");
				break;
			case 1:
				tips_textView.setText("第" + "  " + 0 + "   " + "条/共" + "  " + 0 + "  " + "条");
				Common.toast(CustomerActivity.this, "没有找到符合要求的数据");
				break;
			case 2:
				Common.toast(CustomerActivity.this, "加载数据失败");
				break;
			default:
				break;
			}
			// Hides both spinners whatever the result code, including failure.
			progressBar.setVisibility(View.GONE);
			mProcessBar.setVisibility(View.GONE);
		}
	};

	// 列表项的选中事件
	AdapterView.OnItemClickListener mLeftListOnItemClick = new AdapterView.OnItemClickListener() {

		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			// The footer row carries no item, so tapping it returns here without acting.
			if (list_View.getAdapter().getItem(arg2) == null) return;
			adapter.setSelectItem(arg2);
			adapter.notifyDataSetInvalidated();
			Customer temp_Customer = (Customer) list_View.getAdapter()
					.getItem(arg2);
			Intent ManageIntent = new Intent(CustomerActivity.this,
					HD_Order_SelGoodsActivity.class);
			ManageIntent.putExtra("CUSTOMER", temp_Customer);
			// Location marking opens Customer_MarkLocation in place of goods selection, with the
			// same customer extra.
			if (NextAction.equals("MarkCusLocation")) ManageIntent.setClass(CustomerActivity.this, Customer_MarkLocation.class);
			// For expense selection, the customer is returned to the caller instead of opening a
			// new screen.
			if (NextAction.equals("EXPENSE_SELCUS")) { setResult(RESULT_OK, ManageIntent); finish(); return; }
			// Each branch attaches a new ExSheet with sheet ID "-1" and the action type, starts
			// the target and finishes this screen.
			try {
				if (NextAction.equals("OrderMain_UnUpLoaded")) {
					ExSheet mExSheet = new ExSheet();
					mExSheet.setSheetID("-1");
					ManageIntent.putExtra("ExSheet", mExSheet);
					ManageIntent.putExtra("ActionType", NextAction);
					CustomerActivity.this.startActivity(ManageIntent);
					CustomerActivity.this.finish();
				} else if (NextAction.equals("Order_UnUpEoSheet")) {
					ExSheet mExSheet = new ExSheet();
					mExSheet.setSheetID("-1");
					ManageIntent.putExtra("ExSheet", mExSheet);
					ManageIntent.putExtra("ActionType", NextAction);
					CustomerActivity.this.startActivity(ManageIntent);
					CustomerActivity.this.finish();
				} else {
					ExSheet mExSheet = new ExSheet();
					mExSheet.setSheetID("-1");
					ManageIntent.putExtra("ExSheet", mExSheet);
					ManageIntent.putExtra("ActionType", NextAction);
					CustomerActivity.this.startActivity(ManageIntent);
					CustomerActivity.this.finish();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	};

	/**
	 * Counts matching rows in the local Customer table: with search text, each of the three LIKE
	 * placeholders gets "%text%", and with empty text there is no WHERE clause and no arguments.
	 */
	private void get_Page_Count() {
		String count_sel = "select count(*) as TotalCount  from  Customer ";
		count_sel = count_sel
				+ ("".equals(Parame) ? ""
						: " where  CustomerName like? or CustomerCode like? or CustomerPY like?");

		String[] ss = "".equals(Parame) ? null : new String[] { "%" + Parame + "%", "%" + Parame + "%", "%" + Parame + "%" };
		datasize = new Query(this).get_local_Total_Count(count_sel, ss);
	}

	// 获取每页的数据集合
	private void loadMoreData() {
		try {
			// Captures the adapter so a late response can be dropped if a search or refresh has
			// since replaced it.
			final CustomerAdapter pageAdapter = adapter;
			CurPage = CurPage + 1;
			params.set_FirstqueryPara(SystemFields.EMPLOYEE.get_EmployeeID());
			params.set_SecondqueryPara(Parame);
			params.set_PageSize(15);
			params.set_SecondqueryPara(Parame);
			params.set_CurPage(CurPage);
			params.set_queryType(-1);
			Get_JesonArry.get_json_arry(this, params,"GetCustomerSet_Android",new Get_JesonArry.ResultObjectCallBack(){

				@Override
				public void OnResultObject(ResultObject resultObj) {
				
					JSONArray jsonArray = resultObj.getResultJsonArry();
					List<Customer> CustomerArry = new ArrayList<Customer>();
					// The list was rebuilt while this page was loading, so its rows belong to an
					// old query and are discarded.
					if (pageAdapter != adapter) return;
					loadingMore = false;
					BulildList.build_CustomerListView(jsonArray,CustomerArry);
					
					for (Customer customer : CustomerArry) {
						adapter.addNewsItem(customer);
					}
					adapter.notifyDataSetChanged();
				}});
			
		} catch (Exception ex) {
			ex.printStackTrace();
			loadingMore = false;
		}
	}

	// 回调方法，从第二个页面回来的时候会执行这个方法
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request 12, the add-customer screen, triggers a reload, and only when it reports
		// RESULT_OK.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 12:
				new Thread() {
					public void run() {
						try {
							RefAdapter();
						} catch (Exception ex) {
							Log.d("error", ex.getMessage());
						}
					}
				}.start();
				break;
			}
		}
	}
	
	private void search_data() {
		new Thread(new Runnable() {
			public void run() {
				// Locking on the activity lets only one search run at a time, so quick typing
				// queues reloads instead of running them together.
				synchronized (CustomerActivity.this) {
				CurPage = 1;
				Parame = SearcText.getText().toString().trim();
				// Example: "ab cd" becomes "ab%%cd".
				Parame = Parame.replace(" ", "%%");
				initializeAdapter();
				}
			}
		}).start();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
			this.overridePendingTransition(R.anim.slide_in_from_left,R.anim.slide_out_to_rght);
		}
		// Returns false for every key, including Back after it has already finished the activity.
		return false;
	}

}
