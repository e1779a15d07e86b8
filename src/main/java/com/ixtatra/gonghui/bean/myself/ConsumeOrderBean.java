package com.ixtatra.gonghui.bean.myself;

import com.google.gson.JsonElement;

/**
 * One consumption or goods order of the user. way is the order state ("notConfirm", ...);
 * isCommoditylist is "false" for a plain consumption. For goods orders commoditylist is the raw JSON
 * array of goods, which the adapters turn back into text (toString) and parse into CommodityList.
 */
public class ConsumeOrderBean {

    private String id;
    private String orderId;
    private String order_number;
    private String orgname;
    private String shopname;
    private String shopimg;
    private String order_time;
    private String consump_money;
    private String merchant_income;
    private String discount_money;
    private String not_discount;
    private String consump_project;
    private String way;
    private String isCommoditylist;
    private JsonElement commoditylist;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrder_number() {
        return order_number;
    }

    public void setOrder_number(String order_number) {
        this.order_number = order_number;
    }

    public String getOrgname() {
        return orgname;
    }

    public void setOrgname(String orgname) {
        this.orgname = orgname;
    }

    public String getShopname() {
        return shopname;
    }

    public void setShopname(String shopname) {
        this.shopname = shopname;
    }

    public String getShopimg() {
        return shopimg;
    }

    public void setShopimg(String shopimg) {
        this.shopimg = shopimg;
    }

    public String getOrder_time() {
        return order_time;
    }

    public void setOrder_time(String order_time) {
        this.order_time = order_time;
    }

    public String getConsump_money() {
        return consump_money;
    }

    public void setConsump_money(String consump_money) {
        this.consump_money = consump_money;
    }

    public String getMerchant_income() {
        return merchant_income;
    }

    public void setMerchant_income(String merchant_income) {
        this.merchant_income = merchant_income;
    }

    public String getDiscount_money() {
        return discount_money;
    }

    public void setDiscount_money(String discount_money) {
        this.discount_money = discount_money;
    }

    public String getNot_discount() {
        return not_discount;
    }

    public void setNot_discount(String not_discount) {
        this.not_discount = not_discount;
    }

    public String getConsump_project() {
        return consump_project;
    }

    public void setConsump_project(String consump_project) {
        this.consump_project = consump_project;
    }

    public String getWay() {
        return way;
    }

    public void setWay(String way) {
        this.way = way;
    }

    public String getIsCommoditylist() {
        return isCommoditylist;
    }

    public void setIsCommoditylist(String isCommoditylist) {
        this.isCommoditylist = isCommoditylist;
    }

    public JsonElement getCommoditylist() {
        return commoditylist;
    }

    public void setCommoditylist(JsonElement commoditylist) {
        this.commoditylist = commoditylist;
    }
}
