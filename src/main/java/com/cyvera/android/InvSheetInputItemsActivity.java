/*
 * Runs the stock-count entry screen for one inventory sheet. The sheet arrives as an intent extra
 * or through refresh. A code typed or scanned into the search box goes to searchGoods, which looks
 * up goods by code and then by unit barcode; several matches or the search button open a picker
 * whose choice returns through onActivityResult. setGoodsInfo shows the chosen goods and moves
 * focus: to the place field, or straight to the quantities when mInvType is 0. The focus listener
 * combines the two quantity fields with Ref into a total, and AddNewItem repeats that step, checks
 * the goods and place, saves an InvItems to the sheet, clears the form and refreshes the item list
 * screen. The activity stays in MainService.allActivity from onCreate until onDestroy.
 */
package com.cyvera.android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnKeyListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.mibemex.adapter.BulildList;
import com.mibemex.common.Common;
import com.mibemex.common.CustomEditText;
import com.mibemex.logic.GoodsController;
import com.mibemex.logic.InvSheetContoller;
import com.mibemex.logic.MainService;
import com.mibemex.util.Goods;
import com.mibemex.util.IMibemexActivity;
import com.mibemex.util.InvItems;
import com.mibemex.util.InvSheet;
import com.mibemex.util.ParameterQua;
import com.mibemex.util.ResultObject;
import com.cyvera.daogoutong.R;

/**
 * 盘点录入界面.
 */
