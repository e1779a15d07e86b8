/*
 * Carries one activity of the activity list and also the answer of the sign-up and query calls, so
 * item fields sit next to the call's status and message. Every field is a string read through a
 * getter, and with no setters the fields can only be filled by reflection, for example by a JSON
 * deserializer.
 */
package com.ixtatra.gonghui.bean.service;

/**
 * 活动列表中的一个活动，也是报名、查询活动接口的返回
 */
public class ActivityListItemBean {

    /** 活动ID */
    private String mark;
    /** 标题 */
    private String title;
    /** 缩略图 */
    private String thumbnail;
    /** 开始时间 */
    private String starttime;
    /** 结束时间 */
    private String endtime;
    /** 举办单位名称 */
    private String dwmc;
    /** 联系电话 */
    private String lxdh;
    /** 详情页地址 */
    private String url;
    /** 审核状态 */
    private String isVerify;
    /** 是否已报名（yes/no） */
    private String isEnlists;
    /** 已报名人数 */
    private String syNum;
    /** 接口状态（"1" 为成功） */
    private String status;
    /** 提示信息 */
    private String msg;

    public String getMark() {
        return mark;
    }

    public String getTitle() {
        return title;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getStarttime() {
        return starttime;
    }

    public String getEndtime() {
        return endtime;
    }

    public String getDwmc() {
        return dwmc;
    }

    public String getLxdh() {
        return lxdh;
    }

    public String getUrl() {
        return url;
    }

    public String getIsVerify() {
        return isVerify;
    }

    /**
     * Holds text, so compare it with equals rather than treating it as a boolean.
     */
    public String getIsEnlists() {
        return isEnlists;
    }

    public String getSyNum() {
        return syNum;
    }

    /**
     * Text, not a number, so callers compare it with equals("1"); it stays null when the answer
     * did not fill it.
     */
    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
