/*
 * Lets the user pick one Base item from a list passed in the STOCKFLOWEX extra, with a search box
 * that filters the list as the user types. The choice is returned as RES_CONTENT with RESULT_OK.
 * myBase keeps the full list, and newBase holds the filtered copy that the adapter shows. Each
 * text change rebuilds newBase from myBase and hands it to the adapter.
 */
package com.cyvera.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.mibemex.adapter.BaseDialogAdapter;
import com.mibemex.util.Base;
import com.cyvera.daogoutong.R;

import java.util.ArrayList;
import java.util.List;

/** 单个选，没有联动
 *  
 *
 */
public class DialogBaseSelActivity extends Activity{
	
	private TextView TitleTips;
	private ListView Single_ListView;
	private EditText serchBaseEt;
	
	private BaseDialogAdapter adapter;
	private List<Base> myBase;
	/**
	 * A separate list is used, so filtering never changes the items held in myBase.
	 */
	private List<Base> newBase;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_single_select);
		TitleTips = (TextView) findViewById(R.id.notestr);
		Single_ListView = (ListView) findViewById(R.id.SingleSel_listview);
		
		// The extra is cast without a type check to a list of Base.
		myBase = (List<Base>) getIntent().getExtras().get("STOCKFLOWEX");
		if (myBase!= null) {
			newBase = new ArrayList<Base>();
			newBase.addAll(myBase);
		}
		TitleTips = (TextView) findViewById(R.id.notestr);
		Single_ListView = (ListView) findViewById(R.id.SingleSel_listview);
		// 用搜索出来的列表添加数据
		adapter = new BaseDialogAdapter(newBase, this);
		Single_ListView.setAdapter(adapter);
		Single_ListView.setOnItemClickListener(mLeftListOnItemClick);
		serchBaseEt = (EditText) findViewById(R.id.serchBaseEt);
		serchBaseEt.setVisibility(View.VISIBLE);
		serchBaseEt.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				String serchStr = s.toString();
				// Matching is a case-sensitive substring test on getBaseName, so typing ab keeps
				// Cabin but not AB.
				newBase.clear();
				for (Base base : myBase) {
					if (base.getBaseName().contains(serchStr)) {
						newBase.add(base);
					}
				}
				
				// Clearing the box restores the whole list in its original order.
				if (s.toString().length() == 0) {
					newBase.clear();
					newBase.addAll(myBase);// 清空搜索名称，显示全部数据
				}
				adapter.setNewsItems(newBase);
				adapter.notifyDataSetChanged();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		
	}
	
	
	AdapterView.OnItemClickListener mLeftListOnItemClick = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			adapter.setSelectItem(arg2);
			adapter.notifyDataSetInvalidated();

			// The item is read from the ListView's adapter by position, so it comes from the
			// filtered list on screen, not from myBase.
			Base temp_Base = (Base) Single_ListView.getAdapter().getItem(arg2);
			try {
				setResult(RESULT_OK, new Intent().putExtra(
						"RES_CONTENT",
						temp_Base));
				finish();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

}
