/*
 * Holds one merchant for the service list. It has the same string fields as OperationEntity, minus
 * discount and originalPrice, plus avgps. height and noData are the only settable fields, and they
 * let a list mark a row as an empty-data placeholder of a given height instead of a real merchant.
 * It is Serializable, so it can travel in an Intent extra as a copy.
 */
package com.ixtatra.gonghui.view.StickyHeaderListView.entity;

import java.io.Serializable;

/**
 * 普惠服务的一家商家
 */
public class ServiceShopEntity implements Serializable {

    /** 商家ID */
    private String id;
    /**
     * Distinct from orgname, which carries the merchant name.
     */
    private String name;
    /** 商家名称 */
    private String orgname;
    /** 商家图片，以 | 分隔 */
    private String orgimg;
    private String orgimgadd;
    /** 商家介绍 */
    private String orginfo;
    private String orgcode;
    /** 图片，以 | 分隔 */
    private String pics;
    /** 地址 */
    private String address;
    private String city;
    private String district;
    private String grid;
    private String buscent;
    /** 营业时间 */
    private String bustime;
    private String contact;
    private String phone;
    /** 服务电话 */
    private String serphone;
    private String face;
    private String qrcode;
    private String consume;
    /** 人均消费 */
    private String xiaofei;
    private String firstcate;
    private String twoCate;
    /** 销量 */
    private String sales;
    /** 评分 */
    private String score;
    /** 平均评分 */
    private String avgcs;
    /** 优惠信息 */
    private String preinfo;
    /** 会员折扣 */
    private String memdiscount;
    private String difdiscount;
    private String moddiscount;
    /** 距离（km） */
    private String distance;
    private String statu;
    private String information;
    /** 平均评分 */
    private String avgps;
    /** 无数据时占位行的高度 */
    private int height;
    /** 是否为无数据占位 */
    private boolean noData;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getOrgname() {
        return orgname;
    }

    /**
     * Null, or one or more URLs joined by "|". Splitting on the escaped-bar regex gives the first
     * URL.
     */
    public String getOrgimg() {
        return orgimg;
    }

    public String getOrgimgadd() {
        return orgimgadd;
    }

    public String getOrginfo() {
        return orginfo;
    }

    public String getOrgcode() {
        return orgcode;
    }

    public String getPics() {
        return pics;
    }

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getGrid() {
        return grid;
    }

    public String getBuscent() {
        return buscent;
    }

    public String getBustime() {
        return bustime;
    }

    public String getContact() {
        return contact;
    }

    public String getPhone() {
        return phone;
    }

    public String getSerphone() {
        return serphone;
    }

    public String getFace() {
        return face;
    }

    public String getQrcode() {
        return qrcode;
    }

    public String getConsume() {
        return consume;
    }

    public String getXiaofei() {
        return xiaofei;
    }

    public String getFirstcate() {
        return firstcate;
    }

    public String getTwoCate() {
        return twoCate;
    }

    public String getSales() {
        return sales;
    }

    public String getScore() {
        return score;
    }

    public String getAvgcs() {
        return avgcs;
    }

    public String getPreinfo() {
        return preinfo;
    }

    /**
     * Member discount as free text; no format is enforced.
     */
    public String getMemdiscount() {
        return memdiscount;
    }

    public String getDifdiscount() {
        return difdiscount;
    }

    public String getModdiscount() {
        return moddiscount;
    }

    /**
     * Kilometres as text, so parse it before numeric use.
     */
    public String getDistance() {
        return distance;
    }

    public String getStatu() {
        return statu;
    }

    public String getInformation() {
        return information;
    }

    /**
     * avgcs and avgps are both average scores according to their field comments. They are separate
     * strings, and nothing here keeps them in step.
     */
    public String getAvgps() {
        return avgps;
    }

    /**
     * 0 until set, and the unit is not recorded here.
     */
    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * False by default, so a real merchant row needs no call, and only placeholder rows set it to
     * true.
     */
    public boolean isNoData() {
        return noData;
    }

    /**
     * Does not touch height; the two are set separately.
     */
    public void setNoData(boolean noData) {
        this.noData = noData;
    }
}
