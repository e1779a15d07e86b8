/*
 * Describes a coupon that can still be claimed, with its total and remaining quota. Both counts
 * are strings, so callers must parse them before comparing, for example countRest "0" against
 * countSum "100".
 */
package com.ixtatra.gonghui.bean.service;

/**
 * 可领取的优惠券
 */
public class CouponListBean {

    /** 优惠券ID */
    private String id;
    /** 名称 */
    private String name;
    /** 图片 */
    private String pictures;
    /** 总名额 */
    private String countSum;
    /** 剩余名额 */
    private String countRest;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPictures() {
        return pictures;
    }

    public String getCountSum() {
        return countSum;
    }

    public String getCountRest() {
        return countRest;
    }
}
