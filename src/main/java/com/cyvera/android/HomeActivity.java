/*
 * Top-level tabbed screen. Three tabs host Main, Route_MapActivity and SystemSet, and a bottom
 * radio group switches between them. The title bar's right button opens the Logo screen. The radio
 * buttons are renumbered 0–4 so that init can use the checked id directly as a tab index. This
 * screen swallows the back key.
 */
package com.cyvera.android;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.mibemex.util.IMibemexActivity;
import com.cyvera.daogoutong.R;

public class HomeActivity extends TabActivity implements IMibemexActivity {
	public static final String TS_HOME = "home";
	public static final String TS_MyCONTENT = "mc";
	public static final String TS_MESSAGE = "msg";
	public RadioGroup mMainrg;
	public RadioButton mRB01, mRB02, mRB03, mRB04, mRB05;
	public View msgTitle;
	public TabHost th;
	private Button BtnCel, BtnLogo;
	private TextView tv_title;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the back key, so this screen does not close on back; other keys
		// are left to default handling by returning false.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
            	return true;

		}else
		{
		    return false;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.maintabs);
		mMainrg = (RadioGroup) findViewById(R.id.main_radio);
		mRB01 = (RadioButton) findViewById(R.id.radio_button0);
		// The ids are overwritten with 0–4 so onCheckedChanged can use checkedId as the tab index;
		// init depends on this having run.
		mRB01.setId(0);
		mRB02 = (RadioButton) findViewById(R.id.radio_button1);
		mRB02.setId(1);
		mRB03 = (RadioButton) findViewById(R.id.radio_button2);
		mRB03.setId(2);
		mRB04 = (RadioButton) findViewById(R.id.radio_button3);
		mRB04.setId(3);
		mRB05 = (RadioButton) findViewById(R.id.radio_button4);
		mRB05.setId(4);
		msgTitle=findViewById(R.id.msg_title);
		th = getTabHost();
		// Tabs are added in the order home, msg, mc, which gives indexes 0, 1 and 2 to match the
		// first three radio buttons.
		TabHost.TabSpec tsHome = th.newTabSpec(HomeActivity.TS_HOME);
		tsHome.setIndicator(HomeActivity.TS_HOME);
		Intent mainIntent = new Intent(this, Main.class);
		tsHome.setContent(mainIntent);
		th.addTab(tsHome);
		TabHost.TabSpec tsMSG = th.newTabSpec(HomeActivity.TS_MESSAGE);
		tsMSG.setIndicator(HomeActivity.TS_MESSAGE);
		Intent roud_intent=new Intent(HomeActivity.this,Route_MapActivity.class);
		tsMSG.setContent(roud_intent);
		th.addTab(tsMSG);
		TabHost.TabSpec tsMyContent = th.newTabSpec(HomeActivity.TS_MyCONTENT);
		tsMyContent.setIndicator(HomeActivity.TS_MyCONTENT);
		Intent mcI = new Intent(this, SystemSet.class);
		tsMyContent.setContent(mcI);
		th.addTab(tsMyContent);		
		// The radio listener is registered only after the tabs exist, because it calls
		// setCurrentTab.
		init();
		BtnCel = (Button) findViewById(R.id.title_bt_left);
		BtnLogo = (Button) findViewById(R.id.title_bt_right);
		BtnLogo.setText("登录");
		BtnCel.setText("退出");
		tv_title = (TextView) findViewById(R.id.textView);
		tv_title.setText("亲!您还未登录");
		BtnLogo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent Mainintent = new Intent(HomeActivity.this, Logo.class);
				startActivity(Mainintent);
			}
		});
		BtnCel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});

	}
    
	@Override
	public void init() {
		mMainrg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Ids 0–2 select the matching tab. Case 3 runs on into case 4, so both only show
				// the message title and leave the current tab as it is.
				switch (checkedId) {
				case 0:
					msgTitle.setVisibility(View.VISIBLE);
					th.setCurrentTab(0);
					break;
				case 1:
					msgTitle.setVisibility(View.VISIBLE);
					th.setCurrentTab(1);
					break;
				case 2:
					msgTitle.setVisibility(View.VISIBLE);
					th.setCurrentTab(2);
					break;
				case 3:
					msgTitle.setVisibility(View.VISIBLE);
				case 4:
					msgTitle.setVisibility(View.VISIBLE);
					break;
				default:
					break;
				}
			}
		});

	}

	@Override
	public void refresh(Object... param) {

	}
	@Override
	protected void onPause() {
		// The slide animation is set on each pause, so it plays when another activity covers this
		// one.
		overridePendingTransition(R.anim.slide_in_from_right,
					R.anim.slide_out_to_left);
		super.onPause();
	}
}
