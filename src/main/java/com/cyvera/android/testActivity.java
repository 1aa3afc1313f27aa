/*
 * Test screen that only shows the hd_order_select_goods_child layout and has no behaviour of its
 * own.
 */
package com.cyvera.android;

import android.app.Activity;
import android.os.Bundle;

import com.cyvera.daogoutong.R;

/*
 * 测试活动
 */
public class testActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hd_order_select_goods_child);
	}

}
