/*
 * Robolectric tests that drive the real goods screens: goods search with paging and opening an
 * item, replacing a goods picture from the gallery (also after the screen is recreated), a stock
 * query filtered by warehouse, and editing and submitting cart lines. Each test logs in, then
 * reaches its screen either by tapping a home tile through openTile or by building the activity
 * directly. Tests seed rows in the backend database or in the local Temp_EoItems table, then check
 * the UI, local tables and backend rows. The @After method deletes every goods row with GoodsID
 * 100 or more after each test.
 */
package com.cyvera.android;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.view.ViewGroup;

import com.cyvera.daogoutong.R;
import com.mibemex.common.CustomEditText;
import com.mibemex.db.Query;
import com.mibemex.db.Synchnor_Data;
import com.mibemex.db.SystemFields;
import com.mibemex.util.GdsBaseStore;
import com.mibemex.scroll.ScrollLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.ResultSet;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class GoodsTest extends AppTestSupport {

	/** Logs 张三 in, opens home and taps the tile at position; returns the screen it starts. */
	static <T extends Activity> T openTile(Class<T> screen, int position) {
		loginOnServer("张三", "123");
		// Home gets the logged-in employee as its Employee extra before it is set up.
		Intent home = new Intent(app(), MyHomeActivity.class).putExtra("Employee", SystemFields.EMPLOYEE);
		MyHomeActivity a = Robolectric.buildActivity(MyHomeActivity.class, home).setup().get();
		((GridView) ((ScrollLayout) a.findViewById(R.id.ScrollLayoutTest)).getChildAt(0)).performItemClick(null, position, position);
		// The tap on the first grid page of the ScrollLayout passes position as the item id too.
		// The intent it records is checked against the expected screen, and that screen is then
		// built from the same intent so it gets its extras.
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		// visible() attaches the window, so callers can search the decor view and click laid-out
		// children.
		return Robolectric.buildActivity(screen, next).setup().visible().get();
	}

	@After
	public void dropAddedGoods() throws Exception {
		// Removes the goods that the search test inserts (IDs 100 to 119), so later tests see only
		// the seeded goods. It runs after every test, including tests that added nothing.
		backend.db().createStatement().execute("DELETE FROM goods WHERE GoodsID >= 100");
	}

	@Test
	public void goodsSearchListsMatchesAndLoadsASecondPage() throws Exception {
		// Twenty goods, T0 to T19, share one name stem and class 2, so one search matches more
		// than a page.
		for (int i = 0; i < 20; i++) {
			backend.db().createStatement().execute("INSERT INTO goods (GoodsID, GdsCode, GdsName, Unit, PUnit, ClassID) VALUES ("
					+ (100 + i) + ", 'T" + i + "', '测试饼干" + i + "', '包', '箱', 2)");
		}
		AndroidQueryActivity query = openTile(AndroidQueryActivity.class, 4);
		ListView list = query.findViewById(R.id.GoodsList);
		// Before any search text is typed, the first page holds 16 rows.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 16);
		((CustomEditText) query.findViewById(R.id.goodsmain_et_search)).setText("测试 饼干");
		// With the spaced search text, the list still shows a full page of 16 starting at T0.
		waitFor(() -> list.getAdapter().getCount() == 16 && "T0".equals(((com.mibemex.util.Goods) list.getItemAtPosition(0)).getGds_Code()));
		// Reports a scroll in which all 16 loaded rows are visible (first 0, count 16, total 16),
		// which is the end of the list, followed by the idle state.
		query.onScroll(list, 0, 16, 16);
		query.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		// Advances the main looper by 10 ms so work posted with a delay by the scroll handling can
		// run.
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
		// Loading the next page raises the count from 16 to 21.
		waitFor(() -> list.getAdapter().getCount() == 21);

		((CustomEditText) query.findViewById(R.id.goodsmain_et_search)).setText("方便面");
		// New search text replaces the paged results, and 3 rows are shown.
		waitFor(() -> list.getAdapter().getCount() == 3);
		// Tapping position 1 starts the detail screen with the chosen goods as the serializable
		// Goods extra.
		list.performItemClick(null, 1, 1);
		Intent detail = shadowOf(query).getNextStartedActivity();
		assertEquals("香辣牛肉面", ((com.mibemex.util.Goods) detail.getSerializableExtra("Goods")).getGds_Name());
	}

	@Test
	public void aPhotoPickedFromTheGalleryReplacesTheGoodsPicture() throws Exception {
		AndroidQueryActivity query = openTile(AndroidQueryActivity.class, 4);
		ListView list = query.findViewById(R.id.GoodsList);
		// Waits for loaded rows before position 0 is tapped.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
		list.performItemClick(null, 0, 0);
		GoodsInfoAct info = Robolectric.buildActivity(GoodsInfoAct.class, shadowOf(query).getNextStartedActivity()).setup().visible().get();
		// The edit-image button opens a menu. The looper is idled so the menu exists before its
		// item is looked up by text.
		info.findViewById(R.id.goods_info_eidt_img).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		ArrayList<View> local = new ArrayList<>();
		// Searches the whole window by visible text and clicks the first match.
		info.getWindow().getDecorView().findViewsWithText(local, "本地", View.FIND_VIEWS_WITH_TEXT);
		local.get(0).performClick();

		// Writes a real 40x30 red JPEG so the upload has bytes to compare against.
		File photo = new File(app().getCacheDir(), "new.jpg");
		Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.RED);
		try (FileOutputStream out = new FileOutputStream(photo)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		Uri picked = Uri.parse("content://gallery/7");
		// A query on the picked URI returns one row whose DATA column is the file path. It is
		// registered before the result is delivered, so any query made while handling that result
		// gets this row.
		RoboCursor cursor = new RoboCursor();
		cursor.setColumnNames(java.util.Arrays.asList(MediaStore.Images.Media.DATA));
		cursor.setResults(new Object[][] { { photo.getPath() } });
		shadowOf(info.getContentResolver()).setCursor(picked, cursor);
		Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
		// The menu item must have asked for content with ACTION_GET_CONTENT.
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));

		View submit = info.findViewById(R.id.goods_info_sub_img);
		submit.performClick();
		// Submitting starts one more activity for result, which is answered RESULT_OK with no
		// data.
		shadowOf(info).receiveResult(shadowOf(info).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
		// The backend is read only after the submit button is hidden.
		waitFor(() -> submit.getVisibility() == View.GONE);
		// Goods 1 must point through ImgUrl to an image whose content equals the written file byte
		// for byte.
		try (ResultSet rs = backend.db().createStatement().executeQuery(
				"SELECT i.content FROM goods g JOIN images i ON i.name = g.ImgUrl WHERE g.GoodsID = 1")) {
			assertTrue(rs.next());
			assertArrayEquals(java.nio.file.Files.readAllBytes(photo.toPath()), rs.getBytes(1));
		}
	}

	@Test
	public void thePictureMenuStillWorksAfterTheScreenIsRecreated() throws Exception {
		AndroidQueryActivity query = openTile(AndroidQueryActivity.class, 4);
		ListView list = query.findViewById(R.id.GoodsList);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
		list.performItemClick(null, 0, 0);
		// The controller is kept because recreate() belongs to the controller, not to the
		// activity.
		ActivityController<GoodsInfoAct> screen = Robolectric.buildActivity(GoodsInfoAct.class, shadowOf(query).getNextStartedActivity()).setup().visible();
		screen.get().findViewById(R.id.goods_info_eidt_img).performClick();
		// The menu is opened before recreation, so the test checks that the new instance still
		// handles its item.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		// recreate() returns the new instance, and all later lookups use it, not the old one.
		GoodsInfoAct info = screen.recreate().get();
		ArrayList<View> local = new ArrayList<>();
		info.getWindow().getDecorView().findViewsWithText(local, "本地", View.FIND_VIEWS_WITH_TEXT);
		local.get(0).performClick();
		assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(info).getNextStartedActivityForResult().intent.getAction());
	}

	@Test
	public void stockQueryWithAWarehouseFilterListsThatWarehousesStock() throws Exception {
		loginOnServer("张三", "123");
		Synchnor_Data sync = new Synchnor_Data(app());
		// Runs the Base, GdsClass and Supplier syncs before tile 6 is opened.
		sync.Sysn_Base_Data();
		sync.Sysn_GdsClass_Data();
		sync.Sysn_Supplier_Data();
		Store_Manage_Search stock = openTile(Store_Manage_Search.class, 6);
		((TextView) stock.findViewById(R.id.storemain_et_search)).setText("面");
		// The click is repeated on each check until a dialog exists. Because of &&, the dialog
		// check is skipped whenever performClick returns false, meaning no click listener ran.
		waitFor(() -> stock.findViewById(R.id.storemain_base).performClick() && ShadowDialog.getLatestDialog() != null);
		com.dialog.AlertDialog bases = (com.dialog.AlertDialog) ShadowDialog.getLatestDialog();
		// The picker rows are children of the RecyclerView, so they are counted only after the
		// looper is idled to lay them out.
		ViewGroup rows = bases.getView(com.framelibrary.R.id.d_RecyclerView);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		// Four rows before filtering; row 0 holds the search field used next.
		assertEquals(4, rows.getChildCount());
		((TextView) rows.getChildAt(0).findViewById(com.framelibrary.R.id.edit_search)).setText("城东");
		shadowOf(android.os.Looper.getMainLooper()).idle();
		// The filter text cuts the rows to 2. Row 1 is then clicked, and its check mark is
		// asserted.
		assertEquals(2, rows.getChildCount());
		rows.getChildAt(1).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertTrue(((android.widget.CheckedTextView) rows.getChildAt(1).findViewById(R.id.textchose)).isChecked());
		TextView ok = (TextView) ((ViewGroup) bases.getView(com.framelibrary.R.id.tabBottomLayout)).getChildAt(0);
		// Once a row is picked, the first bottom button shows the default content colour.
		assertEquals(stock.getColor(R.color.defaultcontent_color), ok.getCurrentTextColor());
		ok.performClick();
		ListView list = stock.findViewById(R.id.storeList);
		// Two stock rows match the chosen warehouse and search text. The first is checked field by
		// field, with ZQua compared as a string.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		GdsBaseStore row = (GdsBaseStore) list.getItemAtPosition(0);
		assertEquals("城东分仓", row.getBase().getBaseName());
		assertEquals("香辣牛肉面", row.getGoods().getGds_Name());
		assertEquals("1", row.getZQua());
	}

	/**
	 * Inserts a local cart line for customer 1 with Ref 24, ZQua 1, price 2.5 and PtAmo = 2.5 ×
	 * qua. For example, qua "24" gives "60.0" through String.valueOf(double). The test fails if
	 * InsertData returns false.
	 */
	private static void cartLine(String goodsID, String code, String name, String qua) {
		ContentValues row = new ContentValues();
		row.put("CustomerID", "1");
		row.put("GoodsID", goodsID);
		row.put("GdsCode", code);
		row.put("GdsName", name);
		row.put("Unit", "听");
		row.put("Ref", "24");
		row.put("ZQua", "1");
		row.put("Qua", qua);
		row.put("Price", "2.5");
		row.put("PtAmo", String.valueOf(2.5 * Double.parseDouble(qua)));
		assertTrue(new Query(app()).InsertData(row, "Temp_EoItems"));
	}

	@Test
	public void theCartSubmitsItsLinesAfterOneIsChanged() throws Exception {
		loginOnServer("张三", "123");
		new Synchnor_Data(app()).Sysn_Goods_Data();
		// Sets the static current customer to ID 1, matching the CustomerID that cartLine writes.
		SystemFields.CUSTOMER.set_CustomerID("1");
		SystemFields.CUSTOMER.set_CustomerName("好又多超市");
		cartLine("1", "10001", "可乐330ml", "24");
		cartLine("2", "10002", "柠檬汽水330ml", "24");
		ActivityController<MyShopCar> cart = Robolectric.buildActivity(MyShopCar.class).setup().visible();
		ListView lines = cart.get().findViewById(R.id.listAccount);
		// The two inserted lines give an adapter count of 3.
		waitFor(() -> lines.getAdapter() != null && lines.getAdapter().getCount() == 3);

		// Child 1 is the line that ends up as 10002, as the backend check shows. Its edit button
		// opens a popup of operations, and item 0 there starts Goods_info.
		lines.getChildAt(1).findViewById(R.id.EditShopCarItem).performClick();
		// The popup is read from the application shadow's latest popup window.
		ListView ops = shadowOf((android.app.Application) app()).getLatestPopupWindow().getContentView().findViewById(R.id.shopcar_oper_list);
		ops.performItemClick(null, 0, 0);
		Goods_info edit = Robolectric.buildActivity(Goods_info.class, shadowOf(cart.get()).getNextStartedActivity()).setup().get();
		edit.findViewById(R.id.EditGoodsQua).performClick();
		Dialog input = ShadowDialog.getLatestDialog();
		((TextView) input.findViewById(R.id.diao_eidt_text)).setText("30");
		// The quantity dialog takes 30 and is confirmed before the screen's save button writes the
		// line.
		input.findViewById(R.id.diao_btn_Ok).performClick();
		edit.findViewById(R.id.foot_button_save).performClick();
		// The test relies on pause and resume to reload the lines. Row 1's view is rebuilt through
		// the adapter to read the new quantity.
		cart.pause().resume();
		waitFor(() -> "30.0听".equals(((TextView) lines.getAdapter().getView(1, null, lines).findViewById(R.id.shopCar_Qua)).getText().toString()));

		// The position set here must reach the sheet's GPS fields.
		setDevicePosition(30.5, 114.3);
		cart.get().findViewById(R.id.foot_button_forall).performClick();
		// Submitting leaves the local cart table empty.
		assertEquals(0, rows(app(), "Temp_EoItems"));
		org.json.JSONObject sheet = new Query(app()).Get_Local_JsonArry("EoSheet").getJSONObject(0);
		assertEquals("30.5 114.3", sheet.getString("SFA_GPS_Latitude") + " " + sheet.getString("SFA_GPS_Longitude"));
		String code = sheet.getString("SheetCode");
		// Joins the sheet and its items by SheetID for the local sheet's code, ordered by GdsCode
		// so 10001 comes first.
		try (ResultSet rs = backend.db().createStatement().executeQuery("SELECT s.Qua, s.ReMark, i.GdsCode, i.Qua, i.MQua FROM eo_sheets s"
				+ " JOIN eo_items i ON i.SheetID = s.SheetID WHERE s.SheetCode = '" + code + "' ORDER BY i.GdsCode")) {
			assertTrue(rs.next());
			assertEquals("10001 24", rs.getString(3) + " " + rs.getBigDecimal(4).stripTrailingZeros().toPlainString());
			assertTrue(rs.next());
			assertEquals("54 10002 30 6", rs.getBigDecimal(1).stripTrailingZeros().toPlainString() + " " + rs.getString(3) + " "
					+ rs.getBigDecimal(4).stripTrailingZeros().toPlainString() + " " + rs.getBigDecimal(5).stripTrailingZeros().toPlainString());
			// The remark must be a month-day date, then the employee name, then a fixed suffix. On
			// failure, the message prints the actual remark.
			assertTrue(rs.getString(2), rs.getString(2).matches("\\d+月\\d+日 张三 手机上传"));
			assertFalse(rs.next());
		}
	}

	@Test
	public void changingALinesPriceKeepsItsLooseUnitsAndAnExactAmount() throws Exception {
		loginOnServer("张三", "123");
		new Synchnor_Data(app()).Sysn_Goods_Data();
		cartLine("1", "10001", "可乐330ml", "3");
		ContentValues loose = new ContentValues();
		loose.put("MQua", "3");
		// Sets MQua 3 on ItemsID 1, the ID the test expects cartLine's row to have.
		new Query(app()).UpdateData("Temp_EoItems", loose, "ItemsID=?", new String[] { "1" });
		// Opens Goods_info in MEND_GOODS mode with the line's values as extras: Qua 3, ZQua 0,
		// price 2.5 and PtAmo 7.5 = 3 × 2.5.
		Intent line = new Intent(app(), Goods_info.class).putExtra("Actiontype", SystemFields.ACTIONTYPE_GOODS.MEND_GOODS.toString())
				.putExtra("ItemsID", "1").putExtra("GdsCode", "10001").putExtra("Qua", "3").putExtra("ZQua", "0").putExtra("PtAmo", "7.5").putExtra("Price", "2.5");
		Goods_info edit = Robolectric.buildActivity(Goods_info.class, line).setup().get();
		edit.findViewById(R.id.EditGoodsPrice).performClick();
		Dialog input = ShadowDialog.getLatestDialog();
		((TextView) input.findViewById(R.id.diao_eidt_text)).setText("1.1");
		input.findViewById(R.id.diao_btn_Ok).performClick();
		// The new price 1.1 times Qua 3 must print 3.3. A plain double product 3 * 1.1 is
		// 3.3000000000000003, so the amount has to be computed without that error.
		assertEquals("3.3", ((TextView) edit.findViewById(R.id.gdsinfo_PTAmo)).getText().toString());
		edit.findViewById(R.id.foot_button_save).performClick();
		// After saving, the loose units set above are still 3.
		assertEquals("3", new Query(app()).Get_Local_JsonArry("Temp_EoItems").getJSONObject(0).optString("MQua"));
	}
}
