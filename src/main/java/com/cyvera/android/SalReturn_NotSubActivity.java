/*
 * Lists return sheets stored locally but not yet uploaded (ExSheet rows with Status=0 and
 * SheetAccMode=2) and lets the user select, delete or upload them. init starts a thread that runs
 * InitAdapter, which queries the database, builds a fresh adapter and posts it to Post_handler.
 * The handler, on the main thread, stores that adapter and shows either the list (what 0) or the
 * empty view (what 1). Delete and upload first open DialogActivity for confirmation, and
 * onActivityResult carries out the chosen action. refresh reloads the list and, once an upload
 * reports back, closes the progress dialog and shows the counts.
 */
package com.cyvera.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mibemex.adapter.BulildList;
import com.mibemex.adapter.SalReturn_Not_Adapter;
import com.mibemex.common.Common;
import com.mibemex.db.Query;
import com.mibemex.db.SystemFields;
import com.mibemex.logic.MainService;
import com.mibemex.util.ExSheet;
import com.mibemex.util.IMibemexActivity;
import com.cyvera.daogoutong.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

//销售退货单未上传
public class SalReturn_NotSubActivity extends Activity implements IMibemexActivity{
	private ListView listSalRetyrn;
	private View empty_view;
	private View LoadProcessBar;
	/**
	 * Replaced by the loader thread on every load.
	 */
	private List<ExSheet> Sheet_ListItem=new ArrayList<ExSheet>();
	private SalReturn_Not_Adapter adapter;
	private TextView empty_text_Tips;
	private Button submit_Btn;
	private Button delete_Btn;
	private CheckBox Ckb_all;
	/**
	 * Request codes tell onActivityResult which confirmation dialog returned.
	 */
	private static final int DEL_REQUEST_CODE =1;
	private static final int SUB_REQUEST_CODE=2;
	/**
	 * Shown while an upload runs; refresh cancels it when the upload reports back.
	 */
	private AlertDialog myUpAlerDialog=null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.salesreturnmanage);
		listSalRetyrn=(ListView)findViewById(R.id.list_Un_Salreturn);
		empty_view=findViewById(R.id.salreturn_empty);
		empty_text_Tips=(TextView)empty_view.findViewById(R.id.empty_text_Tips);
		submit_Btn=(Button)findViewById(R.id.salreturn_btn_sub);
		delete_Btn=(Button)findViewById(R.id.salreturn_btn_del);
		LoadProcessBar=  findViewById(R.id.shop_progress);
		Ckb_all=(CheckBox)findViewById(R.id.orderReturn_select_all);
		Ckb_all.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {	
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// The adapter is built by InitAdapter on the loader thread and assigned on the main
				// thread on every reload. This listener always acts on the current one.
				if(adapter!=null) adapter.SelectOrDeSelectAll(isChecked);		
			}
		});
		empty_text_Tips.setText("没有未上传的退货单");	
		submit_Btn.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				// adapter stays null until the first load message arrives, so a tap before then
				// falls through to the toast.
				if(adapter!=null&&adapter.GetCheckedList().size()>0){
					Intent subIntent = new Intent(SalReturn_NotSubActivity.this,DialogActivity.class);
					subIntent.putExtra(SystemFields.CONFIR_DIALOG_TITLE, "上传确认");
					subIntent.putExtra("OK_TXT", "不！点错了");
					subIntent.putExtra("CANCEL_TXT", "是！我确定");
					subIntent.putExtra(SystemFields.CONFIR_DIALOG_CONTENT, "确认上传"+adapter.GetCheckedList().size()+"张退货单？");
					startActivityForResult(subIntent, SUB_REQUEST_CODE);
				}
				else
				{
					Common.toast(SalReturn_NotSubActivity.this,"请选要上传的退货单");			
				}
			}				
		});
		delete_Btn.setOnClickListener(new MydelClickListener());
		init();
		MainService.allActivity.add(SalReturn_NotSubActivity.this);
	}

