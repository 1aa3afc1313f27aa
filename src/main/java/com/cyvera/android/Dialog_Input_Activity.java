/*
 * Shows a window pinned near the top with a title, an edit box prefilled by the caller, and a
 * hint, then returns the text the user typed. The OK handler rejects empty input by showing the
 * hint as a toast; otherwise FinishReturn sends the text back under RES_CONTENT with RESULT_OK.
 * Cancel returns RESULT_CANCELED with no data.
 */
package com.cyvera.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.mibemex.common.Common;
import com.cyvera.daogoutong.R;

/**
 * 一个通用界面用来输入内容
 * 
 */
public class Dialog_Input_Activity extends Activity {
	private Button CancelBtn;
	private Button OkBtn;
	private EditText Dialog_Input_Et;
	private TextView TitleTips;
	private String Input_Content;
	private String mHint;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_one_input);
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// 窗口y轴的坐标
		lp.y = 100; // 新位置Y坐标
		getWindow().setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		getWindow().setAttributes(lp);

		CancelBtn = (Button) this.findViewById(R.id.cancelVerify);
		OkBtn = (Button) this.findViewById(R.id.comfirmVerify);
		Dialog_Input_Et = (EditText) this.findViewById(R.id.Dialog_Input);

		TitleTips = (TextView) this.findViewById(R.id.notestr);
		// Reads INPUT_CONTENT, TITLE and HINT. getExtras() must not be null, so the launcher has
		// to pass at least one extra.
		Input_Content = getIntent().getExtras().getString("INPUT_CONTENT");
		TitleTips.setText(getIntent().getExtras().getString("TITLE"));
		mHint = getIntent().getExtras().getString("HINT");
		Dialog_Input_Et.setHint(mHint);
		Dialog_Input_Et.setText(Input_Content);
		OkBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// 判断输入的内容是否为空
				if (!Common.IS_NullOREmpty(Dialog_Input_Et.getText()
						.toString())) {
					FinishReturn();
				} else {
					// The hint text doubles as the message shown when the box is empty.
					Common.toast(Dialog_Input_Activity.this, mHint);
				}
			}
		});
		CancelBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Dialog_Input_Activity.this.setResult(Activity.RESULT_CANCELED);
				finish();
			}
		});
	}

	private void FinishReturn() {
		// The box is read again at return time; until here Input_Content still holds the initial
		// value.
		Input_Content = Dialog_Input_Et.getText().toString();
		this.setResult(
				Activity.RESULT_OK,
				new Intent().putExtra(
						"RES_CONTENT",
						Input_Content));
		finish();
	}

}
