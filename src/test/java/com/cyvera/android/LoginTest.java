/*
 * Drives the Logo login screen and Employee's network login. Fields are filled and the login
 * button clicked through typeAndLogin; the tests then read toasts, compare local table row counts
 * with the backend's, and open MyHomeActivity with the logged-in employee.
 */
package com.cyvera.android;

import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;


import com.cyvera.daogoutong.R;
import com.mibemex.db.SystemFields;
import com.mibemex.util.Employee;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppTestSupport {

	private void typeAndLogin(Logo logo, String name, String pass) {
		((EditText) logo.findViewById(R.id.User_Name)).setText(name);
		((EditText) logo.findViewById(R.id.User_Pass)).setText(pass);
		logo.findViewById(R.id.btnLoView).performClick();
	}

	@Test
	public void emptyNameOrPasswordIsRefusedBeforeAnyCall() {
		Logo logo = startApp();
		// Each empty field gets its own toast, so the fields are checked one at a time.
		typeAndLogin(logo, "", "123");
		assertEquals("账户名必填", ShadowToast.getTextOfLatestToast());
		typeAndLogin(logo, "张三", "");
		assertEquals("账户密码必填", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void loginSyncsBaseTablesThenStopsAtTheSiteLicence() throws Exception {
		Logo logo = startApp();
		typeAndLogin(logo, "张三", "123");
		// Login with valid credentials syncs the base tables and then stops on the site-licence
		// toast, so the test waits for that toast before counting rows.
		waitFor(() -> "站点已超出".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(backendRows("bases"), rows(logo, "Base"));
		assertTrue(rows(logo, "Base") > 0);
		assertEquals(backendRows("gds_classes"), rows(logo, "GdsClass"));
		assertEquals(backendRows("suppliers"), rows(logo, "Supplier"));
		assertTrue(rows(logo, "StockFlowsEx") > 0);
		assertTrue(rows(logo, "StockFlowsEx_Inv") > 0);
		// Stopping at the licence leaves the login screen open.
		assertFalse(logo.isFinishing());
	}

	@Test
	public void serverLoginBehindTheLicenceOpensHome() throws Exception {
		Logo logo = startApp();
		Employee employee = new Employee();
		employee.set_EmployeeName("张三");
		employee.set_EmployeePass("wrong");
		assertFalse(employee.CheckUserLoginNet(logo));
		employee.set_EmployeePass("123");
		assertTrue(employee.CheckUserLoginNet(logo));
		// InitEmployee is run on SystemFields.EMPLOYEE rather than on the local employee object,
		// and the name is then read back through GetEmployee.
		employee = SystemFields.EMPLOYEE;
		assertTrue(employee.InitEmployee(logo));
		assertEquals("张三", Employee.GetEmployee(logo).get_EmployeeName());

		// MyHomeActivity takes the employee from the Employee extra and greets it by name.
		Intent home = new Intent(logo, MyHomeActivity.class).putExtra("Employee", employee);
		ActivityController<MyHomeActivity> controller = Robolectric.buildActivity(MyHomeActivity.class, home).setup();
		assertEquals("张三，欢迎您！", ((TextView) controller.get().findViewById(R.id.textView)).getText().toString());
	}
}
