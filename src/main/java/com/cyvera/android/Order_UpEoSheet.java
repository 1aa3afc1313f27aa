/*
 * Shows uploaded order sheets (Status=1, SheetAccMode=0) filtered by the search box, newest
 * SheetDate first. Every text change and every onResume queue InitAdapter on one background
 * executor. InitAdapter queries with the current LIKE patterns and posts to Post_handler, which
 * attaches a new adapter on the UI thread. The search text and patterns are shared fields,
 * rewritten on the UI thread and read by the worker when a task runs.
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

import com.mibemex.adapter.BulildList;
import com.mibemex.adapter.UplodaedOrderAdapter;
import com.mibemex.common.CustomEditText;
import com.mibemex.db.Query;
import com.mibemex.util.ExSheet;
import com.cyvera.daogoutong.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;

/**
 *
 * 已经上传的订货单
 * */
public class Order_UpEoSheet extends Activity {

	private UplodaedOrderAdapter adapter;
	private CustomEditText Et_condition; // 搜索条件
	private ListView listUpOrder;
	/**
	 * Holds one pattern per LIKE placeholder, matched against SheetCode, CustomerName and
	 * SheetDate. For example, "A12" gives "%A12%" three times, and empty text gives "%%".
	 */
	String[] selectionArgs = null;
	String params = "";
	private List<ExSheet> Sheet_ListItem;
	/**
	 * A single thread runs loads one at a time in the order they were queued, so two queries never
	 * run at once.
	 */
	private final ExecutorService loadExecutor = Executors.newSingleThreadExecutor();
	TextWatcher SearTextWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			Drawable LeftDraw = Order_UpEoSheet.this.getResources().getDrawable(
					R.drawable.et_search_left_ico);
			Drawable rightDraw = Order_UpEoSheet.this.getResources()
					.getDrawable(R.drawable.et_search_right_ico);
			// The right-hand icon is shown only while the box holds text.
			if (s.length() == 0) {
				Et_condition.setCompoundDrawablesWithIntrinsicBounds(LeftDraw,
						null, null, null);
			} else {
				Et_condition.setCompoundDrawablesWithIntrinsicBounds(LeftDraw,
						null, rightDraw, null);
			}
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

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.eosheet_submit);
		listUpOrder = (ListView) findViewById(R.id.ordermain_uploaded_listView);
		Et_condition = (CustomEditText) findViewById(R.id.orderMain_uploaded_et_search_condition);
		Et_condition.addTextChangedListener(SearTextWatcher);
		// Sets the patterns before the first load, which onResume queues.
		params = Et_condition.getText().toString();
		selectionArgs = new String[] { "%" + params + "%", "%" + params + "%",
				"%" + params + "%" };
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The list is reloaded each time the screen comes back to the front.
		loadExecutor.execute(new loadRunnerable());
	}

	@Override
	protected void onDestroy() {
		// Loads already queued may still run, and execute calls made after this are rejected by
		// the executor.
		loadExecutor.shutdown();
		super.onDestroy();
	}

	private void search_data() {
		// Each keystroke queues its own load. A task reads selectionArgs when it runs, not when it
		// was queued, so an older queued task may already use newer text.
		params = Et_condition.getText().toString();
		selectionArgs = new String[] { "%" + params + "%", "%" + params + "%",
				"%" + params + "%" };
		loadExecutor.execute(new loadRunnerable());
	}

	class loadRunnerable implements Runnable {

		@Override
		public void run() {
			InitAdapter();
		}

	}

	private void InitAdapter() {
		Query mQuery = new Query(this);
		JSONArray itemsArry = mQuery
				.Get_Local_JsonArry(
						"select * from EoSheet where Status=1 and SheetAccMode=0  and (SheetCode like? or CustomerName like? or SheetDate like?) order by SheetDate desc",
						selectionArgs);
		// When there are no rows the adapter is built over a new empty list and BulildList is not
		// called.
		if (itemsArry.length() > 0) {
			Sheet_ListItem = BulildList.getExSheet(itemsArry);
		} else {
			Sheet_ListItem = new ArrayList<ExSheet>();
		}

		adapter = new UplodaedOrderAdapter(Sheet_ListItem, this);
		adapter.SetTableName("EoItems");
		// Attaching the adapter must happen on the UI thread, so the worker only sends a message.
		Post_handler.sendEmptyMessage(0);
	}

	final Handler Post_handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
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
