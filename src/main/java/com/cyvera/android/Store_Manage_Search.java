/*
 * Stock search screen. A worker thread started at creation loads the warehouse, goods class and
 * supplier lists from the local database. The user ticks filters in multi-choice dialogs and types
 * or scans a search text. searchData then runs Do_Search on another thread, which builds query
 * parameters in SetPara, fetches page 1 through DBCommon.Get_Search_GdsStore and posts a code to
 * handler. Handler binds or extends the list on the main thread. Scrolling to the footer fetches
 * the next page of 10 through loadMoreData. CurPageIndex, haveMoreData, isLoadingMore and
 * GdsBaseStoreList are written by both worker threads and the main thread, and SetPara reads
 * CurPageIndex, so the page number must be set before each query runs.
 */
package com.cyvera.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.barcode.ScanControler;
import com.dialog.dialogtools.AlertDialogList;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.mibemex.adapter.GdsBaseStoreAdapter;
import com.mibemex.common.Common;
import com.mibemex.common.CustomEditText;
import com.mibemex.db.DBCommon;
import com.mibemex.db.Parameters;
import com.mibemex.util.Base;
import com.mibemex.util.GdsBaseStore;
import com.mibemex.util.GdsClass;
import com.mibemex.util.IMibemexActivity;
import com.mibemex.util.Suplier;
import com.cyvera.daogoutong.R;
import com.utils.ETextWatcher;
import com.utils.xviewholder.rviewholder.ViewHolder;
import com.utils.xviewholder.rviewholder.WNAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own scroll listener, registered on the result list in onCreate, so paging is
 * driven by onScroll and onScrollStateChanged below.
 */
public class Store_Manage_Search extends Activity implements IMibemexActivity,AbsListView.OnScrollListener {
	
	  /**
	   * Rebuilt by every SetPara call and read right after by Get_Search_GdsStore in the same
	   * worker thread.
	   */
	  private Parameters mPara;
	
	  /**
	   * Full warehouse list from the database; BaseStr holds its names and is only checked for
	   * null or length before the dialog opens.
	   */
	  private List<Base> BaseList;
	  private String[] BaseStr;
	  /**
	   * Warehouses the user ticked; SetPara turns their IDs into the first query condition.
	   */
	  private List<Base> SelBaseList;
	  /**
	   * Starts with every item of BaseList and is the list the warehouse dialog's adapter
	   * displays, paired with BaseList in endSerchListData.
	   */
	  private List<Base> searchBaseList;
	  
	  private List<GdsClass> GdsClassList;
	  private String[] GdsClassStr;
	  private List<GdsClass> serchGdsClassList;

	  private List<GdsClass>  SelGdsClassList;
	  
	  private List<Suplier> SupplierList;
	  private String[] SupplierStr;
	  private List<Suplier> SelSupplierList;
	  private List<Suplier> serchSelSupplierList;
	  
	  /**
	   * Replaced by each first-page search on a worker thread and appended to by handler message 2
	   * on the main thread; the adapter is built over this same list.
	   */
	  private List<GdsBaseStore> GdsBaseStoreList;
	  private GdsBaseStoreAdapter mAdapter;

	  private TextView mRB_Base;
	  private TextView mRB_GdsClass;
	  private TextView mRB_Supplier;
	  

	private Button ScanBtn;
	/**
	 * Matched again in onActivityResult to pick out the camera scan result.
	 */
	private static int REQUEST_CODE=1;  //创建id--点击扫描
	private ScanControler scanControler;//scanner扫码控制类
	/**
	 * Passed to scanControler when key 111 is pressed; message 3 means a scanned string is ready.
	 */
	public Handler scanHandler;

	private TextView tv_title;
	private CustomEditText SearcText;		//查询商品的Edittext
	private Button SearchBtn;
	private final int DIALOG_BASE = 1;
	private final int DIALOG_GDSPRICE = 2;
	private final int DIALOG_SUPPLIER = 3;

