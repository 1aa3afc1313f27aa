/*
 * Binds customer visit records to list rows, showing visit ID, order and display counts, customer
 * name and address, visit date, begin and end times, and a submitted or unsubmitted status. Each
 * row's checkbox adds its record to, or removes it from, one checked list that the adapter holds
 * for all rows. The checkbox carries its record as a tag, so a recycled row changes the right
 * entry. SubmitHistoryVisit passes that checked list to DBCommon and then asks the list view to
 * redraw.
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
import com.mibemex.db.SystemFields;
import com.mibemex.util.CustomerCallView;
import com.cyvera.daogoutong.R;

import java.util.ArrayList;
import java.util.List;

public class CustomerVisit_History_NotAdapter extends BaseAdapter {

	List<CustomerCallView> newsItems;
	LayoutInflater lafinf;
	/**
	 * Selection kept apart from the row views, so it survives view recycling; membership goes
	 * through List.contains, so CustomerCallView equality decides what counts as a duplicate.
	 */
	private List<CustomerCallView> checkedItem;

	Context mycontext;
	private int selectItem = -1;

	private String CurContextName;



	public CustomerVisit_History_NotAdapter(List<CustomerCallView> newsitems,Context context) {
		this.newsItems = newsitems;
		this.lafinf = LayoutInflater.from(context);
		this.checkedItem = new ArrayList<CustomerCallView>();
		mycontext = context;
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
	public View getView(final int position, View view, ViewGroup parent) {
		ViewHolder viewHolder;
		final CustomerCallView ItemCallView = (CustomerCallView) getItem(position);

		if (view == null) {
			viewHolder = new ViewHolder();

			view = lafinf.inflate(R.layout.customer_visit_history_notsub_item, null);

			viewHolder.txt06= (TextView)view
					.findViewById(R.id.vist_his_unuploaded_item_tv_orderCode);

			viewHolder.txt01 = (TextView) view
					.findViewById(R.id.vist_his_unuploaded_item_tv_totmoney);
			viewHolder.txt02 = (TextView) view
					.findViewById(R.id.vist_his_unuploaded_item_tv_totamount);
			viewHolder.txt03 = (TextView) view
					.findViewById(R.id.vist_his_unuploaded_item_tv_Customername);
			viewHolder.txt04= (TextView)view
					.findViewById(R.id.vist_his_unuploaded_item_iv_Customeraddress);
			viewHolder.txt05 =(TextView)view
					.findViewById(R.id.vist_his_unuploaded_item_tv_visitdate);

			viewHolder.txt09 =(TextView)view
					.findViewById(R.id.vist_his_unuploaded_item_tv_Begin);
			viewHolder.txt10 =(TextView)view
					.findViewById(R.id.vist_his_unuploaded_item_tv_End);

			viewHolder.txt07 =(TextView)view
					.findViewById(R.id.vist_his_unuploaded_item_tv_Status);
			viewHolder.txt08 =(TextView)view
					.findViewById(R.id.vist_his_unuploaded_item_tv_view);
			viewHolder.chkBk01 = (CheckBox) view
					.findViewById(R.id.vist_his_unuploaded_item_cb_selected);

			// Attached once per inflated view. It reads its record from the checkbox tag rather
			// than from a position, because the same view is later bound to other positions.
			viewHolder.chkBk01
					.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
							CustomerCallView shownItem = (CustomerCallView) buttonView.getTag();
							if(isChecked){
								// setChecked in getView can fire this listener again for an
								// already checked record; the contains test keeps the list free of
								// duplicates.
								if(!checkedItem.contains(shownItem)){
									checkedItem.add(shownItem);
								}
							}
							else{
								checkedItem.remove(shownItem);
							}
						}
					});
			viewHolder.txt08.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
				}
			});
			view.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		// The tag must be set before setChecked, since setChecked can fire the listener, which
		// reads the tag. In the other order, a recycled row would add or remove the record of the
		// previous position it showed.
		viewHolder.chkBk01.setTag(ItemCallView);
		// Restores the box from checkedItem, so a reused view does not keep the previous row's
		// tick.
		viewHolder.chkBk01.setChecked(checkedItem.contains(ItemCallView));

		viewHolder.txt06.setText(newsItems.get(position).get_VisitID());
		viewHolder.txt01.setText(newsItems.get(position).get_SumOrderCount());
		viewHolder.txt02.setText(newsItems.get(position).get_sumDisplayCount());


		viewHolder.txt03.setText(newsItems.get(position).get_CustomerName());
		viewHolder.txt04.setText(newsItems.get(position).get_Address());
		// Only this date field is formatted, to yyyy-MM-dd; the begin and end lines below show the
		// raw time strings.
		viewHolder.txt05.setText(SystemFields.Get_ForMat_Time(newsItems.get(position).get_RelVisitBeginTime(), "yyyy-MM-dd"));

		// Status "2" shows as not submitted, and any other value shows as submitted; get_Status()
		// must not return null here.
		if(newsItems.get(position).get_Status().equals("2"))
		{
			viewHolder.txt07.setText("状态：未提交");
		}else{
			viewHolder.txt07.setText("状态：已提交");
		}
		viewHolder.txt09.setText("进店："+newsItems.get(position).get_RelVisitBeginTime());
		viewHolder.txt10.setText("离店："+newsItems.get(position).get_RelVisitEndTime());
		return view;
	}

	public void addNewsItem(CustomerCallView newsitem) {
		newsItems.add(newsitem);
	}

	public void setSelectItem(int selectItem) {
		this.selectItem = selectItem;
	}
	/**
	 * Returns the adapter's own list rather than a copy, so changes made by the caller change the
	 * selection.
	 */
	public List<CustomerCallView> GetCheckedList(){
		return this.checkedItem;
	}
	/**
	 * The checked list is not cleared here, so the same rows stay ticked after the redraw.
	 */
	public void SubmitHistoryVisit(){
		DBCommon.Submit_CustomerVisit(mycontext,this.checkedItem);
		this.notifyDataSetChanged();
	}
}
