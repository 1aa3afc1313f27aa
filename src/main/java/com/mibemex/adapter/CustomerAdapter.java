/*
 * Lists customers with their name, code and phone, address, photo and an optional mark for located
 * customers. The row at selectItem gets the highlight background. IsShowImgBg decides whether the
 * mark text is written. Each time a row is drawn, its photo is loaded from local storage by the
 * name in get_SFA_PhotoGate.
 */
package com.mibemex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mibemex.logic.ImageOperate;
import com.mibemex.util.Customer;
import com.cyvera.daogoutong.R;

import java.util.List;

public class CustomerAdapter extends BaseAdapter {
	private int selectItem = -1 ;
    /**
     * While false, getView does not write the mark text at all.
     */
    private Boolean IsShowImgBg=false;

    Context mycontext;
    List<Customer> newsItems ;
    LayoutInflater lafinf ;
    public CustomerAdapter(List<Customer> newsitems, Context context)
    {
    	this.newsItems = newsitems ;
        lafinf = LayoutInflater.from(context) ;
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
            view = lafinf.inflate(R.layout.list_item_customer, null);  //加载布局

            viewHolder.txt01=(TextView) view.findViewById(R.id.Customer_Name);
            viewHolder.txt02=(TextView) view.findViewById(R.id.Customer_Tel);
            viewHolder.txt03=(TextView) view.findViewById(R.id.Customer_Address);
            viewHolder.img01=(ImageView) view.findViewById(R.id.header_image);
            viewHolder.txt04=(TextView) view.findViewById(R.id.visitmain_cust_status);
            view.setTag(viewHolder);
        }else
        {
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.txt01.setText(newsItems.get(position).get_CustomerName());
        // Other rows get the default colour explicitly, so a recycled view drops the highlight.
        if (selectItem == position) {
            view.setBackgroundResource(com.framelibrary.R.color.goods_list_item_sel_bg);
        } else {
            view.setBackgroundResource(R.color.defaultbg_blue);
        }

        // An empty phone shows the code alone. Otherwise the text is the code, two spaces, then
        // "Tel:" and the number.
        if (  "".equals(newsItems.get(position).get_Tel()) ){
            viewHolder.txt02.setText(newsItems.get(position).get_CustomerCode());
        }else {
            viewHolder.txt02.setText(newsItems.get(position).get_CustomerCode()+"  Tel:"+newsItems.get(position).get_Tel());
        }

        // When no local photo is found, the layout's default icon is put back, so a recycled view
        // does not keep its previous picture.
        if (ImageOperate.getLoacalBitmapByName(newsItems.get(position).get_SFA_PhotoGate())!=null){
            // getLoacalBitmapByName runs a second time here, so every row with a photo loads it
            // twice.
            viewHolder.img01.setImageBitmap(ImageOperate.getLoacalBitmapByName(newsItems.get(position).get_SFA_PhotoGate()));
        }else {
            viewHolder.img01.setImageResource(R.drawable.icon);
        }
        // 已有坐标的客户标记“标”
        if (getIsShowImgBg()){
            // A latitude of "0" clears the mark without the longitude test.
            if (  "0".equals(newsItems.get(position).get_SFA_GPS_Latitude()) ||
                    "0".endsWith(newsItems.get(position).get_SFA_GPS_Longitude())){
                viewHolder.txt04.setText("");
            }else {
                viewHolder.txt04.setText("标");
            }
        }
        viewHolder.txt03.setText(newsItems.get(position).get_Address());

        return view;
    }

    public void addNewsItem(Customer newsitem){
        this.newsItems.add(newsitem) ;
    }
    /**
     * Clears the list the caller passed in, because the adapter holds that same reference rather
     * than a copy.
     */
    public void clearItems() {this.newsItems.clear();}
    /**
     * Only stores the index; the highlight moves once the list redraws.
     */
    public void setSelectItem(int index) {
       this.selectItem = index ;
    }
    public Boolean getIsShowImgBg() {
        return IsShowImgBg;
    }

    public void setIsShowImgBg(Boolean isShowImgBg) {
        IsShowImgBg = isShowImgBg;
    }
}
