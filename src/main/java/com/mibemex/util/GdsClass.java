/*
 * A goods-class record in the checkable selection lists, filtered by class name; most of its
 * fields have only setters.
 */
package com.mibemex.util;

/**
 * 商品类别（表 GdsClass）
 */
public class GdsClass extends CheckableItem {
	private String ClassID;
	private String ParentID;
	private String ClassCode;
	private String ClassName;
	private String ClassPY;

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
	protected String getFilterName() {
		// A null class name makes isMatch throw, so it must be set before filtering.
		return ClassName;
	}
}
