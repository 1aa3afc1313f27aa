/*
 * Checks the two tab-based home screens, SysMain and HomeActivity. Tabs are read through
 * Robolectric's TabHost shadow, and each tab's or tile's intent is built into an activity by open,
 * so a test asserts on the class of the screen that actually starts rather than only on a started
 * intent.
 */
package com.cyvera.android;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.TabActivity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.cyvera.daogoutong.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.shadows.ShadowToast;

/** Robolectric's TabHost records the tabs and the current one; each tab's screen is started from its intent. */
@RunWith(RobolectricTestRunner.class)
public class OtherHomesTest extends AppTestSupport {

	private static ShadowTabHost.ShadowTabSpec tab(TabActivity host, String tag) {
		// Looks the spec up by its tag and returns its shadow, which exposes the indicator label
		// and the content intent.
		return shadowOf(shadowOf(host.getTabHost()).getSpecByTag(tag));
	}

	private static Activity open(Intent intent) throws Exception {
		// The activity class comes from the intent's component name, and the intent is passed on
		// so the screen sees its extras.
		Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(screen, intent).setup().visible().get();
	}

	private static String nextStarted() {
		// Reads the next start recorded on the application's shadow and returns only the started
		// class name.
		return shadowOf((Application) app()).getNextStartedActivity().getComponent().getClassName();
	}

	/** Each tile's screen starts from the intent the tile sends (the screens need their ActionType/ACTION). */
	@Test
	public void sysMainShowsItsTabsAndMainsTilesOpenTheirScreens() throws Exception {
		pointAppAt(app(), address);
		SysMain sys = Robolectric.buildActivity(SysMain.class).setup().visible().get();
		String[] labels = { "系统功能", "系统登录", "其他功能" };
		Class<?>[] screens = { Main.class, Logo.class, Mylocation.class };
		for (int i = 0; i < 3; i++) {
			assertEquals(labels[i], tab(sys, "tab" + (i + 1)).getIndicatorLabel());
			assertTrue(screens[i].isInstance(open(tab(sys, "tab" + (i + 1)).getContentAsIntent())));
		}
		GridView grid = open(tab(sys, "tab1").getContentAsIntent()).findViewById(R.id.gridview);
		assertEquals(6, grid.getAdapter().getCount());
		// The grid holds six tiles: the null at index 3 means that tile starts nothing, and tile 5
		// is checked separately because it only shows a toast.
		Class<?>[] tiles = { CustomerActivity.class, AndroidQueryActivity.class, CustomerCallPlanViewActivity.class, null,
				Syn_DataActivity.class };
		for (int i = 0; i < tiles.length; i++) {
			grid.performItemClick(null, i, i);
			Intent started = shadowOf((Application) app()).getNextStartedActivity();
			// A tile that starts nothing leaves getNextStartedActivity null, which is then
			// compared with the null entry.
			assertEquals(tiles[i], started == null ? null : open(started).getClass());
		}
		grid.performItemClick(null, 5, 5);
		assertEquals("您暂未开通此功能!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void homeActivitysRadiosSwitchTabsAndItsButtonOpensLogin() throws Exception {
		pointAppAt(app(), address);
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
		assertEquals("亲!您还未登录", ((TextView) home.findViewById(R.id.textView)).getText().toString());
		String[] tags = { HomeActivity.TS_HOME, HomeActivity.TS_MESSAGE, HomeActivity.TS_MyCONTENT };
		Class<?>[] screens = { Main.class, Route_MapActivity.class, SystemSet.class };
		for (int i = 2; i >= 0; i--) {
			// The radio buttons are found by ids 0, 1 and 2, which match the tab indexes; running
			// from 2 down, each click after the first follows a click on another tab.
			home.findViewById(i).performClick();
			assertEquals(i, home.getTabHost().getCurrentTab());
			assertTrue(screens[i].isInstance(open(tab(home, tags[i]).getContentAsIntent())));
		}
		home.findViewById(R.id.title_bt_right).performClick();
		assertEquals(Logo.class.getName(), nextStarted());
	}
}
