/*
 * Shows the employee's expense applications, fetched through DBCommon.Get_ServerApplyExpense, in a
 * pull-to-refresh list. onCreate starts a plain thread that loads the first page into
 * mApplyExpenseList and posts message 0 (rows found) or 1 (none) to Post_handler, which builds the
 * adapter or shows the empty view on the main thread. Pulling the list runs GetDataTask, which
 * requests again anchored on the first visible row's apply time and either creates the adapter or
 * hands the rows to the existing one. The title icon spins while a load runs and is cleared when
 * GetDataTask or Post_handler finishes. Both background paths write mApplyExpenseList.
 */
package com.cyvera.android;

import android.app.ListActivity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.mibemex.adapter.ApplyExpense_SubmitAdapter;
import com.mibemex.common.Common;
import com.mibemex.db.DBCommon;
import com.mibemex.db.Parameters;
import com.mibemex.db.SystemFields;
import com.mibemex.util.ApplyExpense;
import com.mibemex.util.IMibemexActivity;
import com.mibemex.widget.PullToRefreshListView;
import com.cyvera.daogoutong.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 申请费用列表
 */
public class ApplyExpense_SubmitActivity extends ListActivity implements IMibemexActivity {

	private final static int REQUEST_CODE_STARTTIME = 0;	//开始时间Code
	private final static int REQUEST_CODE_ENDTIME = 1;	//结束时间Code

	private ImageView title_bt_refresh;
	private View LoadProcessBar, dataempty_view;
	private TextView title_textView;
	private Button BackBtn, NotSubmitBtn;
	private TextView tv_timeStar, tv_timeEnd;

