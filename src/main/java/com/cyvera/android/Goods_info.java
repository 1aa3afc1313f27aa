/*
 * Shows one goods item looked up by its code and lets the user edit its unit price, case count and
 * quantity through a small input dialog, recalculating the line amount after each edit. onCreate
 * reads the intent extras, lets chang_show_view pick the footer for the mode, then loads the goods
 * row and fills the fields. showWindow rewrites the shared fields and MQua, and Check_Input gates
 * both writes. In add mode submit_to_ShopCar inserts a Temp_EoItems row; in any other mode
 * submit_Goods_mend updates the row whose ItemsID came in the intent.
 */
package com.cyvera.android;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.mibemex.adapter.BulildList;
import com.mibemex.db.DataBasehelper;
import com.mibemex.db.Query;
import com.mibemex.db.SystemFields;
import com.mibemex.util.Goods;
import com.cyvera.daogoutong.R;

import java.math.BigDecimal;
import java.text.NumberFormat;

import org.json.JSONArray;

public class Goods_info extends Activity {
	
	/**
	 * Mref joins pack size and unit, adding "/PUnit" only when PUnit is non-empty. With Ref "12",
	 * Unit "pcs" and PUnit "box" it gives "12pcs/box"; with an empty PUnit it gives "12pcs". The
	 * single parameter is the GdsCode extra.
	 */
	private final String selstr="SELECT "
			+ "Goods.GoodsID"
			+ ",Goods.GdsCode"
			+ ",Goods.GdsName"
			+ ",Goods.GdsBarCode"
			+ ",Goods.Unit"
			+ ",Goods.Ref"
			+ ",Goods.Price"
			+ ",Goods.PUnit"
			+",(CASE Goods.PUnit WHEN '' THEN Goods.Ref||Goods.Unit ELSE Goods.Ref||Goods.Unit||'/'||Goods.PUnit END) as Mref"
			+" FROM Goods where GdsCode=?";
	private TextView goodsinfo_name;
	private TextView goodsinfo_barcode;
	private TextView goodsinfo_ref;
	private EditText goodsinfo_price;
	private EditText goodsinfo_ZQua;
	private EditText goodsinfo_Qua;
	private TextView goodsinfo_PTAmo;
	private TextView tv_title;
	private Button BackBtn;
	private Goods goods;
	private DataBasehelper dbHelper;
	private String Actiontype;
	private Button AddShop_Car;
	private View Add_Shopcar_View;
	private View Save_Mend_View;
	private Button SaveMend_Btn;
	private Button mend_Price_Btn;
	private Button mend_ZQua_Btn;
	private Button mend_Qua_Btn;
	/**
	 * Set only in edit mode and used as the key of the Temp_EoItems update.
	 */
	private String Items_ID;
	private String GdsCode;
	private String Qua;
	private String ZQua;
	private String PtAmo;
	private String Price;
	/**
	 * Loose units left over after whole cases, as text. It stays null until the case-count or
	 * quantity dialog confirms a value.
	 */
	private String MQua;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.goods_detail);
		
		dbHelper=DataBasehelper.getInstance(this);
		goodsinfo_name=(TextView) findViewById(R.id.gdsinfo_name);
		goodsinfo_barcode=(TextView) findViewById(R.id.gdsinfo_barcode);
		goodsinfo_ref=(TextView) findViewById(R.id.gdsinfo_ref);
		goodsinfo_price=(EditText) findViewById(R.id.gdsinfo_price);
		goodsinfo_ZQua=(EditText) findViewById(R.id.gdsinfo_ZQua);
		goodsinfo_Qua=(EditText) findViewById(R.id.gdsinfo_Qua);
		goodsinfo_PTAmo=(TextView) findViewById(R.id.gdsinfo_PTAmo);
		Add_Shopcar_View=findViewById(R.id.view_foot_Addshopcar);
		Save_Mend_View=findViewById(R.id.view_foot_Save);
		BackBtn= (Button) findViewById(R.id.title_back_button);
		AddShop_Car=(Button) Add_Shopcar_View.findViewById(R.id.AddShop_Car);
		SaveMend_Btn=(Button) Save_Mend_View.findViewById(R.id.foot_button_save);
		mend_Price_Btn=(Button) findViewById(R.id.EditGoodsPrice);
		mend_ZQua_Btn=(Button) findViewById(R.id.EditGoodsZQua);
		mend_Qua_Btn=(Button) findViewById(R.id.EditGoodsQua);
		
		tv_title=(TextView) findViewById(R.id.textView);
		
		tv_title.setText(R.string.title_gds_detail);
		// getExtras must not be null here. Actiontype must be read before chang_show_view runs,
		// because that method branches on it.
		Actiontype=this.getIntent().getExtras().getString("Actiontype");
		GdsCode=this.getIntent().getExtras().getString("GdsCode");
		Qua=this.getIntent().getExtras().getString("Qua");
		ZQua=this.getIntent().getExtras().getString("ZQua");
		PtAmo=this.getIntent().getExtras().getString("PtAmo");
		Price=this.getIntent().getExtras().getString("Price");
		goodsinfo_Qua.setText(Qua);
		goodsinfo_ZQua.setText(ZQua);
		goodsinfo_PTAmo.setText(PtAmo);	
		this.chang_show_view();
		
		goods=new Goods();
		// Only the first row is used, and it is expected to exist for this GdsCode. Mref is read
		// straight from the JSON because Goods is filled separately by Do_goods.
		JSONArray goodsinfoJS=new Query(this).Get_Local_JsonArry(selstr, new String[]{GdsCode});
		BulildList.Do_goods(goodsinfoJS.optJSONObject(0), goods);
		goodsinfo_ref.setText(goodsinfoJS.optJSONObject(0).optString("Mref"));
		goodsinfo_name.setText(goods.getGds_Name());
		goodsinfo_barcode.setText(goods.getGds_BarCode());
		// The price shown comes from the caller's extras, not from the Goods.Price column selected
		// above.
		goodsinfo_price.setText(Price);	
		BackBtn.setText("返回");
		BackBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Goods_info.this.finish();
				Goods_info.this.overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_rght);
			}
		});
		
		//弹出框更改单价
		goodsinfo_price.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Goods_info.this.showWindow(v,0,"请输入单价");
			}
		});
		//弹出框更改整数
		goodsinfo_ZQua.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Goods_info.this.showWindow(v,1,"请输入件数");
			}
		});
		//弹出框更改数量
		goodsinfo_Qua.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Goods_info.this.showWindow(v,2,"请输入数量");
			}
		});
		//弹出框更改单价
		mend_Price_Btn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The edit buttons open the same dialogs as tapping the fields, using the same
				// Optype codes: 0 price, 1 cases, 2 quantity.
				Goods_info.this.showWindow(v,0,"请输入单价");
			}
		});
		//弹出框更改整数
		mend_ZQua_Btn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Goods_info.this.showWindow(v,1,"请输入件数");
			}
		});
		//弹出框更改数量
		mend_Qua_Btn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Goods_info.this.showWindow(v,2,"请输入数量");
			}
		});
	}
	
	//判断提交动作
    private void chang_show_view(){
    	// Any Actiontype other than ADD_NEW, including null, takes the edit branch, which then
    	// needs an ItemsID extra.
    	if(SystemFields.ACTIONTYPE_GOODS.ADD_NEW.toString().equals(Actiontype)){
    		Add_Shopcar_View.setVisibility(View.VISIBLE);
    		Save_Mend_View.setVisibility(View.GONE);
    		//添加到购物车
    		AddShop_Car.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Goods_info.this.submit_to_ShopCar();	
				}
			});
    	}else{
    		Items_ID=this.getIntent().getExtras().getString("ItemsID");
    		Add_Shopcar_View.setVisibility(View.GONE);
    		Save_Mend_View.setVisibility(View.VISIBLE);		
    		SaveMend_Btn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {					
					Goods_info.this.submit_Goods_mend();
				}
			});
    	}    	
    }    
    //保存修改商品信息
    private void submit_Goods_mend(){
    	if(Check_Input()){
			ContentValues mend_Values=new ContentValues();			
			mend_Values.put("ZQua", goodsinfo_ZQua.getText().toString());
			mend_Values.put("Qua", goodsinfo_Qua.getText().toString());
			// MQua is set by the quantity and case count dialogs. If neither was used here, the
			// stored MQua is left as it is.
			if(MQua!=null){
				mend_Values.put("MQua", MQua);
			}
			mend_Values.put("Price", goodsinfo_price.getText().toString());
			mend_Values.put("PtAmo", goodsinfo_PTAmo.getText().toString());
			// All values are stored as the text currently shown in the fields.
			new Query(Goods_info.this).UpdateData("Temp_EoItems", mend_Values, "ItemsID=?", new String[]{Items_ID});

			// overridePendingTransition is called right after finish so the closing slide
			// animation applies to this exit. The toast uses the application context because the
			// activity is finishing.
			Goods_info.this.finish();
			Goods_info.this.overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_rght);
			Toast.makeText(getApplicationContext(), "修改成功",Toast.LENGTH_SHORT).show();
		}	
    	
    }
    
    /**
     * Checks are on text only: all four fields must be non-empty, and price, quantity and amount
     * must not equal "0.0", the text String.valueOf gives for zero. "0" or "0.00" passes. A case
     * count of "0" is allowed.
     */
    private boolean Check_Input(){
		boolean bool=false;
		if(!(goodsinfo_price.getText().equals(null) || goodsinfo_price.getText().toString().equals(""))
				&& !(goodsinfo_ZQua.getText().equals(null) || goodsinfo_ZQua.getText().toString().equals(""))
				&& !(goodsinfo_Qua.getText().equals(null) || goodsinfo_Qua.getText().toString().equals(""))
				&& !(goodsinfo_PTAmo.getText().equals(null) || goodsinfo_PTAmo.getText().toString().equals(""))
				&& !goodsinfo_price.getText().toString().equals("0.0")
				&& !goodsinfo_Qua.getText().toString().equals("0.0")
				&& !goodsinfo_PTAmo.getText().toString().equals("0.0")){			
			bool=true;
		}else{        		
			Toast toast = new Toast(this.getApplicationContext());
			toast.setGravity(Gravity.CENTER, 0, 0);
			Toast.makeText(getApplicationContext(), "信息不完整!",Toast.LENGTH_SHORT).show();
		}
		return bool;
    }
    
    //添加到购物车
    private void submit_to_ShopCar(){
    	if(Check_Input()){
			//生成Temp_EoItems
			SQLiteDatabase db =dbHelper.getWritableDatabase();
			// The single insert runs in a transaction. Since setTransactionSuccessful comes before
			// endTransaction, endTransaction commits it.
			db.beginTransaction();
			ContentValues temp_Items_Values=new ContentValues();
			temp_Items_Values.put("CustomerID", SystemFields.CUSTOMER.get_CustomerID());
			temp_Items_Values.put("GoodsID", goods.getGoods_ID());
			temp_Items_Values.put("GdsCode", goods.getGds_Code());
			temp_Items_Values.put("GdsName", goods.getGds_Name());
			temp_Items_Values.put("BarCode", goods.getGds_BarCode());
			temp_Items_Values.put("Unit", goods.getGds_Unit());
			temp_Items_Values.put("Ref", goods.getGds_Ref());
			temp_Items_Values.put("ZQua", goodsinfo_ZQua.getText().toString());
			temp_Items_Values.put("Qua", goodsinfo_Qua.getText().toString());
			temp_Items_Values.put("Price", goodsinfo_price.getText().toString());
			temp_Items_Values.put("PtAmo", goodsinfo_PTAmo.getText().toString());
			// Unlike the edit path, the new row gets no MQua value.
			temp_Items_Values.put("AddDate", SystemFields.Syn_End_Date());
			db.insert("Temp_EoItems", null, temp_Items_Values);
			
			db.setTransactionSuccessful();
			db.endTransaction();
			db.close();		
			Goods_info.this.finish();
			new Toast(this.getApplicationContext()).setGravity(Gravity.CENTER, 0, 0);
			Toast.makeText(getApplicationContext(), "添加购物车成功",Toast.LENGTH_SHORT).show();
		}	
    	
    }
    
    private String amount(double price, double qua){
    	// Both doubles go through their decimal strings before multiplying, which avoids binary
    	// rounding noise. For example, 0.1 × 3.0 gives "0.3" rather than 0.30000000000000004.
    	return String.valueOf(new BigDecimal(String.valueOf(price)).multiply(new BigDecimal(String.valueOf(qua))).doubleValue());
    }
    
    private void showWindow(View ancorView, final int Optype,String tipsText) {    	
		// A new dialog is built on each call. The Optype and dialog captured here decide what its
		// OK button updates.
		final Dialog dialog=new Dialog(this, R.style.MyDialog);
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_goods_mend, null); 
		dialog.setContentView(view);
		Button Ok_Btn=(Button) view.findViewById(R.id.diao_btn_Ok);
		Button Cancel_Btn=(Button) view.findViewById(R.id.diao_btn_Cancel);
		TextView tipsTxtview=(TextView) view.findViewById(R.id.dialog_tips_text);
		final EditText diao_Edit_text=(EditText) view.findViewById(R.id.diao_eidt_text);
		//设置获得edittext焦点
		diao_Edit_text.requestFocus();
		tipsTxtview.setText(tipsText);
		Ok_Btn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				final String input_text=diao_Edit_text.getText().toString();
				double temp_price=0.00;
				double temp_Ref=0.00;
				double temp_Qua=0.00;
				double temp_ZQua=0.00;
				
				 // Formats whole numbers without grouping separators, rounding half-even. For
				 // example, 1234.0 becomes "1234" and 2.5 becomes "2".
				 NumberFormat nbfmat=NumberFormat.getIntegerInstance();
				 nbfmat.setGroupingUsed(false);
		         
				// Snapshots the current fields, with empty ones counting as 0. If one parse
				// throws, the values after it in this block keep their 0 defaults.
				try{
					if(!"".equals(goodsinfo_price.getText().toString()) && !goodsinfo_price.getText().toString().equals(null)){
						 temp_price=Double.parseDouble(goodsinfo_price.getText().toString());
					}else{
						temp_price=0.00;
					}
					if(!"".equals(goodsinfo_ZQua.getText().toString()) && !goodsinfo_ZQua.getText().toString().equals(null)){
						temp_ZQua=Double.parseDouble(goodsinfo_ZQua.getText().toString());
					}else{
						temp_ZQua=0.00;
					}
					if(!"".equals(goodsinfo_Qua.getText().toString()) && !goodsinfo_Qua.getText().toString().equals(null)){
						temp_Qua=Double.parseDouble(goodsinfo_Qua.getText().toString());
					}else{
						temp_Qua=0.00;
					}
					if(!"".equals(goods.getGds_Ref()) && !goods.getGds_Ref().equals(null)){
						temp_Ref=Double.parseDouble(goods.getGds_Ref().toString());
					}else{
						temp_Ref=0.00;
					}
				}catch(Exception e){
					e.printStackTrace();
				}
				switch(Optype){
				case 0:
					try{
						// The new price is multiplied by the current quantity. With price 2.5 and
						// quantity 4.0, the amount becomes "10.0".
						temp_price=Double.parseDouble(input_text);
						goodsinfo_price.setText(String.valueOf(temp_price));
						goodsinfo_PTAmo.setText(amount(temp_price,temp_Qua));
						dialog.dismiss();
					}catch (Exception e) {
						e.printStackTrace();
						// On bad input, the text is cleared and the dialog stays open so the user
						// can retry.
						diao_Edit_text.setText(null);
					}
					break;
				case 1:
					try{
						// Only whole case counts parse, so "1.5" throws. Quantity becomes cases ×
						// Ref, with no loose units. With 3 cases and Ref 12, Qua shows "36.0" and
						// ZQua shows "3".
						temp_ZQua=Integer.parseInt(input_text);
						temp_Qua=temp_ZQua*temp_Ref;
						MQua="0";
						goodsinfo_Qua.setText(String.valueOf(temp_Qua));
						goodsinfo_PTAmo.setText(amount(temp_price,temp_Qua));
						goodsinfo_ZQua.setText(String.valueOf(nbfmat.format(temp_ZQua)));
						dialog.dismiss();
					}catch(Exception e){
						e.printStackTrace();
						diao_Edit_text.setText(null);
					}
					break;
				case 2:
					try{
						temp_Qua=Double.parseDouble(input_text);
						// Splits the quantity into whole cases and a remainder. With quantity 30
						// and Ref 12, ZQua is floor(2.5) = 2 and MQua is format(30 − 24) = "6". A
						// Ref of 0 gives 0 cases and puts the whole quantity in MQua.
						temp_ZQua=temp_Ref!=0?(int) Math.floor(temp_Qua/temp_Ref):0;
						MQua=nbfmat.format(temp_Qua-temp_ZQua*temp_Ref);
						
						goodsinfo_Qua.setText(String.valueOf(temp_Qua));
						goodsinfo_ZQua.setText(String.valueOf(nbfmat.format(temp_ZQua)));	
						goodsinfo_PTAmo.setText(amount(temp_price,temp_Qua));
						dialog.dismiss();
					}catch(Exception e){
						e.printStackTrace();
						diao_Edit_text.setText(null);
					}
					break;
				}
			}
		});
		// Closes the dialog without touching any field or MQua.
		Cancel_Btn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();				
			}
		});
	
		dialog.show();
     }

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware back key closes the screen with the same slide animation as the title back
		// button. False is returned for every key.
		switch(keyCode){
		case KeyEvent.KEYCODE_BACK:
			this.finish();
			this.overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_rght);
			break;
		
		}
		return false;
		
	}
}
