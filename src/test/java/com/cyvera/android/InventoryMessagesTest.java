/*
 * Robolectric tests for stock counting, notices, new messages with a photo, position reporting and
 * the sign-in list. Every test runs with a device position, a logged-in employee and a created
 * MainService. The helpers drive screens as a user would: tab starts a tab's activity from its
 * spec, pick answers a single-select picker with its first row, type focuses and fills a field,
 * and count and add enter a goods code and a quantity on the input tab. After each test the
 * service is destroyed and MainService's static task and activity lists are cleared, so the next
 * test starts with none.
 */
package com.cyvera.android;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvera.daogoutong.R;
import com.mibemex.db.Query;
import com.mibemex.db.Synchnor_Data;
import com.mibemex.db.SystemFields;
import com.mibemex.logic.MainService;
import com.mibemex.util.StockFlowsEx;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InventoryMessagesTest extends AppTestSupport {
	/**
	 * Created in logIn and destroyed in stopService.
	 */
	private ServiceController<MainService> service;

	/** Gives the device a position, logs 张三 in and runs MainService, as home starts it. */
	@Before
	public void logIn() {
		setDevicePosition(23.13, 113.26);
		loginOnServer("张三", "123");
		// create() runs only onCreate; the service is never started with an intent here.
		service = Robolectric.buildService(MainService.class).create();
	}

	@After
	public void stopService() {
		service.destroy();
		// Both lists are static, so they would outlive the test if not cleared.
		MainService.allTask.clear();
		MainService.allActivity.clear();
	}

	/** Starts a tab's screen from its tab spec, as the tab host does (Robolectric's TabHost starts none). */
	private static Activity tab(InvSheetAllActivity tabs, String tag) throws Exception {
		// Shadow.extract returns the spec's shadow, which exposes the content intent set for the
		// tab.
		ShadowTabHost.ShadowTabSpec spec = Shadow.extract(shadowOf(tabs.getTabHost()).getSpecByTag(tag));
		Intent intent = spec.getContentAsIntent();
		// The class named in the intent's component is loaded and built with that intent, so the
		// tab screen gets its extras.
		return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
				.setup().visible().get();
	}

	/** Clicks a header field, picks the first row in the picker it opens and hands the pick back; the picker's list. */
	private ListView pick(Activity head, int field) {
		head.findViewById(field).performClick();
		// The field must have started a picker for result, and the picker is built from that
		// intent so it gets the request's extras.
		ShadowActivity.IntentForResult asked = shadowOf(head).getNextStartedActivityForResult();
		Activity picker = Robolectric.buildActivity(Dialog_SingleSelect_Activity.class, asked.intent).setup().get();
		ListView list = picker.findViewById(R.id.SingleSel_listview);
		list.performItemClick(null, 0, 0);
		// The picker's result code and intent are delivered to the head screen as if the picker
		// had finished.
		shadowOf(head).receiveResult(asked.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		return list;
	}

	/** Types into a field; Robolectric keeps the activity's focus apart from the views', so it is set too. */
	private static EditText type(Activity a, int id, String text) {
		EditText field = a.findViewById(id);
		field.requestFocus();
		shadowOf(a).setCurrentFocus(field);
		field.setText(text);
		return field;
	}

	private void count(Activity input, String code, int field, String qua) {
		// A key-down ENTER on the search field runs the code lookup before the quantity is typed.
		type(input, R.id.inv_main_et_search, code).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		add(input, field, qua);
	}

	private void add(Activity input, int field, String qua) {
		type(input, field, qua);
		input.findViewById(R.id.Inv_Btn_AddInv).performClick();
	}

	@Test
	public void countSheetWithTwoGoodsIsSavedAndUploaded() throws Exception {
		SystemFields.EMPLOYEE.InitEmployee(app()); // Logo stores the account after the server login
		// Syncs Base, StockFlowsEx and Goods data before the count screens open.
		Synchnor_Data sync = new Synchnor_Data(app());
		sync.Sysn_Base_Data();
		sync.Sysn_StockFlowsEx_Data();
		sync.Sysn_Goods_Data();
		InvSheetAllActivity tabs = Robolectric.buildActivity(InvSheetAllActivity.class).setup().visible().get();
		Activity head = tab(tabs, "TS_BASEINFO");
		pick(head, R.id.tv_InvBase);
		ListView types = pick(head, R.id.tv_InvType); // the first, 普通无库位盘点 (ID 0), counts with no place
		// The type picker lists 3 entries, and the name of the third is checked.
		assertEquals(3, types.getAdapter().getCount());
		assertEquals("带批号、库位盘点", ((StockFlowsEx) types.getAdapter().getItem(2)).getStockFlowsName());
		pick(head, R.id.tv_InvEmployee);
		// Begin must switch the tab host to TS_INPUT, and the input tab is built only after that
		// switch.
		head.findViewById(R.id.Inv_Begin).performClick();
		waitFor(() -> "TS_INPUT".equals(tabs.getTabHost().getCurrentTabTag()));
		Activity input = tab(tabs, "TS_INPUT");

		count(input, "10001", R.id.Inv_ZQua, "2");
		// For an unknown code, the name shows the not-found text and the add click raises a toast
		// instead of adding a line.
		count(input, "123456", R.id.Inv_ZQua, "1");
		assertEquals("没有找到商品", ((TextView) input.findViewById(R.id.inv_goodsdetail_name)).getText().toString());
		assertEquals("请输入商品", ShadowToast.getTextOfLatestToast());
		input.findViewById(R.id.inv_main_btn_search).performClick();
		// The search button opens the goods query for result. Row 1 is picked and its result is
		// fed back, which fills in the goods name.
		Intent query = shadowOf(input).getNextStartedActivityForResult().intent;
		AndroidQueryActivity goods = Robolectric.buildActivity(AndroidQueryActivity.class, query).setup().get();
		ListView list = goods.findViewById(R.id.GoodsList);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
		list.performItemClick(null, 1, 1);
		shadowOf(input).receiveResult(query, shadowOf(goods).getResultCode(), shadowOf(goods).getResultIntent());
		assertEquals("柠檬汽水330ml", ((TextView) input.findViewById(R.id.inv_goodsdetail_name)).getText().toString());
		// Only loose units are typed for this goods; the ZQua field keeps what it held.
		add(input, R.id.Inv_MQua, "5");
		ListView items = tab(tabs, "TS_ITEMS").findViewById(R.id.Inv_alreadylist);
		// The items tab lists two lines: 10001 and the picked goods.
		assertEquals(2, items.getAdapter().getCount());

		// Back ends the count. The local sheet Status must become 1, and its SheetCode is then
		// used to find the sheet on the backend.
		tabs.findViewById(R.id.title_back_button).performClick();
		waitFor(() -> "1".equals(new Query(app()).get_local_ResultString("SELECT Status AS TotalCount FROM InvSheet", null)));
		String code = new Query(app()).get_local_ResultString("SELECT SheetCode AS TotalCount FROM InvSheet", null);
		// 2 cases; 1 case left from the refused line and 5 units
		assertEquals("10001:48,10002:29", backendValue("SELECT LISTAGG(GdsCode || ':' || CAST(Qua AS INT), ',')"
				+ " WITHIN GROUP (ORDER BY GdsCode) FROM inv_items i JOIN inv_sheets s ON s.SheetID = i.SheetID WHERE SheetCode = '" + code + "'"));
	}

	@Test
	public void noticesFromTheBackendAreListedAndOneOpens() throws Exception {
		Message_ManagerActivity notices = Robolectric.buildActivity(Message_ManagerActivity.class).setup().visible().get();
		ListView list = notices.getListView();
		waitFor(() -> list.getCount() == 3); // the pull header and two notices
		// Position 1 is the first notice after the header.
		list.performItemClick(list.getChildAt(1), 1, 1);
		Intent open = shadowOf(notices).getNextStartedActivityForResult().intent;
		Notice_DetailActivity detail = Robolectric.buildActivity(Notice_DetailActivity.class, open).setup().get();
		assertEquals("新品上市", ((TextView) detail.findViewById(R.id.notice_title)).getText().toString());
		assertTrue(((TextView) detail.findViewById(R.id.notice_content)).getText().toString().startsWith("柠檬汽水"));
		// Once the detail screen is built, the local Message row GG002 must have MessageStatus 1.
		assertEquals("1", new Query(app()).get_local_ResultString("SELECT MessageStatus AS TotalCount FROM Message WHERE MessageCode='GG002'", null));
	}

	@Test
	public void newMessageWithAPhotoIsSentToTheBackend() throws Exception {
		Message_ManagerActivity notices = Robolectric.buildActivity(Message_ManagerActivity.class).setup().visible().get();
		notices.findViewById(R.id.textView).performClick();
		Intent write = shadowOf(notices).getNextStartedActivityForResult().intent;
		Message_AddNewActivity form = Robolectric.buildActivity(Message_AddNewActivity.class, write).setup().visible().get();
		type(form, R.id.Message_et_title, "周报");
		type(form, R.id.Message_et_content, "本周铺货完成");
		// Storage is reported as mounted before the photo button is clicked.
		ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
		app().getApplicationInfo().targetSdkVersion = 30; // the host has no media scanner for file:// camera output
		form.findViewById(R.id.edit_photo_btn_content).performClick();
		// The camera intent's EXTRA_OUTPUT URI names the file that the test fills with a 40x30
		// JPEG, as a camera would, before returning RESULT_OK.
		Intent camera = shadowOf(form).getNextStartedActivityForResult().intent;
		try (java.io.FileOutputStream out = new java.io.FileOutputStream(((android.net.Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath())) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.RGB_565).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		shadowOf(form).receiveResult(camera, Activity.RESULT_OK, null);
		Button attach = form.findViewById(R.id.edit_attach_btn_content);
		// The attach button's text is the attachment count, which must be 1 after the photo.
		waitFor(() -> attach.getText().toString().equals("1"));
		form.findViewById(R.id.title_bt_finish).performClick();
		// The form must finish after sending, and only then is the backend row checked.
		waitFor(form::isFinishing);
		assertEquals("本周铺货完成", backendValue("SELECT MsgContent FROM messages WHERE MsgTitle = '周报'"));
		ListView list = notices.getListView();
		int before = list.getCount();
		// Returning RESULT_OK to the notices list must make it show more rows than before.
		shadowOf(notices).receiveResult(write, Activity.RESULT_OK, null);
		waitFor(() -> list.getCount() > before && list.getChildAt(1) != null); // newest first
		list.performItemClick(list.getChildAt(1), 1, 1);
		Activity detail = Robolectric.buildActivity(Notice_DetailActivity.class, shadowOf(notices).getNextStartedActivityForResult().intent).setup().get();
		// The new message's detail must report one attachment.
		assertEquals("附件 1 个", ((TextView) detail.findViewById(R.id.notice_attach)).getText().toString());
	}

	@Test
	public void devicePositionReachesTheBackendAsTheEmployeesLocation() throws Exception {
		// Waits until the position from logIn appears in the backend's employee_locations for
		// employee 1. Any exception from the query is rethrown unchecked.
		waitFor(() -> {
			try {
				return backendRows("employee_locations WHERE EmployeeID = '1' AND SFA_GPS_Latitude = '23.13' AND SFA_GPS_Longitude = '113.26'") > 0;
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		TestGPSActivity gps = Robolectric.buildActivity(TestGPSActivity.class).setup().get();
		// The GPS screen must show the same coordinates that logIn set.
		assertEquals("维度：23.13\n经度113.26", ((TextView) gps.findViewById(R.id.Customer_info_current_X_Y)).getText().toString());
	}

	@Test
	public void signInListOpensTheSignInScreen() {
		Attendence_ViewActivity signs = Robolectric.buildActivity(Attendence_ViewActivity.class).setup().get();
		signs.findViewById(R.id.sign_add).performClick();
		Intent add = shadowOf(signs).getNextStartedActivityForResult().intent;
		assertEquals(Attendence_Add.class.getName(), add.getComponent().getClassName());
		// Building Attendence_Add from the recorded intent checks only that it sets up without
		// throwing.
		Robolectric.buildActivity(Attendence_Add.class, add).setup();
	}
}
