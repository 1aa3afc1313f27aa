/*
 * Edits the amount and remark of one promotion expense passed in as the "ProExpense" extra. The
 * fields start from the expense's stored values when it has them. OK requires an amount, then
 * either inserts the expense or updates its stored row, and closes with RESULT_OK. Cancel closes
 * without setting a result, and the back key is ignored.
 */
package com.cyvera.android;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.mibemex.common.Common;
import com.mibemex.db.Query;
import com.mibemex.util.PromoteExpense;
import com.cyvera.daogoutong.R;

public class Promote_Expense_New  extends Activity {
	/*添加费用数据*/
	private TextView tv_Name;
	private EditText et_Ptamo;
	private EditText et_Remark;
	private Button Btn_Cancel;
	private Button Btn_OK;
	private PromoteExpense mProExpense;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.promote_expense_new);
		
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

		// The extra must be present and non-null; every later read of the expense depends on it.
		mProExpense=(PromoteExpense) getIntent().getExtras().get("ProExpense");
		
		tv_Name = (TextView)findViewById(R.id.expense_detail_tv_name);
		et_Ptamo = (EditText)findViewById(R.id.expense_detail_et_ptamo);
		Btn_Cancel = (Button)findViewById(R.id.expense_detail_btn_cancel);
		Btn_OK = (Button)findViewById(R.id.expense_detail_btn_sumbit);
		
		tv_Name.setText(mProExpense.getExpensesName());
		
		et_Remark = (EditText)findViewById(R.id.expense_detail_et_Remark);
		Btn_Cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		
		//初始化数据
		if (!Common.IS_NullOREmpty(mProExpense.getPtAmo()))
		{
			et_Ptamo.setText(mProExpense.getPtAmo());
		}
		if (!Common.IS_NullOREmpty(mProExpense.getRemark()))
		{
			et_Remark.setText(mProExpense.getRemark());
		}
	
		Btn_OK.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Add_Expense();
			}
		});
		
	}
	
	
	private void Add_Expense()
	{
		// Only emptiness is checked; the text is stored in the expense exactly as typed.
		if (Common.IS_NullOREmpty(et_Ptamo.getText().toString()))
		{ 
			Common.toast(Promote_Expense_New.this, "请输入费用金额");
		}
		else
		{
			
			// An expense without an amount is added; one that already has an amount is stored
			// for this sheet, so its row is updated. A successful save closes the screen.
			if (Common.IS_NullOREmpty(mProExpense.getPtAmo()))
			{
				mProExpense.setPtAmo(et_Ptamo.getText().toString());
				mProExpense.setRemark(et_Remark.getText().toString());
				//执行入库操作
				if (mProExpense.add_expense(Promote_Expense_New.this))
				{
					setResult(Activity.RESULT_OK);
					finish();
				}
				else
				{
					Common.toast(Promote_Expense_New.this, "系统出错！请重新操作！");
				}
			}
			else
			{
				mProExpense.setPtAmo(et_Ptamo.getText().toString());
				mProExpense.setRemark(et_Remark.getText().toString());
				// The row is matched by sheet and expense IDs; the boolean result of UpdateData
				// decides whether the screen closes or an error toast is shown.
				if (new Query(Promote_Expense_New.this).UpdateData("PromoteExpense", mProExpense.toContentValues(),
						"SheetID=? and ExpensesID=?", new String[] { mProExpense.getSheetID(), mProExpense.getExpensesID() }))
				{
					setResult(Activity.RESULT_OK);
					finish();
				}
				else
				{
					Common.toast(Promote_Expense_New.this, "系统出错！请重新操作！");
				}
			}
 
		}
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the back key, so the screen can be left only through its
		// buttons; other keys return false without reaching the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}else{
			return false;
		}
		
	}
}
