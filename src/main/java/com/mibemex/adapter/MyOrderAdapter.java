/*
 * Backs a list of order sheets. Each row shows the customer, code, date, employee, quantity and
 * amount, with a status icon and an edit button. The edit button opens a drop-down PopupWindow of
 * operations for that row. Choosing the first operation submits the order, or asks to confirm a
 * repeat submission when the status is "1"; choosing the second asks to confirm deletion. Deletion
 * removes the sheet from both EoSheet and EoItems through Query, keyed by SheetID, and then from
 * the in-memory list. At most one popup is kept in popupWindow, and each new opening or choice
 * dismisses the previous one.
 */
package com.mibemex.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.mibemex.db.Query;
import com.mibemex.logic.SubmitMode;
import com.mibemex.util.ExSheet;
import com.cyvera.daogoutong.R;

import java.util.ArrayList;
import java.util.List;

public class MyOrderAdapter extends BaseAdapter {
	Context mycontext;
	List<ExSheet> newsItems;
	LayoutInflater lafinf;
	PopupWindow popupWindow;
	ListView  pop_listview;
	SimpleAdapter pop_adpter;
	/**
	 * Items picked by isCheckAll, kept free of duplicates by doCheckedItem and emptied whenever a
	 * confirmation dialog is accepted.
	 */
	private List<ExSheet> checkedItem;
	private boolean isShowCheckBox = false;
	private boolean isCheckAll = false;
	private int selectItem = -1;
	/**
	 * Database helper that deleteCheckedItem uses to remove a sheet and its lines.
	 */
	Query OrderQuery;
	public MyOrderAdapter(List<ExSheet> newsitems, Context context) {
		newsItems = newsitems;
		lafinf = LayoutInflater.from(context);
		// 初始化数据
		checkedItem = new ArrayList<ExSheet>();
		OrderQuery = new Query(context);
		mycontext=context;
	}

	@Override
	public int getCount() {
		return newsItems.size();
	}

	@Override
	public Object getItem(int position) {
		return newsItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder viewHolder;
		// Row views are recycled: only a new row inflates the layout and wires the edit button.
		// Because that listener outlives one position, it reads the row position from the button's
		// tag instead of capturing it.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = lafinf.inflate(R.layout.myorder_listv_item, null);
			viewHolder.txt06 = (TextView) convertView.findViewById(R.id.Order_Customer);
			viewHolder.txt01 = (TextView) convertView.findViewById(R.id.Order_SheetCode);
			viewHolder.txt02 = (TextView) convertView.findViewById(R.id.Order_SheetDate);
			viewHolder.txt03 = (TextView) convertView.findViewById(R.id.Order_EmployName);
			viewHolder.txt04 = (TextView) convertView.findViewById(R.id.Order_Qua);
			viewHolder.txt05 = (TextView) convertView.findViewById(R.id.Order_PTAmo);
			viewHolder.btn01=(Button) convertView.findViewById(R.id.EditOrderItem);
			viewHolder.img01=(ImageView) convertView.findViewById(R.id.order_status_pic);
			viewHolder.btn01.setOnClickListener(new View.OnClickListener() {
	
				@Override
				public void onClick(View v) {
					// The tag holds the row position set on each bind below, so a recycled button
					// opens the menu for the row it currently shows.
					int temp_pos = Integer.parseInt(v.getTag().toString());
					ExSheet exSheetitem = (ExSheet)getItem(temp_pos);
					showWindow(v,exSheetitem);
				}
			});
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.txt06.setText(newsItems.get(position).getCustomerName());
		viewHolder.txt01.setText(newsItems.get(position).getSheetCode());
		viewHolder.txt02.setText(newsItems.get(position).getSheetDate());
		viewHolder.txt03.setText(newsItems.get(position).getEmployeeID());
		viewHolder.txt04.setText(newsItems.get(position).getQua());
		viewHolder.txt05.setText("￥" + newsItems.get(position).getPTAmo());
		// Must run on every bind, recycled or not, to keep the tag pointing at the current
		// position.
		viewHolder.btn01.setTag(position);
		// Status "1" gets the OK icon and any other value gets the warning icon; a null status
		// would throw here.
		if(newsItems.get(position).getStatus().equals("1")){
			viewHolder.img01.setImageResource(R.drawable.dialog_mend_ok);
		}else{
			viewHolder.img01.setImageResource(R.drawable.waring);
		}

		return convertView;
	}

	public void addNewsItem(ExSheet newsitem) {
		newsItems.add(newsitem);
	}

	public void setSelectItem(int selectItem) {
		this.selectItem = selectItem;

	}
	public void showCheckBox(boolean is_ShowCheckBox) {
		isShowCheckBox = is_ShowCheckBox;
	}
	/**
	 * 设置全选或全不选
	 * @param is_CheckAll 为true则全选，反之为false则全不选
	 */
	public void isCheckAll(boolean is_CheckAll) {
		this.isCheckAll=is_CheckAll;
		// Adds or removes every current item depending on the flag, then invalidates so the list
		// redraws.
		for (ExSheet temp_items : newsItems) {
			doCheckedItem( is_CheckAll,  temp_items);
		}
		this.notifyDataSetInvalidated();	}

