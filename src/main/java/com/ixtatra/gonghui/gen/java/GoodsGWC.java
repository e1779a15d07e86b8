package com.ixtatra.gonghui.gen.java;

/**
 * 购物车中的一件商品（goods_gwc 表）
 */
public class GoodsGWC {

    /** 商品ID */
    private String goodsId;
    /** 商家名称 */
    private String shopName;
    /** 商品名 */
    private String goodsName;
    /** 实际价格 */
    private String actualprice;
    /** 数量 */
    private String count;

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getActualprice() {
        return actualprice;
    }

    public void setActualprice(String actualprice) {
        this.actualprice = actualprice;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
