/*
 * A confirmation dialog activity that shows a title, message and button labels supplied by the
 * caller and reports the choice through its result. Confirming returns RESULT_OK with a boolean
 * RES_CONTENT extra holding the checkbox state. The cancel button returns RESULT_CANCELED and the
 * back key returns RESULT_FIRST_USER, so callers can tell all three apart. When a SheetType extra
 * is given, the checkbox is shown and its state is stored through ShareUtil under that key.
 */
package com.cyvera.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.mibemex.db.SystemFields;
import com.mibemex.util.ShareUtil;
import com.cyvera.daogoutong.R;

public class Print_Diaolog extends Activity {
	private Button CancelBtn;
	private Button OkBtn;
	private TextView ContentTv;
	private TextView TitleTv;
	private CheckBox mCheckBox;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_print_new);
		WindowManager.LayoutParams lp = this.getWindow().getAttributes();
		// With TOP gravity, y moves the window 100 pixels down from the top edge.
		lp.y = 100;
		this.getWindow().setGravity(Gravity.TOP| Gravity.CENTER_HORIZONTAL);
		this.getWindow().setAttributes(lp);
		CancelBtn = (Button) findViewById(R.id.cancelVerify);
		OkBtn = (Button) findViewById(R.id.comfirmVerify);
		ContentTv = (TextView) findViewById(R.id.dialog_content);
		TitleTv = (TextView) findViewById(R.id.notestr);
		mCheckBox=(CheckBox)findViewById(R.id.diaolog_print_now);
			
		// The labels are cross-assigned: the cancel button shows OK_TXT and the confirm button
		// shows CANCEL_TXT. The title and content extras are required, since a missing one throws
		// when toString() is called.
		CancelBtn.setText(getIntent().getExtras().getString("OK_TXT"));
		OkBtn.setText(getIntent().getExtras().getString("CANCEL_TXT"));
		TitleTv.setText(getIntent().getExtras().get(SystemFields.CONFIR_DIALOG_TITLE).toString());
		ContentTv.setText(getIntent().getExtras().get(SystemFields.CONFIR_DIALOG_CONTENT).toString());
		
		final String SheetType=getIntent().getExtras().getString("SheetType");
		if(SheetType!=null){
			mCheckBox.setVisibility(View.VISIBLE);
			mCheckBox.setOnClickListener(new OnClickListener(){

				@Override
				public void onClick(View v) {
					// Checking stores "true" and unchecking stores null; the initial state below
					// treats any non-null value as checked.
					ShareUtil.putValue(Print_Diaolog.this, ShareUtil.MibemexShare, SheetType, mCheckBox.isChecked()?"true":null);
				}
				
			});
			// This is set after the listener is attached, but setChecked does not fire an
			// OnClickListener, so it does not write back.
			mCheckBox.setChecked(ShareUtil.getValue(this, ShareUtil.MibemexShare, SheetType)!=null);
		}else{
			mCheckBox.setVisibility(View.GONE);
		}
		
		OkBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
			    Print_Diaolog.this.setResult(Activity.RESULT_OK,
			    		new Intent().putExtra("RES_CONTENT", mCheckBox.isChecked()));
				finish();
			}
		});
		CancelBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Print_Diaolog.this.setResult(RESULT_CANCELED);
				finish();
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes only the Back key; other keys return false without calling super.
		if(keyCode==KeyEvent.KEYCODE_BACK)
	    { 
			Print_Diaolog.this.setResult(RESULT_FIRST_USER);
			finish();
			return true;
	    }
	   return false;
	}
}
