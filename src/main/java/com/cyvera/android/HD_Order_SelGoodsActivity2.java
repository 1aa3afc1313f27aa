/*
 * Lists goods in an expandable list so the user can pick items for an order sheet, enter a unit,
 * price and quantity, and save each pick into a cart table whose count shows as a badge on a cart
 * icon. Data comes either from the local Goods table, filtered by the search box and paged, or
 * from a remote customer price service; the radio group chooses between them and the choice is
 * kept in CUR_TYPE. Searches and the first load run one at a time on a single-thread executor.
 * They hand results to the main thread through Post_handler messages, which install a fresh
 * adapter. Scrolling to the footer fetches the next page and appends it to the adapter's list,
 * while each bound child row starts a background stock lookup for its item.
 */
package com.cyvera.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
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
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnGroupExpandListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;

import com.android.barcode.ScanControler;
import com.mibemex.adapter.BulildList;
import com.mibemex.adapter.Get_JesonArry;
import com.mibemex.adapter.ViewHolder;
import com.mibemex.common.Common;
import com.mibemex.common.CustomEditText;
import com.mibemex.common.ImageLoader;
import com.mibemex.db.DBCommon;
import com.mibemex.db.Parameters;
import com.mibemex.db.Query;
import com.mibemex.db.SystemFields;
import com.mibemex.logic.MainService;
import com.mibemex.util.Customer;
import com.mibemex.util.ExItems;
import com.mibemex.util.ExSheet;
import com.mibemex.util.GdsBaseStore;
import com.mibemex.util.Goods;
import com.mibemex.util.IMibemexActivity;
import com.mibemex.util.ResultObject;
import com.mibemex.util.StockFlowsEx;
import com.mibemex.widget.BadgeView;
import com.cyvera.daogoutong.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;

/**
 * Implements the scroll listener itself so paging can react to the list's last visible position;
 * REQUEST_CODE and CanCelReQuest route camera scan results and the abandon-sheet dialog in
 * onActivityResult.
 */
public class HD_Order_SelGoodsActivity2 extends Activity implements IMibemexActivity, OnScrollListener {
	private final static int REQUEST_CODE = 1;
	private final static int CODE_TYPESEL_REQ = 2;
	private final static int CanCelReQuest = 3;
	/**
	 * 最后一条可见Item索引
	 */
	private int visibleLastIndex = 0;
	/**
	 * 数据总条数
	 */
	private int datasize = 100;

	/**
	 * Main-thread handler used to delay page loads by one second and to remove the animation
	 * overlay after an animation finishes.
	 */
	private Handler handler = new Handler();
	/**
	 * Single worker thread, so searches typed in quick succession run in the order submitted and
	 * never in parallel; it is shut down in onDestroy.
	 */
	private final ExecutorService searchExecutor = Executors.newSingleThreadExecutor();

	private List<Goods> GoodsArry;
	private HD_Order_SelGoodsAdapter adapter;

	private CustomEditText SearcText;
	private Button Search_Btn;

	private LinearLayout loadingLayout;
	private ProgressBar progressBar;
	private TextView tips_textView;
	/**
	 * Search text as last read. Local searches turn spaces into "%%"; remote searches also wrap it
	 * in "%" before it is sent as the second query parameter, and later remote pages reuse it.
	 */
	private String Parame = "";
	/**
	 * One-based page number, reset to 1 by every new search and increased by one in loadMoreData.
	 */
	private int CurPage;
	private String OrderColums = "";
	private ExpandableListView list_View;
	private Parameters params;
	/**
	 * Table counted and paged by the local query; Set_Type resets it to Goods before each local
	 * search.
	 */
	private String SEARCH_TABLE = "Goods";
	private String SELECTION = "";
	private String SELECTION_ARGS[];
	/**
	 * Data source selector: 0 pages the local Goods table, 1 asks the remote customer price
	 * service; the radio group sets it, and the first load, searches and paging read it.
	 */
	private int CUR_TYPE = 0;
	/**
	 * Group position currently expanded, or -1 when none; onGroupExpand sets it and onScroll
	 * clears it after collapsing.
	 */
	private int CurrentExpendIndex = -1;
	private Boolean IsAlwaysShowTips = true;
	/**
	 * Table the cart rows are written to and counted from, picked in initView from the action type
	 * and sheet code.
	 */
	private String mTableName;

	private View loadMoreView;

	private ExSheet mExSheet;// 单据
	private Customer mCustomer;// 客户
	private String mActionType;// Action
	private Goods goods;// 商品
	private String GdsCode;

	private ExItems mExItems;
	/**
	 * Result of the last save in myOkLisener; the add button only animates and increases the badge
	 * when it is true.
	 */
	private boolean mItemSaved;

	private RadioGroup mMainRG;
	private RadioButton mRB_ALL;
	private RadioButton mRB_CUS;

	private int GoodsAlreadyExistCount = 0;
	/**
	 * Badge count: loaded from the database by LoadTipsSum, then increased at the end of each
	 * add-to-cart animation.
	 */
	private int buyNum = 0;

	private ScanControler scanControler;
	// 购物车相关
	private ImageView shopCart;
	private BadgeView buyNumView;
	private ImageView buyImg;
	private ViewGroup anim_mask_layout;// 动画层
	private View HD_SelGdsRelative_Tips;
	private List<StockFlowsEx> myStockFlowsExs;
	private StockFlowsEx mStockFlowsEx;
	private String LastSalPrice;
	private List<GdsBaseStore> mGdsBaseList;
	TextView mTextView = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Keeps the soft keyboard hidden when the screen opens; the search box can also be filled
		// by the camera scanner or the hardware scan key.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		setContentView(R.layout.hd_order_select_goods3);

		scanControler = new ScanControler();

		// The extras must carry ActionType, ExSheet and CUSTOMER; the sheet and customer feed
		// every cart row and badge count and are passed on to the preview screen.
		mActionType = getIntent().getExtras().getString("ActionType");
		mExSheet = (ExSheet) getIntent().getExtras().get("ExSheet");
		mCustomer = (Customer) getIntent().getExtras().get("CUSTOMER");

