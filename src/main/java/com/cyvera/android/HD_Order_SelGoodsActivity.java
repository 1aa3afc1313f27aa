/*
 * Lets the user pick goods for a customer's sheet and add them as item rows to a local cart table.
 * onCreate reads the ActionType, ExSheet and CUSTOMER extras, then starts a worker thread that
 * loads page one of goods and the cart count; results are stored in fields and handed to the main
 * thread through Post_handler, which builds a new expandable-list adapter. CUR_TYPE picks one of
 * two server queries, and each search rebuilds the list from page one. Scrolling to the footer
 * appends later pages through a callback. Each goods group expands into one entry row whose add
 * button writes an ExItems row to mTableName and animates a ball to the cart badge.
 */
package com.cyvera.android;

import android.app.Activity;
import android.app.AlertDialog;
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
import android.view.View.OnFocusChangeListener;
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
import android.widget.TableLayout;
import android.widget.TextView;

import com.android.barcode.ScanControler;
import com.mibemex.adapter.BulildList;
import com.mibemex.adapter.Get_JesonArry;
import com.mibemex.adapter.Get_JesonArry.ResultObjectCallBack;
import com.mibemex.adapter.ViewHolder;
import com.mibemex.common.Common;
import com.mibemex.common.CustomEditText;
import com.mibemex.common.ImageLoader;
import com.mibemex.db.DBCommon;
import com.mibemex.db.Parameters;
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
import com.utils.StringUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

/**
 * Acts as its own OnScrollListener, so onScroll and onScrollStateChanged together drive paging and
 * auto-collapse of list_View.
 */
