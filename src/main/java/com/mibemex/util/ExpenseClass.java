/*
 * Holds one expense category as strings and turns it into ContentValues for a database insert.
 */
package com.mibemex.util;

import android.content.ContentValues;

import java.io.Serializable;

/**
 * 费用类
 */
public class ExpenseClass implements Serializable {

    /**
     * Fields follow their accessors in the file; all five are written by ToAddContentValues.
     */
    private String _ExpenseID;

    public String get_ExpenseID() {
        return _ExpenseID;
    }

    public void set_ExpenseID(String _ExpenseID) {
        this._ExpenseID = _ExpenseID;
    }

    public String get_ExpenseName() {
        return _ExpenseName;
    }

    public void set_ExpenseName(String _ExpenseName) {
        this._ExpenseName = _ExpenseName;
    }

    public String get_ExpenseFullName() {
        return _ExpenseFullName;
    }

    public void set_ExpenseFullName(String _ExpenseFullName) {
        this._ExpenseFullName = _ExpenseFullName;
    }

    public String get_ExpenseGrade() {
        return _ExpenseGrade;
    }

    public void set_ExpenseGrade(String _ExpenseGrade) {
        this._ExpenseGrade = _ExpenseGrade;
    }

    public String get_ParentID() {
        return _ParentID;
    }

    public void set_ParentID(String _ParentID) {
        this._ParentID = _ParentID;
    }

    private String _ExpenseName;

    private String _ExpenseFullName;// 全名

    private String _ExpenseGrade;

    private String _ParentID;


    /**
     * Maps each field to a column named like it without the leading underscore; a null field is
     * put as a null value, not skipped.
     */
    public ContentValues ToAddContentValues()
    {
        ContentValues mcValues=new ContentValues();
        mcValues.put("ExpenseID", get_ExpenseID());
        mcValues.put("ExpenseName", get_ExpenseName());
        mcValues.put("ExpenseFullName", get_ExpenseFullName());
        mcValues.put("ExpenseGrade", get_ExpenseGrade());
        mcValues.put("ParentID", get_ParentID());
       return    mcValues;
    }

}
