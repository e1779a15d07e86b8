/*
 * Holds one collected activity as eleven text fields, each of which may be null here, with a
 * setter for every one. ExerciseDao maps them one-to-one onto the EXERCISE columns and builds
 * instances through the all-field constructor. exId is the row's primary key, so it must be set
 * before the entity is stored.
 */
package com.ixtatra.gonghui.gen.java;

/**
 * 收藏的活动
 * Entity mapped to table "EXERCISE" (greenDAO 2 style: see ExerciseDao).
 */
public class Exercise {

    /** 活动ID（主键） */
    private String exId;
    /** 活动标识 */
    private String markId;
    /** 缩略图 */
    private String ima;
    /** 标题 */
    private String title;
    /** 开始时间 */
    private String startTime;
    /** 结束时间 */
    private String endTime;
    /** 举办单位 */
    private String travelAgency;
    /** 联系电话 */
    private String phone;
    /** 状态 */
    private String status;
    /** 详情页地址 */
    private String loadUrl;
    /** 是否已报名（yes/no） */
    private String isEnlists;

    /**
     * Parameter order matches column order 0 to 10 in ExerciseDao, which passes cursor values
     * positionally; reordering the parameters would silently swap fields.
     */
    public Exercise(String exId, String markId, String ima, String title, String startTime,
                    String endTime, String travelAgency, String phone, String status,
                    String loadUrl, String isEnlists) {
        this.exId = exId;
        this.markId = markId;
        this.ima = ima;
        this.title = title;
        this.startTime = startTime;
        this.endTime = endTime;
        this.travelAgency = travelAgency;
        this.phone = phone;
        this.status = status;
        this.loadUrl = loadUrl;
        this.isEnlists = isEnlists;
    }

    public String getExId() {
        return exId;
    }

    /**
     * Changing exId changes which row the entity maps to, since ExerciseDao uses it as the key.
     */
    public void setExId(String exId) {
        this.exId = exId;
    }

    public String getMarkId() {
        return markId;
    }

    public void setMarkId(String markId) {
        this.markId = markId;
    }

    public String getIma() {
        return ima;
    }

    public void setIma(String ima) {
        this.ima = ima;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getTravelAgency() {
        return travelAgency;
    }

    public void setTravelAgency(String travelAgency) {
        this.travelAgency = travelAgency;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getLoadUrl() {
        return loadUrl;
    }

    public void setLoadUrl(String loadUrl) {
        this.loadUrl = loadUrl;
    }

    /**
     * Kept as text, not a boolean, both in this field and in its IS_ENLISTS column.
     */
    public String getIsEnlists() {
        return isEnlists;
    }

    public void setIsEnlists(String isEnlists) {
        this.isEnlists = isEnlists;
    }
}
