/*
 * Shows the locally stored ExSheet rows with Status 0, newest SheetDate first, and lets the user
 * delete or upload the checked ones. Loading runs on a worker thread that queries the database,
 * builds a new adapter, and sends Post_handler a message. The handler either attaches that adapter
 * or shows the empty view. Delete and upload each open a confirmation activity with
 * startActivityForResult, and onActivityResult then acts on the adapter's checked items. The
 * result of an upload comes back through refresh, which reloads the list, closes the progress
 * dialog and shows the counts.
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
import com.mibemex.adapter.Un_UplodaedOrderAdapter;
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

/**
 * Lists local outgoing sheets still at Status=0 and lets the user delete or upload a checked
 * subset. Through IMibemexActivity, refresh reloads the list and reports upload counts.
 */
public class OrderMain_UnUpLoaded extends Activity implements IMibemexActivity {
	

	private Button Add_Btn;
	private ListView listOrder;
	private Button Sub_EX_Btn;
	private Button delete_Btn;
	/**
	 * Replaced, not mutated, by each load with whatever BulildList builds from the query result;
	 * InitAdapter checks it for null because that call's result may be null.
	 */
	private List<ExSheet> Sheet_ListItem = new ArrayList<ExSheet>();
	private Un_UplodaedOrderAdapter adapter;
	/**
	 * Request codes that onActivityResult switches on to tell the delete confirmation from the
	 * upload confirmation.
	 */
	private static final int REQUEST_DELETE_CODE = 1;
	private static final int REQUEST_SUBMIT_CODE = 2;
	private static final int REQUEST_SUBMIT_EOCODE = 3;
	private View LoadProcessBar;
	private View empty_view;
	private TextView EmptyTxt;
	private CheckBox Ckb_all;
	/**
	 * Upload progress dialog; it is kept in a field so refresh can cancel it when the upload
	 * reports back, and it stays null until the first upload is confirmed.
	 */
	private AlertDialog myUpAlerDialog=null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_main_unuploaded);
		listOrder = (ListView) findViewById(R.id.list_Un_Order);
		empty_view=findViewById(R.id.order_empty);
		Sub_EX_Btn = (Button) findViewById(R.id.orderMian_btn_new);
		Add_Btn = (Button) findViewById(R.id.title_right_new_button);
		delete_Btn = (Button) findViewById(R.id.orderMian_btn_del);
		LoadProcessBar=findViewById(R.id.shop_progress);
		 EmptyTxt=(TextView) empty_view.findViewById(R.id.empty_text_Tips);
		EmptyTxt.setText("没有未上传出货单");
		Ckb_all=(CheckBox) findViewById(R.id.order_select_all);	
		Ckb_all.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The null check covers a tap on select-all before the first background load has
                // assigned an adapter.
                if (adapter != null) adapter.SelectOrDeSelectAll(isChecked);
			}
		});
		Sub_EX_Btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Counts the checked sheets, or 0 while no adapter exists, so the confirmation
				// only opens when something is selected; with 3 checked, the message carries the
				// number 3.
				int mcount = adapter == null ? 0 : adapter.GetCheckedList().size();
				if (mcount > 0) {
					Intent DiaoIntent = new Intent(OrderMain_UnUpLoaded.this,
							Print_Diaolog.class);
					DiaoIntent.putExtra(SystemFields.CONFIR_DIALOG_TITLE,
							"上传确认");
					String contentStr = "你确认上传这 " + mcount + " 条记录吗?";
					DiaoIntent.putExtra("OK_TXT", "不！点错了");
					DiaoIntent.putExtra("CANCEL_TXT", "是！我确定");
					DiaoIntent.putExtra(SystemFields.CONFIR_DIALOG_CONTENT,
							contentStr);
					// The answer arrives in onActivityResult under REQUEST_SUBMIT_CODE, and only a
					// RESULT_OK answer starts the upload.
					startActivityForResult(DiaoIntent, REQUEST_SUBMIT_CODE);
				} else {
					Common.toast(OrderMain_UnUpLoaded.this, "请选要上传的出货单");
				}
			}
		});
		delete_Btn.setOnClickListener(new MydelClickListener());
		// The first load runs off the UI thread, and Post_handler applies its outcome to the
		// views.
		new Thread(new loadRunnerable()).start();
		MainService.allActivity.add(OrderMain_UnUpLoaded.this);
	}
	
	/**
	 * Builds a cancelable dialog from the loadmore layout and stores it in myUpAlerDialog so
	 * refresh can close it later.
	 */
	private void ShowSubTips() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		LinearLayout serverForm = (LinearLayout) this.getLayoutInflater().inflate(R.layout.loadmore, null);
		TextView tips = (TextView) serverForm.findViewById(R.id.load_tips);	
		tips.setText("出货单上传中！请稍后...");	
		builder.setView(serverForm).setCancelable(true);
		myUpAlerDialog = builder.create();
		myUpAlerDialog.show();
    }		
	/**
	 * Mirrors the upload button, but confirms through DialogActivity and returns under
	 * REQUEST_DELETE_CODE.
	 */
	class MydelClickListener implements View.OnClickListener {
		@Override
		public void onClick(final View v) {
			int mcount = adapter == null ? 0 : adapter.GetCheckedList().size();
			if (mcount > 0) {
				Intent DiaoIntent = new Intent(OrderMain_UnUpLoaded.this,
						DialogActivity.class);
				DiaoIntent.putExtra(SystemFields.CONFIR_DIALOG_TITLE, "删除确认");
				String contentStr = "你确认删除这 " + mcount + " 条记录吗?";
				DiaoIntent.putExtra("OK_TXT", "不！点错了");
				DiaoIntent.putExtra("CANCEL_TXT", "是！我确定");
				DiaoIntent.putExtra(SystemFields.CONFIR_DIALOG_CONTENT,
						contentStr);
				startActivityForResult(DiaoIntent, REQUEST_DELETE_CODE);
			} else {
				Common.toast(OrderMain_UnUpLoaded.this, "请选要取消的出货单");
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any other result, such as backing out of the dialog, leaves the list and its selection
		// untouched.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case REQUEST_DELETE_CODE:
				// Removes the checked items through the adapter, then queries the database again
				// so the list shows only the rows that remain.
				adapter.delSelectItem();
				new Thread(new loadRunnerable()).start();
				break;
			case REQUEST_SUBMIT_CODE:
				// The dialog is shown before the upload starts and is cancelled in refresh once
				// param[0] is 1; the boolean RES_CONTENT extra returned by Print_Diaolog is passed
				// to UpExSheet unchanged.
				ShowSubTips();
				adapter.UpExSheet(data.getExtras().getBoolean("RES_CONTENT"));
				break;
			case REQUEST_SUBMIT_EOCODE:
				break;	
			}
			
		}
	}

	class loadRunnerable implements Runnable {
		@Override
		public void run() {
			InitAdapter();
		}
	}

	/**
	 * Runs on the worker thread. The adapter is assigned even when the result is empty, so the
	 * buttons then see an adapter with nothing checked. A null or empty list sends message 1, and
	 * any other list sends message 0.
	 */
	private void InitAdapter() {
		Query mQuery=new Query(this);
		JSONArray itemsArry =mQuery.Get_Local_JsonArry(
				"select * from ExSheet where Status=0 order by SheetDate desc",null);
		           Sheet_ListItem = BulildList.getExSheet(itemsArry);
		           adapter = new Un_UplodaedOrderAdapter(Sheet_ListItem,
					this, "OrderMain_UnUpLoaded");
		if (Sheet_ListItem != null && Sheet_ListItem.size() > 0) {
			Post_handler.sendEmptyMessage(0);
		}else{
			Post_handler.sendEmptyMessage(1);
		}
	}

	/**
	 * The Handler is created while the activity is being constructed on the main thread, so
	 * handleMessage runs there and may touch views; the progress bar is hidden for either message.
	 */
	final Handler Post_handler = new Handler() {
		public void handleMessage(Message msg) {
			LoadProcessBar.setVisibility(View.GONE);
			switch (msg.what) {
			case 0:
				empty_view.setVisibility(View.GONE);
				listOrder.setVisibility(View.VISIBLE);
				// The adapter is attached only when there are rows; for message 1 the list stays
				// hidden behind the empty view.
				listOrder.setAdapter(adapter);
				break;
			case 1:
				empty_view.setVisibility(View.VISIBLE);
				listOrder.setVisibility(View.GONE);
				break;
			}

		}
	};

	@Override
	public void init() {
	}
 
	@Override
	public void refresh(Object... param) {
		new Thread(new loadRunnerable()).start();
		if((Integer)param[0]==1){
			if(myUpAlerDialog!=null){
				myUpAlerDialog.cancel();
			}
			 Common.toast(OrderMain_UnUpLoaded.this, param[1]+"张单成功"+param[2]+"张单失败");
		}
	}
}
