/*
 * Shows a list of StockFlowsEx items under a title given by the caller and returns the tapped
 * item. onCreate takes the list from the intent or from DBCommon and hands it to
 * SingleDialogAdapter. The click listener marks the row, sends that item back under RES_CONTENT
 * with RESULT_OK, and closes the window.
 */
package com.cyvera.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.mibemex.adapter.SingleDialogAdapter;
import com.mibemex.db.DBCommon;
import com.mibemex.db.SystemFields;
import com.mibemex.util.StockFlowsEx;
import com.cyvera.daogoutong.R;

import java.util.List;

/**
 * 用于显示一个单选的列表
 * 
 */
public class Dialog_SingleSelect_Activity extends Activity {
	private List<StockFlowsEx> myStockFlowsExs;
	private ListView Single_ListView;
	private TextView TitleTips;
	private SingleDialogAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_single_select);
		TitleTips = (TextView) this.findViewById(R.id.notestr);
		Single_ListView = (ListView) this.findViewById(R.id.SingleSel_listview);
		// Unchecked cast. The caller puts a List of StockFlowsEx under "STOCKFLOWEX", or only the
		// archive type under "ArcType" (InvSheetActivity), and the list is read from the local tables.
		myStockFlowsExs = (List<StockFlowsEx>) (getIntent().getExtras()
				.get("STOCKFLOWEX"));
		if (myStockFlowsExs == null)
			myStockFlowsExs = DBCommon.Get_Archives_List(this, getIntent().getStringExtra("ArcType"));
		TitleTips = (TextView) this.findViewById(R.id.notestr);
		// The title is read under the shared SystemFields.CONFIR_DIALOG_TITLE key rather than a
		// literal, so callers must put it under that same constant.
		TitleTips.setText(getIntent().getExtras().getString(SystemFields.CONFIR_DIALOG_TITLE));
		Single_ListView = (ListView) this.findViewById(R.id.SingleSel_listview);
		adapter = new SingleDialogAdapter(myStockFlowsExs,
				Dialog_SingleSelect_Activity.this);
		Single_ListView.setAdapter(adapter);
		Single_ListView.setOnItemClickListener(mLeftListOnItemClick);
	}

	AdapterView.OnItemClickListener mLeftListOnItemClick = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Marking the row and invalidating redraws the highlight, although on success the
			// window closes right afterwards.
			adapter.setSelectItem(position);
			adapter.notifyDataSetInvalidated();

			// The item is fetched from the list's adapter by position. putExtra requires
			// StockFlowsEx to be one of the types Intent accepts, such as Serializable or
			// Parcelable, for this call to compile.
			StockFlowsEx temp_StockFlowsEx = (StockFlowsEx) Single_ListView
					.getAdapter().getItem(position);
			try {
				Dialog_SingleSelect_Activity.this.setResult(Activity.RESULT_OK,
						new Intent().putExtra(
								"RES_CONTENT",
								temp_StockFlowsEx));
				finish();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
}
