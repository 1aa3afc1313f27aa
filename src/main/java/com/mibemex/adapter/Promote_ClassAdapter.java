/*
 * An ArrayAdapter on the platform one-TextView row. It replaces the default toString text with the
 * class name and colours the selected position.
 */
package com.mibemex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.mibemex.util.PromoteClass;
import com.cyvera.daogoutong.R;

import java.util.List;

/**
 * 促销类别列表（Promote_ClassSelectActivity 的主、子两级），显示类别名称，选中行高亮。
 */
public class Promote_ClassAdapter extends ArrayAdapter<PromoteClass> {
	private int selectItem = -1;

	public Promote_ClassAdapter(List<PromoteClass> newsitems, Context context) {
		super(context, android.R.layout.simple_list_item_1, newsitems);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The platform simple_list_item_1 row is a TextView, so this cast holds.
		TextView view = (TextView) super.getView(position, convertView, parent);
		view.setText(getItem(position).get_PromoteClassName());
		// Set on every call, so a recycled row loses an old highlight; changing selectItem needs a
		// redraw.
		view.setBackgroundResource(position == selectItem ? R.color.goods_list_item_sel_bg : R.color.defaultbg_blue);
		return view;
	}

	public void setSelectItem(int selectItem) {
		this.selectItem = selectItem;
	}
}
