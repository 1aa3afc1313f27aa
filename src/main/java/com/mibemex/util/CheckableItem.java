/*
 * Keeps a check flag for list selection and matches filter words against the name each subclass
 * supplies.
 */
package com.mibemex.util;

import android.widget.Checkable;

import com.utils.BaseFilter;

import java.io.Serializable;

/**
 * 可勾选、可按名称筛选的档案（仓库、商品类别、供应商），用于选择对话框。
 */
public abstract class CheckableItem implements Serializable, BaseFilter, Checkable {
	private boolean mChecked;

	/** 筛选时匹配的名称 */
	protected abstract String getFilterName();

	@Override
	public boolean isMatch(String matchWord, String matchType) {
		// Case-sensitive substring test that ignores matchType; an empty word matches every item.
		return getFilterName().contains(matchWord);
	}

	@Override
	public void setChecked(boolean checked) {
		mChecked = checked;
	}

	@Override
	public boolean isChecked() {
		return mChecked;
	}

	@Override
	public void toggle() {
		setChecked(!mChecked);
	}
}
