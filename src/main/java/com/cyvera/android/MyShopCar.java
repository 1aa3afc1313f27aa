/*
 * Shopping cart for the customer held in SystemFields.CUSTOMER. On a worker thread it reads that
 * customer's rows from the local Temp_EoItems table, builds a ShopCaradapter and posts message 0
 * for rows or 1 for none. Post_handler then shows either the list or the empty view on the UI
 * thread. A reload runs on create, on each resume, from the refresh button and after the footer
 * submit button calls adapter.submitShopCar.
 */
package com.cyvera.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.mibemex.adapter.BulildList;
import com.mibemex.adapter.ShopCaradapter;
import com.mibemex.db.Query;
import com.mibemex.db.SystemFields;
import com.mibemex.util.ExItems;
import com.cyvera.daogoutong.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

public class MyShopCar extends Activity {

	// 购物车适配器
	private ShopCaradapter adapter;

	private View shopcar_footView;

	// 订单信息
	private List<ExItems> ShopCar_ListItem;

	// 购物车操作项
	private ArrayList<HashMap<String, Object>> lstImageItem;

	// 页面控件
	private ListView listShopCar;
	private TextView tv_title;
	private Button BackBtn;
	private Button refreshBtn;
	private Button submit_Btn;

	/**
	 * Made visible only by the refresh button, and hidden again by every message Post_handler
	 * receives.
	 */
	private View LoadProcessBar;
	private View shopcar_empty;
	// 添加
	private Button title_AddBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myshopcar);

		listShopCar = (ListView) findViewById(R.id.listAccount);
		listShopCar.setDividerHeight(0);

		// 添加底部提交按钮
		shopcar_footView = LayoutInflater.from(this).inflate(
				R.layout.footer_button_for_all, null);
		submit_Btn = (Button) shopcar_footView
				.findViewById(R.id.foot_button_forall);
		// The footer is added before any setAdapter call, which older ListView versions require.
		listShopCar.addFooterView(shopcar_footView);

		LoadProcessBar = findViewById(R.id.shop_progress);
		shopcar_empty = findViewById(R.id.shop_empty);

		tv_title = (TextView) findViewById(R.id.textView);
		// SystemFields.CUSTOMER must be set before this activity starts. It supplies the title
		// here and the query filter in InitAdapter.
		tv_title.setText(SystemFields.CUSTOMER.get_CustomerName());
		title_AddBtn = (Button) findViewById(R.id.title_bt_Edit);
		tv_title.setTextSize(16);
		BackBtn = (Button) findViewById(R.id.title_bt_back);
		BackBtn.setText("返回");
		refreshBtn = (Button) findViewById(R.id.title_bt_refresh);

		lstImageItem = BulildList.get_car_operateList();

		// 返回事件
		BackBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				MyShopCar.this.finish();
				overridePendingTransition(R.anim.slide_in_from_left,
						R.anim.slide_out_to_rght);
			}
		});
		// 刷新
		refreshBtn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				LoadProcessBar.setVisibility(View.VISIBLE);
				new Thread(new loadRunnerable()).start();
			}
		});

		title_AddBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 商品资料
				Intent Gds_search = new Intent();
				// When the query screen closes, onResume reloads the cart, so items added there
				// appear here.
				Gds_search.setClass(MyShopCar.this, AndroidQueryActivity.class);
				Gds_search.putExtra("ACTION", "QUERY");
				startActivity(Gds_search);
			}
		
	});
		// 提交订单
		submit_Btn.setOnClickListener(new View.OnClickListener() {

			// submitShopCar runs on the UI thread, and then a fresh load starts so the list
			// reflects what is left in Temp_EoItems.
			public void onClick(View v) {
				// 提交当前购物车
				adapter.submitShopCar();
				// 重新加载
				new Thread(new loadRunnerable()).start();
			}
		});
		// 加载
		new Thread(new loadRunnerable()).start();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// 询参数据
		new Thread(new loadRunnerable()).start();
	}

	// 获取购物车商品
	private void InitAdapter() {
		// 加载当前购物车信息

		Query Mq = new Query(this);

		// Selects only rows whose CustomerID equals the current customer's id, so each customer
		// sees a separate cart.
		JSONArray itemsArry = Mq.Get_Local_JsonArry(null, "CustomerID=?",
				new String[] { SystemFields.CUSTOMER.get_CustomerID() },
				"ItemsID", "Temp_EoItems");
		
		// An empty result sends message 1 and leaves the previous adapter and list contents in
		// place.
		if (itemsArry.length() > 0) {
			// 加载订单视图信息
			ShopCar_ListItem = BulildList.getListExitems(itemsArry);
			// 得到adapter

			adapter = new ShopCaradapter(ShopCar_ListItem, MyShopCar.this);

			Post_handler.sendEmptyMessage(0);
		} else {

			Post_handler.sendEmptyMessage(1);
		}
	}

	// 加载线程
	class loadRunnerable implements Runnable {

		public void run() {
			InitAdapter();
		}
	}

	// 定义UI线程Handler对象
	final Handler Post_handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Runs first for both outcomes, so any finished load hides the spinner.
			LoadProcessBar.setVisibility(View.GONE);
			switch (msg.what) {
			case 0:
				// 隐藏无数据提示
				shopcar_empty.setVisibility(View.GONE);
				// 购物车显示
				listShopCar.setVisibility(View.VISIBLE);
				listShopCar.setAdapter(adapter);
				// 选择点击事件
				listShopCar.setOnItemClickListener(mLeftListOnItemClick);
				break;

			case 1:
				// 没有数据
				shopcar_empty.setVisibility(View.VISIBLE);
				// 购物车不显示
				listShopCar.setVisibility(View.GONE);
				break;
			}
		}
	};

	// 实现list的单击事件
	AdapterView.OnItemClickListener mLeftListOnItemClick = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Records the tapped position in the adapter, then invalidates the data so the rows
			// redraw with the new selection.
			adapter.setSelectItem(position);
			adapter.notifyDataSetInvalidated();
		}

	};

	// 重写onKeyDown
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes without the slide animation that the back button uses. Returning false
		// leaves the key marked as unhandled.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return false;

	}

}
