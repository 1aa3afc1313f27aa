/*
 * Second step of adding a customer: shows the address from the first step and collects the name,
 * contacts and other details into the same Customer object. Finish copies every field into the
 * Customer and checks the three required ones. It then shows a progress dialog that cannot be
 * cancelled and hands a one-item list to DBCommon.Submit_AddNewCustomer. The screen registers in
 * MainService.allActivity, and the outcome comes back through refresh, which closes the dialog,
 * reports the result and finishes. Cancel and back return to the first step with the Customer.
 */
package com.cyvera.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mibemex.common.Common;
import com.mibemex.db.DBCommon;
import com.mibemex.db.SystemFields;
import com.mibemex.logic.MainService;
import com.mibemex.util.Customer;
import com.mibemex.util.IMibemexActivity;
import com.cyvera.daogoutong.R;

import java.util.ArrayList;
import java.util.List;

public class Customer_Add_New_SecondActivity extends Activity implements IMibemexActivity{
	
	private EditText et_Cus_Name;
	private EditText et_Cus_LinkMan;
	private EditText et_Cus_LinkManTel;
	
	private EditText et_Cus_deliverAddress;
	private EditText et_Cus_Tel;
	private EditText et_Cus_Fax;
	private EditText et_Cus_Email;
	private EditText et_Cus_Address;
	private EditText et_Cus_Remark;
	private EditText et_Cus_PostCode;
	
	private Button bt_backBtn;//返回箭头
	private TextView tv_title;
	private TextView tv_back;
	private TextView tv_finish;//完成
	
