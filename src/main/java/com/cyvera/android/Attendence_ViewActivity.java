/*
 * Sign-in screen whose add icon opens Attendence_Add through startActivityForResult.
 */
package com.cyvera.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.cyvera.daogoutong.R;

/**
 * 我的签到
 */
public class Attendence_ViewActivity extends Activity
{
	private ImageView SingAdd;

	/**
	 * Request code 1, passed to startActivityForResult when Attendence_Add is opened from the add
	 * icon.
	 */
	private final int CODE_ADD_ATT = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.attendence_view);
		SingAdd = (ImageView) findViewById(R.id.sign_add);
		SingAdd.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent Add_AttIntent = new Intent(Attendence_ViewActivity.this, Attendence_Add.class);
				startActivityForResult(Add_AttIntent, CODE_ADD_ATT);
			}
		});// end SingAdd.setOnClickListener
	}// end onCreate
}
