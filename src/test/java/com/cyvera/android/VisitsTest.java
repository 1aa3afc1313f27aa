package com.cyvera.android;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.cyvera.daogoutong.R;
import com.mibemex.db.Synchnor_Data;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class VisitsTest extends AppTestSupport {
	@Before
	public void logIn() {
		loginOnServer("张三", "123");
		new Synchnor_Data(app()).Sysn_Customer_Data();
	}

	@Test
	public void planForTwoCustomersIsUploaded() throws Exception {
		Plan_NewActivity plans = Robolectric.buildActivity(Plan_NewActivity.class).setup().visible().get();
		Intent add = click(plans, R.id.planMian_btn_new);
		Plan_AddActivity form = Robolectric.buildActivity(Plan_AddActivity.class, add).setup().visible().get();
		Intent pick = click(form, R.id.plan_new_customer);
		SelectCustomerActivity select = Robolectric.buildActivity(SelectCustomerActivity.class, pick).setup().visible().get();
		ListView list = select.findViewById(R.id.CustomerList);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
		list.performItemClick(list.getChildAt(0), 0, 0);
		list.performItemClick(list.getChildAt(1), 1, 1);
		select.findViewById(R.id.title_back_button).performClick();
		shadowOf(form).receiveResult(pick, Activity.RESULT_OK, shadowOf(select).getResultIntent());
		form.findViewById(R.id.plan_new_Operate_date).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		form.findViewById(R.id.title_back_button).performClick();
		assertTrue(form.isFinishing());
		shadowOf(plans).receiveResult(add, shadowOf(form).getResultCode(), null);

		ListView planList = plans.findViewById(R.id.list_current_plan);
		waitFor(() -> planList.getChildCount() == 2);
		for (int i = 0; i < 2; i++) {
			((ViewGroup) planList.getChildAt(i)).findViewById(R.id.plan_item_cb_selected).performClick();
		}
		Intent ask = click(plans, R.id.planMian_btn_sub);
		int before = backendRows("visits");
		shadowOf(plans).receiveResult(ask, Activity.RESULT_OK, null);
		waitFor(() -> rows(plans, "CustomerVisit") == 2 && count("CustomerVisit", "Status=1") == 2);
		assertEquals(before + 2, backendRows("visits"));
	}

	/** Clicks a view and answers the activity it starts for a result. */
	private static Intent click(Activity a, int id) {
		a.findViewById(id).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		return shadowOf(a).getNextStartedActivityForResult().intent;
	}

	private static int count(String table, String where) {
		return new com.mibemex.db.Query(app()).Get_Local_JsonArry("select * from " + table + " where " + where, null).length();
	}
}
