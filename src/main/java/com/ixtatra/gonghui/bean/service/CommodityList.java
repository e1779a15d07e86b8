/*
 * Holds the id, name and seller of one good in an order as read-only strings; with no setters,
 * values arrive only by reflection.
 */
package com.ixtatra.gonghui.bean.service;

/**
 * 订单中的商品（订单 commoditylist 字段里的一项）
 */
public class CommodityList {

    /** 商品ID */
    private String id;
    /** 商品名 */
    private String name;
    /** 商家ID */
    private String sellerId;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSellerId() {
        return sellerId;
    }
}
