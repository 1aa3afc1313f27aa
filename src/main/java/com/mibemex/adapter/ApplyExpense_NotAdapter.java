/*
 * Lists expense applications that are not yet submitted, one checkable row each, and keeps the
 * ticked ones in a separate checked list. Each row's checkbox carries its ApplyExpense as its tag,
 * so the listener can add or remove the right object, and getView rebuilds the tick from the
 * checked list each time a view is recycled. SelectOrDeSelectAll changes the checked list in bulk
 * and then redraws. delSelectItem deletes the checked items from local storage, and UpApplyExpense
 * passes them to DBCommon for submission.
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

import com.mibemex.common.Common;
import com.mibemex.db.DBCommon;
import com.mibemex.util.ApplyExpense;
import com.cyvera.daogoutong.R;

import java.util.ArrayList;
import java.util.List;

public class ApplyExpense_NotAdapter extends BaseAdapter {
	private int selectItem = -1 ;

    List<ApplyExpense> newsItems ;
    LayoutInflater lafinf ;
    Context mycontext ;
    /**
     * Holds the ticked items, matched with contains/equals. It is kept apart from the row views so
     * that the selection survives view recycling. Insertion order is the order passed to DBCommon
     * on submit.
     */
    private List<ApplyExpense> checkedItem ;

    public ApplyExpense_NotAdapter(List<ApplyExpense> newsitems, Context context)
    {
    	this.newsItems = newsitems ;
        lafinf = LayoutInflater.from(context) ;
        this.checkedItem = new ArrayList<ApplyExpense>();
        this.mycontext=context;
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
	    final ViewHolder viewHolder ;
        View view = convertView ;
        if(view == null)
        {
        	viewHolder = new ViewHolder();
            view = lafinf.inflate(R.layout.applyexpense_item, null);  //加载布局

            viewHolder.txt06 = (TextView) view.findViewById(R.id.time);
            viewHolder.txt01=(TextView) view.findViewById(R.id.type);
            viewHolder.txt02=(TextView) view.findViewById(R.id.money);
            viewHolder.txt03=(TextView) view.findViewById(R.id.target);
            viewHolder.txt04=(TextView) view.findViewById(R.id.applyaddress);
            viewHolder.txt05=(TextView) view.findViewById(R.id.otherMessage);
            viewHolder.txt07=(TextView) view.findViewById(R.id.ckstatus);

            viewHolder.chkBk01=(CheckBox) view.findViewById(R.id.Expense_unuploaded_item_cb_selected);

            // 勾选状态变化时同步已选列表，条目对象取自复选框的标签
            viewHolder.chkBk01.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener(){

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean ischk) {
                    if (ischk){
                        ApplyExpense_NotAdapter.this.add_Selitem((ApplyExpense) buttonView.getTag());
                    }else{
                        ApplyExpense_NotAdapter.this.remove_Selitem((ApplyExpense) buttonView.getTag());
                    }
                }});
            view.setTag(viewHolder);
        }else
        {
            viewHolder = (ViewHolder) view.getTag();
        }
        ApplyExpense mApplyExpense = (ApplyExpense) getItem(position);
    	viewHolder.txt06.setText(mApplyExpense.get_ApplyTime());
    	viewHolder.txt01.setText(mApplyExpense.get_ExpenseName());
        viewHolder.txt02.setText(mApplyExpense.get_ExpenseAmo());
        viewHolder.txt03.setText("客户:"+mApplyExpense.get_CustomerName());
        viewHolder.txt04.setText(mApplyExpense.get_ApplyAddress());
        viewHolder.txt05.setText("备注:"+mApplyExpense.get_ExpenseRemark());
        viewHolder.txt07.setText("未提交");

        // The tag must be set before setChecked below. setChecked fires the listener, which reads
        // the tag, so with the old tag a recycled view would add or remove the previous row's
        // item.
        viewHolder.chkBk01.setTag(mApplyExpense);
        // Restores the tick from checkedItem. For example, a recycled view ticked for row 0 that
        // now shows unticked row 5 is set to false. The listener then tries to remove row 5's
        // item, which is absent, so row 0 stays selected.
        if (checkedItem.contains(mApplyExpense)){
            viewHolder.chkBk01.setChecked(true);
        }else {
            viewHolder.chkBk01.setChecked(false);
        }
      return view;
	}

    public void addNewsItem(ApplyExpense newsitem){
    	this.newsItems.add(newsitem) ;
    }
    public void setSelectItem(int index) {
       this.selectItem = index ;
    }
    /**
     * Returns the adapter's own list, so a change made by the caller shows up in the ticks on the
     * next redraw.
     */
    public List<ApplyExpense> GetCheckedList() {
        return checkedItem;
    }

    /**
     * With true, only the first 30 rows are added. For 45 rows, rows 0 to 29 are ticked and a
     * toast says there are 45 expense forms in total and that this upload takes the first 30. Rows
     * past the 30th that were ticked by hand stay ticked. With false, every row is removed.
     * notifyDataSetInvalidated makes the visible rows redraw their checkboxes.
     */
    public void SelectOrDeSelectAll(boolean orgsel) {
        if (orgsel==true){
            if (newsItems.size()<=30){
                for(ApplyExpense  itemApplyExpense : newsItems)
                {
                    add_Selitem(itemApplyExpense);
                }
            }else {
                for (int i = 0; i < 30; i++) {
                    add_Selitem(newsItems.get(i));
                }
                Common.toast(mycontext, "共"+getCount()+"张费用申请单！本次上传前30张");
            }
        }else {
            for(ApplyExpense  itemApplyExpense : newsItems)
            {
                remove_Selitem(itemApplyExpense);
            }
        }
        notifyDataSetInvalidated();
    }

    /**
     * The contains check keeps each item in the checked list at most once, so select-all after
     * manual ticks adds nothing twice.
     */
    private void add_Selitem(ApplyExpense item) {
        if (!checkedItem.contains(item))
            checkedItem.add(item);
    }
    private void remove_Selitem(ApplyExpense item) {
        if (checkedItem.contains(item))
            checkedItem.remove(item);
    }
    /**
     * Deletes by ID from local storage only. Neither newsItems nor checkedItem changes here, so
     * the caller has to reload the rows afterwards.
     */
    public void delSelectItem() {
        for(ApplyExpense ItemApplyExpense : checkedItem)
        {
        	DBCommon.del_LocalApplyExpenseByID(mycontext,ItemApplyExpense.get_ID());
        }
    }

    /**
     * Nothing is submitted when no item is ticked.
     */
    public void UpApplyExpense() {
        if (checkedItem.size()>0)
            DBCommon.Submit_ApplyExpense(mycontext, checkedItem);
    }
}
