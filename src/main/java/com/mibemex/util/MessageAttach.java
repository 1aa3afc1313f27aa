/*
 * Holds one message attachment and converts it two ways. AddAttach turns it into ContentValues for
 * the local attachment table and hands them to DBCommon, and toString turns it into a JSON string.
 * The two forms use different key sets: the database form carries MessageCode under long column
 * names, while the JSON form uses short keys and leaves out MessageCode and ID.
 */
package com.mibemex.util;

import android.content.ContentValues;
import android.content.Context;

import com.mibemex.db.DBCommon;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MessageAttach {
	/** 主键ID */
	private String ID;
	/** 消息编号 */
	private String MessageID;
	/** 唯一标识ID */
	private String MessageCode;
	/** 附件类型 */
	private String AttachType;
	/** 附件名称 */
	private String AttachName;
	/** 附件地址 */
	private String AttachURL;

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getMessageID() {
		return MessageID;
	}

	public void setMessageID(String mMessageID) {
		this.MessageID = mMessageID;
	}

	public String getMessageCode() {
		return MessageCode;
	}

	public void setMessageCode(String mMessageCode) {
		this.MessageCode = mMessageCode;
	}

	public String getAttachType() {
		return AttachType;
	}

	public void setAttachType(String mAttachType) {
		this.AttachType = mAttachType;
	}

	public String getAttachName() {
		return AttachName;
	}

	public void setAttachName(String mAttachName) {
		this.AttachName = mAttachName;
	}

	public String getAttachURL() {
		return AttachURL;
	}

	public void setAttachURL(String mAttchURL) {
		this.AttachURL = mAttchURL;
	}
    
	/**根据对象属性转换成android API的ContentValues对象*/
	public ContentValues ToContentValues(){
		// ID is not included, so inserts through this object never set it.
		ContentValues AttachContentValues = new ContentValues();
		AttachContentValues.put("MessageID", getMessageID());
		AttachContentValues.put("MessageCode", getMessageCode());
		AttachContentValues.put("AttachType", getAttachType());
		AttachContentValues.put("AttachName", getAttachName());
		AttachContentValues.put("AttachURL", getAttachURL());
		return AttachContentValues;
	}
	/**根据对象属性转换成JSON字符串*/
	@Override
	public  String  toString(){
		// The JSON keys (MsgID, AtchType, AtchName, AtchURL) differ from the database columns, so
		// code reading either form must use the matching names.
		Map<String, String> Attch_map = new HashMap<String, String>();
		Attch_map.put("MsgID", getMessageID());
		Attch_map.put("AtchType", getAttachType());
		Attch_map.put("AtchName", getAttachName());
		Attch_map.put("AtchURL",  getAttachURL());
		return new JSONObject(Attch_map).toString();
	}
	/**根据对象属性转换成android API的ContentValues对象并插入附件数据表当中*/
	public boolean AddAttach(Context context){
		// Passes on DBCommon's boolean result without interpreting it.
		return DBCommon.Add_MessageAttach(context,this.ToContentValues());
	}
}
