/*
 * Shows customer visit history, one row per CustomerCallView. Each row has the visit ID, order and
 * display totals, customer name and address, visit date, check-in and check-out times and
 * submission status. Views are reused through the ViewHolder tag, and every text field is
 * rewritten for each position, so no value carries over from a recycled row. checkedItem starts
 * empty and is returned by GetCheckedList; nothing in this adapter adds to it.
 */
package com.mibemex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mibemex.db.SystemFields;
import com.mibemex.util.CustomerCallView;
import com.cyvera.daogoutong.R;

import java.util.ArrayList;
import java.util.List;

public class CustomerVisit_History_DoneAdapter extends BaseAdapter {
	private int selectItem = -1 ;
    List<CustomerCallView> newsItems ;
    LayoutInflater lafinf ;
    Context mycontext ;
    private List<CustomerCallView> checkedItem ;
    private String CurContextName;
    public CustomerVisit_History_DoneAdapter(List<CustomerCallView> newsitems, Context context)
    {

    	this.newsItems = newsitems ;
        lafinf = LayoutInflater.from(context) ;
        this.checkedItem = new ArrayList<CustomerCallView>();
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
        	CustomerCallView item=(CustomerCallView) getItem(position);
        	viewHolder = new ViewHolder();
            view = lafinf.inflate(R.layout.customer_visit_history_submit_item, null);  //加载布局

            viewHolder.txt06=(TextView) view.findViewById(R.id.vist_his_unuploaded_item_tv_orderCode);
            viewHolder.txt01=(TextView) view.findViewById(R.id.vist_his_unuploaded_item_tv_totmoney);
            viewHolder.txt02=(TextView) view.findViewById(R.id.vist_his_unuploaded_item_tv_totamount);
            viewHolder.txt03=(TextView) view.findViewById(R.id.vist_his_unuploaded_item_tv_Customername);

            viewHolder.txt04=(TextView) view.findViewById(R.id.vist_his_unuploaded_item_iv_Customeraddress);
            viewHolder.txt05=(TextView) view.findViewById(R.id.vist_his_unuploaded_item_tv_visitdate);
            viewHolder.txt09=(TextView) view.findViewById(R.id.vist_his_unuploaded_item_tv_Begin);
            viewHolder.txt10=(TextView) view.findViewById(R.id.vist_his_unuploaded_item_tv_End);
            viewHolder.txt07=(TextView) view.findViewById(R.id.vist_his_unuploaded_item_tv_Status);
            viewHolder.txt08=(TextView) view.findViewById(R.id.vist_his_unuploaded_item_tv_view);
            viewHolder.txt08.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            view.setTag(viewHolder);
        }else
        {
            viewHolder = (ViewHolder) view.getTag();
        }

        // Every field reads the item at this position again, so the same list index feeds all nine
        // texts.
        viewHolder.txt06.setText(newsItems.get(position).get_VisitID());
        viewHolder.txt01.setText(newsItems.get(position).get_SumOrderCount());
        viewHolder.txt02.setText(newsItems.get(position).get_sumDisplayCount());
        viewHolder.txt03.setText(newsItems.get(position).get_CustomerName());
        viewHolder.txt04.setText(newsItems.get(position).get_Address());
        // Only the date part of the check-in time is shown here, in "yyyy-MM-dd" form. The full
        // check-in and check-out times are written below.
        viewHolder.txt05.setText(SystemFields.Get_ForMat_Time(newsItems.get(position).get_RelVisitBeginTime(),"yyyy-MM-dd"));

        // get_Status must not be null, since equals is called on it. "2" is labelled not
        // submitted, and any other value, including an empty one, is labelled submitted.
        if(newsItems.get(position).get_Status().equals("2")){
            viewHolder.txt07.setText("状态：未提交");
        }else{
            viewHolder.txt07.setText("状态：已提交");
        }
        // The check-in and check-out times are shown as stored, each behind its label, with no
        // formatting.
        viewHolder.txt09.setText("进店："+newsItems.get(position).get_RelVisitBeginTime());
        viewHolder.txt10.setText("离店："+newsItems.get(position).get_RelVisitEndTime());
        return view;
	}

    public void addNewsItem(CustomerCallView newsitem){
    	this.newsItems.add(newsitem) ;
    }
    public void setSelectItem(int index) {
       this.selectItem = index ;
    }
    /**
     * Returns the adapter's own list, not a copy.
     */
    public List<CustomerCallView> GetCheckedList() {
        return checkedItem;
    }
}
