/*
 * A warehouse record in checkable selection lists; its name drives filtering, and toDefValues
 * copies name, code and id into Def_-prefixed keys.
 */
package com.mibemex.util;

import android.content.ContentValues;

/**
 * 仓库（表 Base）
 */
public class Base extends CheckableItem {
	private String BaseID;
	private String BaseCode;
	private String BaseName;
	private String Address;
	private String Phone;
	private String Remarks;

	public String getBaseID() {
		return BaseID;
	}

	public void setBaseID(String baseID) {
		BaseID = baseID;
	}

	public void setBaseCode(String baseCode) {
		BaseCode = baseCode;
	}

	public String getBaseName() {
		return BaseName;
	}

	public void setBaseName(String baseName) {
		BaseName = baseName;
	}

	public void setAddress(String address) {
		Address = address;
	}

	public void setPhone(String phone) {
		Phone = phone;
	}

	public void setRemarks(String remarks) {
		Remarks = remarks;
	}

	/**
	 * Only these three fields are written; address, phone and remarks are left out.
	 */
	public ContentValues toDefValues() {
		ContentValues mcValues = new ContentValues();
		mcValues.put("Def_BASENAME", BaseName);
		mcValues.put("Def_BASECODE", BaseCode);
		mcValues.put("Def_BASEID", BaseID);
		return mcValues;
	}

	@Override
	protected String getFilterName() {
		// Must be non-null before isMatch runs, since it calls contains on it.
		return BaseName;
	}
}
