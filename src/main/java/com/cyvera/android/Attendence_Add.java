/*
 * Displays the attendence_add layout; Attendence_ViewActivity starts it with CODE_ADD_ATT.
 */
package com.cyvera.android;

import android.app.Activity;
import android.os.Bundle;

import com.cyvera.daogoutong.R;

public class Attendence_Add extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.attendence_add);
	}
}
