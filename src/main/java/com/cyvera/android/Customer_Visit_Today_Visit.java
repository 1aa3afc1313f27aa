/*
 * Lists today's visit records from local history. They are loaded on a worker thread and shown
 * through a main-thread Handler that switches between the list and an empty-state view. The
 * activity adds itself to MainService.allActivity on create and removes itself on destroy. It
 * implements IMibemexActivity, whose refresh reloads the list and can report upload results.
 * onCreate, onResume and refresh all start the same load through init.
 */
package com.cyvera.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.mibemex.adapter.CustomerVisit_History_DoneAdapter;
import com.mibemex.common.Common;
import com.mibemex.db.DBCommon;
import com.mibemex.db.SystemFields;
import com.mibemex.logic.MainService;
import com.mibemex.util.CustomerCallView;
import com.mibemex.util.IMibemexActivity;
import com.cyvera.daogoutong.R;

import java.util.List;

@SuppressWarnings({ "unchecked", "deprecation" })
public class Customer_Visit_Today_Visit extends Activity implements IMibemexActivity {

	private View LoadProcessBar;
	
	
	private ListView VisitNotSubListView;
	private View empty_view;
	
	private TextView empty_text_Tips;

	private List<CustomerCallView> ListVisitNotSub;
	private CustomerVisit_History_DoneAdapter adapter;

	private static final int SUB_REQUEST_CODE = 1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.customer_visit_today_visit);
		VisitNotSubListView = (ListView) findViewById(R.id.Today_Not_Submit_List);
		empty_view = findViewById(R.id.Today_Visit_Not_empty);
		LoadProcessBar= findViewById(R.id.Today_Visit_Not_progress);
		empty_text_Tips = (TextView) empty_view.findViewById(R.id.empty_text_Tips);
		empty_text_Tips.setText("今天还没有拜访哦");
		MainService.allActivity.add(this);
		
		init();
	}
	
	private void InitAdapter() {
		//初始化界面
		String whereCase=" where   date(VisitDate)=?";
		ListVisitNotSub = DBCommon.get_HistoryCustomerCallList(Customer_Visit_Today_Visit.this,new String[]{SystemFields.Get_Need_day(SystemFields.DATETYPE.TODAY)},whereCase);
		// The adapter is built even for a null or empty list, but only message 0 attaches it to
		// the ListView.
		adapter = new CustomerVisit_History_DoneAdapter(ListVisitNotSub, Customer_Visit_Today_Visit.this);
		if(ListVisitNotSub != null && ListVisitNotSub.size() > 0){
			Post_handler.sendEmptyMessage(0);
		}else{
			Post_handler.sendEmptyMessage(1);
		}
	}
	
	/**
	 * 刷新
	 */
	final Handler Post_handler = new Handler() {
		public void handleMessage(Message msg) {
			// The loading indicator is hidden for both outcomes.
			LoadProcessBar.setVisibility(View.GONE);
			switch (msg.what) {
			case 0:// 显示历史数据
				empty_view.setVisibility(View.GONE);
				VisitNotSubListView.setVisibility(View.VISIBLE);
				VisitNotSubListView.setAdapter(adapter);
				break;
			case 1:
				empty_view.setVisibility(View.VISIBLE);
				VisitNotSubListView.setVisibility(View.GONE);
				break;
			}
		};
	};
	
	class loadRunnerable implements Runnable{
		@Override
		public void run() {
			InitAdapter();
		}
	}
	
	@Override
	public void init() {
		// Each call starts a separate worker thread; nothing here prevents two loads from running
		// at once.
		new Thread(new loadRunnerable()).start();
	}

	@Override
	protected void onResume() {
		
		
		init();
		super.onResume();
	}

	@Override
	public void refresh(Object... param) {
		init();
		// param must hold an Integer at index 0, and three values when that Integer is 1. In that
		// case param[1] and param[2] are the success and failure counts, so 3 and 1 produce the
		// toast 3家拜访上传成功1家拜访上传失败.
		if(((Integer)param[0]).intValue() == 1){
			if (myUpAlerDialog != null) {
				myUpAlerDialog.cancel();
			}
			Common.toast(Customer_Visit_Today_Visit.this,
					param[1] + "家拜访上传成功"
							+ param[2] + "家拜访上传失败");
		}
	}
	// This field is static, so it is shared by every instance of the activity.
	private static AlertDialog myUpAlerDialog = null;

	@Override
	protected void onDestroy() {
		// Removes this activity so MainService.allActivity no longer holds it once it is finished.
		MainService.allActivity.remove(this);
		super.onDestroy();
	}

}
