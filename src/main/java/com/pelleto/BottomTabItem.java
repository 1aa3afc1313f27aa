/*
 * Base for bottom-bar tabs. A Builder subclass supplies a layout id and creates its item through
 * builder(), and the item's constructor inflates that layout from the Builder's context.
 * Subclasses implement setSelected and reach child views through findViewById.
 */
package com.pelleto;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

/**
 * One tab of a bottom bar: the view inflated from its Builder's layout.
 */
public abstract class BottomTabItem {
    private final Builder mBuilder;
    private final View mTabView;

    public BottomTabItem(Builder builder) {
        mBuilder = builder;
        // Inflated with a null root, so the layout's root params are not applied until the view is
        // added to a parent.
        mTabView = LayoutInflater.from(builder.mContext).inflate(builder.getLayoutId(), null);
    }

    public View findViewById(int id) {
        return mTabView.findViewById(id);
    }

    public abstract void setSelected(boolean selected);

    public Builder getBuilder() {
        return mBuilder;
    }

    public abstract static class Builder {
        protected Context mContext;

        public Builder(Context context) {
            mContext = context;
        }

        public abstract int getLayoutId();

        public abstract BottomTabItem builder();
    }
}
