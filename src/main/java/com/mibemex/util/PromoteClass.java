/*
 * Maps one price-adjustment category record between the server's JSON and Android storage shapes.
 * The two static methods read the same six JSON keys: one copies them into a ContentValues whose
 * keys drop the leading underscore of the field names, and the other builds one PromoteClass per
 * array element through the setters. Neither method keeps state between calls, and each handles a
 * JSONException by printing the stack trace and returning whatever it had built so far.
 */
package com.mibemex.util;

import android.content.ContentValues;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PromoteClass implements Serializable {
    private String _PromoteClassID; //商品调价品种ID
    private String _PromoteClassName; //商品调价品种名称
    private String _PromoteClassFullName; //商品调价品种全名
    private String _PromoteClassGrade; //商品调价品种级别
    private String _ParentID; //商品调价品种父级ID
    private String _TypeID;//商品调价品种类型ID

    public String get_PromoteClassID() {
        return _PromoteClassID;
    }

    public void set_PromoteClassID(String _PromoteClassID) {
        this._PromoteClassID = _PromoteClassID;
    }

    public String get_PromoteClassName() {
        return _PromoteClassName;
    }

    public void set_PromoteClassName(String _PromoteClassName) {
        this._PromoteClassName = _PromoteClassName;
    }

    public String get_PromoteClassFullName() {
        return _PromoteClassFullName;
    }

    public void set_PromoteClassFullName(String _PromoteClassFullName) {
        this._PromoteClassFullName = _PromoteClassFullName;
    }

    public String get_PromoteClassGrade() {
        return _PromoteClassGrade;
    }

    public void set_PromoteClassGrade(String _PromoteClassGrade) {
        this._PromoteClassGrade = _PromoteClassGrade;
    }

    public String get_ParentID() {
        return _ParentID;
    }

    public void set_ParentID(String _ParentID) {
        this._ParentID = _ParentID;
    }

    public String get_TypeID() {
        return _TypeID;
    }

    public void set_TypeID(String _TypeID) {
        this._TypeID = _TypeID;
    }

    /*
     *由返回的JSON对象获得商品调价品种对象的ContentValues
     */
    public static ContentValues Get_PromoteClassValuesByJsonObj(JSONObject mJSONObject) {
        // Keys are filled in the order below, and getString throws when a key is absent, so a
        // record lacking PromoteClassGrade comes back holding only PromoteClassID,
        // PromoteClassName and PromoteClassFullName.
        ContentValues Values = new ContentValues();

        try {
            Values.put("PromoteClassID", mJSONObject.getString("PromoteClassID"));
            Values.put("PromoteClassName", mJSONObject.getString("PromoteClassName"));
            Values.put("PromoteClassFullName", mJSONObject.getString("PromoteClassFullName"));
            Values.put("PromoteClassGrade", mJSONObject.getString("PromoteClassGrade"));
            Values.put("ParentID", mJSONObject.getString("ParentID"));
            Values.put("TypeID", mJSONObject.getString("TypeID"));
        } catch (JSONException e) {
            // The failure is only printed, and the caller receives the partly filled ContentValues
            // with no other signal, so it must check for missing keys itself.
            e.printStackTrace();
        }

        return Values;
    }

    /*
     *由Json获得商品调价品种
     */
    public static List<PromoteClass> Get_PromoteClassListByJsonObj(JSONArray mJSONArray) {
        // An empty array yields an empty list, and a null array throws a NullPointerException at
        // length().
        List<PromoteClass> mList = new ArrayList<PromoteClass>();
        // The try wraps the whole loop, so one bad element ends parsing: with five elements where
        // the third lacks TypeID, the first two are returned and the other three are dropped.
        try {
            for (int i = 0; i < mJSONArray.length(); i++) {
                // optJSONObject returns null for an element that is not an object, and the
                // getString call that follows then throws a NullPointerException, which the
                // JSONException handler does not catch.
                JSONObject mJSONObject = mJSONArray.optJSONObject(i);
                PromoteClass mPromoteClass = new PromoteClass();
                mPromoteClass.set_PromoteClassID(mJSONObject.getString("PromoteClassID"));
                mPromoteClass.set_PromoteClassName(mJSONObject.getString("PromoteClassName"));
                mPromoteClass.set_PromoteClassFullName(mJSONObject.getString("PromoteClassFullName"));
                mPromoteClass.set_PromoteClassGrade(mJSONObject.getString("PromoteClassGrade"));
                mPromoteClass.set_ParentID(mJSONObject.getString("ParentID"));
                mPromoteClass.set_TypeID(mJSONObject.getString("TypeID"));
                mList.add(mPromoteClass);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mList;
    }
}
