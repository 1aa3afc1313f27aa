/*
 * Runs order, shipment and return sheets from the home tiles, through the customer, goods and
 * preview screens, to the backend. tapTile logs in, syncs base and stock-flow data, opens
 * MyHomeActivity once per test and then taps a tile. fillSheet chains the customer, goods and
 * preview screens with next, and pick answers the base and stock pickers. submit confirms the
 * preview and waits for the local sheet's Status to become 1, after which lines and backendValue
 * read what the backend stored.
 */
package com.cyvera.android;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvera.daogoutong.R;
import com.mibemex.db.Query;
import com.mibemex.db.SystemFields;
import com.mibemex.db.Synchnor_Data;
import com.mibemex.scroll.ScrollLayout;

import java.io.Serializable;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SheetsTest extends AppTestSupport {

	/**
	 * Held per test instance, so each test logs in and opens home at most once, on its first
	 * tapTile.
	 */
	private MyHomeActivity home;

	/** Logs 张三 in and opens home (first time), then taps the tile at position. */
	private Activity tapTile(int position) throws Exception {
		if (home == null) {
			loginOnServer("张三", "123");
			Synchnor_Data sync = new Synchnor_Data(app());
			sync.Sysn_Base_Data();
			sync.Sysn_StockFlows_Inv_Ex_Data();
			Intent intent = new Intent(app(), MyHomeActivity.class).putExtra("Employee", SystemFields.EMPLOYEE);
			home = Robolectric.buildActivity(MyHomeActivity.class, intent).setup().visible().get();
		}
		// Tiles live in the GridView on the first page of the home ScrollLayout; the tile position
		// doubles as the item id.
		GridView tiles = (GridView) ((ScrollLayout) home.findViewById(R.id.ScrollLayoutTest)).getChildAt(0);
		tiles.performItemClick(null, position, position);
		return next(home);
	}

	/** Opens the screen that from started last. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T next(Activity from) throws Exception {
		Intent intent = shadowOf(from).getNextStartedActivity();
		// The activity class comes from the started intent's component name; the unchecked cast
		// lets callers assign the result to their own screen type.
		return Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup().visible().get();
	}

	/** Picks the customer at row, then adds goods row g with quantity n for each {g, n}. */
	private Activity fillSheet(Activity customers, int row, int[]... lines) throws Exception {
		ListView list = customers.findViewById(R.id.CustomerList);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
		list.performItemClick(null, row, row);
		Activity goods = next(customers);
		ExpandableListView gl = goods.findViewById(R.id.Order_SelGoodsList);
		waitFor(() -> gl.getExpandableListAdapter() != null && gl.getExpandableListAdapter().getGroupCount() > 1);
		for (int[] l : lines) {
			// Each line builds the first child view of goods group l[0] straight from the adapter,
			// without expanding the group in the list; its quantity is typed and its add button
			// pressed to put the goods in the cart.
			View child = gl.getExpandableListAdapter().getChildView(l[0], 0, true, null, gl);
			((EditText) child.findViewById(R.id.hd_orderdetail_et_nbm1)).setText(String.valueOf(l[1]));
			child.findViewById(R.id.hd_add_to_shop_car_btn).performClick();
		}
		// The cart icon opens the preview, and the test waits for the preview's base text to load
		// before using the pickers.
		goods.findViewById(R.id.shopping_img_cart).performClick();
		Activity preview = next(goods);
		TextView base = preview.findViewById(R.id.orderpreview_tv_Base);
		waitFor(() -> base.getText().length() > 0);
		// Index 1 is picked for both base and stock-flow, so the sheets' BaseID and invoice type
		// come from the second choice in each list; index 0 gives invoice type 11 in the order
		// edit test.
		pick(preview, R.id.orderpreview_tv_Base, 1);
		pick(preview, R.id.orderpreview_tv_InvExStovk, 1);
		return preview;
	}

	/** Opens the picker behind view id and answers with its list's item at index. */
	static void pick(Activity a, int id, int index) {
		a.findViewById(id).performClick();
		Intent ask = shadowOf(a).getNextStartedActivityForResult().intent;
		// The choices arrive as a list in the request's STOCKFLOWEX extra, and the chosen element
		// goes back under RES_CONTENT.
		Serializable item = (Serializable) ((List<?>) ask.getSerializableExtra("STOCKFLOWEX")).get(index);
		shadowOf(a).receiveResult(ask, Activity.RESULT_OK, new Intent().putExtra("RES_CONTENT", item));
	}

	/** The backend's lines of sheet code in table kind_items, as code:quantity:amount. */
	static String lines(String kind, String code) {
		// LISTAGG orders the lines by GdsCode, so each expected string lists goods codes in
		// ascending order; the code value is placed into the SQL as text.
		return backendValue("SELECT LISTAGG(CONCAT(GdsCode, ':', Qua, ':', PtAmo), ',') WITHIN GROUP (ORDER BY GdsCode) FROM " + kind
				+ "_items WHERE SheetID = (SELECT SheetID FROM " + kind + "_sheets WHERE SheetCode = '" + code + "')");
	}

	/** Finishes the sheet on preview with 提交 and waits until table holds it uploaded; its local row. */
	private org.json.JSONObject submit(Activity preview, String table) throws Exception {
		preview.findViewById(R.id.title_bt_finish).performClick();
		// The finish dialog is answered OK with RES_CONTENT false; the saved-sheet tests answer it
		// with RESULT_CANCELED instead, which keeps the sheet with Status 0.
		shadowOf(preview).receiveResult(shadowOf(preview).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().putExtra("RES_CONTENT", false));
		// Only the first local row is read, so the table must hold a single sheet.
		waitFor(() -> "1".equals(new Query(app()).Get_Local_JsonArry(table).optJSONObject(0).optString("Status")));
		return new Query(app()).Get_Local_JsonArry(table).optJSONObject(0);
	}

	@Test
	public void orderIsSubmittedWithItsLines() throws Exception {
		setDevicePosition(30.5, 114.3);
		// Uses the order tile 0 and customer row 0, with goods group 0 at quantity 2 and group 2
		// at quantity 5.
		org.json.JSONObject sheet = submit(fillSheet(tapTile(0), 0, new int[] { 0, 2 }, new int[] { 2, 5 }), "EoSheet");
		// The position set above, latitude first, must reach the sheet's GPS fields.
		assertEquals("30.5 114.3", sheet.getString("SFA_GPS_Latitude") + " " + sheet.getString("SFA_GPS_Longitude"));
		String code = sheet.getString("SheetCode");
		assertTrue(code.startsWith("EO"));
		// The total 22.50 is the sum of the two lines checked next: 2 × 2.50 = 5.00 plus 5 × 3.50
		// = 17.50.
		assertEquals("1|2|12|0|22.50", backendValue("SELECT CONCAT_WS('|', CustomerID, BaseID, InvoiceType, SheetAccMode, PTAmo) FROM eo_sheets WHERE SheetCode = '" + code + "'"));
		assertEquals("10001:2.0000:5.00,20001:5.0000:17.50", lines("eo", code));
	}

	@Test
	public void shipmentIsSubmittedWithItsLines() throws Exception {
		// Shipment tile 1 with customer row 1 gives CustomerID 2; group 4 at quantity 3 and 1.50
		// each gives 4.50.
		String code = submit(fillSheet(tapTile(1), 1, new int[] { 4, 3 }), "ExSheet").getString("SheetCode");
		assertTrue(code.contains("EX"));
		assertEquals("2|2|12|0|4.50", backendValue("SELECT CONCAT_WS('|', CustomerID, BaseID, InvoiceType, SheetAccMode, PTAmo) FROM ex_sheets WHERE SheetCode = '" + code + "'"));
		assertEquals("30001:3.0000:4.50", lines("ex", code));
	}

	@Test
	public void returnIsSubmittedWithAccountMode2() throws Exception {
		String code = submit(fillSheet(tapTile(2), 0, new int[] { 1, 1 }), "ExSheet").getString("SheetCode");
		// The return tile stores into the same ex tables as shipments, but with SheetAccMode 2
		// instead of 0.
		assertEquals("1|2", backendValue("SELECT CONCAT_WS('|', CustomerID, SheetAccMode) FROM ex_sheets WHERE SheetCode = '" + code + "'"));
		assertEquals("10002:1.0000:2.50", lines("ex", code));
	}

	@Test
	public void aPackAndAHalfIsChargedAsOneAndAHalfPacks() throws Exception {
		ListView list = tapTile(0).findViewById(R.id.CustomerList);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
		list.performItemClick(null, 0, 0);
		ExpandableListView gl = next((Activity) list.getContext()).findViewById(R.id.Order_SelGoodsList);
		waitFor(() -> gl.getExpandableListAdapter() != null && gl.getExpandableListAdapter().getGroupCount() > 1);
		View child = gl.getExpandableListAdapter().getChildView(0, 0, true, null, gl);
		// Quantity 1.5 in the pack unit is 36 units, so PtAmo is 36 × 2.50 = 90.0.
		child.findViewById(R.id.hd_orderdetail_Ck_punit).performClick(); // 箱 of 24 at 2.50 each
		((EditText) child.findViewById(R.id.hd_orderdetail_et_nbm1)).setText("1.5");
		child.findViewById(R.id.hd_add_to_shop_car_btn).performClick();
		assertEquals(90.0, new Query(app()).Get_Local_JsonArry("Temp_EoItems").optJSONObject(0).optDouble("PtAmo"), 1e-9);
	}

	@Test
	public void anAbandonedOrderLeavesNoGoodsForTheNextOne() throws Exception {
		Activity preview = fillSheet(tapTile(0), 0, new int[] { 0, 2 });
		// Pressing back on the preview starts the goods screen again; pressing back there asks for
		// a result, and answering OK finishes it.
		preview.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
		Activity goods = next(preview);
		goods.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
		shadowOf(goods).receiveResult(shadowOf(goods).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
		assertTrue(goods.isFinishing());
		ListView lines = fillSheet(tapTile(0), 0, new int[] { 1, 1 }).findViewById(R.id.orderpreview_lv_goods);
		// The second order has one line, so a count of 1 shows that the first order's goods were
		// cleared.
		assertEquals(1, lines.getAdapter().getCount());
	}

	@Test
	public void laterGoodsPagesKeepTheCustomersPriceLevel() throws Exception {
		backend.db().createStatement().execute("INSERT INTO goods (GoodsID, GdsCode, GdsName, Unit, PUnit, Price, Price2)"
				+ " SELECT 900 + X, 'Q' || X, '价层' || X, '个', '箱', 10, 8 FROM SYSTEM_RANGE(0, 15)");
		try {
			Activity customers = tapTile(0);
			ListView list = customers.findViewById(R.id.CustomerList);
			waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
			list.performItemClick(null, 2, 2);
			HD_Order_SelGoodsActivity goods = next(customers);
			ExpandableListView gl = goods.findViewById(R.id.Order_SelGoodsList);
			waitFor(() -> gl.getExpandableListAdapter() != null);
			((EditText) goods.findViewById(R.id.goodsmain_et_search)).setText("价层");
			// The search shows the first page, which holds 15 of the 16 goods and starts at Q0.
			waitFor(() -> gl.getExpandableListAdapter().getGroupCount() == 15
					&& "Q0".equals(((com.mibemex.util.Goods) gl.getExpandableListAdapter().getGroup(0)).getGds_Code()));
			// Scrolling to the end and going idle, then idling the looper for a second, loads the
			// next page with the 16th goods.
			goods.onScroll(gl, 0, 16, 16);
			goods.onScrollStateChanged(gl, android.widget.AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
			shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
			waitFor(() -> gl.getExpandableListAdapter().getGroupCount() == 16);
			// The 16th goods shows 8, its Price2, rather than Price 10, for the customer picked at
			// row 2.
			assertEquals("8", ((com.mibemex.util.Goods) gl.getExpandableListAdapter().getGroup(15)).getGds_Price());
		} finally {
			// The goods are removed even when the test fails, so other tests see the backend goods
			// list unchanged.
			backend.db().createStatement().execute("DELETE FROM goods WHERE GoodsID BETWEEN 900 AND 915");
		}
	}

	@Test
	public void quickAddRefusesAnEmptyNameAndSubmitsANamedCustomer() throws Exception {
		Activity customers = tapTile(0);
		customers.findViewById(R.id.title_bt_right).performClick();
		Activity add = next(customers);
		add.findViewById(R.id.collect_save).performClick();
		assertEquals("请输入客户名称!", ShadowToast.getTextOfLatestToast());
		// An empty name stops the save before any confirmation is started.
		assertNull(shadowOf(add).getNextStartedActivity());
		((EditText) add.findViewById(R.id.tv_collect_name)).setText("新开小店");
		((EditText) add.findViewById(R.id.tv_collect_no)).setText("X9"); // then left to the system after all
		add.findViewById(R.id.tv_collect_noset).performClick();
		add.findViewById(R.id.collect_save).performClick();
		shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
		waitFor(add::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
		assertEquals("1", backendValue("SELECT FollowUser FROM customers WHERE CustomerName = '新开小店'"));
		assertTrue(backendValue("SELECT CustomerCode FROM customers WHERE CustomerName = '新开小店'").startsWith("C"));
	}

	@Test
	public void mySheetsListsASavedOrderAndUploadsIt() throws Exception {
		Activity preview = fillSheet(tapTile(0), 2, new int[] { 3, 4 });
		preview.findViewById(R.id.title_bt_finish).performClick();
		// Cancelling the finish dialog keeps the order locally with Status 0.
		shadowOf(preview).receiveResult(shadowOf(preview).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
		assertEquals("0", new Query(app()).Get_Local_JsonArry("EoSheet").optJSONObject(0).optString("Status"));

		Order_MyOrder my = (Order_MyOrder) tapTile(3);
		// Robolectric runs no activity inside a TabHost: the first tab's screen is started as the tab would.
		Activity unuploaded = Robolectric.buildActivity(Order_UnUpEoSheet.class).setup().get();
		ListView list = unuploaded.findViewById(R.id.list_Un_Order);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		// 修改 opens it again: an invoice type picked there is saved with the order.
		list.getAdapter().getView(0, null, list).findViewById(R.id.order_unuploaded_item_tv_view).performClick();
		Activity mend = next(unuploaded);
		waitFor(() -> ((TextView) mend.findViewById(R.id.orderpreview_tv_InvExStovk)).getText().length() > 0);
		// Index 0 of the stock-flow list replaces the index 1 picked in fillSheet, giving invoice
		// type 11 instead of 12.
		pick(mend, R.id.orderpreview_tv_InvExStovk, 0);
		mend.findViewById(R.id.title_bt_finish).performClick();
		shadowOf(mend).receiveResult(shadowOf(mend).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
		((android.widget.CheckBox) list.getAdapter().getView(0, null, list).findViewById(R.id.order_unuploaded_item_cb_selected)).setChecked(true);
		unuploaded.findViewById(R.id.orderMian_btn_sub).performClick();
		shadowOf(unuploaded).receiveResult(shadowOf(unuploaded).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
		waitFor(() -> "1".equals(new Query(app()).Get_Local_JsonArry("EoSheet").optJSONObject(0).optString("Status")));
		String code = new Query(app()).Get_Local_JsonArry("EoSheet").optJSONObject(0).getString("SheetCode");
		// Group 3 at quantity 4 gives goods 20002 at 13.44, which is 3.36 a unit.
		assertEquals("20002:4.0000:13.44", lines("eo", code));
		assertEquals("11", backendValue("SELECT InvoiceType FROM eo_sheets WHERE SheetCode = '" + code + "'"));
	}

	@Test
	public void savedReturnIsEditedFromItsListAndUploaded() throws Exception {
		Activity preview = fillSheet(tapTile(2), 0, new int[] { 1, 1 });
		preview.findViewById(R.id.title_bt_finish).performClick();
		shadowOf(preview).receiveResult(shadowOf(preview).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
		Activity returns = Robolectric.buildActivity(SalReturn_NotSubActivity.class).setup().get();
		ListView list = returns.findViewById(R.id.list_Un_Salreturn);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		View row = list.getAdapter().getView(0, null, list);
		row.findViewById(R.id.salreturn_unuploaded_item_tv_view).performClick();
		Activity edit = next(returns);
		ListView goods = edit.findViewById(R.id.orderpreview_lv_goods);
		waitFor(() -> goods.getAdapter() != null && goods.getAdapter().getCount() == 1);
		// A long press on the goods line asks what to do; answering MEND opens the item screen for
		// that line.
		goods.getOnItemLongClickListener().onItemLongClick(goods, null, 0, 0);
		shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().putExtra("RESULT", "MEND"));
		Activity item = next(edit);
		((EditText) item.findViewById(R.id.orderdetail_et_number1)).setText("3");
		item.findViewById(R.id.orderdetail_btn_sumbit).performClick();
		// The toast confirms that the quantity changed to 3, and uploading then gives 3 × 2.50 =
		// 7.50 for goods 10002.
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		((android.widget.CheckBox) row.findViewById(R.id.salreturn_unuploaded_item_cb_selected)).setChecked(true);
		returns.findViewById(R.id.salreturn_btn_sub).performClick();
		shadowOf(returns).receiveResult(shadowOf(returns).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
		waitFor(() -> "1".equals(new Query(app()).Get_Local_JsonArry("ExSheet").optJSONObject(0).optString("Status")));
		assertEquals("10002:3.0000:7.50", lines("ex", new Query(app()).Get_Local_JsonArry("ExSheet").optJSONObject(0).getString("SheetCode")));
	}
}