	private ApplyExpense_SubmitAdapter mAdapter;
	private List<ApplyExpense> mApplyExpenseList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.apply_expense_sub);
		title_bt_refresh = (ImageView) findViewById(R.id.title_bt_refresh);
		LoadProcessBar = findViewById(R.id.mprogress);
		dataempty_view = findViewById(R.id.mempty);
		title_textView = (TextView) findViewById(R.id.textView);

		BackBtn = (Button) findViewById(R.id.title_bt_back);
		BackBtn.setText("返回");
		BackBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		NotSubmitBtn = (Button) findViewById(R.id.ApplyExpense_btn_uploaded);
		NotSubmitBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent SubIntent = new Intent(ApplyExpense_SubmitActivity.this, ApplyExpense_NotSubActivity.class);
				startActivity(SubIntent);
				overridePendingTransition(R.anim.alphain, R.anim.alphaout);
				finish();
			}
		});
		title_textView.setText("费用申请");
		title_bt_refresh.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showAnimation();
				refreshList();
			}
		});

		((PullToRefreshListView) getListView()).setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {

			@Override
			public void onRefresh() {
				// The spin started here is stopped in GetDataTask.onPostExecute.
				showAnimation();
				new GetDataTask().execute();
			}
		});

		// Initial load; its result reaches the screen through Post_handler, not GetDataTask.
		getDatalist();
	}

	// 调用异步任务更新数据  
	private class GetDataTask extends AsyncTask<Void, Void, List<ApplyExpense>> {

		@Override
		protected List<ApplyExpense> doInBackground(Void... params) {
			// Stays null if getResultList throws, so onPostExecute shows the failure toast instead
			// of touching the list.
			List<ApplyExpense> tempListApplyExpense = null;
			try {
				tempListApplyExpense = getResultList();
				// Holds the result back by 500 ms after the fetch; if the sleep is interrupted,
				// the already fetched list is still returned.
				Thread.sleep(500);
			} catch (Exception e) {
			}
			return tempListApplyExpense;
		}

		@Override
		protected void onPostExecute(List<ApplyExpense> result) {
			clearAnimation();
			if (result == null) {
				Common.toast(ApplyExpense_SubmitActivity.this, "获取数据失败");
			} else if (mAdapter == null) {
				dataempty_view.setVisibility(result.size() > 0 ? View.GONE : View.VISIBLE);
				mAdapter = new ApplyExpense_SubmitAdapter(result, ApplyExpense_SubmitActivity.this);
				setListAdapter(mAdapter);
			} else {
				// The empty view is not updated here, so its visibility stays as the first load
				// left it.
				mAdapter.addNewsItem(result);
			}
			((PullToRefreshListView) getListView()).onRefreshComplete();
			super.onPostExecute(result);
		}
	}

	// 请求线程
	private void getDatalist() {
		new Thread(new Runnable() {

			public void run() {
				initData();
				// Message 0 means rows to show and 1 means an empty result; Post_handler switches
				// on these two values.
				if (mApplyExpenseList.size() > 0) {
					Post_handler.sendEmptyMessage(0);
				} else {
					Post_handler.sendEmptyMessage(1);
				}
			}
		}).start();
	}

	// 加载系统数据
	private void initData() {
		// The second argument is left empty here; getResultList fills it with an apply time when
		// an anchor row exists.
		Parameters params = new Parameters(SystemFields.EMPLOYEE.get_EmployeeID(), "", 1, -1,
				SystemFields.Sysn_Page_Size, "", "", "");
		mApplyExpenseList = DBCommon.Get_ServerApplyExpense(params, ApplyExpense_SubmitActivity.this);
	}

	// GetResult_List
	private List<ApplyExpense> getResultList() {

		mApplyExpenseList = new ArrayList<ApplyExpense>();
		Parameters params = new Parameters(SystemFields.EMPLOYEE.get_EmployeeID(), "", 1, -1,
				SystemFields.Sysn_Page_Size, "", "", "");
		// With no adapter or an empty one, the request keeps the empty second argument and matches
		// the initial load.
		if (mAdapter != null && mAdapter.getCount() > 0) {
			// The anchor is the row at the first visible position, so the request depends on where
			// the user has scrolled.
			ApplyExpense firApplyExpense = (ApplyExpense) mAdapter.getItem(((PullToRefreshListView) getListView())
					.getFirstVisiblePosition());
			params = new Parameters(SystemFields.EMPLOYEE.get_EmployeeID(), firApplyExpense.get_ApplyTime(), 1, -1,
					SystemFields.Sysn_Page_Size, "", "", "");
		}
		mApplyExpenseList = DBCommon.Get_ServerApplyExpense(params, ApplyExpense_SubmitActivity.this);
		return mApplyExpenseList;
	}

	// 刷新填充数据
	private void refreshList() {
		// The title refresh button only shows this toast; it does not reload data.
		Common.toast(ApplyExpense_SubmitActivity.this, "暂无费用");
	}

	// handler
	final Handler Post_handler = new Handler() {

		public void handleMessage(Message msg) {
			// The Handler is created with the activity on the main thread, so this runs there and
			// may touch views.
			clearAnimation();
			LoadProcessBar.setVisibility(View.GONE);
			switch (msg.what) {
			case 0:
				dataempty_view.setVisibility(View.GONE);
				// The adapter is given mApplyExpenseList itself, the list the background thread
				// just filled.
				mAdapter = new ApplyExpense_SubmitAdapter(mApplyExpenseList, ApplyExpense_SubmitActivity.this);
				setListAdapter(mAdapter);
				break;
			case 1:
				dataempty_view.setVisibility(View.VISIBLE);
				break;
			}
		}
	};

	/**
	 * 清楚动画
	 */
	private void clearAnimation() {
		title_bt_refresh.clearAnimation();
	}

	/**
	 * 显示动画	 
	 */
	private void showAnimation() {
		Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.refresh_circle);
		LinearInterpolator lin = new LinearInterpolator();
		// A linear interpolator makes the refresh_circle animation run at a constant rate instead
		// of easing in and out.
		operatingAnim.setInterpolator(lin);
		title_bt_refresh.startAnimation(operatingAnim);
	}

	@Override
	public void init() {
	}

	@Override
	public void refresh(Object... param) {
	}

}
