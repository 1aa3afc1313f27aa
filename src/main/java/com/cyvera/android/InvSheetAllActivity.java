/*
 * Hosts an inventory sheet, received as the "InvSheet" intent extra, in a tab container whose tab
 * changes follow a radio group. The base-info tab is added in onCreate. The input and item-list
 * tabs are added by AddItemsTab, either at creation when the sheet already has an ID or later
 * through refresh code 24. The radio group switches tabs only while mIsBegin is true. Other
 * refresh codes let callers move between tabs and pass data on to the child activity looked up by
 * name through MainService.
 */
package com.cyvera.android;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;
import android.widget.TextView;

import com.mibemex.common.Common;
import com.mibemex.logic.InvSheetContoller;
import com.mibemex.logic.MainService;
import com.mibemex.logic.Task;
import com.mibemex.util.IMibemexActivity;
import com.mibemex.util.InvSheet;
import com.cyvera.daogoutong.R;

import java.util.Map;

public class InvSheetAllActivity extends TabActivity implements IMibemexActivity{

	private RadioGroup mMainrg;
	
	private TabHost th;
	
	private InvSheet invSheet;
	
	private static final String TAG = "InvSheetAllActivity";
	private static final String TS_BASEINFO = "TS_BASEINFO";
	private static final String TS_INPUT = "TS_INPUT";
	private static final String TS_ITEMS = "TS_ITEMS";
	
	private RadioButton  mRB_InvBaseInfo;
	private RadioButton  mRB_InvInput;
	private RadioButton  mRB_Items;
	
	private Button btnExit;
	private TextView txtTitle;
	
	/**
	 * The back button queues a TASK_REFRESH_UNUPLOADINVSHEETFINISH task with no payload before
	 * closing this screen.
	 */
	private OnClickListener listener = new OnClickListener(){
		 
        @Override 
        public void onClick(View v) { 
                switch(v.getId()) { 
                case R.id.title_back_button: 
                	MainService.newTask(new Task(Task.TASK_REFRESH_UNUPLOADINVSHEETFINISH, null));	
                	finish();
                	break; 
                default: 
                        break; 
                } 
        } 
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.invsheettab);
	
		mMainrg = (RadioGroup) this.findViewById(R.id.tab_Invmain_radio);
		
		mRB_InvBaseInfo = (RadioButton)findViewById(R.id.RDBaseInfo);
		mRB_InvInput = (RadioButton)findViewById(R.id.RDInputItems);
		mRB_Items = (RadioButton)findViewById(R.id.RDItems);
		// This runs before init attaches the checked-change listener, so checking the button here
		// switches no tab.
		mRB_InvBaseInfo.setChecked(true);
		
		invSheet = (InvSheet)(getIntent().getSerializableExtra("InvSheet"));	

		btnExit = (Button)findViewById(R.id.title_back_button);
		btnExit.setOnClickListener(listener);
		
		txtTitle = (TextView)findViewById(R.id.textView);
		
		th = this.getTabHost();
		// The literal tag equals the TS_BASEINFO constant, so setCurrentTabByTag(TS_BASEINFO)
		// finds this tab.
		TabSpec tsHome = th.newTabSpec("TS_BASEINFO");
		tsHome.setIndicator("TS_BASEINFO");
		Intent CusInfoIntent = new Intent(this, InvSheetActivity.class);
		CusInfoIntent.putExtra("InvSheet", invSheet);
		tsHome.setContent(CusInfoIntent);
		th.addTab(tsHome);
		
		// Items are loaded into the sheet before refresh(22) and AddItemsTab. This lets the title
		// count them and lets the new tabs' intents carry the filled sheet.
		if (invSheet != null && !Common.NulltoEmpty(invSheet.getSheetID()).equals("")) {
			invSheet.setInvItemsList(InvSheetContoller.getInvItems(InvSheetAllActivity.this, invSheet.getSheetID()));
			refresh(22);
			
			AddItemsTab();
			
			mIsBegin =true;
		}
		
		// Registering here lets the back button's task and other screens reach this activity
		// through MainService.
		MainService.allActivity.add(this);
		
		if (!mIsBegin){		
			mMainrg.setEnabled(false);
		}
		
