package com.ixtatra.gonghui.gen.java;

import java.io.Serializable;

/**
 * 收藏的商家（my_shop 表）；整个对象放进 Intent 传给商家详情
 */
public class MyShop implements Serializable {

    /** 商家ID（表中的 sellId） */
    private String id;
    private String difdiscount;
    /** 距离（km） */
    private String distance;
    private String city;
    private String qrcode;
    private String consume;
    private String firstcate;
    private String sales;
    /** 评分 */
    private String score;
    /** 优惠信息 */
    private String preinfo;
    /** 会员折扣 */
    private String memdiscount;
    private String orgimgadd;
    /** 商家名称 */
    private String orgname;
    private String contact;
    /** 营业时间 */
    private String bustime;
    /** 图片，以 | 分隔 */
    private String pics;
    /** 地址 */
    private String address;
    private String buscent;
    private String orgcode;
    /** 人均消费 */
    private String xiaofei;
    /** 商家介绍 */
    private String orginfo;
    private String statu;
    /** 服务电话 */
    private String serphone;
    private String face;
    private String phone;
    private String twocate;
    private String grid;
    private String district;
    private String moddiscount;
    private String name;
    private String information;
    /** 商家图片，以 | 分隔 */
    private String orgimg;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setDifdiscount(String difdiscount) {
        this.difdiscount = difdiscount;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    public void setConsume(String consume) {
        this.consume = consume;
    }

    public void setFirstcate(String firstcate) {
        this.firstcate = firstcate;
    }

    public void setSales(String sales) {
        this.sales = sales;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getPreinfo() {
        return preinfo;
    }

    public void setPreinfo(String preinfo) {
        this.preinfo = preinfo;
    }

    public String getMemdiscount() {
        return memdiscount;
    }

    public void setMemdiscount(String memdiscount) {
        this.memdiscount = memdiscount;
    }

    public void setOrgimgadd(String orgimgadd) {
        this.orgimgadd = orgimgadd;
    }

    public String getOrgname() {
        return orgname;
    }

    public void setOrgname(String orgname) {
        this.orgname = orgname;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getBustime() {
        return bustime;
    }

    public void setBustime(String bustime) {
        this.bustime = bustime;
    }

    public String getPics() {
        return pics;
    }

    public void setPics(String pics) {
        this.pics = pics;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBuscent(String buscent) {
        this.buscent = buscent;
    }

    public void setOrgcode(String orgcode) {
        this.orgcode = orgcode;
    }

    public String getXiaofei() {
        return xiaofei;
    }

    public void setXiaofei(String xiaofei) {
        this.xiaofei = xiaofei;
    }

    public String getOrginfo() {
        return orginfo;
    }

    public void setOrginfo(String orginfo) {
        this.orginfo = orginfo;
    }

    public void setStatu(String statu) {
        this.statu = statu;
    }

    public String getSerphone() {
        return serphone;
    }

    public void setSerphone(String serphone) {
        this.serphone = serphone;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setTwocate(String twocate) {
        this.twocate = twocate;
    }

    public void setGrid(String grid) {
        this.grid = grid;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setModdiscount(String moddiscount) {
        this.moddiscount = moddiscount;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setInformation(String information) {
        this.information = information;
    }

    public String getOrgimg() {
        return orgimg;
    }

    public void setOrgimg(String orgimg) {
        this.orgimg = orgimg;
    }
}
