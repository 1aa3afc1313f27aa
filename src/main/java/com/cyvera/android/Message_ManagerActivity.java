/*
 * Lists internal notices in a pull-to-refresh list. Local notices are loaded from the database on
 * a worker thread and handed to Post_handler, which builds the adapter or shows the empty view.
 * Pull-to-refresh instead fetches newer notices from the server in GetDataTask and adds them to
 * the existing adapter. Tapping the title starts composing a new notice and tapping a row opens
 * its detail; a RESULT_OK from either screen reloads the local list. The refresh icon spins from
 * each refresh start until a result arrives.
 */
package com.cyvera.android;

import android.app.ListActivity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.mibemex.adapter.Mes_NoticeAdapter;
import com.mibemex.common.Common;
import com.mibemex.db.DBCommon;
import com.mibemex.db.Parameters;
import com.mibemex.db.SystemFields;
import com.mibemex.util.IMibemexActivity;
import com.mibemex.util.Message_Notice;
import com.mibemex.widget.PullToRefreshListView;
import com.cyvera.daogoutong.R;

import java.util.ArrayList;
import java.util.List;

public class Message_ManagerActivity extends ListActivity implements
		IMibemexActivity {
	/**
	 * Both request codes lead to the same reload in onActivityResult; they are separate values
	 * only to tell the two screens apart.
	 */
	private static final int REQUEST_CODE_ADD = 0;
	private static final int REQUEST_CODE_VIEW = 1;

	private Mes_NoticeAdapter Notice_Adapter;
	private List<Message_Notice> NoticeList;
	private Button backbtn;
	private ImageView RefreshView;
	private TextView title_textView;
	private View dataempty_view, LoadProcessBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.innermessage);
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		dataempty_view = this.findViewById(R.id.data_empty);
		LoadProcessBar = this.findViewById(R.id.load_progress);
		RefreshView = (ImageView) this.findViewById(R.id.title_bt_refresh);
		title_textView = (TextView) this.findViewById(R.id.textView);
		title_textView.setText("内部公告");
		title_textView.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent AddNewMesgIntent = new Intent(
						Message_ManagerActivity.this,
						Message_AddNewActivity.class);
				// The new notice gets its ID and its code from two separate generateCurrentID
				// calls, and Message_AddNewActivity uses the code to find the notice's
				// attachments.
				Message_Notice MesNotice = new Message_Notice();
				MesNotice.setMessage_Name(SystemFields.EMPLOYEE
						.get_EmployeeName());
				MesNotice.setMessage_EmployeeID(SystemFields.EMPLOYEE
						.get_EmployeeID());
				MesNotice.setMessage_ID(Common.generateCurrentID());
				MesNotice.setMessageCode(Common.generateCurrentID());
				AddNewMesgIntent.putExtra("MESSAGE", MesNotice);
				startActivityForResult(AddNewMesgIntent, REQUEST_CODE_ADD);
			}
		});

		RefreshView.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				showAnimation();
				refreshList();
			}
		});
		backbtn = (Button) this.findViewById(R.id.title_bt_back);
		backbtn.setText("返回");
		backbtn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				finish();
			}
		});

		((PullToRefreshListView) getListView())
				.setOnItemClickListener(mLeftListOnItemClick);
		((PullToRefreshListView) getListView())
				.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
					public void onRefresh() {
						showAnimation();
						// Do work to refresh the list here.
						new GetDataTask().execute();
					}
				});
		// The first load runs RefreshMessage synchronously on the main thread, and only then is
		// the local list read in the background.
		refreshList();
	}

	// 显示动画
	private void showAnimation() {
		Animation operatingAnim = AnimationUtils.loadAnimation(this,
				R.anim.refresh_circle);
		LinearInterpolator lin = new LinearInterpolator();
		operatingAnim.setInterpolator(lin);
		RefreshView.startAnimation(operatingAnim);
	}

	// 清楚动画
	private void clearAnimation() {
		RefreshView.clearAnimation();
	}

	AdapterView.OnItemClickListener mLeftListOnItemClick = new AdapterView.OnItemClickListener() {

		public void onItemClick(AdapterView<?> adpter, View arg1, int arg2,
				long arg3) {
			Notice_Adapter.setSelectItem(arg2);
			Notice_Adapter.notifyDataSetInvalidated();
			try {
				// The adapter selection uses arg2 - 1 while the item is read through the list at
				// arg2, so the adapter index is taken as one below the list position; any
				// exception here is printed and the tap is dropped.
				Notice_Adapter.setSelectItem(arg2 - 1);
				Notice_Adapter.notifyDataSetInvalidated();
				Message_Notice mNotice = (Message_Notice) adpter
						.getItemAtPosition(arg2);
				Intent Mes_NoticeIntent = new Intent(
						Message_ManagerActivity.this,
						Notice_DetailActivity.class);
				Mes_NoticeIntent.putExtra("Notice", mNotice);
				startActivityForResult(Mes_NoticeIntent, REQUEST_CODE_VIEW);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	private void getLocallist() {
		new Thread(new Runnable() {
			public void run() {
				NoticeList = DBCommon.Get_Message_Notice_List(
						Message_ManagerActivity.this);
				// NoticeList is assigned on this worker thread and read in Post_handler on the
				// main thread after the message is sent; a non-empty list posts 0 and an empty one
				// posts 1.
				if (NoticeList.size() > 0) {
					Post_handler.sendEmptyMessage(0);
				} else
					Post_handler.sendEmptyMessage(1);
			}
		}).start();
	}

	private class GetDataTask extends
			AsyncTask<Void, Void, List<Message_Notice>> {

		@Override
		protected List<Message_Notice> doInBackground(Void... params) {
			List<Message_Notice> tempListNotice = null;
			try {
				// An exception from the server fetch leaves tempListNotice null, which
				// onPostExecute reports as a failure; the 500 ms sleep only delays the result.
				tempListNotice = getResultList();
				Thread.sleep(500);
			} catch (Exception e) {

			}
			return tempListNotice;
		}

		@Override
		protected void onPostExecute(List<Message_Notice> result) {
			clearAnimation();
			// A null result means the fetch failed, so the toast reports the failure.
			if (result == null) {
				Common.toast(Message_ManagerActivity.this, "公告加载失败");
				((PullToRefreshListView) getListView()).onRefreshComplete();
				return;
			}
			// For example, three new notices produce the toast "共加载 3 条新公告", and an empty list
			// produces "暂无新公告".
			Common.toast(Message_ManagerActivity.this,
					result.size() == 0 ? "暂无新公告" : "共加载 " + result.size()
							+ " 条新公告");
			// 本地无公告时尚未创建适配器
			if (Notice_Adapter == null) {
				// With no adapter yet, the server result becomes the whole list; otherwise
				// addNewsItem adds it to the adapter's current items.
				Notice_Adapter = new Mes_NoticeAdapter(result,
						Message_ManagerActivity.this);
				setListAdapter(Notice_Adapter);
			} else
				Notice_Adapter.addNewsItem(result);
			((PullToRefreshListView) getListView()).onRefreshComplete();
			super.onPostExecute(result);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case REQUEST_CODE_ADD:
				getLocallist();
				break;
			case REQUEST_CODE_VIEW:
				getLocallist();
				break;
			}
		}
	}

	
	final Handler Post_handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Every message stops the spin and hides the progress bar; case 0 replaces any
			// existing adapter with a new one built over NoticeList.
			clearAnimation();
			LoadProcessBar.setVisibility(View.GONE);
			switch (msg.what) {
			case 0:
				dataempty_view.setVisibility(View.GONE);
				Notice_Adapter = new Mes_NoticeAdapter(NoticeList,
						Message_ManagerActivity.this);
				setListAdapter(Notice_Adapter);
				break;
			case 1:
				dataempty_view.setVisibility(View.VISIBLE);
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void init() {

	}

	// 刷新列表
	private void refreshList() {
		List<Message_Notice> refNoticeList = DBCommon.RefreshMessage(this);
		// A null result skips the toast; the local list is reloaded either way.
		if (refNoticeList != null && refNoticeList.size() == 0)
			Common.toast(this, "暂无新公告");
		getLocallist();
	}

	private List<Message_Notice> getResultList() {
		List<Message_Notice> tempListNotice = new ArrayList<Message_Notice>();
		Parameters params = new Parameters("", "", 1, -1,
				SystemFields.Sysn_Page_Size, "", "", "");
		// With notices showing, the request passes the time of the notice at the first visible
		// position in place of the empty first argument, and the other arguments stay the same.
		if (Notice_Adapter != null && Notice_Adapter.getCount() > 0) {
			Message_Notice firMessage_Notice = (Message_Notice) Notice_Adapter
					.getItem(((PullToRefreshListView) getListView())
							.getFirstVisiblePosition());
			params = new Parameters(firMessage_Notice.getMessage_Time(), "",
					1, -1,
					SystemFields.Sysn_Page_Size, "", "", "");
		}
		tempListNotice = DBCommon.Get_ServerMessage_Notce(params, this);
		return tempListNotice;
	}

	@Override
	public void refresh(Object... param) {
		
	}
}
