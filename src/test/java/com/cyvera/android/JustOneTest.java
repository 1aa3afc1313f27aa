/*
 * Builds two activities under Robolectric and checks what they show: JustOneActivity's toolbar
 * title, its 100-row list from first to last row, and that clicking the toolbar's image button
 * finishes it; testActivity only has to inflate a layout that holds the add-to-cart button.
 */
package com.cyvera.android;

import static org.junit.Assert.*;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.ImageButton;
import android.widget.TextView;

import com.cyvera.daogoutong.R;

import com.fenriro.JustOneActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JustOneTest {

	@Test
	public void listsItsRowsUnderTheToolbarWhoseNavigationIconClosesIt() {
		JustOneActivity activity = Robolectric.buildActivity(JustOneActivity.class).setup().visible().get();
		Toolbar toolbar = activity.findViewById(com.framelibrary.R.id.toolbar);
		assertEquals("aaaaa", toolbar.getTitle());
		RecyclerView rows = activity.findViewById(R.id.recyclerView);
		assertEquals(100, rows.getAdapter().getItemCount());
		assertEquals("0__>", ((TextView) rows.getChildAt(0).findViewById(R.id.tvItem1)).getText().toString());
		// Only rows near the visible part are laid out, so the list is scrolled to the last row
		// and the main looper idled before the last child can hold row 99.
		rows.scrollToPosition(99);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("99__>", ((TextView) rows.getChildAt(rows.getChildCount() - 1).findViewById(R.id.tvItem1)).getText().toString());
		for (int i = 0; i < toolbar.getChildCount(); i++) {
			if (toolbar.getChildAt(i) instanceof ImageButton) {
				toolbar.getChildAt(i).performClick();
			}
		}
		assertTrue(activity.isFinishing());
	}

	@Test
	public void testActivityShowsItsLayout() {
		assertNotNull(Robolectric.buildActivity(testActivity.class).setup().get().findViewById(R.id.hd_add_to_shop_car_btn));
	}
}
