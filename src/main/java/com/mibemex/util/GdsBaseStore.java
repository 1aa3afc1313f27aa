/*
 * Groups a product with its base, product class and supplier, plus three quantity strings, in one
 * holder.
 */
package com.mibemex.util;

/**
 * 商品 基地仓库关联类
 */
public class GdsBaseStore {
    /**
     * Each linked object is created up front, so its getter returns a non-null object unless a
     * setter passes null.
     */
    private Goods goods = new Goods();// 商品
    private Base base = new Base();
    private GdsClass goodsclass = new GdsClass();
    private Suplier supplier = new Suplier();


    public Goods getGoods() {
        return goods;
    }

    public void setGoods(Goods goods) {
        this.goods = goods;
    }

    public Base getBase() {
        return base;
    }

    public void setBase(Base base) {
        this.base = base;
    }


    public Suplier getSupplier() {
        return supplier;
    }

    public void setSupplier(Suplier supplier) {
        this.supplier = supplier;
    }

    public GdsClass getGoodsclass() {
        return goodsclass;
    }

    public void setGoodsclass(GdsClass goodsclass) {
        this.goodsclass = goodsclass;
    }


    /**
     * The three quantities are plain strings; nothing here parses or checks them.
     */
    private String MQua;

    private String ZQua;

    private String Qua;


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

    public String getQua() {
        return Qua;
    }

    public void setQua(String qua) {
        Qua = qua;
    }

}
