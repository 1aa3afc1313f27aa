/*
 * Lets the user pick an expense class in two steps: a left list of top-level classes and a right
 * list of the classes under the selected one. Both lists are read through DBCommon on background
 * threads, and Post_handler attaches the results on the main thread. Message 0 shows the top-level
 * list and loads the children of its first entry; message 1 shows those children. Picking a child
 * returns it under SELEXCLASS with RESULT_OK, while the back button returns RESULT_CANCELED.
 */
package com.cyvera.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.mibemex.adapter.ExPenseClassAdapter;
import com.mibemex.db.DBCommon;
import com.mibemex.util.ExpenseClass;
import com.cyvera.daogoutong.R;

import java.util.List;

public class ApplyExpense_ClassSelActivity extends Activity {
	private Button BackBtn;
	private ListView MainListView;
	private ListView SubListView;
	private TextView titleTv;
	private ExPenseClassAdapter MainAdapter;
	private ExPenseClassAdapter SubAdapter;
	/**
	 * Id of the top-level class whose children the right list shows; loadSubData reads it on its
	 * worker thread.
	 */
	private String SelParID;
	List<ExpenseClass> mainList;
	List<ExpenseClass> subList;
	AdapterView.OnItemClickListener mLeftListOnItemClick = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			// Selecting a top-level class highlights it and reloads the right list for its id.
			MainAdapter.setSelectItem(arg2);
			MainAdapter.notifyDataSetInvalidated();
			ExpenseClass mitemClass = (ExpenseClass) MainListView.getAdapter()
					.getItem(arg2);

			try {
				SelParID = mitemClass.get_ExpenseID();
				InitSubData();

			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	};
	AdapterView.OnItemClickListener mSubOnItemClick = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			SubAdapter.setSelectItem(arg2);
			SubAdapter.notifyDataSetInvalidated();
			ExpenseClass mitemClass = (ExpenseClass) SubListView.getAdapter()
					.getItem(arg2);
			try {
				Intent ResIntent = new Intent();
				// Only a child class can be returned; clicking a top-level class never finishes
				// the activity.
				ResIntent.putExtra("SELEXCLASS", mitemClass);
				setResult(RESULT_OK, ResIntent);
				finish();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	};

	final Handler Post_handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 0:

				MainListView.setAdapter(MainAdapter);
				MainListView.setOnItemClickListener(mLeftListOnItemClick);
				// The first top-level class's children are loaded right away, so the right list
				// fills without a click.
				MainListView.setSelection(0);
				ExpenseClass mitemClass = (ExpenseClass) MainListView
						.getAdapter().getItem(0);
				SelParID = mitemClass.get_ExpenseID();
				InitSubData();

				break;
			case 1:
				// A null SubAdapter from loadSubData reaches the view here and empties the right
				// list.
				SubListView.setAdapter(SubAdapter);
				SubListView.setOnItemClickListener(mSubOnItemClick);
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.apply_expenseclass_selected);

		BackBtn = (Button) findViewById(R.id.title_back_button);
		titleTv = (TextView) findViewById(R.id.textView);
		titleTv.setText("费用项目选择");
		BackBtn.setText("返回");

		BackBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(RESULT_CANCELED);
				finish();
			}
		});

		MainListView = (ListView) findViewById(R.id.lvMainType);
		SubListView = (ListView) findViewById(R.id.lvSubType);
		InitData();
	}

	private void InitData() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				loadData();
			}
		}).start();
	}

	private void loadData() {
		// An empty parent id selects the top-level classes; a null or empty result sends no
		// message, so both lists stay blank.
		mainList = DBCommon.Get_ExpenseClass_List(this, "");

		if (mainList != null && mainList.size() > 0) {

			MainAdapter = new ExPenseClassAdapter(mainList, this);
			Post_handler.sendEmptyMessage(0);

		}
	}

	private void InitSubData() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				loadSubData();

			}
		}).start();
	}

	private void loadSubData() {
		subList = DBCommon.Get_ExpenseClass_List(this, SelParID);
		// An empty result clears the right list.
		if (subList != null && subList.size() > 0) {

			SubAdapter = new ExPenseClassAdapter(subList, this);

		} else {
			SubAdapter = null;
		}
		Post_handler.sendEmptyMessage(1);
	}

}
