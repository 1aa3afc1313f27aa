/*
 * Robolectric tests of the customer screens against the local backend, each starting on a fresh
 * local database from AppTestSupport. Most tests log in on the server and run the sync calls that
 * login runs. They then drive activities by clicking views and starting by hand the intents that
 * the screens record, because Robolectric records started activities instead of launching them.
 * Work that screens run on other threads is awaited with waitFor. Results are checked in the local
 * tables through Query and in the backend's database through backendValue. Tests that need the
 * background service start MainService and destroy it in finally.
 */
package com.cyvera.android;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvera.daogoutong.R;
import com.mibemex.adapter.BulildList;
import com.mibemex.db.Query;
import com.mibemex.db.Synchnor_Data;
import com.mibemex.db.SystemFields;
import com.mibemex.logic.MainService;
import com.mibemex.util.Customer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CustomersTest extends AppTestSupport {

	/** Logs 张三 in and syncs customers, goods, sales history and prices as the login sync does. */
	private static void syncCustomers() {
		// Login comes first; each sync call that follows copies one group of backend tables into
		// the local database.
		loginOnServer("张三", "123");
		Synchnor_Data sync = new Synchnor_Data(app());
		sync.Sysn_Customer_Data();
		sync.Sysn_Goods_Data();
		sync.Sysn_CustomerExp_Data();
		sync.Sysn_CustomerExpItems_Data();
		sync.Sysn_GdsPrice_Data();
	}

	private static Customer localCustomer(String id) {
		List<Customer> list = new ArrayList<Customer>();
		// Reads the row back through the builder the app uses, so the Customer has its fields
		// filled the way the screens expect; list.get(0) throws if that id was not synced.
		BulildList.build_CustomerListView(new Query(app()).Get_Local_JsonArry("select * from Customer where CustomerID=?", new String[] { id }), list);
		return list.get(0);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static int listed(Activity a, int id) {
		ListView list = (ListView) a.findViewById(id);
		// Footers are subtracted so only data rows count; -1 tells the waitFor conditions that no
		// adapter is set yet.
		return list.getAdapter() == null ? -1 : list.getAdapter().getCount() - list.getFooterViewsCount();
	}

	/** Robolectric's TabHost keeps the tabs' intents without starting them: starts the current tab's screen. */
	private static Activity currentTab(CustomerDetailActivity detail) throws Exception {
		// Two shadows: one for the TabHost's current spec, then one for that spec's content
		// intent.
		Intent intent = shadowOf(shadowOf(detail.th).getCurrentTabSpec()).getContentAsIntent();
		// Building the activity here runs the tab screen's lifecycle, which a real TabHost would
		// do itself.
		return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
	}

	@Test
	public void detailsTabsShowTheSyncedRows() throws Exception {
		syncCustomers();
		// Customer 1 from the sync is passed as the serializable CUSTOMER extra that the detail
		// screen reads.
		Intent intent = new Intent(app(), CustomerDetailActivity.class).putExtra("CUSTOMER", localCustomer("1"));
		CustomerDetailActivity detail = Robolectric.buildActivity(CustomerDetailActivity.class, intent).setup().visible().get();
		Activity info = currentTab(detail);
		// The info tab loads off the UI thread; the name appearing shows the load has finished.
		waitFor(() -> "好又多超市".equals(text(info, R.id.Cusinfo_name)));
		// The two coordinates appear on separate lines with four decimals each.
		assertEquals("30.2800\n120.1300", text(info, R.id.Cusinfo_Lalontitude));
		info.findViewById(R.id.Cusinfo_MapLocation).performClick();
		// The map button passes the second coordinate as Cus_Location_X; the 1e-9 delta absorbs
		// double rounding.
		assertEquals(120.13, shadowOf(info).getNextStartedActivity().getDoubleExtra("Cus_Location_X", 0), 1e-9);

		// Each radio button switches the tab host, and the title follows the selected tab.
		detail.mRB02.performClick();
		assertEquals("好又多超市出货单", text(detail, R.id.textView));
		Activity exp = currentTab(detail);
		waitFor(() -> listed(exp, R.id.CusExp_items) > 0);
		// The sheet count must equal this customer's local CustomerExp rows, not just be non-zero.
		assertEquals(new Query(app()).Get_Local_JsonArry("select * from CustomerExp where CustomerID='1'", null).length(), listed(exp, R.id.CusExp_items));
		ListView sheets = (ListView) exp.findViewById(R.id.CusExp_items);
		// Clicking row 0 records the intent for the line-items screen, which is then built by
		// hand.
		sheets.performItemClick(null, 0, 0);
		Intent lines = shadowOf(exp).getNextStartedActivity();
		CustomerExpItem_DetailActivity items = Robolectric.buildActivity(CustomerExpItem_DetailActivity.class, lines).setup().get();
		waitFor(() -> listed(items, R.id.CusExp_items_Detail) > 0);
		assertTrue(text(items, R.id.textView).startsWith("单号EX"));

		detail.mRB03.performClick();
		Activity report = currentTab(detail);
		waitFor(() -> listed(report, R.id.CusSql_Report) > 0);
		detail.mRB04.performClick();
		Activity prices = currentTab(detail);
		// The price tab must list every local CustGdsPrice row for customer 1.
		waitFor(() -> listed(prices, R.id.Goods_Price_List) == new Query(app()).Get_Local_JsonArry("select * from CustGdsPrice where CustomerID='1'", null).length());
		// Returning to the first tab brings its title back.
		detail.mRB01.performClick();
		assertEquals("客户信息", text(detail, R.id.textView));
	}

	@Test
	public void editingACustomerReachesTheBackend() throws Exception {
		syncCustomers();
		Intent intent = new Intent(app(), CustomerDetailActivity.class).putExtra("CUSTOMER", localCustomer("2"));
		CustomerDetailActivity detail = Robolectric.buildActivity(CustomerDetailActivity.class, intent).setup().get();
		detail.findViewById(R.id.title_bt_customer_edit).performClick();
		InforMation_Collect edit = Robolectric.buildActivity(InforMation_Collect.class, shadowOf(detail).getNextStartedActivity()).setup().get();
		assertEquals("便民便利店", text(edit, R.id.tv_collect_name));
		((TextView) edit.findViewById(R.id.tv_collect_phone)).setText("0571-12345678");
		edit.findViewById(R.id.collect_save).performClick();
		ShadowActivity.IntentForResult ask = shadowOf(edit).getNextStartedActivityForResult();
		// Saving asks for confirmation through startActivityForResult; answering RESULT_OK lets
		// the upload go ahead.
		shadowOf(edit).receiveResult(ask.intent, Activity.RESULT_OK, null);
		// Polls the backend's customers table until it holds the new phone number.
		waitFor(() -> "0571-12345678".equals(backendValue("SELECT Tel FROM customers WHERE CustomerID = 2")));
	}

	/** Taps 新增 on the unsubmitted list, goes through both steps and taps 完成. */
	private static void captureCustomer(Customer_Add_UnSubmitActivity list, String name) {
		// Reports nothing back; callers read the latest toast to see the outcome.
		list.findViewById(R.id.customer_btn_new).performClick();
		Customer_Add_New_FirstActivity first = Robolectric.buildActivity(Customer_Add_New_FirstActivity.class,
				shadowOf(list).getNextStartedActivity()).setup().get();
		((TextView) first.findViewById(R.id.et_add_address)).setText("滨江区江南大道9号");
		first.findViewById(R.id.tv_next).performClick();
		Customer_Add_New_SecondActivity second = Robolectric.buildActivity(Customer_Add_New_SecondActivity.class,
				shadowOf(first).getNextStartedActivity()).setup().get();
		((TextView) second.findViewById(R.id.et_addcus_name)).setText(name);
		((TextView) second.findViewById(R.id.et_addcus_linkman)).setText("王老板");
		((TextView) second.findViewById(R.id.et_addcus_linktel)).setText("13900000009");
		// The second step's tv_next finishes the capture: it validates the fields and saves.
		second.findViewById(R.id.tv_next).performClick();
	}

	@Test
	public void newCustomerCapturedOfflineIsSubmittedAndGetsItsCode() throws Exception {
		loginOnServer("张三", "123");
		// Started so the screens have the running service; destroyed in finally even when an
		// assertion fails.
		ServiceController<MainService> service = Robolectric.buildService(MainService.class).create().startCommand(0, 0);
		try {
			ActivityController<Customer_Add_UnSubmitActivity> controller = Robolectric.buildActivity(Customer_Add_UnSubmitActivity.class).setup();
			Customer_Add_UnSubmitActivity list = controller.get();
			waitFor(() -> ((ListView) list.findViewById(R.id.list_Un_Customer)).getAdapter() != null); // its first load runs off the UI thread
			// An address the upload is expected to fail against, so the captured customer is only
			// kept locally.
			SystemFields.setSERVICE_URL("127.0.0.1:1");
			// An empty name fails validation and shows the required-name toast.
			captureCustomer(list, "");
			assertEquals("客户名称必填", ShadowToast.getTextOfLatestToast());
			captureCustomer(list, "老王小卖部");
			// This failure toast confirms the customer was saved locally even though the upload
			// failed.
			waitFor(() -> "客户失败！已经保存！".equals(ShadowToast.getTextOfLatestToast()));
			// Restores the address from the app's settings before the retry.
			SystemFields.setSERVICE_URL(app());

			// Pause and resume make the list reload, which now shows the one unsubmitted customer.
			controller.pause().resume();
			ListView rows = (ListView) list.findViewById(R.id.list_Un_Customer);
			waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
			// Clicks the checkbox of a row view taken from the adapter to select that customer for
			// submission.
			rows.getAdapter().getView(0, null, rows).findViewById(R.id.display_mag_cb_selected).performClick();
			list.findViewById(R.id.customer_btn_sub).performClick();
			ShadowActivity.IntentForResult ask = shadowOf(list).getNextStartedActivityForResult();
			// Confirms the submission the same way as an edit is confirmed.
			shadowOf(list).receiveResult(ask.intent, Activity.RESULT_OK, null);
			// Waits for the summary toast reporting one success and no failures.
			waitFor(() -> "1个客户成功0个客户失败".equals(ShadowToast.getTextOfLatestToast()));
			String code = backendValue("SELECT CustomerCode FROM customers WHERE CustomerName = '老王小卖部'");
			assertEquals("LWXMB", backendValue("SELECT CustomerPY FROM customers WHERE CustomerName = '老王小卖部'"));
			// The code the backend assigned must also be written back to the local row.
			assertEquals(code, new Query(app()).Get_Local_JsonArry("select * from Customer where CustomerName='老王小卖部'", null)
					.getJSONObject(0).getString("CustomerCode"));
			list.findViewById(R.id.customer_tv_submit).performClick();
			Customer_Add_SubmitActivity done = Robolectric.buildActivity(Customer_Add_SubmitActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
			// The submitted list must show exactly the one uploaded customer.
			waitFor(() -> listed(done, R.id.customer_Newupload_list) == 1);
		} finally {
			service.destroy();
		}
	}

	@Test
	public void markedLocationReachesTheBackend() throws Exception {
		syncCustomers();
		// Position that the GPS shadow reports to the marking screen.
		setDevicePosition(30.25, 120.16);
		ServiceController<MainService> service = Robolectric.buildService(MainService.class).create().startCommand(0, 0);
		try {
			// ActionType MarkCusLocation makes a row click open the marking screen.
			Intent pick = new Intent(app(), CustomerActivity.class).putExtra("ActionType", "MarkCusLocation");
			CustomerActivity customers = Robolectric.buildActivity(CustomerActivity.class, pick).setup().get();
			// More than two rows, so position 2 exists.
			waitFor(() -> listed(customers, R.id.CustomerList) > 2);
			((ListView) customers.findViewById(R.id.CustomerList)).performItemClick(null, 2, 2);
			Customer_MarkLocation mark = Robolectric.buildActivity(Customer_MarkLocation.class, shadowOf(customers).getNextStartedActivity()).setup().get();
			assertEquals("幸福食杂店\n上城区解放路8号", text(mark, R.id.mark_customer_name));
			// The screen shows the simulated position once it arrives.
			waitFor(() -> text(mark, R.id.mark_location).contains("120.16"));
			mark.findViewById(R.id.mark_submit).performClick();
			// Waits until the screen finishes, then checks both stores.
			waitFor(mark::isFinishing);
			// Both the backend and the local row keep the coordinate with five decimals.
			assertEquals("30.25000", backendValue("SELECT SFA_GPS_Latitude FROM customers WHERE CustomerID = 3"));
			assertEquals("120.16000", localCustomer("3").get_SFA_GPS_Longitude());
		} finally {
			service.destroy();
		}
	}

	@Test
	public void localPickerSearchesTheSyncedCustomersAndReturnsTheChosenOne() throws Exception {
		syncCustomers();
		HD_Customer picker = Robolectric.buildActivity(HD_Customer.class).setup().get();
		// The unfiltered list must show every row of the local Customer table.
		waitFor(() -> listed(picker, R.id.CustomerList) == rows(picker, "Customer"));
		((TextView) picker.findViewById(R.id.cusmain_et_search)).setText("便民");
		// Typing in the search field narrows the list to a single match.
		waitFor(() -> listed(picker, R.id.CustomerList) == 1);
		((ListView) picker.findViewById(R.id.CustomerList)).performItemClick(null, 0, 0);
		// Picking a row returns RESULT_OK with the chosen Customer in the CUSTOMER extra.
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
		assertEquals("便民便利店", ((Customer) shadowOf(picker).getResultIntent().getSerializableExtra("CUSTOMER")).get_CustomerName());
	}

	@Test
	public void localCustomerListOpensTheLocalGoodsOrderScreen() throws Exception {
		syncCustomers();
		// ActionType OrderMain_UnUpLoaded makes a row click open the local goods order screen.
		Intent intent = new Intent(app(), CustomerLocalActivity.class).putExtra("ActionType", "OrderMain_UnUpLoaded");
		CustomerLocalActivity customers = Robolectric.buildActivity(CustomerLocalActivity.class, intent).setup().get();
		waitFor(() -> listed(customers, R.id.CustomerList) == rows(customers, "Customer"));
		((ListView) customers.findViewById(R.id.CustomerList)).performItemClick(null, 0, 0);
		HD_Order_SelGoodsActivity2 goods = Robolectric.buildActivity(HD_Order_SelGoodsActivity2.class, shadowOf(customers).getNextStartedActivity()).setup().visible().get();
		ExpandableListView list = goods.findViewById(R.id.Order_SelGoodsList);
		waitFor(() -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() > 0);
		// Takes the first child of group 0 straight from the adapter to enter a quantity.
		View child = list.getExpandableListAdapter().getChildView(0, 0, true, null, list);
		((TextView) child.findViewById(R.id.hd_orderdetail_et_nbm1)).setText("2");
		child.findViewById(R.id.hd_add_to_shop_car_btn).performClick();
		// Adding to the cart must write exactly one local Temp_ExItems row.
		waitFor(() -> rows(goods, "Temp_ExItems") == 1);
	}
}
