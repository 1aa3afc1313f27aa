/*
 * Holds one goods line as fifteen String fields, each read and written through a plain getter and
 * setter pair with no parsing, checks or defaults. Every field starts null until a setter is
 * called.
 */
package com.mibemex.util;

/**
 * 客户偏地气商品列表
 *
 */
public class CustomerExpItem {

	/**
	 * _ItemsID and _SheetID are separate, unlinked values; nothing in this class ties an item to a
	 * sheet or checks that either is set.
	 */
	private String _ItemsID;

	private String _SheetID;

	private String _GoodsID;

	private String _GdsCode;

	private String _GdsName;

	private String _BarCode;

	private String _BaseUnit;

	private String _ZQua;

	private String _Qua;

	/**
	 * _Price and _PtAmo are kept as text, so any arithmetic on them needs the caller to parse them
	 * and to handle null or non-numeric strings.
	 */
	private String _Price;

	private String _PtAmo;

	private String _ReMark;

	private String _Ref;

	/**
	 * _IsUsing is a String, not a boolean, and no value is checked here, so whoever sets it
	 * decides which spellings count.
	 */
	private String _IsUsing;

	private String _SFA_BalQua;

	public String get_ItemsID() {
		return _ItemsID;
	}

	public void set_ItemsID(String _ItemsID) {
		this._ItemsID = _ItemsID;
	}

	public String get_SheetID() {
		return _SheetID;
	}

	public void set_SheetID(String _SheetID) {
		this._SheetID = _SheetID;
	}

	public String get_GoodsID() {
		return _GoodsID;
	}

	public void set_GoodsID(String _GoodsID) {
		this._GoodsID = _GoodsID;
	}

	public String get_GdsCode() {
		return _GdsCode;
	}

	public void set_GdsCode(String _GdsCode) {
		this._GdsCode = _GdsCode;
	}

	public String get_GdsName() {
		return _GdsName;
	}

	public void set_GdsName(String _GdsName) {
		this._GdsName = _GdsName;
	}

	public String get_BarCode() {
		return _BarCode;
	}

	public void set_BarCode(String _BarCode) {
		this._BarCode = _BarCode;
	}

	public String get_BaseUnit() {
		return _BaseUnit;
	}

	public void set_BaseUnit(String _BaseUnit) {
		this._BaseUnit = _BaseUnit;
	}

	public String get_ZQua() {
		return _ZQua;
	}

	public void set_ZQua(String _ZQua) {
		this._ZQua = _ZQua;
	}

	public String get_Qua() {
		return _Qua;
	}

	public void set_Qua(String _Qua) {
		this._Qua = _Qua;
	}

	public String get_Price() {
		return _Price;
	}

	public void set_Price(String _Price) {
		this._Price = _Price;
	}

	public String get_PtAmo() {
		return _PtAmo;
	}

	public void set_PtAmo(String _PtAmo) {
		this._PtAmo = _PtAmo;
	}

	public String get_ReMark() {
		return _ReMark;
	}

	public void set_ReMark(String _ReMark) {
		this._ReMark = _ReMark;
	}

	public String get_Ref() {
		return _Ref;
	}

	public void set_Ref(String _Ref) {
		this._Ref = _Ref;
	}

	public String get_IsUsing() {
		return _IsUsing;
	}

	public void set_IsUsing(String _IsUsing) {
		this._IsUsing = _IsUsing;
	}

	public String get_SFA_BalQua() {
		return _SFA_BalQua;
	}

	public void set_SFA_BalQua(String _SFA_BalQua) {
		this._SFA_BalQua = _SFA_BalQua;
	}

}