	/**
	 * Shown by ShowTipsDialog and cancelled by every handler message, paging messages included, so
	 * it must be null-checked before the first search.
	 */
	private AlertDialog mySearchAlerDialog = null;
	/**
	 * 滚动显示和加载数据
	 */
	private TextView tips_textView;       //第 N条/共n条
	private ProgressBar progressBar;
 	private LinearLayout loadingLayout;   //loadmore布局
	/**
	 * Set by onScroll and compared with the adapter's row count in onScrollStateChanged to detect
	 * that the footer is the last visible item.
	 */
	private int visibleLastIndex = 0; // 可见的最后一条的index即列表中最后可见item的索引
	private int datasize=100;
	private View loadMoreView;
	private ListView GdsBaseStoreListView;
	private Button BackBtn;
	/**
	 * Created while the activity is being built, so messages run on the main thread. Codes: 0
	 * means the first page was found, 1 means no match, 2 means a page was appended, and 3 means
	 * no more pages. Codes 0 and 1 build a new adapter over GdsBaseStoreList, so any row
	 * highlight starts fresh with each search.
	 */
	final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Every code clears the wait dialog and the footer spinner first, so neither stays up
			// when a query finds nothing.
			if(mySearchAlerDialog!=null)
				mySearchAlerDialog.cancel();		
		 	progressBar.setVisibility(View.GONE);                   // 使进度条不可见
		 	if (msg.what == 0 || msg.what == 1) {
		 		mAdapter = new GdsBaseStoreAdapter(GdsBaseStoreList, Store_Manage_Search.this);
				GdsBaseStoreListView.setAdapter(mAdapter);
		 	}
			
