package com.cyvera.android;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListView;

import com.cyvera.daogoutong.R;
import com.mibemex.common.CustomEditText;
import com.mibemex.db.SystemFields;
import com.mibemex.scroll.ScrollLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GoodsTest extends AppTestSupport {

	/** Logs 张三 in, opens home and taps the tile at position; returns the screen it starts. */
	static <T extends Activity> T openTile(Class<T> screen, int position) {
		loginOnServer("张三", "123");
		Intent home = new Intent(app(), MyHomeActivity.class).putExtra("Employee", SystemFields.EMPLOYEE);
		MyHomeActivity a = Robolectric.buildActivity(MyHomeActivity.class, home).setup().get();
		((GridView) ((ScrollLayout) a.findViewById(R.id.ScrollLayoutTest)).getChildAt(0)).performItemClick(null, position, position);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(screen, next).setup().visible().get();
	}

	@Test
	public void goodsSearchListsMatchesAndLoadsASecondPage() throws Exception {
		for (int i = 0; i < 20; i++) {
			backend.db().createStatement().execute("INSERT INTO goods (GoodsID, GdsCode, GdsName, Unit, PUnit, ClassID) VALUES ("
					+ (100 + i) + ", 'T" + i + "', '测试饼干" + i + "', '包', '箱', 2)");
		}
		AndroidQueryActivity query = openTile(AndroidQueryActivity.class, 4);
		ListView list = query.findViewById(R.id.GoodsList);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 16);
		((CustomEditText) query.findViewById(R.id.goodsmain_et_search)).setText("测试 饼干");
		waitFor(() -> list.getAdapter().getCount() == 16 && "T0".equals(((com.mibemex.util.Goods) list.getItemAtPosition(0)).getGds_Code()));
		query.onScroll(list, 0, 16, 16);
		query.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
		waitFor(() -> list.getAdapter().getCount() == 21);

		((CustomEditText) query.findViewById(R.id.goodsmain_et_search)).setText("方便面");
		waitFor(() -> list.getAdapter().getCount() == 3);
		list.performItemClick(null, 1, 1);
		Intent detail = shadowOf(query).getNextStartedActivity();
		assertEquals("香辣牛肉面", ((com.mibemex.util.Goods) detail.getSerializableExtra("Goods")).getGds_Name());
	}
}
