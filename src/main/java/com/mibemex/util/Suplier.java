package com.mibemex.util;

import android.widget.Checkable;

import com.utils.BaseFilter;

import java.io.Serializable;

/**
 * 供应商（表 Supplier）
 */
public class Suplier implements Serializable, BaseFilter, Checkable {
	private String UnitID;
	private String UnitCode;
	private String UnitName;
	private String UnitPY;
	private boolean mChecked;

	public String getUnitID() {
		return UnitID;
	}

	public void setUnitID(String unitID) {
		UnitID = unitID;
	}

	public void setUnitCode(String unitCode) {
		UnitCode = unitCode;
	}

	public String getUnitName() {
		return UnitName;
	}

	public void setUnitName(String unitName) {
		UnitName = unitName;
	}

	public void setUnitPY(String unitPY) {
		UnitPY = unitPY;
	}

	@Override
	public boolean isMatch(String matchWord, String matchType) {
		return getUnitName().contains(matchWord);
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
