/*
 * Holds the data of one captured photo as plain strings and turns it into two outputs: a
 * ContentValues row for the local database and a JSON text. AddImage builds the row with
 * ToContentValues and hands it to DBCommon for insertion. UpdataImage instead passes caller-built
 * values plus this object's ID to DBCommon, so ID must be set before updating. Every field stays a
 * String, coordinates and distance included, so no numeric check or conversion happens here.
 */
package com.mibemex.util;

import android.content.ContentValues;
import android.content.Context;

import com.mibemex.db.DBCommon;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class Image implements Serializable
{

	/**
	 * Key used by UpdataImage. ToContentValues leaves it out, so an inserted row never takes its
	 * key from this field.
	 */
	private String ID;
	private String VisitID;
	private String DisplayID;
	/**
	 * Neither ToContentValues nor toString reads ImgPath, so it lives only in this object and its
	 * serialized form.
	 */
	private String ImgPath;
	private String ImageName;
	private String ImageCode;
	private String CustomerID;
	private String CustomerName;
	private String EmployeeID;
	private String EmployeeName;
	private String TakePhotoTime;
	private String TakePhotoAddress;
	private String SFA_GPS_Longitude;
	private String SFA_GPS_Latitude;
	private String SFA_GPS_DisTance;
	private String Status;
	private String Remark;

	
	public String getCustomerID()
	{
		return CustomerID;
	}
	public void setCustomerID(String customerID)
	{
		CustomerID = customerID;
	}

	public String getEmployeeID() {
		return EmployeeID;
	}
	public void setEmployeeID(String employeeID) {
		EmployeeID = employeeID;
	}
	public String getEmployeeName() {
		return EmployeeName;
	}
	public void setEmployeeName(String employeeName) {
		EmployeeName = employeeName;
	}
	public String getTakePhotoTime() {
		return TakePhotoTime;
	}
	public void setTakePhotoTime(String takePhotoTime) {
		TakePhotoTime = takePhotoTime;
	}
	public String getSFA_GPS_Longitude() {
		return SFA_GPS_Longitude;
	}
	public void setSFA_GPS_Longitude(String sFA_GPS_Longitude) {
		SFA_GPS_Longitude = sFA_GPS_Longitude;
	}
	public String getSFA_GPS_Latitude() {
		return SFA_GPS_Latitude;
	}
	public void setSFA_GPS_Latitude(String sFA_GPS_Latitude) {
		SFA_GPS_Latitude = sFA_GPS_Latitude;
	}
	public String getRemark() {
		return Remark;
	}
	public void setRemark(String remark) {
		Remark = remark;
	}
	public String getStatus() {
		return Status;
	}
	public void setStatus(String status) {
		Status = status;
	}
	public String getSFA_GPS_DisTance() {
		return SFA_GPS_DisTance;
	}
	public void setSFA_GPS_DisTance(String sFA_GPS_DisTance) {
		SFA_GPS_DisTance = sFA_GPS_DisTance;
	}
	public String getTakePhotoAddress() {
		return TakePhotoAddress;
	}
	public void setTakePhotoAddress(String takePhotoAddress) {
		TakePhotoAddress = takePhotoAddress;
	}
	public String getImgPath() {
		return ImgPath;
	}
	public void setImgPath(String imgPath) {
		ImgPath = imgPath;
	}
	public String getID() {
		return ID;
	}
	public void setID(String iD) {
		ID = iD;
	}

	public String getVisitID() {
		return VisitID;
	}
	public void setVisitID(String visitID) {
		VisitID = visitID;
	}
	public String getDisplayID() {
		return DisplayID;
	}
	public void setDisplayID(String displayID) {
		DisplayID = displayID;
	}
	public String getImageName() {
		return ImageName;
	}
	public void setImageName(String imageName) {
		ImageName = imageName;
	}
	public String getImageCode() {
		return ImageCode;
	}
	public void setImageCode(String imageCode) {
		ImageCode = imageCode;
	}
	public String getCustomerName() {
		return CustomerName;
	}
	public void setCustomerName(String customerName) {
		CustomerName = customerName;
	}
	
	/**
	 * Copies fourteen fields into column-named entries; ID, ImgPath and ImageCode are not
	 * included. A null field is put as a null value rather than skipped, so that column receives
	 * null.
	 */
	public ContentValues ToContentValues(){
		
		ContentValues ImgContentValues = new ContentValues();
		ImgContentValues.put("VisitID", getVisitID());
		ImgContentValues.put("DisplayID", getDisplayID());
		ImgContentValues.put("CustomerID", getCustomerID());
		ImgContentValues.put("CustomerName", getCustomerName());
		ImgContentValues.put("EmployeeID", getEmployeeID());
		ImgContentValues.put("EmployeeName", getEmployeeName());
		ImgContentValues.put("TakePhotoTime", getTakePhotoTime());
		ImgContentValues.put("SFA_GPS_Longitude", getSFA_GPS_Longitude());
		ImgContentValues.put("SFA_GPS_Latitude", getSFA_GPS_Latitude());
		ImgContentValues.put("ImageName", getImageName());
		ImgContentValues.put("Remark", getRemark());
		ImgContentValues.put("Status", getStatus());
		ImgContentValues.put("SFA_GPS_DisTance", getSFA_GPS_DisTance());
		ImgContentValues.put("TakePhotoAddress", getTakePhotoAddress());
		return ImgContentValues;
	} 
	
	/**
	 * Builds a fresh row with ToContentValues on each call and returns whatever
	 * DBCommon.Add_DisplayImage reports; calling it twice passes the same values twice.
	 */
	public boolean AddImage(Context ctx){
		return DBCommon.Add_DisplayImage(ctx, ToContentValues());
			
	}
	/**
	 * Only the columns present in contentValus are passed, not this object's fields, and getID()
	 * picks the row, so a null ID goes to DBCommon as is.
	 */
	public Boolean UpdataImage(ContentValues contentValus,Context ctx){
		return DBCommon.UpDateImageByID(ctx, contentValus, getID());
	}
	
		@Override
		public String toString()
		{
			// Twelve fields go into the JSON. VisitID, DisplayID, Status, ID and ImgPath are left
			// out, and ImageCode is included here though not in ToContentValues.
			Map<String, String> ImageStr = new HashMap<String, String>();
			ImageStr.put("ImageName", getImageName());
			ImageStr.put("ImageCode", getImageCode());
			ImageStr.put("CustomerID", getCustomerID());
			ImageStr.put("CustomerName", getCustomerName());
			ImageStr.put("EmployeeID", getEmployeeID());
			ImageStr.put("EmployeeName", getEmployeeName());
			ImageStr.put("TakePhotoTime", getTakePhotoTime());
			ImageStr.put("SFA_GPS_Longitude", getSFA_GPS_Longitude());
			ImageStr.put("SFA_GPS_Latitude", getSFA_GPS_Latitude());
			ImageStr.put("Remark", getRemark());
			ImageStr.put("SFA_GPS_DisTance", getSFA_GPS_DisTance());
			ImageStr.put("TakePhotoAddress", getTakePhotoAddress());
			
			// The map is a HashMap, so key order in the output text follows its iteration, not the
			// order of the put calls above.
			JSONObject jsonOfImage = new JSONObject(ImageStr);
			return jsonOfImage.toString();
		}
		
}
