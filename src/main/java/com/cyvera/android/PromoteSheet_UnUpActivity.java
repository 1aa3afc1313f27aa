/*
 * Lists the locally stored promotion sheets whose Status is 0 and lets the user open the
 * uploaded-sheet screen, start a new sheet, or delete or upload the checked sheets. Loading runs
 * on a worker thread that queries the PromoteSheet table, builds a fresh adapter and posts a
 * message to Post_handler, which switches between the list and the empty view on the UI thread.
 * Delete and upload both go through DialogActivity for confirmation first, and only a RESULT_OK
 * answer reaches the adapter through onActivityResult. refresh reloads the list and, when its
 * first argument is 1, also closes the upload progress dialog and toasts the counts.
 */
package com.cyvera.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mibemex.adapter.BulildList;
import com.mibemex.adapter.PromoteSheet_UnUp_adapter;
import com.mibemex.common.Common;
import com.mibemex.db.Query;
import com.mibemex.db.SystemFields;
import com.mibemex.logic.MainService;
import com.mibemex.util.IMibemexActivity;
import com.mibemex.util.PromoteSheet;
import com.cyvera.daogoutong.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class PromoteSheet_UnUpActivity extends Activity implements IMibemexActivity{

	private TextView tv_PromoteUp_Preview;
	private List<PromoteSheet> ProSheet_ListItem = new ArrayList<PromoteSheet>();
	private ListView listPromoteSheet;
	private PromoteSheet_UnUp_adapter adapter;
	private Button add_Btn,delete_Btn,submit_Btn,BackBtn;
	/**
	 * Progress dialog shown by Sub_ProSheet; it is kept in a field so that refresh can cancel it
	 * later.
	 */
	private AlertDialog myUpAlerDialog=null;	
	private View LoadProcessBar,empty_view;
	private TextView tv_title;	
	
	/**
	 * Request codes that tell onActivityResult which confirmation, delete or upload,
	 * DialogActivity answered, so the two must stay distinct.
	 */
	private static final int DEL_REQUEST_CODE = 1; 
	private static final int SUB_REQUEST_CODE = 2; 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.prompte_sale_unup);
		listPromoteSheet = (ListView)findViewById(R.id.list_Un_promote);
		
		empty_view = findViewById(R.id.promote_empty);
		submit_Btn = (Button) findViewById(R.id.promoteMian_btn_sub);
		add_Btn = (Button) findViewById(R.id.promoteMian_btn_new);
		delete_Btn = (Button) findViewById(R.id.promoteMian_btn_del);
		LoadProcessBar = findViewById(R.id.promote_progress);
		tv_PromoteUp_Preview = (TextView) findViewById(R.id.promoteMian_tv_orderpreview);
		
		tv_PromoteUp_Preview.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Switches to the uploaded-sheet list and finishes this screen, so the two lists
				// replace each other instead of stacking.
				Intent PromoteUpPreIntentw = new Intent(PromoteSheet_UnUpActivity.this,PromoteSheet_UpLoadActivity.class);
				startActivity(PromoteUpPreIntentw);
				overridePendingTransition(R.anim.alphain, R.anim.alphaout);
				PromoteSheet_UnUpActivity.this.finish();
			}
		});
		
		tv_title = (TextView)findViewById(R.id.textView);
		tv_title.setText("促销申请");		
		tv_title.setTextSize(16);
		BackBtn = (Button)findViewById(R.id.title_back_button);
		BackBtn.setText("返回");
		BackBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				PromoteSheet_UnUpActivity.this.finish();
			}
		});		
		add_Btn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent Gds_search = new Intent();
				Gds_search.setClass(PromoteSheet_UnUpActivity.this, CustomerCallPlanViewActivity.class);
				Gds_search.putExtra("ActionType", "PromoteSheet");
				// Clears the shared static view type before opening the customer screen in
				// promote-sheet mode.
				SystemFields.PROMOTE_VIEW_TYPE ="";
				startActivity(Gds_search);
				overridePendingTransition(R.anim.alphain, R.anim.alphaout);

			}
		});

		submit_Btn.setOnClickListener(new OnClickListener() {		
			@Override
			public void onClick(View v) {
				// adapter is null until the first background load finishes, so this check guards
				// clicks made while loading. The prompt embeds the checked count; for example, 3
				// checked sheets ask to confirm 3.
				if(adapter!=null && adapter.GetCheckedList().size()>0)
				{
					Intent subIntent = new Intent(PromoteSheet_UnUpActivity.this, DialogActivity.class);			
					subIntent.putExtra(SystemFields.CONFIR_DIALOG_TITLE, "上传确认");
					subIntent.putExtra(SystemFields.CONFIR_DIALOG_CONTENT, "确认上传" + adapter.GetCheckedList().size() + "张促销单？");
					subIntent.putExtra("OK_TXT", "不！点错了");
					subIntent.putExtra("CANCEL_TXT", "是！我确定");
					// The upload starts only in onActivityResult, when the dialog returns
					// RESULT_OK under SUB_REQUEST_CODE.
					startActivityForResult(subIntent, SUB_REQUEST_CODE);			
				}
				else
				{
					Common.toast(PromoteSheet_UnUpActivity.this,"请选要上传的促销单");
					}
				}
		});
		
		delete_Btn.setOnClickListener(new MydelClickListener());
		
		new Thread(new loadRunnerable()).start();
		
		//添加窗体到数组
		MainService.allActivity.add(this);
	}
	
	
	/**
	 * Runs on a worker thread. It queries the rows with Status=0, rebuilds the list and a new
	 * adapter, then signals Post_handler with 0 when rows exist or 1 when none, because views may
	 * only be touched on the UI thread. The adapter is assigned even for an empty list, so the
	 * buttons find it non-null afterwards.
	 */
	private void InitAdapter() 
	{
		  JSONArray itemsArry = new Query(this).Get_Local_JsonArry("select * from PromoteSheet where Status=0", null);
		  ProSheet_ListItem = BulildList.getPromoteSheetList(itemsArry); 
		  adapter= new PromoteSheet_UnUp_adapter(ProSheet_ListItem,this);
		
		if(ProSheet_ListItem!=null&&ProSheet_ListItem.size()>0)
		{
			Post_handler.sendEmptyMessage(0);
		}
		else
		{
			Post_handler.sendEmptyMessage(1);
		}		
		
	}
	
	/**
	 * The handler is created together with the activity on the UI thread, so handleMessage runs
	 * there. Message 0 attaches the adapter and shows the list, 1 shows the empty view, and in
	 * both cases the loading indicator is hidden.
	 */
	final Handler Post_handler = new Handler() 
	{  
	        public void handleMessage(Message msg) 
	        {   
	                switch (msg.what) {
				case 0:
					empty_view.setVisibility(View.GONE);
					listPromoteSheet.setVisibility(View.VISIBLE);
					listPromoteSheet.setAdapter(adapter);		
					break;
				case 1:
					empty_view.setVisibility(View.VISIBLE);
					listPromoteSheet.setVisibility(View.GONE);
					break;	
				default:
					break;
				}
	        	LoadProcessBar.setVisibility(View.GONE);
	        }  
	};
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{	
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode == Activity.RESULT_OK)
		{
			switch (requestCode) {
		
			// Removes the checked sheets through the adapter, then reloads from the database so
			// the list matches the stored rows.
			case DEL_REQUEST_CODE:{
				adapter.delSelectItem();
				init();
				break;
			}
			case SUB_REQUEST_CODE:{
				Sub_ProSheet();
				break;
			}			
			default:
				break;
			}
		}
	}
	
	
	/**
	 * Shows a non-cancelable progress dialog, then hands the checked sheets to the adapter's
	 * upload. The dialog stays up until refresh cancels it.
	 */
	private void Sub_ProSheet() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		LayoutInflater mInflater = getLayoutInflater();
		LinearLayout serverForm = (LinearLayout) mInflater.inflate(R.layout.loadmore,null);
		TextView LoadText = ( TextView) serverForm.findViewById(R.id.load_tips);
		LoadText.setText("促销单上传中！请稍后...");
		builder.setView(serverForm).setCancelable(false);
		myUpAlerDialog = builder.create();
		myUpAlerDialog.show();						
		adapter.UpProSheet();
	}

	

		@Override
		public void init() {
			new Thread(new loadRunnerable()).start();
		}

		@Override
		public void refresh(Object... param) {
			init();
			if((Integer)param[0]==1)
			{
				if(myUpAlerDialog!=null)
				{
					myUpAlerDialog.cancel();
				}
				Common.toast(this,param[1]+"张促销单成功"+param[2]+"张促销单失败");
			}
		}
		
		/**
		 * Removes nothing itself: when at least one sheet is checked it only asks for confirmation
		 * under DEL_REQUEST_CODE, and the actual delete happens in onActivityResult.
		 */
		class MydelClickListener implements android.view.View.OnClickListener
		{
			@Override
			public void onClick(View v) {

				if(adapter!=null && adapter.GetCheckedList().size()>0)
				{
					Intent delIntent = new Intent(PromoteSheet_UnUpActivity.this, DialogActivity.class);			
					delIntent.putExtra(SystemFields.CONFIR_DIALOG_TITLE, "删除确认");
					delIntent.putExtra(SystemFields.CONFIR_DIALOG_CONTENT, "确认删除" + adapter.GetCheckedList().size() + "张促销单？");
					delIntent.putExtra("OK_TXT", "不！点错了");
					delIntent.putExtra("CANCEL_TXT", "是！我确定");
					startActivityForResult(delIntent, DEL_REQUEST_CODE);			
				}
				else
				{
					Common.toast(PromoteSheet_UnUpActivity.this,"请选要取消的促销单");
				}
				
			}
		}
		
		class loadRunnerable implements Runnable 
		{
			public void run() {
				InitAdapter();
			}
		}
}
