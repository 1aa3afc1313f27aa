/*
 * Shows the current employee's visit plan for today in a list. The data is loaded off the main
 * thread, and the local database is used when the server call returns null. onCreate builds the
 * local query and its arguments, then search_data starts a worker thread whose InitAdapter fetches
 * the list, builds the adapter and posts message 0 (rows) or 1 (empty) to Post_handler, which
 * updates the views on the main thread. onResume repeats the load whenever the screen comes back.
 * Tapping an unvisited plan row stores its customer and visit in SystemFields statics and opens
 * the visit manager.
 */
package com.cyvera.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.mibemex.adapter.Plan_Current_Adapter;
import com.mibemex.common.Common;
import com.mibemex.db.DBCommon;
import com.mibemex.db.Parameters;
import com.mibemex.db.SystemFields;
import com.mibemex.util.Customer;
import com.mibemex.util.CustomerCallView;
import com.mibemex.util.ExSheet;
import com.cyvera.daogoutong.R;

import java.util.ArrayList;
import java.util.List;

/** 今日计划
 * 
 *
 */
public class Customer_Visit_Today_PlanActivity extends Activity {

	private ListView Today_VisitPlanList;
	private View empty_view;
	
	private TextView tv_AlreadySub;
	private TextView tv_NotSub;
	private List<CustomerCallView> CusCallPlanList;
	private Plan_Current_Adapter adapter;
	private View LoadProcessBar;
	private TextView empty_text_Tips;
	
	
	/**
	 * Local fallback query and its arguments; both are fixed in onCreate and reused by every
	 * reload.
	 */
	private String whereCase ;
	private String[] selargs;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.customer_visit_today_plan);
		
		LoadProcessBar = findViewById(R.id.Pro_progress);
		
		Today_VisitPlanList = (ListView) findViewById(R.id.TodayPlan_list);
		empty_view = findViewById(R.id.Today_Visit_Not_empty);
		empty_text_Tips = (TextView) empty_view.findViewById(R.id.empty_text_Tips);
		empty_text_Tips.setText("今天还没有计划哦");
		
		// The two placeholders are filled in order from selargs, first the employee id and then
		// today's date. Rows whose Status is 0 are left out.
		whereCase = "  where CustomerVisit.[EmployeeID]=? and [CustomerVisit].[VisitDate]=? and CustomerVisit.[Status]!=0";
		selargs = new String[]{SystemFields.EMPLOYEE.get_EmployeeID(),SystemFields.Get_Need_day(SystemFields.DATETYPE.TODAY)};
		search_data();
	}
	
	/**
	 * Each call starts a new thread, so overlapping reloads each post their own message to the
	 * handler.
	 */
	private void search_data() {
		new Thread(new MyRunabler()).start();
	}
	
	class MyRunabler implements Runnable{
		@Override
		public void run() {
			InitAdapter();
		}
	}
	
	private void InitAdapter() {
		//服务器
		
		Parameters mParameters=new Parameters();
		mParameters.set_FirstqueryPara(SystemFields.EMPLOYEE.get_EmployeeID());
		mParameters.set_queryType(-1);//今天计划
		mParameters.set_PageSize(SystemFields.Sysn_Page_Size);
		// Only page 1 is requested, with Sysn_Page_Size as the page size.
		mParameters.set_CurPage(1);
		
		CusCallPlanList=DBCommon.get_ServerCustomerCallList(Customer_Visit_Today_PlanActivity.this, mParameters);
		//本地数据
		if(CusCallPlanList==null)
			CusCallPlanList = DBCommon.get_CustomerCallList(Customer_Visit_Today_PlanActivity.this,selargs,whereCase);
		
		//有数据才显示
		if(CusCallPlanList !=null && CusCallPlanList.size()>0){
			adapter =new Plan_Current_Adapter(Customer_Visit_Today_PlanActivity.this,CusCallPlanList);
			Post_handler.sendEmptyMessage(0);
		}
		else{//没有数据
			// An empty list still gets a fresh adapter, so the ListView does not keep rows from an
			// earlier load.
			CusCallPlanList = new ArrayList<CustomerCallView>();
			adapter =new Plan_Current_Adapter(Customer_Visit_Today_PlanActivity.this,CusCallPlanList);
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
			case 0://显示计划
				
				empty_view.setVisibility(View.GONE);
				Today_VisitPlanList.setVisibility(View.VISIBLE);
				Today_VisitPlanList.setAdapter(adapter);
				Today_VisitPlanList.setOnItemClickListener(mListOnclickListener);
				break;
			case 1://无数据
				empty_view.setVisibility(View.VISIBLE);
				Today_VisitPlanList.setAdapter(adapter);
				Today_VisitPlanList.setVisibility(View.GONE);
				break;
			}
		};
	};

	AdapterView.OnItemClickListener mListOnclickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			CustomerCallView temp_CallView = (CustomerCallView) arg0.getAdapter().getItem(arg2);
			// The tapped row is highlighted before the code decides whether to open a visit.
			adapter.setSelectItem(arg2);
			adapter.notifyDataSetInvalidated();

			// Only a non-empty status equal to 未访 opens a visit; any other row just gets the
			// highlight.
			if (!Common.IS_NullOREmpty(temp_CallView.get_Status())) {
				if ("未访".equals(temp_CallView.get_Status())) {// 进行拜访
					Customer Temp_Cus=new Customer();
					Temp_Cus.set_Address(temp_CallView.get_Address());
					Temp_Cus.set_CustomerID(temp_CallView.get_CustomerID());
					Temp_Cus.set_CustomerName(temp_CallView.get_CustomerName());
					Temp_Cus.set_CustomerCode(temp_CallView.get_CustomerCode());
					
					
					// Global state is set before the launch, with VISIT_SELGOODS_TYPE marking this
					// flow as VISIT.
					SystemFields.CUSTOMER = Temp_Cus;
					SystemFields.CUSCALLVIEW = temp_CallView;
					SystemFields.VISIT_SELGOODS_TYPE = "VISIT";
					Intent ManageIntent=new Intent(Customer_Visit_Today_PlanActivity.this, Visit_ManageActivity.class);
					
					ExSheet mExSheet=new ExSheet();
					// A new ExSheet with id -1 is passed together with the customer in the intent
					// extras.
					mExSheet.setSheetID("-1");
					ManageIntent.putExtra("ExSheet", mExSheet);
					ManageIntent.putExtra("CUSTOMER", Temp_Cus);
					startActivity(ManageIntent);
				}
			}
		}
	};
	

	@Override
	protected void onResume() {
		search_data();
		super.onResume();
	}
}
