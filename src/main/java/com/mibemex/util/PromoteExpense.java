/*
 * Holds one expense line attached to a promotion sheet and turns it into two shapes: a
 * ContentValues row that add_expense hands to DBCommon, and a JSON string from toString. The two
 * carry different key sets. The row has only the sheet, expense, amount and remark fields, while
 * the JSON also includes the three brand fields and ItemsExpensesID. Every value stays a String,
 * including the amount PtAmo, so no numeric parsing or validation happens in this class.
 */
package com.mibemex.util;

import android.content.ContentValues;
import android.content.Context;

import com.mibemex.db.DBCommon;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PromoteExpense implements Serializable {
    private String SheetID;
    private String ExpensesID;   //费用品种ID
    private String ExpensesCode;  //费用品种编号
    private String ExpensesName;  //费用品种名称
    private String PtAmo;  //金额
    private String Remark; //备注
    private String BrandID;
    private String BrandCode;
    private String BrandName;
    private String ItemsExpensesID;
    private String ExpensesTypePY;  //费用类型拼音码

    public String getItemsExpensesID() {
        return ItemsExpensesID;
    }

    public void setItemsExpensesID(String itemsExpensesID) {
        ItemsExpensesID = itemsExpensesID;
    }

    public String getSheetID() {
        return SheetID;
    }

    public void setSheetID(String sheetID) {
        SheetID = sheetID;
    }

    public String getExpensesID() {
        return ExpensesID;
    }

    public void setExpensesID(String expensesID) {
        ExpensesID = expensesID;
    }

    public String getExpensesCode() {
        return ExpensesCode;
    }

    public void setExpensesCode(String expensesCode) {
        ExpensesCode = expensesCode;
    }

    public String getExpensesName() {
        return ExpensesName;
    }

    public void setExpensesName(String expensesName) {
        ExpensesName = expensesName;
    }

    public String getPtAmo() {
        return PtAmo;
    }

    public void setPtAmo(String ptAmo) {
        PtAmo = ptAmo;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public String getBrandID() {
        return BrandID;
    }

    public void setBrandID(String brandID) {
        BrandID = brandID;
    }

    public String getBrandCode() {
        return BrandCode;
    }

    public void setBrandCode(String brandCode) {
        BrandCode = brandCode;
    }

    public String getBrandName() {
        return BrandName;
    }

    public void setBrandName(String brandName) {
        BrandName = brandName;
    }

    public String getExpensesTypePY() {
        return ExpensesTypePY;
    }

    public void setExpensesTypePY(String expensesTypePY) {
        this.ExpensesTypePY = expensesTypePY;
    }

    /**
     * Builds the row with toContentValues at call time, so values set after an earlier call are
     * included. The boolean is whatever DBCommon.Add_ExpenseTo_ProExpenseItems reports.
     */
    public boolean add_expense(Context context) {
        return DBCommon.Add_ExpenseTo_ProExpenseItems(context, toContentValues());
    }

    public ContentValues toContentValues() {
        // Key names match the field names exactly, and SheetID is the same key that PromoteSheet
        // and PromoteItems write. BrandID, BrandCode, BrandName and ItemsExpensesID are not put
        // into this row.
        ContentValues mConValues = new ContentValues();
        mConValues.put("SheetID", getSheetID());
        mConValues.put("ExpensesID", getExpensesID());
        mConValues.put("ExpensesCode", getExpensesCode());
        mConValues.put("ExpensesName", getExpensesName());
        mConValues.put("PtAmo", getPtAmo());
        mConValues.put("Remark", getRemark());
        return mConValues;
    }

    @Override
    public String toString() {
        // A new HashMap is built on each call, so key order in the resulting JSON follows hash
        // iteration, not the order of the put calls below. Ten keys are written: the six row keys
        // plus the brand fields and ItemsExpensesID.
        Map<String, String> ProExpense_map = new HashMap<String, String>();
        ProExpense_map.put("SheetID", getSheetID());
        ProExpense_map.put("ExpensesID", getExpensesID());
        ProExpense_map.put("ExpensesCode", getExpensesCode());
        ProExpense_map.put("ExpensesName", getExpensesName());
        ProExpense_map.put("PtAmo", getPtAmo());
        ProExpense_map.put("Remark", getRemark());
        ProExpense_map.put("BrandID", getBrandID());
        ProExpense_map.put("BrandCode", getBrandCode());
        ProExpense_map.put("BrandName", getBrandName());
        ProExpense_map.put("ItemsExpensesID", getItemsExpensesID());

        return new JSONObject(ProExpense_map).toString();
    }
}
