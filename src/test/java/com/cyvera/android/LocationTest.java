/*
 * Checks two location screens against data the test puts in place: Mylocation with a device
 * position set through AppTestSupport, and Route_MapActivity with customers and today's visits
 * inserted into the local database through Query.
 */
package com.cyvera.android;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvera.daogoutong.R;
import com.mibemex.db.Query;
import com.mibemex.db.SystemFields;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LocationTest extends AppTestSupport {

	@Test
	public void mylocationShowsTheDevicePositionAndTheDistanceToTheCustomer() throws Exception {
		setDevicePosition(23.13, 113.26);
		Intent intent = new Intent(app(), Mylocation.class).putExtra("Cus_Location_X", 113.27)
				.putExtra("Cus_Location_Y", 23.13).putExtra("Current_Location_X", 0.0).putExtra("Current_Location_Y", 0.0);
		Mylocation screen = Robolectric.buildActivity(Mylocation.class, intent).setup().get();
		TextView current = screen.findViewById(R.id.mylocation_current);
		waitFor(() -> current.getText().toString().contains("113.26"));
		assertEquals("当前位置: 113.26, 23.13", current.getText().toString());
		String distance = ((TextView) screen.findViewById(R.id.mylocation_distance)).getText().toString();
		// Non-digits are stripped before parsing; 0.01° of longitude at latitude 23.13 is about
		// 1024 m, and the delta of 2 allows for rounding.
		assertEquals(1024, Integer.parseInt(distance.replaceAll("\\D", "")), 2);
	}

	@Test
	public void routeListsTodaysVisitCustomersInPlanOrder() {
		// Customers are inserted C2 first, so a list starting with 甲店 (C1) shows that its order
		// does not follow Customer insertion order.
		addCustomer("C2", "乙店", "113.3", "23.2");
		addCustomer("C1", "甲店", "113.1", "23.1");
		for (String id : new String[] { "C1", "C2" }) {
			ContentValues visit = new ContentValues();
			visit.put("CustomerID", id);
			visit.put("VisitDate", SystemFields.Get_ForMat_Time("yyyy-MM-dd"));
			assertTrue(new Query(app()).InsertData(visit, "CustomerVisit"));
		}
		Route_MapActivity route = Robolectric.buildActivity(Route_MapActivity.class).setup().get();
		ListView points = route.findViewById(R.id.route_points);
		assertEquals(2, points.getAdapter().getCount());
		// Each row reads as position, name, two spaces and address, then longitude and latitude on
		// a second line.
		assertEquals("1. 甲店  广州\n113.1, 23.1", points.getAdapter().getItem(0));
	}

	private void addCustomer(String id, String name, String lon, String lat) {
		ContentValues row = new ContentValues();
		row.put("CustomerID", id);
		row.put("CustomerName", name);
		row.put("Address", "广州");
		row.put("SFA_GPS_Longitude", lon);
		row.put("SFA_GPS_Latitude", lat);
		assertTrue(new Query(app()).InsertData(row, "Customer"));
	}
}
