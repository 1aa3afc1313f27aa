// PLACEHOLDER owned by found
package com.mibemex.widget;

public class BadgeView extends android.widget.TextView {
	public BadgeView(android.content.Context c, android.view.View target) { super(c); }
	public void show() {}
	public void setBadgePosition(int p) {}
}
