/*
 * Builds one good of a submitted points order, filled through setters only and then converted to
 * JSON. Unlike the ordinary order item, it sends points instead of a price, along with the seller
 * name, a picture and the person making the exchange. Under a converter that uses field names,
 * such as Gson, the field names become the JSON keys, so they cannot be renamed without changing
 * the request.
 */
package com.ixtatra.gonghui.bean.service;

/**
 * 提交积分订单时的一件商品（转成 JSON 作为 commoditylist）
 */
public class SubmitPointGoodsOrderBean {

    /** 商品ID */
    private String id;
    /** 商品名 */
    private String name;
    /** 商家ID */
    private String sellerId;
    /** 商家名称 */
    private String sellerName;
    /** 数量 */
    private String count;
    /** 积分 */
    private String points;
    /** 图片 */
    private String pictures;
    /** 兑换人 */
    private String exchangeMan;

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSellerId(String sellerId) {
        this.sellerId = sellerId;
    }

    public void setSellerName(String sellerName) {
        this.sellerName = sellerName;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public void setPictures(String pictures) {
        this.pictures = pictures;
    }

    public void setExchangeMan(String exchangeMan) {
        this.exchangeMan = exchangeMan;
    }
}
