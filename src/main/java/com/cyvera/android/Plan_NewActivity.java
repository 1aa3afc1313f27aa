/*
 * Lists the current employee's plans that are not yet submitted, and lets the user add, delete or
 * upload the checked ones. init() runs the load on a background thread: it reads the plan records
 * and posts a fresh adapter to Post_handler. The handler runs on the main thread, installs that
 * adapter and shows or hides the empty view. The add, delete and upload buttons each open another
 * activity for a result, and onActivityResult then reloads the list or acts on the checked items.
 * An upload shows a blocking progress dialog that only refresh() closes; refresh() then reloads
 * the list and toasts the success and failure counts.
 */
package com.cyvera.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mibemex.adapter.Plan_NewAdapter;
import com.mibemex.common.Common;
import com.mibemex.db.DBCommon;
import com.mibemex.db.SystemFields;
import com.mibemex.logic.MainService;
import com.mibemex.util.CustomerCallView;
import com.mibemex.util.IMibemexActivity;
import com.cyvera.daogoutong.R;

import java.util.List;

@SuppressWarnings("deprecation")
public class Plan_NewActivity extends Activity implements IMibemexActivity{
	/**
	 * Request codes tell onActivityResult which launched screen is returning, so each must be
	 * distinct.
	 */
	private static final int ADD_REQUEST_CODE = 1;//启动添加界面响应码
	private static final int DEL_REQUEST_CODE = 2;//启动删除提示界面响应码
	private static final int SUB_REQUEST_CODE = 3;//启动提交计划提示界面响应码
	
    private Button submit_Btn;
    private Button add_Btn;
    private Button delete_Btn;
    private Button BackBtn;
    
    private View LoadProcessBar;
    private View empty_view;
    private TextView tv_ViewPlan;
    
    private TextView tv_title;
  
	private ListView listCurPlan;
	private Plan_NewAdapter adapter;
	
