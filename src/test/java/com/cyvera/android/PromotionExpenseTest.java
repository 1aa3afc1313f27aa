/*
 * Runs the promotion and expense-application flows end to end across their screens, local tables
 * and the backend. Each test starts logged in with MainService created. Screens are chained by
 * next, which builds the activity a screen just started, and by confirm, which answers that
 * screen's DialogActivity with RESULT_OK. Picker results are handed back by hand through
 * receiveResult, and outcomes are checked as local row counts, Query JSON rows or backend SQL
 * rows.
 */
package com.cyvera.android;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TabHost;

import com.cyvera.daogoutong.R;
import com.mibemex.db.DBCommon;
import com.mibemex.db.Query;
import com.mibemex.db.Synchnor_Data;
import com.mibemex.db.SystemFields;
import com.mibemex.logic.MainService;
import com.mibemex.scrollview.ScrollLayout;
import com.mibemex.util.ApplyExpense;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * ShadowLocalActivityManager makes a TabActivity's tab start a real child activity with the host
 * as its parent, so the visit hub's tab content can be clicked; a tab id started twice reuses its
 * first child.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowLocalActivityManager.class)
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
		// Answers with RESULT_OK and no data; the screen then carries on with the action it asked
		// to confirm.
		shadow.receiveResult(ask.intent, Activity.RESULT_OK, null);
	}

	/** Starts the screen that a's last startActivity or startActivityForResult asked for. */
	static <T extends Activity> T next(Activity a, Class<T> type) {
		Intent intent = shadowOf(a).getNextStartedActivity();
		// The class check makes the flow fail at the first screen that starts something other than
		// type.
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	@Test
	public void promotionSheetWithGoodsAndExpenseIsSavedThenUploadedToHistory() throws Exception {
		// Customers, goods, base expenses and promotion classes are synced first, because the
		// lists clicked below are filled from them.
		new Synchnor_Data(app()).Sysn_Customer_Data();
		new Synchnor_Data(app()).Sysn_Goods_Data();
		new Synchnor_Data(app()).Sysn_BaseExpense_Data();
		new Synchnor_Data(app()).Sysn_PromoteClass_Data();
		PromoteSheet_UnUpActivity sheets = Robolectric.buildActivity(PromoteSheet_UnUpActivity.class).setup().get();
		sheets.findViewById(R.id.promoteMian_btn_new).performClick();
		CustomerCallPlanViewActivity hub = next(sheets, CustomerCallPlanViewActivity.class);
		hub.findViewById(R.id.Cus_Visit_out).performClick();
		// Clicking the outside-visit button switches the hub's tab, and that tab's content is then
		// started through the local activity manager so its customer list exists.
		TabHost.TabSpec spec = shadowOf(hub.getTabHost()).getCurrentTabSpec();
		hub.getLocalActivityManager().startActivity(spec.getTag(), shadowOf(spec).getContentAsIntent());
		Activity customers = hub.getLocalActivityManager().getCurrentActivity();
		ListView customerList = (ListView) customers.findViewById(R.id.Cus_VisitPlan_Inner_List);
		waitFor(() -> customerList.getChildCount() > 1);
		customerList.performItemClick(customerList.getChildAt(0), 0, 0);
		Promote_SelGoodsActivity goods = next(customers, Promote_SelGoodsActivity.class);
		ListView goodsList = (ListView) goods.findViewById(R.id.Promote_SelGoodsList);
		waitFor(() -> goodsList.getAdapter() != null && goodsList.getAdapter().getCount() > 0);
		goodsList.performItemClick(null, 0, 0);
		Promote_New_Activity item = next(goods, Promote_New_Activity.class);
		((EditText) item.findViewById(R.id.promote_detail_et_number1)).setText("3");
		item.findViewById(R.id.promote_detail_btn_sumbit).performClick();
		// Submitting quantity 3 for the first goods row stores exactly one PromoteItems row before
		// the expense part starts from the same goods screen.
		assertEquals(1, rows(item, "PromoteItems"));

		goods.findViewById(R.id.promote_tv_expense).performClick();
		Promote_AddExpenseActivity expenses = next(goods, Promote_AddExpenseActivity.class);
		ListView expenseList = (ListView) expenses.findViewById(R.id.Expense_list);
		waitFor(() -> expenseList.getAdapter() != null && expenseList.getAdapter().getCount() > 1);
		expenseList.performItemClick(null, 0, 0);
		Promote_Expense_New fee = next(expenses, Promote_Expense_New.class);
		((EditText) fee.findViewById(R.id.expense_detail_et_ptamo)).setText("200");
		fee.findViewById(R.id.expense_detail_btn_sumbit).performClick();
		assertEquals(1, rows(fee, "PromoteExpense"));

		expenses.findViewById(R.id.preview_tv_orderpreview).performClick();
		Promote_PreviewActivity preview = next(expenses, Promote_PreviewActivity.class);
		ScrollLayout pages = (ScrollLayout) preview.findViewById(R.id.ScrollLayoutTest);
		// The preview has three pages in its ScrollLayout once it has loaded; the name field is
		// filled only after that.
		waitFor(() -> pages.getChildCount() == 3);
		((EditText) preview.findViewById(R.id.Promote_preview_et_FangAnName)).setText("春节堆头");
		preview.findViewById(R.id.Promote_preview_S_Leix).performClick();
		Promote_ClassSelectActivity types = next(preview, Promote_ClassSelectActivity.class);
		ListView sub = (ListView) types.findViewById(R.id.lvSubType);
		waitFor(() -> sub.getAdapter() != null && sub.getAdapter().getCount() == 1);
		sub.performItemClick(null, 0, 0);
		// The type picker's result intent is delivered to the preview by hand, with the picker's
		// class in the request intent, so the preview fills in the chosen type.
		shadowOf(preview).receiveResult(new Intent(preview, Promote_ClassSelectActivity.class), Activity.RESULT_OK, shadowOf(types).getResultIntent());
		preview.findViewById(R.id.title_bt_finish).performClick();
		confirm(preview);
		// Finishing and confirming saves one local PromoteSheet row, which is not yet uploaded.
		assertEquals(1, rows(preview, "PromoteSheet"));

		ListView unuploaded = (ListView) sheets.findViewById(R.id.list_Un_promote);
		// The sheets list was started before the new sheet was made, so the test waits for it to
		// show the one new row.
		waitFor(() -> unuploaded.getChildCount() == 1);
		((CheckBox) unuploaded.getChildAt(0).findViewById(R.id.promote_unuploaded_item_cb_selected)).setChecked(true);
		sheets.findViewById(R.id.promoteMian_btn_sub).performClick();
		confirm(sheets);
		// The upload is done when one HistoryPromoteSheet row exists and the unuploaded list is no
		// longer visible; the item and the expense are checked after that.
		waitFor(() -> rows(sheets, "HistoryPromoteSheet") == 1 && unuploaded.getVisibility() != android.view.View.VISIBLE);
		assertEquals(1, rows(sheets, "HistoryPromoteItems"));
		assertEquals(1, rows(sheets, "HistoryPromoteExpense"));
		JSONArray history = new Query(sheets).Get_Local_JsonArry("HistoryPromoteSheet");
		assertEquals("春节堆头", history.getJSONObject(0).getString("SalePromoteName"));
		// The type name comes from the single sub-type picked in Promote_ClassSelectActivity.
		assertEquals("价格促销/特价", history.getJSONObject(0).getString("PromoteTypeName"));
		sheets.findViewById(R.id.promoteMian_tv_orderpreview).performClick();
		PromoteSheet_UpLoadActivity uploaded = next(sheets, PromoteSheet_UpLoadActivity.class);
		ListView uploadedList = (ListView) uploaded.findViewById(R.id.promote_uploaded_listView);
		waitFor(() -> uploadedList.getAdapter() != null && uploadedList.getAdapter().getCount() == 1);
	}

	@Test
	public void deletingASheetTickedInAReusedRowDeletesThatSheet() throws Exception {
		// Two bare sheets with status 0 are enough for the unuploaded list; no goods or customer
		// are needed.
		for (String id : new String[] { "1", "2" }) {
			android.content.ContentValues sheet = new android.content.ContentValues();
			sheet.put("SheetID", id);
			sheet.put("Status", "0");
			assertTrue(new Query(app()).InsertData(sheet, "PromoteSheet"));
		}
		PromoteSheet_UnUpActivity sheets = Robolectric.buildActivity(PromoteSheet_UnUpActivity.class).setup().get();
		ListView list = (ListView) sheets.findViewById(R.id.list_Un_promote);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		// the second sheet's row reuses the first sheet's view, as when the list scrolls
		android.view.View row = list.getAdapter().getView(1, list.getAdapter().getView(0, null, list), list);
		((CheckBox) row.findViewById(R.id.promote_unuploaded_item_cb_selected)).setChecked(true);
		sheets.findViewById(R.id.promoteMian_btn_del).performClick();
		// Ticking the box on the reused view must mark sheet 2, the row that view now shows, so
		// the delete keeps only sheet 1.
		confirm(sheets);
		assertEquals(1, rows(sheets, "PromoteSheet"));
		assertEquals("1", new Query(sheets).Get_Local_JsonArry("PromoteSheet").getJSONObject(0).getString("SheetID"));
	}

	@Test
	public void editedPromotionExpenseKeepsOneRowWithTheNewAmount() throws Exception {
		new Synchnor_Data(app()).Sysn_BaseExpense_Data();
		com.mibemex.util.PromoteSheet sheet = new com.mibemex.util.PromoteSheet();
		sheet.setSheetID("S1");
		Intent open = new Intent(app(), Promote_AddExpenseActivity.class).putExtra("ProSheet", sheet).putExtra("CUSTOMER", new com.mibemex.util.Customer());
		Promote_AddExpenseActivity expenses = Robolectric.buildActivity(Promote_AddExpenseActivity.class, open).setup().get();
		ListView expenseList = (ListView) expenses.findViewById(R.id.Expense_list);
		// The same first expense type is entered twice, at 200 and then 300; the second entry must
		// replace the first row rather than add a new one.
		for (String amount : new String[] { "200", "300" }) {
			waitFor(() -> expenseList.getAdapter() != null && expenseList.getAdapter().getCount() > 1);
			expenseList.performItemClick(null, 0, 0);
			Promote_Expense_New fee = next(expenses, Promote_Expense_New.class);
			((EditText) fee.findViewById(R.id.expense_detail_et_ptamo)).setText(amount);
			fee.findViewById(R.id.expense_detail_btn_sumbit).performClick();
			assertTrue(fee.isFinishing());
			// The fee screen's RESULT_OK is returned to the list by hand before the next round
			// opens it again.
			shadowOf(expenses).receiveResult(new Intent(expenses, Promote_Expense_New.class), Activity.RESULT_OK, null);
		}
		JSONArray stored = new Query(expenses).Get_Local_JsonArry("PromoteExpense");
		assertEquals(1, stored.length());
		assertEquals("300", stored.getJSONObject(0).getString("PtAmo"));
	}

	private void keepLocally(String expenseId, String name) {
		ApplyExpense e = new ApplyExpense();
		e.set_ApplyUserID(SystemFields.EMPLOYEE.get_EmployeeID());
		// The expense id also becomes the day of the apply time, so ID 3 is the later application
		// and is listed first.
		e.set_ApplyTime("2026-01-0" + expenseId + " 10:00:00");
		e.set_ExpenseID(expenseId);
		e.set_ExpenseName(name);
		e.set_ExpenseAmo("50");
		assertTrue(DBCommon.Add_ExpenseToLocal(app(), e));
	}

	@Test
	public void uploadedExpenseApplicationIsStoredAndOnlyItsLocalRowRemoved() throws Exception {
		keepLocally("2", "陈列费");
		keepLocally("3", "试吃费");
		ApplyExpense_NotSubActivity list = Robolectric.buildActivity(ApplyExpense_NotSubActivity.class).setup().get();
		ListView rows = (ListView) list.findViewById(R.id.ApplyExpense_Un_Order);
		waitFor(() -> rows.getAdapter() != null && rows.getChildCount() == 2);
		// newest first: row 1 is 陈列费, local ID 1, whose ExpenseID is the other row's ID
		((CheckBox) rows.getChildAt(1).findViewById(R.id.Expense_unuploaded_item_cb_selected)).setChecked(true);
		list.findViewById(R.id.applyExpense_btn_Sub).performClick();
		// Submitting must upload and remove only the ticked row, not the row whose local ID equals
		// its ExpenseID.
		confirm(list);
		waitFor(() -> rows(list, "ExpenseApply") == 1 && rows.getChildCount() == 1);
		JSONArray left = new Query(list).Get_Local_JsonArry("ExpenseApply");
		assertEquals("试吃费", left.getJSONObject(0).getString("ExpenseName"));
		// The backend is queried for both names, and exactly one row, for 陈列费 under the logged-in
		// employee, must come back.
		java.sql.ResultSet stored = backend.db().createStatement().executeQuery("select ExpenseName, ApplyUserID from expense_applies where ExpenseName in ('陈列费', '试吃费')");
		assertTrue(stored.next());
		assertEquals("陈列费", stored.getString(1));
		assertEquals(SystemFields.EMPLOYEE.get_EmployeeID(), stored.getString(2));
		assertFalse(stored.next());
	}

	@Test
	public void newExpenseApplicationIsRefusedWithoutAmountThenSubmittedAndListed() throws Exception {
		// The latitude 23.13 set here is the value the backend row must hold below.
		setDevicePosition(23.13, 113.26);
		new Synchnor_Data(app()).Sysn_ExpenseClass_Data();
		ApplyExpense_NotSubActivity list = Robolectric.buildActivity(ApplyExpense_NotSubActivity.class).setup().get();
		list.findViewById(R.id.title_right_new_button).performClick();
		ApplyExpense_New form = next(list, ApplyExpense_New.class);
		form.findViewById(R.id.tvType).performClick();
		ApplyExpense_ClassSelActivity classes = next(form, ApplyExpense_ClassSelActivity.class);
		ListView sub = (ListView) classes.findViewById(R.id.lvSubType);
		waitFor(() -> sub.getAdapter() != null);
		// The second sub-type row is picked, and its result is handed back to the form by hand.
		sub.performItemClick(null, 1, 1);
		shadowOf(form).receiveResult(new Intent(form, ApplyExpense_ClassSelActivity.class), Activity.RESULT_OK, shadowOf(classes).getResultIntent());
		form.findViewById(R.id.tvTarget).performClick();
		CustomerActivity customers = next(form, CustomerActivity.class);
		ListView customerList = (ListView) customers.findViewById(R.id.CustomerList);
		waitFor(() -> customerList.getChildCount() > 1);
		customerList.performItemClick(customerList.getChildAt(0), 0, 0);
		// CustomerActivity's own result code and intent are passed to the form unchanged.
		shadowOf(form).receiveResult(new Intent(form, CustomerActivity.class), shadowOf(customers).getResultCode(), shadowOf(customers).getResultIntent());
		// Mounted external storage and the media provider are set up before the photo button is
		// pressed, because pressing it builds a camera intent with an output file.
		org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
		Robolectric.setupContentProvider(VisitsTest.MediaScanner.class, android.provider.MediaStore.AUTHORITY);
		form.findViewById(R.id.ivPic).performClick();
		Intent camera = shadowOf(form).getNextStartedActivityForResult().intent;
		android.net.Uri photo = camera.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
		// The fake camera writes a 40×30 JPEG at the output path, so the form finds a real file
		// when the camera result arrives.
		try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo.getPath())) {
			android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 80, out);
		}
		shadowOf(form).receiveResult(camera, Activity.RESULT_OK, null);
		form.findViewById(R.id.title_bt_right).performClick();
		confirm(form);
		// Each try goes through the confirm dialog first: an empty amount is refused, then 0 is
		// refused, and 120 is accepted.
		assertEquals("费用金额不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) form.findViewById(R.id.tvMoney)).setText("0");
		form.findViewById(R.id.title_bt_right).performClick();
		confirm(form);
		assertEquals("费用金额不能为零", ShadowToast.getTextOfLatestToast());
		((EditText) form.findViewById(R.id.tvMoney)).setText("120");
		form.findViewById(R.id.title_bt_right).performClick();
		confirm(form);
		waitFor(() -> form.isFinishing());
		// A successful submit sends the application straight to the backend and leaves no local
		// ExpenseApply row.
		assertEquals(0, rows(form, "ExpenseApply"));
		java.sql.ResultSet stored = backend.db().createStatement().executeQuery("select * from expense_applies where ExpenseName = '广告费'");
		assertTrue(stored.next());
		assertEquals("120", stored.getString("ExpenseAmo"));
		assertEquals("23.13", stored.getString("SFA_GPS_Latitude"));
		assertEquals("好又多超市", stored.getString("CustomerName"));
		// The stored image name is the photo file's name, the last segment of the output URI.
		assertEquals(photo.getLastPathSegment(), stored.getString("ImageName"));

		list.findViewById(R.id.Expense_tv_Sub).performClick();
		ApplyExpense_SubmitActivity submitted = next(list, ApplyExpense_SubmitActivity.class);
		// The submitted list then shows the one application from the backend.
		waitFor(() -> submitted.getListAdapter() != null && submitted.getListAdapter().getCount() == 1);
	}

	@Test
	public void emptySubmittedListShowsAnApplicationFoundOnPullToRefresh() throws Exception {
		// A second user is logged in so the submitted list starts empty; that user's application
		// is inserted into the backend only after the empty view shows.
		loginOnServer("李四", "456");
		ApplyExpense_SubmitActivity submitted = Robolectric.buildActivity(ApplyExpense_SubmitActivity.class).setup().visible().get();
		waitFor(() -> submitted.findViewById(R.id.mempty).getVisibility() == View.VISIBLE);
		backend.db().createStatement().execute("insert into expense_applies (ApplyUserID, ApplyTime, ExpenseName, ExpenseAmo) values ('"
				+ SystemFields.EMPLOYEE.get_EmployeeID() + "', '2026-01-05 10:00:00', '差旅费', '50')");
		// A press at y 0 and a release at y 500 make a downward drag on the list, which starts the
		// pull-to-refresh load.
		submitted.getListView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 0, 0));
		submitted.getListView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 500, 0));
		waitFor(() -> submitted.getListAdapter() != null && submitted.getListAdapter().getCount() == 1);
		// Once the refreshed list has a row, the empty view is gone.
		assertEquals(View.GONE, submitted.findViewById(R.id.mempty).getVisibility());
	}
}
