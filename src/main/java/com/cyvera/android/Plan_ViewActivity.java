/*
 * Shows the current employee's visit plans for today, tomorrow or the current week, chosen by tab,
 * and skips records whose Status is 0. Each tab click sets the SQL where clause and its arguments.
 * search_data() then starts a worker thread that captures them, queries the records and posts a
 * new adapter to Post_handler on the main thread. A generation counter, searchGen, tags every
 * search so that only the newest one may replace the list when several finish out of order. The
 * New tab switches back to the plan-entry screen.
 */
package com.cyvera.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.mibemex.adapter.Plan_Current_Adapter;
import com.mibemex.db.DBCommon;
import com.mibemex.db.SystemFields;
import com.mibemex.util.CustomerCallView;
import com.cyvera.daogoutong.R;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("deprecation")
public class Plan_ViewActivity extends Activity {

    private TextView tv_today,tv_tomorrow,tv_week,tv_other,tv_plan_new,tv_title;
    private Button BackBtn;
    private ListView PlanViewlist;
    private View LoadProcessBar;
	private View empty_view;	
	private Button submit_Btn;
	private Button add_Btn;
	private Button delete_Btn;
    
    private List<CustomerCallView> CusCallPlanList;
    /**
     * The SQL filter and its positional arguments for the next search. The number of ? in
     * whereCase must equal selargs.length: 2 for a single day, 3 for the week range.
     */
    private String whereCase;
    private String[] selargs;
    private int avg_width=0;
    private Plan_Current_Adapter adapter;
    /**
     * Incremented on the main thread each time a search starts; results tagged with an older value
     * are discarded.
     */
    private int searchGen=0;
	private OnClickListener onClickListener=new OnClickListener(){
		@Override
		public void onClick(View v) {
			switch(v.getId())
			{
			case R.id.tv_title_bar_today:
				// The tapped tab gets the selected background and the other three get the plain
				// one.
				v.setBackgroundDrawable(Plan_ViewActivity.this.getResources().getDrawable(R.drawable.tab_middle_b));
				tv_other.setBackgroundDrawable(Plan_ViewActivity.this.getResources().getDrawable(R.drawable.tab_middle_a));
				tv_tomorrow.setBackgroundDrawable(Plan_ViewActivity.this.getResources().getDrawable(R.drawable.tab_middle_a));
				tv_week.setBackgroundDrawable(Plan_ViewActivity.this.getResources().getDrawable(R.drawable.tab_middle_a));
				whereCase="  where CustomerVisit.[EmployeeID]=? and [CustomerVisit].[VisitDate]=? and CustomerVisit.[Status]!=0";
				selargs=new String[]{SystemFields.EMPLOYEE.get_EmployeeID(),SystemFields.Get_Need_day(SystemFields.DATETYPE.TODAY)};
				search_data();
				break;
			case R.id.tv_title_bar_torrow:
				v.setBackgroundDrawable(Plan_ViewActivity.this.getResources().getDrawable(R.drawable.tab_middle_b));
				tv_other.setBackgroundDrawable(Plan_ViewActivity.this.getResources().getDrawable(R.drawable.tab_middle_a));
				tv_today.setBackgroundDrawable(Plan_ViewActivity.this.getResources().getDrawable(R.drawable.tab_middle_a));
				tv_week.setBackgroundDrawable(Plan_ViewActivity.this.getResources().getDrawable(R.drawable.tab_middle_a));
				whereCase="  where CustomerVisit.[EmployeeID]=? and [CustomerVisit].[VisitDate]=? and CustomerVisit.[Status]!=0";
				selargs=new String[]{SystemFields.EMPLOYEE.get_EmployeeID(),SystemFields.Get_Need_day(SystemFields.DATETYPE.TOMORROW)};
				search_data();
				break;
			case R.id.tv_title_bar_week:
				v.setBackgroundDrawable(Plan_ViewActivity.this.getResources().getDrawable(R.drawable.tab_middle_b));
				tv_other.setBackgroundDrawable(Plan_ViewActivity.this.getResources().getDrawable(R.drawable.tab_middle_a));
				tv_tomorrow.setBackgroundDrawable(Plan_ViewActivity.this.getResources().getDrawable(R.drawable.tab_middle_a));
				tv_today.setBackgroundDrawable(Plan_ViewActivity.this.getResources().getDrawable(R.drawable.tab_middle_a));
				// BETWEEN makes the week range inclusive at both ends. It needs three arguments:
				// the employee, the week start and the week end.
				whereCase="  where CustomerVisit.[EmployeeID]=? and ([CustomerVisit].[VisitDate] between ? and ? ) and CustomerVisit.[Status]!=0";
				selargs=new String[]{SystemFields.EMPLOYEE.get_EmployeeID(),SystemFields.Get_Need_day(SystemFields.DATETYPE.WEEKSTARTDAY),SystemFields.Get_Need_day(SystemFields.DATETYPE.WEEKENDDAY)};
				search_data();
				break;
			case R.id.tv_title_bar_other:
				// The Other tab only moves the highlight; it keeps the previous filter and list
				// and starts no search.
				v.setBackgroundDrawable(Plan_ViewActivity.this.getResources().getDrawable(R.drawable.tab_middle_b));
				tv_today.setBackgroundDrawable(Plan_ViewActivity.this.getResources().getDrawable(R.drawable.tab_middle_a));
				tv_tomorrow.setBackgroundDrawable(Plan_ViewActivity.this.getResources().getDrawable(R.drawable.tab_middle_a));
				tv_week.setBackgroundDrawable(Plan_ViewActivity.this.getResources().getDrawable(R.drawable.tab_middle_a));
				break;
			case R.id.planMian_tv_New:
			    // Switches to the entry screen and finishes this one, mirroring the link back on
			    // that screen.
			    Intent NewPlanInt = new Intent(Plan_ViewActivity.this,
			    		Plan_NewActivity.class);
			
			    startActivity(NewPlanInt);
			    overridePendingTransition(R.anim.alphain, R.anim.alphaout);
		        finish();			
				break;
			}
		}
	};
	
