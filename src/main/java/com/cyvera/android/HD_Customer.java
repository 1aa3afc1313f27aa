/*
 * Shows the local Customer table as a paged, searchable list and hands the tapped customer back to
 * the caller as the CUSTOMER extra with RESULT_OK. On create, worker thread t counts the matching
 * rows into datasize and builds the first page into a new adapter. Post_handler then installs that
 * adapter on the UI thread. Scrolling to the footer row while idle appends the next page through
 * loadMoreData, and every change to the search text reruns the count and the first page with the
 * filter held in Parame. CurPage, Parame and adapter are shared between the UI thread and worker
 * threads, and search_data and loadMoreData take the same activity lock.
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
import android.widget.Toast;

import com.mibemex.adapter.BulildList;
import com.mibemex.adapter.CustomerAdapter;
import com.mibemex.common.Common;
import com.mibemex.common.CustomEditText;
import com.mibemex.db.Query;
import com.mibemex.util.Customer;
import com.cyvera.daogoutong.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/***
 * 客户采用分页，根据列表滚动的位置，再取得一定多的记录追加到最后的信息中去
 */

public class HD_Customer extends Activity implements AbsListView.OnScrollListener  {
	private ListView list_View;
	private CustomerAdapter adapter;
	private LinearLayout loadingLayout;
	private View loadMoreView;
	private TextView	tips_textView;
	private ProgressBar	 progressBar;
	/**
	 * Position of the last visible row, kept current by onScroll; it equals adapter.getCount()
	 * exactly when the footer row is on screen.
	 */
	private int visibleLastIndex = 0; 
	private int visibleItemCount;
	/**
	 * Number of rows matching the current filter, replaced by get_Page_Count; the value here is
	 * only seen before the first count finishes.
	 */
	private int datasize = 100; //总记数
	/**
	 * Created on the UI thread, so load-more runnables posted to it also run there.
	 */
	private Handler handler = new Handler();
	private Button BackBtn;
	private TextView tv_title;
	private SimpleAdapter order_adpter;
	private ListView order_listview;
	private PopupWindow popupWindow; 
    private CustomEditText	SearcText;
    /**
     * Page number passed to the query; reset to 1 by each search and advanced by loadMoreData.
     */
    private int CurPage;
    private View mProcessBar;
    /**
     * Current search text with spaces turned into wildcards; empty means no filter is applied.
     */
    private String Parame="";
    private String OrderColums="" ;
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.customer);
		getWindow().setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		CurPage = 1;
		OrderColums="CustomerCode";
		loadingLayout = (LinearLayout) LayoutInflater.from(this).inflate(
				R.layout.loadmore, null);  
		tips_textView = (TextView )loadingLayout.findViewById(R.id.load_tips);
		mProcessBar= findViewById(R.id.cus_progress);
		progressBar= (ProgressBar) loadingLayout.findViewById(R.id.Load_profess);
		tv_title =(TextView) findViewById(R.id.textView); 
		BackBtn = (Button) findViewById(R.id.title_bt_left);
		//菜单按钮默认隐藏
		findViewById(R.id.title_bt_right).setVisibility(View.GONE);
		try
		{
			BackBtn.setText("返回");
			tv_title.setText("选择下单客户");
			tv_title.setTextSize(16);
			SearcText =(CustomEditText)findViewById(R.id.cusmain_et_search);
			SearcText.addTextChangedListener(SearchTextWatch);
			BackBtn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					HD_Customer.this.finish();
					overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_rght);
				}
			});
			
		}catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(HD_Customer.this, e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
		}
		list_View = (ListView) findViewById(R.id.CustomerList);
		// The footer holds the progress bar and the "row x of y" tip; it always sits after the
		// customer rows, which the scroll checks rely on.
		list_View.addFooterView(loadingLayout); 
		list_View.setOnScrollListener(this); 
		// The count and first page are read off the UI thread, and their results reach the views
		// only through Post_handler.
		t.start();
	}
	  TextWatcher SearchTextWatch = new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				Drawable dl =getResources().getDrawable(R.drawable.et_search_left_ico);
				Drawable dr =getResources().getDrawable(R.drawable.et_search_right_ico);
				// The clear icon on the right appears only while the box has text.
				if(s.length()==0)
				{
					//初始状态
					SearcText.setCompoundDrawablesWithIntrinsicBounds(dl, null, null, null);
				}else
				{
					//有输入内容
					SearcText.setCompoundDrawablesWithIntrinsicBounds(dl, null, dr, null);
				}
				// Every text change starts a new search thread.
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
		AdapterView.OnItemClickListener mLeftListOnItemClick=new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				 // The footer added through addFooterView has no data item, so getItem returns
				 // null for it and a tap on it is ignored.
				 if(list_View.getAdapter().getItem(arg2)==null) return;
				 adapter.setSelectItem(arg2);  
		         adapter.notifyDataSetInvalidated();
		         Intent SelCus_intent =new Intent();
		         Customer temp_Customer=(Customer) list_View.getAdapter().getItem(arg2);
		         SelCus_intent.putExtra("CUSTOMER", temp_Customer);
		         try{
		        	// The chosen customer goes back through setResult before the activity closes.
		        	HD_Customer.this.setResult(RESULT_OK, SelCus_intent);
		        	HD_Customer.this.finish();
		         }catch(Exception e)
		         {
		        	 e.printStackTrace();
		         }
			}};

			Thread t= new Thread()
			{
		        @Override
				public void run()
		        {
					try
					{
		              // The count must come first, because the title and tip that Post_handler
		              // shows read datasize.
		              get_Page_Count();
		              HD_Customer.this.initializeAdapter();
					}catch (Exception e) {
						Log.d("error",e.getMessage());
					}
		   
		        }
			};
			/**
			 * Built while the activity is constructed on the UI thread, so handleMessage runs
			 * there. Message 0 means rows were found and turns on item clicks. Message 1 means
			 * nothing matched and shows a zero tip and a toast. In both cases the adapter from
			 * initializeAdapter is installed and both progress indicators are hidden.
			 */
			final Handler Post_handler = new Handler(){
				@Override
				public void handleMessage(Message msg) {      
	                HD_Customer.this.list_View.setAdapter(adapter);
	                tv_title.setText("选择下单客户"+"[共"+ HD_Customer.this.datasize +"条记录]");
	                switch(msg.what) {
	                  case 0:
	                	  HD_Customer.this.list_View.setOnItemClickListener(mLeftListOnItemClick);
		                  tips_textView.setText("第 0 条/共 "+ HD_Customer.this.datasize +" 条");
	                     break;
	                  case 1:  
		                  tips_textView.setText("第  0   条/共  0  条");
	                	  Common.toast(HD_Customer.this, "没有找到符合要求的数据");
	                	  break;
	               } 
	                HD_Customer.this.progressBar.setVisibility(View.GONE);
	               mProcessBar.setVisibility(View.GONE);
			}};
		
		//统计总记录数
		private void get_Page_Count()
		{
			  String count_sel="select count(*) as TotalCount  from  Customer " ;
			  // With a filter, one pattern is matched against CustomerName, CustomerCode and
			  // CustomerPY, with one bound argument per placeholder; with no filter, all rows are
			  // counted and the arguments are null.
			  count_sel+=("".equals(Parame) ? "" : " where  CustomerName like? or CustomerCode like? or CustomerPY like?");
			  String[] sel_args=("".equals(Parame) ? null : new String[]{"%"+Parame+"%","%"+Parame+"%","%"+Parame+"%"});
		      this.datasize=new Query(HD_Customer.this).get_local_Total_Count(count_sel, sel_args);

		}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	    if(adapter==null) return;
	    // This is the footer's position: with 20 rows loaded, the footer is at index 20.
	    int lastIndex = adapter.getCount(); 
		// The next page is fetched only when scrolling stops with the footer in view. For example,
		// firstVisibleItem 10 and 11 visible rows give visibleLastIndex 20, which equals lastIndex
		// 20.
		if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE  
	             && visibleLastIndex == lastIndex ){
			// While fewer rows are loaded than datasize there is more to fetch; otherwise the tip
			// shows that the total has been reached.
			if(lastIndex<datasize)
			{
					progressBar.setVisibility(View.VISIBLE);
					String tips = "第 "+lastIndex+" 条/共 "+ datasize +" 条";  
					tips_textView.setText(tips);
					// The fetch runs on the UI thread through handler, and notifyDataSetChanged
					// follows it so the appended rows appear.
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							loadMoreData();
							adapter.notifyDataSetChanged();
						}					    
					}, 10);
			} else
			{
				progressBar.setVisibility(View.GONE);
				tips_textView.setText("第 "+datasize+" 条/共 "+ datasize +" 条");
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		    this.visibleItemCount = visibleItemCount;  
		    // 可见的最后一项的索引  
		    visibleLastIndex = firstVisibleItem + visibleItemCount - 1;  
		    // Once every matching row plus the footer is listed, for example 45 rows with datasize
		    // 45 giving 46, the load-more view is removed.
		    if(totalItemCount==datasize+1)
		    {
		    	this.list_View.removeFooterView(loadMoreView);
		    }  
	}
	private void initializeAdapter()
	{
		try
		{
			// Only the condition is passed here, without the where keyword, unlike the full
			// statement built for the count.
			String sel = ("".equals(Parame)? null : " CustomerName like? or CustomerCode like? or CustomerPY like?");
			String[] sel_args = ("".equals(Parame) ? null :  new String[] { "%"+Parame+"%","%"+Parame+"%","%"+Parame+"%" });
			Log.i("sel_args","%"+Parame+"%");
			JSONArray jsonArray=new Query(HD_Customer.this).Get_Local_JsonArry(CurPage, null, sel, sel_args,OrderColums, "Customer");
			List <Customer> CustomerArry= new ArrayList<Customer>();
			// Even an empty result gets a fresh empty adapter, so the earlier list is replaced;
			// message 1 reports that nothing matched.
			if(jsonArray.length()>0)
			{
				BulildList.build_CustomerListView(jsonArray,CustomerArry);
				adapter =new CustomerAdapter(CustomerArry, HD_Customer.this);
				Post_handler.sendEmptyMessage(0);
			} else
			{
				adapter =new CustomerAdapter(CustomerArry, HD_Customer.this);
				Post_handler.sendEmptyMessage(1);
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}	
	/**
	 * This method locks the activity, the same lock that search_data takes, so advancing the page
	 * cannot interleave with a search that resets CurPage and Parame.
	 */
	private synchronized void loadMoreData() {  
		try
		{
             String sel_args[]=null;
             // The page is advanced before the query, and the returned rows are appended to the
             // existing adapter instead of replacing it.
             CurPage=CurPage+1;
			 String sel = ("".equals(Parame)? null : " CustomerName like? or CustomerCode like? or CustomerPY like?");
			 sel_args = ("".equals(Parame) ? null :  new String[] { "%"+Parame+"%","%"+Parame+"%","%"+Parame+"%" });
			 Log.i("sel_args","%"+Parame+"%");
			 JSONArray jsonArray=new Query(HD_Customer.this).Get_Local_JsonArry(CurPage, null, sel, sel_args,OrderColums, "Customer");
			 List <Customer> CustomerArry= new ArrayList<Customer>();
			 BulildList.build_CustomerListView(jsonArray,CustomerArry);
			 for(Customer customer:CustomerArry)
			 {
				adapter.addNewsItem(customer);
			 }

		}catch (Exception e) {
			e.printStackTrace();
		}
       
   }  
	private void search_data()
	{
       new Thread (new Runnable(){
    	  @Override
		 public void run()
    	  {
		   // Reset, count and first-page build run as one unit under the activity lock.
		   synchronized (HD_Customer.this) {
		  	CurPage=1;
		  	Parame=SearcText.getText().toString();
		  	// "ab cd" becomes "ab%%cd" and then the pattern "%ab%%cd%", so any text may sit
		  	// between the words.
		  	Parame=Parame.replace(" ", "%%");
		  	get_Page_Count();
		  	initializeAdapter();
		   }
    	  }
       }).start();
	}
    @Override  
    public boolean onKeyDown(int keyCode, KeyEvent event) {  
        // 如果是返回键,关闭当前页面   
        if (keyCode == KeyEvent.KEYCODE_BACK) { 
        	// The back key closes the screen with RESULT_CANCELED and the slide animation, and the
        	// method returns false.
        	HD_Customer.this.finish();
        	HD_Customer.this.setResult(RESULT_CANCELED);
  			overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_rght);
        }
        return false;  
    }  
}
