/*
 * Shows a title and two buttons labelled by the caller, and reports which one was tapped. Both
 * buttons return RESULT_OK, with RESULT set to MEND for the first and DELETE for the second.
 * Leaving with Back gives Activity's default RESULT_CANCELED and no RESULT extra.
 */
package com.cyvera.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cyvera.daogoutong.R;

/**
 * 修改和删除的信息提示框
 * 
 */
public class Dialog_Mend_Delete extends Activity {
	private TextView Tv_Title;
	private Button Btn_Mend;
	private Button Btn_Delete;
	private String Tv_Title_Text;
	private String Btn_Mend_Text;
	private String Btn_Delete_text;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_mend_delete);
		Btn_Mend = (Button) this.findViewById(R.id.Sel_Mend);
		Btn_Delete = (Button) this.findViewById(R.id.Sel_Delete);
		Tv_Title = (TextView) this.findViewById(R.id.notestr);
		// The labels and title come from BTNTEXT_FIRST, BTNTEXT_SECOND and TITLE, so the same
		// window serves any two-choice prompt. The returned codes stay the same whatever the
		// labels say.
		Btn_Mend_Text = getIntent().getExtras().getString("BTNTEXT_FIRST");
		Btn_Delete_text = getIntent().getExtras().getString("BTNTEXT_SECOND");
		Tv_Title_Text = getIntent().getExtras().getString("TITLE");
		Btn_Mend.setText(Btn_Mend_Text);
		Btn_Delete.setText(Btn_Delete_text);
		Tv_Title.setText(Tv_Title_Text);
		Btn_Mend.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Dialog_Mend_Delete.this.setResult(Activity.RESULT_OK,new Intent().putExtra("RESULT", "MEND"));
				finish();
			}
		});
		Btn_Delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Dialog_Mend_Delete.this.setResult(Activity.RESULT_OK,new Intent().putExtra("RESULT", "DELETE"));
				finish();
			}
		});
	}

}
