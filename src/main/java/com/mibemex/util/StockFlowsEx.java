/*
 * Holds one stock flow's ID, code and name, and doubles as a checkable, filterable list item whose
 * check state sits in mChecked and is serialized with the rest. getID and getName return the same
 * ID and name as the StockFlows getters. The public tid and name fields are separate and no method
 * here reads them.
 */
package com.mibemex.util;

import android.content.ContentValues;
import android.widget.Checkable;

import com.utils.BaseFilter;

import java.io.Serializable;

public class StockFlowsEx implements Serializable, BaseFilter, Checkable, CommonArchives {
	private String StockFlowsID;
	private String StockFlowsCode;
	private String StockFlowsName;
	public String tid;
	public String name;
	private boolean mChecked;

	public String getStockFlowsID() {
		return StockFlowsID;
	}

	public void setStockFlowsID(String stockFlowsID) {
		StockFlowsID = stockFlowsID;
	}

	public String getStockFlowsCode() {
		return StockFlowsCode;
	}

	public void setStockFlowsCode(String stockFlowsCode) {
		StockFlowsCode = stockFlowsCode;
	}

	public String getStockFlowsName() {
		return StockFlowsName;
	}

	public String getID() {
		return StockFlowsID;
	}

	public String getName() {
		return StockFlowsName;
	}

	public void setStockFlowsName(String stockFlowsName) {
		StockFlowsName = stockFlowsName;
	}

	public ContentValues toDefValues() {
		ContentValues mcValues = new ContentValues();
		// The two builders copy the same three values under different key sets: Def_STOCKFLOW*
		// here and Def_STOCKFLOWSEXINV* below.
		mcValues.put("Def_STOCKFLOWNAME", this.getStockFlowsName());
		mcValues.put("Def_STOCKFLOWCODE", this.getStockFlowsCode());
		mcValues.put("Def_STOCKFLOWID", this.getStockFlowsID());
		return mcValues;
	}

	public ContentValues toDefStockFlowInvValues() {
		ContentValues mcValues = new ContentValues();
		mcValues.put("Def_STOCKFLOWSEXINVNAME", this.getStockFlowsName());
		mcValues.put("Def_STOCKFLOWSEXINVCODE", this.getStockFlowsCode());
		mcValues.put("Def_STOCKFLOWSEXINVID", this.getStockFlowsID());
		return mcValues;
	}

	@Override
	public boolean isMatch(String matchWord, String matchType) {
		// Case-sensitive substring test on the name only. matchType is not consulted, and the name
		// must be non-null.
		return getStockFlowsName().contains(matchWord);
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