	private Customer mCustomer;
	/**
	 * Created by ShowSubTips and cancelled in refresh; null until a submit starts.
	 */
	private AlertDialog myUpAlerDialog=null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.customer_add_new_second2);
		// Keeps the soft keyboard hidden when the screen opens.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);	
		mCustomer=(Customer)getIntent().getExtras().get("CUSTOMER");	
		
		et_Cus_Address=(EditText)findViewById(R.id.et_addcus_address);
		et_Cus_Address.setText(mCustomer.get_Address());
		et_Cus_deliverAddress=(EditText)findViewById(R.id.et_addcus_deliver);
		et_Cus_Name=(EditText)findViewById(R.id.et_addcus_name);
		et_Cus_LinkMan=(EditText)findViewById(R.id.et_addcus_linkman);
		et_Cus_LinkManTel=(EditText)findViewById(R.id.et_addcus_linktel);
		et_Cus_Tel=(EditText)findViewById(R.id.et_addcus_tel);
		et_Cus_Email=(EditText)findViewById(R.id.et_addcus_email);
		et_Cus_Fax=(EditText)findViewById(R.id.et_addcus_fax);
		et_Cus_PostCode=(EditText)findViewById(R.id.et_addcus_postcode);
		et_Cus_Remark=(EditText)findViewById(R.id.et_addcus_remark);
		
		bt_backBtn=(Button)findViewById(R.id.title_back_button);
		tv_title=(TextView)findViewById(R.id.textView);
		tv_back=(TextView)findViewById(R.id.tv_cancel);
		tv_finish=(TextView)findViewById(R.id.tv_next);
		bt_backBtn.setVisibility(View.INVISIBLE);
		tv_title.setText("新增客户信息");
		tv_title.setTextSize(16);
		
		tv_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				showCancelDialog();
				
			}
		});
		tv_finish.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Submits only when no required field is empty; checkText_null has already copied
				// the inputs into mCustomer either way.
				if(checkText_null()==false)
				{
					List<Customer> mcList=new ArrayList<Customer>();
					mcList.add(mCustomer);
					// Shown before the submit call and dismissed only by refresh.
					ShowSubTips();
					DBCommon.Submit_AddNewCustomer(Customer_Add_New_SecondActivity.this, mcList,
							"ADDNEW");
				}		
			}
		});
		
		// Adds this screen to MainService.allActivity alongside its IMibemexActivity refresh
		// callback.
		MainService.allActivity.add(this);

	}
	/**
	 * Shows no dialog: it starts a new first-step screen with mCustomer and finishes this one.
	 * Text typed here reaches mCustomer only if a finish attempt has already run checkText_null.
	 */
	private void showCancelDialog(){
		Intent backIntent =new Intent(Customer_Add_New_SecondActivity.this,Customer_Add_New_FirstActivity.class);
		backIntent.putExtra("CUSTOMER", mCustomer);
		startActivity(backIntent);
		overridePendingTransition(R.anim.slide_in_from_left,
				R.anim.slide_out_to_rght);
		finish();
	
	}
	
	/**************
	 * @Description 填充客户信息并检查必填项
	 * @return true表示有必填项为空
	 */
	private Boolean checkText_null(){
		// Every input is copied before validation, so the Customer holds the latest text even when
		// this returns true. The employee name and ID come from SystemFields.EMPLOYEE.
		mCustomer.set_Address(et_Cus_Address.getText().toString());
		mCustomer.set_CustomerName(et_Cus_Name.getText().toString());
		mCustomer.set_DeliverAddr(et_Cus_deliverAddress.getText().toString());
		mCustomer.set_Email(et_Cus_Email.getText().toString());
		mCustomer.set_Fax(et_Cus_Fax.getText().toString());
		mCustomer.set_LinkMan(et_Cus_LinkMan.getText().toString());
		mCustomer.set_LinkManTel(et_Cus_LinkManTel.getText().toString());
		mCustomer.set_EmployeeName(SystemFields.EMPLOYEE.get_EmployeeName());
		mCustomer.set_OperatorID(SystemFields.EMPLOYEE.get_EmployeeID());
		mCustomer.set_PostCode(et_Cus_PostCode.getText().toString());
		mCustomer.set_Remark(et_Cus_Remark.getText().toString());
		mCustomer.set_Tel(et_Cus_Tel.getText().toString());
		mCustomer.set_OperatorID(SystemFields.EMPLOYEE.get_EmployeeID());
		// Checks run in the order name, contact, contact phone, and only the first empty one is
		// reported; with name and contact both empty, only the name message shows.
		if(Common.IS_NullOREmpty(et_Cus_Name.getText().toString())){
			Common.toast(this, "客户名称必填");
			return true;
		}else if(Common.IS_NullOREmpty(et_Cus_LinkMan.getText().toString())){
			Common.toast(this, "联系人必填");
			return true;
		}else if(Common.IS_NullOREmpty(et_Cus_LinkManTel.getText().toString())){
			Common.toast(this, "联系电话必填");
			return true;
		}
		return false;
	}
	/**************
	 * @Description *****上傳信息的时候显示
	 */
	private void ShowSubTips(){
		// Inflates the loadmore layout with an upload-in-progress text; setCancelable(false) stops
		// back from closing the dialog during the submit.
		AlertDialog.Builder builder=new AlertDialog.Builder(this);
		LinearLayout serverForm =(LinearLayout)getLayoutInflater().inflate(R.layout.loadmore, null);
		TextView tips=(TextView)serverForm.findViewById(R.id.load_tips);
		tips.setText("信息上传中！请稍后...");
		builder.setView(serverForm).setCancelable(false);
		myUpAlerDialog=builder.create();
		myUpAlerDialog.show();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			flag = true;
			showCancelDialog();
		}
		return flag;
	}

	@Override
	public void init() {
	
	}

	@Override
	public void refresh(Object... param) {
		if((Integer)param[0]==0x01)
		{
			if(myUpAlerDialog!=null)
			{
				myUpAlerDialog.cancel();
			}
			if(param[1].equals("1"))
			{
				Common.toast(this,"新增客户成功！");
			}
			else
			{
				Common.toast(this,"客户失败！已经保存！");
			}
			this.finish();
		}
	}
	
	
}
