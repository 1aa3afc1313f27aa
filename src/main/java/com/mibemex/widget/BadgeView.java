// PLACEHOLDER owned by found
package com.mibemex.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

public class BadgeView extends TextView {
	public BadgeView(Context context, View target) {
		super(context);
	}

	public void setBadgePosition(int position) {}

	public void show() {}
}
