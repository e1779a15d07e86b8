package com.ixtatra.gonghui.bean.myself;

/**
 * One points record of a month: date (a time stamp text), way it was earned, jfnum points.
 */
public class MyPointByMonthBean {

    private String date;
    private String way;
    private String jfnum;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getWay() {
        return way;
    }

    public void setWay(String way) {
        this.way = way;
    }

    public String getJfnum() {
        return jfnum;
    }

    public void setJfnum(String jfnum) {
        this.jfnum = jfnum;
    }
}