		// 初始化控件
		mMainRG = (RadioGroup) findViewById(R.id.SelGds_MainRadio);
		mRB_ALL = (RadioButton) findViewById(R.id.SelGds_view_radio1);
		mRB_CUS = (RadioButton) findViewById(R.id.SelGds_view_radio2);
		Search_Btn = (Button) findViewById(R.id.goodsmain_btn_barcode);

		params = new Parameters();

		shopCart = (ImageView) findViewById(R.id.shopping_img_cart);
		buyNumView = new BadgeView(this, shopCart);
		buyNumView.setTextColor(Color.WHITE);
		buyNumView.setBackgroundColor(Color.RED);
		buyNumView.setTextSize(12);
		// Tapping the cart opens the order preview with the same sheet, customer and action type,
		// then finishes this activity.
		shopCart.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
				Intent PreViewIntentw = new Intent(HD_Order_SelGoodsActivity2.this, HD_Order_PreviewActivity.class);
				PreViewIntentw.putExtra("ExSheet", mExSheet);
				PreViewIntentw.putExtra("CUSTOMER", mCustomer);
				PreViewIntentw.putExtra("ActionType", mActionType);
				startActivity(PreViewIntentw);
				overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
				finish();
			}
		});

		// Receives hardware scanner callbacks registered in onKeyDown; message 3 means a scan is
		// ready.
		scanHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg.what == 3) {
					try {
						// Tabs and line breaks are stripped from the scanned text; setting it into
						// the search box fires SearchTextWatch, which runs a search for the code.
						String scanDataString = scanControler.getScanString().replaceAll("[\\t\\n\\r]", "");
						// 在扫码框填充条码
						SearcText.setText(scanDataString);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		};

		// Search_Btn被单击
		Search_Btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Starts the camera scanner; its result comes back under REQUEST_CODE and is
				// written into the search box.
				Intent ScanIntent = new Intent(HD_Order_SelGoodsActivity2.this, CaptureActivity.class);
				startActivityForResult(ScanIntent, REQUEST_CODE);
			}
		});

		LinearLayout searchLayout = new LinearLayout(this);
		searchLayout.setOrientation(LinearLayout.HORIZONTAL);

		// Footer row with a progress bar and a "row n of total" tip; it sits after the last group,
		// and the scroll paging compares positions against it.
		loadingLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.loadmore, null);
		tips_textView = (TextView) loadingLayout.findViewById(R.id.load_tips);
		progressBar = (ProgressBar) loadingLayout.findViewById(R.id.Load_profess);

		CurPage = 1;
		OrderColums = "GdsCode";

		SearcText = (CustomEditText) findViewById(R.id.goodsmain_et_search);
		SearcText.setHint("编号/条码/名称/拼音");
		SearcText.addTextChangedListener(SearchTextWatch);
		Parame = SearcText.getText().toString();
		// With an empty box the selection and arguments stay null, so the first count and page
		// cover all goods; otherwise the four placeholders match name, code, barcode and pinyin,
		// e.g. "ab" gives "%ab%" for each.
		SELECTION = "".equals(Parame) ? null : "GdsName like? or GdsCode like? or GdsBarCode like? or GdsPY like?";
		SELECTION_ARGS = "".equals(Parame) ? null
				: new String[] { "%" + Parame + "%", "%" + Parame + "%", "%" + Parame + "%", "%" + Parame + "%" };

		list_View = (ExpandableListView) findViewById(R.id.Order_SelGoodsList);
		list_View.addFooterView(loadingLayout);
		list_View.setOnScrollListener(this);
		// Keeps at most one group open: expanding a group records its position and collapses every
		// other group.
		list_View.setOnGroupExpandListener(new OnGroupExpandListener() {

			@Override
			public void onGroupExpand(int groupPosition) {
				CurrentExpendIndex = groupPosition;
				int groupCount = list_View.getExpandableListAdapter().getGroupCount();
				for (int i = 0; i < groupCount; i++) {
					if (groupPosition != i) {
						list_View.collapseGroup(i);
					}
				}
			}
		});
		// Wires the radio group, then queues the first page load and badge count on the search
		// thread.
		init();
		searchExecutor.execute(new myRunnable());

		initView();

		// Registers this screen in the shared activity list held by MainService.
		MainService.allActivity.add(this);
	}



	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only successful results are handled. A scan result fills the search box, which triggers
		// a search; a confirmed abandon cancels the sheet and closes the screen only when the
		// sheet id is "-1", with a system error toast if cancelling fails.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case REQUEST_CODE:
				SearcText.setText(data.getExtras().getString("BarCode"));
				break;
			case CanCelReQuest:
				if (mExSheet.getSheetID().equals("-1")) {
					if (mExSheet.CancelSheet(this, mExSheet)) {
						// 销毁掉自己
						finish();
					} else {
						Common.toast(this, "系统错误");
					}
				}
				break;

			}
		}
	}

	/**
	 * 创建动画层
	 * 
	 * @return
	 */
	private ViewGroup createAnimLayout() {
		// Builds a full-screen transparent overlay on the window's decor view so the flying ball
		// can move above all other views; a new overlay is added for each animation and removed
		// when it ends.
		ViewGroup rootView = (ViewGroup) this.getWindow().getDecorView();
		LinearLayout animLayout = new LinearLayout(this);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		animLayout.setLayoutParams(lp);
		animLayout.setId(Integer.MAX_VALUE);
		animLayout.setBackgroundResource(android.R.color.transparent);
		rootView.addView(animLayout);
		return animLayout;
	}

	/**
	 * 添加视图到动画层
	 * 
	 * @param vg
	 * @param view
	 * @param location
	 * @return
	 */
	private View addViewToAnimLayout(final ViewGroup vg, final View view, int[] location) {
		// Places the ball in the overlay by using its window coordinates as left and top margins.
		int x = location[0];
		int y = location[1];

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.leftMargin = x;
		lp.topMargin = y;
		view.setLayoutParams(lp);
		return view;
	}

	/**
	 * 设置addCar动画
	 * 
	 * @param v
	 * @param start_location
	 */
	private void setAnim(final View v, int[] start_location, final int tempBuyNum) {

		// The ball is added to a fresh overlay first, so the margins set next place it at the
		// button's window position.
		anim_mask_layout = null;
		anim_mask_layout = createAnimLayout();
		anim_mask_layout.addView(v);// 把动画小球添加到动画层
		final ViewGroup animLayout = anim_mask_layout;
		final View view = addViewToAnimLayout(anim_mask_layout, v, start_location);
		int[] end_location = new int[2];// 存储动画结束位置的X、Y坐标
		shopCart.getLocationInWindow(end_location);// shopCart是那个购物车

		// 计算位移
		int endX = 40 + end_location[0] - start_location[0];// 动画位移的X坐标
		// Offsets from the button to the cart, with 40 pixels added to x; e.g. a button at (600,
		// 800) and a cart at (20, 1700) give endX = -540 and endY = 900.
		int endY = end_location[1] - start_location[1];// 动画位移的y坐标
		// Linear motion on x combined with accelerating motion on y makes the ball follow a
		// falling curve over the 500 ms of the set.
		TranslateAnimation translateAnimationX = new TranslateAnimation(0, endX, 0, 0);
		translateAnimationX.setInterpolator(new LinearInterpolator());
		translateAnimationX.setRepeatCount(0);// 动画重复执行的次数
		translateAnimationX.setFillAfter(true);
		TranslateAnimation translateAnimationY = new TranslateAnimation(0, 0, 0, endY);
		translateAnimationY.setInterpolator(new AccelerateInterpolator());
		translateAnimationY.setRepeatCount(0);// 动画重复执行的次数
		translateAnimationX.setFillAfter(true);

		// Passing false keeps each child's own interpolator instead of one shared interpolator for
		// the set.
		AnimationSet set = new AnimationSet(false);
		set.setFillAfter(false);
		set.addAnimation(translateAnimationY);
		set.addAnimation(translateAnimationX);
		set.setDuration(500);// 动画的执行时间
		view.startAnimation(set);
		// 动画监听事件
		set.setAnimationListener(new AnimationListener() {
			// 动画的开始
			@Override
			public void onAnimationStart(Animation animation) {
				v.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			// 动画的结束
			@Override
			public void onAnimationEnd(Animation animation) {
				// Removal of the overlay is posted to the main handler so it runs after this
				// callback returns. The badge then grows by tempBuyNum, which the add button
				// always passes as 1, so it counts saved lines rather than units.
				v.setVisibility(View.GONE);
				handler.post(new Runnable() {
					@Override
					public void run() {
						((ViewGroup) getWindow().getDecorView()).removeView(animLayout);
					}
				});
				buyNum = buyNum + tempBuyNum;
				buyNumView.setText("" + buyNum);
				buyNumView.setBadgePosition(2);
				buyNumView.show();
			}
		});

	}

	/**
	 * 获取购入数量相关信息
	 */
	private void LoadTipsSum() {
		// 获取购入数量
		String[] SelArgs = { mCustomer.get_CustomerID(), mExSheet.getSheetID() };
		// Runs on the search thread; counts cart rows for this customer and sheet in mTableName,
		// then message 2 lets the main thread draw the badge.
		buyNum = DBCommon.Get_TempOrder_ItemCount(this, SelArgs, mTableName);
		Post_handler.sendEmptyMessage(2);
	}

	/**
	 * Triggers paging when scrolling stops with the footer as the last visible item. With 15
	 * groups and none expanded, the footer sits at flat position 15, which equals the group count.
	 * If fewer than datasize groups are loaded, the next page loads after one second; otherwise
	 * the tip shows the total and the spinner hides.
	 */
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (adapter == null) {
			return;
		}
		int lastIndex = adapter.getGroupCount();

		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE && visibleLastIndex == lastIndex) {
			if (lastIndex < datasize) {
				progressBar.setVisibility(View.VISIBLE);
				tips_textView.setText("第 " + lastIndex + " 条/共 " + datasize + " 条");
				// loadMoreData runs on the main thread here, after a one-second delay during which
				// the spinner and the "row n of total" tip are shown.
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						loadMoreData();
					}
				}, 1000);
			} else {
				progressBar.setVisibility(View.GONE);
				tips_textView.setText("第 " + datasize + " 条/共 " + datasize + " 条");
			}
		}

	}

	/**
	 * Records the last visible flat position for onScrollStateChanged. When it reaches the final
	 * item and a group is open, that group is collapsed unless the list holds exactly datasize + 1
	 * items.
	 */
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		visibleLastIndex = firstVisibleItem + visibleItemCount - 1;

		if (visibleLastIndex == totalItemCount - 1) {
			int CurentPos = CurrentExpendIndex;
			if (CurentPos != -1 && totalItemCount != datasize + 1) {
				list_View.collapseGroup(CurrentExpendIndex);
				CurrentExpendIndex = -1;
			}
		}

		if (totalItemCount == datasize + 1) {
			list_View.removeFooterView(loadMoreView);
		}
	}

	/****
	 * 获得 总条数
	 ***/
	private void get_Page_Count() {
		// Counts rows in SEARCH_TABLE under the same selection as the page query, so datasize
		// matches what paging can reach; the where clause is added only when Common.IS_NullOREmpty
		// returns false for the selection's string form.
		String mString = "select count(*) as TotalCount  from  " + SEARCH_TABLE + " ";
		if (!Common.IS_NullOREmpty(String.valueOf(SELECTION))) {
			mString = mString + " where " + SELECTION;
		}
		datasize = new Query(this).get_local_Total_Count(mString, SELECTION_ARGS);
	}

	/****
	 * 获得 ListView像
	 ***/
	private void initializeAdapter() {
		try {
			// Fetches page CurPage of the local table, ordered by GdsCode, with the current
			// selection and arguments.
			JSONArray jsonArray = new Query(this).Get_Local_JsonArry(CurPage, null, SELECTION, SELECTION_ARGS,
					OrderColums, SEARCH_TABLE);
			List<Goods> newGoods = new ArrayList<Goods>();
			build_ListView(jsonArray, newGoods);
			// The list is built completely before it is assigned, so the adapter built later from
			// GoodsArry never sees a half-filled list. Message 0 installs it with a count tip;
			// message 1 installs the empty list and shows a no-results toast.
			GoodsArry = newGoods;
			if (jsonArray.length() > 0) {
				Post_handler.sendEmptyMessage(0);
			} else {
				Post_handler.sendEmptyMessage(1);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/****
	 * 获得 ListView像
	 ***/
	private void initializeAdapter2() {
		try {
			// Remote load: page size 15, the customer id as first parameter, the wrapped search
			// text as second and query type -1. The call fills resultObj with the rows and the
			// total count, and the count replaces datasize for paging.
			ResultObject resultObj = new ResultObject();

			params.set_FirstqueryPara(mCustomer.get_CustomerID());
			params.set_PageSize(15);
			params.set_SecondqueryPara(Parame);
			params.set_CurPage(CurPage);
			params.set_queryType(-1);

			Get_JesonArry.get_json_arry(params, "GetCustomerGoodsPriceSet_ByCustomerID_Android", resultObj);
			JSONArray jsonArray = resultObj.getResultJsonArry();
			datasize = resultObj.getResultCount();

			List<Goods> newGoods = new ArrayList<Goods>();
			build_ListView(jsonArray, newGoods);
			GoodsArry = newGoods;
			if (jsonArray.length() > 0) {
				Post_handler.sendEmptyMessage(0);
			} else {
				Post_handler.sendEmptyMessage(1);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/****
	 * ListView加载更多数据
	 ***/
	private void loadMoreData() {
		try {

			// Advances the page, then appends that page's goods to the adapter's list and
			// refreshes the view.
			CurPage = CurPage + 1;
			switch (CUR_TYPE) {
			case 0:
				// Local paging runs synchronously with the same selection, order and table as the
				// first page, appending through addNewsItem so the adapter's list grows in place.
				JSONArray jsonArray = new Query(this).Get_Local_JsonArry(CurPage, null, SELECTION, SELECTION_ARGS,
						OrderColums, SEARCH_TABLE);
				List<Goods> moreGoods = new ArrayList<Goods>();
				build_ListView(jsonArray, moreGoods);
				for (Goods goods : moreGoods) {
					adapter.addNewsItem(goods);
				}
				adapter.notifyDataSetChanged();
				tips_textView.setText("查看更多...");
				break;
			case 1:
				params.set_SecondqueryPara(Parame);
				params.set_CurPage(CurPage);
				params.set_queryType(-1);

				// Remote paging uses the callback form of get_json_arry and appends inside the
				// callback; params still hold the customer id and page size 15 set by the last
				// initializeAdapter2 call.
				Get_JesonArry.get_json_arry(this, params, "GetCustomerGoodsPriceSet_ByCustomerID_Android",
						new Get_JesonArry.ResultObjectCallBack() {
							@Override
							public void OnResultObject(ResultObject resultObj) {
								JSONArray jsonArray = resultObj.getResultJsonArry();
								List<Goods> GoodsArry = new ArrayList<Goods>();
								build_ListView(jsonArray, GoodsArry);
								for (Goods goods : GoodsArry) {
									adapter.addNewsItem(goods);
								}
								adapter.notifyDataSetChanged();
								tips_textView.setText("查看更多...");
							}
						});
				break;

			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 转化Json
	 * 
	 * @param jsonArray
	 * @param GoodsArry
	 */
	private void build_ListView(JSONArray jsonArray, List<Goods> GoodsArry) {
		try {
			// Converts each JSON object to a Goods through BulildList.Do_goods; if one object
			// throws, the loop stops and the goods already added stay in the list.
			for (int i = 0; i < jsonArray.length(); i++) {
				Goods items = new Goods();
				BulildList.Do_goods(jsonArray.getJSONObject(i), items);
				GoodsArry.add(items);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/***
	 * 搜索数据
	 ***/
	private void ser_data() {
		// Routes a search to the local or remote source according to CUR_TYPE.
		switch (CUR_TYPE) {
		case 0:
			search_data();
			break;
		case 1:
			search_data2();
			break;

		}
	}

	/**
	 * 搜索数据
	 */
	private void search_data() {
		// Queued on the search thread: rebuilds the selection from the box, resets to page 1,
		// recounts, then loads the first page.
		searchExecutor.execute(new Runnable() {
			public void run() {
				Set_Type();
				CurPage = 1;
				Parame = SearcText.getText().toString();
				get_Page_Count();
				initializeAdapter();
			}
		});

	}

	/**
	 * 搜索数据
	 */
	private void search_data2() {
		searchExecutor.execute(new Runnable() {
			public void run() {
				CurPage = 1;
				Parame = SearcText.getText().toString();
				// Spaces become "%%" and the text is wrapped in "%", so "cola 500" is sent as
				// "%cola%%500%".
				Parame = Parame.replace(" ", "%%");
				Parame = "%" + Parame + "%";
				initializeAdapter2();
			}
		});

	}

	/**
	 * 改变类型
	 */
	private void Set_Type() {
		SEARCH_TABLE = "Goods";
		Parame = SearcText.getText().toString();
		// In a LIKE pattern the "%%" from a space matches any run of characters, so "cola 500"
		// becomes "%cola%%500%" in each of the four arguments and matches text with "cola"
		// followed later by "500".
		Parame = Parame.replace(" ", "%%");
		SELECTION = "".equals(Parame) ? null : "GdsName like? or GdsCode like? or GdsBarCode like? or GdsPY like?";
		SELECTION_ARGS = "".equals(Parame) ? null
				: new String[] { "%" + Parame + "%", "%" + Parame + "%", "%" + Parame + "%", "%" + Parame + "%" };
	}

	@Override
	public void init() {
		// Switching the radio button changes CUR_TYPE and reruns the search from page 1 against
		// the chosen source with the current box text.
		mMainRG.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.SelGds_view_radio1:
					CUR_TYPE = 0;
					Set_Type();
					search_data();
					break;
				case R.id.SelGds_view_radio2:
					CUR_TYPE = 1;
					search_data2();
					break;
				}
			}
		});
	}

	private void initView() {
		mCustomer = (Customer) getIntent().getExtras().get("CUSTOMER");
		mActionType = getIntent().getExtras().getString("ActionType");

		// Picks the cart table: unuploaded orders use Temp_ExItems; MenDingSheet uses ExItems when
		// the sheet code contains "EX" and EoItems otherwise; every other action uses
		// Temp_EoItems.
		if (mActionType.equals("OrderMain_UnUpLoaded")) {
			mTableName = "Temp_ExItems";
		} else if (mActionType.equals("MenDingSheet")) {
			if (mExSheet.getSheetCode().contains("EX")) {
				mTableName = "ExItems";
			} else {
				mTableName = "EoItems";
			}
		} else {
			mTableName = "Temp_EoItems";
		}
	}

	/**
	 * Fetches per-location stock for the goods held in a TextView's tag and writes a summary into
	 * that TextView; one task starts for each bound child row.
	 */
	private class loadGdsStoreTask extends AsyncTask<TextView,String,List<GdsBaseStore>>{
		private TextView mTextView;

		@Override
		protected java.util.List<GdsBaseStore> doInBackground(
				TextView... params) {
			// The TextView is kept so onPostExecute can write to it on the main thread; the query
			// asks for up to 30 rows of page 1, keyed by goods code and name.
			mTextView = params[0];
			Goods mGoods = (Goods) params[0].getTag();
			Parameters mPara = new Parameters();
			mPara.set_FirstqueryPara(mGoods.getGds_Code());
			mPara.set_SecondqueryPara(mGoods.getGds_Name());
			
			mPara.set_queryType(-1);
			mPara.set_PageSize(30);
			mPara.set_CurPage(1);
			// The result is also stored in the activity field mGdsBaseList, which each task
			// overwrites.
			mGdsBaseList = DBCommon.Get_BaseStoreNumberByGds(mPara,HD_Order_SelGoodsActivity2.this);
			return mGdsBaseList;
		}
		
		@Override
		protected void onPostExecute(List<GdsBaseStore> result) {
			
			String storTextStr = "未获取到库存";
			
			// A null result keeps the not-fetched message. Otherwise each location is appended as
			// "name: " + large quantity + large unit + small quantity + small unit, with no
			// separator between locations; an empty list leaves empty text.
			if(result != null){
				storTextStr = "";
				for(GdsBaseStore mGdsBase : result){
					storTextStr+=mGdsBase.getBase().getBaseName()+": "
							+Common.FormatStringNoPoint(mGdsBase.getZQua())+mGdsBase.getGoods().getGds_PUnit()
							+Common.FormatStringNoPoint(mGdsBase.getMQua())+mGdsBase.getGoods().getGds_Unit();
				}
			}
			mTextView.setText(storTextStr);
			super.onPostExecute(result);
		}
		}
	

	/**
	 * Each group is one Goods and has exactly one child, an entry form with unit choice, price,
	 * quantity, remark and an add-to-cart button; both row kinds are recycled through ViewHolder
	 * tags.
	 */
	public class HD_Order_SelGoodsAdapter extends BaseExpandableListAdapter {
		private List<Goods> listGoods;
		private Context mContext;
		private LayoutInflater lafinf;
		private int selGroupPosition = -1;
		private int selChildPosition = -1;
		private ImageLoader imageLoader;

		public HD_Order_SelGoodsAdapter(Context context, List<Goods> ListGoods) {
			listGoods = ListGoods;
			mContext = context;
			imageLoader = new ImageLoader(mContext);
			lafinf = LayoutInflater.from(context);
		}

		/**
		 * The child object is a constant, because the child row is built from the group's Goods.
		 */
		public Object getChild(int groupPosition, int childPosition) {
			return 1;
		}

		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		/**
		 * Listeners are attached once, when a row is inflated. They find their current data
		 * through the ViewHolder in each control's tag, which is set again on every bind, so a
		 * recycled row acts on the goods it now shows.
		 */
		public View getChildView(int groupPosition, int childPosition, boolean isLastchild, View convertView,
				ViewGroup parentView) {
			final ViewHolder viewHolder;
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = lafinf.inflate(R.layout.hd_order_select_goods_child, null);
				viewHolder.radioBtn01 = (RadioButton) convertView.findViewById(R.id.hd_orderdetail_Ck_unit);
				viewHolder.radioBtn02 = (RadioButton) convertView.findViewById(R.id.hd_orderdetail_Ck_punit);
				viewHolder.edt01 = (EditText) convertView.findViewById(R.id.hd_orderdetail_et_price1);
				viewHolder.edt02 = (EditText) convertView.findViewById(R.id.hd_orderdetail_et_nbm1);
				viewHolder.btn01 = (Button) convertView.findViewById(R.id.number_jia_01);
				viewHolder.btn03 = (Button) convertView.findViewById(R.id.number_jian_01);
				viewHolder.txt01 = (TextView) convertView.findViewById(R.id.order_new_item_remark);
				viewHolder.btn05 = (Button) convertView.findViewById(R.id.hd_add_to_shop_car_btn);
				viewHolder.edt03 = (EditText) convertView.findViewById(R.id.hd_orderdetail_et_remark_info);
				viewHolder.radioGroup01 = (RadioGroup) convertView.findViewById(R.id.sel_gds_radio);
				viewHolder.btn01.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						ViewHolder mHolder = (ViewHolder) v.getTag();
						// An empty quantity counts as 0; the plus button adds one.
						int mNumber = Integer.parseInt("".equals(mHolder.edt02.getText().toString()) ? "0" : mHolder.edt02
								.getText().toString());
						mHolder.edt02.setText(String.valueOf(mNumber + 1));
					}
				});
				viewHolder.btn03.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						ViewHolder mHolder = (ViewHolder) v.getTag();
						int mNumber = Integer.parseInt("".equals(mHolder.edt02.getText().toString()) ? "0" : mHolder.edt02
								.getText().toString());
						// The minus button stops at zero, so it never takes the quantity below 0.
						if (mNumber != 0) {
							mHolder.edt02.setText(String.valueOf(mNumber - 1));
						}
					}
				});
				// Adds to cart only for a non-zero quantity. The ball image is created at the
				// button's window position, the row is saved through myOkLisener, and the
				// animation runs only when that save succeeded.
				viewHolder.btn05.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						ViewHolder mHolder = (ViewHolder) v.getTag();
						int mNumber = Integer.parseInt("".equals(mHolder.edt02.getText().toString()) ? "0" : mHolder.edt02
								.getText().toString());
						if (mNumber != 0) {
							// 将购入点击的商品保存
							// 添加点击动画
							int[] start_location = new int[2];
							v.getLocationInWindow(start_location);
							buyImg = new ImageView(mContext);// buyImg是动画的图片，我的是一个小球（R.drawable.sign）
							buyImg.setImageResource(R.drawable.sign);// 设置buyImg的图片
							// 将当前数据传出
							myOkLisener(mHolder);
							if (mItemSaved) {
								setAnim(buyImg, start_location, 1);// 开始执行动画
							}

						} else {
							Common.toast(HD_Order_SelGoodsActivity2.this, "请输入数量");
						}
					}
				});
				viewHolder.radioGroup01.setOnCheckedChangeListener(new OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						ViewHolder mHolder = (ViewHolder) group.getTag();
						switch (checkedId) {
						case R.id.hd_orderdetail_Ck_unit:
							// The small unit shows the goods price as is; the large unit shows
							// price times Ref, e.g. "2.5" with Ref 12 gives 30.0, and an empty
							// price counts as 0.00. Either choice resets the quantity to 1.
							mHolder.edt01.setText(mHolder.mgoods.getGds_Price());
							mHolder.edt02.setText("1");
							break;
						case R.id.hd_orderdetail_Ck_punit:
							String mprice = mHolder.mgoods.getGds_Price();
							mprice = "".equals(mprice) ? "0.00" : mprice;
							Double price = Double.parseDouble(mprice);
							Double pPrice = price * mHolder.mgoods.getGds_Ref();
							mHolder.edt01.setText(String.valueOf(pPrice));
							mHolder.edt02.setText("1");
						}
					}
				});
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// Highlights only the child at the selected group and child positions; both start at
			// -1, so no row is highlighted until the setters are called.
			if (selChildPosition == childPosition && selGroupPosition == groupPosition) {
				convertView.setBackgroundResource(com.framelibrary.R.color.goods_list_item_sel_bg);
			} else {
				convertView.setBackgroundResource(com.framelibrary.R.color.defaultbg_blue);
			}
			Goods mGoods = listGoods.get(groupPosition);
			viewHolder.mgoods = mGoods;
			viewHolder.radioBtn01.setText(mGoods.getGds_Unit());

			// The price shown follows whichever unit button the recycled row still has checked,
			// and the quantity is reset to 1 on every bind.
			if (viewHolder.radioBtn02.isChecked()) {
				String mprice = mGoods.getGds_Price();
				mprice = "".equals(mprice) ? "0.00" : mprice;
				viewHolder.edt01.setText(String.valueOf(Double.parseDouble(mprice) * mGoods.getGds_Ref()));
			} else {
				viewHolder.edt01.setText(mGoods.getGds_Price());
			}
			viewHolder.edt02.setText("1");

			// With Ref 1 the two units are the same, so the large unit button is hidden.
			if (mGoods.getGds_Ref() == 1) {
				viewHolder.radioBtn02.setVisibility(View.GONE);
			} else {
				viewHolder.radioBtn02.setText(mGoods.getGds_PUnit());
				viewHolder.radioBtn02.setVisibility(View.VISIBLE);
			}

			viewHolder.radioBtn01.setTag(viewHolder);
			viewHolder.radioBtn02.setTag(viewHolder);
			viewHolder.btn01.setTag(viewHolder);
			viewHolder.btn03.setTag(viewHolder);
			viewHolder.btn05.setTag(viewHolder);
			viewHolder.txt01.setTag(mGoods);
			//加载仓库库存进度
			loadGdsStoreTask mTask = new loadGdsStoreTask();
			// The goods is put on the TextView's tag before the task runs, because doInBackground
			// reads it. The loading text set right after stays until onPostExecute, which the main
			// thread can only run once this bind has returned.
			mTask.execute(viewHolder.txt01);
			viewHolder.txt01.setText("库存加载中...");
			viewHolder.radioGroup01.setTag(viewHolder);
			return convertView;
		}

		public int getChildrenCount(int position) {

			return 1;
		}

		public Object getGroup(int position) {
			return listGoods.get(position);
		}

		public int getGroupCount() {
			return listGoods.size();
		}

		public Goods getChileListImage(int groupposition) {
			return listGoods.get(groupposition);
		}

		public long getGroupId(int position) {
			return position;
		}

		public void setSelGroupPosition(int selGroupPosition) {
			this.selGroupPosition = selGroupPosition;
		}

		public void setSelChildPosition(int selChildPosition) {
			this.selChildPosition = selChildPosition;
		}

		/**
		 * The group row shows the name, the code with the barcode, and a line with unit, spec (Ref
		 * small units per large unit) and unit price. Tapping the image opens the goods detail
		 * with the Goods from the image's tag.
		 */
		public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
			final ViewHolder viewHolder;
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = lafinf.inflate(R.layout.list_item, null);
				viewHolder.txt01 = (TextView) convertView.findViewById(R.id.Gds_Name);
				viewHolder.txt02 = (TextView) convertView.findViewById(R.id.Gds_Code);
				viewHolder.txt03 = (TextView) convertView.findViewById(R.id.Gds_detailContent);
				viewHolder.img01 = (ImageView) convertView.findViewById(R.id.header_image);
				viewHolder.img01.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						Goods mgds = (Goods) view.getTag();
						Intent GoodsIntent = new Intent(HD_Order_SelGoodsActivity2.this, GoodsInfoAct.class);
						GoodsIntent.putExtra("Goods", mgds);
						startActivity(GoodsIntent);
					}
				});
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			Goods mgoods = listGoods.get(groupPosition);

			viewHolder.txt01.setText(mgoods.getGds_Name());
			viewHolder.txt02.setText(mgoods.getGds_Code() + " " + mgoods.getGds_BarCode());
			viewHolder.txt03.setText("单位:" + mgoods.getGds_Unit() + " 规格:" + mgoods.getGds_Ref()
					+ mgoods.getGds_Unit() + "/" + mgoods.getGds_PUnit() + " 单价:" + mgoods.getGds_Price() + "元/"
					+ mgoods.getGds_Unit());
			// The image address is the server image prefix joined with the goods' image path,
			// loaded through ImageLoader into the row.
			String imageUrl = SystemFields.getServerImageUrl() + mgoods.getImgUrl();
			viewHolder.img01.setTag(mgoods);
			imageLoader.DisplayImage(imageUrl, HD_Order_SelGoodsActivity2.this, viewHolder.img01);

			return convertView;
		}

		@Override
		public boolean hasStableIds() {
			return false;
		}

		/**
		 * Appends to the same list the adapter was built with, so callers must call
		 * notifyDataSetChanged afterwards, as loadMoreData does.
		 */
		public void addNewsItem(Goods mgGoods) {
			listGoods.add(mgGoods);
		}

		@Override
		public boolean isChildSelectable(int arg0, int arg1) {
			return true;
		}
	}

	/**
	 * Builds an ExItems row from the entry form and saves it to mTableName; mItemSaved is reset
	 * first, so an exception or an unchecked unit leaves it false.
	 */
	public void myOkLisener(ViewHolder mvHolder) {
		mItemSaved = false;

		try {

			// 在这里 保存选中行的数据并加入购物车
			// 备注信息
			String mRemark = mvHolder.edt03.getText().toString();

			if (mvHolder.radioBtn01.isChecked()) {

				// 数量
				String MQua = mvHolder.edt02.getText().toString();
				// 单位价格
				String price_unit = mvHolder.edt01.getText().toString();
				// 小单位价格
				Double DPrice_unit = "".equals(price_unit) ? 0.00 : Double.parseDouble(price_unit);
				// 大单位价格
				Double DPPrice = DPrice_unit * mvHolder.mgoods.getGds_Ref();
				// 数量
				Integer IMQua = 0;
				Integer IZQua;
				Integer IQua;

				if ("".equals(MQua)) {
					MQua = "0";
				}

				// Small-unit entry. For quantity 30, Ref 12 and price 2.5: IZQua = floor(30 / 12)
				// = 2, IMQua = 30 - 24 = 6, IQua stays 30, PtAmo = 30 * 2.5 = 75.0, and the
				// large-unit price DPPrice = 30.0. With Ref 1 no split is made.
				IMQua = Integer.parseInt(MQua);
				IZQua = 0;
				IQua = IMQua;

				if (mvHolder.mgoods.getGds_Ref() != 1) {
					IZQua = (int) Math.floor((IMQua / mvHolder.mgoods.getGds_Ref()));
					IMQua = (int) (IMQua - (IZQua * mvHolder.mgoods.getGds_Ref()));
				}

				Double PtAmo = IQua * DPrice_unit;
				mExItems = new ExItems();
				// 设置单据具体信息
				mExItems.setPrice(price_unit);
				// 商品日期为同步日期
				mExItems.setAddDate(SystemFields.Syn_End_Date());
				mExItems.setZQua(String.valueOf(IZQua));
				mExItems.setRemark(mRemark);
				// 零数大小单位格式化
				mExItems.setMQua(String.valueOf(IMQua));
				// 商品数量
				mExItems.setQua(String.valueOf(IQua));
				mExItems.setPPrice(String.valueOf(DPPrice));
				mExItems.setPtAmo(String.valueOf(PtAmo));
				mExItems.setRef(String.valueOf(mvHolder.mgoods.getGds_Ref()));
				mExItems.setUnit(mvHolder.mgoods.getGds_PUnit());
				mExItems.setSheetID(mExSheet.getSheetID());
				// 客户
				mExItems.setCustomerID(mCustomer.get_CustomerID());
				// The save result decides whether the add button animates; the remark box is
				// cleared afterwards either way.
				mItemSaved = mExItems.Add_goodsToShopCar(HD_Order_SelGoodsActivity2.this, mvHolder.mgoods, mTableName);

				mvHolder.edt03.setText("");

			} else {
				if (mvHolder.radioBtn02.isChecked()) {

					String ZQua = mvHolder.edt02.getText().toString();

					String price_punit = mvHolder.edt01.getText().toString();

					Double DPrice_punit = "".equals(price_punit) ? 0.00 : Double.parseDouble(price_punit);

					// 参考值
					Double GdsRef = mvHolder.mgoods.getGds_Ref();

					// Large-unit entry; a Ref of 0 is treated as 1, so the per-unit price division
					// never divides by zero.
					GdsRef = (GdsRef == 0) ? 1 : GdsRef;

					// For 3 large units at 30 with Ref 12: DPrice = 2.5, IQua = 36 small units,
					// PtAmo = 90.0, and IMQua stays 0 because the count is in whole large units.
					Double DPrice = DPrice_punit / GdsRef;

					// 数量
					Integer IMQua = 0;
					Integer IZQua;
					Integer IQua;

					if ("".equals(ZQua)) {
						ZQua = "0";
					}

					IZQua = Integer.parseInt(ZQua);
					IQua = (int) (IZQua * GdsRef);
					// 商品数量

					Double PtAmo = IZQua * DPrice_punit;

					mExItems = new ExItems();
					// 设置单据具体信息
					mExItems.setPrice(String.valueOf(DPrice));
					// 商品日期为同步日期
					mExItems.setAddDate(SystemFields.Syn_End_Date());
					mExItems.setZQua(String.valueOf(IZQua));
					mExItems.setRemark(mRemark);
					// 零数大小单位格式化
					mExItems.setMQua(String.valueOf(IMQua));
					// 商品数量
					mExItems.setQua(String.valueOf(IQua));
					mExItems.setPPrice(String.valueOf(String.valueOf(DPrice_punit)));
					mExItems.setPtAmo(String.valueOf(PtAmo));
					mExItems.setRef(String.valueOf(mvHolder.mgoods.getGds_Ref()));
					mExItems.setUnit(mvHolder.mgoods.getGds_PUnit());
					mExItems.setSheetID(mExSheet.getSheetID());
					// 客户
					mExItems.setCustomerID(mCustomer.get_CustomerID());

					mvHolder.edt03.setText("");

					mItemSaved = mExItems.Add_goodsToShopCar(HD_Order_SelGoodsActivity2.this, mvHolder.mgoods,
							mTableName);
				} else {
					// Neither unit button is checked: nothing is saved and mItemSaved stays false.
					Common.toast(HD_Order_SelGoodsActivity2.this, "请选择规格");
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Every text change turns the clear icon on or off and queues a new search, so each typed
	 * character or scan runs a full search, in order, on the search thread.
	 */
	TextWatcher SearchTextWatch = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

			Drawable d = getResources().getDrawable(R.drawable.et_search_left_ico);
			Drawable d1 = getResources().getDrawable(R.drawable.et_search_right_ico);
			// 获取搜素框输入的文字
			if (s.length() == 0) {
				SearcText.setCompoundDrawablesWithIntrinsicBounds(d, null, null, null);
			} else {
				SearcText.setCompoundDrawablesWithIntrinsicBounds(d, null, d1, null);
			}
			ser_data();
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};

	/**
	 * Runs on the main thread to apply results produced on the search thread; every message ends
	 * by hiding the footer spinner.
	 */
	final Handler Post_handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Message 0 installs a new adapter over GoodsArry and shows the total; message 1
			// installs the empty list and shows a no-results toast.
			case 0:
				setMadapter();
				tips_textView.setText("第 0 条" + "/共 " + datasize + " 条");
				break;
			case 1:
				setMadapter();

				tips_textView.setText("第  0   条" + "/共  0  条");
				Common.toast(HD_Order_SelGoodsActivity2.this, "没有找到符合要求的数据");
				break;
			// 获取购入数量
			case 2:
				buyNumView.setText(String.valueOf(buyNum));
				buyNumView.setBadgePosition(2);
				buyNumView.show();
				break;
			// Messages 4 and 5 disable and enable the customer price radio button.
			case 4:
				mRB_CUS.setEnabled(false);
				break;
			case 5:
				mRB_CUS.setEnabled(true);
				break;
			}
			progressBar.setVisibility(View.GONE);
		}
	};

	/**
	 * A new adapter is built for each search, so later appends go into the list that the latest
	 * search produced.
	 */
	private void setMadapter() {
		adapter = new HD_Order_SelGoodsAdapter(this, GoodsArry);
		list_View.setAdapter(adapter);
	}

	/**
	 * First load, queued once from onCreate: loads page 1 of the current source, then the badge
	 * count; an exception is logged with its message.
	 */
	class myRunnable implements Runnable {

		@Override
		public void run() {
			try {

				switch (CUR_TYPE) {
				case 0:
					get_Page_Count();
					initializeAdapter();
					break;
				case 1:
					initializeAdapter2();
					break;
				}
				LoadTipsSum();
			} catch (Exception e) {
				Log.d("error", e.getMessage());
			}

		}

	}

	@Override
	protected void onPause() {// 锁屏时会被执行
		// Pause, resume and destroy are forwarded to the scanner controller so it follows the
		// screen's lifecycle.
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
		scanControler.ScanControleronDestroy();// 在页面销毁时关闭扫描结果
		// Stops the search thread from accepting new work; searches already queued still run.
		searchExecutor.shutdown();
		super.onDestroy();
	}

	public Handler scanHandler = null;

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return super.onKeyUp(keyCode, event);
	}

	/**
	 * Key 111 registers scanHandler and starts a hardware scan. Back is consumed and opens a
	 * dialog asking whether to abandon the sheet, whose result arrives under CanCelReQuest. Every
	 * other key returns false without calling the superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 按键111触发扫描
		if (keyCode == 111) {
			// 开始阅读
			scanControler.setHandler(scanHandler);
			scanControler.BeginScan();
		}

		boolean flag = false;

		if (keyCode == KeyEvent.KEYCODE_BACK) {

			Intent mCancelIntent = new Intent(this, DialogActivity.class);
			mCancelIntent.putExtra(SystemFields.CONFIR_DIALOG_TITLE, "系统提示");
			mCancelIntent.putExtra(SystemFields.CONFIR_DIALOG_CONTENT, "你确定放弃当前单据吗?");
			mCancelIntent.putExtra("OK_TXT", "不！点错了");
			mCancelIntent.putExtra("CANCEL_TXT", "是！我要放弃");

			startActivityForResult(mCancelIntent, CanCelReQuest);

			flag = true;

		}

		return flag;
	}

	/**
	 * Part of IMibemexActivity; this screen does nothing on refresh.
	 */
	@Override
	public void refresh(Object... param) {

	}

}
