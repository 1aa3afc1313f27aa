// PLACEHOLDER owned by found
package com.mibemex.common;

public class ListViewAndHeadViewTouchLinstener implements android.view.View.OnTouchListener {
	public ListViewAndHeadViewTouchLinstener(android.view.View head) {}
	public boolean onTouch(android.view.View v, android.view.MotionEvent e) { return false; }
}
