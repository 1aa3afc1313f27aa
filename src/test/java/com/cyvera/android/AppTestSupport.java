package com.cyvera.android;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.cyvera.backend.Backend;
import com.mibemex.util.Employee;
import com.mibemex.db.DBCommon;
import com.mibemex.db.Query;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Test fixture: the backend stand-in on a free loopback port, a fresh local database for each test, and
 * waits on the app's worker threads.
 */
public abstract class AppTestSupport {
	static Backend backend;
	static String address;

	@BeforeClass
	public static void startServer() throws Exception {
		address = startBackend();
	}

	@Before
	public void freshLocalDatabase() throws Exception {
		freshDatabase();
	}

	static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Points the app at the backend and starts Logo as the launcher does. */
	static Logo startApp() {
		pointAppAt(app(), address);
		return Robolectric.buildActivity(Logo.class).setup().get();
	}

	/**
	 * Points the app at the backend, starts Logo as the launcher does, then logs the employee in on the
	 * server: the step behind the site licence that the Logo screen's login cannot pass.
	 */
	static void loginOnServer(String name, String pass) {
		startApp();
		Employee employee = new Employee();
		employee.set_EmployeeName(name);
		employee.set_EmployeePass(pass);
		assertTrue(employee.CheckUserLoginNet(app()));
	}

	static String startBackend() throws Exception {
		if (backend == null) {
			backend = Backend.start(0);
		}
		return "127.0.0.1:" + backend.port();
	}

	/** Stores the server address where SystemSet stores it (preferences and SystemPara). */
	static void pointAppAt(Context context, String address) {
		context.getSharedPreferences("mibemex_SFA", Context.MODE_PRIVATE).edit()
				.putString("ServerIP", address).commit();
		DBCommon.Update_DefServerIP(context, address);
	}

	/**
	 * DataBasehelper keeps the Context of its first use in a static; Robolectric gives every test a new
	 * application and data folder, so each test starts the helper again.
	 */
	static void freshDatabase() throws Exception {
		java.lang.reflect.Field instance = com.mibemex.db.DataBasehelper.class.getDeclaredField("mInstance");
		instance.setAccessible(true);
		instance.set(null, null);
	}

	static int rows(Context context, String table) {
		return new Query(context).Get_Local_JsonArry(table).length();
	}

	static int backendRows(String table) throws Exception {
		try (java.sql.ResultSet rs = backend.db().createStatement().executeQuery("select count(*) from " + table)) {
			rs.next();
			return rs.getInt(1);
		}
	}

	/** The first column of the backend's first row for sql, or null. */
	static String backendValue(String sql) {
		try (java.sql.ResultSet rs = backend.db().createStatement().executeQuery(sql)) {
			return rs.next() ? rs.getString(1) : null;
		} catch (java.sql.SQLException e) {
			throw new RuntimeException(e);
		}
	}

	/** Sets the position that the device's GPS reports. */
	static void setDevicePosition(double latitude, double longitude) {
		android.location.Location here = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
		here.setLatitude(latitude);
		here.setLongitude(longitude);
		shadowOf((android.location.LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
	}

	/** Runs the main looper until the condition holds, as the app's threads post back to it. */
	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 30000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			Thread.sleep(20);
		}
		fail("condition not met in time");
	}
}