public class InvSheetInputItemsActivity extends Activity implements IMibemexActivity
{
	private static final String TAG = "InvSheetInputItemsActivity";
	/**
	 * Request code for the goods picker; onActivityResult handles only this code.
	 */
	private static final int RESULT_CODE_GOODS = 1;
	/**
	 * Comes from the "InvSheet" extra or from refresh param[1]. AddNewItem reads its item count
	 * and sheet ID inside a try, so a null sheet ends in a toast.
	 */
	private InvSheet invSheet;
	/**
	 * The line being filled in. ClearObject replaces it with a new instance after each save, so
	 * the object already added to the sheet is never changed again here.
	 */
	private InvItems currentItems;
	/**
	 * A Goods with an empty Goods_ID means no goods is chosen, and AddNewItem rejects that.
	 */
	private Goods mGoods = new Goods();
	private TextView tvBaseInfo, tvClassName;
	private TextView tvGdsBarCode, tvGdsCode, tvRef, tvGdsName, tvUnit;
	private TextView tvItems;
	private Button btnSelect, btnAddItems, btnGdsSet, btnFinish, btnBack;
	/**
	 * 0 means no place is entered. Any other value makes the place field required and sends focus
	 * there after goods are chosen.
	 */
	private int mInvType = 0;
	private CustomEditText searchText;
	private EditText txtZQua, txtMQua, txtPlace;
	private TextView txtQua;
	private TextView txtPUnit;
	private Button btnLastPlace;
	/**
	 * Place text of the last saved line, put back by btnLastPlace.
	 */
	private String LastPlace;
	/**
	 * Handles only messages whose what is 1, routing them by the view that has focus.
	 */
	private Handler scanHandler;
	/**
	 * Picks the layout from the sheet type, reads views and extras, wires listeners, registers the
	 * activity and builds scanHandler.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The sheet type picks the layout. Types 0, unknown values and a missing sheet use
		// inventory_manager, types 1 and 3 use inventory_managerplace, and type 2 uses
		// inventory_managerplaceserno.
		invSheet = (InvSheet) getIntent().getSerializableExtra("InvSheet");
		if (invSheet != null)
		{
			mInvType = invSheet.getInvType();
			switch (invSheet.getInvType())
			{
				case 0:// 普通无库位盘点
					setContentView(R.layout.inventory_manager);
					break;
				case 1:// 带库位盘点
					setContentView(R.layout.inventory_managerplace);
					break;
				case 2:// 带批号、库位盘点
					setContentView(R.layout.inventory_managerplaceserno);
					break;
				case 3:
					setContentView(R.layout.inventory_managerplace);
					break;
				default:
					setContentView(R.layout.inventory_manager);
					break;
			}
		} else
		{
			setContentView(R.layout.inventory_manager);
		}
		// The soft keyboard starts hidden when the screen opens.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		txtPlace = (EditText) findViewById(R.id.inv_placename);
		// The "InvItems" extra is optional; without it a blank line is used.
		currentItems = (InvItems) getIntent().getSerializableExtra("InvItems");
		if (currentItems == null)
		{
			currentItems = new InvItems();
		}
		searchText = (CustomEditText) findViewById(R.id.inv_main_et_search);
		btnSelect = (Button) findViewById(R.id.inv_main_btn_search);
		// 条码
		tvGdsBarCode = (TextView) findViewById(R.id.inv_goodsdetail_barcode);
		// 编号
		tvGdsCode = (TextView) findViewById(R.id.inv_goodsdetail_code);
		// 规格
		tvRef = (TextView) findViewById(R.id.inv_goodsdetail_ref);
		// 名称
		tvGdsName = (TextView) findViewById(R.id.inv_goodsdetail_name);
		// 单位
		tvUnit = (TextView) findViewById(R.id.inv_goodsdetail_unit);
		// 小单位
		txtPUnit = (TextView) findViewById(R.id.inv_goodsdetail_punit);
		txtZQua = (EditText) findViewById(R.id.Inv_ZQua);
		txtMQua = (EditText) findViewById(R.id.Inv_MQua);
		txtQua = (TextView) findViewById(R.id.Inv_Qua);
		// 绑定事件
		btnSelect.setOnClickListener(clickListener);
		btnAddItems = (Button) findViewById(R.id.Inv_Btn_AddInv);
		btnAddItems.setOnClickListener(clickListener);
		// The text watcher only swaps the search box icons; searching is started by keys, the scan
		// handler or the button.
		searchText.addTextChangedListener(textWatcher);
		// Leaving ZQua or MQua recalculates the total, and Enter moves focus from ZQua to MQua to
		// the add button.
		txtMQua.setOnFocusChangeListener(focusListener);
		txtZQua.setOnFocusChangeListener(focusListener);
		txtZQua.setOnKeyListener(onKeyListener);
		txtMQua.setOnKeyListener(onKeyListener);

		// The total is only computed, so it can't take focus or typing.
		txtQua.setFocusable(false);
		btnLastPlace = (Button) findViewById(R.id.inv_main_btnlastplace);
		btnLastPlace.setOnClickListener(clickListener);

		btnGdsSet = (Button) findViewById(R.id.btngdsset);
		btnGdsSet.setOnClickListener(clickListener);

		// Adding the activity to the shared list lets MainService.getActivityByName find it;
		// onDestroy removes it.
		MainService.allActivity.add(this);
		if (mInvType == 0)
		{
		} else
		{
		}
		searchText.setOnKeyListener(onKeyListener);

		scanHandler = new Handler()
		{
			// 重写handleMessage方法,根据msg中what的值判断是否执行后续操作
			public void handleMessage(Message msg)
			{
				super.handleMessage(msg);
				// 在其中处理UI 需要对UI 进行操作
				if (msg.what == 1)
				{
					String scanDataString = "".replaceAll("[\\t\\n\\r]", "");
					// With the search box focused, the scan text replaces the search text and a
					// search runs. With the place field focused, it is taken only when mInvType is
					// not 0, and focus then moves to MQua if Ref is 1, otherwise to ZQua.
					switch (getCurrentFocus().getId())
					{
						case R.id.inv_main_et_search:
							String oldText = searchText.getText().toString();
							if (!oldText.equals(searchText.getText()))
							{
								searchText.setText(scanDataString);
								searchGoods(searchText.getText().toString());
							}
							break;
						case R.id.inv_placename:
							if (mInvType != 0)
							{
								txtPlace.setText(scanDataString);
								if (mGoods != null)
									if (Common.NulltoOne(mGoods.getGds_Ref()) == 1)
									{
										txtMQua.requestFocus();
									} else
									{
										txtZQua.requestFocus();
									}
							}
							break;
						default:
							break;
					}
				}
			}
		};
	}

	// 用于处理盘点按键
	private OnKeyListener onKeyListener = new OnKeyListener()
	{
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event)
		{
			// The return value tells Android whether the key was used. True is returned only for
			// Enter or DPAD_CENTER on the three handled fields, for both the down and up events,
			// but the action runs only on ACTION_DOWN, so once per press.
			boolean Isok = true;
			try
			{
				Isok = true;
				Log.i(TAG, "" + keyCode);
				switch (v.getId())
				{
					case R.id.inv_main_et_search:
					{
						// 处理搜索
						if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER)
						{
							if (event.getAction() == KeyEvent.ACTION_DOWN)
							{
								// A blank or all-space search does nothing.
								if (!searchText.getText().toString().trim().equals(""))
								{
									searchGoods(searchText.getText().toString());
								}
							}
						} else
						{
							Isok = false;
						}
						break;
					}
					case R.id.Inv_ZQua:
					{
						if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER)
						{
							if (event.getAction() == KeyEvent.ACTION_DOWN)
							{
								txtMQua.requestFocus();
								Log.i(TAG, "txtZQua" + keyCode + " keydown");
							}
						} else
						{
							Isok = false;
						}
						break;
					}
					case R.id.Inv_MQua:
					{
						if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER)
						{
							if (event.getAction() == KeyEvent.ACTION_DOWN)
							{
								btnAddItems.requestFocus();
								Log.i(TAG, "txtMQua " + keyCode + " keydown");
							}
						} else
						{
							Isok = false;
						}
						break;
					}
					default:
						Isok = false;
						break;

				}
			} catch (Exception e)
			{
				// On any exception the key is reported as not handled.
				Isok = false;
			}
			return Isok;
		}
	};
	// 焦点变化
	private OnFocusChangeListener focusListener = new OnFocusChangeListener()
	{
		@Override
		public void onFocusChange(View v, boolean hasFocus)
		{
			// Both quantities and Ref are read first, so the recalculation for one field uses the
			// other field's current value.
			Double ZQua = new Double(Common.NulltoZero(txtZQua.getText()));
			Double MQua = new Double(Common.NulltoZero(txtMQua.getText()));
			double Ref = Common.NulltoOne(mGoods.getGds_Ref());
			try
			{
				switch (v.getId())
				{
					case R.id.Inv_ZQua:
						// Losing focus recomputes the total from ZQua, MQua and Ref. Gaining focus
						// selects all the text so the next entry overwrites it.
						if (!hasFocus)
						{
							ZQua = Common.NulltoZero(txtZQua.getText());
							txtQua.setText(Common.FormatDoubleQua(Common.CalculateQuaByZQuaMQua(ZQua, MQua, Ref)));
						} else
						{
							if (txtZQua.getText().length() > 0)
								Selection.setSelection(txtZQua.getText(), 0, txtZQua.getText().length());
						}
						break;
					case R.id.Inv_MQua:
						if (!hasFocus)
						{
							MQua = Common.NulltoZero(txtMQua.getText());
							txtQua.setText(Common.FormatDoubleQua(Common.CalculateQuaByZQuaMQua(ZQua, MQua, Ref)));
							// After the total is set, it is passed with MQua, ZQua and Ref to
							// CalculateZQuaMQuaByQua, and both fields are rewritten from the
							// values left in parameterQua.
							ParameterQua parameterQua = new ParameterQua(Common.NulltoZero(txtQua.getText()), MQua, ZQua, Ref);
							Common.CalculateZQuaMQuaByQua(parameterQua);
							txtMQua.setText(Common.FormatDoubleQua(parameterQua.getMQua()));
							txtZQua.setText(Common.FormatDoubleQua(parameterQua.getZQua()));
						} else
						{
							if (txtMQua.getText().length() > 0)
								Selection.setSelection(txtMQua.getText(), 0, txtMQua.getText().length());
						}
						break;
					default:
						break;
				}
			} catch (Exception e)
			{
			}
		}
	};
	// 监听输入事件
	TextWatcher textWatcher = new TextWatcher()
	{
		@Override
		public void afterTextChanged(Editable s)
		{
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after)
		{
		}

		@SuppressWarnings("deprecation")
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count)
		{
			// The left search icon is always shown; the right icon appears only while the box has
			// text.
			Drawable s_drawable = getResources().getDrawable(R.drawable.et_search_left_ico);
			@SuppressWarnings("deprecation")
			Drawable c_drawable = getResources().getDrawable(R.drawable.et_search_right_ico);

			if (s.length() == 0)
			{
				searchText.setCompoundDrawablesWithIntrinsicBounds(s_drawable, null, null, null);
			} else
			{
				searchText.setCompoundDrawablesWithIntrinsicBounds(s_drawable, null, c_drawable, null);

			}
		}
	};
	private OnClickListener clickListener = new OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			try
			{
				switch (v.getId())
				{
					// The search button always opens the picker, whatever is typed.
					case R.id.inv_main_btn_search:
						searchGoodsForActivity(searchText.getText().toString());
						break;
					case R.id.Inv_Btn_AddInv:
						AddNewItem();
						break;
					// Acts only when a place was saved before, then returns focus to the search
					// box for the next item.
					case R.id.inv_main_btnlastplace:
						if (!Common.NulltoEmpty(LastPlace).equals(""))
						{
							txtPlace.setText(LastPlace);
							searchText.requestFocus();
						}
						break;
					default:
						break;
				}
			} catch (Exception e)
			{
				// Any error from a click is shown as a toast.
				Common.toast(getApplicationContext(), e.getMessage());
			}
		}
	};

	// 搜索
	private void searchGoods(String searchValue)
	{
		// Result count picks the path: more than 1 opens the picker, exactly 1 with a goods ID
		// shows the goods, and 0 or an empty ID falls through to the unit barcode search below.
		ResultObject ro = GoodsController.GetGoodsFromCode(searchValue, this);
		if (ro.getResultCount() > 0)
		{
			mGoods = BulildList.BuiltGoods(ro.getResultJsonArry());
			if (ro.getResultCount() > 1)
			{// 多于一个商品
				searchGoodsForActivity(searchValue);
			} else if (ro.getResultCount() == 0 || Common.NulltoEmpty(mGoods.getGoods_ID()).equals(""))
			{// 找不到商品
				ClearObject();
				tvGdsCode.setText("没有找到商品");
				tvGdsCode.requestFocus();
			} else
			{
				setGoodsInfo();
			}
		}
		// Checked after the first block as well, so a single result with an empty goods ID also
		// tries the unit barcode.
		if (ro.getResultCount() == 0 || Common.NulltoEmpty(mGoods.getGoods_ID()).equals(""))
		{
			searchGoodsByUnitBarCode(searchValue);
		}
	}

	// 搜索条码
	private void searchGoodsByUnitBarCode(String searchValue)
	{
		// Second lookup by unit code. With 0 results the form is cleared and a red not-found
		// message is shown, more than 1 opens the picker, and exactly 1 is shown.
		ResultObject ro = GoodsController.GetGoodsFromUnitCode(searchValue, this);
		if (ro.getResultCount() == 0)
		{// 找不到商品
			ClearObject();
			tvGdsName.setTextColor(android.graphics.Color.RED);
			tvGdsName.setText("没有找到商品");
			searchText.requestFocus();
		} else if (ro.getResultCount() > 1)
		{// 多于一个商品
			searchGoodsForActivity(searchValue);
		} else
		{
			mGoods = BulildList.BuiltGoods(ro.getResultJsonArry());
			this.setGoodsInfo();
		}

	}

	private void searchGoodsForActivity(String searchValue)
	{
		// Starts the picker with ACTION "INVENTORY"; its choice comes back through
		// onActivityResult under RESULT_CODE_GOODS.
		Intent goodsIntent = new Intent(this, AndroidQueryActivity.class);
		goodsIntent.putExtra("ACTION", "INVENTORY");
		startActivityForResult(goodsIntent, RESULT_CODE_GOODS);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK is handled, and the picked goods come back under the "GOODS" extra.
		if (resultCode == RESULT_OK)
		{
			switch (requestCode)
			{
				case RESULT_CODE_GOODS: // 搜索
					// Replaces the chosen goods; the quantities and place already typed are left
					// as they are.
					mGoods = (Goods) data.getExtras().getSerializable("GOODS");
					this.setGoodsInfo();
					break;
				default:
					break;
			}
		}
	}

	private void setGoodsInfo()
	{
		// Resets the name colour, which the unit barcode not-found path turns red.
		tvGdsName.setTextColor(android.graphics.Color.BLACK);
		tvGdsCode.setText(Common.NulltoEmpty(mGoods.getGds_Code()));
		tvGdsBarCode.setText(Common.NulltoEmpty(mGoods.getGds_BarCode()));
		tvRef.setText(Common.NulltoOne(mGoods.getGds_Ref()) + "");
		tvUnit.setText(Common.NulltoEmpty(mGoods.getGds_Unit()));
		txtPUnit.setText(Common.NulltoEmpty(mGoods.getGds_PUnit()));
		tvGdsCode.setText(Common.NulltoEmpty(mGoods.getGds_Code()));
		tvGdsName.setText(Common.NulltoEmpty(mGoods.getGds_Name()));
		// For type 0, focus goes to MQua when Ref is 1, otherwise to ZQua; other types start at
		// the place field.
		if (mInvType == 0)
		{
			if (Common.NulltoOne(mGoods.getGds_Ref()) == 1)
			{
				txtMQua.requestFocus();
			} else
			{
				txtZQua.requestFocus();
			}
		} else
		{
			txtPlace.requestFocus();
		}
		Common.OffInputMethod(this);
	}

	private void ClearObject()
	{
		// New objects are created rather than emptied, so the goods and line already handed to the
		// sheet stay unchanged.
		mGoods = null;
		mGoods = new Goods();
		currentItems = null;
		currentItems = new InvItems();
		tvGdsBarCode.setText("");
		tvGdsName.setText("");
		tvRef.setText("");
		tvUnit.setText("");
		tvGdsCode.setText("");
		txtZQua.setText("");
		txtMQua.setText("");
		txtQua.setText("");
		txtPlace.setText("");
		txtPUnit.setText("");
	}

	/**
	 * 添加盘点数据.
	 */
	private void AddNewItem()
	{
		// Repeats the focus listener's blur step for whichever quantity field has focus, so the
		// saved total matches the latest typed value.
		Double ZQua = new Double(Common.NulltoZero(txtZQua.getText()));
		Double MQua = new Double(Common.NulltoZero(txtMQua.getText()));
		double Ref = Common.NulltoOne(mGoods.getGds_Ref());
		switch (getCurrentFocus().getId())
		{
			case R.id.Inv_ZQua:
				ZQua = Common.NulltoZero(txtZQua.getText());
				txtQua.setText(Common.FormatDoubleQua(Common.CalculateQuaByZQuaMQua(ZQua, MQua, Ref)));
				break;
			case R.id.Inv_MQua:
				MQua = Common.NulltoZero(txtMQua.getText());
				txtQua.setText(Common.FormatDoubleQua(Common.CalculateQuaByZQuaMQua(ZQua, MQua, Ref)));
				ParameterQua parameterQua = new ParameterQua(Common.NulltoZero(txtQua.getText()), MQua, ZQua, Ref);
				Common.CalculateZQuaMQuaByQua(parameterQua);
				txtMQua.setText(Common.FormatDoubleQua(parameterQua.getMQua()));
				txtZQua.setText(Common.FormatDoubleQua(parameterQua.getZQua()));
				break;
		}
		// Goods are checked first, then the place only when mInvType is not 0.
		if (Common.NulltoEmpty(mGoods.getGoods_ID()).equals(""))
		{
			Toast.makeText(this, "请输入商品", Toast.LENGTH_LONG).show();
			searchText.requestFocus();
		} else if (mInvType != 0 && Common.NulltoEmpty(txtPlace.getText()).equals(""))
		{
			Toast.makeText(this, "请输入库位", Toast.LENGTH_LONG).show();
			txtPlace.requestFocus();
		} else
		{
			try
			{
				// Line number is the sheet's current count plus one: with 3 lines the new one gets
				// SMID "4".
				int smid = invSheet.getInvItemsList().size() + 1;
				currentItems.setItemsID(Common.getSheetID("InvItems", this));
				currentItems.setGoodsID(mGoods.getGoods_ID());
				currentItems.setGdsCode(mGoods.getGds_Code());
				currentItems.setGdsBarCode(mGoods.getGds_BarCode());
				currentItems.setGdsName(mGoods.getGds_Name());
				currentItems.setGdsShortName(mGoods.getGds_ShortName());
				// The place text is stored as both place ID and place name.
				currentItems.setPlaceID(Common.NulltoEmpty(txtPlace.getText()));
				currentItems.setPlaceName(Common.NulltoEmpty(txtPlace.getText()));
				currentItems.setSMID(smid + "");
				currentItems.setPUnit(mGoods.getGds_PUnit());
				currentItems.setUnit(mGoods.getGds_Unit());
				// Quantities are stored as strings of the numbers read back from the fields after
				// recalculation.
				currentItems.setZQua(Common.NulltoZero(txtZQua.getText()) + "");
				currentItems.setMQua(Common.NulltoZero(txtMQua.getText()) + "");
				currentItems.setQua(Common.NulltoZero(txtQua.getText()) + "");
				currentItems.setRef(mGoods.getGds_Ref() + "");
				currentItems.setSerNumber("");
				currentItems.setSheetID(invSheet.getSheetID());

				// The line is added to the sheet in memory and then saved through
				// InvSheetContoller.
				invSheet.addInvItems(currentItems);
				InvSheetContoller.SaveInvItems(this, currentItems);
				// LastPlace must be read before ClearObject empties the place field.
				LastPlace = txtPlace.getText().toString();
				ClearObject();
				searchText.setText("");
				searchText.requestFocus();

				// InvSheetViewItemsActivity
				IMibemexActivity iMibemexActivity = (IMibemexActivity) MainService.getActivityByName("InvSheetViewItemsActivity");
				if (iMibemexActivity != null)
				{
					iMibemexActivity.refresh();
				}

			} catch (Exception e)
			{
				Common.toast(this, e.getMessage());
			}
		}

	}

	@Override
	protected void onPause()
	{
		super.onPause();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}

	@Override
	protected void onDestroy()
	{
		// Removes the entry added in onCreate, so MainService no longer returns this activity.
		MainService.allActivity.remove(this);
		super.onDestroy();
	}

	@Override
	public void init()
	{
	}

	@Override
	public void refresh(Object... param)
	{
		try
		{
			// Positions are fixed: param[1] is the sheet and param[2] the line, and param[0] is
			// not read. With one or two arguments, reading param[2] throws and the error is shown
			// as a toast.
			if (param.length > 0)
			{
				if (param[2] != null)
				{
					currentItems = (InvItems) param[2];
					if (!Common.NulltoEmpty(currentItems.getGoodsID()).equals(""))
					{
						// Reloads the goods by the line's goods ID and shows them, before a sheet
						// in param[1] is taken.
						mGoods = mGoods.getGoodsByGoodsID(currentItems.getGoodsID(), this);
						setGoodsInfo();
					}
				}
				if (param[1] != null)
				{
					invSheet = (InvSheet) param[1];
				}
			}
		} catch (Exception e)
		{
			Common.toast(this, e.getMessage());
		}
	}
}
