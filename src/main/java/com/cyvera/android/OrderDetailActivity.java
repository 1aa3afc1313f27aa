/*
 * Lists the items of one sheet. The rows come from DBCommon.GetOrderInfoBySheetID using the
 * SheetID and TableName extras, and the title shows SheetCode. The right title button opens a
 * popup menu whose row position decides the action: check all, uncheck all, or delete the checked
 * rows through the adapter. The back button only closes the page.
 */
package com.cyvera.android;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.mibemex.adapter.BulildList;
import com.mibemex.adapter.OrderDetailAdapter;
import com.mibemex.db.DBCommon;
import com.mibemex.util.ExItems;
import com.cyvera.daogoutong.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The lines of one uploaded sheet (extras SheetID, SheetCode and TableName, the items table), with
 * the select-all / delete-selected menu of BulildList.get_OrderDetail_operateList.
 */
public class OrderDetailActivity extends Activity {
	private OrderDetailAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_detail);
		((TextView) findViewById(R.id.textView)).setText(getIntent().getStringExtra("SheetCode"));
		List<ExItems> items = DBCommon.GetOrderInfoBySheetID(this, getIntent().getStringExtra("SheetID"),
				getIntent().getStringExtra("TableName"));
		// A null result becomes an empty list, so the adapter always has a list and the page shows
		// no rows instead of failing.
		adapter = new OrderDetailAdapter(items == null ? new ArrayList<ExItems>() : items, this);
		((ListView) findViewById(R.id.order_detail_list)).setAdapter(adapter);
		findViewById(R.id.title_back_button).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		final Button operBtn = (Button) findViewById(R.id.title_bt_right);
		operBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				View view = getLayoutInflater().inflate(R.layout.shopcar_popwindow, null);
				// A new popup is built on every press. It is focusable so it takes key and touch
				// input while it is open.
				final PopupWindow popup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT, true);
				ListView list = (ListView) view.findViewById(R.id.shopcar_oper_list);
				// Menu rows are maps read through their "ItemImage" and "ItemText" keys.
				list.setAdapter(new SimpleAdapter(OrderDetailActivity.this, BulildList.get_OrderDetail_operateList(),
						R.layout.shopcar_popwindow_listview_item, new String[] { "ItemImage", "ItemText" },
						new int[] { R.id.popItem_Image, R.id.popItem_Text }));
				list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> parent, View item, int position, long id) {
						// The positions follow the order of get_OrderDetail_operateList: 2 deletes
						// the checked rows, 1 checks all, and any other position (e.g. 0) unchecks
						// all through isCheckAll(false).
						if (position == 2) {
							adapter.deleteCheckedItem();
						} else {
							adapter.isCheckAll(position == 1);
						}
						// The popup is dismissed after every choice, so each action needs a fresh
						// press of the button.
						popup.dismiss();
					}
				});
				// Anchored just below the title button that opened it.
				popup.showAsDropDown(operBtn);
			}
		});
	}
}
