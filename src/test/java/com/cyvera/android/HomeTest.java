/*
 * Robolectric tests for the home screen after a server login: the tile grid, the service and
 * notification it starts, the counts it shows, tile navigation and the options menu. openHome
 * builds home with the logged-in employee as its Employee extra. addSheet writes the local sheet
 * rows that the counts are read from, and text reads a TextView's current string.
 */
package com.cyvera.android;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.cyvera.daogoutong.R;
import com.mibemex.db.Query;
import com.mibemex.db.SystemFields;
import com.mibemex.logic.MainService;
import com.mibemex.scroll.ScrollLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class HomeTest extends AppTestSupport {

	/** Logs 张三 in on the server and opens home as Logo does. */
	private ActivityController<MyHomeActivity> openHome() {
		loginOnServer("张三", "123");
		Intent intent = new Intent(app(), MyHomeActivity.class).putExtra("Employee", SystemFields.EMPLOYEE);
		return Robolectric.buildActivity(MyHomeActivity.class, intent).setup().visible();
	}

	/**
	 * Inserts a local row into table for the logged-in employee, stamped with the current time and
	 * the given Status. The test fails if the insert returns false.
	 */
	private void addSheet(String table, String status) {
		ContentValues row = new ContentValues();
		row.put("EmployeeID", SystemFields.EMPLOYEE.get_EmployeeID());
		row.put("SheetDate", SystemFields.Get_ForMat_Time("yyyy-MM-dd HH:mm:ss"));
		row.put("Status", status);
		assertTrue(new Query(app()).InsertData(row, table));
	}

	private String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void homeShowsTilesTodaysCountsAndStartsTheService() throws Exception {
		ActivityController<MyHomeActivity> controller = openHome();
		MyHomeActivity home = controller.get();
		GridView tiles = (GridView) ((ScrollLayout) home.findViewById(R.id.ScrollLayoutTest)).getChildAt(0);
		// The first page of the ScrollLayout holds all 8 tiles, and the adapter items are the tile
		// titles.
		assertEquals(8, tiles.getAdapter().getCount());
		assertEquals("开订货单", tiles.getAdapter().getItem(0));
		assertEquals("系统设置", tiles.getAdapter().getItem(7));
		// Setting up home must have started MainService and posted exactly one notification.
		assertEquals(MainService.class.getName(),
				shadowOf((android.app.Application) app()).getNextStartedService().getComponent().getClassName());
		assertEquals(1, shadowOf((NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE)).size());

		addSheet("ExSheet", "0");
		addSheet("ExSheet", "1");
		addSheet("EoSheet", "0");
		// Pause and resume make the screen read its counts again after the three rows are added.
		controller.pause().resume();
		// From two ExSheet rows (Status 0 and 1) and one EoSheet row (Status 0), the four counters
		// must read 2, 1, 1 and 1.
		waitFor(() -> "2".equals(text(home, R.id.tv_orderinfo_ordercount)));
		assertEquals("1", text(home, R.id.Not_ordercount));
		assertEquals("1", text(home, R.id.tv_ExSheet_count));
		assertEquals("1", text(home, R.id.Not_ExSheet_count));
	}

	@Test
	public void tileTapOpensItsScreen() {
		MyHomeActivity home = openHome().get();
		GridView tiles = (GridView) ((ScrollLayout) home.findViewById(R.id.ScrollLayoutTest)).getChildAt(0);
		// Tiles 5 and 7 must start Syn_DataActivity and SystemSet; each tap is checked through the
		// next started intent.
		tiles.performItemClick(null, 5, 5);
		assertEquals(Syn_DataActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		tiles.performItemClick(null, 7, 7);
		assertEquals(SystemSet.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void menuLogoutReturnsToLogoAndAboutShowsTheVersion() {
		MyHomeActivity home = openHome().get();
		ShadowActivity shadow = shadowOf(home);
		// About starts a dialog screen for result, and its CONFIR_DIALOG_CONTENT extra carries the
		// version text.
		shadow.clickMenuItem(R.id.main_menu_about);
		assertEquals("当前版本 DaoGou20.06",
				shadow.getNextStartedActivityForResult().intent.getStringExtra(SystemFields.CONFIR_DIALOG_CONTENT));

		shadow.clickMenuItem(R.id.main_menu_cancel);
		ShadowActivity.IntentForResult ask = shadow.getNextStartedActivityForResult();
		assertEquals(DialogActivity.class.getName(), ask.intent.getComponent().getClassName());
		// Confirming logout with RESULT_OK must start Logo, finish home and remove the
		// notification.
		shadow.receiveResult(ask.intent, Activity.RESULT_OK, null);
		assertEquals(Logo.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
		assertTrue(home.isFinishing());
		assertEquals(0, shadowOf((NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE)).size());
	}
}
