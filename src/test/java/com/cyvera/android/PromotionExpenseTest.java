package com.cyvera.android;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.ListView;

import com.cyvera.daogoutong.R;
import com.mibemex.db.DBCommon;
import com.mibemex.db.Query;
import com.mibemex.db.SystemFields;
import com.mibemex.logic.MainService;
import com.mibemex.util.ApplyExpense;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class PromotionExpenseTest extends AppTestSupport {
	@Before
	public void logIn() {
		loginOnServer("张三", "123");
		Robolectric.buildService(MainService.class).create();
	}

	/** Confirms the DialogActivity that the screen opened for a result. */
	static void confirm(Activity a) {
		ShadowActivity shadow = shadowOf(a);
		ShadowActivity.IntentForResult ask = shadow.getNextStartedActivityForResult();
		assertEquals(DialogActivity.class.getName(), ask.intent.getComponent().getClassName());
		shadow.receiveResult(ask.intent, Activity.RESULT_OK, null);
	}

	private void keepLocally(String expenseId, String name) {
		ApplyExpense e = new ApplyExpense();
		e.set_ApplyUserID(SystemFields.EMPLOYEE.get_EmployeeID());
		e.set_ApplyTime("2026-01-0" + expenseId + " 10:00:00");
		e.set_ExpenseID(expenseId);
		e.set_ExpenseName(name);
		e.set_ExpenseAmo("50");
		assertTrue(DBCommon.Add_ExpenseToLocal(app(), e));
	}

	@Test
	public void uploadedExpenseApplicationIsStoredAndOnlyItsLocalRowRemoved() throws Exception {
		keepLocally("2", "促销费");
		keepLocally("3", "广告费");
		ApplyExpense_NotSubActivity list = Robolectric.buildActivity(ApplyExpense_NotSubActivity.class).setup().get();
		ListView rows = (ListView) list.findViewById(R.id.ApplyExpense_Un_Order);
		waitFor(() -> rows.getAdapter() != null && rows.getChildCount() == 2);
		// newest first: row 1 is 促销费, local ID 1, whose ExpenseID is the other row's ID
		((CheckBox) rows.getChildAt(1).findViewById(R.id.Expense_unuploaded_item_cb_selected)).setChecked(true);
		list.findViewById(R.id.applyExpense_btn_Sub).performClick();
		confirm(list);
		waitFor(() -> rows(list, "ExpenseApply") == 1 && rows.getChildCount() == 1);
		assertEquals(1, backendRows("expense_applies"));
		JSONArray left = new Query(list).Get_Local_JsonArry("ExpenseApply");
		assertEquals("广告费", left.getJSONObject(0).getString("ExpenseName"));
		assertTrue(backend.db().createStatement().executeQuery("select * from expense_applies where ExpenseName = '促销费' and ApplyUserID = '"
				+ SystemFields.EMPLOYEE.get_EmployeeID() + "'").next());
	}
}
