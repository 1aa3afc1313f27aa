/*
 * Home screen shown after login. It takes the Employee from the launching intent, records it
 * globally and in the database, and builds a paged grid of categories. It also posts an ongoing
 * notification, starts MainService and registers itself in MainService.allActivity. On each
 * onResume the four order counters are reset to "0", and init() starts a worker thread that reads
 * today's counts into string fields and signals Post_handler, which writes them to the views on
 * the UI thread. Logout, about and exit each open DialogActivity, and only a RESULT_OK reply for
 * logout or exit changes anything.
 */
package com.cyvera.android;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.mibemex.adapter.CategoryAdapter;
import com.mibemex.common.Common;
import com.mibemex.db.DBCommon;
import com.mibemex.db.SystemFields;
import com.mibemex.logic.MainService;
import com.mibemex.scroll.ScrollLayout;
import com.mibemex.scroll.ScrollPoints;
import com.mibemex.util.CustomerCallView;
import com.mibemex.util.Employee;
import com.mibemex.util.IMibemexActivity;
import com.mibemex.util.NotifyContent;
import com.cyvera.daogoutong.R;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Timer;

public class MyHomeActivity extends Activity implements IMibemexActivity {

	/**
	 * Comes from the "Employee" extra. Launching this activity without extras makes getExtras()
	 * return null and onCreate throw.
	 */
	private Employee employee;
	//滑动标题
	private TextView tv_title;
	private Button BtnCel;
	private Button BtnLogo;
	private int num;

	private CustomerCallView PlanVist;

	private Map<String, NotifyContent> categories;
	private LayoutInflater mInflater;

	private ScrollLayout mScrollLayout;
	private ScrollPoints mScrollPoints;
	private Intent intent;

	private TextView Not_EoSheet_count;
	private TextView tv_EoSheet_count;
	private TextView tv_orderinfo_ordercount;
	private TextView Not_ordercount;

	// 开出、未出货单数量
	private String ExSheet_count = "0", EoSheet_count = "0";
	/**
	 * All four count strings start as "0". They are written by myRunable on a worker thread and
	 * read by Post_handler on the UI thread.
	 */
	private String NotExSheet_count = "0", NotEoSheet_count = "0";

	// 定时器控件
	private Timer mShduleTimer;
	// 消息提醒机制
	private NotificationManager notificationManager;
	// 消息记录
	private int MesCount = 0;
	// 是否是第一次加载
	private Boolean ISFirstLoad = true;
	// 铃声提示
	private MediaPlayer mediaPlayer;

