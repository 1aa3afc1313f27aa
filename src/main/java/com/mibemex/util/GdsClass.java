package com.mibemex.util;

import android.widget.Checkable;

import com.utils.BaseFilter;

import java.io.Serializable;

/**
 * 商品类别（表 GdsClass）
 */
public class GdsClass implements Serializable, BaseFilter, Checkable {
	private String ClassID;
	private String ParentID;
	private String ClassCode;
	private String ClassName;
	private String ClassPY;
	private boolean mChecked;

	public String getClassID() {
		return ClassID;
	}

	public void setClassID(String classID) {
		ClassID = classID;
	}

	public void setParentID(String parentID) {
		ParentID = parentID;
	}

	public void setClassCode(String classCode) {
		ClassCode = classCode;
	}

	public String getClassName() {
		return ClassName;
	}

	public void setClassName(String className) {
		ClassName = className;
	}

	public void setClassPY(String classPY) {
		ClassPY = classPY;
	}

	@Override
	public boolean isMatch(String matchWord, String matchType) {
		return getClassName().contains(matchWord);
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
