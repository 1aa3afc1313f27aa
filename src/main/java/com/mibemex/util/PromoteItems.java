/*
 * Holds one goods line of a promotion sheet and converts it three ways. Add_goodsToProItems builds
 * its own ContentValues and passes it to DBCommon.Add_GoodsTo_ProItems. ToContentValues builds a
 * row with every field except GdsCode, and toString renders all seventeen fields as JSON. Prices,
 * rates and quantities are all held and written as Strings, so any arithmetic or range check
 * happens outside this class. Because the three converters write different key sets, a new field
 * has to be added by hand to each one that should carry it.
 */
package com.mibemex.util;

import android.content.ContentValues;
import android.content.Context;

import com.mibemex.db.DBCommon;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Every field is a String that starts out null, and each is set only through its setter, so an
 * output built before a setter runs carries null for that key.
 */
public class PromoteItems implements Serializable {
    private String SheetID;
    private String ItemsID;     //商品id（Guid）
    private String GoodsID;     //商品Id（条码）
    private String GdsCode;    //商品编号（辅助码）
    private String GdsName;  //商品名称
    private String Unit;    //商品基本单位
    private String Ref; //商品包装规格
    private String OldPrice;  //调价前单价
    /**
     * Written next to OldPrice in all three outputs. Nothing here derives it from OldPrice,
     * DiscountsRate or DiscountAmo, so these values are kept consistent only by whoever sets them.
     */
    private String NewPrice;
    private String DiscountsRate;   //调价
    private String ZQua;    //包装数量
    private String MQua;    // 门店起点
    private String AntiMaxQua; // 门店总量
    private String AntiPeriodMaxSaleAmo; // 门店销售量
    private String DiscountAmo;   //折扣金额
    private String SPriceShop;   //门店售价
    private String SPriceType; //商品零售类型

    public String getSheetID() {
        return SheetID;
    }

    public void setSheetID(String sheetID) {
        SheetID = sheetID;
    }

    public String getItemsID() {
        return ItemsID;
    }

    public void setItemsID(String itemsID) {
        ItemsID = itemsID;
    }

    public String getGoodsID() {
        return GoodsID;
    }

    public void setGoodsID(String goodsID) {
        GoodsID = goodsID;
    }

    public String getGdsCode() {
        return GdsCode;
    }

    public void setGdsCode(String gdsCode) {
        GdsCode = gdsCode;
    }

    public String getGdsName() {
        return GdsName;
    }

    public void setGdsName(String gdsName) {
        GdsName = gdsName;
    }

    public String getUnit() {
        return Unit;
    }

    public void setUnit(String unit) {
        Unit = unit;
    }

    public String getRef() {
        return Ref;
    }

    public void setRef(String ref) {
        Ref = ref;
    }

    public String getOldPrice() {
        return OldPrice;
    }

    public void setOldPrice(String oldPrice) {
        OldPrice = oldPrice;
    }

    public String getNewPrice() {
        return NewPrice;
    }

    public void setNewPrice(String newPrice) {
        NewPrice = newPrice;
    }

    public String getDiscountsRate() {
        return DiscountsRate;
    }

    public void setDiscountsRate(String discountsRate) {
        DiscountsRate = discountsRate;
    }

    public String getZQua() {
        return ZQua;
    }

    public void setZQua(String zQua) {
        ZQua = zQua;
    }

    public String getMQua() {
        return MQua;
    }

    public void setMQua(String mQua) {
        MQua = mQua;
    }

    public String getAntiMaxQua() {
        return AntiMaxQua;
    }

    public void setAntiMaxQua(String antiMaxQua) {
        AntiMaxQua = antiMaxQua;
    }

    public String getAntiPeriodMaxSaleAmo() {
        return AntiPeriodMaxSaleAmo;
    }

    public void setAntiPeriodMaxSaleAmo(String antiPeriodMaxSaleAmo) {
        AntiPeriodMaxSaleAmo = antiPeriodMaxSaleAmo;
    }

    public String getDiscountAmo() {
        return DiscountAmo;
    }

    public void setDiscountAmo(String discountAmo) {
        DiscountAmo = discountAmo;
    }

    public String getSPriceShop() {
        return SPriceShop;
    }

    public void setSPriceShop(String sPriceShop) {
        SPriceShop = sPriceShop;
    }

