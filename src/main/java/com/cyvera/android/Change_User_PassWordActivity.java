/*
 * Dialog-styled screen for changing the logged-in employee's password. OK checks that all three
 * fields are filled, that the old password matches the one held in SystemFields.EMPLOYEE, that the
 * confirmation matches and that the network is up, then sends the employee code and new password
 * through KSoapRequest with a progress dialog shown. Success updates the in-memory password and
 * finishes with RESULT_OK; failure shows a toast and keeps the screen open. Cancel finishes with
 * RESULT_CANCELED.
 */
package com.cyvera.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mibemex.common.Common;
import com.mibemex.db.SystemFields;
import com.mibemex.logic.NetCheck;
import com.mibemex.util.Employee;
import com.mibemex.util.KSoapRequest;
import com.cyvera.daogoutong.R;

import java.util.HashMap;
import java.util.Map;

public class Change_User_PassWordActivity extends Activity
{
	private EditText Old_Et, New_Et, Conf_Et;
	private Button CancelBtn, OkBtn;
	private AlertDialog myUpAlerDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_change_password);

		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// With TOP gravity, y is an offset in pixels from the top edge, so the window sits 80 px
		// down.
		lp.y = 80;
		getWindow().setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		getWindow().setAttributes(lp);

		Old_Et = (EditText) findViewById(R.id.Old_Pass);
		New_Et = (EditText) findViewById(R.id.New_Pass);
		Conf_Et = (EditText) findViewById(R.id.Config_Pass);
		CancelBtn = (Button) findViewById(R.id.cancelVerify);
		OkBtn = (Button) findViewById(R.id.comfirmVerify);

		OkBtn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				final String oldPwd = Old_Et.getText().toString();
				final String NewPwd = New_Et.getText().toString();
				String cofPwd = Conf_Et.getText().toString();

				// 非空检查
				if (Common.IS_NullOREmpty(oldPwd) || Common.IS_NullOREmpty(NewPwd)
						|| Common.IS_NullOREmpty(cofPwd))
				{
					Common.toast(Change_User_PassWordActivity.this, "密码信息不完整");
					return;
				}

				// 检查旧密码
				if (!oldPwd.equals(SystemFields.EMPLOYEE.get_EmployeePass()))
				{
					Common.toast(Change_User_PassWordActivity.this, "原密码不正确");
					return;
				}

				// 检查新密码
				if (!NewPwd.equals(cofPwd))
				{
					Common.toast(Change_User_PassWordActivity.this, "新密码与确认密码不一致");
					return;
				}

				//检查网络
				if (!NetCheck.checkNet())
				{
					Common.toast(Change_User_PassWordActivity.this, "网络连接错误");
					return;
				}

				Employee emp = new Employee();
				// The employee code, not the ID, goes into the ID field of the request object.
				emp.set_EmployeeID(SystemFields.EMPLOYEE.get_EmployeeCode());
				emp.set_EmployeePass(NewPwd);
				Map<String, String> map = new HashMap<String, String>();
				// The whole request is the Employee's toString() under the key QueryParamts.
				map.put("QueryParamts", emp.toString());

				// Must run before the request, since onClose cancels the myUpAlerDialog this
				// creates.
				ShowSubTips();

				KSoapRequest.with(Change_User_PassWordActivity.this).request("Submit_NewEmployeePass_Android",
						map, new KSoapRequest.KSoapCallBack<String>()
						{
							@Override public void onSuccess(String s, int flag) {
								// The local copy changes only after the server accepts, so a later
								// old-password check compares against the new value.
								SystemFields.EMPLOYEE.set_EmployeePass( NewPwd );
								Change_User_PassWordActivity.this.setResult(RESULT_OK);
								Change_User_PassWordActivity.this.finish();
							}
							@Override public void onFailure(Exception ex, int flag) {
								Common.toast( Change_User_PassWordActivity.this, "密码更新失败");}
							@Override public void onClose() {
							// Closes the progress tip after the request ends, on success or
							// failure.
							myUpAlerDialog.cancel();
						}
						});
			}
		});

		CancelBtn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				setResult(RESULT_CANCELED);
				finish();
			}
		});
	}

	private void ShowSubTips()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		LayoutInflater layoutInflater = getLayoutInflater();
		LinearLayout serverForm = (LinearLayout) layoutInflater.inflate(
				R.layout.loadmore, null);
		TextView tv = (TextView) serverForm.findViewById(R.id.load_tips);
		tv.setText("修改中！请稍后...");
		// Cancelable, so the user can dismiss the tip while the request keeps running.
		builder.setView(serverForm).setCancelable(true);
		myUpAlerDialog = builder.create();
		myUpAlerDialog.show();
	}
}
