/*
 * Holds one document detail line as String fields and moves it between the object, ContentValues
 * rows for a caller-named table, and a JSON string. ToContentValues and Add_goodsToShopCar both
 * build insert maps. The latter takes goods identity, codes, name, barcode, units and Ref from a
 * Goods object, and takes quantities, prices, sheet and customer from this item. DelExItems and
 * UpdateExItem pass a table name to DBCommon, so the same class serves more than one table. No
 * field is parsed or checked here.
 */
package com.mibemex.util;

import android.content.ContentValues;
import android.content.Context;

import com.mibemex.db.DBCommon;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 商品单据明细实体类
 * 
 */
public class ExItems implements Serializable {

	/**
	 * ItemsID is put in neither ContentValues map, so an insert never sets it from this object; it
	 * is only read back by getItemsID and toString.
	 */
	private String ItemsID;

	private String GoodsID;

	private String SheetID;

	private String CustomerID;

	private String GdsCode;

	private String GdsName;

	private String BarCode;

	private String Unit;

	private String BaseUnit;

	private String Ref;

	private String ZQua;

	private String Qua;

	private String MQua;

	private String SFA_BalQua;

	private String Price;

	private String PPrice;

	private String PtAmo;

	/**
	 * AddDate is written by Add_goodsToShopCar and toString but not by ToContentValues.
	 */
	private String AddDate;

	private String Remark;

	private String StockFlowsID;
	
	private String StockFlowsName;

	/**
	 * StoreNumber is not written by ToContentValues, Add_goodsToShopCar or toString, so it exists
	 * only in the object.
	 */
	private String StoreNumber;

	public String getItemsID() {
		return ItemsID;
	}

	public void setItemsID(String itemsID) {
		ItemsID = itemsID;
	}

	public String getCustomerID() {
		return CustomerID;
	}

	public void setCustomerID(String customerID) {
		CustomerID = customerID;
	}

	public String getGoodsID() {
		return GoodsID;
	}

	public void setGoodsID(String goodsID) {
		GoodsID = goodsID;
	}

	public String getGdsCode() {
		return GdsCode;
	}

	public void setGdsCode(String gdsCode) {
		GdsCode = gdsCode;
	}

	public String getGdsName() {
		return GdsName;
	}

	public void setGdsName(String gdsName) {
		GdsName = gdsName;
	}

	public String getBarCode() {
		return BarCode;
	}

	public void setBarCode(String barCode) {
		BarCode = barCode;
	}

	public String getUnit() {
		return Unit;
	}

	public void setUnit(String unit) {
		Unit = unit;
	}

	public String getBaseUnit() {
		return BaseUnit;
	}

	public void setBaseUnit(String baseUnit) {
		BaseUnit = baseUnit;
	}

	public String getRef() {
		return Ref;
	}

	public void setRef(String ref) {
		Ref = ref;
	}

	public String getZQua() {
		return ZQua;
	}

	public void setZQua(String zQua) {
		ZQua = zQua;
	}

	public String getSFA_BalQua() {
		return SFA_BalQua;
	}

	public void setSFA_BalQua(String sFA_BalQua) {
		SFA_BalQua = sFA_BalQua;
	}

	public String getQua() {
		return Qua;
	}

	public void setQua(String qua) {
		Qua = qua;
	}

	public String getPrice() {
		return Price;
	}

	public void setPrice(String price) {
		Price = price;
	}

	public String getPPrice() {
		return PPrice;
	}

	public void setPPrice(String pPrice) {
		PPrice = pPrice;
	}

	public String getPtAmo() {
		return PtAmo;
	}

	public void setPtAmo(String ptAmo) {
		PtAmo = ptAmo;
	}

	public String getAddDate() {
		return AddDate;
	}

	public void setAddDate(String addDate) {
		AddDate = addDate;
	}

	public String getStockFlowsID() {
		return StockFlowsID;
	}

	public void setStockFlowsID(String stockFlowsID) {
		StockFlowsID = stockFlowsID;
	}
	
	public String getStockFlowsName() {
		return StockFlowsName;
	}

	public void setStockFlowsName(String stockFlowsName) {
		StockFlowsName = stockFlowsName;
	}

	public String getStoreNumber() {
		return StoreNumber;
	}

	public void setStoreNumber(String storeNumber) {
		StoreNumber = storeNumber;
	}

	public String getMQua() {
		return MQua;
	}

	public void setMQua(String mQua) {
		MQua = mQua;
	}

	public String getRemark() {
		return Remark;
	}

	public void setRemark(String remark) {
		Remark = remark;
	}

	public String getSheetID() {
		return SheetID;
	}

	public void setSheetID(String sheetID) {
		SheetID = sheetID;
	}

