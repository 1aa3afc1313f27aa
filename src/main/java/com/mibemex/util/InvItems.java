/*
 * Holds one line of an inventory sheet as plain strings, covering goods identity, units, place and
 * three quantity fields. It offers two outputs: toContentValues for a database row keyed by column
 * name, and toString as JSON text. Nothing here links the line to a sheet except the SheetID
 * string, while InvSheet keeps these objects in its list. Quantities stay strings, so any
 * arithmetic on them needs parsing first.
 */
package com.mibemex.util;

import android.content.ContentValues;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class InvItems implements Serializable
{
	
	/**
	 * ID reaches neither output, while ItemsID goes into the row but not into the JSON.
	 */
	private String ID;
	private String ItemsID;	
	private String GoodsID;
	private String GdsCode;
	private String GdsName;
	private String GdsShortName;
	private String GdsBarCode;
	private String Unit;
	private String Ref;
	private String PUnit;
	private String PlaceID;
	private String PlaceName;
	/**
	 * ZQua, MQua and Qua are kept as text with no link enforced between them; setting one never
	 * changes the others.
	 */
	private String ZQua;
	private String MQua;
	private String Qua;
	private String SheetID;
	/**
	 * The field name is lower-case, but both outputs use the key SerNumber with a capital S.
	 */
	private String serNumber;
	private String SMID;
	private String Remark;
	public String getID() {
		return ID;
	}
	public void setID(String iD) {
		ID = iD;
	}
	
	public String getGoodsID() {
		return GoodsID;
	}
	public void setGoodsID(String goodsID) {
		GoodsID = goodsID;
	}
	public String getGdsName() {
		return GdsName;
	}
	public void setGdsName(String gdsName) {
		GdsName = gdsName;
	}
	public String getGdsBarCode() {
		return GdsBarCode;
	}
	public void setGdsBarCode(String gdsBarCode) {
		GdsBarCode = gdsBarCode;
	}
	public String getUnit() {
		return Unit;
	}
	public void setUnit(String unit) {
		Unit = unit;
	}
	public String getRef() {
		return Ref;
	}
	public void setRef(String ref) {
		Ref = ref;
	}
	public String getPUnit() {
		return PUnit;
	}
	public void setPUnit(String pUnit) {
		PUnit = pUnit;
	}
	public String getPlaceID() {
		return PlaceID;
	}
	public void setPlaceID(String placeID) {
		PlaceID = placeID;
	}
	public String getZQua() {
		return ZQua;
	}
	public void setZQua(String zQua) {
		ZQua = zQua;
	}
	public String getMQua() {
		return MQua;
	}
	public void setMQua(String mQua) {
		MQua = mQua;
	}
	public String getQua() {
		return Qua;
	}
	public void setQua(String qua) {
		Qua = qua;
	}
	
	public String getSheetID() {
		return SheetID;
	}
	public void setSheetID(String sheetID) {
		SheetID = sheetID;
	}
	public String getSerNumber() {
		return serNumber;
	}
	public void setSerNumber(String serNumber) {
		this.serNumber = serNumber;
	}
	public String getSMID() {
		return SMID;
	}
	public void setSMID(String sMID) {
		SMID = sMID;
	}
	public String getGdsCode() {
		return GdsCode;
	}
	public void setGdsCode(String gdsCode) {
		GdsCode = gdsCode;
	}
	/**
	 * Eighteen entries, every field except ID. Each getter result is put directly, so an unset
	 * field becomes a null column value.
	 */
	public ContentValues toContentValues(){
		
		ContentValues SheetValues= new ContentValues();
		
		SheetValues.put("ItemsID", getItemsID());
		SheetValues.put("GoodsID", getGoodsID());
		SheetValues.put("GdsCode", getGdsCode());
		SheetValues.put("GdsName", getGdsName());
		SheetValues.put("GdsShortName", getGdsShortName());
		SheetValues.put("GdsBarCode", getGdsBarCode());
		SheetValues.put("Unit", getUnit());
		SheetValues.put("Ref", getRef());
		SheetValues.put("PUnit", getPUnit());
		SheetValues.put("PlaceID", getPlaceID());
		SheetValues.put("PlaceName", getPlaceName());
		SheetValues.put("ZQua", getZQua());
		SheetValues.put("MQua", getMQua());
		SheetValues.put("Qua", getQua());
		SheetValues.put("SheetID", getSheetID());
		SheetValues.put("SerNumber", getSerNumber());
		SheetValues.put("SMID", getSMID());
		SheetValues.put("Remark", getRemark());
		return SheetValues;
	}
	@Override
	public String toString()
	{
		// Seventeen keys, the row's set without ItemsID. Built from a HashMap, so key order in the
		// text is not the order written here.
		Map<String, String> invMap = new HashMap<String, String>();
		invMap.put("GoodsID", getGoodsID());
		invMap.put("GdsCode", getGdsCode());
		invMap.put("GdsName", getGdsName());
		invMap.put("GdsShortName", getGdsShortName());
		invMap.put("GdsBarCode", getGdsBarCode());
		invMap.put("Unit", getUnit());
		invMap.put("Ref", getRef());
		invMap.put("PUnit", getPUnit());
		invMap.put("PlaceID", getPlaceID());
		invMap.put("PlaceName", getPlaceName());
		invMap.put("ZQua", getZQua());
		invMap.put("MQua", getMQua());
		invMap.put("Qua", getQua());
		invMap.put("SheetID", getSheetID());
		invMap.put("SerNumber", getSerNumber());
		invMap.put("SMID", getSMID());
		invMap.put("Remark", getRemark());
		JSONObject json = new JSONObject(invMap);
		return json.toString();
	}
	public String getRemark()
	{
		return Remark;
	}
	public void setRemark(String remark)
	{
		Remark = remark;
	}
	public String getPlaceName()
	{
		return PlaceName;
	}
	public void setPlaceName(String placeName)
	{
		PlaceName = placeName;
	}
	
	public String getGdsShortName() {
		return GdsShortName;
	}
	public void setGdsShortName(String gdsShortName) {
		GdsShortName = gdsShortName;
	}
	/**
	 * Read only by toContentValues, so a line's ItemsID survives into the database row but is
	 * absent from toString output.
	 */
	public String getItemsID()
	{
		return ItemsID;
	}
	public void setItemsID(String itemsID)
	{
		ItemsID = itemsID;
	}

}
