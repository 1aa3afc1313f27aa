/*
 * Hosts four tab activities: unuploaded and uploaded lists for EoSheet and ExSheet. Two radio
 * groups choose among them. mTypeRadio chooses the sheet kind, and mMainrg chooses between the
 * mRB_EoSheet and mRB_ExSheet lists. Each group's listener reads the other group's checked button
 * before switching tabs by tag. That way the visible tab always matches the current pair of
 * choices.
 */
package com.cyvera.android;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;

import com.cyvera.daogoutong.R;

public class Order_MyOrder extends TabActivity  {
	private TabHost th;
	private RadioGroup mTypeRadio;
	private RadioGroup mMainrg;
	private RadioButton TypeExBtn;
	private RadioButton TypeEoBtn;
	private RadioButton mRB_ExSheet;
	private RadioButton mRB_EoSheet;
	private Button backbtn;
	/**
	 * Each tag is used both as its tab's indicator label and as the key for setCurrentTabByTag, so
	 * the two must stay equal.
	 */
	private static final String TS_EoSheet = "TS_EoSheet";
	private static final String TS_EoSheet_Up = "TS_EoSheet_Up";
	private static final String TS_ExSheet = "TS_ExSheet";
	private static final String TS_ExSheet_Up = "TS_ExSheet_Up";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myorders);
		backbtn=(Button) findViewById(R.id.title_back_button);
		backbtn.setText("返回");
		backbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mTypeRadio = (RadioGroup) findViewById(R.id.Sheet_MainRadio);
		TypeEoBtn = (RadioButton) findViewById(R.id.Sheet_view_radio1);
		TypeExBtn = (RadioButton) findViewById(R.id.Sheet_view_radio2);
		mMainrg = (RadioGroup) findViewById(R.id.Visit_main_radio);
		mRB_EoSheet = (RadioButton) findViewById(R.id.mRB_EoSheet);
		mRB_ExSheet = (RadioButton) findViewById(R.id.mRB_ExSheet);
		// Checked before init attaches the listeners, so no tab switch fires; the first tab added,
		// TS_EoSheet, is the one shown at start.
		mRB_EoSheet.setChecked(true);
		th = this.getTabHost();
		
		TabHost.TabSpec tsHome = th.newTabSpec(TS_EoSheet);
		tsHome.setIndicator(TS_EoSheet);
		// Each tab's content is an Intent, so TabActivity runs that activity inside the tab.
		Intent  CusTodayVisitIntent= new Intent(this, Order_UnUpEoSheet.class);
		tsHome.setContent(CusTodayVisitIntent);
		th.addTab(tsHome);
		
		TabHost.TabSpec tsMSG = th.newTabSpec(TS_ExSheet);
		tsMSG.setIndicator(TS_ExSheet);
		Intent CusTodayPlanIntent = new Intent(this, OrderMain_UnUpLoaded.class);
		tsMSG.setContent(CusTodayPlanIntent);
		th.addTab(tsMSG);
		
		TabHost.TabSpec tsContact = th.newTabSpec(TS_EoSheet_Up);
		tsContact.setIndicator(TS_EoSheet_Up);
		Intent tsEoIntent = new Intent(this, Order_UpEoSheet.class);
		tsContact.setContent(tsEoIntent);
		th.addTab(tsContact);

		TabHost.TabSpec tsmore = th.newTabSpec(TS_ExSheet_Up);
		tsmore.setIndicator(TS_ExSheet_Up);
		Intent tsExIntent = new Intent(this,OrderMain_UpLoaded.class);
		tsmore.setContent(tsExIntent);
		th.addTab(tsmore);
		// The listeners are attached only after all four tabs exist, because they switch tabs by
		// tag.
		init();
	}
	
private void init(){
	mMainrg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener(){
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// mRB_EoSheet leads to the TS_EoSheet or TS_ExSheet tab, and mRB_ExSheet to the _Up
			// tabs; TypeEoBtn picks the kind, so with TypeEoBtn unchecked and mRB_ExSheet chosen
			// the result is TS_ExSheet_Up.
			switch(checkedId){
			case R.id.mRB_EoSheet :
				if(TypeEoBtn.isChecked()){
					th.setCurrentTabByTag(TS_EoSheet);
				}else{
					th.setCurrentTabByTag(TS_ExSheet);
				}
				break;
			case R.id.mRB_ExSheet :
				if(TypeEoBtn.isChecked()){
					th.setCurrentTabByTag(TS_EoSheet_Up);
				}else{
					th.setCurrentTabByTag(TS_ExSheet_Up);
				}
				break;
			 }
			}
	   });
	mTypeRadio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// The kind comes from the checked button, and mRB_EoSheet decides between the tab
			// without _Up and the _Up one.
			switch (checkedId) {
			case R.id.Sheet_view_radio1:
				if(mRB_EoSheet.isChecked()){
					th.setCurrentTabByTag(TS_EoSheet);
				}else{
					th.setCurrentTabByTag(TS_EoSheet_Up);
				}			
				break;
			case R.id.Sheet_view_radio2:
				if(mRB_EoSheet.isChecked()){
					th.setCurrentTabByTag(TS_ExSheet);
				}else{
					th.setCurrentTabByTag(TS_ExSheet_Up);
				}					
				break;
			}
		}
	});
    }
}
