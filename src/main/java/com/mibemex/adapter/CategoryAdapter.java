/*
 * Drives a set of category cells keyed by name. Each cell shows the name above an icon, plus an
 * optional notification text. The constructor copies the map keys into categoriesName, which fixes
 * the display order and turns a position into the key for looking up its NotifyContent.
 * ResetDataSource changes a category's notification flag and text in place, so the next getView
 * draws the alert icon and the message.
 */
package com.mibemex.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mibemex.util.NotifyContent;
import com.cyvera.daogoutong.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CategoryAdapter extends BaseAdapter {

	private Map<String, NotifyContent> categories;
	/**
	 * Positions follow the map's key iteration order at construction, then any names added with
	 * addCategory in call order.
	 */
	private List<String> categoriesName = new ArrayList<String>();
	private Activity activity;
	private LayoutInflater inflater;
	public CategoryAdapter(Activity activity, Map<String, NotifyContent> categories) {
		this.inflater = LayoutInflater.from(activity);
		this.activity = activity;
		this.categories = categories;
		Set<String> mKeys=categories.keySet();
		for ( String mkey:mKeys)
		{
			categoriesName.add(mkey);
		}
	}
	/**
	 * The map is the caller's own, so the put is visible there too. A name that is already present
	 * has its entry replaced and is appended again to the name list, which then contains it twice.
	 */
	public void addCategory(String categoryName, NotifyContent categoryIconId) {
		categories.put(categoryName, categoryIconId);
		categoriesName.add(categoryName);
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		View view = convertView;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			view = inflater.inflate(R.layout.category_icon, null);
			viewHolder.txt01 = (TextView) view.findViewById(R.id.textCategory);
			viewHolder.txt02 = (TextView) view.findViewById(R.id.mestext_new_tips);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		String categoryName = categoriesName.get(position);
		viewHolder.txt01.setText(categoryName);
		// The message is hidden first, so a recycled cell that showed one does not keep it when
		// this category has none.
		viewHolder.txt02.setVisibility(View.GONE);
		// 有通知时显示提示图标和通知内容，否则显示普通图标
		if (categories.get(categoryName).getNot_IsShow()){
			Drawable selectedImage = activity.getResources().getDrawable(categories.get(categoryName).getDefaultDrawable());
			viewHolder.txt01.setCompoundDrawablesWithIntrinsicBounds(null,selectedImage, null, null);
			viewHolder.txt02.setVisibility(View.VISIBLE);
			viewHolder.txt02.setText(categories.get(categoryName).getNot_Content());
		}
		else {
			Drawable selectedImage = activity.getResources().getDrawable(categories.get(categoryName).getDrawableName());
			viewHolder.txt01.setCompoundDrawablesWithIntrinsicBounds(null, selectedImage, null, null);
		}

		return view;
	}	
	public final int getCount() {
		return (categoriesName.size());
	}

	public final Object getItem(int position) {
		return (categoriesName.get(position));
	}
	public final long getItemId(int position) {
		return (position);
	}
	/**
	 * mKey must be a key of the map, or categories.get returns null and the call throws a
	 * NullPointerException. The cell changes only after the adapter is notified.
	 */
	public void ResetDataSource(Object mKey,Boolean isShow,String content){
		categories.get(mKey).setNot_IsShow(isShow);
		categories.get(mKey).setNot_Content(content);
	}
}
