/*
 * Drives the Bluetooth printer picker under Robolectric. With two bonded devices on the enabled
 * shadow adapter, Dialog_PrinterActivity started from an intent must list one row per device in
 * set order, choose nothing before a tap, and store the tapped device's address and name in
 * BMapApiDemoApp's static fields.
 */
package com.mibemex.printer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvera.android.BMapApiDemoApp;
import com.cyvera.android.Dialog_PrinterActivity;
import com.cyvera.daogoutong.R;
import com.mibemex.common.Common;
import com.mibemex.util.ExSheet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class PrintDialogTest {

	/**
	 * BluetoothDevice has no public constructor, so the shadow factory builds one for the address
	 * and the shadow sets its name.
	 */
	private static BluetoothDevice device(String address, String name) {
		BluetoothDevice device = ShadowBluetoothDevice.newInstance(address);
		shadowOf(device).setName(name);
		return device;
	}

	@Test
	public void listsPairedPrintersAndRemembersTheChosenOne() {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		shadowOf(adapter).setEnabled(true);
		// LinkedHashSet keeps insertion order, so if the list follows the set, ZJ-8006 is at
		// position 1 as asserted below.
		Set<BluetoothDevice> paired = new LinkedHashSet<BluetoothDevice>();
		paired.add(device("00:11:22:33:44:55", "BT-58"));
		paired.add(device("66:77:88:99:AA:BB", "ZJ-8006"));
		shadowOf(adapter).setBondedDevices(paired);
		// Clearing the statics first lets the assertNull below show that opening the dialog alone
		// chooses no printer.
		BMapApiDemoApp.SelPTAddress = null;
		BMapApiDemoApp.SelPTName = null;

		// as UplodaedOrderAdapter:93-100 opens it
		ExSheet sheet = new ExSheet();
		sheet.setSheetID("1");
		sheet.setSheetCode("XS0001");
		List<ExSheet> sheets = new ArrayList<ExSheet>();
		sheets.add(sheet);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Dialog_PrinterActivity.class);
		intent.putExtra("PARAMS", Common.get_OrderReturnPrintParam(1));
		intent.putExtra("TableName", "ExItems");
		// List is not Serializable, so this cast is what selects putExtra(String, Serializable);
		// the ArrayList behind it is.
		intent.putExtra("SHEET", (Serializable) sheets);
		Dialog_PrinterActivity activity = Robolectric.buildActivity(Dialog_PrinterActivity.class, intent).setup().get();

		ListView list = (ListView) activity.findViewById(R.id.printer_listview);
		assertEquals(2, list.getAdapter().getCount());
		TextView row = (TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.dialog_item_content);
		assertEquals("ZJ-8006", row.getText().toString());
		assertNull(BMapApiDemoApp.SelPTAddress);

		// performItemClick calls the list's item click listener for position 1 with id 1, as a tap
		// on that row would.
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		assertEquals("66:77:88:99:AA:BB", BMapApiDemoApp.SelPTAddress);
		assertEquals("ZJ-8006", BMapApiDemoApp.SelPTName);
	}
}
