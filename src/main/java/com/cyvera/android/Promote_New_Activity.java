/*
 * Screen for entering one promotion line for a product: a unit line (price1 × number1) and an
 * optional package line (price2 × number2), whose default price is the unit price multiplied by
 * the product's Ref. onCreate reads the promotion item, customer and action type from the intent
 * extras, loads the product row from the local Goods table by GdsCode and fills in the defaults.
 * Only after that does it attach the text watchers and set mInputReady. From then on, each edit or
 * checkbox change reruns compute_p1_n1 or compute_p2_n2; these share Money1, Money2, Qua and
 * TotleMoey and refresh the on-screen total. The OK button copies those shared values into the
 * PromoteItems object and saves it through Add_goodsToProItems, returning RESULT_OK on success.
 */
package com.cyvera.android;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.mibemex.adapter.BulildList;
import com.mibemex.common.Common;
import com.mibemex.db.Query;
import com.mibemex.db.SystemFields;
import com.mibemex.util.Customer;
import com.mibemex.util.Goods;
import com.mibemex.util.PromoteItems;
import com.cyvera.daogoutong.R;

import org.json.JSONArray;

public class Promote_New_Activity extends Activity
{
	private EditText Et_price1;
	private EditText Et_price2;
	private EditText Et_number1;
	private EditText Et_number2;
	private EditText Et_Money1;
	private EditText Et_Money2;
	private CheckBox Ck_unit, Ck_punit;
	private Button OkBtn, CancelBtn;
	private Goods goods;
	private TextView Tv_GoodsName, Tv_reference1, Tv_reference2, Tv_TotleMoney;
	private Customer mCustomer;
	private String mSheetID;
	/**
	 * Money1 and Money2 are the unit-line and package-line amounts. TotleMoey is the total shown
	 * and later saved; it starts from the item's AntiPeriodMaxSaleAmo until a compute method
	 * overwrites it.
	 */
	private Double TotleMoey = 0.0, Money1 = 0.0, Money2 = 0.0, P_reference = 0.0;
	private Double Price1 = 0.0, Price2 = 0.0, Now_StorQua = 0.0;
	/**
	 * Qua is the total quantity in base units (number1 + number2 × Ref). Only the compute methods
	 * set it, so it is still 0 if OK is pressed without any edit or checkbox change after
	 * onCreate.
	 */
	private int Qua = 0, number1 = 0, number2 = 0;
	private PromoteItems mProItems;
	private String GdsCode;
	private String mActionType;
	private View Check_ll,Price_ll,Qua_ll,Ptamo_ll;
	/**
	 * Stays false through onCreate, so the checkbox listener, fired by the setChecked calls before
	 * goods is loaded, runs no computation.
	 */
	private boolean mInputReady = false;

	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.promote_new_detail);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		mProItems = (PromoteItems) getIntent().getExtras().get("ProItems");
		mCustomer = (Customer) getIntent().getExtras().get("CUSTOMER");
		mActionType = getIntent().getExtras().getString("ActionType");
		this.Ck_unit = (CheckBox) findViewById(R.id.promote_detail_Ck_unit);
		this.Ck_punit = (CheckBox) findViewById(R.id.promote_detail_Ck_Punit);
		this.Et_price1 = (EditText) findViewById(R.id.promote_detail_et_price1);
		this.Et_price2 = (EditText) findViewById(R.id.promote_detail_et_price2);
		this.Et_number1 = (EditText) findViewById(R.id.promote_detail_et_number1);
		this.Et_number2 = (EditText) findViewById(R.id.promote_detail_et_number2);
		this.Et_Money1 = (EditText) findViewById(R.id.promote_detail_et_Money1);
		this.Et_Money2 = (EditText) findViewById(R.id.promote_detail_et_Money2);
		Check_ll=findViewById(R.id.promote_detail_checkbox_llout);
		Price_ll=findViewById(R.id.promote_detail_Price_llout);
		Qua_ll=findViewById(R.id.promote_detail_Number_llout);
		Ptamo_ll=findViewById(R.id.promote_detail_PtAmo_llout);
		
		this.OkBtn = (Button) findViewById(R.id.promote_detail_btn_sumbit);
		this.CancelBtn = (Button) findViewById(R.id.promote_detail_btn_cancel);
		this.Et_price1.setBackgroundColor(getResources().getColor(com.framelibrary.R.color.Edit_text_enabled));
		this.Et_number1.setBackgroundColor(getResources().getColor(com.framelibrary.R.color.Edit_text_enabled));

		this.Tv_GoodsName = (TextView) findViewById(R.id.promote_detail_tv_name);
		this.Tv_reference1 = (TextView) findViewById(R.id.promote_detail_tv_reference1);
		this.Tv_reference2 = (TextView) findViewById(R.id.promote_detail_tv_reference2);
		this.Tv_TotleMoney = (TextView) findViewById(R.id.promote_detail_New_TotoleMoney);
		CancelBtn.setOnClickListener(new myCancelLisener());
		OkBtn.setOnClickListener(new myOkLisener());
		Ck_unit.setOnCheckedChangeListener(new myCheckListener());
		Ck_punit.setOnCheckedChangeListener(new myCheckListener());
		// Checking fires myCheckListener, which here only enables and colours the unit inputs
		// because mInputReady is still false.
		Ck_unit.setChecked(true);
		Et_number1.requestFocus();
		GdsCode = mProItems.getGdsCode();
		goods = new Goods();
		String sql = "SELECT Goods.GoodsID,Goods.GdsCode,Goods.GdsName,Goods.GdsBarCode,Goods.Unit,Goods.Ref,Goods.Price,Goods.PUnit" + ",(CASE Goods.PUnit WHEN '' THEN Goods.Ref||Goods.Unit ELSE Goods.Ref||Goods.Unit||'/'||Goods.PUnit END) as Mref,GdsPY "
				+ "FROM Goods where GdsCode=?";
		String[] params = new String[]
		{ GdsCode };
		// Only the first returned row is read into goods, so GdsCode is taken to identify one
		// product.
		JSONArray goodsinfoJS = new Query(this).Get_Local_JsonArry(sql, params);
		BulildList.Do_goods(goodsinfoJS.optJSONObject(0), goods);
		Ck_unit.setText(goods.getGds_Unit());
		Tv_reference1.setText(goods.getGds_Price());
		Et_price1.setText(goods.getGds_Price());
		
		// Goods without a package unit: hide and disable the package-unit inputs
		if (goods.getGds_Ref() == 1)
		{
			// With a Ref of 1 the package price equals the unit price. Ck_punit stays unchecked,
			// so compute_p1_n1 never adds Money2 for such goods.
			Tv_reference2.setText(goods.getGds_Price());
			Et_price2.setText(goods.getGds_Price());
			Ck_punit.setText(goods.getGds_Unit());
			Ck_punit.setEnabled(false);
			Et_price2.setEnabled(false);
			Et_number2.setEnabled(false);
			Check_ll.setVisibility(View.GONE);
			Tv_reference2.setVisibility(View.GONE);
			Et_price2.setVisibility(View.GONE);
			Qua_ll.setVisibility(View.GONE);
			Ptamo_ll.setVisibility(View.GONE);
			Price_ll.setVisibility(View.GONE);
			set_p2_n2_BagColor(getResources().getColor(com.framelibrary.R.color.Edit_text_disabled));
		}
		else
		{
			// The default package price is unit price × Ref, e.g. 2.5 × 12 = 30.
			P_reference = SystemFields.formatDouble(Double.parseDouble(goods.getGds_Price()) * goods.getGds_Ref(), "#.00");
			Et_price2.setText(P_reference.toString());
			Tv_reference2.setText(P_reference.toString());
			Ck_punit.setText(goods.getGds_PUnit());
			// Fires myCheckListener, which enables and colours the package inputs; still no
			// computation because mInputReady is false.
			Ck_punit.setChecked(true);
		}

		Tv_GoodsName.setText(goods.getGds_Name());
		// The stored amount is parsed unless it is empty or the literal text "null"; in those
		// cases the total starts at 0.0.
		TotleMoey = (!"".equals(mProItems.getAntiPeriodMaxSaleAmo()) && !"null".equals(mProItems.getAntiPeriodMaxSaleAmo())) ? Double.parseDouble(mProItems.getAntiPeriodMaxSaleAmo()) : 0.0;
		Tv_TotleMoney.setText("合计金额：" + TotleMoey);
		// Watchers are attached after the default texts are set, so filling the fields above
		// triggers no computation.
		Et_number1.addTextChangedListener(number1_TextWatcher);
		Et_number2.addTextChangedListener(number2_TextWatcher);
		Et_price1.addTextChangedListener(price1_TextWatcher);
		Et_price2.addTextChangedListener(price2_TextWatcher);
		mInputReady = true;
	}

	/**
	 * Recomputes the unit line from Et_price1 and Et_number1, treating empty fields as 0. Writing
	 * the new package price into Et_price2 fires price2_TextWatcher, which runs compute_p2_n2
	 * first, so Money2 reflects the new package price before it is summed. Example with Ref 12:
	 * price 2.5 and number1 3, plus number2 2 at 30, give Money1 7.50, a total of 67.50 and Qua 3
	 * + 2 × 12 = 27.
	 */
	private void compute_p1_n1()
	{
		Price1 = Double.parseDouble(((Et_price1.getText().toString().equals("")) ? 0 : Et_price1.getText()).toString());
		Et_price2.setText(SystemFields.formatDouble(Price1 * goods.getGds_Ref(), "#0.00").toString());
		// Integer.parseInt throws on decimal input such as "1.5". The caller's catch then shows
		// the error toast, but Et_price2 has already been updated by then.
		number1 = Integer.parseInt(((Et_number1.getText().toString().equals("")) ? 0 : Et_number1.getText()).toString());
		Money1 = Price1 * number1;
		Money1 = SystemFields.formatDouble(Money1, "#0.00");
		Et_Money1.setText(Money1.toString());
		Tv_TotleMoney.setText("合计金额：" + Money1);
		Qua = number1;
		TotleMoey = Money1;
		// Money2 and number2 are included only while the package checkbox is checked; otherwise
		// the total and Qua cover the unit line alone.
		if (Ck_punit.isChecked())
		{
			TotleMoey = Money1 + Money2;
			Qua = (int) (number1 + number2 * goods.getGds_Ref());
			TotleMoey = SystemFields.formatDouble(TotleMoey, "#0.00");
			Tv_TotleMoney.setText("合计金额：" + TotleMoey);
		}
		
		TotleMoey=SystemFields.formatDouble(TotleMoey, "#0.00");
	}

	/**
	 * Recomputes the package line from Et_price2 and Et_number2, with empty fields counting as 0,
	 * and adds Money1 and number1 only while Ck_unit is checked. The locals Price2 and number2
	 * hide the fields of the same name; only number2 is copied back.
	 */
	private void compute_p2_n2()
	{
		double Price2 = Double.parseDouble(((Et_price2.getText().toString().equals("")) ? 0 : Et_price2.getText()).toString());
		// Number2 is parsed as a double, so 1.5 packages are accepted. Money2 uses 1.5, while the
		// stored field is truncated to 1 and Qua to (int)(1.5 × Ref), e.g. 18 for Ref 12.
		double number2 = Double.parseDouble(((Et_number2.getText().toString().equals("")) ? 0 : Et_number2.getText()).toString());
		this.number2 = (int) number2;
		Money2 = Price2 * number2;
		Money2 = SystemFields.formatDouble(Money2, "#0.00");
		Et_Money2.setText(Money2.toString());
		Tv_TotleMoney.setText("合计金额：" + Money2);
		Qua = (int) (number2 * goods.getGds_Ref());
		TotleMoey = Money2;
		if (Ck_unit.isChecked())
		{
			TotleMoey = Money1 + Money2;
			Qua = (int) (number1 + number2 * goods.getGds_Ref());
			TotleMoey = SystemFields.formatDouble(TotleMoey, "#0.00");
			Tv_TotleMoney.setText("合计金额：" + TotleMoey);
		}
		TotleMoey=SystemFields.formatDouble(TotleMoey, "#0.00");
	}

	private void set_p2_n2_BagColor(int color)
	{
		Et_price2.setBackgroundColor(color);
		Et_number2.setBackgroundColor(color);
	}

	private void set_p1_n1_BagColor(int color)
	{
		Et_price1.setBackgroundColor(color);
		Et_number1.setBackgroundColor(color);
	}

	class myCheckListener implements CompoundButton.OnCheckedChangeListener
	{
		/**
		 * Enables or disables the price and quantity fields of the toggled line, painting them
		 * with the disabled colour first and with the enabled colour only when checked. Once
		 * mInputReady is set, it recomputes so the total drops or regains the other line:
		 * compute_p2_n2 when the package box is checked, otherwise compute_p1_n1.
		 */
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
		{
			switch (buttonView.getId())
			{
			case R.id.promote_detail_Ck_unit:
				set_p1_n1_BagColor(getResources().getColor(com.framelibrary.R.color.Edit_text_disabled));
				Et_price1.setEnabled(isChecked);
				Et_number1.setEnabled(isChecked);
				if (isChecked)
				{
					set_p1_n1_BagColor(getResources().getColor(com.framelibrary.R.color.Edit_text_enabled));
				}
				break;
			case R.id.promote_detail_Ck_Punit:
				set_p2_n2_BagColor(getResources().getColor(com.framelibrary.R.color.Edit_text_disabled));
				Et_price2.setEnabled(isChecked);
				Et_number2.setEnabled(isChecked);
				if (isChecked)
				{
					set_p2_n2_BagColor(getResources().getColor(com.framelibrary.R.color.Edit_text_enabled));
				}
				break;
			}
			if (mInputReady)
			{
				try
				{
					if (Ck_punit.isChecked())
					{
						compute_p2_n2();
					}
					else
					{
						compute_p1_n1();
					}
				}
				catch (Exception e)
				{
					Common.toast(Promote_New_Activity.this, "输入有误!请重新输入");
					e.printStackTrace();
				}
			}

		}

	}

	class myCancelLisener implements View.OnClickListener
	{
		public void onClick(View v)
		{

			Promote_New_Activity.this.finish();
		}
	}

	class myOkLisener implements View.OnClickListener
	{
		public void onClick(View v)
		{
			try
			{
				// At least one unit type must be selected before anything is saved.
				if (!Ck_unit.isChecked() && !Ck_punit.isChecked())
				{
					Common.toast(Promote_New_Activity.this, "请选择单位类型");
				}
				else
				{
					String ZQua = Et_number2.getText().toString(), MQua = Et_number1.getText().toString(), price_unit = Et_price1.getText().toString(), price_punit = Et_price2.getText()
							.toString();
					Double discountRate = 1.0,discountAmo=0.0;
					// The rate is the entered unit price over the list price, e.g. 2.25 / 2.50 =
					// 0.90, and it stays 1.0 when the list price is 0 so no division by zero
					// occurs. An empty unit price throws NumberFormatException, which the catch
					// below turns into a toast.
					if (!(Double.parseDouble(goods.getGds_Price()) == 0))
					{
						discountRate = SystemFields.formatDouble(Double.parseDouble(price_unit) / Double.parseDouble(goods.getGds_Price()), "#.00");
					}
					// The discount amount multiplies the rate by Qua from the last computation,
					// e.g. 0.90 × 27 = 24.30.
					discountAmo=SystemFields.formatDouble( discountRate*Qua, "#.00");
					// A line counts as filled only when both its quantity and price texts are
					// non-empty; nothing is saved unless at least one line is filled.
					boolean type_one = ("".equals(ZQua)||"".equals(price_punit))? false: true;
					boolean type_two = ("".equals(MQua)||"".equals(price_unit))? false: true;
					if (!type_one && !type_two)
					{

					}
					else
					{
						TotleMoey.toString();
						// Only the ADD_NEW action type copies values and saves; with any other
						// action type the press changes nothing.
						if (mActionType.equals(SystemFields.ACTIONTYPE_GOODS.ADD_NEW.toString()))
						{
							// OldPrice must be read before the next line overwrites the goods
							// price with the entered unit price.
							mProItems.setOldPrice(goods.getGds_Price());
							goods.setGds_Price(price_unit);
							mProItems.setAntiMaxQua(String.valueOf(Qua));
							mProItems.setZQua(ZQua);
							mProItems.setMQua(MQua);
							mProItems.setAntiPeriodMaxSaleAmo(String.valueOf(TotleMoey));
							mProItems.setGdsCode(goods.getGds_Code());
							mProItems.setGdsName(goods.getGds_Name());
							mProItems.setRef(String.valueOf(goods.getGds_Ref()));
							mProItems.setNewPrice(price_unit);
							mProItems.setDiscountAmo(discountAmo.toString());
							mProItems.setDiscountsRate(discountRate.toString());
							mProItems.setGoodsID(goods.getGoods_ID());
							mProItems.setSPriceShop(mCustomer.get_CustomerName());
							mProItems.setUnit(goods.getGds_Unit());
							
							// On success the caller receives RESULT_OK and this screen closes; on
							// failure it stays open so the user can retry.
							if (mProItems.Add_goodsToProItems(Promote_New_Activity.this, mCustomer.get_CustomerName()))
							{
								setResult(RESULT_OK);
								Promote_New_Activity.this.finish();
							}
							else
							{
								Common.toast(getApplicationContext(), "系统错误请重试");
							}
						}
					}
				}
			}
			catch (NumberFormatException e)
			{
				Common.toast(Promote_New_Activity.this, "操作有误");
				e.printStackTrace();
			}
		}
	}

	/**
	 * Watchers on the unit quantity and price recompute the unit line on every keystroke. Input
	 * that cannot be parsed, such as a lone "." in a price, is reported with a toast and does not
	 * crash the screen.
	 */
	TextWatcher number1_TextWatcher = new TextWatcher()
	{

		public void onTextChanged(CharSequence s, int start, int before, int count)
		{
			try
			{
				compute_p1_n1();
			}
			catch (Exception e)
			{
				Common.toast(Promote_New_Activity.this, "输入有误!请重新输入");
				e.printStackTrace();

			}
		}

		public void beforeTextChanged(CharSequence s, int start, int count, int after)
		{

		}

		public void afterTextChanged(Editable s)
		{

		}

	};
	/**
	 * Package-quantity edits recompute the package line in the same way.
	 */
	TextWatcher number2_TextWatcher = new TextWatcher()
	{

		public void onTextChanged(CharSequence s, int start, int before, int count)
		{
			try
			{
				compute_p2_n2();
			}
			catch (Exception e)
			{
				Common.toast(Promote_New_Activity.this, "输入有误!请重新输入");
				e.printStackTrace();

			}
		}

		public void beforeTextChanged(CharSequence s, int start, int count, int after)
		{

		}

		public void afterTextChanged(Editable s)
		{

		}

	};
	/**
	 * Unit-price edits also rewrite Et_price2 through compute_p1_n1, which chains into
	 * price2_TextWatcher.
	 */
	TextWatcher price1_TextWatcher = new TextWatcher()
	{
		public void onTextChanged(CharSequence s, int start, int before, int count)
		{
			try
			{
				compute_p1_n1();
			}
			catch (Exception e)
			{
				Common.toast(Promote_New_Activity.this, "输入有误!请重新输入");
				e.printStackTrace();

			}
		}

		public void beforeTextChanged(CharSequence s, int start, int count, int after)
		{

		}

		public void afterTextChanged(Editable s)
		{

		}
	};
	/**
	 * Fires both on user edits and when compute_p1_n1 rewrites the package price, keeping Money2
	 * in step with the unit price.
	 */
	TextWatcher price2_TextWatcher = new TextWatcher()
	{
		public void onTextChanged(CharSequence s, int start, int before, int count)
		{
			try
			{
				compute_p2_n2();
			}
			catch (Exception e)
			{
				Common.toast(Promote_New_Activity.this, "输入有误!请重新输入");
				e.printStackTrace();

			}
		}

		public void beforeTextChanged(CharSequence s, int start, int count, int after)
		{

		}

		public void afterTextChanged(Editable s)
		{

		}
	};

}
