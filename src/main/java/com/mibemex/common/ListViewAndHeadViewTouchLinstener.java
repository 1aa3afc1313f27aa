// PLACEHOLDER owned by found
package com.mibemex.common;

import android.view.MotionEvent;
import android.view.View;

public class ListViewAndHeadViewTouchLinstener implements View.OnTouchListener {
	public ListViewAndHeadViewTouchLinstener(View head) {}
	public boolean onTouch(View v, MotionEvent e) { return false; }
}
