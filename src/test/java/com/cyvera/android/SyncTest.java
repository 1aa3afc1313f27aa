/*
 * Drives the data-sync screens under Robolectric against the test backend and checks that each
 * synced local table ends up with the row count the backend holds, or a fixed count where only
 * part is kept. Setup stores a page size of two rows and then logs in. One test goes through the
 * sync screen's confirm dialog and polls its status label. The other switches on every table flag,
 * opens the pre-home screen and waits for it to launch the home screen. Because the flag array is
 * static, that test puts the old array back in a finally block.
 */
package com.cyvera.android;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.cyvera.daogoutong.R;
import com.mibemex.db.SystemFields;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SyncTest extends AppTestSupport {
	@Before
	public void logIn() {
		// Two rows a page, so every table with more rows comes down in several pages.
		app().getSharedPreferences("mibemex_SFA", Context.MODE_PRIVATE).edit().putInt("SYN_PAGESIZE", 2).commit();
		// Both tests need a logged-in employee; the pre-home test passes SystemFields.EMPLOYEE on
		// in its intent.
		loginOnServer("张三", "123");
	}

	@Test
	public void syncScreenAsksThenFillsItsTables() throws Exception {
		Syn_DataActivity sync = Robolectric.buildActivity(Syn_DataActivity.class).setup().visible().get();
		ShadowActivity shadow = shadowOf(sync);
		sync.findViewById(R.id.Data_Sysn).performClick();
		// The sync button opens a DialogActivity for a result, and the sync proceeds once
		// RESULT_OK is handed back for that request.
		ShadowActivity.IntentForResult ask = shadow.getNextStartedActivityForResult();
		assertEquals(DialogActivity.class.getName(), ask.intent.getComponent().getClassName());
		shadow.receiveResult(ask.intent, Activity.RESULT_OK, null);

		TextView status = (TextView) sync.findViewById(R.id.Sys_Set_ShowTime);
		// Sync completes asynchronously, so the label is polled until it reports completion before
		// any table is read.
		waitFor(() -> status.getText().toString().startsWith("同步完成"));
		assertEquals(backendRows("bases"), rows(sync, "Base"));
		assertEquals(backendRows("gds_classes"), rows(sync, "GdsClass"));
		assertEquals(backendRows("suppliers"), rows(sync, "Supplier"));
		// Fixed counts here because these local tables keep only part of the backend's stock flow
		// types.
		assertEquals(3, rows(sync, "StockFlowsEx"));
		assertEquals(2, rows(sync, "StockFlowsEx_Inv"));
		assertTrue(status.getText().toString().contains("仓库"));
	}

	@Test
	public void beforeLogoSyncsEveryFlaggedTableThenOpensHome() throws Exception {
		// The flags are a shared static array, so a copy is kept before every entry is set true.
		boolean[] flags = SystemFields.Check_Syn_Tables.clone();
		java.util.Arrays.fill(SystemFields.Check_Syn_Tables, true);
		try {
			syncAllThenOpenHome();
		} finally {
			SystemFields.Check_Syn_Tables = flags;
		}
	}

	private void syncAllThenOpenHome() throws Exception {
		Intent intent = new Intent(app(), BeforeLogoActivity.class)
				.putExtra("Employee", SystemFields.EMPLOYEE);
		BeforeLogoActivity before = Robolectric.buildActivity(BeforeLogoActivity.class, intent).setup().get();
		// The test takes the first started activity as the sign that the sync work is over.
		waitFor(() -> shadowOf(before).peekNextStartedActivity() != null);
		assertEquals(MyHomeActivity.class.getName(), shadowOf(before).getNextStartedActivity().getComponent().getClassName());
		assertEquals(3, rows(before, "Customer"));
		assertEquals(backendRows("goods"), rows(before, "Goods"));
		assertEquals(2, rows(before, "CustomerVisit"));
		assertTrue(rows(before, "CustomerExp") > 0);
		assertTrue(rows(before, "CustomerExpItems") > 0);
		assertEquals(4, rows(before, "CustGdsPrice"));
		assertEquals(backendRows("promote_expense_types"), rows(before, "BaseExpense"));
		assertEquals(backendRows("bases"), rows(before, "Base"));
		assertEquals(backendRows("expense_classes"), rows(before, "ExpenseClass"));
		assertEquals(backendRows("promote_classes"), rows(before, "PromoteClass"));
		// Stock flow types are split between the two local tables, so only their sum equals the
		// backend count.
		assertEquals(backendRows("stock_flow_types"), rows(before, "StockFlowsEx") + rows(before, "StockFlowsEx_Inv"));
	}
}