			switch (msg.what) {
			case 0:
				//正常显示返回的结果
				GdsBaseStoreListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						// The tapped position is stored in the adapter, and the invalidate call
						// redraws all rows so only that row shows as selected; this listener is
						// only attached when a search found rows.
						mAdapter.setSelectItem(arg2);
				        mAdapter.notifyDataSetInvalidated();
					}
				});			 						
				break;
			case 2:
				// msg.obj is the non-empty page list built in loadMoreData.
				for(GdsBaseStore mStore:(List<GdsBaseStore>) msg.obj)
				{
					GdsBaseStoreList.add(mStore);
				}
				// Clearing the flag lets the next scroll to the bottom start another page thread.
				isLoadingMore = false;
				mAdapter.notifyDataSetChanged();
				break;
			case 3:
				isLoadingMore = false;
				// Once paging ends, both numbers are the row count; with 23 rows it reads 第 23 条/共
				// 23 条.
				tips_textView.setText("第  " +mAdapter.getCount()+ "   条/共  " +mAdapter.getCount()+ "  条");
				break;
			case 1:
				 tips_textView.setText("第  " +0+ "   条/共  " +0+ "  条");
				 Common.toast(Store_Manage_Search.this,"没有找到符合条件的数据");
				break;
			}
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		  // Key code 111 hands scanHandler to scanControler and starts a hardware scan; every
		  // other key except back, 111 included, returns false and is not consumed.
		  if(keyCode==111)
		  {
		  	scanControler.setHandler(scanHandler);
		  	scanControler.BeginScan();
		  }				
		  // Back is consumed, so the title back button, which calls finish, is the way off this
		  // screen.
		  if(keyCode==KeyEvent.KEYCODE_BACK)
			  return true;
		return false;			
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState); 
		this.setContentView(R.layout.store_manager_search);
		
		// Keeps the soft keyboard hidden when the screen opens, since the search box is the first
		// input.
		getWindow().setSoftInputMode(  
				  WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);  
		
		BackBtn=(Button) findViewById(R.id.title_back_button);
		tv_title= (TextView) findViewById(R.id.textView);
		BackBtn.setText("返回");
		
		// Created here before onResume runs, because onResume, onPause and onDestroy all forward
		// to it.
		scanControler = new ScanControler();
		
		BackBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Store_Manage_Search.this.finish();
				
			}
		});
		
		scanHandler = new Handler(){

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// Tabs, carriage returns and newlines are stripped, so a scanned "6901234\r\n"
				// fills the box as "6901234"; any exception is printed and the box keeps its text.
				if(msg.what==3){
					try
					{
						String	scanDataString=scanControler.getScanString().replaceAll("[\\t\\n\\r]", "");
						SearcText.setText(scanDataString);
					}catch(Exception e)
					{
						e.printStackTrace();
					}
				}
			}
			
		};
		SearchBtn=(Button) findViewById(R.id.storemain_btn_search);
		//对查询商品绑定监听事件
		SearchBtn.setOnClickListener(new mClickListener());
		
		ScanBtn=(Button) findViewById(R.id.storemain_btn_barcode);
		//点击扫描商品
		ScanBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//扫描
				Intent ScanIntent=new Intent(Store_Manage_Search.this,CaptureActivity.class);
				// The camera result comes back to onActivityResult under REQUEST_CODE.
				startActivityForResult(ScanIntent, REQUEST_CODE);
				
			}
		});
		
		SearcText=(CustomEditText) findViewById(R.id.storemain_et_search);
		SearcText.addTextChangedListener(new ETextWatcher(){

			@Override
			public void onTextChanged(CharSequence s, int start,
					int before, int count) {
					//输入之后判断输入框是否输入值
					Drawable localDrawable1=getResources().getDrawable(R.drawable.et_search_left_ico);
					Drawable localDrawable2=getResources().getDrawable(R.drawable.et_search_right_ico);
					// The right-hand icon appears only while the box holds text; the left search
					// icon is always kept.
					if(s.length()==0)
					{
						SearcText.setCompoundDrawablesWithIntrinsicBounds(localDrawable1, null, null, null);
				
					}
					else
					{
						SearcText.setCompoundDrawablesWithIntrinsicBounds(localDrawable1, null, localDrawable2, null);
					}
				}
			
		});
		tv_title.setText("库存查询");
		tv_title.setTextSize(18);
		// Inflated with no parent and attached as the list footer below, so the same tip text and
		// progress bar serve both the paging status and the counts.
		loadingLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.loadmore,null); // loadmore布局，包括textView和progressBar
		tips_textView = (TextView) loadingLayout.findViewById(R.id.load_tips);
		progressBar = (ProgressBar) loadingLayout.findViewById(R.id.Load_profess);
 		// All six selection and dialog lists exist before MyRunnerable starts, because it adds
 		// into the dialog lists and the dialogs read them.
 		SelBaseList=new ArrayList<Base>();
 		searchBaseList=new ArrayList<Base>();
		SelGdsClassList = new ArrayList<GdsClass>();
		serchGdsClassList=new ArrayList<GdsClass>();
		SelSupplierList = new ArrayList<Suplier>();
		serchSelSupplierList=new ArrayList<Suplier>();
		GdsBaseStoreListView=(ListView) findViewById(R.id.storeList);
		mRB_Base=(TextView) findViewById(R.id.storemain_base);
		mRB_GdsClass=(TextView) findViewById(R.id.storemain_gdsclass);
		mRB_Supplier=(TextView) findViewById(R.id.storemain_supplier);
		
		// The footer is added before any adapter is set; the list gets its first adapter only when
		// handler receives code 0 or 1.
		GdsBaseStoreListView.addFooterView(loadingLayout);			 // 设置列表底部视图
		GdsBaseStoreListView.setOnScrollListener(this); // 设置滑动事件监听器
		// Binds the three filter labels; the reference data thread is started right after this.
		init();
	                        // 初始化控件
		
		new Thread(new MyRunnerable()).start();					// 开始线程获取数据
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// No adapter exists until the first search returns, so scrolling before that does nothing.
		if (mAdapter == null)
			return;
		// When the footer is the last visible item its position equals the row count: with 10 rows
		// the footer sits at index 10, so visibleLastIndex is 10 and matches getCount of 10.
		int lastIndex = mAdapter.getCount(); // 获取ListView一共获取到的总数据量

		// 当滑动停止并且ListView滑动到最底端时,自动加载 ,同时 保证有数据可加载
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE	&& (visibleLastIndex == lastIndex)) {
			// 当底部视图完全显示出来时,显示进度条,并且开始获取数据
			if (haveMoreData) {
				// Guards against a second page thread while one is still pending; handler messages
				// 2 and 3 clear the flag.
				if (isLoadingMore)
					return;
				isLoadingMore = true;
				progressBar.setVisibility(View.VISIBLE); // 显示进度条
				tips_textView.setText("第 " + (lastIndex) + " 条/正在加载更多...");
				// The page number is raised on the worker thread before loadMoreData, so SetPara
				// asks for the next page: page 1 is followed by page 2.
				new Thread(new Runnable() {
					@Override
					public void run() {
						// 加载下一页数据
						CurPageIndex++;
						loadMoreData();
						}
					}).start();
			}else {
				//如果数据加载完则显示 总数、共n项、所有项
				progressBar.setVisibility(View.GONE); // 隐藏进度条
				tips_textView.setText("第 " + (lastIndex) + " 条/共 "
						+ (lastIndex) + " 条");
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// With firstVisibleItem 3 and visibleItemCount 8, the last visible index is 3 + 8 - 1 =
		// 10.
		visibleLastIndex = firstVisibleItem + visibleItemCount - 1; // 可见最后一项的索引即等于 firstVisibleItem+visibleItemCount-1
		if (!haveMoreData)
			GdsBaseStoreListView.removeFooterView(loadMoreView);
	}
	
	//添加对各个button的监听事件
	@Override
		public void init() {
		// Each label gets its own listener instance; the shared onClick picks the action from the
		// clicked view's id.
		mRB_Base.setOnClickListener(new mClickListener());
		mRB_GdsClass.setOnClickListener(new mClickListener());
		mRB_Supplier.setOnClickListener(new mClickListener());

		};
	
	
		/**
		 * Serves the search button and the three filter labels, switching on the view id; each
		 * filter case opens a multi-choice dialog over its dialog list and keeps ticks in the
		 * matching selection list.
		 */
		class mClickListener implements View.OnClickListener
	{

		@Override
		public void onClick(View v) {
			int id=v.getId();

			switch(id)
			{
			case R.id.storemain_btn_search:
				searchData();
				break;
			case R.id.storemain_base:
					
				/**
				 *仓库查询
				 */
				if(BaseStr!=null) {
					if(BaseStr.length>0){
					
					List<AlertDialogList.BottomTab> listTab = new ArrayList<>();
					listTab.add(new AlertDialogList.BottomTab("确定", getResources().getColor(com.framelibrary.R.color.defaultcontent_color)));
					final AlertDialogList edit = new AlertDialogList(Store_Manage_Search.this,
							new WNAdapter<Base>(Store_Manage_Search.this, R.layout.list_item_multiple_choice, searchBaseList) {

								@Override
								public void setData(ViewHolder holder, Base base, int position) {
									holder.setText(R.id.textchose, base.getBaseName());
									CheckedTextView view = holder.getView(R.id.textchose);
									view.setChecked(base.isChecked());
								}
							});
					// The title shows the tick count, so with two warehouses chosen it reads
					// 请选择仓库(2).
					edit.setTitle(SelBaseList.size() > 0 ? "请选择仓库(" + SelBaseList.size() + ")" : "请选择仓库")
							.setListBottomTab(listTab)
							.setChoiceMode(2)
							.setOnItemClick(new AlertDialogList.TabBottomItemListener() {
								@Override
								public void OnTabItemClick(View view, int position, com.dialog.AlertDialog mAlertDialog) {
									// Confirm reruns the search only when the box has text, since
									// searchData would otherwise toast; ticks are kept either way
									// and apply to the next search.
									if (SearcText.getText().toString().length()>0)
									{
										searchData();
									}
									mAlertDialog.cancel();
								}
							});
					edit.endSerchListData(BaseList,searchBaseList).build();

					edit.getlRecyclerViewAdapter().setOnItemClickListener(new OnItemClickListener() {
						@Override
						public void onItemClick(View view, final int position) {
							edit.chosePosition(position, new AlertDialogList.onChoseListener<Base>() {
								@Override
								public void onChoseItemClick(Base o, int position) {
									// A tap toggles the item through contains, so tapping a ticked
									// warehouse again removes it, and the title count is
									// refreshed.
									if(!SelBaseList.contains(o)) {
										SelBaseList.add(o);
									}else if(SelBaseList.contains(o)){
										SelBaseList.remove(o);
									}
									edit.setTitleNotify(SelBaseList.size() > 0 ? "请选择仓库(" + SelBaseList.size() + ")" : "请选择仓库");
								}
							});
						}
					});
			} else
			{
				Common.toast(Store_Manage_Search.this, "暂无仓库信息");
			}
				}
			 
				break;
			/**
			 * 
			 *商品类型查询 
			 */
			case R.id.storemain_gdsclass :
				// Unlike the warehouse case, a list that is not yet loaded also shows the no-data
				// toast here.
				if(GdsClassStr!=null && GdsClassStr.length>0){
					List<AlertDialogList.BottomTab> listTab = new ArrayList<>();
					listTab.add(new AlertDialogList.BottomTab("确定", getResources().getColor(com.framelibrary.R.color.defaultcontent_color)));
					final AlertDialogList edit = new AlertDialogList(Store_Manage_Search.this,
							new WNAdapter<GdsClass>(Store_Manage_Search.this, R.layout.list_item_multiple_choice, serchGdsClassList) {

								@Override
								public void setData(ViewHolder holder, GdsClass base, int position) {
									holder.setText(R.id.textchose, base.getClassName());
									CheckedTextView view = holder.getView(R.id.textchose);
									view.setChecked(base.isChecked());
								}
							});
					edit.setTitle(SelGdsClassList.size() > 0 ? "请选择类型(" + SelGdsClassList.size() + ")" : "请选择类型")
							.setListBottomTab(listTab)
							.setChoiceMode(2)
							.setOnItemClick(new AlertDialogList.TabBottomItemListener() {
								@Override
								public void OnTabItemClick(View view, int position, com.dialog.AlertDialog mAlertDialog) {
									if (SearcText.getText().toString().length()>0)
									{
										searchData();
									}
									mAlertDialog.cancel();
								}
							});
					edit.endSerchListData(GdsClassList,serchGdsClassList).build();

					edit.getlRecyclerViewAdapter().setOnItemClickListener(new OnItemClickListener() {
						@Override
						public void onItemClick(View view, final int position) {
							edit.chosePosition(position, new AlertDialogList.onChoseListener<GdsClass>() {
								@Override
								public void onChoseItemClick(GdsClass o, int position) {
									// Toggles the class the same way as warehouses; the count
									// feeds the dialog title.
									if(!SelGdsClassList.contains(o)) {
										SelGdsClassList.add(o);
									}else if(SelGdsClassList.contains(o)){
										SelGdsClassList.remove(o);
									}
									edit.setTitleNotify(SelGdsClassList.size() > 0 ? "请选择类型(" + SelGdsClassList.size() + ")" : "请选择类型");
								}
							});
						}
					});
				}else
				{
					Common.toast(Store_Manage_Search.this, "暂无类型信息");
				}
				break;
			/**
			 * 
			 *商品供应商查询
			 */
			case R.id.storemain_supplier:
				// Same null-or-empty check as goods classes, on the supplier names.
				if(SupplierStr!=null && SupplierStr.length>0){
					List<AlertDialogList.BottomTab> listTab = new ArrayList<>();
					listTab.add(new AlertDialogList.BottomTab("确定", getResources().getColor(com.framelibrary.R.color.defaultcontent_color)));
					final AlertDialogList edit = new AlertDialogList(Store_Manage_Search.this,
							new WNAdapter<Suplier>(Store_Manage_Search.this, R.layout.list_item_multiple_choice, serchSelSupplierList) {

								@Override
								public void setData(ViewHolder holder, Suplier base, int position) {
									holder.setText(R.id.textchose, base.getUnitName());
									CheckedTextView view = holder.getView(R.id.textchose);
									view.setChecked(base.isChecked());
								}
							});
					edit.setTitle(SelSupplierList.size() > 0 ? "请选择供货商(" + SelSupplierList.size() + ")" : "请选择供货商")
							.setListBottomTab(listTab)
							.setChoiceMode(2)
							.setOnItemClick(new AlertDialogList.TabBottomItemListener() {
								@Override
								public void OnTabItemClick(View view, int position, com.dialog.AlertDialog mAlertDialog) {
									if (SearcText.getText().toString().length()>0)
									{
										searchData();
									}
									mAlertDialog.cancel();
								}
							});
					edit.endSerchListData(SupplierList,serchSelSupplierList).build();

					edit.getlRecyclerViewAdapter().setOnItemClickListener(new OnItemClickListener() {
						@Override
						public void onItemClick(View view, final int position) {
							edit.chosePosition(position, new AlertDialogList.onChoseListener<Suplier>() {
								@Override
								public void onChoseItemClick(Suplier o, int position) {
									// Toggles the supplier in SelSupplierList and refreshes the
									// title count.
									if(!SelSupplierList.contains(o)) {
										SelSupplierList.add(o);
									}else if(SelSupplierList.contains(o)){
										SelSupplierList.remove(o);
									}
									edit.setTitleNotify(SelSupplierList.size() > 0 ? "请选择供货商(" + SelSupplierList.size() + ")" : "请选择供货商");
								}
							});
						}
					});
				}else
				{
					Common.toast(Store_Manage_Search.this, "暂无供货商信息");										
				}
				break;
			}			
		}
	}	
	/**
	 * Runs once from onCreate; the filter labels do nothing or show a toast until it has filled
	 * the name arrays.
	 */
	class MyRunnerable implements Runnable
	{
		
		@Override
		public void run() {
			  // The three lists are used with size() right away, so the database calls must return
			  // lists, empty at worst.
			  BaseList=DBCommon.Get_Base_List(Store_Manage_Search.this);   //初始化仓库信息
			  GdsClassList=DBCommon.Get_GdsClass_List(Store_Manage_Search.this); //初始化商品类型信息
			  SupplierList=DBCommon.Get_Suplier_List(Store_Manage_Search.this);
						
				//初始化弹出框列表信息
				BaseStr=new String[BaseList.size()];
				for(int i=0;i< BaseList.size();i++)
				{
					BaseStr[i]= BaseList.get(i).getBaseName();
				}				
				GdsClassStr=new String[GdsClassList.size()];
				for(int i=0;i<GdsClassList.size();i++)
				{
					GdsClassStr[i]=GdsClassList.get(i).getClassName();
				}

				SupplierStr=new String[SupplierList.size()];
				for(int i=0;i<SupplierList.size();i++)
				{
					SupplierStr[i]=SupplierList.get(i).getUnitName();
				}
				// Fills the dialog lists with every loaded item, so each dialog first shows the
				// whole list.
				searchBaseList.addAll(BaseList);
				serchGdsClassList.addAll(GdsClassList);
				serchSelSupplierList.addAll(SupplierList);
					
		}
	}
		/**
		 * Set true by each new search and false once a page returns no rows; onScrollStateChanged
		 * checks it before fetching.
		 */
		private boolean haveMoreData = true; // 是否还有更多数据可以加载
		private boolean isLoadingMore = false; // 是否正在加载下一页
		/**
		 * Starts at 1, reset to 1 by searchData and raised by the scroll thread; SetPara copies it
		 * into the query.
		 */
		private int CurPageIndex=1;  //当前页号
		
		/**
		 * The dialog cannot be cancelled by the user, which blocks a second tap on search until
		 * handler cancels it.
		 */
		private void ShowTipsDialog()
		{
			AlertDialog.Builder builder= new AlertDialog.Builder(this);  
	        LinearLayout serverForm = (LinearLayout) getLayoutInflater().inflate(R.layout.loadmore,null);
	        TextView textView=(TextView) serverForm.findViewById(R.id.load_tips);
	        textView.setText("正在查询！请稍后...");
	        builder.setView(serverForm).setCancelable(false);
	        mySearchAlerDialog = builder.create();
	    	mySearchAlerDialog.show();
		}

		//设置参数
		private void SetPara()
		{
			// Each selection becomes a quoted, comma-joined ID list: IDs A and B give "'A','B',",
			// then cutting at the last comma leaves "'A','B'"; an empty selection leaves "".
			String mBaseIDstr="";
			String mGdsClassStr="";
			String mSuppluerStr="";
			if(SelBaseList.size()>0)
			{
				for(Base mSelBase:SelBaseList)
				{
					mBaseIDstr+="'"+mSelBase.getBaseID()+"'"+",";
				}
				mBaseIDstr=mBaseIDstr.substring(0, mBaseIDstr.lastIndexOf(","));
			}
			if(SelGdsClassList.size()>0)
			{
				for(GdsClass mGdsClass:SelGdsClassList)
				{
					mGdsClassStr+="'"+mGdsClass.getClassID()+"'"+",";
				}
				mGdsClassStr=mGdsClassStr.substring(0, mGdsClassStr.lastIndexOf(","));
			}
			if(SelSupplierList.size()>0)
			{
				for(Suplier mSuplier:SelSupplierList)
				{
					mSuppluerStr+="'"+mSuplier.getUnitID()+"'"+",";
				}
				mSuppluerStr=mSuppluerStr.substring(0, mSuppluerStr.lastIndexOf(","));
			}
			mPara=new Parameters();
			// Warehouse IDs go in the first condition and supplier IDs in the second, while class
			// IDs ride in the order-columns slot and the search text in the begin-date slot.
			mPara.set_FirstqueryPara(mBaseIDstr); // 第一个查询条件，适合如仓库，厂商;条件 之间用逗号分开
			mPara.set_SecondqueryPara(mSuppluerStr);
			mPara.set_OrderColums(mGdsClassStr);
			mPara.set_Begin_Date(SearcText.getText().toString());
			mPara.set_queryType(-1);
			// Pages hold 10 rows, and CurPageIndex picks which page is fetched.
			mPara.set_PageSize(10);
			mPara.set_CurPage(CurPageIndex);
			
		}
		
		/**
		 * Runs on a worker thread, replaces GdsBaseStoreList with page 1 and signals code 0 for
		 * rows or code 1 for a null or empty result.
		 */
		private void Do_Search()
		{
			 SetPara();
			 GdsBaseStoreList=DBCommon.Get_Search_GdsStore(mPara, Store_Manage_Search.this);
				if(GdsBaseStoreList!=null&&GdsBaseStoreList.size()>0)
				{			
					handler.sendEmptyMessage(0);	
				}
				else
				{
					handler.sendEmptyMessage(1);
				}
		}
		
	    /**
	     * Runs on the scroll thread after CurPageIndex was raised, reusing the current selections
	     * and search text for the next page.
	     */
	    private void loadMoreData() {                       //执行加载更多
	    	SetPara();
	    	 List<GdsBaseStore> mList=DBCommon.Get_Search_GdsStore(mPara, Store_Manage_Search.this);
	    	 if(mList!=null&&mList.size()>0)
	    	 {
	    		 // Message 2 appends the page, on the main thread, to the list the adapter is
	    		 // built from, so it shows the old rows plus the new ones.
	    		 handler.obtainMessage(2, mList).sendToTarget();
	    	 } else
	    	 {
	    		 // An empty page ends paging until the next search, and message 3 resets the
	    		 // footer tip.
	    		 haveMoreData=false;
	    		 handler.sendEmptyMessage(3);
	    	 }
		}
	  
		@Override
		protected void onActivityResult(int requestCode, int resultCode,Intent data) {
			if (requestCode == REQUEST_CODE) {
				switch (resultCode) {
				// The barcode only fills the search box, and the user
				// still has to press search.
				case RESULT_OK:
					// The scan screen returns the code under the "BarCode" extra.
					String Code=data.getExtras().getString("BarCode");
					SearcText.setText(Code);
					break;
				default:
					break;
				}
			}
		}
		@Override
		public void refresh(Object... param) {
			
		}
		@Override
		protected void onPause() {

			// Forwards lifecycle events to the scanner so its state follows the screen.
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


		/**
		 * 搜索数据（点击搜索按钮）
		 */
		private void searchData() {
			// Only non-empty text starts a search; the page and more-data flags are reset on the
			// main thread before the worker runs, so Do_Search always fetches page 1.
			if(!Common.IS_NullOREmpty(SearcText.getText().toString())){
				// 首先运行加载 框防止重复 点击
				ShowTipsDialog();
				CurPageIndex = 1;  //设置当前页号为1
				haveMoreData = true;
				new Thread(new Runnable() {
					@Override
					public void run() {
						Do_Search();
					}
				}).start();
			}else{
				Common.toast(Store_Manage_Search.this, "请输入商品信息");
			}
		}
	}
