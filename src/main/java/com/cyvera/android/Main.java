/*
 * Builds the home screen: a grid of six icon-and-label tiles filled from a list of maps through a
 * SimpleAdapter, which binds the keys "ItemImage" and "ItemText" to the image and text views of
 * each cell. Taps are routed by grid position in ItemClickListener, which starts the matching
 * activity, sometimes with an intent extra, or shows a toast. The back key is swallowed, so this
 * screen cannot be left with it.
 */
package com.cyvera.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.cyvera.daogoutong.R;

import java.util.ArrayList;
import java.util.HashMap;

public class Main extends Activity {
	GridView grid_view;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		grid_view = (GridView) findViewById(R.id.gridview);
		// Each map is one tile, and the order the maps are added sets its grid position;
		// ItemClickListener switches on that position, so reordering these blocks changes which
		// screen each tile opens.
		ArrayList<HashMap<String, Object>> lstImageItem = new ArrayList<HashMap<String, Object>>();
		HashMap<String, Object> map_cus = new HashMap<String, Object>();
		map_cus.put("ItemImage", R.drawable.c_us);
		map_cus.put("ItemText", "我的客户");
		lstImageItem.add(map_cus);

		HashMap<String, Object> map_Gds = new HashMap<String, Object>();
		map_Gds.put("ItemImage", R.drawable.goo_ds);
		map_Gds.put("ItemText", "商品查询");
		lstImageItem.add(map_Gds);

		HashMap<String, Object> map_call = new HashMap<String, Object>();
		map_call.put("ItemImage", R.drawable.c_ll);
		map_call.put("ItemText", "客户拜访");
		lstImageItem.add(map_call);

		HashMap<String, Object> my_order = new HashMap<String, Object>();
		my_order.put("ItemImage", R.drawable.my_order);
		my_order.put("ItemText", "我的订单");
		lstImageItem.add(my_order);

		HashMap<String, Object> syn_data = new HashMap<String, Object>();
		syn_data.put("ItemImage", R.drawable.asynchor_data);
		syn_data.put("ItemText", "数据同步");
		lstImageItem.add(syn_data);

		HashMap<String, Object> iner_message = new HashMap<String, Object>();
		iner_message.put("ItemImage", R.drawable.inner_message);
		iner_message.put("ItemText", "内部公告");
		lstImageItem.add(iner_message);

		SimpleAdapter saImageItems = new SimpleAdapter(this, lstImageItem, // 数据源
				R.layout.gridview_item, // 显示布局
				new String[] { "ItemImage", "ItemText" }, // 动态数组与显示项对应子项
				new int[] { R.id.ItemImage, R.id.ItemText });
		grid_view.setAdapter(saImageItems);
		grid_view.setOnItemClickListener(new ItemClickListener());
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true marks the back key as handled, so it does not close the activity; every
		// other key returns false without calling super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return false;
	}

	// 每个点击
	class ItemClickListener implements AdapterView.OnItemClickListener {
		public void onItemClick(AdapterView<?> arg0,// The AdapterView where the
													// click happened
				View arg1,// The view within the AdapterView that was clicked
				int arg2,// The position of the view in the adapter
				long arg3// The row id of the item that was clicked
		) {
			// 在本例中arg2=arg3
			@SuppressWarnings("unchecked")
			HashMap<String, Object> item = (HashMap<String, Object>) arg0
					.getItemAtPosition(arg2);
			// 显示所选Item的ItemText
			String s = (String) item.get("ItemText");
			// Positions follow the order the tiles were added: 0 opens CustomerActivity, 1
			// AndroidQueryActivity, 2 CustomerCallPlanViewActivity, 4 Syn_DataActivity, 5 only
			// shows a toast, and 3 reaches default and does nothing.
			switch (arg2) {
			case 0:
				Intent Customerintent = new Intent(Main.this,
						CustomerActivity.class);
				Customerintent.putExtra("ActionType", "OrderMain_UnUpLoaded");
				Main.this.startActivity(Customerintent);
				break;
			case 1:
				Intent Queryintent = new Intent(Main.this,
						AndroidQueryActivity.class);
				Queryintent.putExtra("ACTION", "QUERY");
				Main.this.startActivity(Queryintent);
				break;
			case 2:
				Intent InterViewintent = new Intent(Main.this,CustomerCallPlanViewActivity.class);
				InterViewintent.putExtra("ActionType", "VisitOrder");
				Main.this.startActivity(InterViewintent);
				break;
			case 4:
				Intent Syn_intent = new Intent(Main.this, Syn_DataActivity.class);
				Main.this.startActivity(Syn_intent);
				break;
			case 5:
				// The toast is built on Main.this, the enclosing activity, because the listener is
				// an inner class and has no context of its own.
				Toast.makeText(Main.this, "您暂未开通此功能!",
						Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}

		}
	}
}