		init();
	}
	/**
	 * Becomes true only after AddItemsTab has run, so the listener never asks for a TS_INPUT or
	 * TS_ITEMS tag that does not exist yet.
	 */
	private boolean mIsBegin = false;
	
	@Override
	public void init() {
		mMainrg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.RDBaseInfo:
					if (mIsBegin)
						th.setCurrentTabByTag(TS_BASEINFO);
					break;
				case R.id.RDInputItems:	
					if (mIsBegin)
						th.setCurrentTabByTag(TS_INPUT);
					break;
				case R.id.RDItems:	
					if (mIsBegin)
						th.setCurrentTabByTag(TS_ITEMS);

					break;
				default:
					break;
				}
			}
		});
		
	}
	@Override
	public void refresh(Object... param) {
		try{			
			// Any exception, such as an empty param array or a failed cast, is caught below, and
			// refresh then does nothing further.
			if (Common.NulltoZero(param[0]) == 0) return;
			
			int refresh = Integer.parseInt(param[0].toString());
			
			switch(refresh){
							
				case 22:
					if (invSheet == null || invSheet.getInvItemsList() == null) break;
					
					// Shows the title followed by the item count, so a list of 5 items gives
					// "(5条)" in the second colour.
					txtTitle.setText(Html.fromHtml("<font color=#000000>盘点表</font> <font color=#7f00>("+invSheet.getInvItemsList().size()+"条)</font>"));
	
					break;
				
				case 24:											
					// With a null second argument the current invSheet is kept. With a map, the
					// sheet is taken from its "InvSheet" key.
					if (param[1] != null) {
						Map<String, Object> mapValue = (Map<String, Object>)param[1];
						invSheet =  (InvSheet)mapValue.get("InvSheet");
					}
	
					// mIsBegin is set before mRB_InvInput is checked, so the listener also selects
					// TS_INPUT. The input activity is then refreshed with no arguments.
					AddItemsTab();
					//跳转到物料输入界面
					
					mIsBegin = true;
					
					mRB_InvInput.setChecked(true);
					th.setCurrentTabByTag(TS_INPUT);
					IMibemexActivity iMibemexActivity = (IMibemexActivity)MainService.getActivityByName("InvSheetInputItemsActivity");
					iMibemexActivity.refresh();
					
					break;
					
				case 26:
					//跳转到物料输入界面
					mRB_InvInput.setChecked(true);
					th.setCurrentTabByTag(TS_INPUT);
					IMibemexActivity iiMibemexActivity = (IMibemexActivity)MainService.getActivityByName("InvSheetInputItemsActivity");
					// param[1] goes to the input activity as the third argument, with the first
					// two left null.
					iiMibemexActivity.refresh(null, null,param[1]);
				
					break;
				case 27:
					//跳转到盘点表界面
					th.setCurrentTabByTag(TS_BASEINFO);
					mRB_InvBaseInfo.setChecked(true);
					IMibemexActivity iMibemexActivityInv = (IMibemexActivity)MainService.getActivityByName("InvSheetActivity");
					// param[1] is passed on unchanged to InvSheetActivity.
					iMibemexActivityInv.refresh(param[1]);
					break;
				case 28:
				
					mRB_Items.setChecked(true);
					th.setCurrentTabByTag(TS_ITEMS);
					IMibemexActivity iMibemexActivityItems = (IMibemexActivity)MainService.getActivityByName("InvSheetViewItemsActivity");
					// param[1] is passed on unchanged to InvSheetViewItemsActivity.
					iMibemexActivityItems.refresh(param[1]);
					break;
			}
		}catch(Exception ex){
			
		}	
	}

	/**
	 * Both intents carry the current invSheet, so this must run after the sheet is loaded or
	 * replaced. The tags match the constants the radio listener selects.
	 */
	public void AddItemsTab() {
		TabSpec tsMSG = th.newTabSpec(TS_INPUT);
		tsMSG.setIndicator(TS_INPUT);
		Intent inputIntent = new Intent(this, InvSheetInputItemsActivity.class);
		inputIntent.putExtra("InvSheet", invSheet);
		tsMSG.setContent(inputIntent);
		th.addTab(tsMSG);
		
		TabSpec tsMyContent = th.newTabSpec(TS_ITEMS);
		tsMyContent.setIndicator(TS_ITEMS);
		Intent showItemsIntent = new Intent(this, InvSheetViewItemsActivity.class);
		showItemsIntent.putExtra("InvSheet", invSheet);
		tsMyContent.setContent(showItemsIntent);
		th.addTab(tsMyContent);
	}
}
