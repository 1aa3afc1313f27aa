/*
 * Builds the app's main tabbed screen. The sysmain layout is inflated into the tab host's content
 * area, then three tabs are added. Each tab hosts an activity started from an explicit intent:
 * system functions (Main), system login (Logo, with an icon) and other functions (Mylocation).
 * Tabs appear in addTab order, so Main is shown first.
 */
package com.cyvera.android;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.TabHost;

import com.cyvera.daogoutong.R;

public class SysMain extends TabActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TabHost tabHost = getTabHost();
		LayoutInflater.from(this).inflate(R.layout.sysmain,
				tabHost.getTabContentView(), true);
		// 系统功能
		Intent MainIntent = new Intent(this, Main.class);
		tabHost.addTab(tabHost.newTabSpec("tab1").setIndicator("系统功能")
				.setContent(MainIntent));

		// 系统登录
		Intent LogoIntent = new Intent(this, Logo.class);
		tabHost.addTab(tabHost
				.newTabSpec("tab2")
				.setIndicator("系统登录",
						getResources().getDrawable(
								R.drawable.txt_search_default))
				.setContent(LogoIntent));
		// 其他功能
		Intent otherIntent = new Intent(this, Mylocation.class);
		tabHost.addTab(tabHost.newTabSpec("tab3").setIndicator("其他功能")
				.setContent(otherIntent));

	}
}
