/*
 * Lists customers from the local TempCustomer table with Status=1, highest CustomerID first,
 * filtered by a name search box. Each change to the search text rebuilds selectionArgs and queues
 * a query on a single worker thread. The worker builds a new mList and CustomerAdapter, then posts
 * message 0 to Post_handler, which attaches the adapter to the ListView on the main thread. The
 * not-submitted tab switches to Customer_Add_UnSubmitActivity, and the back button closes the
 * screen.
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
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.mibemex.adapter.BulildList;
import com.mibemex.adapter.CustomerAdapter;
import com.mibemex.common.CustomEditText;
import com.mibemex.db.Query;
import com.mibemex.util.Customer;
import com.cyvera.daogoutong.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;

public class Customer_Add_SubmitActivity extends Activity{
	private Button BackBtn;
	private TextView Tv_notsub;//未提交
	private TextView Tv_submit;//已提交
	private TextView Tv_Title;
	private CustomerAdapter mAdapter;
	private ListView listCustomer;
	private List<Customer> mList;
	private CustomEditText Et_condition;
	/**
	 * LIKE pattern for the name filter: typing ab gives "%ab%", and an empty box gives "%%", which
	 * matches every non-null name.
	 */
	private String[] selectionArgs=null;
	private String params="";
	/**
	 * One worker thread, so queries never overlap and run in the order they were queued.
	 */
	private final ExecutorService loadExecutor=Executors.newSingleThreadExecutor();
	@Override
	protected void onCreate(Bundle savedInstanceStatus) {
		super.onCreate(savedInstanceStatus);
		setContentView(R.layout.customer_add_upload);
		Tv_Title=(TextView)findViewById(R.id.textView);
		BackBtn=(Button)findViewById(R.id.title_back_button);
		BackBtn.setText("返回");
		Tv_Title.setText("客户信息采集");
		Tv_Title.setTextSize(16);
		Tv_notsub=(TextView)findViewById(R.id.customer_tv_notsub);
		Tv_submit=(TextView)findViewById(R.id.customer_tv_submit);
		Tv_notsub.setOnClickListener(new myClickLister());
		BackBtn.setOnClickListener(new myClickLister());
		listCustomer=(ListView)findViewById(R.id.customer_Newupload_list);
		Et_condition=(CustomEditText)findViewById(R.id.customer_uploaded_et_search_condition);
		Et_condition.addTextChangedListener(SearTextWatcher);
		// The first load uses whatever text the box holds at creation.
		params=Et_condition.getText().toString();
		selectionArgs=new String[] { "%" + params+ "%" };
		loadData();
		
	}
	
	/**
	 * Runs on the worker thread. It fills a new list through BulildList only when rows came back,
	 * so no match gives an empty adapter. It builds the adapter here but leaves setAdapter to
	 * Post_handler, because views may only be touched on the main thread.
	 */
	private void InitAdapter()
	{
		Query mQuery=new Query(this);
		// selectionArgs is read when the task runs, not when it was queued.
		JSONArray itemsArry=mQuery.Get_Local_JsonArry("select * from TempCustomer where  " +
				"Status=1 and (CustomerName like? ) order by CustomerID desc",selectionArgs);
		mList=new ArrayList<Customer>();
		if(itemsArry.length()>0)
		{
			BulildList.build_CustomerListView(itemsArry, mList);
		}
		mAdapter=new CustomerAdapter(mList,this);
		Post_handler.sendEmptyMessage(0);
	}
	private void loadData() {
		// Every keystroke runs its own query, one after another on a single worker thread, so the
		// latest query always finishes last.
		loadExecutor.execute(new myRunable());

	}
	@Override
	protected void onDestroy() {
		// shutdown refuses new tasks but lets queries already queued finish.
		loadExecutor.shutdown();
		super.onDestroy();
	}
	class myRunable implements Runnable {

		@Override
		public void run() {
			InitAdapter();
		}
	}
	private void search_data(){
		params=Et_condition.getText().toString();
		selectionArgs=new String[] { "%" + params+ "%" };
		loadData();
	}
	/**
	 * The right-hand icon shows only while there is text; every change, including clearing the
	 * box, runs the search again.
	 */
	TextWatcher SearTextWatcher = new TextWatcher() {

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			Drawable left = getResources().getDrawable(
					R.drawable.et_search_left_ico);
			Drawable right = getResources().getDrawable(
					R.drawable.et_search_right_ico);
			if (s.length() == 0) {
				Et_condition.setCompoundDrawablesWithIntrinsicBounds(left, null,
						null, null);
			} else {
				Et_condition.setCompoundDrawablesWithIntrinsicBounds(left, null,
						right, null);
			}
			search_data();
		}

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		public void afterTextChanged(Editable s) {

		}
	};
	class myClickLister implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			switch(v.getId())
			{
			case R.id.customer_tv_notsub:
				// Replaces this list with the unsubmitted one, using a fade transition.
				Intent CustomerIntent=new Intent(Customer_Add_SubmitActivity.this,Customer_Add_UnSubmitActivity.class);
				startActivity(CustomerIntent);
				overridePendingTransition(R.anim.alphain,
						R.anim.alphaout);
				Customer_Add_SubmitActivity.this.finish();
				break;
			case R.id.title_back_button:
				Customer_Add_SubmitActivity.this.finish();
				break;
			}
			
		}
		
	}


	/**
	 * Created while the activity is built on the main thread, so handleMessage runs there; message
	 * 0 means a new adapter is ready.
	 */
	final Handler Post_handler = new Handler() {
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 0:
				listCustomer.setAdapter(mAdapter);
				break;
			}
		}
	};
}
