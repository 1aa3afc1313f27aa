/*
 * Hosts the visit history as two tabs, each an embedded activity: one for visits not yet uploaded
 * and one for uploaded visits. A RadioGroup serves as the visible tab bar; selecting a button
 * switches tabs by tag and swaps the two button colours. Embedded tab activities start dialogs
 * through this host, so their results arrive here. onActivityResult hands them to the current
 * tab's activity when it implements OnTabActivityResultListener.
 */
package com.cyvera.android;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.mibemex.common.OnTabActivityResultListener;
import com.cyvera.daogoutong.R;

public class Customer_Visit_History_Manager extends TabActivity {
	/**
	 * Each tag is both the tab's key and its indicator text, and setCurrentTabByTag must receive
	 * exactly these strings.
	 */
	private static final String TS_HistoryNot = "TS_HistoryNot";
	private static final String TS_HistoryReady = "TS_HistoryReady";
	private RadioGroup mMainrg;
	private RadioButton mRB_HistoryNot, mRB_HistoryReady;
	private TabHost th;
	private TextView tv_title;
	private Button Btn_Back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.customer_visit_history);
		mMainrg = (RadioGroup) findViewById(R.id.Visit_main_radio);
		mRB_HistoryNot = (RadioButton) findViewById(R.id.His_Visit_unUpVisit);
		mRB_HistoryReady = (RadioButton) findViewById(R.id.his_Visit_UpVisit);
		tv_title = (TextView) findViewById(R.id.textView);
		Btn_Back = (Button) findViewById(R.id.title_back_button);
		tv_title.setText("我的拜访");
		tv_title.setTextSize(16);
		Btn_Back.setText("返回");
		Btn_Back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// These starting colours mark the not-uploaded button as selected, matching the first tab
		// added below, which TabHost shows by default.
		mRB_HistoryNot.setTextColor(getResources()
				.getColor(com.framelibrary.R.color.white));
		mRB_HistoryReady.setTextColor(getResources().getColor(
				com.framelibrary.R.color.unselected_color));
		th = getTabHost();
		TabHost.TabSpec tsHome = th.newTabSpec(TS_HistoryNot);
		tsHome.setIndicator(TS_HistoryNot);
		Intent Visit_NotSubmitIntent = new Intent(this,
				Customer_Visit_History_Not_SubmitActivity.class);
		tsHome.setContent(Visit_NotSubmitIntent);
		// Tab order matters: the first tab added becomes the current one.
		th.addTab(tsHome);
		TabHost.TabSpec tsMSG = th.newTabSpec(TS_HistoryReady);
		tsMSG.setIndicator(TS_HistoryReady);
		Intent History_SubmitIntent = new Intent(this,
				Customer_Visit_History_SubmitActivity.class);
		tsMSG.setContent(History_SubmitIntent);
		th.addTab(tsMSG);
		// The radio listener is attached only after both tabs exist, so setCurrentTabByTag always
		// finds its tag.
		init();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the tab visible now receives the result. A non-listener tab, such as the uploaded
		// list, simply ignores it.
		Activity subActivity = this.getLocalActivityManager()
                .getCurrentActivity();
        if (subActivity instanceof OnTabActivityResultListener) {
        	OnTabActivityResultListener listener = (OnTabActivityResultListener) subActivity;
            listener.onTabActivityResult(requestCode, resultCode, data);
        }
		// The host's own handling runs after the tab has been given the result.
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void init() {
		mMainrg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Any other checked id leaves the colours and the current tab unchanged.
				switch (checkedId) {
				case R.id.His_Visit_unUpVisit:
					mRB_HistoryNot.setTextColor(getResources().getColor(
							com.framelibrary.R.color.white));
					mRB_HistoryReady.setTextColor(getResources().getColor(
							com.framelibrary.R.color.unselected_color));
					th.setCurrentTabByTag(TS_HistoryNot);
					break;
				case R.id.his_Visit_UpVisit:
					mRB_HistoryNot.setTextColor(getResources().getColor(
							com.framelibrary.R.color.unselected_color));
					mRB_HistoryReady.setTextColor(getResources().getColor(
							com.framelibrary.R.color.white));
					th.setCurrentTabByTag(TS_HistoryReady);
					break;
				}
			}
		});
	}

}
