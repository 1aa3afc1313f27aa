/*
 * Each of the four fields starts null and is filled only by its matching setter.
 */
package com.mibemex.util;

/**
 * 单据明细：所属单据名、明细编号、商品及其数量。
 */
public class AllSheetItems {
	private String ItemsID;
	private String SheetName;
	private Goods goods;
	private ParameterQua QuaAll;

	public void setItemsID(String itemsID) {
		ItemsID = itemsID;
	}

	public void setSheetName(String sheetName) {
		SheetName = sheetName;
	}

	public void setGoods(Goods goods) {
		this.goods = goods;
	}

	public void setQuaAll(ParameterQua quaAll) {
		QuaAll = quaAll;
	}
}
