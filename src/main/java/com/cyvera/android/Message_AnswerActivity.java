/*
 * Shows the innermessage_write layout and nothing more: it has no listeners, fields or data
 * loading.
 */
package com.cyvera.android;

import android.app.Activity;
import android.os.Bundle;

import com.cyvera.daogoutong.R;

public class Message_AnswerActivity extends Activity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.innermessage_write);
	}
}
