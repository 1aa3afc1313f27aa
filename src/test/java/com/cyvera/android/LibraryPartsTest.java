/*
 * Exercises three library pieces on a bare Activity: a bottom tab built by
 * MainBottomTabItem.Builder, NavigatorUtil's start-for-result call, and AlertDialogList in
 * single-choice mode. Each test needs only a live context, so no app state is set up.
 */
package com.cyvera.android;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.cyvera.daogoutong.R;
import com.dialog.dialogtools.AlertDialogList;
import com.mibemex.util.Base;
import com.pelleto.BottomTabItem;
import com.pelleto.MainBottomTabItem;
import com.utils.NavigatorUtil;
import com.utils.xviewholder.rviewholder.ViewHolder;
import com.utils.xviewholder.rviewholder.WNAdapter;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LibraryPartsTest {

	@Test
	public void bottomTabShowsItsTextAndSelectsBothChildren() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		BottomTabItem tab = new MainBottomTabItem.Builder(activity).text("首页").resIcon(R.drawable.icon).builder();
		TextView text = (TextView) tab.findViewById(R.id.tab_text);
		assertEquals("首页", text.getText().toString());
		// Selecting the tab must also select its text and its icon child, as the check below reads
		// both.
		tab.setSelected(true);
		assertTrue(text.isSelected() && tab.findViewById(R.id.tab_icon).isSelected());
	}

	@Test
	public void navigatorSendsTheDataAsJson() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		NavigatorUtil.openActivityforResult(activity, SystemSet.class, Collections.singletonMap("EmployeeID", 7), 3);
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(SystemSet.class.getName(), started.getComponent().getClassName());
		// The map passed to the navigator arrives as a JSON string in the data extra, with the
		// Integer 7 kept as a number.
		assertEquals("{\"EmployeeID\":7}", started.getStringExtra("data"));
	}

	@Test
	public void singleChoiceListReportsThePositionPicked() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		AlertDialogList list = new AlertDialogList(activity, new WNAdapter<Base>(activity, R.layout.list_item_multiple_choice,
				Arrays.asList(new Base(), new Base(), new Base())) {
			// setData is left empty because the test checks only the checked position, not what
			// the rows show.
			@Override
			public void setData(ViewHolder holder, Base base, int position) {
			}
		}).setChoiceMode(AlertDialogList.CHOICE_MODE_SINGLE);
		// Picking position 2 of the three rows with a null second argument must still record it as
		// the checked item.
		list.chosePosition(2, null);
		assertEquals(2, list.getCheckedItemPosition());
	}
}
