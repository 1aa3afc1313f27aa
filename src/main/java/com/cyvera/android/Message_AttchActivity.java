/*
 * Shows the innermessage_attch layout and holds a list click listener that opens
 * Notice_DetailActivity for the tapped notice.
 */
package com.cyvera.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.mibemex.adapter.Mes_NoticeAdapter;
import com.mibemex.util.Message_Notice;
import com.cyvera.daogoutong.R;

import java.util.List;

public class Message_AttchActivity extends Activity {
	private ListView NoticeListview;
	private List<Message_Notice> NoticeList;
	private Mes_NoticeAdapter Notice_Adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.innermessage_attch);


	}

	/**
	 * On a tap the adapter marks that row selected and is invalidated so the rows redraw; then the
	 * row's Message_Notice is taken from the adapter at the same position and passed as the
	 * "Notice" extra.
	 */
	AdapterView.OnItemClickListener mLeftListOnItemClick = new AdapterView.OnItemClickListener() {

		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			Notice_Adapter.setSelectItem(arg2);
			Notice_Adapter.notifyDataSetInvalidated();
			Message_Notice mNotice = (Message_Notice) arg0.getAdapter().getItem(
					arg2);
			Intent Mes_NoticeIntent = new Intent(Message_AttchActivity.this,
					Notice_DetailActivity.class);
			Mes_NoticeIntent.putExtra("Notice", mNotice);
			startActivity(Mes_NoticeIntent);
		}
	};
}
