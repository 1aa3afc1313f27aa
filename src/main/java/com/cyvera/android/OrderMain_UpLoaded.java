/*
 * Lists the ExSheet rows with Status 1, newest first, filtered by a search box. The box's text is
 * matched anywhere in SheetCode, CustomerName or SheetDate. Each resume and each text change
 * starts a worker thread, which runs the query, builds a fresh adapter and posts it to
 * Post_handler tagged with loadSeq. Post_handler attaches the adapter only if loadSeq has not
 * moved since the thread read it. This keeps a slow, older search from overwriting a newer one.
 */
package com.cyvera.android;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.mibemex.adapter.BulildList;
import com.mibemex.adapter.UplodaedOrderAdapter;
import com.mibemex.common.CustomEditText;
import com.mibemex.db.Query;
import com.mibemex.util.ExSheet;
import com.cyvera.daogoutong.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class OrderMain_UpLoaded extends Activity {

	private ListView listUpOrder;
	private UplodaedOrderAdapter adapter;
	private List<ExSheet> Sheet_ListItem;
	private View empty_view;
	private TextView EmptyTxt;
	private CustomEditText Et_condition;
	/**
	 * Three identical LIKE patterns, one for each ? in the query; typing 12 gives %12% for all
	 * three, and empty text gives %%, which matches any non-null value.
	 */
	String[] selectionArgs= null;
	String params="";
	/**
	 * Declared volatile because it is written on the UI thread and read on worker threads.
	 */
	private volatile int loadSeq = 0;
	TextWatcher SearTextWatcher=new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			Drawable localDrawable1 = getResources().getDrawable(R.drawable.et_search_left_ico);
			Drawable localDrawable2 = getResources().getDrawable(R.drawable.et_search_right_ico);
			// The left search icon always shows, and the right icon shows only while the box holds
			// text.
			if(s.length() == 0)
			{		
				Et_condition.setCompoundDrawablesWithIntrinsicBounds(localDrawable1,null,null,null);								
			} 
			else
			{					
				Et_condition.setCompoundDrawablesWithIntrinsicBounds(localDrawable1,null,localDrawable2,null);					
			}
			// Every text change starts a new query thread.
			search_data();
		}			
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,int after) {}			
		@Override
		public void afterTextChanged(Editable s) {}
	};
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_main_uploaded);
		listUpOrder=(ListView) findViewById(R.id.ordermain_uploaded_listView);
		Et_condition=(CustomEditText) findViewById(R.id.orderMain_uploaded_et_search_condition);
		Et_condition.addTextChangedListener(SearTextWatcher);
		params=Et_condition.getText().toString();
		// These arguments must be set before onResume starts the first load, which reads
		// selectionArgs.
		selectionArgs=new String[]{"%"+params+"%","%"+params+"%","%"+params+"%"};
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Reloads on every resume without bumping loadSeq, so the result carries the current
		// sequence number and is accepted.
		new Thread(new loadRunnerable()).start();
	}
	private void search_data(){
		params=Et_condition.getText().toString();
		selectionArgs=new String[]{"%"+params+"%","%"+params+"%","%"+params+"%"};
		loadSeq++;
		new Thread(new loadRunnerable()).start();
	}
	class loadRunnerable implements Runnable {
		@Override
		public void run() {
			InitAdapter();
		}
	}
	
	private void InitAdapter() {
		// Takes copies of the sequence number and arguments at the start, so a search_data call
		// made meanwhile cannot mix its pattern into this query; seq tags the result for the
		// staleness check.
		int seq=loadSeq;
		String[] args=selectionArgs;
		Query mQuery=new Query(this);
		JSONArray itemsArry =mQuery.Get_Local_JsonArry(
				"select * from ExSheet where Status=1  and (SheetCode like? or CustomerName like? or SheetDate like?) order by SheetDate desc",args);
		List<ExSheet> items;
		// An empty result yields an empty list directly, without calling BulildList.
		if(itemsArry.length()>0){
			items =BulildList.getExSheet(itemsArry);	
		}else{
			items=new ArrayList<ExSheet>();
		}
		Sheet_ListItem=items;
		
		UplodaedOrderAdapter newAdapter=new UplodaedOrderAdapter(items,this);
		newAdapter.SetTableName("ExItems");
		// The adapter travels in msg.obj and the sequence number in arg1.
		Post_handler.obtainMessage(0, seq, 0, newAdapter).sendToTarget();
	}
	
	final Handler Post_handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// Drops stale results: typing 1 then 12 gives seq 1 and 2, so if the query for 1
				// finishes last, its arg1 of 1 does not equal loadSeq 2 and is ignored.
				if(msg.arg1!=loadSeq) break;
				adapter=(UplodaedOrderAdapter) msg.obj;
				listUpOrder.setAdapter(adapter);
				break;
			}
		}
	};
	
	AdapterView.OnItemClickListener mAdpterListOnItemClick = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			
			
		}
	};
	
	
}
