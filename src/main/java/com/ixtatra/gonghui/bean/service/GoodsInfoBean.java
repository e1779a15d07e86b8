/*
 * Describes one good and serves ordinary goods, points goods and cart entries alike, so a given
 * answer may fill only some fields. It is Serializable, so the whole good can travel between
 * screens. All values, including prices, points and counts, are strings that callers must parse.
 * pictures and descpictures each pack several image addresses into one string joined by |.
 */
package com.ixtatra.gonghui.bean.service;

import java.io.Serializable;

/**
 * 商品（普通商品、积分商品；也是购物车中的一项）
 */
public class GoodsInfoBean implements Serializable {

    /** 商品ID */
    private String id;
    /** 商品名 */
    private String name;
    /** 图片，以 | 分隔 */
    private String pictures;
    /** 详情图片，以 | 分隔 */
    private String descpictures;
    /** 商品介绍 */
    private String description;
    /** 原价 */
    private String price;
    /** 实际价格 */
    private String actualprice;
    /** 兑换所需积分 */
    private String points;
    /** 月销量 */
    private String monthlySales;
    /** 库存 */
    private String count;
    /** 购物车中的数量 */
    private String consumecount;
    /** 积分购物车中的数量 */
    private String commodityInCart;
    /** 配送方式（"0" 快递，"1" 自取） */
    private String express;
    /** 是否实体商品（"1" 为是） */
    private String isEntity;
    /** 商家ID */
    private String sellerId;
    /** 商家名称 */
    private String sellerName;
    /** 商家地址 */
    private String sellerAddress;
    /** 商家售后电话 */
    private String sellerSerPhone;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Split on the bar to get the addresses; split takes a regex, so the bar must be escaped:
     * "a.jpg|b.jpg".split("\\|") gives two items, while split("|") would break the text into
     * single characters.
     */
    public String getPictures() {
        return pictures;
    }

    public String getDescpictures() {
        return descpictures;
    }

    public String getDescription() {
        return description;
    }

    public String getPrice() {
        return price;
    }

    public String getActualprice() {
        return actualprice;
    }

    public String getPoints() {
        return points;
    }

    public String getMonthlySales() {
        return monthlySales;
    }

    public String getCount() {
        return count;
    }

    public String getConsumecount() {
        return consumecount;
    }

    public String getCommodityInCart() {
        return commodityInCart;
    }

    public String getExpress() {
        return express;
    }

    public String getIsEntity() {
        return isEntity;
    }

    public String getSellerId() {
        return sellerId;
    }

    public String getSellerName() {
        return sellerName;
    }

    public String getSellerAddress() {
        return sellerAddress;
    }

    public String getSellerSerPhone() {
        return sellerSerPhone;
    }
}