	// 注销、提示退出对话框
	private static final int ExtReQuest = 0;
	/**
	 * Request codes passed to startActivityForResult and matched in onActivityResult.
	 * ViewInfoReQuest has no case there, so the about dialog's result is ignored.
	 */
	private static final int CanCelReQuest = 1;
	private static final int ViewInfoReQuest = 2;
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mymain);

		num = 0;

		// 布局
		mInflater = LayoutInflater.from(this);
		PlanVist = new CustomerCallView();
		// 获取页面控件
		mScrollLayout = (ScrollLayout) findViewById(R.id.ScrollLayoutTest);
		mScrollPoints = (ScrollPoints) findViewById(R.id.scrollPoints);
		BtnCel = (Button) findViewById(R.id.title_bt_left);
		BtnLogo = (Button) findViewById(R.id.title_bt_right);
		// 获取登录的帐户
		employee = (Employee) getIntent().getExtras().get("Employee");

		// Stored both in the shared static field and through DBCommon before any other setup, so
		// code reached from the grid can find the logged-in employee.
		SystemFields.EMPLOYEE = employee;
		DBCommon.Update_DefEmployee(this, employee);

		// 开出未出货单
		Not_EoSheet_count = (TextView) findViewById(R.id.Not_ExSheet_count);
		// 开出已出货单
		tv_EoSheet_count = (TextView) findViewById(R.id.tv_ExSheet_count);
		// 开未出货单
		tv_orderinfo_ordercount = (TextView) findViewById(R.id.tv_orderinfo_ordercount);
		// 开订单
		Not_ordercount = (TextView) findViewById(R.id.Not_ordercount);

		BtnLogo.setVisibility(View.GONE);
		BtnCel.setVisibility(View.GONE);
		tv_title = (TextView) findViewById(R.id.textView);
		tv_title.setText(employee.get_EmployeeName()
				+ getResources().getString(R.string.welcome));
		tv_title.setTextSize(16);

		// LinkedHashMap keeps insertion order, so ScrollLayout receives the categories in exactly
		// the order they are put below.
		categories = new LinkedHashMap<String, NotifyContent>();
		categories.put("开订货单",new NotifyContent(false, R.drawable.neweo));
		categories.put("开出货单",new NotifyContent(false, R.drawable.newex));
		categories.put("开退货单",new NotifyContent(false, R.drawable.promotesale0));
		categories.put("我的单据",new NotifyContent(false, R.drawable.mycustomervisit));
		categories.put("商品资料",new NotifyContent(false, R.drawable.goodssearch1));
		categories.put("数据同步",new NotifyContent(false, R.drawable.synchron1));
		
		//库存信息
		categories.put("库存信息",new NotifyContent(false, R.drawable.storage1));
		categories.put("系统设置",new NotifyContent(false, R.drawable.synset1));

		mScrollLayout.setCategories(categories);
		mScrollLayout.initScreen(this, mInflater);
		// The points are sized from getScreenCount and getCurScreen, so this must run after
		// initScreen. It is then attached to the layout with setChacgePoint.
		mScrollPoints.initPoints(this, mScrollLayout.getScreenCount(),
				mScrollLayout.getCurScreen());
		mScrollLayout.setChacgePoint(mScrollPoints);

		// 消息机制处理
		notificationManager = (NotificationManager) this
				.getSystemService(NOTIFICATION_SERVICE);
		// This local intent shadows the intent field. NEW_TASK with RESET_TASK_IF_NEEDED means
		// tapping the notification brings BeforeLogoActivity up in a task rather than stacking a
		// new copy.
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		intent.setClass(this, BeforeLogoActivity.class);
		// 如果程序已运行，就不再重新运行
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

		PendingIntent contextIntent = PendingIntent.getActivity(this, 0,
				intent, 0);
	
		Notification.Builder builder1 =  new Notification.Builder(this);
		builder1.setSmallIcon(com.framelibrary.R.drawable.icon);
		builder1.setContentTitle("销售助手");
		// 显示用户名称
		builder1.setContentText("当前用户:" + employee.get_EmployeeName());
		builder1.setWhen(System.currentTimeMillis());
		builder1.setAutoCancel(false);
		builder1.setContentIntent(contextIntent);
		Notification notification1 = builder1.build();

		// 常驻通知栏
		notification1.flags = Notification.FLAG_ONGOING_EVENT;

		// Id 124 must match the id passed to cancel in onActivityResult, or the notification would
		// outlive logout and exit.
		notificationManager.notify(124, notification1);

		// 启动服务
		Intent ServinceIntent = new Intent(this, MainService.class);
		startService(ServinceIntent);

		// 登记当前界面
		MainService.allActivity.add(this);
	}

	// 自定义主菜单选项
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		getMenuInflater().inflate(R.menu.main_menu, menu);
		return true;
	}

	/***************************************************************************
	 * 自定义主菜单点击事件 
	 * @param item
	 * @return
	 ***************************************************************/
	
	public boolean onOptionsItemSelected(MenuItem item) {
		// android自有菜单类型
		switch (item.getItemId()) {

		// 点击注销
		case R.id.main_menu_cancel:
			// The reply arrives in onActivityResult under CanCelReQuest.
			Intent mCancelIntent = new Intent(this, DialogActivity.class);
			//注销提示
			mCancelIntent.putExtra(SystemFields.CONFIR_DIALOG_TITLE, "注销提示");
			//显示取消按钮
			mCancelIntent.putExtra("CANCEL_TXT", "是！我确定");
			//显示确定按钮
			mCancelIntent.putExtra("OK_TXT", "不！点错了");
		
			// 显示员工名称
			mCancelIntent.putExtra(SystemFields.CONFIR_DIALOG_CONTENT, "你确定注销 "
					+ employee.get_EmployeeName() + " 吗?");
			startActivityForResult(mCancelIntent, CanCelReQuest);

			break;
		// 点击关于
		case R.id.main_menu_about:
			Intent mAboutIntent = new Intent(this, DialogActivity.class);

			mAboutIntent
					.putExtra(SystemFields.CONFIR_DIALOG_TITLE, "版本提示");
			// 显示取消按钮
			mAboutIntent.putExtra("CANCEL_TXT",
					"是！我确定");
			// 显示确定按钮
			mAboutIntent.putExtra("OK_TXT", "不！点错了");
			mAboutIntent.putExtra(SystemFields.CONFIR_DIALOG_CONTENT,
					"当前版本 " + Common.getVersionName(this));
			startActivityForResult(mAboutIntent, ViewInfoReQuest);
			break;
		// 点击退出
		case R.id.main_menu_exit:
			Intent mDialogIntent = new Intent(this, DialogActivity.class);

			mDialogIntent.putExtra(SystemFields.CONFIR_DIALOG_TITLE,
					getString(R.string.app_exit_title));
			// 显示取消按钮
			mDialogIntent.putExtra("OK_TXT", "不！点错了");
			mDialogIntent.putExtra("CANCEL_TXT", "是！我确定");
			mDialogIntent.putExtra(SystemFields.CONFIR_DIALOG_CONTENT,
					"你确定退出系统吗?");
			startActivityForResult(mDialogIntent, ExtReQuest);

			break;
		}
		return true;
	}

	// 对话框返回结果处理
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any other result from the dialog leaves everything as it is.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// 退出请求
			case (ExtReQuest):
				// 删除消息通知机制显示
				notificationManager.cancel(124);
				// Finishes every activity registered in the shared list, then kills the process.
				// So exit tears down the whole app, not just this screen.
				for (Activity mActivity : MainService.allActivity) {
					mActivity.finish();
				}
				android.os.Process.killProcess(android.os.Process.myPid());
				System.exit(1);
				finish();
				break;
			// 账户注销请求
			case (CanCelReQuest):
				notificationManager.cancel(124);
				// 转向Logo界面
				startActivity(new Intent(this, Logo.class));
				// Cancels nothing else and stops no service here. onDestroy, which runs after this
				// finish, stops MainService and clears the activity list.
				finish();
				break;

			}
		}
	}

	// 重写onKeyDown
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only BACK is consumed, and it opens the options menu instead of leaving the screen.
		// Other keys return false without calling super.
		boolean ret = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 返回键打开菜单
			super.openOptionsMenu();
			ret = true;
		}
		return ret;

	}

	// 销毁时结束服务
	protected void onDestroy() {
		super.onDestroy();
		// Clears the whole shared list, not only this activity, because this screen is the root
		// that registered itself first.
		MainService.allActivity.clear();

		// 结束服务
		Intent Sit = new Intent(this, MainService.class);
		stopService(Sit);
	}

	/**
	 * Runs the four DBCommon queries off the UI thread. If any query throws, the stack trace is
	 * printed and no message is sent, so the views keep the "0" set in onResume.
	 */
	class myRunable implements Runnable {

		@Override
		public void run() {
			try {
				 ExSheet_count = String.valueOf(DBCommon
				 .Get_TodayOrderCount(MyHomeActivity.this));
				 EoSheet_count = String.valueOf(DBCommon
				 .Get_TodayEoSheetCount(MyHomeActivity.this));
				 NotExSheet_count = String.valueOf(DBCommon
				 .Get_TodayNotOrderCount(MyHomeActivity.this));
				 NotEoSheet_count = String.valueOf(DBCommon
				 .Get_TodayNotEoSheetCount(MyHomeActivity.this));
				 Post_handler.sendEmptyMessage(0);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	// 定义UI线程Handler对象
	final Handler Post_handler = new Handler() {
		// The no-argument Handler is created while the activity is constructed on the main thread,
		// so handleMessage runs there and may touch views.
		@Override
		public void handleMessage(Message msg) {
			GridView mGridView = (GridView) mScrollLayout.getChildAt(0);
			CategoryAdapter adapter = (CategoryAdapter) mGridView.getAdapter();
			
			switch (msg.what) {
			
			// Message 0 is the only one sent, by myRunable after all four counts are filled.
			case 0:
				tv_orderinfo_ordercount.setText(ExSheet_count);
				 tv_EoSheet_count.setText(EoSheet_count);
				 Not_ordercount.setText(NotExSheet_count);
				 Not_EoSheet_count.setText(NotEoSheet_count);
				break;
			}
		}
	};

	/**
	 * Each call starts a new thread. Overlapping calls, from onResume and refresh for example,
	 * each post their own update, and the last one to finish wins.
	 */
	@Override
	public void init() {
		// 询参数据
		new Thread(new myRunable()).start();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Resets the counters first so stale numbers are not shown while the worker thread reloads
		// them.
		tv_orderinfo_ordercount.setText("0");
		tv_EoSheet_count.setText("0");
		Not_ordercount.setText("0");
		Not_EoSheet_count.setText("0");

		init();
	}

	/**
	 * Entry point through IMibemexActivity. The parameters are ignored and the counts are simply
	 * reloaded.
	 */
	@Override
	public void refresh(Object... param) {
		// 询参数据
		init();
	}
}
