/*
 * Describes one coupon with its name, amount, pictures, usage text and validity window. It is
 * Serializable, so a whole coupon can be put into an Android Intent or Bundle and passed between
 * screens; every field is a String, so no extra types need to be serializable.
 */
package com.ixtatra.gonghui.bean.service;

import java.io.Serializable;

/**
 * 一张优惠券（抵用券、礼品券、现金券）
 */
public class CouponBean implements Serializable {

    /** 优惠券ID */
    private String id;
    /** 名称 */
    private String couponName;
    /** 金额 */
    private String money;
    /** 图片 */
    private String pictures;
    /** 详情图片 */
    private String pictures2;
    /** 说明 */
    private String detailed;
    /** 详情页地址 */
    private String detailUrl;
    /** 使用条件 */
    private String useDescription;
    /** 是否有有效期（"1" 为有） */
    private String validitydate;
    /** 有效期开始 */
    private String timeStart;
    /** 有效期结束 */
    private String timeEnd;

    public String getId() {
        return id;
    }

    public String getCouponName() {
        return couponName;
    }

    /**
     * Kept as text, so any arithmetic needs parsing first, which fails on null or a non-number.
     */
    public String getMoney() {
        return money;
    }

    public String getPictures() {
        return pictures;
    }

    public String getPictures2() {
        return pictures2;
    }

    public String getDetailed() {
        return detailed;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public String getUseDescription() {
        return useDescription;
    }

    /**
     * timeStart and timeEnd only matter when this reads "1"; any other value, including null,
     * means there is no validity period.
     */
    public String getValiditydate() {
        return validitydate;
    }

    public String getTimeStart() {
        return timeStart;
    }

    public String getTimeEnd() {
        return timeEnd;
    }
}
