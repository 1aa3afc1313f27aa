/*
 * Drives an expandable list in which each Goods is a group drawn like a plain goods row. Each
 * group has exactly one child, an editor with unit checkboxes, price fields and quantity fields
 * with plus and minus buttons. Goods whose Gds_Ref is 1 show only the first unit line; all other
 * goods also show the package-unit line. The buttons find the row they act on through the
 * ViewHolder stored in their tag, which every bind refreshes. A child is highlighted when both its
 * group and child positions match the stored pair.
 */
package com.mibemex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.mibemex.util.Goods;
import com.cyvera.daogoutong.R;

import java.util.List;

public class HD_Order_SelGoodsAdapter extends BaseExpandableListAdapter {
	private List<Goods> listGoods;
	private LayoutInflater lafinf;
	/**
	 * Works together with selChildPosition to mark one child as highlighted; -1 in either field
	 * matches no child.
	 */
	private int selGroupPosition=-1;
	private int selChildPosition=-1;
	private Context mContext;
	public HD_Order_SelGoodsAdapter(Context context,List<Goods> ListGoods) {
		this.listGoods = ListGoods;
		mContext=context;
		this.lafinf = LayoutInflater.from(context);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Returns the constant 1 for any position; the goods data is read from listGoods by group
		// position instead.
		return 1; // 这里可以认为有1个child
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastchild, View convertView, ViewGroup parentView) {
		ViewHolder viewHolder = null;
		// Click listeners are attached only at inflation and capture no position. Each reads the
		// ViewHolder from the clicked button's tag, which is reset on every bind, so a recycled
		// row acts on its current goods.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = lafinf.inflate(R.layout.hd_order_select_goods_child,
					null);
			viewHolder.chkBk01=(CheckBox)convertView.findViewById(R.id.hd_orderdetail_Ck_unit);
			viewHolder.edt01=(EditText)convertView.findViewById(R.id.hd_orderdetail_et_price1);
			viewHolder.edt02=(EditText)convertView.findViewById(R.id.hd_orderdetail_et_nbm1);
			viewHolder.btn01=(Button)convertView.findViewById(R.id.number_jia_01);
			viewHolder.btn03=(Button)convertView.findViewById(R.id.number_jian_01);
			viewHolder.chkBk02=(CheckBox)convertView.findViewById(R.id.hd_orderdetail_Ck_punit);
			
