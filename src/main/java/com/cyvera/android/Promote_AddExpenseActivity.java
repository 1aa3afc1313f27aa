/*
 * Lists the expense entries of one promotion sheet and lets the user open an entry, or switch to
 * the goods-selection or preview screen for the same sheet and customer. The sheet and customer
 * arrive as intent extras and are passed on to those screens. InitData loads the expense list and
 * then the sheet's item count on one worker thread. Each result is posted to Post_handler, which
 * updates the list, the footer tip and the count on the UI thread. Returning from an entry with
 * RESULT_OK reruns InitData, and the Back key is consumed, so the screen is left through the two
 * links.
 */
package com.cyvera.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mibemex.adapter.Expense_Adapter;
import com.mibemex.common.Common;
import com.mibemex.db.DBCommon;
import com.mibemex.util.Customer;
import com.mibemex.util.PromoteExpense;
import com.mibemex.util.PromoteSheet;
import com.cyvera.daogoutong.R;

import java.util.List;

public class Promote_AddExpenseActivity extends Activity{
	private ListView ExpenseListView;
	private Expense_Adapter adapter;
	private List<PromoteExpense> ProExpenseList;
	
	private ProgressBar progressBar ;
	private View mProcessBar;
	private LinearLayout loadingLayout;
	private TextView tips_textView ,Tv_OrderPreview,Tv_Selgds;
	private Customer mCustomer;
	private PromoteSheet mProSheet;
    /**
     * The sheet's item count from DBCommon, shown in order_Number by message 2.
     */
    private int Strorder_Number;
    /**
     * Row count shown twice in the footer tip.
     */
    private int dataSize = 0; 
    private TextView order_Number;
    private static final int NEW_EXPENSE_CODE = 1;  // 请求码
    private static final int MEND_EXPENSE_CODE = 2;  // 请求码

	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.promote_add_expense);
		Tv_Selgds = (TextView)findViewById(R.id.preview_tv_goodsdetail);
		Tv_OrderPreview = (TextView)findViewById(R.id.preview_tv_orderpreview);
		// The launching intent must carry extras with a PromoteSheet under "ProSheet" and a
		// Customer under "CUSTOMER"; if getExtras() returned null, this line would throw.
		mProSheet= (PromoteSheet)getIntent().getExtras().get("ProSheet");
		ExpenseListView = (ListView) findViewById(R.id.Expense_list);
		loadingLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.loadmore, null);
		tips_textView = (TextView) loadingLayout.findViewById(R.id.load_tips);
		progressBar = (ProgressBar) loadingLayout.findViewById(R.id.Load_profess);
		progressBar.setVisibility(View.GONE);		
		// The footer reuses the loadmore layout only for the count tip, so its spinner is hidden.
		// It is added before any adapter is set.
		ExpenseListView.addFooterView(loadingLayout); 
		mProcessBar = findViewById(R.id.Pro_progress);
	
		mCustomer = (Customer) getIntent().getExtras().get("CUSTOMER");
		order_Number = (TextView) findViewById(R.id.orderpreview_tv_ordnum);
		
		Tv_Selgds.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent PreViewIntentw = new Intent(Promote_AddExpenseActivity.this,Promote_SelGoodsActivity.class);
				PreViewIntentw.putExtra("ProSheet", mProSheet);
				PreViewIntentw.putExtra("CUSTOMER", mCustomer);
				startActivity(PreViewIntentw);
				overridePendingTransition(R.anim.alphain, R.anim.alphaout);
				// Both links finish this screen after passing on the sheet and customer, so the
				// user moves between screens instead of stacking them.
				Promote_AddExpenseActivity.this.finish();
			}
		});
		
		Tv_OrderPreview.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent PreViewIntentw = new Intent(Promote_AddExpenseActivity.this,Promote_PreviewActivity.class);
				PreViewIntentw.putExtra("ProSheet", mProSheet);
				PreViewIntentw.putExtra("CUSTOMER", mCustomer);
				startActivity(PreViewIntentw);
				overridePendingTransition(R.anim.alphain, R.anim.alphaout);
				Promote_AddExpenseActivity.this.finish();
			}
		});
		
		
		InitData();
	}

	
	private void InitData(){
		new Thread(new Runnable() {

			@Override
			public void run() {
	
					
		// Both calls run in order on the same thread, so message 0 or 1 is always posted before
		// message 2.
		LoadExdpense();
		LoadTipsSum();
					
				}
		}).start();
		}
		
	private void LoadTipsSum(){
		Strorder_Number = DBCommon.Get_Promote_ItemCount(this,mProSheet.getSheetID());
		Post_handler.sendEmptyMessage(2);
				}	
	
	 /**
	  * Builds a new adapter on each load and sends 0 for a non-empty list or 1 for an empty one.
	  * Both messages set the adapter, so an empty result replaces earlier rows.
	  */
	 private void LoadExdpense(){	
		ProExpenseList = DBCommon.Get_BaseExpense_List(this,mProSheet.getSheetID());
		adapter = new Expense_Adapter(ProExpenseList,this);
		dataSize = ProExpenseList.size();
		if(ProExpenseList.size()>0)
		{
			Post_handler.sendEmptyMessage(0);
		}
		else
		{
			Post_handler.sendEmptyMessage(1);
		}	
	 }
	final Handler Post_handler = new Handler() 
	{  
	        public void handleMessage(Message msg) 
	        {   
	                // Message 0 puts the row count into both parts of the tip; for example, 5 rows
	                // show "第5 条/共5条". Message 1 also toasts that no data matched. The shared
	                // progress view is hidden after every message.
	                switch (msg.what) {
				case 0:
					ExpenseListView.setAdapter(adapter);
					ExpenseListView.setOnItemClickListener(mLeftListOnItemClick);
					tips_textView.setText("第"+dataSize+" 条/共"+dataSize+"条");					
					break;
				case 1:
					ExpenseListView.setAdapter(adapter);
					ExpenseListView.setOnItemClickListener(mLeftListOnItemClick);
					Common.toast(Promote_AddExpenseActivity.this, "没有符合要求的数据");
					tips_textView.setText("第  0   条/共  0  条");
					break;
				case 2:
					order_Number.setText(String.valueOf(Strorder_Number));
					break;
				default:
					break;
				}
	        	mProcessBar.setVisibility(View.GONE);
	        }  
	};
	OnItemClickListener mLeftListOnItemClick = new OnItemClickListener()
	{
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
		{
			Intent ExpenseNEW_intent = new Intent(Promote_AddExpenseActivity.this, Promote_Expense_New.class);	
			// Reads the row through the ListView's own adapter, which wraps Expense_Adapter around
			// the footer. Tapping the footer yields a null item, so setSheetID throws and the
			// catch only prints the trace.
			PromoteExpense temp_Expens =(PromoteExpense)ExpenseListView.getAdapter().getItem(position);
			try {
			 // Stamps the entry with this sheet's ID before passing it on as "ProExpense".
			 temp_Expens.setSheetID(mProSheet.getSheetID());
			 ExpenseNEW_intent.putExtra("ProExpense", temp_Expens);	
		     startActivityForResult(ExpenseNEW_intent, NEW_EXPENSE_CODE);
		      
			} catch (Exception e) {
				e.printStackTrace();
			}		
		
		}
	};
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{	
		if(resultCode == Activity.RESULT_OK)
		{
			switch (requestCode) {
		
			// Either request code reloads both the list and the count.
			case NEW_EXPENSE_CODE:
				InitData();
				break;
			case MEND_EXPENSE_CODE:
				InitData();
				break;
			default:
				break;
			}
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			return true;
		}
		return false;
	}
	
	

}
