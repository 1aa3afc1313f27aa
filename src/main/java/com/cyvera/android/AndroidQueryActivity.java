/*
 * Searches goods records and shows them page by page in a list, then either returns a picked item
 * to the caller or opens its detail screen. Each change to the search box may come from typing,
 * the hardware scan key or the camera barcode screen, and each one queues search_data on a
 * single-thread executor. search_data resets to page 1, counts matches in the local Goods table
 * and requests the first page; the reply builds a fresh adapter, and Post_handler attaches it on
 * the main thread. Scrolling to the footer loads the next page into the same adapter. All these
 * paths share the request parameters, current page, search text and total count as fields.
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
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.android.barcode.ScanControler;
import com.mibemex.adapter.BulildList;
import com.mibemex.adapter.Get_JesonArry;
import com.mibemex.adapter.Goods_Adapter;
import com.mibemex.common.Common;
import com.mibemex.common.CustomEditText;
import com.mibemex.db.Parameters;
import com.mibemex.db.Query;
import com.mibemex.util.Goods;
import com.mibemex.util.ResultObject;
import com.cyvera.daogoutong.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

public class AndroidQueryActivity extends Activity implements OnScrollListener {
	private ListView list_View;
	/**
	 * Position of the last visible row, computed in onScroll; it is compared with the adapter
	 * count to tell whether the footer row is on screen.
	 */
	private int visibleLastIndex = 0;
	/**
	 * Total matching records. It starts at 100, is replaced first by the local count and then by
	 * the count in each first-page reply; paging stops once the adapter holds this many items.
	 */
	private int datasize = 100;
	private View loadMoreView;
	private Handler handler = new Handler();
	private ProgressBar progressBar;
	private TextView tips_textView;
	private LinearLayout loadingLayout;
	private View mProcessBar;
	private CustomEditText SearcText;
	private Parameters params;
	private Goods_Adapter adapter;
	/**
	 * 1-based number of the last requested page; search_data resets it to 1 and loadMoreData
	 * advances it before each request.
	 */
	private int CurPage;
	private Button BackBtn;
	private TextView title_text;
	private Button Search_Btn;
	private Button refresh_Btn;
	private static int REQUEST_CODE = 1;
	/**
	 * Current search text with spaces turned into %%; empty means no filter.
	 */
	private String Parame = "";
	private String OrderColums = "";
	private String mACTION;
	private JSONArray jsonArray;
	private JSONArray jsonArray1;
	private ListView order_listview;
	private SimpleAdapter order_adpter;
	private ScanControler scanControler;
	public Handler scanHandler;
	private final ExecutorService searchExecutor = Executors.newSingleThreadExecutor();
	TextWatcher SearchTextWatch = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			Drawable Left_drawble = getResources().getDrawable(
					R.drawable.et_search_left_ico);
			Drawable Right_drawble = getResources().getDrawable(
					R.drawable.et_search_right_ico);

			if (s.length() == 0) {
				SearcText.setCompoundDrawablesWithIntrinsicBounds(Left_drawble,
						null, null, null);
			} else {
				SearcText.setCompoundDrawablesWithIntrinsicBounds(Left_drawble,
						null, Right_drawble, null);
			}
			// Every change, including clearing the box, starts a new search, so an empty box
			// reloads the unfiltered list.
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
	 * Created on the main thread along with the activity, so handleMessage runs there and attaches
	 * the adapter built by the reply callback; what 0 means rows were found and enables item
	 * clicks, 1 means an empty result and shows a toast.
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
				Common.toast(AndroidQueryActivity.this, "没有找到符合要求的数据");
				break;
			}

			progressBar.setVisibility(View.GONE);
			mProcessBar.setVisibility(View.GONE);
		}
	};
	AdapterView.OnItemClickListener mLeftListOnItemClick = new AdapterView.OnItemClickListener() {

		public void onItemClick(AdapterView<?> adpter, View arg1, int arg2,
				long arg3) {
			adapter.setSelectItem(arg2);
			adapter.notifyDataSetInvalidated();
			try {

				Goods goods = (Goods) adpter.getItemAtPosition(arg2);
				if (goods == null) {
					return;
				}
				// The caller picks the mode through the ACTION extra: INVENTORY returns the goods
				// under GOODS and closes, and any other value opens the detail screen. A null
				// ACTION throws here and is caught, so the click only moves the highlight.
				if (mACTION.equals("INVENTORY")) {
					Intent ResultIntent = new Intent();
					ResultIntent.putExtra("GOODS", goods);
					setResult(Activity.RESULT_OK, ResultIntent);
					finish();
				} else {
					Intent goodsInfoIntent = new Intent(
							AndroidQueryActivity.this, GoodsInfoAct.class);
					goodsInfoIntent.putExtra("Goods", goods);
					startActivity(goodsInfoIntent);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_item);
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		scanControler = new ScanControler();
		// The launching intent must carry extras; ACTION decides what an item click does.
		mACTION = getIntent().getExtras().getString("ACTION");
		mProcessBar = findViewById(R.id.progress);

		BackBtn = (Button) findViewById(R.id.title_back_button);

		Search_Btn = (Button) findViewById(R.id.goodsmain_btn_barcode);

		SearcText = (CustomEditText) findViewById(R.id.goodsmain_et_search);

		SearcText.setHint("编号/条码/名称/拼音");

		params = new Parameters();

		SearcText.addTextChangedListener(SearchTextWatch);

		title_text = (TextView) findViewById(R.id.textView);
		title_text.setText("商品查询");

		title_text.setTextSize(16);

		// Receives the scanner's result after onKeyDown starts a scan. Message 3 carries a reading
		// whose tabs and line breaks are stripped before it goes into the search box, which then
		// triggers a search through SearchTextWatch.
		scanHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// 3: scan result available
				if (msg.what == 3) {
					try {
						String scanDataString = scanControler.getScanString()
								.replaceAll("[\\t\\n\\r]", "");
						SearcText.setText(scanDataString);

					} catch (Exception e) {
						e.printStackTrace();
					}

				}

			}
		};

		Search_Btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});

		LinearLayout rb_btn_layout = new LinearLayout(this);
		rb_btn_layout.setOrientation(LinearLayout.HORIZONTAL);
		BackBtn.setText("返回");

		BackBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// Opens the camera scanner; its BarCode result arrives in onActivityResult.
		Search_Btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent ScanIntent = new Intent(AndroidQueryActivity.this,
						CaptureActivity.class);
				startActivityForResult(ScanIntent, REQUEST_CODE);
			}

		});
		// 加载更多
		loadingLayout = (LinearLayout) LayoutInflater.from(this).inflate(
				R.layout.loadmore, null);
		tips_textView = (TextView) loadingLayout.findViewById(R.id.load_tips);
		progressBar = (ProgressBar) loadingLayout
				.findViewById(R.id.Load_profess);
		CurPage = 1;
		OrderColums = "GdsCode";
		list_View = (ListView) findViewById(R.id.GoodsList);
		// The footer sits after the last data row, at position adapter.getCount(), which
		// onScrollStateChanged uses to tell that the user reached the end.
		list_View.addFooterView(loadingLayout);
		Log.e("TesterHellow", "Hellow");

		list_View.setOnScrollListener(this);

		// The initial load runs with an empty search text, so the first page is unfiltered and
		// datasize stays 100 until the reply arrives.
		loaddata();
	}

	/**
	 * Runs on a plain new thread, not on searchExecutor, so it is not ordered with searches
	 * started by text changes.
	 */
	private void loaddata() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					initializeAdapter();
				} catch (Exception e) {
					Log.d("error", e.getMessage());
				}
			}

		}).start();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_CODE) {
			switch (resultCode) {
			case Activity.RESULT_OK:
				// Setting the text fires SearchTextWatch, which runs the search for the scanned
				// code.
				SearcText.setText(data.getExtras().getString("BarCode"));

				break;
			default:
				break;
			}
		}
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
		int lastIndex;
		if (adapter == null) {
			return;
		}
		lastIndex = adapter.getCount();

		// Example: with 15 items loaded the footer is at index 15, so a first visible row of 8
		// with 8 visible rows gives 8 + 8 - 1 = 15, and an idle scroll there passes the check.
		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE
				&& visibleLastIndex == lastIndex) {
			// Fewer items than the total means more pages exist; the load runs from the
			// main-thread handler 10 ms later, after the footer already shows the progress text.
			if (lastIndex < datasize) {
				progressBar.setVisibility(View.VISIBLE);
				tips_textView.setText("已加载" + lastIndex + "条" + "  共" + datasize
						+ "条  正在加载...");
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
		visibleLastIndex = firstVisibleItem + visibleItemCount - 1;

		// totalItemCount includes the footer row, so datasize + 1 means every record is in the
		// list.
		if (totalItemCount == datasize + 1) {
			// 数据已经全部加载，隐藏footer
			list_View.removeFooterView(loadMoreView);
		}
	}

	// 获取总记录数
	private void get_Page_Count() {

		// With an empty search text the whole table is counted with no arguments; otherwise the
		// same pattern, wrapped in % for a substring match, is tested against the GdsName,
		// GdsCode, GdsBarCode and GdsPY columns.
		String count_sel = "select count(*) as TotalCount  from  Goods ";
		count_sel += ("".equals(Parame) ? ""
				: "  where  GdsName like? or GdsCode like? or GdsBarCode like? or GdsPY like?");
		String[] ss = "".equals(Parame) ? null : new String[] {
				"%" + Parame + "%", "%" + Parame + "%", "%" + Parame + "%",
				"%" + Parame + "%" };
		datasize = new Query(this).get_local_Total_Count(count_sel, ss);

	}

	private void initializeAdapter() {
		HashMap<String, Object> paraHash = new HashMap<String, Object>(8);
		paraHash.put("FirstqueryPara", Parame);
		paraHash.put("SecondqueryPara", "");
		paraHash.put("CurPage", CurPage);
		paraHash.put("QueryType", -1);

		paraHash.put("PageSize", 15);
		paraHash.put("OrderColums", 10);
		paraHash.put("Begin_Date", "");
		paraHash.put("End_Date", "");
		try {
			jsonArray = null;
			params.set_FirstqueryPara(Parame);
			// This page size stays on the shared params object and is reused by loadMoreData,
			// which does not set it.
			params.set_PageSize(15);
			params.set_SecondqueryPara("");
			params.set_CurPage(CurPage);
			params.set_queryType(-1);
			// Captures the text this request was made for, e.g. a reply for ab that arrives after
			// the box has changed to abc fails the comparison with Parame below.
			final String query = Parame;
			Get_JesonArry.get_json_arry(this, params, "GetGoodsSet_Android",
					new Get_JesonArry.ResultObjectCallBack() {
						@Override
						public void OnResultObject(ResultObject resultObj) {
							// A late reply to an older query is dropped.
							if (!query.equals(Parame)) return;
							jsonArray = resultObj.getResultJsonArry();
							// The reply's count replaces the local count from get_Page_Count and
							// governs paging from here on.
							datasize = resultObj.getResultCount();

							List<Goods> GoodsArry = new ArrayList<Goods>();

							if (jsonArray.length() > 0) {
								build_ListView(jsonArray, GoodsArry);
								// A new adapter replaces the old one, so rows from pages loaded
								// for the previous search are discarded.
								adapter = new Goods_Adapter(GoodsArry,
										AndroidQueryActivity.this);
								Post_handler.sendEmptyMessage(0);

							} else {
								// An empty reply still gets an empty adapter, so the list clears.
								adapter = new Goods_Adapter(GoodsArry,
										AndroidQueryActivity.this);
								Post_handler.sendEmptyMessage(1);
							}

						}
					});
		
		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	private void loadMoreData() {

		try {
			// The page number advances before the request and stays advanced if the request
			// throws.
			++CurPage;
			ResultObject resluObj = new ResultObject();

			params.set_FirstqueryPara(Parame);
			params.set_SecondqueryPara("");
			params.set_CurPage(CurPage);
			params.set_queryType(-1);
			Get_JesonArry.get_json_arry(this, params, "GetGoodsSet_Android",
					new Get_JesonArry.ResultObjectCallBack() {
						@Override
						public void OnResultObject(ResultObject resultObj) {

							JSONArray jsonArray1;
							jsonArray1 = resultObj.getResultJsonArry();
							List<Goods> GoodsArry = new ArrayList<Goods>();

							if (jsonArray1.length() > 0) {
								build_ListView(jsonArray1, GoodsArry);

							}

							// Each item of the page is appended to the current adapter; an empty
							// page appends nothing but still refreshes the list.
							for (Goods goods : GoodsArry) {
								adapter.addNewsItem(goods);
							}

							adapter.notifyDataSetChanged();
						}
					});

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Turns each JSON object into a Goods through BulildList.Do_goods and appends it to GoodsArry;
	 * a failure on one object stops the loop and keeps the items converted before it.
	 */
	private void build_ListView(JSONArray jsonArray, List<Goods> GoodsArry) {
		JSONObject jsonobject;
		try {
			for (int i = 0; i < jsonArray.length(); i++) {
				Goods items = new Goods();
				jsonobject = jsonArray.getJSONObject(i);
				BulildList.Do_goods(jsonobject, items);
				GoodsArry.add(items);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void search_data() {
		// The single-thread executor runs searches one at a time in the order the text changed, so
		// the count and request for one change are issued before those of the next.
		searchExecutor.execute(new Runnable() {
			public void run() {
				CurPage = 1;
				String Temp = "";
				Parame = SearcText.getText().toString();
				// Spaces become %%, so a b yields the pattern %a%%b% in get_Page_Count, matching a
				// followed anywhere later by b.
				Temp = Parame.replace(" ", "%%");
				Parame = Temp;
				get_Page_Count();
				initializeAdapter();
			}
		});
	}

	@Override
	protected void onPause() {
		scanControler.ScanControlerOnPause();
		super.onPause();

	}

	@Override
	protected void onResume() {
		scanControler.ScanControlResume();
		super.onResume();

	}

	@Override
	protected void onDestroy() {
		scanControler.ScanControleronDestroy();
		// Stops accepting new searches; searches already queued still run.
		searchExecutor.shutdown();
		super.onDestroy();
	}

	/**
	 * The escape key starts a hardware scan whose result reaches scanHandler. The return value
	 * reports only the back key as handled, and super is not called for any key.
	 */
	public boolean onKeyDown(int KeyCode, KeyEvent event) {
		switch (KeyCode) {
		case KeyEvent.KEYCODE_ESCAPE:
			scanControler.setHandler(scanHandler);
			scanControler.BeginScan();
			break;
		}
		return KeyCode == KeyEvent.KEYCODE_BACK;
	}

}
