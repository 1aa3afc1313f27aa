/*
 * Holds one product record, with codes, units, conversion rate and several prices, and turns it
 * into local database work. Add_goodsToShopCar merges this product's fields with caller-supplied
 * quantities, amounts and sheet keys into one item row and hands it to
 * DBCommon.Add_GoodsTo_ExItems. getGoodsByGoodsID reads a product row by id and rebuilds a Goods
 * through BulildList.BuiltGoods. Two getters give defaults: getPprice returns 0 for a null value
 * and getGds_Price returns "0.00" for an empty one.
 */
package com.mibemex.util;

import android.content.ContentValues;
import android.content.Context;

import com.mibemex.adapter.BulildList;
import com.mibemex.db.DBCommon;
import com.mibemex.db.Query;
import com.utils.StringUtils;

import java.io.Serializable;

import org.json.JSONArray;

/**
 * 商品实体
 */
public class Goods implements Serializable {

    /**
     * A null Pprice returns 0, so callers that unbox or do arithmetic get no NullPointerException
     * from this getter.
     */
    public Double getPprice() {
        return Pprice == null ? 0 : Pprice;
    }

    public void setPprice(Double pprice) {
        Pprice = pprice;
    }

    private String Goods_ID;//商品id

    private String Gds_Code;//商品code

    private String Gds_Name;//商品名

    private String Gds_BarCode;//商品条码

    private String Gds_Unit;//商品基本单位

    /**
     * Boxed, so it can be null; Add_goodsToShopCar puts it into the Ref column as it stands.
     */
    private Double Gds_Ref;// 转换率

    /**
     * Read through getGds_Price, which replaces an empty value with "0.00"; Gds_Price1 to
     * Gds_Price4 get no such default.
     */
    private String Gds_Price;// 价格

    private String Gds_PUnit;// 包装单位

    private Double Pprice;// 配赠比例

    private String Gds_ClassID;// 商品类别id

    private String Gds_GdsPY;

    private String Mref;

    private String Gds_ClassName;

    private String Gds_ShortName;

    private String gds_UnitBarCode;

    private String Gds_Price1;

    private String Gds_Price2;

    private String Gds_Price3;

    private String Gds_Price4;

    private String gds_DefaultInPlace;//入库仓库

    private String gds_DefaultPlace;//出库仓库
    private String GdsGrade;//商品级


    public String getImgUrl() {
        return ImgUrl;
    }

    public void setImgUrl(String imgUrl) {
        ImgUrl = imgUrl;
    }

    private String ImgUrl;//商品图片 路径

    public String getGdsGrade() {
        return GdsGrade;
    }

    public void setGdsGrade(String gdsGrade) {
        GdsGrade = gdsGrade;
    }

    private String BrandName;//商品品牌名

    public String getBrandName() {
        return BrandName;
    }

    public void setBrandName(String brandName) {
        BrandName = brandName;
    }

    public String getGoods_ID() {
        return Goods_ID;
    }

    public void setGoods_ID(String goods_ID) {
        Goods_ID = goods_ID;
    }

    public String getGds_Code() {
        return Gds_Code;
    }

    public void setGds_Code(String gds_Code) {
        Gds_Code = gds_Code;
    }

    public String getGds_Name() {
        return Gds_Name;
    }

    public void setGds_Name(String gds_Name) {
        Gds_Name = gds_Name;
    }

    public String getGds_BarCode() {
        return Gds_BarCode;
    }

    public void setGds_BarCode(String gds_BarCode) {
        Gds_BarCode = gds_BarCode;
    }

    public String getGds_Unit() {
        return Gds_Unit;
    }

    public void setGds_Unit(String gds_Unit) {
        Gds_Unit = gds_Unit;
    }

    public Double getGds_Ref() {
        return Gds_Ref;
    }

    public void setGds_Ref(Double gds_Ref) {
        Gds_Ref = gds_Ref;
    }

    public String getGds_Price() {

        // StringUtils.stringisEmp runs twice, once for the empty test and once for the value
        // returned; when its result is empty the caller gets "0.00", otherwise that result.
        return StringUtils.stringisEmp(Gds_Price).isEmpty()?"0.00":StringUtils.stringisEmp(Gds_Price);
    }

    public void setGds_Price(String gds_Price) {
        Gds_Price = gds_Price;
    }

    public String getGds_PUnit() {
        return Gds_PUnit;
    }

    public void setGds_PUnit(String gds_PUnit) {
        Gds_PUnit = gds_PUnit;
    }

    public String getGds_ClassID() {
        return Gds_ClassID;
    }

    public void setGds_ClassID(String gds_ClassID) {
        Gds_ClassID = gds_ClassID;
    }

