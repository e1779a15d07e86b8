/*
 * Describes one good inside an order's details, with every value as a string, so any total needs
 * parsing first: a price of "9.90" and a count of "3" give 29.70.
 */
package com.ixtatra.gonghui.bean.service;

/**
 * 订单详情中的一件商品（订单 commoditylist 字段里的一项）
 */
public class GoodsOrderInfoBean {

    /** 商品名 */
    private String name;
    /** 图片 */
    private String pictures;
    /** 实际价格 */
    private String actualprice;
    /** 积分 */
    private String points;
    /** 数量 */
    private String count;

    public String getName() {
        return name;
    }

    public String getPictures() {
        return pictures;
    }

    public String getActualprice() {
        return actualprice;
    }

    public String getPoints() {
        return points;
    }

    public String getCount() {
        return count;
    }
}
