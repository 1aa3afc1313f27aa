/*
 * Lets the user pick a promotion class from a two-level list and returns it to the caller.
 * Top-level classes of the TYPE extra are read on a background thread. The handler then binds
 * them, selects the first entry and starts loading its children, also off the main thread. Each
 * child load posts its parent ID together with a finished adapter, and the handler shows it only
 * if that parent is still selected. Tapping a child ends the screen with RESULT_OK and the chosen
 * class under "SELEXCLASS"; the back button ends it with RESULT_CANCELED.
 */
package com.cyvera.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.mibemex.adapter.Promote_ClassAdapter;
import com.mibemex.db.DBCommon;
import com.mibemex.util.PromoteClass;
import com.cyvera.daogoutong.R;

import java.util.ArrayList;
import java.util.List;

public class Promote_ClassSelectActivity extends Activity {
	
	private Button BackBtn;
	private TextView titleTv;
	private String mTitle;
	
	private ListView MainListView;
	private ListView SubListView;
	List<PromoteClass> mainList;
	List<PromoteClass> subList;
	
	private String mType;
	/**
	 * Parent ID of the selected main-list entry; set on the main thread and read once at the start
	 * of each child load.
	 */
	private String SelParID;
	private String sqlstr="";
	
	
	private Promote_ClassAdapter MainAdapter;
	private Promote_ClassAdapter SubAdapter;
	
    /**
     * Marks the tapped top-level class and starts a child load for it; rapid taps can run several
     * loads at once, and the handler keeps only the latest parent's result.
     */
    AdapterView.OnItemClickListener mLeftListOnItemClick = new AdapterView.OnItemClickListener() {
    	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,long arg3) 
		{
    		MainAdapter.setSelectItem(arg2);
    		MainAdapter.notifyDataSetInvalidated();
    		PromoteClass mitemClass=(PromoteClass)MainListView.getAdapter().getItem(arg2);
    		try { 
    			SelParID=mitemClass.get_PromoteClassID();
    			InitSubData();
    		} catch (Exception e) {
    			e.printStackTrace();
    		}
		}
    };
    
	AdapterView.OnItemClickListener mSubOnItemClick = new AdapterView.OnItemClickListener() {
    	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,long arg3) 
		{
    		SubAdapter.setSelectItem(arg2);
    		SubAdapter.notifyDataSetInvalidated();
    		PromoteClass mitemClass=(PromoteClass)SubListView.getAdapter().getItem(arg2);
    		try { 
    			Intent ResIntent = new Intent();
    			ResIntent.putExtra("SELEXCLASS", mitemClass);
    			setResult(RESULT_OK, ResIntent);
    			finish();
    		} catch (Exception e) {
    			e.printStackTrace();
    		}
		}
    };

    final Handler Post_handler = new Handler()
    {
    	@Override
    	public void handleMessage(Message msg)
    	{	
    		switch (msg.what)
    		{
	    		// Sent only when the main list has at least one entry, so item 0 exists here.
	    		case 0:
					MainListView.setAdapter(MainAdapter);
					MainListView.setOnItemClickListener(mLeftListOnItemClick);
					MainListView.setSelection(0);
					PromoteClass mitemClass=(PromoteClass)MainListView.getAdapter().getItem(0);
					SelParID=mitemClass.get_PromoteClassID();
					InitSubData();
		            break;
	    		case 1:
					Object[] subRes = (Object[])msg.obj;
					// Only the result for the class still selected is shown.
					if (subRes[0] == null ? SelParID != null : !subRes[0].equals(SelParID))
						break;
					SubAdapter = (Promote_ClassAdapter)subRes[1];
					SubListView.setAdapter(SubAdapter);
					SubListView.setOnItemClickListener(mSubOnItemClick);
		            break;
    		
    		}
    	}	
    };
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.apply_expenseclass_selected);
		
		BackBtn = (Button)this.findViewById(R.id.title_back_button);
		titleTv = (TextView)this.findViewById(R.id.textView);
		// The starting intent must carry extras holding TITLE and TYPE; if it has no extras at
		// all, this line throws.
		mTitle=getIntent().getExtras().getString("TITLE");
		mType=getIntent().getExtras().getString("TYPE");
		titleTv.setText(mTitle);
		BackBtn.setText("返回");
		BackBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				setResult(RESULT_CANCELED);
				finish();
			}
		});
		
		sqlstr="TypeID=? AND ParentID=?";
		MainListView = (ListView)this.findViewById(R.id.lvMainType);
		SubListView = (ListView)this.findViewById(R.id.lvSubType);
		
		InitData();
	}
	private void InitData() {
		new Thread(new Runnable() {
			public void run() {
				loadData();
			}
		}).start();
	}
	private void loadData() {
		// An empty ParentID selects the top-level classes; a null or empty result leaves both
		// lists blank and posts nothing.
		mainList = DBCommon.Get_PromoteClass_List(Promote_ClassSelectActivity.this, new String[]{mType,""}, sqlstr);
		if (mainList != null && mainList.size()>0)
		{  
			MainAdapter=new Promote_ClassAdapter(mainList, Promote_ClassSelectActivity.this);
			Post_handler.sendEmptyMessage(0);
		}
	}
	private void InitSubData() {
		new Thread(new Runnable() {
			public void run() {
				loadSubData();
			}
		}).start();
	}
	private void loadSubData() {
		// Copied once so the query and the reply message carry the same ID, even if a new tap
		// changes SelParID meanwhile.
		final String parID = SelParID;
		sqlstr="TypeID=? AND  ParentID=?";
		List<PromoteClass> list = DBCommon.Get_PromoteClass_List(Promote_ClassSelectActivity.this, new String[]{mType,parID}, sqlstr);
		// A null result becomes an empty list, so the sub list is cleared instead of still showing
		// the previous parent's children.
		if (list == null)
		{
			list=new ArrayList<PromoteClass>();
		}
		Promote_ClassAdapter adapter = new Promote_ClassAdapter(list, Promote_ClassSelectActivity.this);
		Post_handler.obtainMessage(1, new Object[]{parID, adapter}).sendToTarget();
	}

}
