/*
 * Bottom navigation tab that shows a text and an icon, using the layout id its Builder reports.
 * The Builder stores the values, and builder() applies them to the tab's text and icon views.
 * Selection is shown by setting the selected state on both child views.
 */
package com.pelleto;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.framelibrary.R;

public class MainBottomTabItem extends BottomTabItem {

public MainBottomTabItem(Builder builder) {
        super(builder);
}

/**
 * Marks the text and the icon selected together, so their state-based colors and drawables switch
 * at the same time.
 */
@Override public void setSelected(boolean selected) {
        TextView tab_text = (TextView) findViewById(R.id.tab_text);
        ImageView tab_icon = (ImageView) findViewById(R.id.tab_icon);
        tab_text.setSelected(selected);
        tab_icon.setSelected(selected);
        }


@Override public BottomTabItem.Builder getBuilder() {
        return super.getBuilder();
        }

public static class Builder extends BottomTabItem.Builder {
    String text;
    int resIconID;
    int textColor;

    public Builder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.tab_main_bottom_item;
    }

    public Builder text(String title) {
        text = title;
        return this;
    }

    public Builder resIcon(int resIcon) {
        this.resIconID = resIcon;
        return this;
    }

    public Builder textColor(int redID) {
        textColor = redID;
        return this;
    }

    /**
     * Empty text or a zero id leaves the layout's default in place. textColor is a color state
     * list resource id, not a color value.
     */
    @Override public BottomTabItem builder() {
        MainBottomTabItem bottomTabItem = new MainBottomTabItem(this);
        TextView tab_text = (TextView) bottomTabItem.findViewById(R.id.tab_text);
        ImageView tab_icon = (ImageView) bottomTabItem.findViewById(R.id.tab_icon);
        if (!TextUtils.isEmpty(text)) tab_text.setText(text);
        if (resIconID != 0) tab_icon.setImageResource(resIconID);
        if (textColor != 0) {
            ColorStateList colorStateList = mContext.getResources().getColorStateList(textColor);
            tab_text.setTextColor(colorStateList);
        }
        return bottomTabItem;
    }
}
}
