/*
 * Runs one customer visit as four embedded activities (enter shop, display, order, exit shop) in a
 * TabHost, switched by a RadioGroup rather than tab widgets. onCreate adds the tabs, wires the
 * group through init, then opens DialogActivity to confirm entering the shop for
 * SystemFields.CUSTOMER. onActivityResult records the entry in SystemFields on RESULT_OK and
 * closes this screen on any other result.
 */
package com.cyvera.android;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.mibemex.db.SystemFields;
import com.mibemex.util.ExSheet;
import com.mibemex.util.IMibemexActivity;
import com.cyvera.daogoutong.R;

//拜访管理界面 
//分为4个Tab：进店、陈列、下单、离店，由RadioGroup切换
/* 打开时弹出进店确认对话框，确认后记录进店时间 */
public class Visit_ManageActivity extends TabActivity implements IMibemexActivity {
	private static final String Tab_ENTER = "Tab_ENTER";
	private static final String Tab_DISPLAY = "Tab_DISPLAY";
	private static final String Tab_ORDER = "Tab_ORDER";
	private static final String Tab_EXIT = "Tab_EXIT";
	private static final String Tab_MORE = "Tab_MORE";
	/**
	 * Request code checked in onActivityResult to recognise the entry prompt's reply.
	 */
	private static final int DialoRequestCode = 0;

	private TabHost thost;// TabHost对象 切换页面
	private TextView title_Text;// 标题
	private RadioGroup mVisitRrg;// 群组按钮

	private RadioButton mRB_Enter, mRB_Order, mRB_display, mRB_exit;
	private ExSheet mExSheet;
	private String EnterTime;// 签到时间

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.visit_manager);
		// 标题头 处理
		this.findViewById(R.id.title_back_button).setVisibility(View.INVISIBLE);
		title_Text = (TextView) this.findViewById(R.id.textView);
		title_Text.setText("拜访管理");
		title_Text.setTextSize((float) 16);

		// 拜访单对象
		mExSheet = (ExSheet) this.getIntent().getExtras().get("ExSheet");
		mVisitRrg = (RadioGroup) findViewById(R.id.Visit_main_radio); // 获得主页面的单选群组

		mRB_display = (RadioButton) findViewById(R.id.Visit_dipsplay);
		mRB_exit = (RadioButton) findViewById(R.id.Visit_exitshop);

		mRB_Enter = (RadioButton) findViewById(R.id.Visit_Enter);
		// Checked before init registers the listener, so no change event fires; the Enter tab is
		// current anyway because it is added first.
		mRB_Enter.setChecked(true);// 默认选择进店

		thost = getTabHost(); // 获取TabHost 对象

		// 定义Tab
		TabHost.TabSpec enterTb = thost.newTabSpec(Tab_ENTER);
		// The tag doubles as indicator text; changeCurTab switches tabs by these tags.
		enterTb.setIndicator(Tab_ENTER);
		Intent EnterIntent = new Intent(this, Visit_EnterShopActivity.class);// 切换窗口
		enterTb.setContent(EnterIntent);
		thost.addTab(enterTb);

		// Display

		TabHost.TabSpec displayTb = thost.newTabSpec(Tab_DISPLAY);
		displayTb.setIndicator(Tab_DISPLAY);
		Intent DisplayIntent = new Intent(this, VisitDisplayActivity.class);// 切换窗口
		displayTb.setContent(DisplayIntent);
		thost.addTab(displayTb);

		// VisitOrder
		TabHost.TabSpec orderTb = thost.newTabSpec(Tab_ORDER);
		orderTb.setIndicator(Tab_ORDER);
		Intent OrderIntent = new Intent(this, VisitOrderManagerActivity.class);// 切换窗口
		// Only the order tab receives the visit sheet.
		OrderIntent.putExtra("ExSheet", mExSheet);
		orderTb.setContent(OrderIntent);
		thost.addTab(orderTb);

		// 离店Tab
		TabHost.TabSpec exitTb = thost.newTabSpec(Tab_EXIT);
		exitTb.setIndicator(Tab_EXIT);
		Intent exIntent = new Intent(this, VisitExitShopActivity.class);// 切换窗口
		exitTb.setContent(exIntent);
		thost.addTab(exitTb);

		// 初试化组件控件 - -

		init();

		Intent DialoIntent = new Intent(this, DialogActivity.class);// 切换窗口
		DialoIntent
				.putExtra(SystemFields.CONFIR_DIALOG_TITLE, "进店提示");// 抬头信息

		DialoIntent.putExtra("OK_TXT", "不！点错了");
		DialoIntent.putExtra("CANCEL_TXT", "是！我确定");
		// Captured when the screen opens, not when the prompt is confirmed; this is the begin time
		// stored on OK.
		EnterTime = SystemFields.Get_ForMat_Time("yyyy-MM-dd HH:mm:ss");

		// SystemFields.CUSTOMER must already be set, as the visit list tap does before starting
		// this screen.
		String ContentStr = "客户 "
				+SystemFields.CUSTOMER.get_CustomerName() + "\n" + "时间 "+EnterTime;
		DialoIntent.putExtra(SystemFields.CONFIR_DIALOG_CONTENT, ContentStr);// 提示的信息
		startActivityForResult(DialoIntent, DialoRequestCode);

	}

	@Override
	public void init() {
		// Registered after every addTab call, so all tags exist when a tab is switched.
		mVisitRrg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				changeCurTab(checkedId);
			}
		});

	}

	/***
	 * 改变当前Tab页
	 * 
	 * @param checkedId
	 */
	private void changeCurTab(int checkedId) {
		// Each radio id maps to one tab tag; any other id leaves the current tab unchanged.
		switch (checkedId) {
		case R.id.Visit_Enter:
			thost.setCurrentTabByTag(Tab_ENTER);
			break;
		case R.id.Visit_dipsplay:
			thost.setCurrentTabByTag(Tab_DISPLAY);
			break;
		case R.id.Visit_order:
			thost.setCurrentTabByTag(Tab_ORDER);
			break;
		case R.id.Visit_exitshop:
			thost.setCurrentTabByTag(Tab_EXIT);
			break;
		default:
			break;

		}
	}

	@Override
	public void refresh(Object... param) {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data); 
		
		// Only RESULT_OK for the entry prompt marks the shop as entered; cancel, Back or any other
		// result closes the visit screen.
		if(resultCode== RESULT_OK && requestCode==DialoRequestCode)
		{ 
			SystemFields.IS_ENTER_SHOP=true;
			SystemFields.Cur_Visit_ReBEGINTIME=EnterTime;
 
			
		}
		else
		{
			finish();
		}
	}
	

}
