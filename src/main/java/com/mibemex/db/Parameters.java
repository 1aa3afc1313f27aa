/*
 * Carries the arguments of a paged, filtered query: two search values, a query type, a page number
 * and size, an order column, a date range and one extra argument. The accessors only store and
 * return these values. toString renders them all as one JSON object text.
 */
package com.mibemex.db;

import java.util.HashMap;

import org.json.JSONObject;

public class Parameters {
	private String _FirstqueryPara;// 第一查询值
	private String _SecondqueryPara;// 第二查询值
	private int _CurPage;// 当前页号
	private int _queryType;// 查询类型
	private int _PageSize;// 页大小
	private String _OrderColums;// 排序数据库字段
	private String _Begin_Date;// 开始日期
	private String _End_Date;// 结束日期
	private String _ExtendArg;// 其他参数

	/**
	 * Sets every field except _ExtendArg, which stays null until set_ExtendArg is called.
	 */
	public Parameters(	
		String FirstqueryPara,
	String SecondqueryPara,
	int CurPage,
	int queryType,
	int PageSize,
	String OrderColums,
	String Begin_Date,
	String End_Date
		){
		this._FirstqueryPara=FirstqueryPara;
		this._SecondqueryPara=SecondqueryPara;
		this._CurPage=CurPage;
		this._queryType=queryType;
		this._PageSize=PageSize;
		this._OrderColums=OrderColums;
		this._Begin_Date=Begin_Date;
		this._End_Date=End_Date;
	}
	/**
	 * Leaves the strings null and the three ints at 0 until the setters fill them.
	 */
	public Parameters(){
		
	}

	public String get_FirstqueryPara() {
		return _FirstqueryPara;
	}

	public void set_FirstqueryPara(String _FirstqueryPara) {
		this._FirstqueryPara = _FirstqueryPara;
	}

	public String get_SecondqueryPara() {
		return _SecondqueryPara;
	}

	public void set_SecondqueryPara(String _SecondqueryPara) {
		this._SecondqueryPara = _SecondqueryPara;
	}

	public int get_CurPage() {
		return _CurPage;
	}

	public void set_CurPage(int _CurPage) {
		this._CurPage = _CurPage;
	}

	public int get_queryType() {
		return _queryType;
	}

	public void set_queryType(int _queryType) {
		this._queryType = _queryType;
	}

	public int get_PageSize() {
		return _PageSize;
	}

	public void set_PageSize(int _PageSize) {
		this._PageSize = _PageSize;
	}

	public String get_OrderColums() {
		return _OrderColums;
	}

	public void set_OrderColums(String _OrderColums) {
		this._OrderColums = _OrderColums;
	}

	public String get_Begin_Date() {
		return _Begin_Date;
	}

	public void set_Begin_Date(String _Begin_Date) {
		this._Begin_Date = _Begin_Date;
	}

	public String get_End_Date() {
		return _End_Date;
	}

	public void set_End_Date(String _End_Date) {
		this._End_Date = _End_Date;
	}
	public String get_ExtendArg() {
		return _ExtendArg;
	}

	public void set_ExtendArg(String _ExtendsArg) {
		this._ExtendArg = _ExtendsArg;
	}
	@Override
	public String toString() {
	      // Each getter's value goes in under its own key, with QueryType capitalised unlike its
	      // field. The JSON key order follows the HashMap, so it is not fixed.
	      HashMap <String, Object> paraHash = new HashMap<String, Object>(8);
	      paraHash.put("FirstqueryPara", get_FirstqueryPara());
	      paraHash.put("SecondqueryPara", get_SecondqueryPara());
	      paraHash.put("CurPage", get_CurPage());
	      paraHash.put("QueryType", get_queryType());
	      paraHash.put("PageSize", get_PageSize());
	      paraHash.put("OrderColums", get_OrderColums());
	      paraHash.put("Begin_Date", get_Begin_Date());
	      paraHash.put("End_Date", get_End_Date());
	      paraHash.put("ExtendArg", get_ExtendArg());
	      // The int values come out as JSON numbers and the strings as JSON strings.
	      return new JSONObject(paraHash).toString();
	}




}
