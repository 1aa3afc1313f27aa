/*
 * Represents one notice message with its sender, time and status, and moves it between forms.
 * These are ContentValues for the local message table, a compact JSON string, and Java
 * serialization, in which the sender's avatar bitmap is transient and so is dropped. Persistence
 * goes through DBCommon. AddMessage inserts this message's row, and DeleteTempAttach removes
 * temporary attachments keyed by Message_ID. SubmitMessage hands the message and its attachment
 * list to DBCommon in a single call.
 */
package com.mibemex.util;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;

import com.mibemex.db.DBCommon;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class Message_Notice implements Serializable{
	/**主键ID*/
	private String ID;
	/**唯一标识ID*/
	private String Message_ID;
	/**消息发送的唯一标识编码*/
	private String MessageCode;
	/**消息的标题*/
	private String Message_title;
	/**消息的内容*/
	private String Message_Content;
	/**消息发送者姓名*/
	private String Message_Name;
	/**消息发送者账号*/
	private String Message_EmployeeID;
	/**消息产生的时间*/
	private String Message_Time;
	/**消息的发送状态*/
	private String MessageStatus;
	/**发送消息的人员头像*/
	private transient Bitmap imageBitMap;
	
	public String getID() {
		return ID;
	}
	public void setID(String iD) {
		ID = iD;
	}
	
	/**
	 * Returns null after the object has been deserialized, because imageBitMap is transient.
	 */
	public Bitmap getImageBitMap() {
		return imageBitMap;
	}
	public void setImageBitMap(Bitmap imageBitMap) {
		this.imageBitMap = imageBitMap;
	}
	public String getMessage_ID() {
		return Message_ID;
	}
	public void setMessage_ID(String message_ID) {
		Message_ID = message_ID;
	}
	public String getMessageCode() {
		return MessageCode;
	}
	public void setMessageCode(String mMessageCode) {
		this.MessageCode = mMessageCode;
	}
	public String getMessage_title() {
		return Message_title;
	}
	public void setMessage_title(String message_title) {
		Message_title = message_title;
	}
	public String getMessage_Content() {
		return Message_Content;
	}
	public void setMessage_Content(String message_Content) {
		Message_Content = message_Content;
	}
	public String getMessage_Name() {
		return Message_Name;
	}
	public void setMessage_Name(String message_Name) {
		Message_Name = message_Name;
	}
	public String getMessage_EmployeeID() {
		return Message_EmployeeID;
	}
	public void setMessage_EmployeeID(String message_EmployeeID) {
		Message_EmployeeID = message_EmployeeID;
	}
	public String getMessage_Time() {
		return Message_Time;
	}
	
	public String getMessageStatus() {
		return MessageStatus;
	}
	public void setMessageStatus(String messageStatus) {
		MessageStatus = messageStatus;
	}
	public void setMessage_Time(String message_Time) {
		Message_Time = message_Time;
	}
	
	public boolean DeleteTempAttach(Context mContext){
		// Attachments are matched by Message_ID, not by the ID field.
		return DBCommon.Del_TempAttach(mContext, getMessage_ID());
	}
	
    public boolean AddMessage(Context mContext){
    	
    	// Returns DBCommon's result for inserting this message's ContentValues.
    	return DBCommon.Add_Message(mContext, this.ToContentValues());
    }
    
	/**根据对象属性转换成android API的ContentValues对象*/
	public ContentValues ToContentValues(){
		// ID and the bitmap are left out of the row. Column names such as MessageEmployName differ
		// from the JSON keys in toString.
		ContentValues MsgContentValues = new ContentValues();
	    MsgContentValues.put("MessageID",getMessage_ID());
	    MsgContentValues.put("MessageCode", getMessageCode());
	    MsgContentValues.put("MessageTitle",getMessage_title());
	    MsgContentValues.put("MessageContent",getMessage_Content());
	    MsgContentValues.put("MessageEmployName",getMessage_Name());
	    MsgContentValues.put("MessageEmployeeID",getMessage_EmployeeID());
	    MsgContentValues.put("MessageTime",getMessage_Time());
	    MsgContentValues.put("MessageStatus",getMessageStatus());
	    return MsgContentValues;
	}
	
	/**根据对象属性转换成JSON字符串*/
	@Override
	public String  toString(){
		// Uses short keys (MsgID, MsgCode, MsgEmploy and so on) and leaves out ID and the bitmap.
		Map<String, String> Msg_map = new HashMap<String, String>();
			Msg_map.put("MsgID", getMessage_ID());
			Msg_map.put("MsgCode", getMessageCode());
			Msg_map.put("MsgTitle", getMessage_title());
			Msg_map.put("MsgContent", getMessage_Content());
			Msg_map.put("MsgEmploy", getMessage_Name());
			Msg_map.put("MsgEmployID",  getMessage_EmployeeID());
			Msg_map.put("MsgTime",  getMessage_Time());
			Msg_map.put("MsgStatus",  getMessageStatus());
		return new JSONObject(Msg_map).toString();
	}
	/**提交消息及其附件*/
	public void SubmitMessage( final Context context,final List<MessageAttach> mAttchList){
		try{
            // Exceptions from DBCommon are printed and not rethrown, and the method returns void,
            // so callers cannot learn through it whether the save worked.
            DBCommon.UP_MessageAndAttach(context, this, mAttchList);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
}
