/*
 * Describes one filter choice for activities with its id, label and count; only the name has a
 * setter, so a caller can relabel a choice without touching its mark.
 */
package com.ixtatra.gonghui.bean.service;

/**
 * 活动筛选的一个类型（类型、时间或区域）
 */
public class ActivityTypeBean {

    /** 标识（时间筛选时为时间值） */
    private String mark;
    /** 名称 */
    private String name;
    /** 活动数 */
    private String number;

    public String getMark() {
        return mark;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return number;
    }
}
