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

    public String getWay() {
        return way;
    }

    /**
     * Points arrive as text. Parse them before adding; for example "5" and "3" make 8, not "53".
     */
    public String getJfnum() {
        return jfnum;
    }
}
