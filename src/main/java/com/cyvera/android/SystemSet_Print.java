/*
 * Edits the print settings: company name, address and phone, paper width, printer model and the
 * flag stored as Def_PRINTBZ. onCreate loads the current values from DBCommon.Get_SystenInfo into
 * the form. The save button checks the three text fields and writes every value back to the
 * SystemPara table in one update, closing the screen on success. The cancel button closes without
 * saving.
 */
package com.cyvera.android;

import android.app.Activity;
import android.content.ContentValues;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.mibemex.common.Common;
import com.mibemex.db.DBCommon;
import com.mibemex.db.Query;
import com.mibemex.util.SystemInfo;
import com.cyvera.daogoutong.R;

public class SystemSet_Print extends Activity {
	private Button backBtn;
	private Button FinishBtn;
	private TextView textView;
	private String New_ComName;
	private String New_ComAddress;
	private String New_ComPhone;
	private String New_PagSize;
	private String Def_ComName;
	private String Def_ComAddress;
	private String Def_ComPhone;
	private String Def_PagSize;
	private EditText Et_CompanyName;
	private EditText Et_CompanyAddress;
	private EditText Et_CompanyPhone;
	private RadioButton RBT80;
	private RadioButton RBT58;
	RadioGroup radioGroup;
	RadioGroup radioGroupbz;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.printinfoset);
		backBtn = (Button) findViewById(R.id.title_bt_left);
		FinishBtn = (Button) findViewById(R.id.title_bt_right);
		textView = (TextView) findViewById(R.id.textView);
		radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
		radioGroupbz = (RadioGroup) findViewById(R.id.radioGroupbz);
		textView.setText("打印设置");
		textView.setTextSize(18f);
		Et_CompanyAddress = (EditText) findViewById(R.id.print_set_company_address);
		Et_CompanyName = (EditText) findViewById(R.id.print_set_company_name);
		Et_CompanyPhone = (EditText) findViewById(R.id.print_set_company_phone);
		RBT58 = (RadioButton) findViewById(R.id.print_page_size58);
		RBT80 = (RadioButton) findViewById(R.id.print_page_size80);
		backBtn.setText("取消");
		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SystemSet_Print.this.finish();
			}
		});
		FinishBtn.setText("保存");
		SystemInfo mInfo = DBCommon.Get_SystenInfo(this);
		Et_CompanyAddress.setText(mInfo.getDef_COMPEYADDRESS());
		Et_CompanyName.setText(mInfo.getDef_COMPEYNAME());
		Et_CompanyPhone.setText(mInfo.getDef_COMPEYPHONE());
        Log.e("getDef_PRINTPAGESIZE", "getDef_PRINTPAGESIZE:"+mInfo.getDef_PRINTPAGESIZE()+" getDef_PRINTBZ:"+mInfo.getDef_PRINTBZ());
		// Any stored page size other than "58" falls back to the 80 button.
		if ("58".equals(mInfo.getDef_PRINTPAGESIZE())) {
			RBT58.setChecked(true);
		} else {
			RBT80.setChecked(true);
		}
		// Maps the stored printer type to a child index of radioGroup: XT423 to 0, Printer to 2,
		// ZJ8006 to 3, DS1900 to 4, and any other value to 1. These casts hold only while the
		// group's children are RadioButtons in that order.
		if(mInfo.getDef_PRINTTYPE().equals("XT423")){
			((RadioButton)radioGroup.getChildAt(0)).setChecked(true);
		}else if(mInfo.getDef_PRINTTYPE().equals("Printer")){
			((RadioButton)radioGroup.getChildAt(2)).setChecked(true);
		}else if(mInfo.getDef_PRINTTYPE().equals("ZJ8006")){
			((RadioButton)radioGroup.getChildAt(3)).setChecked(true);
		}else if(mInfo.getDef_PRINTTYPE().equals("DS1900")){
			((RadioButton)radioGroup.getChildAt(4)).setChecked(true);
		}else{
			((RadioButton)radioGroup.getChildAt(1)).setChecked(true);
		}
		// "是" selects the second child of radioGroupbz; any other stored value selects the first.
		if(mInfo.getDef_PRINTBZ().equals("是")){
			((RadioButton)radioGroupbz.getChildAt(1)).setChecked(true);
		}else{
			((RadioButton)radioGroupbz.getChildAt(0)).setChecked(true);
		}
		FinishBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// All three company fields must be non-empty; otherwise a "信息不完整" (incomplete
				// information) toast appears and nothing is written.
				if (Common.IS_NullOREmpty(Et_CompanyAddress.getText()
						.toString())
						|| Common.IS_NullOREmpty(Et_CompanyName.getText()
								.toString())
						|| Common.IS_NullOREmpty(Et_CompanyPhone.getText()
								.toString())) {
					Common.toast(SystemSet_Print.this, "信息不完整");
				} else {
					ContentValues mValues = new ContentValues();
					mValues.put("Def_COMPEYNAME", Et_CompanyName.getText()
							.toString());
					mValues.put("Def_COMPEYADDRESS", Et_CompanyAddress.getText()
							.toString());
					mValues.put("Def_COMPEYPHONE", Et_CompanyPhone.getText()
							.toString());
					if (RBT58.isChecked()) {
						mValues.put("Def_PRINTPAGESIZE", "58");
					} else {
						mValues.put("Def_PRINTPAGESIZE", "80");
					}
					//单选获取打印机型
					// 获得RadioGroup中当前选中的项的ID
					int id = radioGroup.getCheckedRadioButtonId();
					// The printer type is saved as the checked button's label text, so the loader
					// above recognizes it only when the label matches one of the names it
					// compares.
					RadioButton radioButton = (RadioButton) findViewById(id);
					String PTType = radioButton.getText().toString();
						mValues.put("Def_PRINTTYPE", PTType);
						// 获得RadioGroup中当前选中的项的ID
					int idbz = radioGroupbz.getCheckedRadioButtonId();
					// Def_PRINTBZ likewise stores the checked option's label, which the loader
					// compares against "是".
					RadioButton radioButtonbz = (RadioButton) findViewById(idbz);
					String PTbz = radioButtonbz.getText().toString();
					mValues.put("Def_PRINTBZ", PTbz);
					// The screen closes only when UpdateData reports success; otherwise a "保存出错"
					// (save error) toast appears and the form stays open for another try.
					if (new Query(SystemSet_Print.this).UpdateData(
							"SystemPara", mValues, null, null)) {
						SystemSet_Print.this.finish();
					} else {
						Common.toast(SystemSet_Print.this, "保存出错");
					}
				}
			}
		});
	}
}
