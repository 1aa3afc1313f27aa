/*
 * Holds one supplier row's unit fields as a CheckableItem; its only override hands CheckableItem
 * the unit name through getFilterName.
 */
package com.mibemex.util;

/**
 * 供应商（表 Supplier）
 */
public class Suplier extends CheckableItem {
	private String UnitID;
	private String UnitCode;
	private String UnitName;
	private String UnitPY;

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

	/**
	 * Returns UnitName rather than the code or PY field, so whatever CheckableItem does with the
	 * filter name works on the name alone.
	 */
	@Override
	protected String getFilterName() {
		return UnitName;
	}
}
