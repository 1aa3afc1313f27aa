/*
 * Read-only list of visits whose HistoryCustomerVisit Status is 3 (uploaded), shown as a tab of
 * the visit history host. A worker thread runs InitAdapter, which fetches rows through DBCommon,
 * builds an adapter and posts 0 or 1 to Post_handler. The handler then shows the list with its
 * adapter, or hides it when there are no rows. Loads start in both onCreate and onResume.
 */
package com.cyvera.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import com.mibemex.adapter.CustomerVisit_History_DoneAdapter;
import com.mibemex.db.DBCommon;
import com.mibemex.util.CustomerCallView;
import com.cyvera.daogoutong.R;

import java.util.List;

public class Customer_Visit_History_SubmitActivity extends Activity {
	private View LoadProcessBar,empty_view;
	private ListView VisitSubListView;
	private CustomerVisit_History_DoneAdapter adapter;
	private List<CustomerCallView> ListVisitSub;
	/**
	 * Created during construction on the main thread, so the list is changed only there, not on
	 * the loader thread.
	 */
	Handler Post_handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				VisitSubListView.setVisibility(View.VISIBLE);
				VisitSubListView.setAdapter(adapter);
				break;
			case 1:
				// With no rows the list is hidden, and the adapter from an earlier load stays
				// attached but unseen.
				VisitSubListView.setVisibility(View.GONE);
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.customer_visit_history_submit);
		VisitSubListView = (ListView) findViewById(R.id.History_Vis_uploaded_listView);
		init();
	}

	private void InitAdapter() {
		// The placeholder is bound to "3", selecting only uploaded visits.
		String whereCase = " where HistoryCustomerVisit.[Status]=?";
		ListVisitSub = DBCommon.get_HistoryCustomerCallList(
				Customer_Visit_History_SubmitActivity.this,
				new String[] { "3" }, whereCase);
		adapter = new CustomerVisit_History_DoneAdapter(ListVisitSub,
				Customer_Visit_History_SubmitActivity.this);
		if ((ListVisitSub != null) && (ListVisitSub.size() > 0)) {
			Post_handler.sendEmptyMessage(0);
		} else {
			Post_handler.sendEmptyMessage(1);
		}
	}

	class loadRunnerable implements Runnable {
		@Override
		public void run() {
			InitAdapter();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onResume() {
		// Reloads on every resume, so switching back to this tab picks up visits uploaded from the
		// other tab.
		init();
		super.onResume();
	}

	private void init() {
		Thread thread = new Thread(new loadRunnerable());
		thread.start();
	}

}
