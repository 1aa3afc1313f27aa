/*
 * CompoundButton with only the layout-inflation constructor; all checked-state behaviour is
 * inherited.
 */
package com.mibemex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/**
 * 开关控件
 */
public class SwitchView extends CompoundButton {

	public SwitchView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
