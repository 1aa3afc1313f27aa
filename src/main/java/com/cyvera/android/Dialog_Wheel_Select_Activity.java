/*
 * Lets the user spin a cyclic wheel of nine interval labels, from one minute to three hours, and
 * returns the choice both in milliseconds and as its label. The OK handler maps the label back to
 * a duration by comparing strings. The label array and the if-chain must therefore list exactly
 * the same strings.
 */
package com.cyvera.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.Button;

import com.mibemex.wheel.widget.StrericWheelAdapter;
import com.mibemex.wheel.widget.WheelView;
import com.cyvera.daogoutong.R;

/**
 * 一个选择自动刷新时间间隔的界面
 * 
 */
public class Dialog_Wheel_Select_Activity extends Activity {

	private Button CancelBtn;
	private Button OkBtn;
	private WheelView Select_Wheel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_wheel_select);

		CancelBtn = (Button) this.findViewById(R.id.cancelVerify);
		OkBtn = (Button) this.findViewById(R.id.comfirmVerify);
		Select_Wheel = (WheelView) this.findViewById(R.id.weel_select_op);

		String[] wheel_Item = new String[] { "1分钟", "2分钟", "5分钟", "10分钟",
				"20分钟", "30分钟", "1小时", "2小时", "3小时" };
		Select_Wheel.setAdapter(new StrericWheelAdapter(wheel_Item));
		// Opens on the first label, one minute; the cyclic setting makes the last label wrap round
		// to the first.
		Select_Wheel.setCurrentItem(0);
		Select_Wheel.setCyclic(true);
		Select_Wheel.setInterpolator(new AnticipateOvershootInterpolator());
		CancelBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Dialog_Wheel_Select_Activity.this
						.setResult(Activity.RESULT_CANCELED);
				finish();
			}
		});
		OkBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Stays 0 when the label matches none of the branches.
				Long TimerShedule = (long) 0;
				String SelValue = Select_Wheel.getCurrentItemValue();
				if (SelValue.equals("1分钟")) {
					TimerShedule = (long) (60 * 1000);
				} else if (SelValue.equals("2分钟")) {
					TimerShedule = (long) (2 * 60 * 1000);
				} else if (SelValue.equals("5分钟")) {
					// Example: 5分钟 gives 5 * 60 * 1000 = 300000 ms. The largest value, 3小时, is
					// 10800000, well inside int range, so the int product does not overflow before
					// the cast.
					TimerShedule = (long) (5 * 60 * 1000);
				} else if (SelValue.equals("10分钟")) {
					TimerShedule = (long) (10 * 60 * 1000);
				} else if (SelValue.equals("20分钟")) {
					TimerShedule = (long) (20 * 60 * 1000);
				} else if (SelValue.equals("30分钟")) {
					TimerShedule = (long) (30 * 60 * 1000);
				} else if (SelValue.equals("1小时")) {
					TimerShedule = (long) (60 * 60 * 1000);
				} else if (SelValue.equals("2小时")) {
					TimerShedule = (long) (2 * 60 * 60 * 1000);
				} else if (SelValue.equals("3小时")) {
					TimerShedule = (long) (3 * 60 * 60 * 1000);
				}
				Intent resIntent = new Intent();
				// RES_CONTENT carries the boxed Long duration in milliseconds and RES_NAME carries
				// the label that was shown, so the caller can store one and display the other.
				resIntent.putExtra("RES_CONTENT",
						TimerShedule).putExtra("RES_NAME", SelValue);

				// 设置该页面的返回值
				Dialog_Wheel_Select_Activity.this.setResult(Activity.RESULT_OK,
						resIntent);
				finish();

			}

		});

		

	}

}
