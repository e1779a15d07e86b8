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
    /**
     * Kept as a raw JsonElement so its shape is not fixed at parse time. Read it only when
     * isCommoditylist is not "false".
     */
    private JsonElement commoditylist;

    public String getId() {
        return id;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrder_number() {
        return order_number;
    }

    public String getOrgname() {
        return orgname;
    }

    public String getShopname() {
        return shopname;
    }

    public String getShopimg() {
        return shopimg;
    }

    public String getOrder_time() {
        return order_time;
    }

    /**
     * Money amounts arrive as text. Parse them before any arithmetic, because string concatenation
     * of "1.5" and "2" gives "1.52".
     */
    public String getConsump_money() {
        return consump_money;
    }

    public String getMerchant_income() {
        return merchant_income;
    }

    public String getDiscount_money() {
        return discount_money;
    }

    public String getNot_discount() {
        return not_discount;
    }

    public String getConsump_project() {
        return consump_project;
    }

    /**
     * The order state is text such as "notConfirm". Compare it with equals, never with ==.
     */
    public String getWay() {
        return way;
    }

    /**
     * This is a text flag, not a boolean. "false" marks a plain consumption that has no goods.
     */
    public String getIsCommoditylist() {
        return isCommoditylist;
    }

    public JsonElement getCommoditylist() {
        return commoditylist;
    }
}
