/*
 * Shows a small window pinned near the top of the screen with a start-date button and an end-date
 * button. Tapping either button opens an AlertDialog holding a DatePicker. Confirming that dialog
 * formats the picked day as yyyy-MM-dd, writes it into SystemFields.Syn_Date_Begin or
 * Syn_Date_End, and shows it on the matching button. The year, month and day fields carry the
 * picker's values from its listener to the confirm handler, and sel_date_type, set before the
 * dialog opens, picks which end is written. OK returns only RESULT_OK, so the caller reads the
 * chosen range from SystemFields.
 */
package com.cyvera.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import com.mibemex.db.SystemFields;
import com.cyvera.daogoutong.R;

import java.util.Calendar;

/**
 * 选择日期的界面
 * 
 */
public class Dialog_Date_SelectActivity extends Activity {
	private Button CancelBtn;
	private Button OkBtn;
	private Button Btn_Satart;
	private Button Btn_End;
	private String begin_str;
	private String end_str;
	private Calendar cur_Calender;
	private int year;
	private int month;
	private int day;
	/**
	 * 1 means the start button opened the picker and 2 means the end button did; any other value
	 * makes the confirm handler write nothing.
	 */
	private int sel_date_type;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_select_date);

		// 靠近父容器的某个边定义
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// 窗口y轴的坐标
		lp.y = 100; // 新位置Y坐标
		// With TOP gravity, lp.y is an offset of 100 pixels down from the top edge rather than
		// from the centre.
		getWindow().setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		getWindow().setAttributes(lp);

		CancelBtn = (Button) this.findViewById(R.id.cancelVerify);
		OkBtn = (Button) this.findViewById(R.id.comfirmVerify);
		Btn_Satart = (Button) this.findViewById(R.id.Sel_Date_Start);
		Btn_End = (Button) this.findViewById(R.id.Sel_Date_End);

		// The launching intent must carry extras. The two strings are shown as given and are
		// replaced only after a date is confirmed.
		begin_str = getIntent().getExtras().getString("Start_Time");
		end_str = getIntent().getExtras().getString("End_Time");
		Btn_Satart.setText(begin_str);
		Btn_End.setText(end_str);

		// The picker starts at today. MONTH is zero-based, as DatePicker also expects, so March is
		// 2 in both places.
		cur_Calender = Calendar.getInstance();
		year = cur_Calender.get(Calendar.YEAR);
		month = cur_Calender.get(Calendar.MONTH);
		day = cur_Calender.get(Calendar.DAY_OF_MONTH);

		OkBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// No extras are attached; the chosen range is held in SystemFields and in
				// begin_str and end_str.
				Dialog_Date_SelectActivity.this.setResult(Activity.RESULT_OK);
				finish();
			}
		});
		CancelBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Dates already written to SystemFields by an earlier confirm keep their new
				// values.
				Dialog_Date_SelectActivity.this
						.setResult(Activity.RESULT_CANCELED);
				finish();
			}
		});

		Btn_Satart.setOnClickListener(new myclicklistener());
		Btn_End.setOnClickListener(new myclicklistener());
	}

	/**
	 * 选择日期显示框
	 */
	protected void ShowdDate_ialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(
				Dialog_Date_SelectActivity.this);
		builder.setTitle("选择日期");
		LinearLayout dateLiner = (LinearLayout) getLayoutInflater().inflate(
				R.layout.choose_date, null);
		builder.setView(dateLiner);
		
		DatePicker datePicker = (DatePicker) dateLiner
				.findViewById(R.id.date_Picker);
		// Every change is copied into the fields as it happens, so the next dialog opens at the
		// last day shown, even if that dialog was cancelled.
		datePicker.init(year, month, day, new DatePicker.OnDateChangedListener() {

			@Override
			public void onDateChanged(DatePicker arg0, int year, int month,
					int day) {
				Dialog_Date_SelectActivity.this.year = year;
				Dialog_Date_SelectActivity.this.month = month;
				Dialog_Date_SelectActivity.this.day = day;

			}
		});
		builder.setPositiveButton(R.string.app_exit_ok,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// Only the date part is set; the yyyy-MM-dd pattern leaves the time of day
						// out of the text.
						cur_Calender.set(Dialog_Date_SelectActivity.this.year,
								Dialog_Date_SelectActivity.this.month,
								Dialog_Date_SelectActivity.this.day);
						switch (sel_date_type) {
						case 1:
							SystemFields.Syn_Date_Begin = SystemFields.Get_ForMat_Time(
									cur_Calender, "yyyy-MM-dd");
							Btn_Satart.setText(SystemFields.Syn_Date_Begin);
							begin_str = SystemFields.Syn_Date_Begin;
							break;
						case 2:
							SystemFields.Syn_Date_End = SystemFields.Get_ForMat_Time(
									cur_Calender, "yyyy-MM-dd");
							Btn_End.setText(SystemFields.Syn_Date_End);
							end_str = SystemFields.Syn_Date_End;
							break;
						}

					}

				});
		builder.setNegativeButton(R.string.app_exit_cancle,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.create().show();
	}

	class myclicklistener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Both date buttons share this listener and are told apart by view id.
			switch (v.getId()) {
			case R.id.Sel_Date_Start:
				sel_date_type = 1;
				ShowdDate_ialog();
				break;
			case R.id.Sel_Date_End:
				sel_date_type = 2;
				ShowdDate_ialog();
				break;
			}

		}

	}

}
