/*
 * Collects a visit plan made of customers, a date, begin and end times and a reminder. On "完成" it
 * writes one row per chosen customer through DBCommon.Add_TempCusVisit. Customers come back from
 * SelectCustomerActivity in onActivityResult. The date and times come from dialogs that share the
 * year/month/day/hour/miniute fields and cur_Calender. tv_date shows the date as yyyy-MM-dd, while
 * each time dialog stores a full timestamp in its TextView's tag. The logged-in employee from
 * SystemFields.EMPLOYEE fills both the entering and the executing person.
 */
package com.cyvera.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.mibemex.common.Common;
import com.mibemex.db.DBCommon;
import com.mibemex.db.SystemFields;
import com.mibemex.util.Customer;
import com.cyvera.daogoutong.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class Plan_AddActivity extends Activity {

	private TextView tv_operate; // 录入人
	private TextView tv_employee;// 执行人
	private TextView tv_cusotmer; // 客户列表
	private TextView tv_date;
	private TextView tv_begin;
	private TextView tv_end;
	private TextView tv_cus_count;// 客户数量
	private EditText et_content;
	private TextView tv_title;
	private Button BackBtn;

	// 时间相关
	private int year;
	/**
	 * The date and time fields start at the current moment in onCreate and then follow the
	 * pickers. month is zero-based, as both Calendar and DatePicker use it.
	 */
	private int month;
	private int day;
	private int hour;
	private int miniute;
	/**
	 * Shared by both kinds of dialog and set only when a dialog's OK button is pressed.
	 */
	private Calendar cur_Calender;
	private String start_time;
	private String end_time;
	private String OPerateID; // 录入人ID
	private String EmployeeID; // 执行人人ID
	/**
	 * Replaced by each confirmed customer selection and empty until one is made.
	 */
	private List<Customer> CustomIDList; // 客户列表

	private static final int ADD_CUSTOMER_CODE = 1;

	/**
	 * This listener is also set on tv_operate and tv_employee, but their ids have no case, so
	 * tapping them does nothing.
	 */
	View.OnClickListener myclick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.plan_new_customer:
				Add_customer(); // 选择客户
				break;
			case R.id.plan_new_Operate_date:
				Add_date(); // 示打开开始日历
				break;
			case R.id.plan_new_begintime: // 弹出开始时间
				ShowdChooseTime_Dialog(tv_begin);
				break;

			case R.id.plan_new_endtime: // 弹出结束时间
				ShowdChooseTime_Dialog(tv_end);
				break;

			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.plan_add);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// 初始属性
		tv_operate = (TextView) findViewById(R.id.plan_new_Operate); // 操作人
		tv_employee = (TextView) findViewById(R.id.plan_new_employee); // 执行人
		tv_cusotmer = (TextView) findViewById(R.id.plan_new_customer); // 被访客户
		tv_date = (TextView) findViewById(R.id.plan_new_Operate_date); // 计划日期
		tv_begin = (TextView) findViewById(R.id.plan_new_begintime); // 开始时间
		tv_end = (TextView) findViewById(R.id.plan_new_endtime); // 结束时间
		tv_cus_count = (TextView) findViewById(R.id.plan_new_customer_count_tv); // 被访客户数量
		tv_operate = (TextView) findViewById(R.id.plan_new_Operate); // 操作人
		et_content = (EditText) findViewById(R.id.plan_new_describle);

		tv_operate.setText(SystemFields.EMPLOYEE.get_EmployeeName());
		tv_employee.setText(SystemFields.EMPLOYEE.get_EmployeeName());

		OPerateID = SystemFields.EMPLOYEE.get_EmployeeID();
		EmployeeID = SystemFields.EMPLOYEE.get_EmployeeID();

		// 开始初始化按钮事件
		tv_title = (TextView) findViewById(R.id.textView);
		tv_title.setText("新增日程计划");
		tv_title.setTextSize(16);
		BackBtn = (Button) findViewById(R.id.title_back_button);
		BackBtn.setText("完成");
		BackBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Saving needs at least one customer and a non-empty date. Three customers give
				// three rows that share the employee, date, times and reminder. With no customer
				// the screen only records RESULT_CANCELED and stays open.
				if (CustomIDList.size() > 0) {
					if (!Common.IS_NullOREmpty(tv_date.getText().toString())) {
						for (Customer mcustomer : CustomIDList) {
							ContentValues mcontentValues = new ContentValues();
							mcontentValues.put("CustomerID",
									mcustomer.get_CustomerID());
							mcontentValues.put("EmployeeID", EmployeeID);
							mcontentValues.put("VisitDate", tv_date.getText()
									.toString());
							mcontentValues.put("VisitTypeID", "1");
							mcontentValues.put("VisitID", "-1");
							// VisitBeginTime and VisitEndTime receive the plan date in yyyy-MM-dd form,
							// followed by the chosen time (" HH:mm:ss" from the tag) when one was picked.
							mcontentValues.put("VisitBeginTime", tv_date.getText().toString()
									+ (tv_begin.getTag() != null ? tv_begin.getTag().toString().substring(10) : ""));
							// Only the time part of the tag is kept, so the date stored in the tag
							// at time-pick is dropped and tv_date's date wins even if the date was
							// changed afterwards.
							mcontentValues.put("VisitEndTime", tv_date.getText().toString()
									+ (tv_end.getTag() != null ? tv_end.getTag().toString().substring(10) : ""));
							mcontentValues.put("Status", "0");
							mcontentValues.put("Reminder", et_content.getText()
									.toString());
							DBCommon.Add_TempCusVisit(
									Plan_AddActivity.this, mcontentValues);
						}
						Plan_AddActivity.this.setResult(Activity.RESULT_OK);
						finish();
					} else {
						Common.toast(Plan_AddActivity.this, "请选择计划日期");
					}
				} else {
					Plan_AddActivity.this.setResult(Activity.RESULT_CANCELED);
				}
			}
		});

		tv_operate.setOnClickListener(myclick);
		tv_employee.setOnClickListener(myclick);
		tv_cusotmer.setOnClickListener(myclick);
		tv_date.setOnClickListener(myclick);
		tv_begin.setOnClickListener(myclick);
		tv_end.setOnClickListener(myclick);
		this.cur_Calender = Calendar.getInstance();
		Calendar calendar = this.cur_Calender;
		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH);
		day = calendar.get(Calendar.DAY_OF_MONTH);
		hour = calendar.get(Calendar.HOUR_OF_DAY);
		miniute = calendar.get(Calendar.MINUTE);
		CustomIDList = new ArrayList<Customer>();
	}

	private void Add_date() {
		ShowdChooseDate_Dialog();
	}

	private void Add_customer() {
		Intent SelCusInt = new Intent(Plan_AddActivity.this,
				SelectCustomerActivity.class);
		startActivityForResult(SelCusInt, ADD_CUSTOMER_CODE);
	}

	/**
	 * 日历控件
	 */
	@SuppressWarnings("deprecation")
	protected void ShowdChooseDate_Dialog() {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("选择日期");
		LinearLayout dateLiner = (LinearLayout) getLayoutInflater().inflate(
				R.layout.choose_date, null);
		builder.setView(dateLiner);
		final DatePicker datePicker = (DatePicker) dateLiner
				.findViewById(R.id.date_Picker);
		// The wheel writes year, month and day into the fields as it moves. A cancelled dialog
		// therefore still leaves them changed, and the next date or time dialog starts from them.
		datePicker.init(year, month, day, new DatePicker.OnDateChangedListener() {

			@Override
			public void onDateChanged(DatePicker arg0, int nowYear,
					int nowMonth, int nowDay) {
				Plan_AddActivity.this.year = nowYear;
				Plan_AddActivity.this.month = nowMonth;
				Plan_AddActivity.this.day = nowDay;
			}
		});

		builder.setPositiveButton(R.string.app_exit_ok,
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// 结果
						dialog.dismiss();
						// cur_Calender changes only on OK, and tv_date then shows it as
						// yyyy-MM-dd.
						cur_Calender.set(Plan_AddActivity.this.year,
								Plan_AddActivity.this.month,
								Plan_AddActivity.this.day);
						tv_date.setText(SystemFields.Get_ForMat_Time(
								cur_Calender, "yyyy-MM-dd"));
					}
				});

		builder.setNegativeButton(R.string.app_exit_cancle,
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// 取消
						dialog.dismiss();
					}

				});
		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 *
	 * @param mtextview
	 *            选择时间
	 */
	protected void ShowdChooseTime_Dialog(final TextView mtextview) {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("选择时间");
		LinearLayout dateLiner = (LinearLayout) getLayoutInflater().inflate(
				R.layout.choose_time, null);
		builder.setView(dateLiner);
		final TimePicker timePicker = (TimePicker) dateLiner
				.findViewById(R.id.time_Picker);
		// Both time dialogs start from the same hour and miniute fields, so each opens at whatever
		// time was last picked in either one.
		timePicker.setIs24HourView(true);
		timePicker.setCurrentHour(hour);
		timePicker.setCurrentMinute(miniute);
		timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {

			@Override
			public void onTimeChanged(TimePicker view, int nowHour,
					int nowMiniute) {
				Plan_AddActivity.this.hour = nowHour;
				Plan_AddActivity.this.miniute = nowMiniute;

			}
		});
		builder.setPositiveButton(R.string.app_exit_ok,
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// 结果
						dialog.dismiss();
						cur_Calender.set(Plan_AddActivity.this.year,
								Plan_AddActivity.this.month,
								Plan_AddActivity.this.day, hour, miniute);
						// The tag holds date plus time with the time part ending in, for example,
						// " 14:05:00". The shown text is built from the raw numbers, so 14 and 5
						// are passed as "14:5".
						mtextview.setTag(SystemFields.Get_ForMat_Time(
								cur_Calender, "yyyy-MM-dd HH:mm:ss"));
						mtextview.setText(SystemFields.Get_ForMat_Time(hour
								+ ":" + miniute));
					}
				});

		builder.setNegativeButton(R.string.app_exit_cancle,
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// 取消
						dialog.dismiss();
					}

				});
		AlertDialog alert = builder.create();
		alert.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case ADD_CUSTOMER_CODE:
				// A confirmed selection replaces the whole list rather than adding to it.
				CustomIDList = (List<Customer>) data.getExtras().get(
						"CustomerList");
				if (CustomIDList != null) {
					String cusStr = "";
					for (Customer mcustomer : CustomIDList) {
						// Each name is followed by a newline, so the names appear one per line.
						// The count label shows the size in brackets, such as "[2]".
						cusStr += mcustomer.get_CustomerName() + "\n";
					}
					tv_cusotmer.setText(cusStr);
					tv_cus_count.setText("[" + CustomIDList.size() + "]");
				}
				break;
			}
		}
	}

}
