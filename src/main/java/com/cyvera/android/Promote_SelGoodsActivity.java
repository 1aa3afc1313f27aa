/*
 * Lets the user pick goods for a promotion sheet. Every text change, and the first display, runs
 * search_data. It queries the local Goods table and the sheet's item count on a worker thread and
 * posts the results to Post_handler, tagged with a sequence number. The handler shows only the
 * newest search. Tapping a goods row starts Promote_New_Activity for a new PromoteItems of this
 * sheet; an OK result searches again so the count updates. GoListener moves on to the expense or
 * preview page and closes this one.
 */
package com.cyvera.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.mibemex.adapter.BulildList;
import com.mibemex.adapter.Goods_Adapter;
import com.mibemex.common.CustomEditText;
import com.mibemex.db.DBCommon;
import com.mibemex.db.Query;
import com.mibemex.db.SystemFields;
import com.mibemex.util.Customer;
import com.mibemex.util.Goods;
import com.mibemex.util.PromoteItems;
import com.mibemex.util.PromoteSheet;
import com.cyvera.daogoutong.R;
import com.utils.ETextWatcher;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 促销单选商品：按编号/条码/名称/拼音搜索本地商品，点商品进 Promote_New_Activity 录入促销价与数量；
 * 可转到促销费用、促销预览。ProSheet 与 CUSTOMER 随意图在各页面间传递。
 */
public class Promote_SelGoodsActivity extends Activity {
	/**
	 * Request code that onActivityResult checks before refreshing.
	 */
	private static final int NEW_ITEM_CODE = 1;
	private CustomEditText SearcText;
	private ListView list_View;
	private TextView order_Number;
	private Goods_Adapter adapter;
	/**
	 * Written by the search thread just before posting; read by the handler on the main thread.
	 */
	private int Strorder_Number;
	private PromoteSheet mProSheet;
	private Customer mCustomer;
	/**
	 * Raised on the main thread by each search. The handler compares it with the sequence a result
	 * carries.
	 */
	private int mSearchSeq;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.promote_select_goods);
		mProSheet = (PromoteSheet) getIntent().getExtras().get("ProSheet");
		mCustomer = (Customer) getIntent().getExtras().get("CUSTOMER");
		order_Number = (TextView) findViewById(R.id.orderpreview_tv_ordnum);
		list_View = (ListView) findViewById(R.id.Promote_SelGoodsList);
		list_View.setOnItemClickListener(mListOnItemClick);
		SearcText = (CustomEditText) findViewById(R.id.goodsmain_et_search);
		SearcText.setHint("编号/条码/名称/拼音");
		SearcText.addTextChangedListener(new ETextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Each keystroke starts a new query thread. Results that come back out of order
				// are sorted out by the sequence check in the handler.
				search_data();
			}
		});
		findViewById(R.id.promote_tv_expense).setOnClickListener(new GoListener(Promote_AddExpenseActivity.class));
		findViewById(R.id.orderpreview_tv_orderpreview).setOnClickListener(new GoListener(Promote_PreviewActivity.class));
		// Empty text gives the pattern "%%", which matches any non-null value, so the first
		// display lists all goods.
		search_data();
	}

	/** 转到同一促销单的费用页或预览页，本页关闭 */
	class GoListener implements OnClickListener {
		private final Class<?> mNext;

		GoListener(Class<?> next) {
			mNext = next;
		}

		public void onClick(View v) {
			Intent intent = new Intent(Promote_SelGoodsActivity.this, mNext);
			intent.putExtra("ProSheet", mProSheet);
			intent.putExtra("CUSTOMER", mCustomer);
			startActivity(intent);
			overridePendingTransition(R.anim.alphain, R.anim.alphaout);
			// This page closes, so back from the next page does not return here.
			finish();
		}
	}

	OnItemClickListener mListOnItemClick = new OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			PromoteItems mProItems = new PromoteItems();
			mProItems.setSheetID(mProSheet.getSheetID());
			// The position indexes the adapter that the handler last installed, i.e. the list now
			// on screen.
			mProItems.setGdsCode(((Goods) adapter.getItem(position)).getGds_Code());
			mProItems.setAntiPeriodMaxSaleAmo("");
			Intent intent = new Intent(Promote_SelGoodsActivity.this, Promote_New_Activity.class);
			intent.putExtra("ProItems", mProItems);
			intent.putExtra("CUSTOMER", mCustomer);
			// ActionType is passed as the enum constant's name string.
			intent.putExtra("ActionType", SystemFields.ACTIONTYPE_GOODS.ADD_NEW.toString());
			startActivityForResult(intent, NEW_ITEM_CODE);
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only an OK result searches again; a cancel leaves the list and count unchanged.
		if (requestCode == NEW_ITEM_CODE && resultCode == RESULT_OK) {
			search_data();
		}
	}

	/** 后台线程查询商品与已选商品数，结果交给 Post_handler 在主线程显示 */
	private void search_data() {
		// Spaces become wildcards, so "cola 500" becomes "%cola%500%", matching both words in that
		// order with anything between.
		final String Parame = "%" + SearcText.getText().toString().replace(' ', '%') + "%";
		// Captured before the thread starts, so the result carries the number of the search that
		// produced it.
		final int seq = ++mSearchSeq;
		new Thread(new Runnable() {
			public void run() {
				JSONArray jsonArray = new Query(Promote_SelGoodsActivity.this).Get_Local_JsonArry(
						"select * from Goods where GdsName like ? or GdsCode like ? or GdsBarCode like ? or GdsPY like ? order by GdsCode",
						new String[] { Parame, Parame, Parame, Parame });
				List<Goods> GoodsArry = new ArrayList<Goods>();
				for (int i = 0; i < jsonArray.length(); i++) {
					Goods items = new Goods();
					BulildList.Do_goods(jsonArray.optJSONObject(i), items);
					GoodsArry.add(items);
				}
				Strorder_Number = DBCommon.Get_Promote_ItemCount(Promote_SelGoodsActivity.this, mProSheet.getSheetID());
				// The sequence travels in arg1 and the goods list in obj.
				Post_handler.obtainMessage(0, seq, 0, GoodsArry).sendToTarget();
			}
		}).start();
	}

	/**
	 * Created while the activity is constructed on the main thread, so handleMessage runs there
	 * and may touch views.
	 */
	final Handler Post_handler = new Handler() {
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			// Drops stale results. If the user types "a" then "ab", the searches are 1 and 2; if
			// result 1 arrives after 2, arg1 = 1 ≠ 2 and it is ignored.
			if (msg.arg1 != mSearchSeq) {
				return;
			}
			// A new adapter is built for every result; the item click reads from this adapter.
			adapter = new Goods_Adapter((List<Goods>) msg.obj, Promote_SelGoodsActivity.this);
			list_View.setAdapter(adapter);
			order_Number.setText(String.valueOf(Strorder_Number));
		}
	};
}
