/*
 * Lists temporary plan entries with a checkbox per row and collects the checked ones in
 * checkedList, which is separate from the displayed customerVisList. Each checkbox change calls
 * addCheckItem or removeCheckItem for the item the row shows. deleteCheckedItem passes the checked
 * entries to DBCommon one ID at a time, and submit_TempPlan passes the whole list. One selected
 * position, set through setSelectItem, gets the highlight background.
 */
package com.mibemex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.mibemex.db.DBCommon;
import com.mibemex.util.CustomerCallView;
import com.cyvera.daogoutong.R;

import java.util.ArrayList;
import java.util.List;

public class Plan_NewAdapter extends BaseAdapter {

	private int selectItem = -1;
	List<CustomerCallView> customerVisList;
	Context ownContext;
	LayoutInflater lafinf;
	List<CustomerCallView> checkedList;

	public Plan_NewAdapter(Context context, List<CustomerCallView> cusvisitlist) {
		customerVisList = cusvisitlist;
		ownContext = context;
		lafinf = LayoutInflater.from(context);
		// Starts empty on every new adapter, so checked state is not carried from one adapter
		// instance to another.
		checkedList = new ArrayList<CustomerCallView>();
	}

	@Override
	public int getCount() {
		return customerVisList.size();
	}

	@Override
	public Object getItem(int position) {
		return customerVisList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// The holder and the view lookups are set up once per inflated row.
		// A recycled row reuses them through the tag; the checkbox is bound to the shown item on every call.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = lafinf.inflate(R.layout.list_curplan_item, null);

			viewHolder.txt02 = (TextView) convertView
					.findViewById(R.id.planmain_cust_code);
			viewHolder.txt03 = (TextView) convertView
					.findViewById(R.id.planmain_cust_name);
			viewHolder.txt04 = (TextView) convertView
					.findViewById(R.id.planmain_cust_class);
			viewHolder.chkBk01 = (CheckBox) convertView
					.findViewById(R.id.plan_item_cb_selected);
			convertView.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final CustomerCallView mcuscallview = customerVisList.get(position);
		// The old listener is cleared first: otherwise setChecked would fire the listener left by
		// the item this recycled row showed before, and would add or remove that item.
		viewHolder.chkBk01.setOnCheckedChangeListener(null);
		// Checked state is restored from checkedList, which compares with equals, so a row
		// scrolled back into view shows the same tick.
		viewHolder.chkBk01.setChecked(checkedList.contains(mcuscallview));
		viewHolder.chkBk01.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
				
				if(isChecked){
					addCheckItem(mcuscallview);
				}else{
					removeCheckItem(mcuscallview);
				}
			}});	
		if (this.selectItem == position) {
			convertView
					.setBackgroundResource(com.framelibrary.R.color.goods_list_item_sel_bg);
		} else {
			convertView
					.setBackgroundResource(com.framelibrary.R.color.defaultbg_blue);
		}

		// The row text is the begin time, the literal separator " 至 ", then the end time.
		viewHolder.txt02.setText(customerVisList.get(position)
				.get_VisitBeginTime()
				+ " 至 "
				+ customerVisList.get(position).get_VisitEndTime());
		viewHolder.txt03.setText(customerVisList.get(position)
				.get_CustomerName());
		viewHolder.txt04.setText(customerVisList.get(position).get_Address());

		return convertView;
	}

	public void addNewsItem(CustomerCallView newsitem) {
		this.customerVisList.add(newsitem);
	}

	public void setSelectItem(int selectItem) {
		this.selectItem = selectItem;
	}

	@SuppressWarnings("null")
	public int getItemsCount() {
		if (this.customerVisList != null) {
			return this.customerVisList.size();
		} else {
			return 0;
		}
	}

	/**
	 * Returns the live list, not a copy, so callers that change it also change which rows show as
	 * checked.
	 */
	public  List<CustomerCallView> get_checkedItem() {
		return checkedList;
	}

	public void addCheckItem(CustomerCallView cusview){
		// There is no duplicate check here; the listener only fires on a state change, so one tick
		// adds the item once.
		checkedList.add(cusview);		
	}
	public void removeCheckItem(CustomerCallView cusview){
		checkedList.remove(cusview);		
	}
	public void deleteCheckedItem(){
		// Each checked entry is deleted in the store by its ID; checkedList and the displayed list
		// are not changed by this method.
		for(CustomerCallView mcusview:checkedList){
			DBCommon.del_TempPlanByID(ownContext, mcusview.get_ID());
		}
	}
	public void submit_TempPlan(){
		DBCommon.Submit_TempPlan(ownContext, this.checkedList);
	}
	 
}
