/*
 * Shows a searchable, paged list of goods prices for one customer, read from the local
 * CustGdsPrice table. onCreate takes the customer ID from the intent, sets up the search box, the
 * header row and a footer on the list, then calls search_data. search_data runs get_Page_Count and
 * initializeAdapter on a worker thread, and the result reaches the UI thread through Post_handler,
 * which attaches the new adapter. When the list stops scrolling on the footer, loadMoreData
 * fetches the next page after 500 ms and appends it to the adapter. The methods share
 * Current_page, otherParame, datasize and adapter.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mibemex.adapter.Customer_SaleGoods_Adapter;
import com.mibemex.adapter.ViewHolder;
import com.mibemex.common.Common;
import com.mibemex.common.CustomEditText;
import com.mibemex.common.ListViewAndHeadViewTouchLinstener;
import com.mibemex.db.Query;
import com.mibemex.util.Customer;
import com.mibemex.util.CustomerExpItem;
import com.cyvera.daogoutong.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class CustomerGdsPriceActivity extends Activity implements OnScrollListener
{
	private Button BackBtn,Order_Btn,Search_Btn,refresh_Btn;
	private TextView tv_title,tips_textView;
	private RelativeLayout mHead;
	private View  mProcessBar;
	private CustomEditText  SearcText;
	private Customer_SaleGoods_Adapter adapter;
	private ListView list_View;
	private LinearLayout loadingLayout;
	private View loadMoreView;
	private ProgressBar progressBar;
	/**
	 * visibleLastIndex is kept current by onScroll. Current_page is the 1-based page handed to the
	 * query. datasize holds the total row count from get_Page_Count and starts at 100 until the
	 * first count arrives.
	 */
	private int  visibleLastIndex = 0,Current_page,visibleItemCount, datasize=100;	
	private Handler handler = new Handler();
	private Customer mCustomer;	
	/**
	 * Parame is the customer ID and otherParame the trimmed search text used in the LIKE patterns.
	 * OrderColums is the sort clause passed to every page query.
	 */
	private String Parame,otherParame="",OrderColums="";
	
	
	/*===================隐藏软键盘=====================*/
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{		
	  super.onCreate(savedInstanceState); 
	  setContentView(R.layout.customergds_price);
	  this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	
	  /*getExtras*/
      mCustomer = (Customer) getIntent().getExtras().get("CUSTOMER");
      Parame = mCustomer.get_CustomerID();
      otherParame=""; 
	  SearcText=(CustomEditText)findViewById(R.id.cusmain_et_search);	
	  SearcText.addTextChangedListener(SearchTextWatch);	
	  mProcessBar=findViewById(R.id.cusGdsPrice_progress);	
	  // Inflated with no parent and added as the list footer; its tips text and progress bar are
	  // updated by Post_handler and onScrollStateChanged.
	  loadingLayout=(LinearLayout)LayoutInflater.from(this).inflate(R.layout.loadmore, null);
	  tips_textView=(TextView)loadingLayout.findViewById(R.id.load_tips);
	  progressBar=(ProgressBar)loadingLayout.findViewById(R.id.Load_profess);
	  Current_page=1;
	  // Must be set before search_data below, because every page query sorts by it.
	  OrderColums="GdsCode ASC";
	  mHead = (RelativeLayout) findViewById(R.id.Scrool_head);
	  mHead.setFocusable(true);
	  mHead.setClickable(true);
	  init_HeadText();
	  // The head and the list each get their own listener instance, both bound to mHead.
	  mHead.setOnTouchListener(new ListViewAndHeadViewTouchLinstener(mHead));
	  list_View=(ListView)findViewById(R.id.Goods_Price_List);
	  list_View.addFooterView(loadingLayout);
	  list_View.setOnTouchListener(new ListViewAndHeadViewTouchLinstener(mHead));
	  list_View.setOnScrollListener(this);	
	  // First load runs with empty search text; "%%" then matches every non-null name, code or
	  // barcode for this customer.
	  search_data();
	}
	
	
	
	private void search_data()
	{		
		 // Called once per keystroke. Locking on the activity makes overlapping searches run one
		 // after another, so the page reset, count and query of two searches never interleave; the
		 // last search to finish supplies the adapter.
		 final Thread search=new Thread(new Runnable() {
			public void run() {	
			  synchronized (CustomerGdsPriceActivity.this) {
				 // A new filter starts a new result set, so paging restarts at the first page.
				 Current_page=1;
				 otherParame=SearcText.getText().toString().trim();
				 // Counting comes before the query so datasize is already set when Post_handler
				 // writes it into the footer.
				 get_Page_Count();
				 initializeAdapter();
			  }
			  }
		   });
			 search.start();						
	}
	/**
	 * 初始化头部标题
	 * **/
	private void init_HeadText()
	{
		// Sets fixed titles on the header columns, leaves txt02 untouched and hides txt07.
		ViewHolder headholder=new ViewHolder();
		headholder.txt01=(TextView)mHead.findViewById(R.id.textView1);
		headholder.txt03=(TextView)mHead.findViewById(R.id.textView3);
		headholder.txt04=(TextView)mHead.findViewById(R.id.textView4);
		headholder.txt05=(TextView)mHead.findViewById(R.id.textView5);
		headholder.txt06=(TextView)mHead.findViewById(R.id.textView6);
		headholder.txt07=(TextView)mHead.findViewById(R.id.textView7);
		headholder.txt01.setText("序");
		headholder.txt03.setText("规格");
		headholder.txt04.setText("单价");
		headholder.txt05.setText("编码"); 
		headholder.txt06.setText("条码"); 
		headholder.txt07.setVisibility(View.GONE); 
	}
	/*
	 * 自定义搜索框change监听
	 */
	TextWatcher SearchTextWatch=new TextWatcher()
	{

		@Override
		public void onTextChanged(CharSequence s, int start,
				int before, int count) {	
			
			 // Both icons are loaded on every change. The right icon is shown only while the box
			 // holds text.
			 final Drawable leftDrawable = getResources().getDrawable(R.drawable.et_search_left_ico); 
			 final Drawable rightDrawable = getResources().getDrawable(R.drawable.et_search_right_ico);    
			 if(s.length()==0)
			 {				
				 
				 SearcText.setCompoundDrawablesWithIntrinsicBounds(leftDrawable, null, null, null);
			 }
			 else
			 {
				
				 SearcText.setCompoundDrawablesWithIntrinsicBounds(leftDrawable, null, rightDrawable, null);
			 }	
			 // Each edit, including clearing the box, starts a fresh search from page 1.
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
	 * Created as a field while the activity is built on the main thread, so handleMessage runs
	 * there. what 0 means rows were found, 1 means none; both paths hide both progress indicators.
	 */
	final Handler Post_handler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
				case 0:
					list_View.setAdapter(adapter);
					list_View.setOnItemClickListener(mLeftListOnItemClick);								
					tips_textView.setText("第 "+0+" 条"+"/共 "+datasize+" 条");
					break;
				case 1:
					// An empty adapter is still attached so results from the previous search
					// disappear.
					list_View.setAdapter(adapter);
				    Common.toast(CustomerGdsPriceActivity.this,"没有符合要求的数据");
				    tips_textView.setText("第  0   条"+"/共  0  条");
					break;
				default:
					break;
			}
			progressBar.setVisibility(View.GONE);
			mProcessBar.setVisibility(View.GONE);	
		}
	};
	/**
	 * 加载 listview
	 ***/
	private void initializeAdapter() {        
		
		Log.e("WangYOUHellow","Bad" );
		try 
		{
			String selection = " CustomerID=? AND (GdsName like? or GdsCode like?  or GdsBarCode like?)";
			// The customer ID must match exactly, and the text may appear anywhere in the three
			// columns; for example, search "ab" becomes "%ab%" for name, code and barcode.
			String[] selectionArgs = new String[]{Parame, "%"+otherParame+"%","%"+otherParame+"%","%"+otherParame+"%"};
			Log.i("sel_args", "%"+Parame+"%");
			// Reads only page Current_page, which search_data has just reset to 1. If this throws,
			// nothing is posted and the progress indicators keep their state.
			JSONArray jsonArray = (new Query(CustomerGdsPriceActivity.this)).Get_Local_JsonArry(Current_page, null, selection, selectionArgs, OrderColums, "CustGdsPrice");		
			if (jsonArray.length()>0)
			{
				List<CustomerExpItem> CustomerArry = new ArrayList<CustomerExpItem>();
				build_ListView(jsonArray,CustomerArry);			
				// A new adapter replaces the old one on each search, so rows loaded on later pages
				// belong only to this adapter.
				adapter = new Customer_SaleGoods_Adapter(CustomerGdsPriceActivity.this,mHead,CustomerArry);	
				Post_handler.sendEmptyMessage(0);
			} 
			else 
			{	
				List<CustomerExpItem> CustomerArry = new ArrayList<CustomerExpItem>();
				adapter = new Customer_SaleGoods_Adapter(CustomerGdsPriceActivity.this,mHead,CustomerArry);		
				Post_handler.sendEmptyMessage(1);
				
			}
		}
		catch (Exception e1) 
		{
				e1.printStackTrace();
		}
	}
	/**	 
	 * 查询符合条件的总记录数
	 ***/
	private void get_Page_Count()
	{	
		    // Uses the same WHERE clause as the page query, so datasize is the total the paging
		    // can reach, and onScrollStateChanged compares it with the loaded count.
		    String selection = "select count(*) as TotalCount  from  CustGdsPrice where  CustomerID=? AND (GdsName like? or GdsCode like?  or GdsBarCode like?)";
		    String[] selectionArgs = new String[]{Parame, "%"+otherParame+"%","%"+otherParame+"%","%"+otherParame+"%"};			
			Log.i("sel_args", "%"+Parame+"%");
			datasize=(new Query(CustomerGdsPriceActivity.this)).get_local_Total_Count(selection, selectionArgs);		
	}

	//当某一列最后被人看到时
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) 
	{			
		
		// Scroll events can arrive before the first search has built an adapter.
		if (adapter == null) return;
		int lastIndex = adapter.getCount();
		// The footer sits at index getCount(), so the last visible index equals lastIndex only
		// when the footer is in view; for example, with 20 rows the footer is index 20.
		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE&& visibleLastIndex == lastIndex) 
		{		
			// For example, 20 of 45 rows loaded asks for another page, while 45 of 45 shows the
			// final total instead.
			if(lastIndex<datasize)
			{
				progressBar.setVisibility(View.VISIBLE);// 显示进度条
				tips_textView.setText("第 "+lastIndex+" 条"+"/共 "+datasize+" 条");
				// The runnable is posted to a Handler on the main thread, so the next page's query
				// and the adapter update both run there.
				handler.postDelayed(new Runnable() 
				{
					public void run() 
					{
						loadMoreData();
						adapter.notifyDataSetChanged(); // 通知页面数据改变						
					}
				}, 500);
			}
			else 
			{
				progressBar.setVisibility(View.GONE);
				tips_textView.setText("第 "+datasize+" 条"+"/共 "+datasize+" 条");
			}				
		}
	}
	/**加载更多数据**/
	private void loadMoreData()
	{	
		try 
		{
			// The page number moves forward before the query, so each call reads the page after
			// the one last shown.
			Current_page+=1;
			String selection = " CustomerID=? AND (GdsName like? or GdsCode like?  or GdsBarCode like?)";
			String[] selectionArgs = new String[]{Parame, "%"+otherParame+"%","%"+otherParame+"%","%"+otherParame+"%"};
			Log.i("sel_args", "%"+Parame+"%");
			JSONArray jsonArray = (new Query(CustomerGdsPriceActivity.this)).Get_Local_JsonArry(Current_page, null, selection, selectionArgs, OrderColums, "CustGdsPrice");				
			List<CustomerExpItem> CustomerArry = new ArrayList<CustomerExpItem>();
			build_ListView(jsonArray,CustomerArry);
			for (CustomerExpItem cuExpItem : CustomerArry) 
			{
				// Rows are appended to the existing adapter rather than replacing it; the caller
				// then notifies the list.
				adapter.addNewsItem(cuExpItem);
			}	
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}
	/**
	 * 加载 listview数据
	 ***/
	private void build_ListView(JSONArray jsonArray, List<CustomerExpItem> CustomerArry)
	{
		try 
		{
			// Each row becomes one CustomerExpItem added to the caller's list. getString throws on
			// a missing key; the catch then ends the loop, and the list keeps the rows built so
			// far.
			for (int i = 0; i < jsonArray.length(); i++) 
			{
				CustomerExpItem items = new CustomerExpItem();
				items.set_GdsName(jsonArray.optJSONObject(i).getString("GdsName"));
				items.set_GdsCode(jsonArray.optJSONObject(i).getString("GdsCode"));
				items.set_IsUsing(jsonArray.optJSONObject(i).getString("ISUsing"));
				items.set_Ref(jsonArray.optJSONObject(i).getString("Ref"));// 规格
				items.set_GoodsID(jsonArray.optJSONObject(i).getString("GoodsID"));
				items.set_Price(jsonArray.optJSONObject(i).getString("Price"));//价格
				items.set_BarCode(jsonArray.optJSONObject(i).getString("GdsBarCode"));//条码
				CustomerArry.add(items);
	        }		
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}
	


	
	/*===================listview 
	 * 选项卡点击事件=====================*/
	AdapterView.OnItemClickListener mLeftListOnItemClick = new AdapterView.OnItemClickListener() 
	{
		@Override
		public void onItemClick(AdapterView<?> parent, View view,int position, long id) 
		{			
			// Stores the clicked position in the adapter, and invalidating makes the list rebuild
			// every visible row.
			adapter.setSelectItem(position);
			adapter.notifyDataSetInvalidated();
		}
	};
	
	
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) 
		{
			this.visibleItemCount = visibleItemCount;  
			// Index of the last visible item, counting the footer.
			visibleLastIndex =firstVisibleItem + visibleItemCount - 1;		
			// totalItemCount includes the footer, so datasize + 1 means every matching row is in
			// the list.
			if( totalItemCount == datasize+1)
			{
				list_View.removeFooterView(loadMoreView);  
			}				
		}
	

}