	/**
	 * The last list read for the adapter; it is written on the loader thread.
	 */
	private List<CustomerCallView> ListPlan;
	/**
	 * The upload progress dialog, kept so refresh() can close it once the upload reports back.
	 */
	private AlertDialog myUpAlerDialog=null;
	/**
	 * Built while the activity is constructed on the main thread, so its messages are handled
	 * there and may touch views. msg.what 0 means the loaded list has rows and 1 means it is
	 * empty. In both cases msg.obj carries the new adapter, which replaces the field that the
	 * delete and upload buttons read.
	 */
	final Handler Post_handler = new Handler()    
    {
            @Override
            public void handleMessage(Message msg)
            {
            	LoadProcessBar.setVisibility(View.GONE);
            	adapter=(Plan_NewAdapter)msg.obj;
            	switch (msg.what) {             	
            	case 0:
            		
            		empty_view.setVisibility(View.GONE);
            		listCurPlan.setAdapter(adapter);
                	break;
                case 1:
                	listCurPlan.setAdapter(adapter);
                	empty_view.setVisibility(View.VISIBLE);
                	 break;
                default:
                    break;
                }
            }
    };
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.plan_new);		
		listCurPlan = (ListView) findViewById(R.id.list_current_plan);
		empty_view=findViewById(R.id.plan_curempty);		
		submit_Btn = (Button) findViewById(R.id.planMian_btn_sub);
		add_Btn = (Button) findViewById(R.id.planMian_btn_new);
		delete_Btn = (Button) findViewById(R.id.planMian_btn_del);		
		LoadProcessBar=findViewById(R.id.plan_curprogress);
		tv_ViewPlan=(TextView)findViewById(R.id.planMian_tv_view);
		
		tv_title = (TextView) findViewById(R.id.textView);
		tv_title.setText("新增计划");
		tv_title.setTextSize(16);
		BackBtn = (Button) findViewById(R.id.title_back_button);
		BackBtn.setText("返回");
		BackBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
			
				finish();
			}
		});
		// Switches to the browsing screen and finishes this one, so the two screens replace each
		// other rather than stacking.
		tv_ViewPlan.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				Intent ViewPlanInt = new Intent(Plan_NewActivity.this,
			    		Plan_ViewActivity.class);
			
			    startActivity(ViewPlanInt);
			    overridePendingTransition(R.anim.alphain, R.anim.alphaout);
		        finish();
			}
		});
		add_Btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent AddIntent = new Intent(Plan_NewActivity.this,
			    		Plan_AddActivity.class);
				Plan_NewActivity.this.startActivityForResult(
						AddIntent, ADD_REQUEST_CODE);
			}
		});
		delete_Btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// adapter stays null until the first load message arrives, so this check also
				// covers a tap during the initial load. The dialog's answer comes back under
				// DEL_REQUEST_CODE.
				if (adapter != null && adapter.get_checkedItem().size() > 0) {
					Intent delintent = new Intent(Plan_NewActivity.this,DialogActivity.class);
					delintent.putExtra(SystemFields.CONFIR_DIALOG_TITLE, "取消确认");
					delintent.putExtra(SystemFields.CONFIR_DIALOG_CONTENT,"你确定要取消这 " + adapter.get_checkedItem().size()+ " 个计划吗?");
					// These extras only carry the button labels; onActivityResult acts only on a
					// RESULT_OK reply.
					delintent.putExtra("OK_TXT", "不！点错了");
					delintent.putExtra("CANCEL_TXT", "是！我确定");
					Plan_NewActivity.this.startActivityForResult(delintent,DEL_REQUEST_CODE);
	
				} else {
					Common.toast(Plan_NewActivity.this, "没有要删除的计划");
				}
			}
		});
		submit_Btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (adapter != null && adapter.get_checkedItem().size() > 0) {
					Intent delintent = new Intent(Plan_NewActivity.this,DialogActivity.class);
					delintent.putExtra(SystemFields.CONFIR_DIALOG_TITLE, "上传确认");
					delintent.putExtra(SystemFields.CONFIR_DIALOG_CONTENT,"你确定要上传这 " + adapter.get_checkedItem().size()+ " 个计划吗?");
					delintent.putExtra("OK_TXT", "不！点错了");
					delintent.putExtra("CANCEL_TXT", "是！我确定");
					Plan_NewActivity.this.startActivityForResult(delintent,SUB_REQUEST_CODE);
	
				} else {
					Common.toast(Plan_NewActivity.this, "没有要上传的计划");
				}
			}
		});
		// Starts the first background load; the list appears once Post_handler receives the
		// adapter.
		init();
		MainService.allActivity.add(this);
	}
	/**
	 * Runs on the loader thread. It reads the temporary plan records filtered by the logged-in
	 * employee's ID and wraps them in a new adapter even when the result is null or empty, so the
	 * handler always has an adapter to install.
	 */
	private void InitAdapter(){
		ListPlan= DBCommon.get_TempCustomerCallList(this,new String[]{SystemFields.EMPLOYEE.get_EmployeeID()}); 
	    Plan_NewAdapter newAdapter=new Plan_NewAdapter(this,ListPlan);	   
	    // Example: 3 rows send message 0 and hide the empty view; null or 0 rows send message 1
	    // and show it.
	    if(ListPlan!=null&&ListPlan.size()>0){
		    Post_handler.obtainMessage(0, newAdapter).sendToTarget();		   
	    }else{
	    	Post_handler.obtainMessage(1, newAdapter).sendToTarget();
	    }  
	}	
	/**
	 * Wraps InitAdapter so that init() can run it off the main thread.
	 */
	class MyRunabler implements Runnable {
		@Override
		public void run() {
			InitAdapter();
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any other result code, such as a cancelled dialog, leaves the list untouched.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case ADD_REQUEST_CODE:
				init();	//启动计划添加界面之后重新刷新本界面                                                     				
				break;
			case DEL_REQUEST_CODE:
				// The adapter removes the checked items before init() reloads the list, so the
				// reload reflects the deletion.
				adapter.deleteCheckedItem();
				init();
				break;
			case SUB_REQUEST_CODE:				
				// The upload finishes asynchronously; the list is reloaded later in refresh()
				// rather than here.
				Sub_tempplan();				
			default:				
				break;
			}

		} 
	}
	/**
	 * Shows a progress dialog that cannot be cancelled, then asks the adapter to submit the
	 * checked temporary plans. refresh() is the only code here that closes this dialog.
	 */
	private void Sub_tempplan(){
		 AlertDialog.Builder builder= new AlertDialog.Builder(Plan_NewActivity.this);
			LinearLayout serverForm = (LinearLayout) getLayoutInflater()
					.inflate(R.layout.loadmore, null);
			TextView linetip = (TextView) serverForm.findViewById(R.id.load_tips);
			linetip.setText("计划上传中！请稍后...");
			builder.setView(serverForm)
					.setCancelable(false);	
			myUpAlerDialog=builder.create();
			myUpAlerDialog.show();
			adapter.submit_TempPlan();
	}
	/**
	 * 初始化界面
	 */
	@Override
	public void init() {   
        //开启刷新线程
        new Thread(new MyRunabler()).start();
        
	}
	/*刷新列表函数*/
	@Override
	public void refresh(Object... param) {
		// Reloads the list, closes the upload dialog if one was shown, and reports the outcome.
		// param must hold at least three values: param[1] is the success count and param[2] the
		// failure count, so 4 and 1 give "4个计划成功1个计划失败". param[0] is not read here.
		init();
		if(myUpAlerDialog!=null){
			myUpAlerDialog.cancel();
		}
		Common.toast(Plan_NewActivity.this, param[1]+"个计划成功"+param[2]+"个计划失败");
	}

}
