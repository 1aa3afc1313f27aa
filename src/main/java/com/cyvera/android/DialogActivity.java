/*
 * A confirmation dialog, shown as an activity near the top of the screen. It takes its title, body
 * text and two button labels from the intent extras and reports the user's choice through the
 * result code.
 */
package com.cyvera.android;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.mibemex.db.SystemFields;
import com.cyvera.daogoutong.R;

public class DialogActivity extends Activity {

	private Button CancelBtn;
	private Button OkBtn;
	private TextView ContentTv;
	private TextView TitleTv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog);
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// With the top-centre gravity set next, y offsets the window 100 pixels down from the top
		// edge.
		lp.y = 100;
		getWindow().setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		getWindow().setAttributes(lp);
		CancelBtn = (Button) findViewById(R.id.cancelVerify);
		OkBtn = (Button) findViewById(R.id.comfirmVerify);
		ContentTv = (TextView) findViewById(R.id.dialog_content);
		TitleTv = (TextView) findViewById(R.id.notestr);
		
		 //接收传递过来值
		CancelBtn.setText(getIntent().getExtras().getString("OK_TXT"));
		OkBtn.setText(getIntent().getExtras().getString("CANCEL_TXT"));
		TitleTv.setText(getIntent().getExtras().get(SystemFields.CONFIR_DIALOG_TITLE).toString());
		ContentTv.setText(getIntent().getExtras().get(SystemFields.CONFIR_DIALOG_CONTENT).toString());
		
		OkBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The two buttons finish with RESULT_OK and RESULT_CANCELED respectively.
				setResult(RESULT_OK);
				finish();
			}
		});
		CancelBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setResult(RESULT_CANCELED);
				finish();

			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back finishes with result code 1, which is RESULT_FIRST_USER and differs from both
			// button codes, so the caller can tell a Back dismissal apart. Other keys return false
			// and are left to default handling.
			setResult(1);
			finish();
		} else {
			flag = false;
		}
		return flag;
	}
}
