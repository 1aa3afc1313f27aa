/*
 * Holds the header of an inventory sheet as strings plus an int type and a selection flag,
 * together with an in-memory list of InvItems lines. Lines are added one by one or in bulk and
 * counted with getItemsCount. Neither toContentValues nor toString writes the list, so saving a
 * sheet and saving its lines are separate steps. toContentValues maps the header to column names
 * for a database row, and toString renders the same header as JSON text.
 */
package com.mibemex.util;

import android.content.ContentValues;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class InvSheet implements Serializable
{
	private String ID;
	private String SheetID;
	private String SheetCode;
	private String sheetDate;
	private String Optime;
	private String InvDate;
	private String BaseID;
	private String DepID;
	/**
	 * Kept as an int, so the database row gets an integer value while the JSON gets its text form.
	 */
	private int invType;
	private String Remark;
	private String CreateUserName;
	private String Status;
	private String EmployeeID;
	private String BaseName;
	private String DepName;
	private String EmployeeName;
	/**
	 * Starts false and is read and written only through isSelect and setSelect. It is in neither
	 * output, so it is lost when the sheet is stored.
	 */
	private boolean isSelect=false;
	private String invTypeName;
	
	public String getInvTypeName()
	{
		return invTypeName;
	}
	public void setInvTypeName(String invTypeName)
	{
		this.invTypeName = invTypeName;
	}
	public List<InvItems> getInvItemsList()
	{
		return invItemsList;
	}
	/**
	 * Stores the caller's list itself, not a copy, so later adds through addInvItems also change
	 * the caller's list. Passing null makes addInvItems, addInvItemsList and getItemsCount throw
	 * NullPointerException.
	 */
	public void setInvItemsList(List<InvItems> invitemsList)
	{
		invItemsList = invitemsList;
	}
	/**
	 * Declared after its accessors but initialized at construction to an empty list, so a new
	 * sheet has getItemsCount() of 0 and addInvItems works at once.
	 */
	private List<InvItems> invItemsList = new ArrayList<InvItems>();
	public String getEmployeeID() {
		return EmployeeID;
	}
	public void setEmployeeID(String employeeID) {
		EmployeeID = employeeID;
	}	
	public String getID() {
		return ID;
	}
	public void setID(String iD) {
		ID = iD;
	}
	public String getSheetID() {
		return SheetID;
	}
	public void setSheetID(String sheetID) {
		SheetID = sheetID;
	}
	public String getOptime() {
		return Optime;
	}
	public void setOptime(String optime) {
		Optime = optime;
	}
	public String getSheetDate() {
		return sheetDate;
	}
	public void setSheetDate(String sheetDate) {
		this.sheetDate = sheetDate;
	}
	
	public String getSheetCode() {
		return SheetCode;
	}
	public void setSheetCode(String sheetCode) {
		SheetCode = sheetCode;
	}
	public String getInvDate() {
		return InvDate;
	}
	public void setInvDate(String invDate) {
		InvDate = invDate;
	}
	public String getBaseID() {
		return BaseID;
	}
	public void setBaseID(String baseID) {
		BaseID = baseID;
	}
	public String getDepID() {
		return DepID;
	}
	public void setDepID(String depID) {
		DepID = depID;
	}
	public int getInvType() {
		return invType;
	}
	public void setInvType(int invType) {
		this.invType = invType;
	}
	public String getRemark() {
		return Remark;
	}
	public void setRemark(String remark) {
		Remark = remark;
	}

	public String getCreateUserName() {
		return CreateUserName;
	}
	public void setCreateUserName(String createUserName) {
		CreateUserName = createUserName;
	}
	public String getStatus() {
		return Status;
	}
	public void setStatus(String status) {
		Status = status;
	}
	public String getBaseName()
	{
		return BaseName;
	}
	public void setBaseName(String baseName)
	{
		BaseName = baseName;
	}
	public String getDepName()
	{
		return DepName;
	}
	public void setDepName(String depName)
	{
		DepName = depName;
	}
	public String getEmployeeName()
	{
		return EmployeeName;
	}
	public void setEmployeeName(String employeeName)
	{
		EmployeeName = employeeName;
	}
	public void addInvItems(InvItems invItems){
		invItemsList.add(invItems);
	}
	/**
	 * Appends all elements in order after any existing lines. Duplicates are kept, and a null
	 * argument throws NullPointerException from addAll.
	 */
	public void addInvItemsList(List<InvItems> invItemslList){
		invItemsList.addAll(invItemslList);
	}
	public int getItemsCount(){
		return invItemsList.size();
	}
	/**
	 * Sixteen entries; ID, the selection flag and the line list are left out. The column key for
	 * Optime is opTime, with a lower-case o.
	 */
	public ContentValues toContentValues(){
		
		ContentValues conValues = new ContentValues();
		conValues.put("SheetID", getSheetID());
		conValues.put("opTime", getOptime());
		conValues.put("SheetDate", getSheetDate());
		conValues.put("SheetCode", getSheetCode());
		conValues.put("InvDate", getInvDate());
		conValues.put("BaseID", getBaseID());
		conValues.put("BaseName", getBaseName());
		conValues.put("DepID", getDepID());
		conValues.put("DepName", getDepName());
		conValues.put("InvType", getInvType());
		conValues.put("InvTypeName", getInvTypeName());
		conValues.put("Remark", getRemark());
		conValues.put("CreateUserName", getCreateUserName());
		conValues.put("Status", getStatus());
		conValues.put("EmployeeID", getEmployeeID());
		conValues.put("EmployeeName", getEmployeeName());
		return conValues;
	}
	@Override
	public String toString(){
		
		Map<String, String> invMap = new HashMap<String, String>();
		invMap.put("SheetID", getSheetID());
		invMap.put("opTime", getOptime());
		invMap.put("SheetDate", getSheetDate());
		invMap.put("SheetCode", getSheetCode());
		invMap.put("InvDate", getInvDate());
		invMap.put("BaseID", getBaseID());
		invMap.put("BaseName", getBaseName());
		invMap.put("DepID", getDepID());
		invMap.put("DepName", getDepName());
		// Appending an empty string turns the int into its decimal text, since the map only takes
		// String values; for example 2 is stored as "2".
		invMap.put("InvType", getInvType()+"");
		invMap.put("InvTypeName", getInvTypeName());
		invMap.put("Remark", getRemark());
		invMap.put("CreateUserName", getCreateUserName());
		invMap.put("Status", getStatus());
		invMap.put("EmployeeID", getEmployeeID());
		invMap.put("EmployeeName", getEmployeeName());
		// HashMap iteration decides the key order in the text.
		JSONObject json = new JSONObject(invMap);
		return json.toString();
	}

	public boolean isSelect()
	{
		return isSelect;
	}

	public void setSelect(boolean isSelect)
	{
		this.isSelect = isSelect;
	}
	
	
}
