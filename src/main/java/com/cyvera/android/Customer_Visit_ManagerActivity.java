/*
 * Hosts a three-tab screen of customer-visit lists and lets a radio group choose which tab is
 * visible. onCreate puts today's date in the title and wires the back button to close the screen.
 * It then adds one tab per embedded activity, each under a fixed tag string. init afterwards maps
 * each radio button id to one of those tags, so the tag constants are the link between creating
 * tabs and switching them.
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
import android.widget.TextView;

import com.mibemex.db.SystemFields;
import com.cyvera.daogoutong.R;

@SuppressWarnings("deprecation")
public class Customer_Visit_ManagerActivity extends TabActivity {
	/**
	 * Tab host of this TabActivity, kept so the radio listener can switch tabs after onCreate
	 * returns.
	 */
	private TabHost th = null;

	private TextView title_time_tv;
	private Button backbtn;
	/** 进度条 */
	private View mProcessBar;

	private RadioGroup mMainrg;
	private RadioButton mRB_ReadyVisit;
	private RadioButton mRB_TodayPlanVisit;
	private RadioButton mRB_TempVisit;

	/**
	 * Each tag is used both as the tab's indicator label and as the key passed to
	 * setCurrentTabByTag, so a tab can be selected only if the same constant is used in both
	 * places.
	 */
	private static final String TS_TodayPlanVisit = "TS_TodayPlanVisit";
	private static final String TS_ReadyVisit = "TS_ReadyVisit";
	private static final String TS_TempVisit = "TS_TempVisit";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.customer_visit_manager);
		mProcessBar = findViewById(R.id.cus_progress);
		// 标题部分
		backbtn = (Button) findViewById(R.id.title_back_button);
		title_time_tv = (TextView) findViewById(R.id.textView);
		title_time_tv.setText(SystemFields
				.Get_ForMat_Time("yyyy年MM月dd"));
		title_time_tv.setTextSize(16);
		backbtn.setText("返回");
		backbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// Main部分
		mMainrg = (RadioGroup) findViewById(R.id.Visit_main_radio);
		mRB_ReadyVisit = (RadioButton) findViewById(R.id.Cus_Visit_TodayPlan);
		mRB_TodayPlanVisit = (RadioButton) findViewById(R.id.Cus_Visit_TodayVisit);
		mRB_TempVisit = (RadioButton) findViewById(R.id.Cus_Visit_TodayLocation);

		// This is checked before init installs the listener, so it triggers no tab switch; the
		// first tab added is already current by default.
		mRB_ReadyVisit.setChecked(true);

		th = getTabHost();

		// Tabs are added in this order, so the tab under TS_ReadyVisit is the first one and is
		// shown when the screen opens.
		TabHost.TabSpec tsHome = th.newTabSpec(TS_ReadyVisit);
		tsHome.setIndicator(TS_ReadyVisit);
		Intent CusTodayVisitIntent = new Intent(this,
				Customer_Visit_Today_Visit.class);
		tsHome.setContent(CusTodayVisitIntent);
		th.addTab(tsHome);

		TabHost.TabSpec tsMSG = th.newTabSpec(TS_TodayPlanVisit);
		tsMSG.setIndicator(TS_TodayPlanVisit);
		Intent CusTodayPlanIntent = new Intent(this,
				Customer_Visit_Today_PlanActivity.class);
		tsMSG.setContent(CusTodayPlanIntent);
		th.addTab(tsMSG);
		
		

		TabHost.TabSpec tsMyContent = th.newTabSpec(TS_TempVisit);
		tsMyContent.setIndicator(TS_TempVisit);
		Intent CusTempIntent = new Intent(this,
				Visit_OutActivity.class);
		// This tab is the only one whose activity is started with an extra, ActionType set to
		// VisitOrder.
		CusTempIntent.putExtra("ActionType", "VisitOrder");
		tsMyContent.setContent(CusTempIntent);
		th.addTab(tsMyContent);

		// The listener is installed only after all three tabs exist, so every tag it selects is
		// already registered.
		init();
	}

	private void init() {
		mMainrg
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// A checked id outside these three cases leaves the current tab unchanged.
						switch (checkedId) {
						case R.id.Cus_Visit_TodayPlan:
							th.setCurrentTabByTag(TS_ReadyVisit);
							
							break;
						case R.id.Cus_Visit_TodayVisit:
							th.setCurrentTabByTag(TS_TodayPlanVisit);
							break;
						case R.id.Cus_Visit_TodayLocation:
							th.setCurrentTabByTag(TS_TempVisit);
							break;
						}
					}
				});
	}
}
