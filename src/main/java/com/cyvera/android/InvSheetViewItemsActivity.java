/*
 * Lists the item lines of the inventory sheet passed in the starting intent under "InvSheet", and
 * can narrow the list by the text in the search box. initAdapter queries InvSheetContoller on the
 * calling thread and builds a new InvItemsAdapter. It then posts message 0 to Post_handler, which
 * attaches the adapter and asks the screen registered as "InvSheetAllActivity" to refresh. The
 * activity adds itself to MainService.allActivity for its lifetime, so other screens can find it
 * and call refresh, which reruns the same load. A long click records the chosen row, and
 * onActivityResult later deletes or edits that row.
 */
package com.cyvera.android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mibemex.adapter.InvItemsAdapter;
import com.mibemex.common.Common;
import com.mibemex.common.CustomEditText;
import com.mibemex.logic.InvSheetContoller;
import com.mibemex.logic.MainService;
import com.mibemex.util.AllSheetItems;
import com.mibemex.util.Goods;
import com.mibemex.util.IMibemexActivity;
import com.mibemex.util.InvItems;
import com.mibemex.util.InvSheet;
import com.mibemex.util.ParameterQua;
import com.cyvera.daogoutong.R;

import java.util.List;

public class InvSheetViewItemsActivity extends Activity implements
		IMibemexActivity {
	public static final String TAG = "InvSheetViewItemsActivity";
	private List<InvItems> lstiInvItems;
	private InvSheet invSheet;
	private Button btnBack;
	private Button btnFinish; 
	private ListView listView;
	private InvItemsAdapter adapter;
	private CustomEditText searchText;
	private ProgressBar mProgressBar;
	private TextView tips_textView;
	private int RecordCount;
	private View mProgressView;
	private LinearLayout loadingLayout;
	private TextView tvBaseInfo;
	private TextView tvOperItems;
	private int mPosition;// 当前选择的索引
	public static final int RESULT_CODE_DELETE = 1;
	public static final int RESULT_CODE_EDIT = 2;
	public static final int REQUEST_CODE_ASKACTION = 3;
	private int CurrentPage = 1;

	/**
	 * The left search icon is always shown; the right icon is added only while the box holds at
	 * least one character and is removed again when the box is emptied.
	 */
	TextWatcher textWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			Drawable drawable1 = getResources().getDrawable(
					R.drawable.et_search_left_ico);
			Drawable drawable2 = getResources().getDrawable(
					R.drawable.et_search_right_ico);
			if (s.length() == 0) {
				searchText.setCompoundDrawablesWithIntrinsicBounds(drawable1,
						null, null, null);
			} else {
				searchText.setCompoundDrawablesWithIntrinsicBounds(drawable1,
						null, drawable2, null);
			}

		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};
	private View.OnKeyListener onKeyListener = new View.OnKeyListener() {

		public boolean onKey(View v, int keyCode, KeyEvent event) {
			boolean result = false;
			try {
				Log.i(TAG, keyCode + "");
				switch (v.getId()) {
				case R.id.inv_already_et_search:
					// 66 is KeyEvent.KEYCODE_ENTER and 23 is KEYCODE_DPAD_CENTER, so either key
					// reruns the search, and returning true consumes the key.
					if (keyCode == 66||keyCode==23) {
						initAdapter();
						result = true;

					}
					break;
				default:
					break;
				}
			} catch (Exception ex) {
				ex.printStackTrace();
				// Message 1 has no case in the handler, so it only hides the progress views.
				Post_handler.sendEmptyMessage(1);
			}
			return result;
		}
	};

	/**
	 * Because this Handler is created with the activity, it runs on the main thread, so adapter
	 * and view changes happen there. Both progress views are hidden after every message, whatever
	 * its code.
	 */
	final Handler Post_handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 执行异步更新
			case 0:
				listView.setAdapter(adapter);
				listView.setOnItemLongClickListener(onItemLongClickListener);
				tips_textView.setText("第 0 条/共 " + RecordCount + " 条");
				IMibemexActivity activity = (IMibemexActivity) MainService
						.getActivityByName("InvSheetAllActivity");
				// The sheet list screen may not be open, so a null lookup just skips its refresh.
				if (activity != null) {
					activity.refresh(22);
				}

				break;
			}
			mProgressView.setVisibility(View.GONE);
			mProgressBar.setVisibility(View.GONE);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.inventory_manager_scaned);
		// This can be null when the extra is missing; initAdapter then sends message 1 instead of
		// querying.
		invSheet = (InvSheet) getIntent().getSerializableExtra("InvSheet");
		listView = (ListView) findViewById(R.id.Inv_alreadylist);
		loadingLayout = (LinearLayout) LayoutInflater.from(this).inflate(
				R.layout.loadmore, null);
		mProgressBar = (ProgressBar) loadingLayout
				.findViewById(R.id.Load_profess);
		mProgressView = findViewById(R.id.inv_progress);
		tips_textView = (TextView) loadingLayout.findViewById(R.id.load_tips);
		searchText = (CustomEditText) findViewById(R.id.inv_already_et_search);
		searchText.addTextChangedListener(textWatcher);
		searchText.setOnKeyListener(onKeyListener);
		MainService.allActivity.add(this);

		try {
			initAdapter();
		} catch (Exception ex) {
			ex.printStackTrace();
			Post_handler.sendEmptyMessage(1);
		}

	}

	@Override
	protected void onDestroy() {
		MainService.allActivity.remove(this);
		super.onDestroy();
	}

	AdapterView.OnItemLongClickListener onItemLongClickListener = new AdapterView.OnItemLongClickListener() {
		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view,
				int position, long id) {
			// Only the index is stored; returning false leaves the event unconsumed, so other
			// long-click handling still runs. onActivityResult and EditItems use this index.
			mPosition = position;
			return false;
		}
	};
	
	private void initAdapter() {
		// An empty search box loads the full sheet and also stores the list on invSheet. Any other
		// text loads a filtered list that is not stored on the sheet. The progress view is shown
		// before the query and hidden by the handler.
		if (invSheet == null) {
			Post_handler.sendEmptyMessage(1);
		} else {
			mProgressView.setVisibility(View.VISIBLE);
			if (Common.NulltoEmpty(searchText.getText()).equals("")) {
				lstiInvItems = InvSheetContoller.getInvItems(this,
						invSheet.getSheetID());
				invSheet.setInvItemsList(lstiInvItems);
				adapter = new InvItemsAdapter(lstiInvItems,this);
			} else {
				lstiInvItems = InvSheetContoller.getInvItems(this,
						invSheet.getSheetID(), searchText.getText().toString());
				adapter = new InvItemsAdapter(lstiInvItems,this);
			}
			Post_handler.sendEmptyMessage(0);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// requestCode is compared with the RESULT_CODE_* constants. A delete removes the row at
		// mPosition through the adapter and then reloads from storage. An edit applies the
		// returned "Qua" values in place and only redraws.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case RESULT_CODE_DELETE: // 删除货号
				adapter.deleteSelectItems(mPosition, true);
				initAdapter();
				break;
			case RESULT_CODE_EDIT: // 修改数量
				ParameterQua parameterQua = (ParameterQua) data
						.getSerializableExtra("Qua");
				adapter.editSelectItems(parameterQua, mPosition);
				adapter.notifyDataSetChanged();
				break;
			}
		}
	}
	
	private void EditItems(){
		// Copies the quantities, ref, code, name, unit and barcode of the row at mPosition into a
		// Goods and an AllSheetItems tagged "InvSheet". mPosition must be a valid index into
		// lstiInvItems.
		ParameterQua quatity = new ParameterQua(
				Common.NulltoZero(lstiInvItems.get(mPosition).getQua()),
				Common.NulltoZero(lstiInvItems.get(mPosition).getMQua()),
				Common.NulltoZero(lstiInvItems.get(mPosition).getZQua()),
				Common.NulltoOne(lstiInvItems.get(mPosition).getRef()));
		Goods goodInfo = new Goods();
		goodInfo.setGds_Code(lstiInvItems.get(mPosition).getGdsCode());
		goodInfo.setGds_Name(lstiInvItems.get(mPosition).getGdsName());
		goodInfo.setGds_Unit(lstiInvItems.get(mPosition).getUnit());
		goodInfo.setGds_Ref(Common.NulltoOne(lstiInvItems.get(mPosition).getRef()));
		goodInfo.setGds_BarCode(lstiInvItems.get(mPosition).getGdsBarCode());

		AllSheetItems items = new AllSheetItems();
		items.setItemsID(lstiInvItems.get(mPosition).getItemsID());
		items.setSheetName("InvSheet");
		items.setGoods(goodInfo);
		items.setQuaAll(quatity);
	}
	
	private View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			v.getId();

		}
	};
	@Override
	public void refresh(Object... param) {
		initAdapter();
	}

	@Override
	public void init() {

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// Back is consumed here, so it never closes this screen.
		case KeyEvent.KEYCODE_BACK:
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
