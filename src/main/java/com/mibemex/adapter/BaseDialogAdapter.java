/*
 * Backs a single-choice dialog. Each row shows a Base item's name beside a radio image. The row
 * whose position equals selectItem gets the checked image and every other row gets the unchecked
 * one. setSelectItem only stores the index, so the rows change once the adapter is told to redraw.
 * setNewsItems swaps the whole data list in the same way.
 */
package com.mibemex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mibemex.util.Base;
import com.cyvera.daogoutong.R;

import java.util.List;

public class BaseDialogAdapter extends BaseAdapter {
	/**
	 * -1 matches no position, so at first every row shows the unchecked image.
	 */
	private int selectItem = -1 ;
    Context mycontext;
    List<Base> newsItems ;
    LayoutInflater lafinf ;
    public BaseDialogAdapter(List<Base> newsitems, Context context)
    {
    	this.newsItems = newsitems ;
        lafinf = LayoutInflater.from(context) ;
        this.mycontext=context;
    }

    @Override
    public int getCount() {
        return newsItems.size();
    }
    /**
     * Replaces the list reference only. The previous list is left as it was.
     */
    public void setNewsItems(List<Base> newsItems) {
        this.newsItems = newsItems;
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
            view = lafinf.inflate(R.layout.sigle_select_dialog_item, null);  //加载布局

            viewHolder.img01 = (ImageView) view.findViewById(R.id.type_image);
            viewHolder.txt01=(TextView) view.findViewById(R.id.dialog_item_content);
            view.setTag(viewHolder);
        }else
        {
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.txt01.setText(newsItems.get(position).getBaseName());
        // Both branches set the background so that a recycled view does not carry the previous
        // row's checked image.
        if (position == selectItem) {
            viewHolder.img01.setBackgroundDrawable(mycontext.getResources().getDrawable(R.drawable.radiobutton_1));
        }else {
            viewHolder.img01.setBackgroundDrawable(mycontext.getResources().getDrawable(R.drawable.radiobutton));
        }
        return view;
    }

    public void addNewsItem(Base newsitem){
        this.newsItems.add(newsitem) ;
    }
    public void setSelectItem(int index) {
        this.selectItem = index ;
    }
}