			viewHolder.btn01.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					ViewHolder mHolder=(ViewHolder)v.getTag();
					// An empty field is read as 0, so plus on an empty field gives "1"; text that
					// is not an integer makes parseInt throw NumberFormatException.
					int mNumber=Integer.parseInt("".equals(mHolder.edt02.getText().toString())?"0":mHolder.edt02.getText().toString());
					int backNumber=mNumber+1;
					mHolder.edt02.setText(String.valueOf(backNumber));
			}});
		
			viewHolder.btn03.setOnClickListener(new View.OnClickListener(){

						@Override
						public void onClick(View v) {
							ViewHolder mHolder=(ViewHolder)v.getTag();
							int mNumber=Integer.parseInt("".equals(mHolder.edt02.getText().toString())?"0":mHolder.edt02.getText().toString());
							// Minus stops at zero: "1" becomes "0", and "0" stays "0".
							if(mNumber==0){
								return;
							}
							int backNumber=mNumber-1;
							mHolder.edt02.setText(String.valueOf(backNumber));
							
					}});
			// btn02 and btn04 step edt04 by the same plus and minus rules that btn01 and btn03
			// apply to edt02.
			viewHolder.btn02.setOnClickListener(new View.OnClickListener(){

						@Override
						public void onClick(View v) {
							ViewHolder mHolder=(ViewHolder)v.getTag();
							int mNumber=Integer.parseInt("".equals(mHolder.edt04.getText().toString())?"0":mHolder.edt04.getText().toString());
							int backNumber=mNumber+1;
							mHolder.edt04.setText(String.valueOf(backNumber));
					}});
			viewHolder.btn04.setOnClickListener(new View.OnClickListener(){

						@Override
						public void onClick(View v) {
							ViewHolder mHolder=(ViewHolder)v.getTag();
							int mNumber=Integer.parseInt("".equals(mHolder.edt04.getText().toString())?"0":mHolder.edt04.getText().toString());
							if(mNumber==0){
								return;
							}
							int backNumber=mNumber-1;
							mHolder.edt04.setText(String.valueOf(backNumber));
							
					}});
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		 // Both the group and the child position must match the stored pair for the highlight.
		 if (selChildPosition==childPosition&&selGroupPosition==groupPosition) { 
			 convertView.setBackgroundResource(com.framelibrary.R.color.goods_list_item_sel_bg); 
		 } else {
			 convertView.setBackgroundResource(com.framelibrary.R.color.defaultbg_blue); 
		 }

        Goods mGoods=listGoods.get(groupPosition);
       
		viewHolder.mgoods=mGoods;
        // With Gds_Ref equal to 1, tbrow01 is hidden and only the first unit line is filled. Any
        // other value shows the second line, which gets the package unit, the same price and zero
        // quantities.
        if(mGoods.getGds_Ref()==1){
        	
        	viewHolder.tbrow01.setVisibility(View.GONE);
			viewHolder.chkBk01.setText(mGoods.getGds_Unit());
			viewHolder.edt01.setText(mGoods.getGds_Price());
			// Every bind resets quantities to "0" and totals to "0.00", so values typed into a row
			// are lost once that row is bound again.
			viewHolder.edt02.setText("0");
			viewHolder.edt05.setText("0.00");
			viewHolder.chkBk01.setChecked(true);
        }
        else
        {
        	viewHolder.tbrow01.setVisibility(View.VISIBLE);
			viewHolder.chkBk01.setText(mGoods.getGds_Unit());
			viewHolder.edt01.setText(mGoods.getGds_Price());
			viewHolder.edt02.setText("0");
			viewHolder.edt05.setText("0.00");
			viewHolder.chkBk02.setText(mGoods.getGds_PUnit());
			viewHolder.edt03.setText(mGoods.getGds_Price());
			viewHolder.edt04.setText("0");
			viewHolder.edt06.setText("0.00");
			viewHolder.chkBk01.setChecked(true);
			viewHolder.chkBk02.setChecked(true);
        }
        // The button tags point at this bind's holder, so the listeners above act on the goods
        // shown now.
        viewHolder.btn01.setTag(viewHolder);
        viewHolder.btn03.setTag(viewHolder);
        viewHolder.btn02.setTag(viewHolder);
        viewHolder.btn04.setTag(viewHolder);
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) { 
		// Every group has exactly one child, whatever the goods.
		return 1;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return listGoods.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return listGoods.size();
	}

	/**
	 * Returns the goods at a group position, the same object getGroup returns.
	 */
	public Goods getChileListImage(int groupposition)
	{
		Goods cbxImgs = listGoods.get(groupposition);
		return cbxImgs;
	}
	
	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	public void setSelGroupPosition(int _selGroupPosition)
	{
		this.selGroupPosition=_selGroupPosition;
	}
	public void setSelChildPosition(int _selChildPosition)
	{
		this.selChildPosition=_selChildPosition;
	}
	
	/**
	 * Group rows use the same layout and text as Goods_Adapter, without the picture and without a
	 * selection background.
	 */
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = lafinf.inflate(R.layout.list_item, null);

			viewHolder.txt01 = (TextView) convertView
					.findViewById(R.id.Gds_Name);
			viewHolder.txt02 = (TextView) convertView
					.findViewById(R.id.Gds_Code);
			viewHolder.txt03 = (TextView) convertView
					.findViewById(R.id.Gds_detailContent);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		Goods mgoods = listGoods.get(groupPosition);
		viewHolder.txt01.setText(mgoods.getGds_Name());
		viewHolder.txt02.setText(mgoods.getGds_Code()+" "+mgoods.getGds_BarCode());
		viewHolder.txt03.setText("单位:"+ mgoods.getGds_Unit()+" 规格:"+mgoods.getGds_Ref()+mgoods.getGds_Unit()+"/"+mgoods.getGds_PUnit()+" 单价:"+mgoods.getGds_Price()+"元/"+mgoods.getGds_Unit() );
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are plain positions, so they do not stay with an item when the list changes.
		return false; 
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {  
		return true;
	}
	 
	/**
	 * Appends to the shared list without notifying; the caller must refresh the list view.
	 */
	public void addNewsItem(Goods mgGoods) {
		this.listGoods.add(mgGoods);
	}

}
