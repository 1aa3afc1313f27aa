/*
 * Walks the visit workflow under Robolectric: planning visits, entering a shop, taking display
 * photos, placing an order sheet, leaving the shop and uploading history. Each step is checked
 * against local tables and the backend. Before each test it logs in, sets up the home screen,
 * syncs customers, goods, visits, bases and stock flows, marks external storage mounted and
 * registers MediaScanner under the media authority. Activities started for a result are built from
 * the captured intent and their result is handed back by hand. Tab contents are reached through
 * tab, and asynchronous work is awaited by polling with waitFor.
 */
package com.cyvera.android;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.app.TabActivity;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TabHost;
import android.graphics.Bitmap;
import java.io.FileOutputStream;

import com.cyvera.daogoutong.R;
import com.mibemex.db.Synchnor_Data;
import com.mibemex.logic.MainService;
import com.mibemex.db.SystemFields;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowLocalActivityManager.class)
public class VisitsTest extends AppTestSupport {
	@Before
	public void logIn() {
		loginOnServer("张三", "123");
		// The home screen gets the logged-in employee in its intent before any sync runs.
		Robolectric.buildActivity(MyHomeActivity.class, new Intent(app(), MyHomeActivity.class).putExtra("Employee", SystemFields.EMPLOYEE)).setup();
		Synchnor_Data sync = new Synchnor_Data(app());
		sync.Sysn_Customer_Data();
		sync.Sysn_Goods_Data();
		sync.Sysn_CustomerVisit_Data();
		sync.Sysn_Base_Data();
		sync.Sysn_StockFlows_Inv_Ex_Data();
		// The photo steps need external storage reported as mounted and a provider answering under
		// the media authority.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
	}

	@Test
	public void planForTwoCustomersIsUploaded() throws Exception {
		Plan_NewActivity plans = Robolectric.buildActivity(Plan_NewActivity.class).setup().visible().get();
		// click returns the request intent, so the form is built from it and its result is later
		// delivered against that same request.
		Intent add = click(plans, R.id.planMian_btn_new);
		Plan_AddActivity form = Robolectric.buildActivity(Plan_AddActivity.class, add).setup().visible().get();
		Intent pick = click(form, R.id.plan_new_customer);
		SelectCustomerActivity select = Robolectric.buildActivity(SelectCustomerActivity.class, pick).setup().visible().get();
		ListView list = select.findViewById(R.id.CustomerList);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
		// Two customers are selected before going back, so the plan covers both.
		list.performItemClick(list.getChildAt(0), 0, 0);
		list.performItemClick(list.getChildAt(1), 1, 1);
		select.findViewById(R.id.title_back_button).performClick();
		shadowOf(form).receiveResult(pick, Activity.RESULT_OK, shadowOf(select).getResultIntent());
		form.findViewById(R.id.plan_new_Operate_date).performClick();
		// Confirming the date dialog posts work to the main looper; idling runs it before the form
		// is saved.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		// Going back saves the plan and finishes the form.
		form.findViewById(R.id.title_back_button).performClick();
		assertTrue(form.isFinishing());
		shadowOf(plans).receiveResult(add, shadowOf(form).getResultCode(), null);

		ListView planList = plans.findViewById(R.id.list_current_plan);
		// Each chosen customer becomes its own plan row, so two rows appear.
		waitFor(() -> planList.getChildCount() == 2);
		for (int i = 0; i < 2; i++) {
			((ViewGroup) planList.getChildAt(i)).findViewById(R.id.plan_item_cb_selected).performClick();
		}
		Intent ask = click(plans, R.id.planMian_btn_sub);
		// The backend count is taken just before confirming, so the upload must add exactly two
		// visits. No local row left at Status=0 marks the upload as done.
		int before = backendRows("visits");
		shadowOf(plans).receiveResult(ask, Activity.RESULT_OK, null);
		waitFor(() -> count("CustomerVisit", "Status=0") == 0);
		assertEquals(before + 2, backendRows("visits"));
	}

