/*
 * Builds one good of a submitted order. It has only setters, so it is filled in code and then
 * turned into JSON. With a converter that uses field names, as Gson does by default, each field
 * name becomes the key sent, so renaming a field changes the request.
 */
package com.ixtatra.gonghui.bean.service;

/**
 * 提交订单时的一件商品（转成 JSON 作为 commoditylist）
 */
public class SubmitGoodsOrderBean {

    /** 商品ID */
    private String id;
    /** 商品名 */
    private String name;
    /** 商家ID */
    private String sellerId;
    /** 实际价格 */
    private String actualprice;
    /** 数量 */
    private String count;

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSellerId(String sellerId) {
        this.sellerId = sellerId;
    }

    public void setActualprice(String actualprice) {
        this.actualprice = actualprice;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
