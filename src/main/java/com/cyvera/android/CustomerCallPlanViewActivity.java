/*
 * Hosts three tabs for a customer-visit area: two visit lists that receive the caller's
 * "ActionType" and a route map. A radio group switches the tabs by tag through the listener set in
 * init. The title shows today's date for "VisitOrder" and a fixed caption for the other action
 * types.
 */
package com.cyvera.android;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.mibemex.util.Customer;
import com.mibemex.util.CustomerCallView;
import com.mibemex.util.IMibemexActivity;
import com.cyvera.daogoutong.R;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class CustomerCallPlanViewActivity extends TabActivity implements
		IMibemexActivity {

	/**
	 * Tab tags, which are also used as indicator labels; the radio listener selects tabs by these
	 * values, so they must stay in step with addTab.
	 */
	private static final String TS_INNER = "TS_INNER";
	private static final String TS_OUT = "TS_OUT";
	private static final String TS_MAP = "TS_MAP";
	private RadioGroup mMainrg;
	private RadioButton mRB_Inner;
	private RadioButton mRB_Map;
	private RadioButton mRB_Out;
	private TextView title_time_tv;
	private Button backbtn;
	private Button AdBtn;
	private View mProcessBar;
	private TabHost th;
	private int year;
	private int month;
	private int day;
	private int fix_month;
	private String mActionType = "";

	List<Customer> CustomerArry;

	List<CustomerCallView> CustomerArry_ViewInit;
	List<Customer> Customer_Cal_View;
	private TextView tips_textView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cuscallview);

		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		// Today's date in the China locale; it is only used for the "VisitOrder" title.
		final Calendar c = Calendar.getInstance(Locale.CHINA);
		this.mActionType = this.getIntent().getExtras().getString("ActionType");

		year = c.get(Calendar.YEAR);
		month = c.get(Calendar.MONTH);
		// Calendar.MONTH counts from zero, so January is read as 0 and shown as 1.
		fix_month = month + 1; // 在顯示的時候加1
		day = c.get(Calendar.DAY_OF_MONTH);

		mProcessBar = CustomerCallPlanViewActivity.this
				.findViewById(R.id.cus_progress);

		// 顯示Title
		backbtn = (Button) findViewById(R.id.title_back_button);
		title_time_tv = (TextView) findViewById(R.id.textView);

		// Any action type not matched below falls through to the promotion-request title.
		if (this.mActionType.equals("VisitOrder")) {
			title_time_tv.setText(year + "年" + fix_month + "月" + day + "日");
		} else if (this.mActionType.equals("DisplayUnUp")) {
			title_time_tv.setText("陈列拍照");
		} else if (this.mActionType.equals("OrderMain")) {
			title_time_tv.setText("我的订单");
		} else if (this.mActionType.equals("SalReturn_NotSub")) {
			title_time_tv.setText("退货申请");
		} else {
			title_time_tv.setText("促销申请");
		}

		title_time_tv.setTextSize(16.0f);
		backbtn.setText("返回");

		backbtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

		mMainrg = (RadioGroup) findViewById(R.id.Visit_main_radio);
		mRB_Inner = (RadioButton) findViewById(R.id.Cus_Visit_Inner);
		mRB_Out = (RadioButton) findViewById(R.id.Cus_Visit_out);
		mRB_Map = (RadioButton) findViewById(R.id.Cus_Visit_Location);

		// Checked before any listener is attached, so this does not switch tabs; the first tab
		// added is current by default and matches it.
		mRB_Inner.setChecked(true);

		th = getTabHost();

		// 日常巡访
		TabHost.TabSpec tsHome = th.newTabSpec(TS_INNER);
		tsHome.setIndicator(TS_INNER);
		// Both visit tabs get the same ActionType so their lists can act on it, and the map tab
		// gets no extras.
		Intent CusInfoIntent = new Intent(this, Visit_InnerActivity.class);
		CusInfoIntent.putExtra("ActionType", mActionType);
		tsHome.setContent(CusInfoIntent);
		th.addTab(tsHome);

		TabHost.TabSpec tsMSG = th.newTabSpec(TS_OUT);
		tsMSG.setIndicator(TS_OUT);
		Intent CusEpxIntent = new Intent(this, Visit_OutActivity.class);
		CusEpxIntent.putExtra("ActionType", mActionType);
		tsMSG.setContent(CusEpxIntent);
		th.addTab(tsMSG);

		// 跳入走访路线
		TabHost.TabSpec tsMyContent = th.newTabSpec(TS_MAP);
		tsMyContent.setIndicator(TS_MAP);
		Intent CusSalReportIntent = new Intent(this, Route_MapActivity.class);
		tsMyContent.setContent(CusSalReportIntent);
		th.addTab(tsMyContent);

		// Runs after all tabs exist, so the radio listener can always find its target tag.
		init();

	}

	@Override
	public void init() {
		// Maps each radio button id to one tab tag; ids not listed leave the current tab
		// unchanged.
		mMainrg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.Cus_Visit_Inner:
					th.setCurrentTabByTag(TS_INNER);
					break;
				case R.id.Cus_Visit_out:
					th.setCurrentTabByTag(TS_OUT);
					break;
				case R.id.Cus_Visit_Location:
					th.setCurrentTabByTag(TS_MAP);
					break;
				}
			}
		});

	}

	public void refresh(Object... param) {
	}

}
