// PLACEHOLDER owned by found
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MapView extends View {
	public MapView(Context c, AttributeSet a) { super(c, a); }
	public void destroy() {}
}
