/*
 * Shows the employee's uploaded photos (VisitPhoto Status 1) grouped by customer in an expandable
 * list. A background thread first queries the customers who have such photos, then runs one photo
 * query per customer, building two parallel lists where group i of the images belongs to customer
 * i. It stores the new adapter in a field and then signals Post_handler, which attaches it on the
 * main thread and shows a toast when there is nothing to display. Tapping a child opens the image
 * viewer with that customer's photos, and the link text swaps back to the unsent-photos screen.
 */
package com.cyvera.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.TextView;

import com.mibemex.adapter.BulildList;
import com.mibemex.adapter.TakePhoto_Up_adapter;
import com.mibemex.common.Common;
import com.mibemex.db.Query;
import com.mibemex.db.SystemFields;
import com.mibemex.util.Customer;
import com.mibemex.util.Image;
import com.cyvera.daogoutong.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 按客户分组显示已经上传的陈列照片
 * 
 */
public class DisplayManagerUpActivity extends Activity {
	private TakePhoto_Up_adapter mTakePhoto_Up_adapter;
	private ExpandableListView mExpandListView;
	private Button BackBtn;
	private TextView tv_title,tv_display_un;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.display_alreadyup_manager);
		BackBtn = (Button) findViewById(R.id.title_back_button);
		tv_title = (TextView) findViewById(R.id.textView);
		mExpandListView = (ExpandableListView) findViewById(R.id.Expendlist_Up_Image);
		BackBtn.setText(R.string.Back);
		tv_title.setText(R.string.take_Pic_Manage_title);
		tv_display_un =(TextView) findViewById(R.id.displayM_tv_imageUnUp);
		tv_title.setTextSize(16);
		BackBtn.setOnClickListener(new OnClickListener() {
			public void onClick(final View v) {
				DisplayManagerUpActivity.this.finish();
			}
		});
		/**
		 * 进入未上传陈列照片
		 */
		tv_display_un.setOnClickListener(new OnClickListener() {
			public void onClick(final View v) {
				Intent DisplayUnUpIntentw = new Intent(DisplayManagerUpActivity.this,DisplayManagerActivity.class);
				DisplayManagerUpActivity.this.startActivity(DisplayUnUpIntentw);
				DisplayManagerUpActivity.this.overridePendingTransition(R.anim.alphain, R.anim.alphaout);
				// Finishing keeps only one of the two photo screens on the back stack.
				DisplayManagerUpActivity.this.finish();
			}
		});
		// Database loading runs off the main thread; Post_handler attaches the result.
		new Thread(new mRunable()).start();
	}

	/**
	 * 定义一个线程用来填充扩展listview
	 */
	class mRunable implements Runnable {
		public void run() {
			DisplayManagerUpActivity.this.Init_ExpAdpter();
		}
	}

	/**
	 * 初始化扩展适配器,显示已经上传的照片
	 */
	private void Init_ExpAdpter() {
		List<Customer> mListCustomer = new ArrayList<Customer>();
		List<List<Image>> mListImg = new ArrayList<List<Image>>();
		List<Image> mImag = new ArrayList<Image>();
		// The subquery with distinct picks only customers who have at least one uploaded photo
		// from this employee.
		String mstrCus = "select * from customer where customerID in (select distinct customerID from VisitPhoto where Status=1  and EmployeeID=?) ";
		JSONArray JSonarry = new Query(this).Get_Local_JsonArry(mstrCus, new String[] { SystemFields.EMPLOYEE.get_EmployeeID() });
		BulildList.build_CustomerListView(JSonarry, mListCustomer);
		if (mListCustomer.size() > 0) {
			// One query per customer, added in the same order as mListCustomer, so group and
			// image-list indexes line up.
			for (Customer mCustomer : mListCustomer) {
				String mstrImg = "select * from VisitPhoto where customerID=? and Status=1  and EmployeeID=?";
				JSONArray mJSonarry = new Query(this).Get_Local_JsonArry(mstrImg,new String[] { mCustomer.get_CustomerID(),SystemFields.EMPLOYEE.get_EmployeeID() });
				mImag = BulildList.getImageList(mJSonarry);
				mListImg.add(mImag);
			}
			mTakePhoto_Up_adapter=new TakePhoto_Up_adapter(this, mListCustomer, mListImg);
			Post_handler.sendEmptyMessage(0);
		} else {
			// An adapter is built even with no customers, so the list is still set and what=1
			// triggers the "no data" toast.
			mTakePhoto_Up_adapter=new TakePhoto_Up_adapter(this, mListCustomer, mListImg);
			Post_handler.sendEmptyMessage(1);
		}
	}

	/**
	 * Runs on the main thread and reads the adapter field that the background thread assigned
	 * before sending the message.
	 */
	final Handler Post_handler = new Handler() {
		public void handleMessage(final Message msg) {
			mExpandListView.setAdapter(mTakePhoto_Up_adapter);
			mExpandListView.setOnChildClickListener(mChildClickListener);
			switch (msg.what) {
				case 1:
					Common.toast(DisplayManagerUpActivity.this, "没有符合条件的数据");
					break;
			}
		}
	};

	/**
	 * 点击显示大图
	 */
	final OnChildClickListener mChildClickListener = new OnChildClickListener() {
		public boolean onChildClick(final ExpandableListView parent,final View v, final int groupPosition,final int childPosition, final long id) {
			// Stores both positions in the adapter and invalidates the list so its rows are
			// redrawn.
			mTakePhoto_Up_adapter.setSelChildPosition(childPosition);
			mTakePhoto_Up_adapter.setSelGroupPosition(groupPosition);
			mTakePhoto_Up_adapter.notifyDataSetInvalidated();
			
			Intent ViewImageInt = new Intent(DisplayManagerUpActivity.this,DisplayImageViewActivity.class);
			// Passes only the tapped customer's images, so Position is the child index within that
			// group; returning true marks the click as handled.
			ViewImageInt.putExtra("ImageList", (Serializable) mTakePhoto_Up_adapter.getChileListImage(groupPosition));
			ViewImageInt.putExtra("Position",childPosition);
			DisplayManagerUpActivity.this.startActivity(ViewImageInt);	
			return true;
		}
	};
}