//确认对话框结果回调（删除或上传）
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	// Only RESULT_OK acts; any other result leaves the selection and the list as they were.
	switch(resultCode){
		case Activity.RESULT_OK:
			switch(requestCode){
				case DEL_REQUEST_CODE:
					// Deletes through the adapter, then init reloads from the database so the list
					// shows only the rows that remain.
					adapter.delSelectItem();//执行删除
					init();
					break;
				case SUB_REQUEST_CODE:
					Sub_ProSheet();
					break;
					}
			break;
			}
	}
	
	/**
	 * Shows a dialog that cannot be cancelled before starting the upload, so the user cannot touch
	 * the list until refresh is called with param[0] == 1.
	 */
	private void Sub_ProSheet(){
		AlertDialog.Builder builder = new AlertDialog.Builder(SalReturn_NotSubActivity.this);
		LinearLayout serverForm= (LinearLayout) getLayoutInflater().inflate(R.layout.loadmore,null);
		TextView Tips=(TextView)serverForm.findViewById(R.id.load_tips);
		Tips.setText("退货单上传中！请稍后...");
		builder.setView(serverForm).setCancelable(false);
		myUpAlerDialog=builder.create();
		myUpAlerDialog.show();
		adapter.UpExSheet();
	}
	/**
	 * A Handler built with no Looper binds to the thread that creates the activity, the main
	 * thread, so handleMessage may touch views; msg.obj carries the adapter built off that thread.
	 */
	final Handler Post_handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			LoadProcessBar.setVisibility(View.GONE);
			// Assigned even in the empty case, so the buttons then see an adapter with no checked
			// items and show their toast.
			adapter = (SalReturn_Not_Adapter) msg.obj;
			switch (msg.what) {
			case 0://有数据
				empty_view.setVisibility(View.GONE);
				listSalRetyrn.setVisibility(View.VISIBLE);		
				listSalRetyrn.setAdapter(adapter);
				break;
			case 1://没数据
				empty_view.setVisibility(View.VISIBLE);
				listSalRetyrn.setVisibility(View.GONE);
				break;
			}
	
		}
	};	
	

	/**
	 * Runs on the loader thread and touches no views; all UI work goes through Post_handler.
	 */
	private void InitAdapter() {		
		final Query query = new Query(SalReturn_NotSubActivity.this);
		 //销售退货单未上传
		 JSONArray itemsArry = query.Get_Local_JsonArry("select * from ExSheet where Status=0 and SheetAccMode=2  order by SheetDate desc", null);//SheetAccMode = 2销售退货单
		Sheet_ListItem = BulildList.getExSheet(itemsArry);
		SalReturn_Not_Adapter newAdapter = new SalReturn_Not_Adapter(Sheet_ListItem, SalReturn_NotSubActivity.this,"SalReturn_NotSub");
		// A null or empty list posts what 1, and the empty view is shown.
		if((Sheet_ListItem!=null)&&(Sheet_ListItem.size()>0)){
			Post_handler.obtainMessage(0, newAdapter).sendToTarget();
		}
		else
		{
			Post_handler.obtainMessage(1, newAdapter).sendToTarget();
		}
		}


	@Override
	public void init() {
		// Each call starts a new thread; if loads overlap, each one posts, and the last message
		// handled wins.
		new Thread(new loadRunnerable()).start();		
	}


	@Override
	public void refresh(Object... param) {
		init();//重新加载未上传列表
		// A param[0] of 1 marks a finished upload; param[1] and param[2] are the success and
		// failure counts, so 3 and 1 give "3张退货单成功1张退货单失败". Any other value only reloads.
		if ((Integer) param[0] == 1) {
			if (myUpAlerDialog != null) {
				myUpAlerDialog.cancel();
			}
			Common.toast(this, param[1] + "张退货单成功" + param[2] + "张退货单失败");
		}
		
	}
	
	
	class  loadRunnerable implements Runnable{
		@Override
		public void run() {
			InitAdapter();			
		}			
	}	
	
	class  MydelClickListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			if(adapter!=null&&adapter.GetCheckedList().size()>0){
				Intent delIntent = new Intent(SalReturn_NotSubActivity.this,DialogActivity.class);
				delIntent.putExtra(SystemFields.CONFIR_DIALOG_TITLE, "删除确认");
				delIntent.putExtra("OK_TXT", "不！点错了");
				delIntent.putExtra("CANCEL_TXT", "是！我确定");
				delIntent.putExtra(SystemFields.CONFIR_DIALOG_CONTENT, "确认删除"+adapter.GetCheckedList().size()+"张退货单？");
				startActivityForResult(delIntent, DEL_REQUEST_CODE);
			}
			else
			{
				Common.toast(SalReturn_NotSubActivity.this, "请选要删除的退货单");			
			}
		}			
	}	
	
}
