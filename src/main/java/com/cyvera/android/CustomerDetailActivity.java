/*
 * Shows one customer's details as four tabs over a radio-button bar. onCreate reads the Customer
 * passed under the extra "CUSTOMER" and hands that same object to the edit screen and to each
 * tab's child activity. init then links the radio group to the TabHost, so each checked button
 * selects a tab and sets the title and the edit button's visibility. onKeyDown and onPause share
 * the isPoseBack flag to pick which slide animation runs when the screen leaves.
 */
package com.cyvera.android;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.mibemex.util.Customer;
import com.mibemex.util.IMibemexActivity;
import com.cyvera.daogoutong.R;

public class CustomerDetailActivity extends TabActivity implements
		IMibemexActivity {
	/**
	 * Tab tags, each also used as its tab's indicator text.
	 */
	public static final String TS_HOME = "home";
	public static final String TS_MESSAGE = "msg";
	public static final String TS_ShopCar = "CurentCusShop";
	public static final String TS_MyCONTENT = "mc";
	public static final String TS_GoodsPRICE = "GoodsPRICE";
	private Button BackBtn;
	public  RadioGroup mMainrg;
	private TextView tv_title;
	private Button Btn_Edit;
	public RadioButton mRB01;
	public RadioButton mRB02;
	public RadioButton mRB03;
	public RadioButton mRB04;
	public TabHost th;
	private Customer mCustomer;
	/**
	 * Set by onKeyDown; once true, onPause no longer applies the right-to-left transition, so the
	 * left-slide pair chosen on Back is not overridden.
	 */
	private boolean isPoseBack = false;
	public View msgTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.customerdetail);

		Log.e("TesterHello", "Gooduuuuuu");

		// The extra "CUSTOMER" must be present, since every tab and the edit screen are built from
		// this object.
		mCustomer = (Customer) getIntent().getExtras().get("CUSTOMER");

		mMainrg = (RadioGroup) this.findViewById(R.id.Cus_main_radio);
		mRB01 = (RadioButton) findViewById(R.id.Cus_radio_button0);
		// Replacing the layout ids with 0 to 3 makes the checkedId passed to init's listener equal
		// the tab index. For example, checking mRB03 gives checkedId 2, which calls
		// setCurrentTab(2).
		mRB01.setId(0);
		mRB02 = (RadioButton) findViewById(R.id.Cus_radio_button1);
		mRB02.setId(1);
		mRB03 = (RadioButton) findViewById(R.id.Cus_radio_button2);
		mRB03.setId(2);
		mRB04 = (RadioButton) findViewById(R.id.Cus_radio_button3);
		mRB04.setId(3);
		BackBtn = (Button) findViewById(R.id.title_bt_back);
		BackBtn.setText("返回");
		tv_title = (TextView) findViewById(R.id.textView);
		tv_title.setText("客户信息");
		tv_title.setTextSize(16);
		Btn_Edit = (Button) findViewById(R.id.title_bt_customer_edit);

		Btn_Edit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Opens InforMation_Collect with the same customer; the button that does this is
				// shown only while tab 0 is selected.
				final Intent ChangeInfoIntent = new Intent(
						CustomerDetailActivity.this,
						InforMation_Collect.class);

				ChangeInfoIntent.putExtra("CUSTOMER", mCustomer);
				CustomerDetailActivity.this.startActivity(ChangeInfoIntent);

			}
		});

		BackBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}

		});

		Log.e("TesterHello", "Good888888");
		th = getTabHost();

		// Tabs are added in the order home, msg, mc, GoodsPRICE, which gives them indices 0 to 3
		// to match the radio button ids.
		TabHost.TabSpec tsHome = th.newTabSpec(TS_HOME);
		tsHome.setIndicator(TS_HOME);
		Intent CusInfoIntent = new Intent(this, CustomerInfoActivity.class);
		CusInfoIntent.putExtra("CUSTOMER", mCustomer);
		tsHome.setContent(CusInfoIntent);
		th.addTab(tsHome);

		TabHost.TabSpec tsMSG = th.newTabSpec(TS_MESSAGE);
		tsMSG.setIndicator(TS_MESSAGE);
		Intent CusEpxIntent = new Intent(this, CustomerExpActivity.class);
		CusEpxIntent.putExtra("CUSTOMER", mCustomer);
		tsMSG.setContent(CusEpxIntent);
		th.addTab(tsMSG);

		TabHost.TabSpec tsMyContent = th.newTabSpec(TS_MyCONTENT);
		tsMyContent.setIndicator(TS_MyCONTENT);
		Intent CusSalReportIntent = new Intent(this,
				CustomerSaleReportActivity.class);
		CusSalReportIntent.putExtra("CUSTOMER", mCustomer);
		tsMyContent.setContent(CusSalReportIntent);
		th.addTab(tsMyContent);

		TabHost.TabSpec tsGds_Price = th.newTabSpec(TS_GoodsPRICE);
		tsGds_Price.setIndicator(TS_GoodsPRICE);
		Intent CusGds_PriceIntent = new Intent(this,
				CustomerGdsPriceActivity.class);
		CusGds_PriceIntent.putExtra("CUSTOMER", mCustomer);
		tsGds_Price.setContent(CusGds_PriceIntent);
		th.addTab(tsGds_Price);

		// Must run last, because the listener it installs uses th, tv_title, Btn_Edit and
		// mCustomer, all of which are set above.
		init();
	}

	@Override
	public void refresh(Object... param) {

	}

	
	@Override
	public void init() {
		mMainrg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Case 0 shows the fixed info title with the edit button. Cases 1 to 3 prefix the
				// customer's name to the title and hide the edit button.
				switch (checkedId) {
				case 0:
					tv_title.setText("客户信息");
					Btn_Edit.setVisibility(View.VISIBLE);
					th.setCurrentTab(0);
					break;
				case 1:
					tv_title.setText(mCustomer.get_CustomerName()+"出货单");
					Btn_Edit.setVisibility(View.GONE);
					th.setCurrentTab(1);
					break;
				case 2:
					tv_title.setText(mCustomer.get_CustomerName()+"销售报表");
					Btn_Edit.setVisibility(View.GONE);

					th.setCurrentTab(2);
					break;
				case 3:
					tv_title.setText(mCustomer.get_CustomerName()+"销售商品");
					Btn_Edit.setVisibility(View.GONE);
					th.setCurrentTab(3);
					break;

				}
			}

		});

	}
	/**
	 * Any key press sets isPoseBack, but only Back finishes the screen with the left-slide
	 * animation. Returning false leaves every event unconsumed, so default key handling still
	 * runs.
	 */
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		isPoseBack = true;
		Log.i("onKeyDown", "onKeyDown");
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			CustomerDetailActivity.this.finish();
			overridePendingTransition(R.anim.slide_in_from_left,
					R.anim.slide_out_to_rght);
			break;
		}
		return false;
	}

	@Override
	protected void onPause() {
		Log.i("onPause", "onPause");
		// Applies the right-to-left transition only when the pause was not preceded by a key
		// press.
		if (!isPoseBack) {
			overridePendingTransition(R.anim.slide_in_from_right,
					R.anim.slide_out_to_left);
		}
		super.onPause();
	}

}
