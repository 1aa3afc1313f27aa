/*
 * Login screen. onCreate copies the server address, last sync time and sync page size from the
 * "mibemex_SFA" preferences into SystemFields, then wires the buttons and restores any remembered
 * user. Each login button validates the input, sets LOGINTYPR (0 or 1), shows a wait dialog and
 * starts a thread. That thread first syncs the base data and then checks the network, the device
 * registration and the credentials in that order. Results come back as message codes to
 * Post_handler, which closes the dialog and either shows a toast or opens BeforeLogoActivity (code
 * 1) or MyHomeActivity (code 2).
 */
package com.cyvera.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mibemex.common.Common;
import com.mibemex.db.DBCommon;
import com.mibemex.db.Synchnor_Data;
import com.mibemex.db.SystemFields;
import com.mibemex.logic.NetCheck;
import com.mibemex.util.Device;
import com.mibemex.util.Employee;
import com.cyvera.daogoutong.R;

public class Logo extends Activity {
	
	private EditText txtName;
	private EditText txtPass;
	private Button BtnRegist;
	private Button BtnDirLogo;
	private Button BtnCel;
	private Button BtnView;
	private TextView Syn_Set_Text;
	private TextView TitleBar_Text;
	private	SharedPreferences pre_ference;
	private SharedPreferences.Editor edi_tor;
	private Employee employee;
	private AlertDialog myUpAlerDialog = null;
	/**
	 * 0 is set by btnLoView and 1 by btnLoDirView; Login maps them to messages 1 and 2, and so to
	 * the next screen.
	 */
	private int LOGINTYPR=0;
	private Synchnor_Data mSynData;
	private Device mDevice;
	private CheckBox RemberUser;
	private boolean IS_FirstUsed = true;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.logo2);
		//初始化无数键盘模式(android中默认会在显示窗口的时候自动显示上一次关闭窗口时显示过的软键盘，此处设置禁止上面情况)
				getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                
		pre_ference=getSharedPreferences("mibemex_SFA", Context.MODE_PRIVATE);
		// This editor is shared and committed from the background thread in initBaseInfo.
		edi_tor=pre_ference.edit();
		SystemFields.SERVICE_IP = pre_ference.getString("ServerIP", "203.0.113.10");
        SystemFields.Syn_Date_Begin = pre_ference.getString("Last_Syn_Time",SystemFields.Syn_Begin_Date());
        // A page size of 3000 is used when no value has been saved.
        SystemFields.Sysn_Page_Size = pre_ference.getInt("SYN_PAGESIZE", 3000);
        //初始登录
        IS_FirstUsed=pre_ference.getBoolean("IS_FirstUsed", true);
        
        //初始化系统默认数据
        DBCommon.DoSystemDefaultData(Logo.this);
        //初始化URL地址
        SystemFields.setSERVICE_URL(this);
        Log.i("Server_IP",SystemFields.SERVICE_IP);
        Log.i("getSERVICE_URL",SystemFields.getSERVICE_URL());
		txtName=(EditText)findViewById(R.id.User_Name);
		txtPass=(EditText)findViewById(R.id.User_Pass);
		RemberUser=(CheckBox)findViewById(R.id.RembrtText);
		BtnRegist=(Button)findViewById(R.id.btnRegsiter);
		BtnRegist.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only shows the device identifiers in a toast; getDeviceId and getSubscriberId
				// need the phone-state permission.
				TelephonyManager mTm=(TelephonyManager)Logo.this.getSystemService(TELEPHONY_SERVICE);
				//获取手机IMEL
				String imei=mTm.getDeviceId();
				//获取imsi
				String imsi=mTm.getSubscriberId();
				//获得手机型号
				String mtype=Build.MODEL;
				Common.toast(Logo.this, "imie"+imei+"imsi"+imsi +"type"+mtype);
				
			}
		});
		//本机登录
		BtnDirLogo=(Button)findViewById(R.id.btnLoDirView);
		BtnDirLogo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			// validate shows its own toast and returns false when a field is empty, so nothing
			// else runs.
			if(validate()){
					LOGINTYPR=1;
					ShowSubTips();
					RunLogin();
				}
			}
		});
		
		BtnCel=(Button)findViewById(R.id.title_back_button);
		BtnCel.setVisibility(View.INVISIBLE);
		//系统设置
		Syn_Set_Text=(TextView)findViewById(R.id.Syn_Set_Tv);
		Syn_Set_Text.setOnClickListener(new tvOnclickListener());
		TitleBar_Text=(TextView)findViewById(R.id.textView);
		TitleBar_Text.setText(getResources().getString(R.string.Sys_Logo_title));
		TitleBar_Text.setTextSize(16);
		//系统登录
		BtnView=(Button)findViewById(R.id.btnLoView);
		employee=Employee.GetEmployee(this);
		BtnView.setOnClickListener(new mylogoClickListener());
		RemberUser.setOnCheckedChangeListener(new myCheckListener());
		//初始化登录时是否需要登录及获取密码信息
		Logoin();
	}
	private void RunLogin()
	{
		// Sync and login do network work, so they run off the main thread; their results must
		// reach the UI through Post_handler.
		new Thread(new Runnable(){
			@Override
			public void run() {
				PreLogin();
			}
			
		}).start();
	}
	private void PreLogin()
	{
		initBaseInfo();
		Login();//登录系统
	}
	//初始化基础数据
	private void initBaseInfo(){
		// The sync steps run one after another, then IS_FirstUsed is saved as false once they
		// return.
		mSynData=new Synchnor_Data(Logo.this);
		mSynData.Sysn_Base_Data();
		mSynData.Sysn_StockFlowsEx_Data();
		mSynData.Sysn_StockFlows_Inv_Ex_Data(); 
		mSynData.Sysn_GdsClass_Data();
		//初始化供应商
		mSynData.Sysn_Supplier_Data();
		IS_FirstUsed=false;
		edi_tor.putBoolean("IS_FirstUsed", IS_FirstUsed);
		edi_tor.commit();
	}
	
	//提示
	private void ShowSubTips()
	{
		AlertDialog.Builder build_wait=new AlertDialog.Builder(Logo.this);
		LinearLayout serverForm = (LinearLayout) getLayoutInflater().inflate(R.layout.loadmore, null);
		TextView txtView = (TextView) serverForm.findViewById(R.id.load_tips);
		txtView.setText("登录中！请稍后...");
		
		// The dialog is kept in myUpAlerDialog so the handler can close it when any result message
		// arrives.
		build_wait.setView(serverForm).setCancelable(true);
		myUpAlerDialog=build_wait.create();
		myUpAlerDialog.show();
	}
		
   
	//检测设备
	private boolean CheckDevice() {
		boolean mResult = false;
		mDevice = new Device();
		TelephonyManager mTm=(TelephonyManager)Logo.this.getSystemService(TELEPHONY_SERVICE);
		mDevice.set_DeviceType(Build.MODEL);
		mDevice.set_DeviceName(Build.MODEL);
		mDevice.set_DeviceUnitID(NetCheck.getmDeviceID(this));
		mDevice.set_Operator(txtName.getText().toString().trim());
		String CheckStr = mDevice.CheckDeviceAcc();
		// An empty reply sends 9 and returns false. A reply that does not parse leaves ResInt at
		// 9, which matches no case, so the method returns false with no message. For example, "2"
		// shows "站点注册成功" and returns true, "1" returns true silently, and 0, 3 and 4 show their
		// toasts and return false.
		if (!"".equals(CheckStr)) {
			int ResInt = 9;
			try {
				ResInt = Integer.parseInt(CheckStr);
			} catch (Exception ex) {
                 
			}
			switch (ResInt) {
			case 0:
				Post_handler.sendEmptyMessage(6);
				mResult = false;
				break;
			case 1:
				mResult = true;
				break;
			case 2:
				Post_handler.sendEmptyMessage(7);
				mResult = true;
				break;
			case 3:
				Post_handler.sendEmptyMessage(8);
				mResult = false;
				break;
			case 4:
				Post_handler.sendEmptyMessage(10);
				mResult = false;
				break;
			}

		} else {
			Post_handler.sendEmptyMessage(9);
		}
		return mResult;

	}
	//登陆
	private void Login(){
		// The name and password are trimmed before they are checked. When CheckDevice fails, it
		// has already sent its own message, so Login sends nothing more. On success the stored
		// employee is replaced by SystemFields.EMPLOYEE before the remember flag and InitEmployee
		// are applied.
		employee.set_EmployeeName(txtName.getText().toString().trim());
		employee.set_EmployeePass(txtPass.getText().toString().trim());
		if (NetCheck.checkNet()) 
		{
			if (CheckDevice()) 
			{
				if(employee.CheckUserLoginNet(this))
				{
					employee = SystemFields.EMPLOYEE;
					employee.set_ISRemCode(RemberUser.isChecked()?"true":"false");
					//初始化登录信息
					employee.InitEmployee(this);
					switch(LOGINTYPR)
					{
					case 0:	
						Post_handler.sendEmptyMessage(1);
						break;
					case 1:
						Post_handler.sendEmptyMessage(2);
						break;
					}
				}else
				{
					Post_handler.sendEmptyMessage(0);
				}
			}
		}
	    else
	    {
		  Post_handler.sendEmptyMessage(9);
	    }
	}
	         
	final Handler Post_handler=new Handler()
	{
		public void handleMessage(Message msg)
		{
			// The wait dialog is closed first for every code, so any result ends the waiting
			// state.
			if(myUpAlerDialog!=null)
			{
				myUpAlerDialog.cancel();
				myUpAlerDialog.dismiss();
			}
			switch(msg.what)
			{
			case 0:
				Common.toast(Logo.this, "用户名、密码或服务器设置错误");
				break;
			case 1:
				StartActivity();
				break;
	        case 2:
	        	Intent Before_Intent = new Intent(Logo.this,MyHomeActivity.class);
				Before_Intent.putExtra("Employee", employee);
				startActivity(Before_Intent);
				Logo.this.finish();
				break;
	        case 3:
	        	Common.toast(Logo.this, "初次登录必须联网登录"); break;
			case 4:
				Common.toast(Logo.this, "用户名或密码错误"); break;
			case 5:
				Common.toast(Logo.this, "网络错误不能同步登录");
				break;
			case 6:
				Common.toast(Logo.this, "站点已超出");break;
		    case 7:
	    	  Common.toast(Logo.this, "站点注册成功");break;
	        case 8:
	    	  Common.toast(Logo.this, "站点注册失败");break;
	        case 9:
	    	  Common.toast(Logo.this, "网络出错或其他原因");break;
	        case 10:
	    	  Common.toast(Logo.this, "设备被停用");break;
			}
		}
	}; 
	//页面调转进入系统操作
	private void StartActivity()
	{
		//页面跳转到操作界面
	    Intent Before_Intent = new Intent(Logo.this,BeforeLogoActivity.class);
	    // This is set before the next screen starts, so it is already in place when that screen
	    // reads it.
	    SystemFields.SEARCH_DATA_TYPE = SystemFields.LOFINTYPE.LOGIN_ON.toString();
		Before_Intent.putExtra("Employee", employee);
	    startActivity(Before_Intent);
        Logo.this.finish();
	}
	
	private void build_syn_tables()
	{
		// Eleven flags read from the preferences. Each defaults to true except Syn_ExSheet,
		// Syn_CusGds and Syn_CusVisit, which default to false.
		SystemFields.Check_Syn_Tables = new boolean[]{
					pre_ference.getBoolean("Syn_Cusinfo", true),
					pre_ference.getBoolean("Syn_BaseGds",true),
					pre_ference.getBoolean("Syn_ExSheet",false),
					pre_ference.getBoolean("Syn_CusGds",false),
					pre_ference.getBoolean("Syn_BaseExpense",true),
					pre_ference.getBoolean("Syn_CusVisit",false),
					pre_ference.getBoolean("Syn_Base",true),
					pre_ference.getBoolean("Syn_GdsClass",true),
					pre_ference.getBoolean("Syn_Supplier",true),
					pre_ference.getBoolean("Syn_StockExType",true),
					pre_ference.getBoolean("Syn_StockInvEx",true)};
	}
	
	//验证输入数据
	private boolean validate()
	{
		boolean valid=false;
		AlertDialog.Builder build=new AlertDialog.Builder(Logo.this);
		build.setPositiveButton("确定",null).setCancelable(false);
		// The name is checked before the password, so at most one toast appears per attempt.
		if(txtName.getText().toString().trim().equals(""))
		{
			Common.toast(Logo.this, "账户名必填");
		}
		else if (txtPass.getText().toString().trim().equals(""))
		{
			Common.toast(Logo.this, "账户密码必填");	
		}
		else
		{
			valid=true;
		}
		return valid;
		
	}
	//登录初始化
	private void Logoin(){
		// The listener is attached before this runs, so setChecked(true) also sets ISRemCode to
		// "true" through myCheckListener. The name is restored only in the branch where ISRemPass
		// is false.
		if (Employee.ISExitEmployee(this)) {
					if (employee.ISRemPass()) {//判断是否在自动登录
						RemberUser.setChecked(true);
					} else {
						if (employee.get_ISRemCode().equalsIgnoreCase("true")) {
							txtName.setText(employee.get_EmployeeName());//保存上一次用户名
							RemberUser.setChecked(true);
						}
					}
				} else {
					if (!NetCheck.checkNet()) {//第一次登录
					}
				}
		}
	
	/**
	 * Opens the SystemSet screen, where server and sync settings are presumably changed; the
	 * values are re-read from the preferences on the next onCreate.
	 */
	class tvOnclickListener implements View.OnClickListener
	{
		@Override
		public void onClick(View v) {
		//启动同步设置界面
			Intent synsetintent=new Intent(Logo.this,SystemSet.class);
			startActivity(synsetintent);	
			}	
		}	
	
	//复选框事件
	class myCheckListener implements CompoundButton.OnCheckedChangeListener
	{
		/**
		 * Unchecking RembrtText clears both remember flags. Checking save_pwd_cb sets both flags
		 * and also checks RemberUser, which runs this listener again for RembrtText.
		 */
		@Override
		public void onCheckedChanged(CompoundButton Ckbox, boolean isChecked) {
			switch(Ckbox.getId())
			{
			case R.id.RembrtText:
				if(isChecked)
				{
					employee.set_ISRemCode("true");
				}
				else
				{
					employee.set_ISRemCode("false");
					employee.set_ISRemPass("false");
				}
				break;
			case R.id.save_pwd_cb:
				if(isChecked)
				{
					RemberUser.setChecked(true);
					employee.set_ISRemCode("true");
					employee.set_ISRemPass("true");
				}
				else
				{
					employee.set_ISRemPass("false");
				}
				break;
			}
		}
		
	}
	
	//本地登录事件
	class mylogoClickListener implements View.OnClickListener
	{
		/**
		 * Sets LOGINTYPR to 0, so a successful login here leads to BeforeLogoActivity.
		 */
		@Override
		public void onClick(View v) {
				if(validate())
				{
					LOGINTYPR=0;
					ShowSubTips();
					RunLogin();
					
				}
		}
		
		
		
	}
}
