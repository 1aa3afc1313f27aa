/*
 * Shows return sheets that are already uploaded (Status=1, SheetAccMode=2), filtered by the search
 * box with LIKE against SheetCode, CustomerName and SheetDate. Each text change rebuilds
 * selectionArgs, increments searchGeneration and starts a loader thread. InitAdapter takes a
 * snapshot of both, runs the query and posts a new adapter tagged with that generation.
 * Post_handler installs only the adapter whose tag still matches, so results from older searches
 * are dropped.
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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.mibemex.adapter.BulildList;
import com.mibemex.adapter.SalReturn_Sub_Adapter;
import com.mibemex.common.CustomEditText;
import com.mibemex.db.Query;
import com.mibemex.util.ExSheet;
import com.cyvera.daogoutong.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class SalReturn_SubActivity extends Activity {
	/**
	 * Volatile because the main thread writes it and loader threads read it; it is replaced as a
	 * whole array, never changed in place.
	 */
	volatile String[] selectionArgs = null;// 查询条件
	/**
	 * Incremented only on the main thread in search_data; compared in the handler to discard stale
	 * results.
	 */
	private volatile int searchGeneration = 0;
	String params = "";
	private TextView tv_title;
	private Button BackBtn;
	private CustomEditText Et_condition;// 查询框
	private ListView listUpSalreturn;// 列表
	private TextView tv_SalUn_Preview;// 预览未上传退货单
	private List<ExSheet> Sheet_ListItem;
	private SalReturn_Sub_Adapter adapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.salesreturn_submit);		
		tv_title = (TextView) findViewById(R.id.textView);
		tv_title.setText("退货管理");
		tv_title.setTextSize(16);
		BackBtn = (Button) this.findViewById(R.id.title_back_button);
		BackBtn.setText("返回");
		BackBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();// 返回

			}
		});
		listUpSalreturn = (ListView) findViewById(R.id.SalrReturn_uploaded_listView);
		tv_SalUn_Preview = (TextView) findViewById(R.id.saleReturn_uploaded_btn_ntouploaded);
		tv_SalUn_Preview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent SalUnUploadIntentw = new Intent(SalReturn_SubActivity.this,SalReturn_NotSubActivity.class);
				startActivity(SalUnUploadIntentw);
				overridePendingTransition(R.anim.alphain, R.anim.alphaout);
				// Finishing removes this screen from the back stack, so Back from the not-uploaded
				// screen does not return here.
				finish();
			}
		});
		Et_condition = (CustomEditText) findViewById(R.id.Salreturn_uploaded_et_search_condition);
		Et_condition.addTextChangedListener(SearTextWatcher);
		params = Et_condition.getText().toString();// 获取查询框的输入条件
		// An empty box gives "%%" for all three placeholders and matches every non-null value;
		// typing "A1" gives "%A1%".
		selectionArgs = new String[] { "%" + params + "%", "%" + params + "%", "%" + params + "%" };
		// The first load carries generation 0 and is shown only if no text change has happened
		// before it finishes.
		new Thread(new loadRunnerable()).start();
		
	}
	
	TextWatcher SearTextWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			Drawable localDrawable1 = SalReturn_SubActivity.this.getResources()
					.getDrawable(R.drawable.et_search_left_ico);
			Drawable localDrawable2 = SalReturn_SubActivity.this.getResources()
					.getDrawable(R.drawable.et_search_right_ico);
			// The right-hand icon appears only while the box holds text.
			if (s.length() == 0) {
				SalReturn_SubActivity.this.Et_condition.setCompoundDrawablesWithIntrinsicBounds(
						localDrawable1, null, null, null);
			} else {
				SalReturn_SubActivity.this.Et_condition.setCompoundDrawablesWithIntrinsicBounds(
						localDrawable1, null, localDrawable2, null);// 设置右边控件
			}
			// Each change starts a query: three quick keystrokes start three threads, and only the
			// result tagged 3 is shown.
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

	private void search_data(){	
		params = Et_condition.getText().toString();// 获取查询框的输入条件
		selectionArgs = new String[] { "%" + params + "%", "%" + params + "%", "%" + params + "%" };
		searchGeneration++;
		new Thread(new loadRunnerable()).start();//重新加载
		
	}
	
	private void InitAdapter(){
		// Snapshot taken before the query, so a keystroke during it cannot pair new args with an
		// old generation.
		final int generation = searchGeneration;
		final String[] args = selectionArgs;
		final Query query = new Query(SalReturn_SubActivity.this);
		JSONArray itemsArry = query.Get_Local_JsonArry("select * from ExSheet where Status=1 and SheetAccMode=2  and (SheetCode like? or CustomerName like? or SheetDate like?) order by SheetDate desc", args);
		List<ExSheet> items;
		// An empty result uses a fresh empty list, so the adapter always gets a list.
		if(itemsArry.length()>0){
		items = BulildList.getExSheet(itemsArry);
		}
		else
		{
			items=new ArrayList<ExSheet>();
		}
		SalReturn_Sub_Adapter newAdapter = new SalReturn_Sub_Adapter(items, SalReturn_SubActivity.this);
		// arg1 carries the generation that the handler checks.
		Post_handler.obtainMessage(0, generation, 0, newAdapter).sendToTarget();
	}
	
	class loadRunnerable implements Runnable {
		@Override
		public void run() {		
			InitAdapter();
		}
	}

	final Handler Post_handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				if (msg.arg1 != searchGeneration) {
					break;
				}
				adapter = (SalReturn_Sub_Adapter) msg.obj;
				listUpSalreturn.setAdapter(adapter);
				// The listener is set only after an adapter exists, so adapter is never null
				// inside the click.
				listUpSalreturn.setOnItemClickListener(mAdpterListOnItemClick);
				break;
			}
		}
	};

	AdapterView.OnItemClickListener mAdpterListOnItemClick = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			adapter.setSelectItem(arg2);
			// Invalidating redraws the rows so the new selection shows.
			adapter.notifyDataSetInvalidated();
		}
	};
}
