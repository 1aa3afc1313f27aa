/*
 * Caches the child views of one list row, so adapters fetch them from the row's tag instead of
 * searching the layout on every bind. The fields are generic slots with no fixed meaning. Each
 * adapter fills only the slots it needs, and one slot can hold different content, as txt01 holds a
 * photo's time in child rows and a customer name in group rows.
 */
package com.mibemex.adapter;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.mibemex.util.Goods;

public class ViewHolder {
	public TextView txt01;
	public TextView txt02;
	public TextView txt03;
	public TextView txt04;
	public TextView txt05;
	public TextView txt06;
	public TextView txt07;
	public TextView txt08;
	public TextView txt09;
	public TextView txt10;
	public TextView fixTxt01;
	public TextView fixTxt02;
	public TableRow tbrow01;
	public EditText edt01;
	public EditText edt02;
	public EditText edt03;
	public EditText edt04;
	public EditText edt05;
	public EditText edt06;
	public EditText edt07;
	public CheckBox chkBk01;
	public CheckBox chkBk02;
	public ImageView img01;
	public ImageView header_image;
	public TextView visitmain_cust_status;
	public Button btn01;
	public Button btn02;
	public Button btn03;
	public Button btn04;
	public Button btn05;
	public Button btn06;
	public Button btn07;
	public TableLayout tablayout1;
	public HorizontalScrollView scrollView;
	public Goods mgoods;
	/**
	 * Stays 0 until an adapter assigns a type.
	 */
	public int mGoodsType=0;
	public RadioGroup radioGroup01;
	public RadioButton radioBtn01;
	public RadioButton radioBtn02;
	public RadioButton radioBtn03;
	public RadioButton radioBtn04;
	public RadioButton radioBtn05;
	public RadioButton radioBtn06;
	public RadioGroup radioGroup02;
	public LinearLayout linerLayout01;
	/**
	 * Both prices start at 0 and are set by whichever adapter uses them.
	 */
	public double price=0;
	public double pPrice = 0;
	public ViewHolder() {
	}
}