	@Test
	public void planKeepsTheChosenBeginTime() throws Exception {
		Plan_AddActivity form = Robolectric.buildActivity(Plan_AddActivity.class).setup().visible().get();
		Intent pick = click(form, R.id.plan_new_customer);
		SelectCustomerActivity select = Robolectric.buildActivity(SelectCustomerActivity.class, pick).setup().visible().get();
		ListView list = select.findViewById(R.id.CustomerList);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
		list.performItemClick(list.getChildAt(0), 0, 0);
		select.findViewById(R.id.title_back_button).performClick();
		shadowOf(form).receiveResult(pick, Activity.RESULT_OK, shadowOf(select).getResultIntent());
		form.findViewById(R.id.plan_new_Operate_date).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		form.findViewById(R.id.plan_new_begintime).performClick();
		// The picker inside the time dialog is set to 09:30 before confirming.
		android.widget.TimePicker time = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.time_Picker);
		time.setCurrentHour(9);
		time.setCurrentMinute(30);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		form.findViewById(R.id.title_back_button).performClick();
		String date = ((TextView) form.findViewById(R.id.plan_new_Operate_date)).getText().toString();
		org.json.JSONArray plan = new com.mibemex.db.Query(app()).Get_Local_JsonArry("select VisitBeginTime, VisitEndTime from CustomerVisit where Status=?", new String[] { "0" });
		// The begin time is the chosen date followed by 09:30 and seconds, while the end time
		// holds only the date.
		assertTrue(plan.getJSONObject(0).getString("VisitBeginTime").startsWith(date + " 09:30:"));
		assertEquals(date, plan.getJSONObject(0).getString("VisitEndTime"));
	}

	@Test
	public void visitWithPhotoAndSheetEndsOnTheServer() throws Exception {
		// This position is what the order sheet later records; the sheet's latitude must read
		// 30.5.
		setDevicePosition(30.5, 114.3);
		ActivityController<Visit_ManageActivity> visit = enterShop();
		VisitDisplayActivity display = tab(visit.get(), R.id.Visit_dipsplay);
		takePhoto(display, R.id.displayV_btn_new);
		ListView photos = display.findViewById(R.id.visit_display_image_list);
		// One photo taken gives one list row, whose checkbox selects it for upload.
		waitFor(() -> photos.getChildCount() == 1);
		photos.getChildAt(0).findViewById(R.id.display_mag_cb_selected).performClick();
		display.findViewById(R.id.displayV_btn_sub).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Local Status=1 on the photo is awaited before the backend is asked for customer 1's
		// photo count.
		waitFor(() -> count("VisitPhoto", "Status=1") == 1);
		assertEquals("1", backendValue("SELECT COUNT(*) FROM display_photos WHERE CustomerID = '1'"));

		// MainService is created for the order steps and destroyed once the sheet is uploaded.
		ServiceController<MainService> service = Robolectric.buildService(MainService.class).create();
		VisitOrderManagerActivity orders = tab(visit.get(), R.id.Visit_order);
		orders.findViewById(R.id.lisitordercollect_btn_new).performClick();
		Activity goods = SheetsTest.next(orders);
		ListView gl = goods.findViewById(R.id.Order_SelGoodsList);
		waitFor(() -> gl.getAdapter() != null && gl.getAdapter().getCount() > 2);
		gl.performItemClick(null, 0, 0);
		Activity line = SheetsTest.next(goods);
		((EditText) line.findViewById(R.id.orderdetail_et_number2)).setText("1"); // 1 箱 of 24, then 3 听
		((EditText) line.findViewById(R.id.orderdetail_et_number1)).setText("3");
		line.findViewById(R.id.orderdetail_btn_sumbit).performClick();
		goods.findViewById(R.id.orderpreview_tv_orderpreview).performClick();
		Activity preview = SheetsTest.next(goods);
		TextView base = preview.findViewById(R.id.orderpreview_tv_Base);
		waitFor(() -> base.getText().length() > 0);
		SheetsTest.pick(preview, R.id.orderpreview_tv_InvExStovk, 1);
		preview.findViewById(R.id.title_bt_finish).performClick();
		// Finishing the preview asks for confirmation; RESULT_OK saves the sheet, which then shows
		// as one unuploaded row in the order tab.
		shadowOf(preview).receiveResult(shadowOf(preview).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
		ListView sheets = orders.findViewById(R.id.listAccount);
		waitFor(() -> sheets.getChildCount() == 1);
		sheets.getChildAt(0).findViewById(R.id.order_unuploaded_item_cb_selected).performClick();
		orders.findViewById(R.id.lisitordercollect_btn_sub).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> count("ExSheet", "Status=1") == 1);
		org.json.JSONObject sheet = new com.mibemex.db.Query(app()).Get_Local_JsonArry("ExSheet").getJSONObject(0);
		String code = sheet.getString("SheetCode");
		assertEquals("30.5", sheet.getString("SFA_GPS_Latitude"));
		// One box of 24 plus 3 units gives the quantity 27 in the backend's line for this sheet.
		assertEquals("10001:27.0000:67.50", SheetsTest.lines("ex", code));
		service.destroy();

		VisitExitShopActivity exit = tab(visit.get(), R.id.Visit_exitshop);
		TextView images = exit.findViewById(R.id.tv_visitinfo_imagecount);
		// The exit tab's photo count must show the one photo before leaving is tried.
		waitFor(() -> "1".equals(images.getText().toString()));
		exit.findViewById(R.id.visit_OK_exit).performClick();
		// Leaving asks for confirmation; RESULT_OK ends the visit and finishes the tab.
		shadowOf(exit).receiveResult(shadowOf(exit).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
		assertTrue(exit.isFinishing());

		Customer_Visit_History_Manager history = Robolectric.buildActivity(Customer_Visit_History_Manager.class).setup().visible().get();
		Customer_Visit_History_Not_SubmitActivity unsent = tab(history, R.id.His_Visit_unUpVisit);
		ListView rows = unsent.findViewById(R.id.History_Not_Submit_List);
		waitFor(() -> rows.getChildCount() == 1);
		rows.getChildAt(0).findViewById(R.id.vist_his_unuploaded_item_cb_selected).performClick();
		unsent.findViewById(R.id.History_Visit_Not_btn_sub).performClick();
		// The history upload also asks for confirmation, answered on the host. Afterwards the
		// local history row reaches Status 3 and the backend visit reaches status 2.
		shadowOf(history).receiveResult(shadowOf(history).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
		waitFor(() -> count("HistoryCustomerVisit", "Status=3") == 1);
		assertEquals("2", backendValue("SELECT Status FROM visits WHERE VisitID = 'P0001'"));
	}

	@Test
	public void tappingThePlanListsFooterOpensNothing() throws Exception {
		Intent hub = new Intent(app(), CustomerCallPlanViewActivity.class).putExtra("ActionType", "VisitOrder");
		Visit_InnerActivity inner = tab(Robolectric.buildActivity(CustomerCallPlanViewActivity.class, hub).setup().visible().get(), R.id.Cus_Visit_Inner);
		ListView list = inner.findViewById(R.id.Cus_VisitPlan_Inner_List);
		waitFor(() -> list.getChildCount() > 1);
		// The last adapter position belongs to the list footer; tapping it must start no activity.
		int footer = list.getCount() - 1;
		list.performItemClick(list.getChildAt(footer), footer, footer);
		assertNull(shadowOf(inner).getNextStartedActivity());
	}

	@Test
	public void exitingAShopWithoutAPhotoIsRefused() throws Exception {
		VisitExitShopActivity exit = tab(enterShop().get(), R.id.Visit_exitshop);
		TextView images = exit.findViewById(R.id.tv_visitinfo_imagecount);
		// With no photo the count reads 0, so leaving is refused: a toast, the tab stays open and
		// no history row is written.
		waitFor(() -> "0".equals(images.getText().toString()));
		exit.findViewById(R.id.visit_OK_exit).performClick();
		assertEquals("至少拍一张照片才能离店", ShadowToast.getTextOfLatestToast());
		assertFalse(exit.isFinishing());
		assertEquals(0, rows(exit, "HistoryCustomerVisit"));
	}

	@Test
	public void displayPhotoIsUploadedFromTheManagementList() throws Exception {
		ServiceController<MainService> service = Robolectric.buildService(MainService.class).create();
		try {
			DisplayManagerActivity manager = Robolectric.buildActivity(DisplayManagerActivity.class).setup().visible().get();
			manager.findViewById(R.id.displayM_btn_new).performClick();
			Visit_OutActivity customers = tab(SheetsTest.next(manager), R.id.Cus_Visit_out);
			ListView list = customers.findViewById(R.id.Cus_VisitPlan_Inner_List);
			waitFor(() -> list.getChildCount() > 2);
			// Position 1 is the second customer, found as CustomerID 2 both locally and on the
			// backend.
			list.performItemClick(list.getChildAt(1), 1, 1);
			DisPlay_TakePicActivity shop = SheetsTest.next(customers);
			takePhoto(shop, R.id.TakePic);
			waitFor(() -> count("VisitPhoto", "CustomerID=2") == 1);
			shop.findViewById(R.id.title_back_button).performClick();

			ListView photos = manager.findViewById(R.id.ListView_Un_Image);
			waitFor(() -> photos.getChildCount() == 1);
			((CheckBox) manager.findViewById(R.id.display_img_select_all)).setChecked(true);
			shadowOf(manager).receiveResult(click(manager, R.id.displayM_btn_sub), Activity.RESULT_OK, null);
			waitFor(() -> count("VisitPhoto", "Status=1") == 1);
			assertEquals("便民便利店", backendValue("SELECT CustomerName FROM display_photos WHERE CustomerID = '2'"));
			// Uploaded photos drop out of the unuploaded list.
			waitFor(() -> photos.getChildCount() == 0);
		} finally {
			service.destroy();
		}
	}

	@Test
	public void uploadedTabShowsAVisitAfterAnEmptyLoad() throws Exception {
		// The activity is only created, not started, so its first load sees an empty history table
		// and hides the list.
		ActivityController<Customer_Visit_History_SubmitActivity> done = Robolectric.buildActivity(Customer_Visit_History_SubmitActivity.class).create();
		ListView rows = done.get().findViewById(R.id.History_Vis_uploaded_listView);
		waitFor(() -> rows.getVisibility() == android.view.View.GONE);
		ContentValues visit = new ContentValues();
		visit.put("VisitID", "P0001");
		visit.put("CustomerID", "1");
		visit.put("Status", "3");
		assertTrue(new com.mibemex.db.Query(app()).InsertData(visit, "HistoryCustomerVisit"));
		// Starting and resuming loads again, so the inserted row must appear and the list must be
		// visible.
		done.start().resume();
		waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
		assertEquals(android.view.View.VISIBLE, rows.getVisibility());
	}

	/** Taps the camera button; the host's camera writes a JPEG where the app asks and answers RESULT_OK. */
	private static void takePhoto(Activity a, int button) throws Exception {
		a.findViewById(button).performClick();
		Intent camera = shadowOf(a).getNextStartedActivityForResult().intent;
		// A small 40 by 30 bitmap is enough to write a JPEG the app can read.
		Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		// The path comes from the camera intent's EXTRA_OUTPUT URI; the file must exist there
		// before RESULT_OK arrives.
		try (FileOutputStream out = new FileOutputStream(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath())) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
	}

	/** From the visit hub's plan tab into a shop: Visit_ManageActivity after its 进店提示 is confirmed. */
	private ActivityController<Visit_ManageActivity> enterShop() throws Exception {
		Intent hub = new Intent(app(), CustomerCallPlanViewActivity.class).putExtra("ActionType", "VisitOrder");
		CustomerCallPlanViewActivity plan = Robolectric.buildActivity(CustomerCallPlanViewActivity.class, hub).setup().visible().get();
		Visit_InnerActivity inner = tab(plan, R.id.Cus_Visit_Inner);
		ListView list = inner.findViewById(R.id.Cus_VisitPlan_Inner_List);
		waitFor(() -> list.getChildCount() > 1);
		// The first plan row starts Visit_ManageActivity, which is built from that started intent.
		list.performItemClick(list.getChildAt(0), 0, 0);
		ActivityController<Visit_ManageActivity> visit = Robolectric.buildActivity(Visit_ManageActivity.class, shadowOf(inner).getNextStartedActivity()).setup().visible();
		// The shop screen asks for a result as soon as it opens; answering RESULT_OK enters the
		// shop.
		shadowOf(visit.get()).receiveResult(shadowOf(visit.get()).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
		return visit;
	}

	/** Taps a tab's radio button; the host starts that tab's activity (ShadowLocalActivityManager). */
	@SuppressWarnings("unchecked")
	private static <T extends Activity> T tab(TabActivity host, int radio) throws Exception {
		host.findViewById(radio).performClick();
		// The shadow tab host knows which spec the radio click made current.
		TabHost.TabSpec spec = shadowOf(host.getTabHost()).getCurrentTabSpec();
		// Starting the spec's content intent under its tag makes that activity current; the
		// unchecked cast fails in the caller if the tab holds another type.
		host.getLocalActivityManager().startActivity(spec.getTag(), shadowOf(spec).getContentAsIntent());
		return (T) host.getLocalActivityManager().getCurrentActivity();
	}

	/** Clicks a view and answers the activity it starts for a result. */
	private static Intent click(Activity a, int id) {
		a.findViewById(id).performClick();
		// Idling runs work the click posted to the main looper before the started intent is read.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		return shadowOf(a).getNextStartedActivityForResult().intent;
	}

	private static int count(String table, String where) {
		// Table and where clause are pasted into the SQL as given, with no bound arguments; the
		// number of returned rows is the count.
		return new com.mibemex.db.Query(app()).Get_Local_JsonArry("select * from " + table + " where " + where, null).length();
	}

	/** The host's media scanner: a camera output file keeps its file URI (app target SDK 22). */
	public static class MediaScanner extends ContentProvider {
		/**
		 * The app calls this provider with a file path and reads back a file URI for it under
		 * EXTRA_STREAM.
		 */
		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new java.io.File(arg)));
			return out;
		}

		/**
		 * Returning true lets the provider load when it is set up.
		 */
		public boolean onCreate() {
			return true;
		}

		/**
		 * The remaining operations answer with null or 0.
		 */
		public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
			return null;
		}

		public String getType(Uri u) {
			return null;
		}

		public Uri insert(Uri u, ContentValues v) {
			return null;
		}

		public int delete(Uri u, String s, String[] a) {
			return 0;
		}

		public int update(Uri u, ContentValues v, String s, String[] a) {
			return 0;
		}
	}
}
