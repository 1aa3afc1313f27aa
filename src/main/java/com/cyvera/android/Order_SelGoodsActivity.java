/*
 * Shows a searchable, paged list of goods from the local database, so the user can pick items for
 * an order or a return sheet. onCreate reads the sheet, customer and action type from the intent.
 * A background thread then counts the matching rows, loads the first page and hands the results to
 * Post_handler, which updates the list on the UI thread. Typing in the search box, a scan result
 * or a switch between all goods and this customer's priced goods makes Set_Type rebuild the table
 * and filter, and the list reloads from page one. Scrolling to the footer appends the next page,
 * and tapping a row opens Order_NewActivity with a new ExItems filled from that goods row.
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
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.android.barcode.ScanControler;
import com.mibemex.adapter.BulildList;
import com.mibemex.adapter.Goods_Adapter;
import com.mibemex.common.Common;
import com.mibemex.common.CustomEditText;
import com.mibemex.db.Query;
import com.mibemex.db.SystemFields;
import com.mibemex.logic.MainService;
import com.mibemex.util.Customer;
import com.mibemex.util.ExItems;
import com.mibemex.util.ExSheet;
import com.mibemex.util.Goods;
import com.mibemex.util.IMibemexActivity;
import com.cyvera.daogoutong.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class Order_SelGoodsActivity extends Activity implements
		IMibemexActivity,OnScrollListener {

	//搜索控件
	private CustomEditText SearcText;					//搜索框
	private Button Search_Btn; 								//搜索按钮	
	private TextView Tv_orderpreview;					//订单预览
	
	//ListView布局
	private ListView list_View;
	private ListView order_listview;
	private TextView order_Number;
	private SimpleAdapter order_adpter;
	private Goods_Adapter adapter;
	private PopupWindow popupWindow;
	private RadioGroup mMainRG;
	private RadioButton mRB_ALL;
	private RadioButton mRB_CUS;
	private View mProcessBar;

	private View loadMoreView;
	private LinearLayout loadingLayout;
	private ProgressBar progressBar;
	private TextView tips_textView;
	/**
	 * 1-based page index passed to Get_Local_JsonArry; it is reset to 1 on each new search and
	 * raised by one for each extra page loaded.
	 */
	private int CurPage;
	private int visibleLastIndex = 0;
	/**
	 * Total number of matching rows, replaced by get_Page_Count before the first page is shown;
	 * the scroll code stops loading more once the adapter holds this many.
	 */
	private int datasize=100;
	private Handler handler = new Handler();
	private ScanControler scanControler;
	public Handler scanHandler;
	/**
	 * Count shown in order_Number; it is written on the loading thread and only displayed through
	 * message 2 of Post_handler.
	 */
	private int Strorder_Number;
	/**
	 * Search text with spaces turned into SQL wildcards, so "cola 500" becomes "cola%500" and is
	 * then wrapped as "%cola%500%", matching both words in that order with anything between them.
	 */
	private String Parame = "";
	private String OrderColums = "";;
	/**
	 * SEARCH_TABLE, SELECTION and SELECTION_ARGS are rebuilt together by Set_Type from CUR_TYPE: 0
	 * searches Goods, and 1 searches CustGdsPrice for the current customer.
	 */
	private String SEARCH_TABLE="Goods";
	private String SELECTION="";
    private String[] SELECTION_ARGS;
    private int CUR_TYPE = 0;

	
	private static int REQUEST_CODE = 1;

	private ExSheet mExSheet;
	private Customer mCustomer;
	private String mActionType;
	/*
	 * 页面初始化
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_select_goods);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		scanControler = new ScanControler();
		
		// getExtras() is used without a null check, so callers must always supply these extras;
		// ActionType "OrderMain" selects the order wording, and any other value selects the return
		// wording.
		mActionType = getIntent().getExtras().getString("ActionType");
		mExSheet = (ExSheet) getIntent().getExtras().get("ExSheet");
		mCustomer = (Customer) getIntent().getExtras().get("CUSTOMER");
		
		
		mMainRG=(RadioGroup) findViewById(R.id.SelGds_MainRadio);
		mRB_ALL=(RadioButton)findViewById(R.id.SelGds_view_radio1);
		mRB_CUS=(RadioButton)findViewById(R.id.SelGds_view_radio2);
		mProcessBar=findViewById(R.id.progress);
		
		Search_Btn=(Button) findViewById(R.id.goodsmain_btn_barcode);
		SearcText=(CustomEditText) findViewById(R.id.goodsmain_et_search);
		SearcText.setHint("编号/条码/名称/拼音");
		SearcText.addTextChangedListener(SearchTextWatch);
		
		Tv_orderpreview=(TextView) findViewById(R.id.orderpreview_tv_orderpreview);
		
		if (mActionType.equals("OrderMain")) {
			Tv_orderpreview.setText("订单预览");
		} else {
			Tv_orderpreview.setText("退货单预览");
        }
		
		Tv_orderpreview.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Hands the same sheet, customer and action type on to the preview, and finish()
				// removes this screen from the back stack.
				Intent PreViewIntentw = new Intent(Order_SelGoodsActivity.this, Order_PreviewActivity.class);
				PreViewIntentw.putExtra("ExSheet", mExSheet);
				PreViewIntentw.putExtra("CUSTOMER", mCustomer);
				PreViewIntentw.putExtra("ActionType", mActionType);
				startActivity(PreViewIntentw);
				overridePendingTransition(R.anim.alphain, R.anim.alphaout);
				finish();
			}
		});
		
		
		// Created on the UI thread, so setting the search text in handleMessage is allowed.
		// Message 3 carries a hardware scan; tabs and line breaks are stripped before it becomes
		// the search text, which in turn starts a search through SearchTextWatch.
		scanHandler  = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {

				case 3: {
					try {
						
							String scanDataString = "";
							scanDataString = scanControler.getScanString().replaceAll("[\\t\\n\\r]","");
							SearcText.setText(scanDataString);	
					} catch (Exception e) {
						e.printStackTrace();
					}

					break;
				}
				}

			}
		};
		
		Search_Btn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Camera scanning through CaptureActivity; its result arrives in onActivityResult
				// under REQUEST_CODE.
				Intent ScanIntent = new Intent(Order_SelGoodsActivity.this, CaptureActivity.class);
				startActivityForResult(ScanIntent, REQUEST_CODE);
	
			}
		});
		
		
		//功能初始

		LinearLayout searchLayout = new LinearLayout(this);
		searchLayout.setOrientation(LinearLayout.HORIZONTAL);

		
		//控件关联
		order_Number=(TextView)findViewById(R.id.orderpreview_tv_ordnum);

		// Footer row with a progress bar and tips text; it stays at the end of the list, so its
		// position equals the adapter count.
		loadingLayout = (LinearLayout) LayoutInflater.from(this).inflate(
				R.layout.loadmore, null);
		
		
		tips_textView = (TextView) loadingLayout.findViewById(R.id.load_tips);
		progressBar = (ProgressBar) loadingLayout.findViewById(R.id.Load_profess);
		
		
		CurPage=1;
        OrderColums="GdsCode";
        // Empty search text gives a null selection and null arguments, which queries every row of
        // Goods.
        Parame = SearcText.getText().toString().replace(' ', '%');
        SELECTION = "".equals(Parame) ? null : "GdsName like? or GdsCode like? or GdsBarCode like? or GdsPY like?";   
		SELECTION_ARGS = "".equals(Parame) ? null : new String[] {"%" + Parame + "%", "%" + Parame + "%", "%" + Parame + "%", "%" + Parame + "%" };
		
		list_View = (ListView) findViewById(R.id.Order_SelGoodsList);
		list_View.addFooterView(loadingLayout);
		Log.e("TesterHellow","Hellow");
		list_View.setOnScrollListener(this);
		
		init();
		
		
		 // The initial count and first page load off the UI thread; MainService.allActivity keeps
		 // this activity in a shared list.
		 new Thread(new myRunnable()).start();
		 MainService.allActivity.add(this);
	}   
	//接受扫码
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {  
        if (requestCode == REQUEST_CODE) {  
                switch (resultCode) {  
                case RESULT_OK:  
                        // Setting the text fires SearchTextWatch, which starts the search for the
                        // scanned code.
                        SearcText.setText(data.getExtras().getString("BarCode"));  
                        break;  

                default:  
                        break;  
                }  

        }  

    }  
    
    OnItemClickListener mLeftListOnItemClick = new OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
			// Marks the tapped row as selected in the adapter before opening the item editor.
			adapter.setSelectItem(arg2);
			adapter.notifyDataSetInvalidated();
			
			Goods temp_GoodsItem = (Goods) arg0.getItemAtPosition(arg2);
			Intent GoodsItem_intent = new Intent(Order_SelGoodsActivity.this, Order_NewActivity.class);
			ExItems mExitem = new ExItems();

			try {
				GoodsItem_intent.putExtra("ActionType", SystemFields.ACTIONTYPE_GOODS.ADD_NEW.toString());
				mExitem.setSheetID(mExSheet.getSheetID());
				// The new item starts with an empty amount, the goods' own price and its pack price
				// (price times Ref), tied to the current sheet.
				mExitem.setPtAmo("");
				GoodsItem_intent.putExtra("CUSTOMER", mCustomer);	
				GoodsItem_intent.putExtra("Action", mActionType);	
				mExitem.setGdsCode(temp_GoodsItem.getGds_Code());
				mExitem.setPrice(temp_GoodsItem.getGds_Price());
				mExitem.setCustomerID(mCustomer.get_CustomerID());
				mExitem.setGoodsID(temp_GoodsItem.getGoods_ID());
				mExitem.setGdsName(temp_GoodsItem.getGds_Name());
				mExitem.setBarCode(temp_GoodsItem.getGds_BarCode());
				mExitem.setUnit(temp_GoodsItem.getGds_PUnit());
				mExitem.setBaseUnit(temp_GoodsItem.getGds_Unit());
				mExitem.setRef(String.valueOf(temp_GoodsItem.getGds_Ref()));
				// Pack price is unit price times Ref, so price "2.5" with Ref 12 gives "30.0"; a
				// price that is not a number throws here, and the catch returns without opening
				// the editor.
				mExitem.setPPrice(String.valueOf(Double.parseDouble(temp_GoodsItem.getGds_Price()) * temp_GoodsItem.getGds_Ref()));
				mExitem.setMQua("");
				mExitem.setZQua("");
				mExitem.setQua("");
				
				GoodsItem_intent.putExtra("ExItems", mExitem);						
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}

			startActivity(GoodsItem_intent);
		}
	};
	
	/**
	 * Built on the UI thread when the activity is created, so messages sent from the loading
	 * threads run their view updates there. Every message first attaches the current adapter, then
	 * hides both progress indicators; 0 means rows were found, 1 means none were, and 2 updates
	 * the order count.
	 */
	final Handler Post_handler = new Handler() {
		public void handleMessage(Message msg) {
			list_View.setAdapter(adapter);
			switch (msg.what) {
			case 0:
				list_View.setOnItemClickListener(mLeftListOnItemClick);
				tips_textView.setText("第 0 条/共 "+ datasize+ " 条");
				break;
			case 1:
				tips_textView.setText("第  0   条/共  0  条");
				Common.toast(Order_SelGoodsActivity.this, "没有找到符合要求的数据");
				break;
			case 2:
				order_Number.setText(String.valueOf(Strorder_Number));
				break;
			}
            progressBar.setVisibility(View.GONE);    
            mProcessBar.setVisibility(View.GONE);
		};
	};
	
	
	/**
	 * 独立线程
	 * 
	 */

	class myRunnable implements Runnable {
		@Override
		public void run() {
			try {
				// Locks the activity so this first load cannot interleave with a search thread
				// that changes SELECTION, CurPage or adapter; the count comes first so the tips
				// text shows the total.
				synchronized (Order_SelGoodsActivity.this) {
					get_Page_Count();
					initializeAdapter();
					LoadTipsSum();
				}

			} catch (Exception e) {
				Log.d("error",e.getMessage());
			}
		}
	}
	
	
	 //滑动加载更多
	// 当滚动时调用
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (adapter == null) {
			return;
		}
		// The footer sits at position adapter.getCount(), so visibleLastIndex equals it exactly
		// when the footer is the last visible row; with 100 rows loaded, the footer is at 100.
		int lastIndex = adapter.getCount();
		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE
				&& visibleLastIndex == lastIndex) {
			// 如果是自动加载,可以在这里放置异步加载数据的代码
			if (lastIndex < datasize) {
		            progressBar.setVisibility(View.VISIBLE);   
		            tips_textView.setText("第 " + lastIndex + " 条/共 " + datasize+ " 条");
					
				// Runs on the UI thread after one second, so the page query in loadMoreData runs
				// there, and notifyDataSetChanged then shows the appended rows.
				handler.postDelayed(new Runnable() {
					public void run() {

						loadMoreData();
						adapter.notifyDataSetChanged();
						tips_textView.setText("查看更多...");
					}
				}, 1000);
			} else {
	            progressBar.setVisibility(View.GONE);   
	            tips_textView.setText("第 " + datasize + " 条/共 " + datasize+ " 条");
			}
		}
	}

	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

		// 计算最后可见条目的索引
		visibleLastIndex = firstVisibleItem + visibleItemCount - 1;
		if (totalItemCount == datasize+1) {
			list_View.removeFooterView(loadMoreView); // 加载完出去加载更多的状态栏。
		}
	}
 

	
	private void get_Page_Count(){
	// Counts rows in the current table with the same filter and arguments as the page query, so
	// datasize matches what paging can reach.
	String query="select count(*) as TotalCount  from  "+SEARCH_TABLE+" ";
	if(!Common.IS_NullOREmpty(String.valueOf(SELECTION))){
	     query=query+" where "+SELECTION;
	}
	Query mquery=new Query(Order_SelGoodsActivity.this);
	datasize = mquery.get_local_Total_Count(query,SELECTION_ARGS);
	}
	
	
	private void initializeAdapter(){
		try {
			Query mquery=new Query(Order_SelGoodsActivity.this);
			// Builds a fresh adapter for page CurPage; the adapter is only attached to the
			// ListView when Post_handler handles the message on the UI thread.
			JSONArray jsonArray = mquery.Get_Local_JsonArry(CurPage, null,SELECTION,SELECTION_ARGS,OrderColums,SEARCH_TABLE);
			List<Goods> GoodsArry = new ArrayList<Goods>();
			GoodsArry.clear();
			if (jsonArray.length() > 0) {
				build_ListView(jsonArray, GoodsArry);
				adapter = new Goods_Adapter(GoodsArry,this);
				Post_handler.sendEmptyMessage(0);
			} else {
				adapter = new Goods_Adapter(GoodsArry,this);
				Post_handler.sendEmptyMessage(1);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	
	private synchronized void loadMoreData(){
		try {
			// Advances to the next page before querying; each call appends one page to the
			// existing adapter instead of replacing it.
			CurPage=CurPage+1;
			Query mquery=new Query(Order_SelGoodsActivity.this);
			JSONArray jsonArray = mquery.Get_Local_JsonArry(CurPage, null,SELECTION,SELECTION_ARGS,OrderColums,SEARCH_TABLE);
			List<Goods> GoodsArry = new ArrayList<Goods>();
			build_ListView(jsonArray,GoodsArry);
			for (Goods goods : GoodsArry) {
				adapter.addNewsItem(goods);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	
	private void build_ListView(JSONArray jsonArray,List<Goods> GoodsArry){
		
		try {
			// Converts each JSON row into a Goods; an exception stops the loop, so the list keeps
			// the rows built up to that point.
			for(int i=0;i<jsonArray.length();i++){
			     Goods items = new Goods();
			     BulildList.Do_goods(jsonArray.getJSONObject(i), items);
			     GoodsArry.add(items);
			}
		
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	//订单数量显示置零
	private void LoadTipsSum() {
		
		String[] selection={mCustomer.get_CustomerID(),mExSheet.getSheetID()};
		
		// Resets the shown count to zero and lets Post_handler write it on the UI thread.
		Strorder_Number = 0;
		Post_handler.sendEmptyMessage(2);
	}
	
	
	private void search_data() {
		// Each text change starts a new thread, and the lock on the activity makes these threads
		// run one after another. Set_Type must run before get_Page_Count so the count and the page
		// both use the new table and filter.
		new Thread(new Runnable(){

			@Override
			public void run() {
				synchronized (Order_SelGoodsActivity.this) {
					Set_Type();
	                CurPage=1;
	                Parame = SearcText.getText().toString().replace(' ', '%');
					get_Page_Count();
					initializeAdapter();
				}
			}
			
		}).start();

	}
	
	TextWatcher SearchTextWatch = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// 根据搜索内容是否为空显示不同的Drawable
			Drawable localDrawable1 = Order_SelGoodsActivity.this.getResources().getDrawable(R.drawable.et_search_left_ico);
			Drawable localDrawable2 = Order_SelGoodsActivity.this.getResources().getDrawable(R.drawable.et_search_right_ico);
			// Shows the right-hand icon only while there is text; every change, including clearing
			// the box, runs the search again.
			if (s.length() == 0)
				SearcText.setCompoundDrawablesWithIntrinsicBounds(localDrawable1,null, null, null);
			else
				SearcText.setCompoundDrawablesWithIntrinsicBounds(localDrawable1,null, localDrawable2, null);
			search_data();
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};
	private synchronized void Set_Type() {
		switch (CUR_TYPE) {
		case 0:
			SEARCH_TABLE = "Goods";
			Parame = SearcText.getText().toString().replace(' ', '%');
            SELECTION = "".equals(Parame) ? null : "GdsName like? or GdsCode like? or GdsBarCode like? or GdsPY like?";	
            SELECTION_ARGS = "".equals(Parame) ? null : new String[] { "%" + Parame+ "%", "%" + Parame + "%","%" + Parame+ "%", "%" + Parame + "%" };
			break;
		case 1:
			SEARCH_TABLE = "CustGdsPrice";
			Parame = SearcText.getText().toString().replace(' ', '%');
            // CustGdsPrice rows are always limited to the current customer; the customer ID is the
            // first argument, followed by the four search patterns when there is text.
            SELECTION = "".equals(Parame) ? "CustomerID=?" : "CustomerID=? AND (GdsName like? or GdsCode like? or GdsBarCode like? or GdsPY like?)";	
            SELECTION_ARGS = "".equals(Parame) ? new String[] { mCustomer.get_CustomerID() } :
            		new String[] { mCustomer.get_CustomerID(),"%" + Parame+ "%", "%" + Parame + "%","%" + Parame+ "%", "%" + Parame + "%" };
			break;
		}
	}


	//点击事件
	@Override
	public void init() {
		// Switching tabs sets CUR_TYPE and reloads from page one; search_data calls Set_Type again
		// on its own thread, so the table and filter it uses match CUR_TYPE.
		mMainRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
        {
        	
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
					Set_Type();
					search_data();
					break;
				}
			}
		});
		
	}
	//刷新数据
	@Override
	public void refresh(Object... param) {
		
		// Expects at least one parameter, whose text becomes the shown order count.
		order_Number.setText(param[0].toString());
		
	}
	//生命周期
	//页面暂停
	@Override
	protected void onPause() {
		
		// Scanner pause, resume and destroy follow the activity lifecycle.
		scanControler.ScanControlerOnPause();
		super.onPause();
	}
	//继续
	@Override
	protected void onResume() {
		
		scanControler.ScanControlResume();
		super.onResume();
	}

	//销毁
	@Override
	protected void onDestroy() {
		scanControler.ScanControleronDestroy();
		super.onDestroy();
	}
	//扫码事件
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The escape key starts a hardware scan whose result comes back through scanHandler; the
		// method returns true only for the back key, marking it handled, and false for every other
		// key.
		if (keyCode == KeyEvent.KEYCODE_ESCAPE) {
			scanControler.setHandler(scanHandler);
			scanControler.BeginScan();
		}
		return keyCode == KeyEvent.KEYCODE_BACK;

	}

}