	/**
	 * The SheetID argument, not the field, goes into the map, so a row can be stored under a
	 * different sheet than the one held here. ItemsID, AddDate and StoreNumber are left out.
	 */
	public ContentValues ToContentValues(String SheetID) {
		ContentValues EoItemValues = new ContentValues();
		EoItemValues.put("SheetID", SheetID);
		EoItemValues.put("GoodsID", this.getGoodsID());
		EoItemValues.put("GdsCode", this.getGdsCode());
		EoItemValues.put("GdsName", this.getGdsName());
		EoItemValues.put("BarCode", this.getBarCode());
		EoItemValues.put("Unit", this.getUnit());
		EoItemValues.put("BaseUnit", this.getBaseUnit());
		EoItemValues.put("Ref", this.getRef());
		EoItemValues.put("ZQua", this.getZQua());
		EoItemValues.put("MQua", this.getMQua());
		EoItemValues.put("SFA_BalQua", this.getSFA_BalQua());
		EoItemValues.put("Qua", this.getQua());
		EoItemValues.put("Price", this.getPrice());
		EoItemValues.put("PPrice", this.getPPrice());
		EoItemValues.put("PtAmo", this.getPtAmo());
		EoItemValues.put("CustomerID", this.getCustomerID());
		EoItemValues.put("StockFlowsID", this.getStockFlowsID());
		EoItemValues.put("StockFlowsName", this.getStockFlowsName());
		EoItemValues.put("Remark", this.getRemark());
		return EoItemValues;
	}

	/**
	 * Passes this item and the table name to DBCommon and returns its boolean; DBCommon decides
	 * which field identifies the row to delete.
	 */
	public boolean DelExItems(Context mContext, String mTableName) {
		return DBCommon.Del_EoItemOrEoItem(mContext, this, mTableName);
	}

	@Override
	public String toString() {
		// Holds every field except StoreNumber, including ItemsID and AddDate, which
		// ToContentValues leaves out.
		Map<String, String> ExItem_Map = new HashMap<String, String>();
		ExItem_Map.put("ItemsID", this.getItemsID());
		ExItem_Map.put("SheetID", this.getSheetID());
		ExItem_Map.put("CustomerID", this.getCustomerID());
		ExItem_Map.put("GoodsID", this.getGoodsID());
		ExItem_Map.put("GdsCode", this.getGdsCode());
		ExItem_Map.put("GdsName", this.getGdsName());
		ExItem_Map.put("BarCode", this.getBarCode());
		ExItem_Map.put("Unit", this.getUnit());
		ExItem_Map.put("BaseUnit", this.getBaseUnit());
		ExItem_Map.put("Ref", this.getRef());
		ExItem_Map.put("ZQua", this.getZQua());
		ExItem_Map.put("SFA_BalQua", this.getSFA_BalQua());
		ExItem_Map.put("Qua", this.getQua());
		ExItem_Map.put("Price", this.getPrice());
		ExItem_Map.put("PPrice", this.getPPrice());
		ExItem_Map.put("PtAmo", this.getPtAmo());
		ExItem_Map.put("MQua", this.getMQua());
		ExItem_Map.put("Remark", this.getRemark());
		ExItem_Map.put("AddDate", this.getAddDate());
		ExItem_Map.put("StockFlowsID", this.getStockFlowsID());
		ExItem_Map.put("StockFlowsName", this.getStockFlowsName());
		return new JSONObject(ExItem_Map).toString();
	}

	/**
	 * 添加商品到指定table中
	 */
	public boolean Add_goodsToShopCar(Context mContext, Goods mGoods, String mTableName) {
		// CustomerID and SheetID come from this item, so they must be set before the call.
		// Otherwise the row is built with null values for them.
		ContentValues temp_Items_Values = new ContentValues();
		temp_Items_Values.put("CustomerID", this.getCustomerID());
		temp_Items_Values.put("SheetID", this.getSheetID());
		// From here, the goods fields are read from mGoods. Unit takes getGds_PUnit and BaseUnit
		// takes getGds_Unit, so the two unit keys come from differently named Goods getters.
		temp_Items_Values.put("GoodsID", mGoods.getGoods_ID());
		temp_Items_Values.put("GdsCode", mGoods.getGds_Code());
		temp_Items_Values.put("GdsName", mGoods.getGds_Name());
		temp_Items_Values.put("BarCode", mGoods.getGds_BarCode());
		temp_Items_Values.put("Unit", mGoods.getGds_PUnit());
		temp_Items_Values.put("BaseUnit", mGoods.getGds_Unit());
		temp_Items_Values.put("Ref", mGoods.getGds_Ref());
		temp_Items_Values.put("MQua", this.getMQua());
		temp_Items_Values.put("ZQua", this.getZQua());
		temp_Items_Values.put("Qua", this.getQua());
		// 商品结余数量
		temp_Items_Values.put("SFA_BalQua", this.getSFA_BalQua());
		temp_Items_Values.put("StockFlowsID", this.getStockFlowsID());
		temp_Items_Values.put("StockFlowsName", this.getStockFlowsName());
		// Price, PPrice and PtAmo are copied exactly as held. No amount is worked out here from a
		// quantity and a price.
		temp_Items_Values.put("Price", this.getPrice());
		temp_Items_Values.put("PPrice", this.getPPrice());
		temp_Items_Values.put("PtAmo", this.getPtAmo());
		temp_Items_Values.put("AddDate", this.getAddDate());
		temp_Items_Values.put("Remark", this.getRemark());
		return DBCommon.Add_GoodsTo_ExItems(mContext, temp_Items_Values, mTableName);
	}

	/**
	 * 修改指定table中对应的单据明细
	 */
	public boolean UpdateExItem(ExItems exItem, Context mContext, String TableName) {
		// The exItem argument, not this instance, is passed to DBCommon, and this method reads
		// none of this object's fields.
		return DBCommon.Update_ExItemOrEoItem(mContext, exItem, TableName);
	}

}