    /**
     * Created on the main thread, so messages are handled there. arg1 carries the search
     * generation. If Today (generation 2) is tapped and then Week (generation 3) before Today's
     * query returns, Today's late message has arg1 2, which is not 3, so it is dropped and the
     * list never flips back to stale rows.
     */
    final Handler Post_handler = new Handler()    
    {
            @Override
            public void handleMessage(Message msg)
            {
            	if(msg.arg1!=searchGen){
            		return;
            	}
            	// what 0 means rows were found and 1 means none. The empty view is shown or hidden
            	// to match, and the adapter is installed either way.
            	adapter=(Plan_Current_Adapter)msg.obj;
            	LoadProcessBar.setVisibility(View.GONE);
            	switch (msg.what) {             	
            	case 0:
            		
            		empty_view.setVisibility(View.GONE);
            		PlanViewlist.setAdapter(adapter);
                	break;
                case 1:
                	empty_view.setVisibility(View.VISIBLE);
                	PlanViewlist.setAdapter(adapter);
                	break;
                default:
                    break;
                }
            }
    };
	    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.plan_view);
        
		tv_title = (TextView) findViewById(R.id.textView);
		tv_title.setText("计划浏览");
		tv_title.setTextSize(16);
		BackBtn = (Button) findViewById(R.id.title_back_button);
		BackBtn.setText("返回");
		BackBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
			
				finish();
			}
		});
        tv_today=(TextView)findViewById(R.id.tv_title_bar_today);
        tv_tomorrow=(TextView)findViewById(R.id.tv_title_bar_torrow);
        tv_week=(TextView)findViewById(R.id.tv_title_bar_week);
        tv_other=(TextView)findViewById(R.id.tv_title_bar_other);        
        tv_today.setOnClickListener(onClickListener);
        tv_tomorrow.setOnClickListener(onClickListener);
        tv_week.setOnClickListener(onClickListener);
        tv_other.setOnClickListener(onClickListener);
        
        tv_plan_new=(TextView)findViewById(R.id.planMian_tv_New);
        tv_plan_new.setOnClickListener(onClickListener);
        PlanViewlist=(ListView)findViewById(R.id.list_current_plan); 
    	empty_view=findViewById(R.id.plan_curempty);	
        LoadProcessBar=findViewById(R.id.plan_curprogress);
        
        // The screen opens on today's plans, the same filter the Today tab uses; this first search
        // gets generation 1.
        whereCase="  where CustomerVisit.[EmployeeID]=? and [CustomerVisit].[VisitDate]=? and CustomerVisit.[Status]!=0";
		selargs=new String[]{SystemFields.EMPLOYEE.get_EmployeeID(),SystemFields.Get_Need_day(SystemFields.DATETYPE.TODAY)};
		search_data();
	}
	private void search_data(){
		// MyRunabler's field initializers run here on the main thread, so the filter and
		// generation are fixed before the thread starts. A later tab click that changes whereCase
		// cannot alter this search.
		new Thread(new MyRunabler()).start(); 
		
	}
	
	/**
	 * Runs on a worker thread with the whereCase and selargs captured when the search started.
	 */
	private void InitAdapter(String where,String[] args,int gen){
		// Queries only with the captured filter and never reads the shared filter fields, so
		// overlapping searches don't mix their arguments.
		List<CustomerCallView> list= DBCommon.get_CustomerCallList(this,args,where); 
		Plan_Current_Adapter result;
	    // A null or empty result is replaced by an empty list, so the adapter always wraps a
	    // non-null list. The reply is message 1 in that case and 0 otherwise, with gen as arg1 for
	    // the handler's staleness check.
	    if(list!=null&&list.size()>0){		    
		    result=new Plan_Current_Adapter(this,list);		    
		    CusCallPlanList=list;
		    Post_handler.obtainMessage(0,gen,0,result).sendToTarget();
	    }else {
	    	list=new ArrayList<CustomerCallView>();
	    	result=new Plan_Current_Adapter(this,list);
	    	CusCallPlanList=list;
	    	Post_handler.obtainMessage(1,gen,0,result).sendToTarget();
	    }	   
	}	
	/**
	 * A snapshot of one search: where, args and gen are assigned when the object is constructed,
	 * and ++searchGen gives each new runnable the next generation number.
	 */
	class MyRunabler implements Runnable {
		private final String where=whereCase;
		private final String[] args=selargs;
		private final int gen=++searchGen;
		@Override
		public void run() {
			InitAdapter(where,args,gen);
		}
	}

}
