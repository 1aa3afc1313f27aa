/*
 * Lists inventory-sheet items as a line with sequence number and location, the goods name, and a
 * quantity line. Deleting and editing items also update storage through InvSheetContoller. A
 * delete removes the stored item, asks the controller to renumber the sheet, then renumbers the
 * in-memory list so SMID values run from 1 to n without gaps.
 */
package com.mibemex.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mibemex.common.Common;
import com.mibemex.logic.InvSheetContoller;
import com.mibemex.util.InvItems;
import com.mibemex.util.ParameterQua;
import com.cyvera.android.InvSheetViewItemsActivity;
import com.cyvera.daogoutong.R;

import java.util.List;

public class InvItemsAdapter extends BaseAdapter {
	List<InvItems> newsItems;
	LayoutInflater lafinf;
	private InvSheetViewItemsActivity context;
	private static final String TAG = "InvItemsAdapter"; 
	private int selectItem = -1;
	protected int mPosition;

	public InvItemsAdapter(List<InvItems> newsitems,
			InvSheetViewItemsActivity context) {
		this.newsItems = newsitems;
		this.lafinf = LayoutInflater.from(context);
		this.context = context;
	}

	@Override
	public int getCount() {
		return this.newsItems.size();
	}

	@Override
	public Object getItem(int position) {
		return this.newsItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = this.lafinf.inflate(R.layout.invitemsview, null);
			viewHolder.txt01 = (TextView) convertView.findViewById(R.id.Inv_ItemsContent);
			viewHolder.txt02 = (TextView) convertView.findViewById(R.id.Inv_GdsName);
			viewHolder.txt03 = (TextView) convertView.findViewById(R.id.Inv_GdsContent);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		String itemsContent,gdsName,GdsContent;
//        序号:2  库位:
		itemsContent = "序号:" + newsItems.get(position).getSMID();
		// The location (库位) is appended only when PlaceID is non-empty after NulltoEmpty; SMID 2
		// with no place gives "序号:2".
		if(!Common.NulltoEmpty(newsItems.get(position).getPlaceID()).equals("")){
		itemsContent += "  库位:" + newsItems.get(position).getPlaceID();
		}
		gdsName=newsItems.get(position).getGdsName();
		// Quantities pass through NulltoZero and units through NulltoEmpty, so missing values show
		// as 0 and an empty unit rather than "null". The line lists whole-package count (整件),
		// loose count (散件) and total (共).
		GdsContent="整件:"+Common.NulltoZero(newsItems.get(position).getZQua())+Common.NulltoEmpty(newsItems.get(position).getPUnit())+"   "+"散件:"+Common.NulltoZero(newsItems.get(position).getMQua())+Common.NulltoEmpty(newsItems.get(position).getUnit())+"   "+"共:"+Common.NulltoZero(newsItems.get(position).getQua())+Common.NulltoEmpty(newsItems.get(position).getUnit());
		viewHolder.txt01.setText(itemsContent);
		viewHolder.txt02.setText(gdsName);
		viewHolder.txt03.setText(GdsContent);

		return convertView;
	}

	/**
	 * Clears the three texts of a holder.
	 */
	protected void resetViewHolder(ViewHolder p_ViewHolder) {
		p_ViewHolder.txt01.setText(null);
		p_ViewHolder.txt02.setText(null);
		p_ViewHolder.txt03.setText(null);
	}

	public void addNewsItem(InvItems newsitem) {
		this.newsItems.add(newsitem);
	}

	public void setSelectItem(int selectItem) {
		this.selectItem = selectItem;
	}

	// 删除选中Items
	public void deleteSelectItems(int position, boolean CalcSMID) {

		// ItemsID and SheetID are read before newsItems.remove; after the removal, position would
		// point at the next item.
		InvSheetContoller.deleteItem(context, newsItems.get(position)
				.getItemsID());

		InvSheetContoller.reCalcSMID(context, newsItems.get(position)
				.getSheetID());
		newsItems.remove(position);
		// The local list is renumbered as well, so the rows match the renumbered sheet without a
		// reload.
		CalculateSMID();

	}

	/**
	 * Numbers the items from 1 in list order; after the second of four items is deleted, the
	 * remaining three get "1", "2" and "3".
	 */
	public void CalculateSMID() {

		int SMID = 1;
		for (int i = 0; i < newsItems.size(); i++) {
			newsItems.get(i).setSMID("" + SMID);
			SMID++;
		}
	}

	/**
	 * Writes the three quantities as strings into the item in place, then saves it through
	 * UpdateItemsQua; the caller must redraw the list to show them.
	 */
	public void editSelectItems(ParameterQua parameterQua, int position) {
		newsItems.get(position).setQua("" + parameterQua.getQua());
		newsItems.get(position).setMQua("" + parameterQua.getMQua());
		newsItems.get(position).setZQua("" + parameterQua.getZQua());
		InvSheetContoller.UpdateItemsQua(newsItems.get(position), context);
	}
	
}
