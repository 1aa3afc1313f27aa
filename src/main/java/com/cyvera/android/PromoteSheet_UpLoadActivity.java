/*
 * Shows the promotion sheets stored in HistoryPromoteSheet, newest SheetDate first, filtered by
 * the text in the search box. The search text becomes three LIKE patterns, one each for SheetCode,
 * CustomerName and SheetDate. Every load runs InitAdapter on a new thread, which builds a fresh
 * adapter and posts message 0 so that Post_handler attaches it on the UI thread. Each keystroke
 * starts another load, and tapping a row marks it as selected in the adapter.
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
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.mibemex.adapter.BulildList;
import com.mibemex.adapter.PromoteSheet_UP_adapter;
import com.mibemex.common.CustomEditText;
import com.mibemex.db.Query;
import com.mibemex.util.IMibemexActivity;
import com.mibemex.util.PromoteSheet;
import com.cyvera.daogoutong.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class PromoteSheet_UpLoadActivity extends Activity implements IMibemexActivity {
	

	private 	TextView tv_OrderUn_Preview;
  	private ListView listUpProSheet;
  	private List<PromoteSheet> Sheet_ListItem ;
  	private TextView tv_title;	
  	private CustomEditText Et_condition;
  	private PromoteSheet_UP_adapter adapter;
	private Button BackBtn;
	/**
	 * Three LIKE patterns in the order of the query's placeholders; search text t becomes "%t%" in
	 * each.
	 */
	String[] selectionArgs = null;
	String params = ""; 
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.promote_upload);		
		tv_title = (TextView)findViewById(R.id.textView);
		tv_title.setText("促销申请");		
		tv_title.setTextSize(16);
		BackBtn = (Button)findViewById(R.id.title_back_button);
		BackBtn.setText("返回");
		listUpProSheet = (ListView)findViewById(R.id.promote_uploaded_listView);
		BackBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				PromoteSheet_UpLoadActivity.this.finish();
			}
		});		
		
		tv_OrderUn_Preview = (TextView) findViewById(R.id.orderMain_uploaded_btn_uploaded);
		tv_OrderUn_Preview.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent OrderUnUploadIntentw = new Intent(PromoteSheet_UpLoadActivity.this,PromoteSheet_UnUpActivity.class);
				startActivity(OrderUnUploadIntentw);
				overridePendingTransition(R.anim.alphain, R.anim.alphaout);
				PromoteSheet_UpLoadActivity.this.finish();
			}
		});
		
		Et_condition = (CustomEditText)findViewById(R.id.promoteMain_uploaded_et_search_condition);
		Et_condition.addTextChangedListener(SearTextWatcher);	
		
		// Builds the initial patterns from the box's starting text. With empty text each pattern
		// is "%%", which matches any non-null value, so the full history is listed.
		params = Et_condition.getText().toString();
		selectionArgs = new String[] { "%" + params + "%",  "%" + params + "%",  "%" + params + "%" };
		
		new Thread(new loadRunnerable()).start();
	}


	TextWatcher SearTextWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

			// The right-hand icon appears only while the box holds text; the left icon is always
			// set.
			Drawable localDrawable1 = getResources().getDrawable(R.drawable.et_search_left_ico);
			Drawable localDrawable2 = getResources().getDrawable(R.drawable.et_search_right_ico);
			if (s.length() == 0) {
				Et_condition.setCompoundDrawablesWithIntrinsicBounds(localDrawable1, null, null, null);
			} else {
				Et_condition.setCompoundDrawablesWithIntrinsicBounds(localDrawable1, null, localDrawable2, null);
			}

			// Re-queries on every change; for example, typing "A1" searches "%A1%" in all three
			// columns.
			search_data();
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {

		}

	};
	OnItemClickListener mAdpterListOnItemClick = new OnItemClickListener() 
	{
		public void onItemClick(AdapterView<?> parent, View view,int position, long id) 
		{
			// Records the selected position and invalidates the list so that every row redraws
			// against the new selection.
			adapter.setSelectItem(position);
			adapter.notifyDataSetInvalidated();
		}
		
	};
	
	private void search_data()
	{
		params = Et_condition.getText().toString();
		selectionArgs = new String[] { "%" + params + "%",  "%" + params + "%",  "%" + params + "%" };
		new Thread(new loadRunnerable()).start();
	}
	
	
	/**
	 * synchronized, so overlapping loads from fast typing run one at a time on this activity. An
	 * empty result still produces an empty list and adapter, so the ListView is cleared instead of
	 * keeping the old rows.
	 */
	private synchronized void InitAdapter() 
	{
		JSONArray itemsArry = new Query(this).Get_Local_JsonArry("select * from HistoryPromoteSheet where "+
				" (SheetCode like? or CustomerName like? or SheetDate like?) order by SheetDate desc",
				selectionArgs);
		if(itemsArry.length()>0)
		{
			Sheet_ListItem = BulildList.getPromoteSheetList(itemsArry); 
		}
		else
		{
			Sheet_ListItem = new ArrayList<PromoteSheet>();
		}
		adapter= new PromoteSheet_UP_adapter(Sheet_ListItem,this);		
		Post_handler.sendEmptyMessage(0);
	}
	
	/**
	 * Bound to the UI thread the activity is created on. The item click listener is reattached
	 * with each new adapter.
	 */
	final Handler Post_handler = new Handler() 
	{  
	        public void handleMessage(Message msg) 
	        {   
	                switch (msg.what) {
				case 0:
					listUpProSheet.setAdapter(adapter);
					listUpProSheet.setOnItemClickListener(mAdpterListOnItemClick);
					break;

				default:
					break;
				}
	        }  
	};
	
	

	/**
	 * No-op: this screen reloads only from onCreate and from the search watcher.
	 */
	@Override
	public void init() {
	
		
	}

	@Override
	public void refresh(Object... param) {
		
	}
	
	class loadRunnerable implements Runnable 
	{
		public void run() {
			InitAdapter();
		}
	}
	
	
}
