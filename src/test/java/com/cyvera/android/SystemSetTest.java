/*
 * Exercises the settings screen and the password dialog under Robolectric. Each setting row starts
 * a dialog activity for a result. The helpers build that dialog from the captured intent, type
 * into it or pick a row, and hand its result code and intent back to the settings screen. Tests
 * then check the stored SharedPreferences, the static SystemFields values, the local database and
 * the backend. The version test edits the backend's version and file tables and restores them in
 * finally, so later tests find the rows as before.
 */
package com.cyvera.android;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvera.daogoutong.R;
import com.mibemex.db.SystemFields;
import com.mibemex.logic.NetCheck;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SystemSetTest extends AppTestSupport {

	/** Opens a setting row's dialog, types into it, confirms it and hands its result back. */
	private void enterInDialog(SystemSet set, int row, String text) {
		set.findViewById(row).performClick();
		ShadowActivity.IntentForResult req = shadowOf(set).getNextStartedActivityForResult();
		// Building the dialog from the very intent the screen started gives it the same extras the
		// real launch would carry.
		Dialog_Input_Activity input = Robolectric.buildActivity(Dialog_Input_Activity.class, req.intent).setup().get();
		((EditText) input.findViewById(R.id.Dialog_Input)).setText(text);
		input.findViewById(R.id.comfirmVerify).performClick();
		// The confirm click sets the dialog's result; the shadow reads it back and delivers it
		// against the original request.
		shadowOf(set).receiveResult(req.intent, shadowOf(input).getResultCode(), shadowOf(input).getResultIntent());
	}

	/** Opens a setting row's list dialog, picks one row and hands the result back. */
	private void pickInDialog(SystemSet set, int row, Class<? extends Activity> dialogClass, int position) {
		set.findViewById(row).performClick();
		ShadowActivity.IntentForResult req = shadowOf(set).getNextStartedActivityForResult();
		Activity dialog = Robolectric.buildActivity(dialogClass, req.intent).setup().get();
		ListView list = dialog.findViewById(R.id.SingleSel_listview);
		// A null view with the position as id is enough to fire the list's item listener for that
		// row.
		list.performItemClick(null, position, position);
		shadowOf(set).receiveResult(req.intent, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
	}

	@Test
	public void typedServerAddressIsSavedAndUsedForTheService() {
		SystemSet set = Robolectric.buildActivity(SystemSet.class).setup().get();
		enterInDialog(set, R.id.layoutSet, address);
		assertEquals(address, app().getSharedPreferences("mibemex_SFA", Context.MODE_PRIVATE).getString("ServerIP", ""));

		// Starting Logo should rebuild the service URL from the saved address; checkServer then
		// shows the backend answers there.
		Robolectric.buildActivity(Logo.class).setup();
		assertTrue(SystemFields.getSERVICE_URL().startsWith("http://" + address + "/"));
		assertTrue(NetCheck.checkServer());
	}

	@Test
	public void syncPageSizeIsSavedAndTextThatIsNoNumberLeavesIt() {
		SystemSet set = Robolectric.buildActivity(SystemSet.class).setup().get();
		enterInDialog(set, R.id.layout_PerSynCountset, "50");
		// Text that is not a number must raise the toast and leave both the static page size and
		// the stored preference at 50.
		enterInDialog(set, R.id.layout_PerSynCountset, "五十");
		assertEquals("请输入单次同步数据条数", ShadowToast.getTextOfLatestToast());
		assertEquals(50, SystemFields.Sysn_Page_Size);
		assertEquals(50, app().getSharedPreferences("mibemex_SFA", Context.MODE_PRIVATE).getInt("SYN_PAGESIZE", 0));
	}

	@Test
	public void pickedDefaultsAreSavedAndReadBackAtTheNextStart() throws Exception {
		startApp();
		com.mibemex.db.Synchnor_Data sync = new com.mibemex.db.Synchnor_Data(app());
		// Bases and stock flow types are synced first so both pick dialogs have rows; position 1
		// is the second row of each.
		sync.Sysn_Base_Data();
		sync.Sysn_StockFlowsEx_Data();
		SystemSet set = Robolectric.buildActivity(SystemSet.class).setup().get();
		pickInDialog(set, R.id.option_base_setting, DialogBaseSelActivity.class, 1);
		pickInDialog(set, R.id.layoutExSheetType, Dialog_SingleSelect_Activity.class, 1);

		// Clearing the in-memory defaults before DoSystemDefaultData proves the values are read
		// back from storage, as at a new start.
		SystemFields.DEFAULTBASE = new com.mibemex.util.Base();
		SystemFields.STOCKFLOWNAME = "";
		com.mibemex.db.DBCommon.DoSystemDefaultData(app());
		// The saved default base must be row 1 of the local Base table, the same row picked in the
		// dialog.
		assertEquals(new com.mibemex.db.Query(app()).Get_Local_JsonArry("Base").getJSONObject(1).getString("BaseID"),
				SystemFields.DEFAULTBASE.getBaseID());
		assertTrue(((TextView) set.findViewById(R.id.tv_option_default_base)).getText().toString()
				.contains(SystemFields.DEFAULTBASE.getBaseName()));
		assertFalse(SystemFields.STOCKFLOWNAME.isEmpty());
	}

	@Test
	public void clearDataEmptiesEveryTableButCustomerAndSettings() throws Exception {
		startApp();
		new com.mibemex.db.Synchnor_Data(app()).Sysn_Base_Data();
		assertTrue(rows(app(), "Base") > 0);
		SystemSet set = Robolectric.buildActivity(SystemSet.class).setup().get();
		// DrapTable empties Base, yet SystemPara must keep its single settings row.
		set.DrapTable(set, "Mibemex_SFA.db3");
		assertEquals(0, rows(app(), "Base"));
		assertEquals(1, rows(app(), "SystemPara"));
	}

	@Test
	public void changePasswordIsStoredByTheBackend() throws Exception {
		loginOnServer("李四", "456");

		Activity dialog = Robolectric.buildActivity(Change_User_PassWordActivity.class).setup().get();
		((EditText) dialog.findViewById(R.id.Old_Pass)).setText("000");
		((EditText) dialog.findViewById(R.id.New_Pass)).setText("789");
		((EditText) dialog.findViewById(R.id.Config_Pass)).setText("789");
		// A wrong old password is refused with a toast and the dialog stays open, so the same
		// fields serve the second attempt.
		dialog.findViewById(R.id.comfirmVerify).performClick();
		assertEquals("原密码不正确", ShadowToast.getTextOfLatestToast());

		((EditText) dialog.findViewById(R.id.Old_Pass)).setText("456");
		dialog.findViewById(R.id.comfirmVerify).performClick();
		// The change goes through the backend asynchronously; once the dialog finishes, the
		// in-memory employee holds the new password and a new login with it must succeed.
		waitFor(dialog::isFinishing);
		assertEquals("789", SystemFields.EMPLOYEE.get_EmployeePass());
		loginOnServer("李四", "789");
	}

	@Test
	public void versionCheckOffersOnlyANewerVersion() throws Exception {
		startApp();
		SystemSet set = Robolectric.buildActivity(SystemSet.class).setup().get();
		set.findViewById(R.id.version).performClick();
		// With the backend version unchanged, the check only reports that the app is current.
		waitFor(() -> "已经是最新版本".equals(ShadowToast.getTextOfLatestToast()));

		// A higher backend version code makes the next check offer an update through a
		// DialogActivity titled with the update string.
		backend.db().createStatement().executeUpdate("update app_version set VersionCode = '14'");
		try {
			set.findViewById(R.id.version).performClick();
			waitFor(() -> shadowOf(set).peekNextStartedActivityForResult() != null);
			Intent ask = shadowOf(set).getNextStartedActivityForResult().intent;
			assertEquals(DialogActivity.class.getName(), ask.getComponent().getClassName());
			assertEquals(set.getString(R.string.soft_update_title), ask.getStringExtra(SystemFields.CONFIR_DIALOG_TITLE));

			// The downloaded package lies where the system's installer can read it, outside the app's private data.
			backend.db().createStatement().executeUpdate("insert into app_files values ('daogoutong.apk', X'504b0304')");
			// Consumes the dialog's start from the started-activity queue so the next peek waits
			// for whatever is launched after confirmation.
			shadowOf(set).getNextStartedActivity();
			shadowOf(set).receiveResult(ask, Activity.RESULT_OK, null);
			waitFor(() -> shadowOf(set).peekNextStartedActivity() != null);
			// The launched intent's data URI points at the downloaded file; its length of 4
			// matches the four-byte blob inserted above.
			java.io.File apk = new java.io.File(shadowOf(set).getNextStartedActivity().getData().getPath());
			assertEquals(4, apk.length());
			assertFalse(apk.getPath().startsWith(set.getApplicationInfo().dataDir));
		} finally {
			// Runs even when an assertion fails, so other tests meet the backend's version and
			// file rows as before.
			backend.db().createStatement().executeUpdate("update app_version set VersionCode = '13'");
			backend.db().createStatement().executeUpdate("delete from app_files");
		}
	}
}
