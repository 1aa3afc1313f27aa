/*
 * Shows already submitted expense applications in a list, with their review status. getView fills
 * a recycled row from the ApplyExpense at that position and turns the check status code into a
 * label. The edit button is shown only for rejected applications. The addNewsItem overloads append
 * one item or put a batch on top of the list. As with any BaseAdapter, the list redraws only after
 * the adapter is notified of the change.
 */
package com.mibemex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.mibemex.util.ApplyExpense;
import com.cyvera.daogoutong.R;

import java.util.List;

public class ApplyExpense_SubmitAdapter extends BaseAdapter {
	private int selectItem = -1 ;
    Context mcontext;
    List<ApplyExpense> newsItems ;
    LayoutInflater lafinf ;
    public ApplyExpense_SubmitAdapter(List<ApplyExpense> newsitems, Context context)
    {
    	this.newsItems = newsitems ;
    	mcontext=context;
        lafinf = LayoutInflater.from(context) ;
    }
    @Override
	public int getCount() {
        // A null list counts as zero rows, so the list view asks for no rows and getItem is never
        // reached.
        return newsItems==null?0:newsItems.size();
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
            view = lafinf.inflate(R.layout.apply_expense_submit_item, null);  //加载布局

            viewHolder.txt06 = (TextView) view.findViewById(R.id.time);
            viewHolder.txt01=(TextView) view.findViewById(R.id.type);
            viewHolder.txt02=(TextView) view.findViewById(R.id.money);
            viewHolder.txt03=(TextView) view.findViewById(R.id.target);
            viewHolder.txt04=(TextView) view.findViewById(R.id.applyaddress);
            viewHolder.txt05=(TextView) view.findViewById(R.id.otherMessage);
            viewHolder.txt07=(TextView) view.findViewById(R.id.ckstatus);
            viewHolder.btn01=(Button) view.findViewById(R.id.Epense_edit_new_button);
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

        // 仅拒审的申请单显示编辑按钮
        if ("0".equals(mApplyExpense.get_CheckStatus())){
            viewHolder.txt07.setText("未审");
            viewHolder.btn01.setVisibility(View.GONE);
        }else if ("1".equals(mApplyExpense.get_CheckStatus())){
            viewHolder.txt07.setText("已审");
            viewHolder.btn01.setVisibility(View.GONE);
        }else if ("2".equals(mApplyExpense.get_CheckStatus())){

            viewHolder.txt07.setText("拒审");
            viewHolder.btn01.setVisibility(View.VISIBLE);
        }
        return view;
	}

    public void addNewsItem(ApplyExpense newsitem){
    	this.newsItems.add(newsitem) ;
    }
    /**
     * Each item is inserted at index 0, so the batch lands reversed at the top. Adding [A, B, C]
     * to [X] gives [C, B, A, X].
     */
    public void addNewsItem(List<ApplyExpense> itemList){
    	for (ApplyExpense mitem:itemList)
    		this.newsItems.add(0, mitem) ;
    }
    public void setSelectItem(int index) {
       this.selectItem = index ;
    }
}