public class HD_Order_SelGoodsActivity extends Activity implements
		IMibemexActivity, OnScrollListener {

	/**
	 * Request codes that let onActivityResult tell the barcode capture result from the
	 * cancel-confirmation dialog result.
	 */
	private static final int REQUEST_CODE = 1;
	private static final int CODE_TYPESEL_REQ = 2;
	private static final int CanCelReQuest = 3;

	/**
	 * Position of the last visible list item, kept by onScroll. While all groups are collapsed,
	 * the footer sits at the index equal to the group count, so equality with getGroupCount means
	 * the footer is showing.
	 */
	private int visibleLastIndex = 0;
	/**
	 * Total row count reported by the server for the current query. It starts at 100 and is
	 * replaced when the first query returns, and it bounds paging in onScrollStateChanged.
	 */
	private int datasize = 100;
	private Handler handler = new Handler();
	/**
	 * Makes page-one query threads run one after another, because each one rewrites CurPage,
	 * Parame, params and GoodsArry.
	 */
	private final Object searchLock = new Object();
	private List<StockFlowsEx> myStockFlowsExs;
	private LinearLayout loadingLayout;
	private ExpandableListView list_View;
	private CustomEditText SearcText;
	/**
	 * Server search pattern. onCreate stores the raw box text; search_data and search_data2
	 * replace it with a %-wrapped pattern.
	 */
	private String Parame = "";
	/**
	 * One-based page index. Searches reset it to 1, and loadMoreData increments it before each
	 * request.
	 */
	private int CurPage;
	/**
	 * Goods list built on a worker thread and handed to the adapter by reference, so
	 * adapter.addNewsItem appends to this same list.
	 */
	private List<Goods> GoodsArry;
	private String GdsCode, OrderColums = "";
	ResultObject resultObj = null;
	JSONArray jsonArray = null;
	private ProgressBar progressBar;
	private TextView tips_textView;
	private String LastSalPrice;
	/**
	 * 0 queries goods priced by the customer's price ID; 1 queries goods with customer-specific
	 * prices. Only the top radio group changes it.
	 */
	private int CUR_TYPE = 0;
	private RadioGroup mMainRG;
	private RadioButton mRB_ALL, mRB_CUS;
	private Button Search_Btn;
	private View loadMoreView, HD_SelGdsRelative_Tips;
	private HD_Order_SelGoodsAdapter adapter;
	private Parameters params;
	private Customer mCustomer;
	private ExSheet mExSheet;
	/**
	 * Group that is currently expanded, or -1 when none is. onGroupExpand sets it and onScroll
	 * clears it.
	 */
	private int CurrentExpendIndex = -1;
	private ExItems mExItems;
	private Goods goods;
	private ImageView shopCart;
	private Boolean IsAlwaysShowTips = true;
	private AlertDialog myUpAlerDialog;
	private int GoodsAlreadyExistCount = 0;
	/**
	 * Count shown on the cart badge. It is loaded from the database by LoadTipsSum and raised when
	 * an add animation ends.
	 */
	private int buyNum = 0;
	/**
	 * Outcome of the most recent myOkLisener call. The add button reads it right after the call to
	 * decide whether to animate.
	 */
	private boolean mAddOk = false;
	private ImageView buyImg;
	/**
	 * Local table that cart items are written to and counted from; initView chooses it from
	 * mActionType.
	 */
	private String mActionType, mTableName;
	private ViewGroup anim_mask_layout;// 用于显示小球移动动画的布局
	private ScanControler scanControler;
	private BadgeView buyNumView;
	private List<GdsBaseStore> mGdsBaseList;
	private StockFlowsEx mStockFlowsEx;
	private TableLayout hd_price_tab_ll;

	/**
	 * On every keystroke, shows the right-hand icon only when the box is non-empty, then starts a
	 * new query for the current CUR_TYPE. Each change starts its own thread, and searchLock makes
	 * those threads run one at a time.
	 */
	TextWatcher SearchTextWatch = new TextWatcher() {

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			Drawable localDrawable1 = getResources().getDrawable(
					R.drawable.et_search_left_ico);
			Drawable localDrawable2 = getResources().getDrawable(
					R.drawable.et_search_right_ico);
			if (s.length() == 0) {
				SearcText.setCompoundDrawablesWithIntrinsicBounds(
						localDrawable1, null, null, null);
			} else {
				SearcText.setCompoundDrawablesWithIntrinsicBounds(
						localDrawable1, null, localDrawable2, null);
			}
			ser_data();
		}

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		public void afterTextChanged(Editable s) {
		}
	};
	/**
	 * Goods code mapped to the stock view for that row: "n" means available stock, and any other
	 * value or no entry means book stock. btn07 toggles it, and it is read again whenever a row is
	 * rebound.
	 */
	private HashMap<String, String> newStoreMap = new HashMap<String, String>();

	/**
	 * Gets scanner results as message 3. It strips tabs and line breaks and puts the code into the
	 * search box, whose watcher then starts a search.
	 */
	public Handler scanHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.hd_order_select_goods3);
		scanControler = new ScanControler();
		// getExtras() is dereferenced directly, so the launching Intent must carry ActionType,
		// ExSheet and CUSTOMER.
		mActionType = getIntent().getExtras().getString("ActionType");
		mExSheet = (ExSheet) getIntent().getExtras().get("ExSheet");
		mCustomer = (Customer) getIntent().getExtras().get("CUSTOMER");
		mMainRG = (RadioGroup) findViewById(R.id.SelGds_MainRadio);
		mRB_ALL = (RadioButton) findViewById(R.id.SelGds_view_radio1);
		mRB_CUS = (RadioButton) findViewById(R.id.SelGds_view_radio2);
		Search_Btn = (Button) findViewById(R.id.goodsmain_btn_barcode);
		params = new Parameters();
		shopCart = (ImageView) findViewById(R.id.shopping_img_cart);
		buyNumView = new BadgeView(this, shopCart);// 购物车上的数量角标
		buyNumView.setTextColor(Color.WHITE);
		buyNumView.setBackgroundColor(Color.RED);
		buyNumView.setTextSize(12);
		// Opens the preview screen with the same sheet, customer and action type, then finishes
		// this activity, so Back from the preview does not return here.
		shopCart.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent PreViewIntentw = new Intent(HD_Order_SelGoodsActivity.this,HD_Order_PreviewActivity.class);
				PreViewIntentw.putExtra("ExSheet", mExSheet);
				PreViewIntentw.putExtra("CUSTOMER", mCustomer);
				PreViewIntentw.putExtra("ActionType", mActionType);
				startActivity(PreViewIntentw);
				overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
				finish();
			}
		});
		scanHandler = new Handler() {
			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
				if (msg.what == 3) {
					try {
						String scanDataString = scanControler.getScanString();
						scanDataString = scanDataString.replaceAll("[\\t\\n\\r]",
								"");
						SearcText.setText(scanDataString);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		};

		// The barcode button opens the capture screen; its result comes back under REQUEST_CODE.
		Search_Btn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent ScanIntent = new Intent(HD_Order_SelGoodsActivity.this,
						CaptureActivity.class);
				startActivityForResult(ScanIntent, REQUEST_CODE);
			}

		});

		LinearLayout foolterlayout = new LinearLayout(this);
		foolterlayout.setOrientation(LinearLayout.HORIZONTAL);
		loadingLayout = (LinearLayout) LayoutInflater.from(this).inflate(
				R.layout.loadmore, null);
		tips_textView = (TextView) loadingLayout.findViewById(R.id.load_tips);
		progressBar = (ProgressBar) loadingLayout
				.findViewById(R.id.Load_profess);
		CurPage = 1;
		OrderColums = "GdsCode";
		SearcText = (CustomEditText) findViewById(R.id.goodsmain_et_search);
		SearcText.setHint("编号/条码/名称/拼音");
		SearcText.addTextChangedListener(SearchTextWatch);
		// Raw text, without wildcards, used by the first load that myRunnable starts.
		Parame = SearcText.getText().toString();
		list_View = (ExpandableListView) findViewById(R.id.Order_SelGoodsList);
		// The footer is added before any adapter is set, as older ListView versions require. Its
		// text and progress bar report paging state.
		list_View.addFooterView(loadingLayout);
		list_View.setOnScrollListener(this);
		// Collapses every other group so at most one entry form is open, and records which one for
		// onScroll.
		list_View.setOnGroupExpandListener(new OnGroupExpandListener() {

			public void onGroupExpand(int groupPosition) {

				CurrentExpendIndex = groupPosition;
				int count = list_View.getExpandableListAdapter()
						.getGroupCount();
				for (int i = 0; i < count; i++) {
					if (groupPosition != i) {
						list_View.collapseGroup(i);
					}
				}

			}
		});

		init();
		// Loads page one with the default CUR_TYPE 0, then the cart count, off the main thread.
		new Thread(new myRunnable()).start();

		initView();
		MainService.allActivity.add(this);

	}

	/**
	 * Only RESULT_OK is handled. A scanned barcode goes into the search box, which triggers a
	 * search. For the cancel dialog, a sheet that already has an ID other than "-1" and a non-zero
	 * cart count is kept and the user is told to edit it by hand; otherwise CancelSheet runs and
	 * the activity closes if it succeeds.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK)
			switch (requestCode) {
			case REQUEST_CODE:
				SearcText.setText(data.getExtras().getString("BarCode"));
				break;
			case CanCelReQuest:
				if (!mExSheet.getSheetID().equals("-1") && buyNum != 0) {
					Common.toast(this,
							"手动删除修改再点击完成\n没有改动请直接点击完成");
				} else if (mExSheet.CancelSheet(this, mExSheet)) {
					finish();
				} else {
					Common.toast(this, "系统错误");
				}
				break;
			}

	}

	/**
	 * Builds a full-window transparent overlay on the decor view so the ball can move over every
	 * other view. setAnim creates it lazily once and reuses it.
	 */
	private ViewGroup createAnimLayout() {
		ViewGroup rootView = (ViewGroup) this.getWindow().getDecorView();
		LinearLayout animLayout = new LinearLayout(this);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		animLayout.setLayoutParams(lp);
		animLayout.setId(Integer.MAX_VALUE);
		animLayout.setBackgroundResource(android.R.color.transparent);
		rootView.addView(animLayout);
		return animLayout;
	}

	/**
	 * Places view at the given window coordinates using left and top margins. setAnim adds the
	 * view to the overlay before calling this, so the LinearLayout parameters apply.
	 */
	private View addViewToAnimLayout(final ViewGroup vg, final View view,
			int[] location) {
		int x = location[0];
		int y = location[1];
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.leftMargin = x;
		lp.topMargin = y;
		view.setLayoutParams(lp);

		return view;
	}

	/**
	 * endX is the horizontal distance from the touch point to the cart plus 40 px; endY is the
	 * vertical distance. With the start at (600, 900) and the cart at (80, 100), endX = 80 - 600 +
	 * 40 = -480 and endY = -800. Linear X combined with accelerating Y gives a curved drop. The
	 * badge changes only when the 500 ms animation ends.
	 */
	private void setAnim(final View v, int[] start_location, final int tempBuyNum) {
		if (anim_mask_layout == null) {
			anim_mask_layout = createAnimLayout();
		}
		anim_mask_layout.addView(v); // 把动画小球添加到动画层
		final View view = addViewToAnimLayout(anim_mask_layout, v,
				start_location);
		int[] end_location = new int[2]; // 记录小球的终点坐标
		shopCart.getLocationInWindow(end_location); // 购物车中 获取终点坐标
		// 计算位移：根据X,Y坐标得到位移动画

		final int endX = end_location[0] - start_location[0] + 40; // 动画位移的距离
		final int endY = end_location[1] - start_location[1];

		TranslateAnimation translateAnimationX = new TranslateAnimation(0, endX, // 只沿着X轴平移
				0, 0);
		translateAnimationX.setInterpolator(new LinearInterpolator()); // 动画效果（线性变化）
		translateAnimationX.setRepeatCount(0); // 重复次数0:动画不循环执行
		translateAnimationX.setFillAfter(true);// 动画结束后保持结束状态

		TranslateAnimation translateAnimationY = new TranslateAnimation(0, 0, 0,
				endY); // 只沿着Y轴平移
		translateAnimationY.setInterpolator(new AccelerateInterpolator());
		translateAnimationY.setRepeatCount(0);
		translateAnimationX.setFillAfter(true);

		// false lets each child keep its own interpolator; the duration set on the set applies to
		// both translations.
		AnimationSet set = new AnimationSet(false);
		set.setFillAfter(false);
		set.addAnimation(translateAnimationY);
		set.addAnimation(translateAnimationX);

		set.setDuration(500); // set集合下的动画执行的时间
		view.startAnimation(set); // view小球开始动画
		set.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				v.setVisibility(View.VISIBLE);// 动画开始小球可见
			}

			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				v.setVisibility(View.GONE);// 动画结束时小球不可见
				buyNum = buyNum + tempBuyNum;// 每次添加商品购物数量都增加
				buyNumView.setText("" + buyNum);
				buyNumView.setBadgePosition(2);
				buyNumView.show();
			}
		});

	}

	/**
	 * Runs on the worker thread. It counts the rows in mTableName for this customer and sheet,
	 * then posts message 2 so the badge is updated on the main thread.
	 */
	private void LoadTipsSum() {
		String[] SelArgs = { mCustomer.get_CustomerID(), mExSheet.getSheetID() };
		buyNum = DBCommon.Get_TempOrder_ItemCount(this, SelArgs, mTableName);
		Post_handler.sendEmptyMessage(2);
	}

	/**
	 * Acts only when scrolling stops with the footer as the last visible item. If fewer groups
	 * than datasize are loaded, it shows progress and text such as item 15 of 40, then fetches the
	 * next page after one second. Otherwise it shows the end count.
	 */
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (adapter == null) {
			return;
		}
		int lastIndex = adapter.getGroupCount();
		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE
				&& visibleLastIndex == lastIndex) {
			if (lastIndex < datasize) {
				progressBar.setVisibility(View.VISIBLE);
				tips_textView.setText("第 " + lastIndex + " 条/共 " + datasize + " 条");
				handler.postDelayed(new Runnable() {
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

	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Lets a fully loaded list keep its group open. With datasize 15, all 15 groups loaded and
		// one expanded, there are 17 items, so the last index is 16 = datasize + 1 and the group
		// is not collapsed.
		visibleLastIndex = firstVisibleItem + visibleItemCount - 1;
		if (visibleLastIndex == totalItemCount - 1
				&& CurrentExpendIndex != -1
				&& visibleLastIndex != (datasize + 1)) {
			// Collapsing the group at the bottom brings the footer back to the index equal to the
			// group count, which onScrollStateChanged relies on.
			list_View.collapseGroup(CurrentExpendIndex);
			CurrentExpendIndex = -1;
		}

	}

	/**
	 * Runs on a worker thread under searchLock. The synchronous request fills a local resultObj
	 * that hides the field of the same name. It requests 15 rows per page and replaces GoodsArry
	 * instead of appending; message 0 or 1 then builds a fresh adapter. Any exception leaves an
	 * empty list and posts message 1.
	 */
	private void initializeAdapter() {
		try {
			ResultObject resultObj = new ResultObject();
			params.set_FirstqueryPara(Parame);
			params.set_PageSize(15);
			params.set_SecondqueryPara(mCustomer.get_PriceID());
			params.set_CurPage(CurPage);
			params.set_queryType(-1);
			Get_JesonArry.get_json_arry(params, "GetGoodsSetByCusID_Android",
					resultObj);
			JSONArray jsonArray = resultObj.getResultJsonArry();
			datasize = resultObj.getResultCount();
			List<Goods> newGoods = new ArrayList<Goods>();
			if (jsonArray.length() > 0) {
				build_ListView(jsonArray, newGoods);
				GoodsArry = newGoods;
				Post_handler.sendEmptyMessage(0);

			} else {
				GoodsArry = newGoods;
				Post_handler.sendEmptyMessage(1);
			}
		} catch (Exception e) {
			e.printStackTrace();
			GoodsArry = new ArrayList<Goods>();
			Post_handler.sendEmptyMessage(1);
		}
	}

	/**
	 * Same flow as initializeAdapter, with the parameters swapped: the customer ID goes first, the
	 * search pattern second, and a different server method is called.
	 */
	private void initializeAdapter2() {
		try {
			ResultObject resultObj = new ResultObject();
			params.set_FirstqueryPara(mCustomer.get_CustomerID());
			params.set_PageSize(15);
			params.set_SecondqueryPara(Parame);
			params.set_CurPage(CurPage);
			params.set_queryType(-1);
			Get_JesonArry.get_json_arry(params,
					"GetCustomerGoodsPriceSet_ByCustomerID_Android", resultObj);
			JSONArray jsonArray = resultObj.getResultJsonArry();
			datasize = resultObj.getResultCount();
			List<Goods> newGoods = new ArrayList<Goods>();
			if (jsonArray.length() > 0) {
				build_ListView(jsonArray, newGoods);
				GoodsArry = newGoods;
				Post_handler.sendEmptyMessage(0);

			} else {
				GoodsArry = newGoods;
				Post_handler.sendEmptyMessage(1);
			}
		} catch (Exception e) {
			e.printStackTrace();
			GoodsArry = new ArrayList<Goods>();
			Post_handler.sendEmptyMessage(1);
		}
	}

	/**
	 * Runs on the main thread from handler.postDelayed. It reuses the shared params, so page size
	 * 15 carries over from the last initialize call. CurPage is advanced before the request is
	 * sent. The callback appends the new goods to the adapter's list and refreshes it.
	 */
	private void loadMoreData() {
		try {
			CurPage++;
			switch (CUR_TYPE) {
			case 0:
				params.set_FirstqueryPara(Parame);
				params.set_SecondqueryPara(mCustomer.get_PriceID());
				params.set_CurPage(CurPage);
				params.set_queryType(-1);
				resultObj = new ResultObject();
				Get_JesonArry.get_json_arry(HD_Order_SelGoodsActivity.this,
						params, "GetGoodsSetByCusID_Android",
						new ResultObjectCallBack() {

							@Override
							public void OnResultObject(ResultObject obj) {
								HD_Order_SelGoodsActivity.this.resultObj = obj;
								jsonArray = HD_Order_SelGoodsActivity.this.resultObj
										.getResultJsonArry();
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
			case 1:
				params.set_FirstqueryPara(mCustomer.get_CustomerID());
				params.set_SecondqueryPara(Parame);
				params.set_CurPage(CurPage);
				params.set_queryType(-1);
				resultObj = new ResultObject();
				Get_JesonArry
						.get_json_arry(
								HD_Order_SelGoodsActivity.this,
								params,
								"GetCustomerGoodsPriceSet_ByCustomerID_Android",
								new ResultObjectCallBack() {
									@Override
									public void OnResultObject(ResultObject obj) {
										HD_Order_SelGoodsActivity.this.resultObj = obj;
										jsonArray = HD_Order_SelGoodsActivity.this.resultObj
												.getResultJsonArry();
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
	 * Shows a cancelable dialog made from the loading layout with a please-wait message, and keeps
	 * it in myUpAlerDialog.
	 */
	private void ShowSubTips() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		LayoutInflater inflater = getLayoutInflater();
		LinearLayout serverForm = (LinearLayout) inflater.inflate(
				R.layout.loadmore, null);
		TextView Link_Ser = (TextView) serverForm
				.findViewById(R.id.load_tips);
		Link_Ser.setText("修改中！请稍后...");
		builder.setView(serverForm).setCancelable(true);
		myUpAlerDialog = builder.create();
		myUpAlerDialog.show();

	}

	/**
	 * Converts each JSON object into a Goods through BulildList.Do_goods and appends it to the
	 * given list. An exception stops the loop, but goods already appended stay in the list.
	 */
	private void build_ListView(JSONArray jsonArray, List<Goods> GoodsArry) {
		try {
			for (int i = 0; i < jsonArray.length(); i++) {
				Goods items = new Goods();
				BulildList.Do_goods(jsonArray.getJSONObject(i), items);
				GoodsArry.add(items);

			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Created in a field initializer on the main thread, so every message runs there. Codes: 0
	 * means rows were found, 1 means none were, 2 updates the badge, and 4 and 5 disable or enable
	 * the customer radio. The progress bar is hidden after every message.
	 */
	final Handler Post_handler = new Handler() {// 在主线程中刷新列表和购物车数量

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				setMadapter();
				tips_textView.setText("第 0 条/共 " + datasize + " 条");
				break;
			case 1:
				setMadapter();
				tips_textView.setText("第  0   条/共  0  条");
				Common.toast(HD_Order_SelGoodsActivity.this, "没有找到符合要求的数据");
				break;
			case 2:

				buyNumView.setText(String.valueOf(buyNum));
				buyNumView.setBadgePosition(2);
				buyNumView.show();
				break;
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
	 * Sends a new search to the query that matches the current CUR_TYPE.
	 */
	private void ser_data() {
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
	 * Turns spaces into "%%" and wraps the text in "%", so "cola 330" becomes "%cola%%330%". The
	 * box is read on the worker thread while it holds searchLock.
	 */
	private void search_data() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				synchronized (searchLock) {
					CurPage = 1;
					Parame = SearcText.getText().toString();
					Parame = Parame.replace(" ", "%%");
					Parame = "%" + Parame + "%";
					initializeAdapter();
				}
			}
		}).start();
	}

	private void search_data2() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				synchronized (searchLock) {
					CurPage = 1;
					Parame = SearcText.getText().toString();
					Parame = Parame.replace(" ", "%%");
					Parame = "%" + Parame + "%";
					initializeAdapter2();
				}
			}
		}).start();
	}

	/**
	 * Switching the radio sets CUR_TYPE and reloads page one with the matching query.
	 */
	public void init() {

		mMainRG.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.SelGds_view_radio1: {
					CUR_TYPE = 0;
					search_data();
				}
					break;
				case R.id.SelGds_view_radio2: {
					CUR_TYPE = 1;
					search_data2();
				}
					break;
				}
			}
		});
	}

	/**
	 * Chooses the cart table. OrderMain_UnUpLoaded and SalReturn_NotSub use Temp_ExItems.
	 * MenDingSheet uses ExItems when the sheet code contains "EX" and EoItems otherwise. Every
	 * other action uses Temp_EoItems.
	 */
	private void initView() {
		mCustomer = (Customer) getIntent().getExtras().get("CUSTOMER");
		mActionType = getIntent().getExtras().getString("ActionType");
		if (mActionType.equals("OrderMain_UnUpLoaded")
				|| mActionType.equals("SalReturn_NotSub")) {
			mTableName = "Temp_ExItems";
		} else {
			if (mActionType.equals("MenDingSheet")) {
				if (mExSheet.getSheetCode().contains("EX")) {
					mTableName = "ExItems";
				} else {
					mTableName = "EoItems";
				}
			} else {
				mTableName = "Temp_EoItems";
			}
		}
	}

	/**
	 * Builds a new adapter on every result, which resets expansion and scroll position. The
	 * adapter keeps the GoodsArry reference.
	 */
	private void setMadapter() {
		adapter = new HD_Order_SelGoodsAdapter(HD_Order_SelGoodsActivity.this,
				GoodsArry);
		list_View.setAdapter(adapter);

	}

	/**
	 * Blank text becomes "0", and text that cannot be parsed returns 0 because the exception is
	 * swallowed.
	 */
	public static float getETToFloat(EditText et) {
		float rtn = 0;
		try {
			String s = et.getText().toString().trim();
			if (s.length() == 0) {
				s = "0";
			}
			rtn = Float.parseFloat(s);
		} catch (Exception ex) {
		}
		return rtn;
	}

	/**
	 * Always gives two decimal places, so 3 becomes "3.00".
	 */
	public static String fToString(double f) {
		DecimalFormat df = new DecimalFormat("0.00");
		return df.format(f);
	}

	/**
	 * Loads page one for the current CUR_TYPE under searchLock, then the cart count. The lock is
	 * released before LoadTipsSum runs.
	 */
	class myRunnable implements Runnable {
		public void run() {
			try {
				synchronized (searchLock) {
					switch (CUR_TYPE) {
					case 0:
						initializeAdapter();
						break;
					case 1:
						initializeAdapter2();
						break;
					}
				}
				LoadTipsSum();
			} catch (Exception e) {
				Log.d("error", e.getMessage());
			}
		}
	}


	/**
	 * Fetches sale prices 1 to 4 for the goods bound to a holder. ExtendArg carries mGoodsType (0
	 * for unit, 1 for pack). The first query parameter is set twice, so the goods ID is what is
	 * sent.
	 */
	private class loadGdsPriceTask extends
			AsyncTask<ViewHolder, String, Goods> {

		Goods mGoods = null;
		ViewHolder mHolder;

		@Override
		protected Goods doInBackground(ViewHolder... arg0) {
			mHolder = arg0[0];
			mGoods = mHolder.mgoods;
			Parameters mPara = new Parameters();
			mPara.set_FirstqueryPara(mGoods.getGds_Code());
			mPara.set_SecondqueryPara(mGoods.getGds_Name());
			mPara.set_queryType(-1);
			mPara.set_PageSize(30);
			mPara.set_CurPage(1);
			mPara.set_ExtendArg("" + mHolder.mGoodsType);
			mPara.set_FirstqueryPara(mGoods.getGoods_ID());
			return DBCommon.Get_GoodsPriceP1ToP4(mPara,
					HD_Order_SelGoodsActivity.this);
		}

		@Override
		protected void onPostExecute(Goods result) {

			// Shows each price button only when its price parses to a non-zero value. Each
			// button's tag keeps the price string for radioGroup02, and the table is hidden when
			// all four buttons are hidden.
			if (result != null) {
				mHolder.radioBtn03.setText("售价1:\n" + result.getGds_Price1());
				mHolder.radioBtn03.setTag(result.getGds_Price1());
				if (StringUtils.stringToDouble(result.getGds_Price1()) == 0)
					mHolder.radioBtn03.setVisibility(View.GONE);
				else
					mHolder.radioBtn03.setVisibility(View.VISIBLE);

				mHolder.radioBtn04.setText("售价2:\n" + result.getGds_Price2());
				mHolder.radioBtn04.setTag(result.getGds_Price2());
				if (StringUtils.stringToDouble(result.getGds_Price2()) == 0)
					mHolder.radioBtn04.setVisibility(View.GONE);
				else
					mHolder.radioBtn04.setVisibility(View.VISIBLE);

				mHolder.radioBtn05.setText("售价3:\n" + result.getGds_Price3());
				mHolder.radioBtn05.setTag(result.getGds_Price3());
				if (StringUtils.stringToDouble(result.getGds_Price3()) == 0)
					mHolder.radioBtn05.setVisibility(View.GONE);
				else
					mHolder.radioBtn05.setVisibility(View.VISIBLE);

				mHolder.radioBtn06.setText("售价4:\n" + result.getGds_Price4());
				mHolder.radioBtn06.setTag(result.getGds_Price4());
				if (StringUtils.stringToDouble(result.getGds_Price4()) == 0)
					mHolder.radioBtn06.setVisibility(View.GONE);
				else
					mHolder.radioBtn06.setVisibility(View.VISIBLE);
				if (mHolder.radioBtn03.getVisibility() == View.GONE
						&& mHolder.radioBtn04.getVisibility() == View.GONE
						&& mHolder.radioBtn05.getVisibility() == View.GONE
						&& mHolder.radioBtn06.getVisibility() == View.GONE)
					mHolder.tablayout1.setVisibility(View.GONE);
				else
					mHolder.tablayout1.setVisibility(View.VISIBLE);
			} else {
				mHolder.radioBtn03.setVisibility(View.GONE);
				mHolder.radioBtn04.setVisibility(View.GONE);
				mHolder.radioBtn05.setVisibility(View.GONE);
				mHolder.radioBtn06.setVisibility(View.GONE);
				mHolder.tablayout1.setVisibility(View.GONE);
			}

			super.onPostExecute(result);
		}

	}

	/**
	 * Loads available stock per base for a holder's goods.
	 */
	private class loadGdsNewStoreTask extends
			AsyncTask<ViewHolder, String, List<GdsBaseStore>> {

		Goods mGoods = null;
		ViewHolder mHolder;

		@Override
		protected List<GdsBaseStore> doInBackground(ViewHolder... arg0) {
			mHolder = arg0[0];
			mGoods = mHolder.mgoods;
			Parameters mPara = new Parameters();
			mPara.set_FirstqueryPara(mGoods.getGds_Code());
			mPara.set_SecondqueryPara(mGoods.getGds_Name());
			mPara.set_queryType(-1);
			mPara.set_PageSize(30);
			mPara.set_CurPage(1);
			mGdsBaseList = DBCommon.Get_BaseNewStoreNumberByGds(mPara,
					HD_Order_SelGoodsActivity.this);
			return mGdsBaseList;
		}

		@Override
		protected void onPostExecute(List<GdsBaseStore> result) {
			String storTextStr = "未获取到库存";
			// With a Gds_Ref of 1, each line shows base name, quantity and unit. Otherwise it
			// shows the pack count with the pack unit followed by the loose count with the base
			// unit. Lines are joined by line breaks, and the map entry is set to "n" only on
			// success.
			if (result != null) {
				storTextStr = "可用库存\n";
				for (int i = 0; i < result.size(); i++) {
					GdsBaseStore mGdsBase = result.get(i);
					if ("1".equals(Common.FormatStringNoPoint(String
							.valueOf(mGoods.getGds_Ref())))) {
						storTextStr += mGdsBase.getBase().getBaseName()
								+ ": "
								+ Common.FormatStringNoPoint(mGdsBase.getQua())
								+ mGdsBase.getGoods().getGds_Unit();
					} else {
						storTextStr += mGdsBase.getBase().getBaseName()
								+ ": "
								+ Common.FormatStringNoPoint(mGdsBase
										.getZQua())
								+ mGdsBase.getGoods().getGds_PUnit()
								+ Common.FormatStringNoPoint(mGdsBase
										.getMQua())
								+ mGdsBase.getGoods().getGds_Unit();
					}
					if (i != result.size() - 1) {
						storTextStr += "\n";
					}
				}
				newStoreMap.put(mGoods.getGds_Code(), "n");
			}
			// A recycled row may already show other goods by the time this finishes, so text is
			// written only if the holder still holds the goods this task queried.
			if (mHolder.mgoods == mGoods) {
				mHolder.txt01.setText(storTextStr);
			}
			super.onPostExecute(result);
		}

	}

	/**
	 * Book-stock counterpart of loadGdsNewStoreTask with the same line format. On success it sets
	 * the map entry to "" so the row stays in book-stock mode.
	 */
	private class loadGdsStoreTask extends
			AsyncTask<ViewHolder, String, List<GdsBaseStore>> {

		Goods mGoods = null;
		ViewHolder mHolder;

		@Override
		protected List<GdsBaseStore> doInBackground(ViewHolder... arg0) {
			mHolder = arg0[0];
			mGoods = mHolder.mgoods;
			Parameters mPara = new Parameters();
			mPara.set_FirstqueryPara(mGoods.getGds_Code());
			mPara.set_SecondqueryPara(mGoods.getGds_Name());
			mPara.set_queryType(-1);
			mPara.set_PageSize(30);
			mPara.set_CurPage(1);
			mGdsBaseList = DBCommon.Get_BaseStoreNumberByGds(mPara,
					HD_Order_SelGoodsActivity.this);
			return mGdsBaseList;
		}

		@Override
		protected void onPostExecute(List<GdsBaseStore> result) {
			String storTextStr = "未获取到库存";
			if (result != null) {
				storTextStr = "账面库存\n";
				for (int i = 0; i < result.size(); i++) {
					GdsBaseStore mGdsBase = result.get(i);
					if ("1".equals(Common.FormatStringNoPoint(String
							.valueOf(mGoods.getGds_Ref())))) {
						storTextStr += mGdsBase.getBase().getBaseName()
								+ ": "
								+ Common.FormatStringNoPoint(mGdsBase.getQua())
								+ mGdsBase.getGoods().getGds_Unit();
					} else {
						storTextStr += mGdsBase.getBase().getBaseName()
								+ ": "
								+ Common.FormatStringNoPoint(mGdsBase
										.getZQua())
								+ mGdsBase.getGoods().getGds_PUnit()
								+ Common.FormatStringNoPoint(mGdsBase
										.getMQua())
								+ mGdsBase.getGoods().getGds_Unit();
					}
					if (i != result.size() - 1) {
						storTextStr += "\n";
					}
				}
				newStoreMap.put(mGoods.getGds_Code(), "");
			}
			if (mHolder.mgoods == mGoods) {
				mHolder.txt01.setText(storTextStr);
			}
			super.onPostExecute(result);
		}

	}

	/**
	 * Each goods is one group with exactly one child, which is the order entry form. getChild
	 * returns a constant because the child has no data of its own.
	 */
	public class HD_Order_SelGoodsAdapter extends BaseExpandableListAdapter {

		private List<Goods> listGoods;
		private LayoutInflater lafinf;
		private Context mContext;
		private ImageLoader imageLoader;
		private int selGroupPosition = -1;
		private int selChildPosition = -1;

		public HD_Order_SelGoodsAdapter(Context context, List<Goods> ListGoods) {
			listGoods = ListGoods;
			mContext = context;
			imageLoader = new ImageLoader(mContext);
			lafinf = LayoutInflater.from(context);
		}

		public Object getChild(int groupPosition, int childPosition) {
			return 1;
		}

		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		/**
		 * Listeners are attached only when a view is inflated. Each one reads its ViewHolder from
		 * the clicked view's tag, so on a recycled view it acts on whichever goods is bound now.
		 * Role value "2" shows the price table, and "1" enables editing of the price field.
		 */
		public View getChildView(final int groupPosition,
				final int childPosition, boolean isLastchild, View convertView,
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
				viewHolder.btn07 = (Button) convertView.findViewById(R.id.order_new_item_btn);
				viewHolder.edt03 = (EditText) convertView.findViewById(R.id.hd_orderdetail_et_remark_info);
				viewHolder.edt03.setOnFocusChangeListener(new OnFocusChangeListener() {
							@Override
							public void onFocusChange(View v, boolean hasFocus) {
								EditText text = (EditText) v;
							}
						});
				viewHolder.radioGroup01 = (RadioGroup) convertView.findViewById(R.id.sel_gds_radio);
				viewHolder.radioGroup02 = (RadioGroup) convertView.findViewById(R.id.sel_gdsPrice_radio);
				viewHolder.btn06 = (Button) convertView.findViewById(R.id.hd_ja_btn);
				viewHolder.tablayout1 = (TableLayout) convertView.findViewById(R.id.hd_price_tab_ll);
				viewHolder.radioBtn03 = (RadioButton) convertView.findViewById(R.id.hd_orderdetail_Ck_price1);
				viewHolder.radioBtn04 = (RadioButton) convertView.findViewById(R.id.hd_orderdetail_Ck_price2);
				viewHolder.radioBtn05 = (RadioButton) convertView.findViewById(R.id.hd_orderdetail_Ck_price3);
				viewHolder.radioBtn06 = (RadioButton) convertView.findViewById(R.id.hd_orderdetail_Ck_price4);
				viewHolder.radioBtn03.setVisibility(View.GONE);
				viewHolder.radioBtn04.setVisibility(View.GONE);
				viewHolder.radioBtn05.setVisibility(View.GONE);
				viewHolder.radioBtn06.setVisibility(View.GONE);
				if ("2".equals(SystemFields.EMPLOYEE
						.get_Role_IsEditGoodsPrice())) {
					viewHolder.tablayout1.setVisibility(View.VISIBLE);
				} else {
					viewHolder.tablayout1.setVisibility(View.GONE);
				}
				// Adds 1 to the quantity and formats it to two decimals, so "2" becomes "3.00".
				viewHolder.btn01.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						ViewHolder mHolder = (ViewHolder) v.getTag();
						float mNumber = getETToFloat(mHolder.edt02);
						mHolder.edt02.setText(fToString(mNumber + 1));
					}
				});
				// Flips this goods between available and book stock in newStoreMap, starts the
				// matching task, and labels the button with the other mode.
				viewHolder.btn07.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						ViewHolder mHolder = (ViewHolder) v.getTag();
						Goods mGoods = mHolder.mgoods;
						String strStore = "";
						if (newStoreMap.containsKey(mGoods.getGds_Code())) {
							strStore = newStoreMap.get(mGoods.getGds_Code());
							Log.e("newStoreMap", "newStoreMap:" + strStore);
						}
						// 在可用库存和账面库存之间切换
						if (strStore.equals("n")) {
							strStore = "";
						} else {
							strStore = "n";
						}
						newStoreMap.put(mGoods.getGds_Code(), strStore);
						if (strStore.equals("n")) {
							loadGdsNewStoreTask nsTask = new loadGdsNewStoreTask();
							nsTask.execute(mHolder);
							mHolder.txt01.setText("可用库存加载中...");
							mHolder.btn07.setText("查账面库存");
						} else {
							loadGdsStoreTask sTask = new loadGdsStoreTask();
							sTask.execute(mHolder);
							mHolder.txt01.setText("库存加载中...");
							mHolder.btn07.setText("查可用库存");
						}
					}
				});
				// Subtracts 1 only while the quantity is above 1, so 1.5 becomes "0.50" and 1 or
				// less is left unchanged.
				viewHolder.btn03.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						ViewHolder mHolder = (ViewHolder) v.getTag();
						float mNumber = getETToFloat(mHolder.edt02);
						if (mNumber > 1)
							mHolder.edt02.setText(fToString(mNumber - 1));
					}
				});
				// Needs a non-zero quantity. The button position is read before myOkLisener runs.
				// On success the badge grows by one per add, whatever the quantity, then the
				// remark is cleared and the button is disabled until the row is bound again.
				viewHolder.btn05.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						ViewHolder mHolder = (ViewHolder) v.getTag();
						if (getETToFloat(mHolder.edt02) != 0) {
							int[] start_location = new int[2];
							v.getLocationInWindow(start_location);
							myOkLisener(mHolder);
							if (!mAddOk) {
								return;
							}
							buyImg = new ImageView(mContext);
							buyImg.setImageResource(R.drawable.sign);
							setAnim(buyImg,start_location, 1);
							mHolder.edt03.setText("");
							mHolder.btn05.setEnabled(false);
						} else {
							Common.toast(HD_Order_SelGoodsActivity.this, "请输入数量");
						}
					}
				});
				// Unit resets the price to the goods price and the quantity to 1. Pack uses Pprice
				// when it is positive, otherwise price times Gds_Ref, so 2.5 × 12 gives 30.0. With
				// role "2", prices are reloaded for the chosen type.
				viewHolder.radioGroup01.setOnCheckedChangeListener(new OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup arg0, int checkedId) {
						ViewHolder mHolder = (ViewHolder) arg0.getTag();
						switch (checkedId) {
						case R.id.hd_orderdetail_Ck_unit:
							if ("2".equals(SystemFields.EMPLOYEE
									.get_Role_IsEditGoodsPrice())) {
								mHolder.mGoodsType = 0;
								loadGdsPriceTask mTask = new loadGdsPriceTask();
								mTask.execute(mHolder);
							}
							mHolder.edt01.setText(fToString(Float
									.parseFloat("".equals(mHolder.mgoods.getGds_Price()) ? "0.00" : mHolder.mgoods.getGds_Price())));
							mHolder.edt02.setText("1");
							break;
						case R.id.hd_orderdetail_Ck_punit:
							if ("2".equals(SystemFields.EMPLOYEE
									.get_Role_IsEditGoodsPrice())) {
								mHolder.mGoodsType = 1;
								loadGdsPriceTask mTask = new loadGdsPriceTask();
								mTask.execute(mHolder);
							}
							if (Double.parseDouble(StringUtils.stringisEmp(""
									+ mHolder.mgoods.getPprice())) > 0) {
								mHolder.edt01.setText(mHolder.mgoods.getPprice()
										+ "");
							} else {
								String mprice = mHolder.mgoods.getGds_Price();
								if ("".equals(mprice))
									mprice = "0.00";
								Double price = Double.parseDouble(mprice);
								Double pPrice = (price)
										* (mHolder.mgoods.getGds_Ref());

								mHolder.edt01.setText(pPrice + "");
							}
							mHolder.edt02.setText("1");
							break;
						default:
							break;
						}
					}
				});
				// edt01 carries its holder as a tag, set during binding, so Edit01Change updates
				// the goods the row shows now.
				viewHolder.edt01.addTextChangedListener(new TextWatcherInput(viewHolder.edt01));
				// Copies the chosen price, kept in the button tag by loadGdsPriceTask, into the
				// price field, which fires Edit01Change.
				viewHolder.radioGroup02.setOnCheckedChangeListener(new OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup arg0, int checkedId) {
						ViewHolder mHolder = (ViewHolder) arg0.getTag();
						switch (checkedId) {
						case R.id.hd_orderdetail_Ck_price1:
							mHolder.edt01.setText(mHolder.radioBtn03.getTag()
									.toString());
							break;
						case R.id.hd_orderdetail_Ck_price2:
							mHolder.edt01.setText(mHolder.radioBtn04.getTag()
									.toString());
							break;
						case R.id.hd_orderdetail_Ck_price3:
							mHolder.edt01.setText(mHolder.radioBtn05.getTag()
									.toString());
							break;
						case R.id.hd_orderdetail_Ck_price4:
							mHolder.edt01.setText(mHolder.radioBtn06.getTag()
									.toString());
							break;
						default:
							break;
						}
					}
				});
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			// Highlights the child whose position matches the one stored through the setters; all
			// other children get the default background.
			if (selChildPosition == childPosition
					&& selGroupPosition == groupPosition) {
				convertView.setBackgroundResource(com.framelibrary.R.color.goods_list_item_sel_bg);
			} else {
				convertView.setBackgroundResource(com.framelibrary.R.color.defaultbg_blue);
			}
			// Every bind resets the form: unit radio checked, goods price, quantity 1, and the add
			// button enabled. The pack radio is hidden when Gds_Ref is 1 because one pack equals
			// one unit.
			Goods mGoods = listGoods.get(groupPosition);
			viewHolder.mgoods = mGoods;
			viewHolder.radioBtn01.setChecked(true);
			viewHolder.radioBtn01.setText(mGoods.getGds_Unit());
			viewHolder.edt01.setText(fToString(Float.parseFloat("".equals(mGoods.getGds_Price()) ? "0.00" : mGoods.getGds_Price())));
			viewHolder.edt01.setTag(viewHolder);// 用于监听textchange
			viewHolder.edt01.setEnabled(SystemFields.EMPLOYEE.get_Role_IsEditGoodsPrice().equals("1"));// 权限判断
			viewHolder.radioBtn03.setChecked(true);
			viewHolder.edt02.setText("1");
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
			viewHolder.btn06.setTag(viewHolder);
			viewHolder.btn07.setTag(viewHolder);
			viewHolder.btn05.setEnabled(true);
			viewHolder.txt01.setTag(mGoods);

			if ("2".equals(SystemFields.EMPLOYEE.get_Role_IsEditGoodsPrice())) {
				viewHolder.mGoodsType = 0;
				loadGdsPriceTask mTask = new loadGdsPriceTask();
				mTask.execute(viewHolder);
			}

			// Restores the stock mode this goods had last time; goods not in the map start with
			// book stock.
			String strStore = "";
			if (newStoreMap.containsKey(mGoods.getGds_Code())) {
				strStore = newStoreMap.get(mGoods.getGds_Code());
				Log.e("newStoreMap", "newStoreMap:" + strStore);
			}
			if (strStore.equals("n")) {
				loadGdsNewStoreTask nsTask = new loadGdsNewStoreTask();
				nsTask.execute(viewHolder);
				viewHolder.txt01.setText("可用库存加载中...");
				viewHolder.btn07.setText("查账面库存");
			} else {
				loadGdsStoreTask sTask = new loadGdsStoreTask();
				sTask.execute(viewHolder);
				viewHolder.txt01.setText("库存加载中...");
				viewHolder.btn07.setText("查可用库存");
			}

			viewHolder.radioGroup01.setTag(viewHolder);
			viewHolder.radioGroup02.setTag(viewHolder);
			// Keeps the unit price and price times Gds_Ref on the holder, both rounded by
			// DoubleTo2; Edit01Change keeps them updated.
			viewHolder.price = DoubleTo2(Double.parseDouble(""
					.equals(mGoods.getGds_Price()) ? "0.00" : mGoods
					.getGds_Price()));
			viewHolder.pPrice = (DoubleTo2(viewHolder.price * mGoods.getGds_Ref()));
			convertView.setTag(viewHolder);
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

		public Goods getChileListImage(final int groupposition) {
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
		 * Shows name, code with barcode, and unit/spec text. The image loads from the server image
		 * base URL plus the goods path. Tapping it opens GoodsInfoAct with the goods kept in the
		 * image tag.
		 */
		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = lafinf.inflate(R.layout.list_item, null);
				viewHolder.txt01 = (TextView) convertView.findViewById(R.id.Gds_Name);
				viewHolder.txt02 = (TextView) convertView.findViewById(R.id.Gds_Code);
				viewHolder.txt03 = (TextView) convertView.findViewById(R.id.Gds_detailContent);
				viewHolder.img01 = (ImageView) convertView.findViewById(R.id.header_image);
				viewHolder.img01.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						Goods mgds = (Goods) arg0.getTag();
						Intent GoodsIntent = new Intent(HD_Order_SelGoodsActivity.this, GoodsInfoAct.class);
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
			viewHolder.txt02.setText(mgoods.getGds_Code() + " " + mgoods.getGds_BarCode() );
			viewHolder.txt03.setText("单位:" + mgoods.getGds_Unit() + " 规格:"
					+ mgoods.getGds_Ref() + mgoods.getGds_Unit() + "/"
					+ mgoods.getGds_PUnit());
			String imageUrl = SystemFields.getServerImageUrl()
					+ mgoods.getImgUrl();
			viewHolder.img01.setTag(mgoods);
			imageLoader.DisplayImage(imageUrl, HD_Order_SelGoodsActivity.this,
					viewHolder.img01);
			return convertView;
		}

		/**
		 * Ids are plain positions, which change as the list changes.
		 */
		public boolean hasStableIds() {
			return false;
		}

		public void addNewsItem(Goods mgGoods) {
			listGoods.add(mgGoods);
		}

		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}

	}

	/**
	 * Rounds half-up to three decimal places, so 1.23456 becomes 1.235.
	 */
	public double DoubleTo2(double d) {
		return new BigDecimal(d).setScale(3, BigDecimal.ROUND_HALF_UP)
				.doubleValue();
	}

	/**
	 * In unit mode the typed value becomes price and pPrice is taken from the goods; in pack mode
	 * the typed value becomes pPrice and price is taken from the goods. Blank text returns early,
	 * and a parse failure only prints and leaves the holder as it was.
	 */
	public void Edit01Change(ViewHolder mHolder) {

		if (mHolder == null) {
			return;
		}
		String price_unit = mHolder.edt01.getText().toString();
		Log.e("setOnKeyListener", "setOnKeyListener:" + price_unit);
		if (price_unit == null || price_unit.length() == 0) {
			return;
		}
		try {
			if (mHolder.radioGroup01.getCheckedRadioButtonId() == R.id.hd_orderdetail_Ck_unit) {
				price_unit = ("".equals(price_unit) ? "0.00" : price_unit);
				mHolder.price = (DoubleTo2(Double.parseDouble(price_unit)));
				mHolder.pPrice = (DoubleTo2(mHolder.mgoods.getPprice() * 1));
			} else {
				price_unit = ("".equals(price_unit) ? "0.00" : price_unit);
				mHolder.pPrice = (DoubleTo2(Double.parseDouble(price_unit)));
				mHolder.price = ((DoubleTo2(Double.parseDouble(mHolder.mgoods
						.getGds_Price()))));
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	/**
	 * Reads the holder from the field's tag each time text changes, instead of keeping a holder,
	 * so recycled rows update the right goods.
	 */
	public class TextWatcherInput implements TextWatcher {
		EditText edit = null;

		public TextWatcherInput(EditText txt) {
			edit = txt;
		}

		public void afterTextChanged(Editable edt) {
			ViewHolder mHolder = (ViewHolder) edit.getTag();
			Edit01Change(mHolder);
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}
	}

	/**
	 * Unit mode: quantity is in base units. With ref 12, quantity 30 and price 2.5, you get 2
	 * packs, 6 loose, total 30, pack price 30.0 and amount 75.0. Pack mode: quantity is in packs.
	 * With "2.5" packs at 30 each, you get 2 packs, 0.5 × 12 = 6 loose, total 30, unit price 30 /
	 * 12 = 2.5 and amount 75.0. In both modes the unit column gets the pack unit.
	 */
	public void myOkLisener(ViewHolder mvHolder) {
		mAddOk = false;
		try {
			DecimalFormat df = new DecimalFormat("0.00");
			String mRemark = mvHolder.edt03.getText().toString();

			// 按单位 Price qua zqua mqua
			if (mvHolder.radioBtn01.isChecked()) {
				String MQua = mvHolder.edt02.getText().toString();
				String price_unit = mvHolder.edt01.getText().toString();
				Double DPrice_unit = ("".equals(price_unit) ? 0 : Double
						.parseDouble(price_unit));
				Double DPPrice = DPrice_unit
						* mvHolder.mgoods.getGds_Ref();
				MQua = ("".equals(MQua) ? "0" : MQua);
				double IMQua = Double.parseDouble(MQua);
				double IZQua = 0;
				double IQua = IMQua;
				if (mvHolder.mgoods.getGds_Ref() != 1) {
					IZQua = (Math.floor(IMQua / mvHolder.mgoods.getGds_Ref()));
					IMQua = IMQua - IZQua
							* mvHolder.mgoods.getGds_Ref();
				}
				Double PtAmo = DPrice_unit * IQua;// 单价 * 数量
				mExItems = new ExItems();
				mExItems.setPrice(price_unit);
				mExItems.setAddDate(SystemFields.Syn_End_Date());
				mExItems.setZQua(df.format(IZQua));
				mExItems.setRemark(mRemark);
				mExItems.setMQua(df.format(IMQua));
				mExItems.setQua(df.format(IQua));
				mExItems.setPPrice(String.valueOf(DPPrice));
				mExItems.setPtAmo(String.valueOf(PtAmo));
				mExItems.setRef(String.valueOf(mvHolder.mgoods.getGds_Ref()));
				mExItems.setUnit(mvHolder.mgoods.getGds_PUnit());
				mExItems.setSheetID(mExSheet.getSheetID());
				mExItems.setCustomerID(mCustomer.get_CustomerID());
				mAddOk = mExItems.Add_goodsToShopCar(this, mvHolder.mgoods,
						mTableName);
			} else if (mvHolder.radioBtn02.isChecked()) {
				String ZQua = mvHolder.edt02.getText().toString();

				String price_punit = mvHolder.edt01.getText().toString();
				Double DPrice_punit = ("".equals(price_punit) ? 0 : Double
						.parseDouble(price_punit));
				Double GdsRef = mvHolder.mgoods.getGds_Ref();
				// A Gds_Ref of 0 is treated as 1 so the unit price division cannot divide by zero.
				GdsRef = (GdsRef == 0 ? 1 : GdsRef);
				Double DPrice = DPrice_punit
						/ GdsRef;
				ZQua = ("".equals(ZQua) ? "0" : ZQua);
				double IZQua = (int) Math.floor(Float.parseFloat(ZQua));
				double IMQua = (Float.parseFloat(ZQua) - Math.floor(Float
						.parseFloat(ZQua)))
						* GdsRef;
				double IQua = Float.parseFloat((Float.parseFloat(ZQua)
						* GdsRef + ""));
				Double PtAmo = DPrice_punit * Double.parseDouble(ZQua);
				mExItems = new ExItems();
				mExItems.setPrice(DPrice + "");
				mExItems.setAddDate(SystemFields.Syn_End_Date());
				mExItems.setZQua(df.format(IZQua));
				mExItems.setRemark(mRemark);
				mExItems.setMQua(df.format(IMQua));
				mExItems.setQua(df.format(IQua));
				mExItems.setPPrice(String.valueOf(DPrice_punit));
				mExItems.setPtAmo(String.valueOf(PtAmo));
				mExItems.setRef(String.valueOf(mvHolder.mgoods.getGds_Ref()));
				mExItems.setUnit(mvHolder.mgoods.getGds_PUnit());
				mExItems.setSheetID(mExSheet.getSheetID());
				mExItems.setCustomerID(mCustomer.get_CustomerID());
				mAddOk = mExItems.Add_goodsToShopCar(this, mvHolder.mgoods,
						mTableName);
			} else {
				Common.toast(HD_Order_SelGoodsActivity.this, "请选择规格");
			}
			// Refreshes the rows whether or not the add succeeded; an exception shows a toast and
			// leaves mAddOk false.
			adapter.notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
			Common.toast(HD_Order_SelGoodsActivity.this, "系统错误");
		}
	}

	/**
	 * Required by IMibemexActivity; this activity does nothing here.
	 */
	public void refresh(Object... param) {

	}

	/**
	 * Hands pause, resume and destroy to the scanner so it follows the activity lifecycle.
	 */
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
		super.onDestroy();
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return super.onKeyUp(keyCode, event);
	}

	/**
	 * The scan key sets scanHandler as the receiver again before each scan. Back is consumed and
	 * opens the confirmation dialog under CanCelReQuest. Every other key returns false without
	 * calling the superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == 111) {
			// 扫描键
			scanControler.setHandler(scanHandler);
			scanControler.BeginScan();
		}
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent mCancelIntent = new Intent(
					HD_Order_SelGoodsActivity.this, DialogActivity.class);
			mCancelIntent.putExtra(SystemFields.CONFIR_DIALOG_TITLE, "系统提示");
			mCancelIntent.putExtra(SystemFields.CONFIR_DIALOG_CONTENT, "你确定放弃当前单据吗?");
			mCancelIntent.putExtra("OK_TXT", "不！点错了");
			mCancelIntent.putExtra("CANCEL_TXT", "是！我要放弃");
			startActivityForResult(mCancelIntent, CanCelReQuest);
			return true;
		}
		return false;
	}
}