    public String getSPriceType() {
        return SPriceType;
    }

    public void setSPriceType(String sPriceType) {
        SPriceType = sPriceType;
    }

    /**
     * Builds a fresh ContentValues of fourteen keys on every call. ItemsID, GdsCode and SPriceType
     * are not written, so a row added this way differs from the one ToContentValues would produce.
     * The boolean result comes straight from DBCommon.Add_GoodsTo_ProItems.
     */
    public boolean Add_goodsToProItems(Context context, String CustomerName) {
        ContentValues temp_Items_Values = new ContentValues();
        temp_Items_Values.put("SheetID", getSheetID());
        temp_Items_Values.put("GoodsID", getGoodsID());
        temp_Items_Values.put("GdsName", getGdsName());
        temp_Items_Values.put("DiscountsRate", getDiscountsRate());
        temp_Items_Values.put("Unit", getUnit());
        temp_Items_Values.put("Ref", getRef());
        temp_Items_Values.put("MQua", getMQua());
        temp_Items_Values.put("ZQua", getZQua());
        temp_Items_Values.put("AntiMaxQua", getAntiMaxQua());
        temp_Items_Values.put("SPriceShop", CustomerName);
        temp_Items_Values.put("DiscountAmo", getDiscountAmo());
        temp_Items_Values.put("AntiPeriodMaxSaleAmo", getAntiPeriodMaxSaleAmo());
        temp_Items_Values.put("OldPrice", getOldPrice());
        temp_Items_Values.put("NewPrice", getNewPrice());
        return DBCommon.Add_GoodsTo_ProItems(context, temp_Items_Values);
    }

    @Override
    public String toString() {
        // A new HashMap is built on each call, so the key order in the returned JSON follows hash
        // iteration rather than the order of the puts. GdsCode is written here, and toString is
        // the only one of the three converters that includes it.
        Map<String, String> ProItem_map = new HashMap<String, String>();
        ProItem_map.put("SheetID", getSheetID());
        ProItem_map.put("ItemsID", getItemsID());
        ProItem_map.put("GoodsID", getGoodsID());
        ProItem_map.put("GdsCode", getGdsCode());
        ProItem_map.put("GdsName", getGdsName());
        ProItem_map.put("Unit", getUnit());
        ProItem_map.put("Ref", getRef());
        ProItem_map.put("OldPrice", getOldPrice());
        ProItem_map.put("NewPrice", getNewPrice());
        ProItem_map.put("DiscountsRate", getDiscountsRate());
        ProItem_map.put("ZQua", getZQua());
        ProItem_map.put("MQua", getMQua());
        ProItem_map.put("AntiMaxQua", getAntiMaxQua());
        ProItem_map.put("AntiPeriodMaxSaleAmo", getAntiPeriodMaxSaleAmo());
        ProItem_map.put("DiscountAmo", getDiscountAmo());
        ProItem_map.put("SPriceShop", getSPriceShop());
        ProItem_map.put("SPriceType", getSPriceType());

        return new JSONObject(ProItem_map).toString();
    }

    public ContentValues ToContentValues() {
        // Sixteen keys, one per field except GdsCode. Unlike Add_goodsToProItems, SPriceShop here
        // comes from the field itself, and ItemsID and SPriceType are included.
        ContentValues myConvalues = new ContentValues();
        myConvalues.put("SheetID", getSheetID());
        myConvalues.put("ItemsID", getItemsID());
        myConvalues.put("GoodsID", getGoodsID());
        myConvalues.put("GdsName", getGdsName());
        myConvalues.put("Unit", getUnit());
        myConvalues.put("Ref", getRef());
        myConvalues.put("OldPrice", getOldPrice());
        myConvalues.put("NewPrice", getNewPrice());
        myConvalues.put("DiscountsRate", getDiscountsRate());
        myConvalues.put("ZQua", getZQua());
        myConvalues.put("MQua", getMQua());
        myConvalues.put("AntiMaxQua", getAntiMaxQua());
        myConvalues.put("AntiPeriodMaxSaleAmo", getAntiPeriodMaxSaleAmo());
        myConvalues.put("DiscountAmo", getDiscountAmo());
        myConvalues.put("SPriceShop", getSPriceShop());
        myConvalues.put("SPriceType", getSPriceType());

        return myConvalues;
    }
}
