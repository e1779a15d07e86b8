/*
 * Carries one trade union's map and search data as plain strings: name, chairman, address, phone,
 * longitude in checkX, latitude in chexkY, a type index and the text to highlight. Every accessor
 * only reads or writes its field, with no parsing or checks, so callers convert the coordinate and
 * type strings themselves. Being Serializable, an instance can be placed in an Intent extra or a
 * Bundle.
 */
package com.ixtatra.gonghui.activity.service;

import java.io.Serializable;

/**
 * 地图上的一个工会（标注、搜索结果）
 */
public class CheckRecordBean implements Serializable {

    /** 名称 */
    private String ghName;
    /** 主席 */
    private String ghChairman;
    /** 地址 */
    private String ghAddress;
    /** 电话 */
    private String ghPhoneNum;
    /** 经度 */
    private String checkX;
    /** 纬度 */
    private String chexkY;
    /** 工会类型（在类型列表中的序号） */
    private String ghType;
    /** 搜索时高亮的文字 */
    private String hightName;

    /**
     * Fields are never given defaults, so each getter returns null until its setter has been
     * called.
     */
    public String getGhName() {
        return ghName;
    }

    public void setGhName(String ghName) {
        this.ghName = ghName;
    }

    public String getGhChairman() {
        return ghChairman;
    }

    public void setGhChairman(String ghChairman) {
        this.ghChairman = ghChairman;
    }

    public String getGhAddress() {
        return ghAddress;
    }

    public void setGhAddress(String ghAddress) {
        this.ghAddress = ghAddress;
    }

    public String getGhPhoneNum() {
        return ghPhoneNum;
    }

    public void setGhPhoneNum(String ghPhoneNum) {
        this.ghPhoneNum = ghPhoneNum;
    }

    public String getCheckX() {
        return checkX;
    }

    public void setCheckX(String checkX) {
        this.checkX = checkX;
    }

    public String getChexkY() {
        return chexkY;
    }

    public void setChexkY(String chexkY) {
        this.chexkY = chexkY;
    }

    public String getGhType() {
        return ghType;
    }

    public void setGhType(String ghType) {
        this.ghType = ghType;
    }

    public String getHightName() {
        return hightName;
    }

    public void setHightName(String hightName) {
        this.hightName = hightName;
    }
}