    public String getGds_GdsPY() {
        return Gds_GdsPY;
    }

    public void setGds_GdsPY(String gds_GdsPY) {
        Gds_GdsPY = gds_GdsPY;
    }

    public String getMref() {
        return Mref;
    }

    public void setMref(String mref) {
        Mref = mref;
    }

    public String getGds_ClassName() {
        return Gds_ClassName;
    }

    public void setGds_ClassName(String gds_ClassName) {
        Gds_ClassName = gds_ClassName;
    }

    public String getGds_ShortName() {
        return Gds_ShortName;
    }

    public void setGds_ShortName(String gds_ShortName) {
        Gds_ShortName = gds_ShortName;
    }

    public String getGds_Price1() {
        return Gds_Price1;
    }

    public void setGds_Price1(String gds_Price1) {
        Gds_Price1 = gds_Price1;
    }

    public String getGds_Price2() {
        return Gds_Price2;
    }

    public void setGds_Price2(String gds_Price2) {
        Gds_Price2 = gds_Price2;
    }

    public String getGds_Price3() {
        return Gds_Price3;
    }

    public void setGds_Price3(String gds_Price3) {
        Gds_Price3 = gds_Price3;
    }

    public String getGds_Price4() {
        return Gds_Price4;
    }

    public void setGds_Price4(String gds_Price4) {
        Gds_Price4 = gds_Price4;
    }

    public String getGds_DefaultInPlace() {
        return gds_DefaultInPlace;
    }

    public void setGds_DefaultInPlace(String gds_DefaultInPlace) {
        this.gds_DefaultInPlace = gds_DefaultInPlace;
    }

    public String getGds_DefaultPlace() {
        return gds_DefaultPlace;
    }

    public void setGds_DefaultPlace(String gds_DefaultPlace) {
        this.gds_DefaultPlace = gds_DefaultPlace;
    }

    public String getGds_UnitBarCode() {
        return gds_UnitBarCode;
    }

    public void setGds_UnitBarCode(String gds_UnitBarCode) {
        this.gds_UnitBarCode = gds_UnitBarCode;
    }

    /**
     * 商品加入明细
     */
    public boolean Add_goodsToShopCar(String ZQua, String MQua, String Qua, String PPrice, String PtAmo,
            String CustomerID, String AddDate, Context context, String SheetID, String SFA_BalQua) {
        // CustomerID and SheetID come from the caller, not from this product, so one product can
        // be added to any sheet or customer.
        ContentValues temp_Items_Values = new ContentValues();
        temp_Items_Values.put("CustomerID", CustomerID);
        temp_Items_Values.put("SheetID", SheetID);
        temp_Items_Values.put("GoodsID", getGoods_ID());
        temp_Items_Values.put("GdsCode", getGds_Code());
        temp_Items_Values.put("GdsName", getGds_Name());
        temp_Items_Values.put("BarCode", getGds_BarCode());
        // Unit takes the packaging unit and BaseUnit the base unit, with Ref carrying Gds_Ref
        // beside them.
        temp_Items_Values.put("Unit", getGds_PUnit());
        temp_Items_Values.put("BaseUnit", getGds_Unit());
        temp_Items_Values.put("Ref", getGds_Ref());
        temp_Items_Values.put("MQua", MQua);
        temp_Items_Values.put("ZQua", ZQua);
        temp_Items_Values.put("Qua", Qua);
        temp_Items_Values.put("SFA_BalQua", SFA_BalQua);
        // Stock flow columns start blank; this method never fills them.
        temp_Items_Values.put("StockFlowsID", "");
        temp_Items_Values.put("StockFlowsName", "");
        // Price goes through getGds_Price, so the row gets "0.00" instead of an empty price;
        // PPrice is the caller's string, not this object's Pprice.
        temp_Items_Values.put("Price", getGds_Price());
        temp_Items_Values.put("PPrice", PPrice);
        temp_Items_Values.put("PtAmo", PtAmo);
        temp_Items_Values.put("AddDate", AddDate);
        // The return value is the result from DBCommon; nothing here checks the columns first.
        return DBCommon.Add_GoodsTo_ExItems(context, temp_Items_Values);
    }

    /**
     * 根据商品ID 查询本地商品
     */
    public Goods getGoodsByGoodsID(String GoodsID, Context context) {
        // LIMIT 1 keeps at most one row even if a GoodsID appears more than once.
        String sql = "SELECT * FROM Goods WHERE GoodsID=? LIMIT 1";
        String[] selectArg = {GoodsID};
        JSONArray jsonArray = new Query(context).Get_Local_JsonArry(sql, selectArg);
        // Returns a new object built from the query result; this instance is neither read nor
        // changed.
        return BulildList.BuiltGoods(jsonArray);
    }

}