	/**
	 * 执行全选或者全不选时所要处理的列表
	 * @param is_CheckAll 为true则全选，反之为false则全不选
	 * @param temp_items 正在处理项
	 */
	private void doCheckedItem(boolean is_CheckAll,ExSheet temp_items) {
		if (is_CheckAll) {
			if (!checkedItem.contains(temp_items)) {
				checkedItem.add(temp_items);
			}
		} else {
			if (checkedItem.contains(temp_items)) {
				checkedItem.remove(temp_items);
			}
		}
	}
	/**
	 * 删除订单，同时删除数据库中的订单及其明细
	 */
	public void deleteCheckedItem(ExSheet Checked_Items) {
	
			// Does nothing when the sheet is not in the list. Otherwise the header row in EoSheet
			// and its lines in EoItems are deleted by SheetID before the list entry is removed and
			// the view refreshed.
			if (newsItems.contains(Checked_Items)) {
				//清理数据库中的订单和明细
				OrderQuery.DeleteData("SheetID=?", new String[] { Checked_Items.getSheetID() }, "EoSheet");
				OrderQuery.DeleteData("SheetID=?",
						new String[] { Checked_Items.getSheetID() }, "EoItems");
				newsItems.remove(Checked_Items);
				this.notifyDataSetChanged();
			}
		
	}
	/**
	 * 显示PopupWindow
	 * 
	 * @param ancorView
	 *            父View
	 * @param exSheetitem
	 *            操作项对象
	 */

	private void showWindow(View ancorView, final ExSheet exSheetitem) {
		// Only one popup exists at a time: an open one is dismissed and dropped before a new one
		// is built.
		if (popupWindow != null) {
			popupWindow.dismiss();
			popupWindow = null;
		}
		/**
		 * 初始化 PopupWindow
		 */
		if (pop_adpter == null) {
			pop_adpter = new SimpleAdapter(mycontext,
					BulildList.get_Order_operateList(), R.layout.shopcar_popwindow_listview_item,
					new String[] { "ItemImage", "ItemText" }, new int[] { R.id.popItem_Image,
							R.id.popItem_Text });
		}
		// 设置popupview
		View view = lafinf.inflate(R.layout.shopcar_popwindow, null);
		pop_listview = (ListView) view.findViewById(R.id.shopcar_oper_list);
		pop_listview.setAdapter(pop_adpter);
		pop_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			// 点击操作项：提交或删除订单
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The popup is closed and cleared before the chosen action runs, so the next
				// showWindow call starts with none.
				popupWindow.dismiss();
				popupWindow = null;
				// Position 0 is submit and position 1 is delete, following the order of entries in
				// the operations list.
				switch (position) {
				case 0:
					// A sheet whose status is not "1" is submitted at once. A sheet with status
					// "1" goes through the repeat-submit confirmation (dialog type 1) instead.
					if(!exSheetitem.getStatus().equals("1")){
					SubmitMode.SubmitOrder(exSheetitem.getSheetID(), mycontext);
					Toast.makeText(mycontext, "订单提交中请稍后···", Toast.LENGTH_SHORT).show();
					}else{
						deleteConfDialog(exSheetitem,1);
					}
					MyOrderAdapter.this.notifyDataSetChanged(); 
					break;
				case 1:
					deleteConfDialog(exSheetitem,0);
					break;
				default:
					break;
				}
			}

		});
		popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
				false);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		// A touch on the popup's own content view closes it and consumes the event.
		popupWindow.getContentView().setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				popupWindow.setFocusable(false);
				popupWindow.dismiss();
				popupWindow = null;
				return true;
			}
			
		});
		popupWindow.update();
		// Anchored under the row's edit button and shifted up by 10 pixels.
		popupWindow.showAsDropDown(ancorView.findViewById(R.id.EditOrderItem), 0, -10);
	}
	/**
	 * 删除或重复提交订单的确认对话框
	 * 
	 * @param deletItems
	 *            操作的订单
	 * @param diaoltype
	 *            0为删除，1为重复提交
	 */
	private void deleteConfDialog(final ExSheet deletItems,final int diaoltype) {
		AlertDialog.Builder  builder = new AlertDialog.Builder(mycontext);
		LayoutInflater inflate_dg=LayoutInflater.from(mycontext);
		View exitV=inflate_dg.inflate(R.layout.exitdialog, null);
	    TextView dialogContent=(TextView)exitV.findViewById(R.id.diao_config);
	   // Type 0 asks to confirm deletion and type 1 asks to confirm a repeat submission; any other
	   // value leaves the text as laid out.
	   switch(diaoltype){
	   case 0:
		   dialogContent.setText("确定删除"+deletItems.getCustomerName()+"的订单");
		   break;
	   case 1:
		   dialogContent.setText("确定重复提交"+deletItems.getCustomerName()+"的订单吗?");
		   break;
		default:
			break;
	   }
	    builder.setView(exitV);
	    builder.setPositiveButton(R.string.app_exit_ok,new android.content.DialogInterface.OnClickListener() {			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Accepting clears any selection made by isCheckAll before the action for the
				// dialog type runs.
				checkedItem.clear();
		    	dialog.dismiss();
		    	switch(diaoltype){
		    	case 0:
		    		// Removes the sheet from the database and the list, then refreshes the view.
		    		deleteCheckedItem(deletItems);
			     break;
		    	case 1:
		    		// Submits without checking status again, since type 1 is reached only from the
		    		// branch for a sheet already at status "1".
		    		SubmitMode.SubmitOrder(deletItems.getSheetID(), mycontext);
					Toast.makeText(mycontext, "订单提交中请稍后···", Toast.LENGTH_SHORT).show();
			     break;
		    	}
		    	
			}
		});
	    builder.setNegativeButton(R.string.app_exit_cancle,new android.content.DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
	   
	     builder.create().show();
	}
}
