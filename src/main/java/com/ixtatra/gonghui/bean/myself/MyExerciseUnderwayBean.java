package com.ixtatra.gonghui.bean.myself;

import java.io.Serializable;

/**
 * One union activity the user joined. type "1" is a sign-up activity, "2" a training one.
 */
public class MyExerciseUnderwayBean implements Serializable {

    private String actId;
    private String mark;
    private String type;
    private String title;
    private String url;
    private String thumbnail;
    private String starttime;
    private String endtime;
    private String fwmc;
    private String fwdh;
    private String isVerify;
    private String isEnlists;

    public String getActId() {
        return actId;
    }

    public void setActId(String actId) {
        this.actId = actId;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public String getFwmc() {
        return fwmc;
    }

    public void setFwmc(String fwmc) {
        this.fwmc = fwmc;
    }

    public String getFwdh() {
        return fwdh;
    }

    public void setFwdh(String fwdh) {
        this.fwdh = fwdh;
    }

    public String getIsVerify() {
        return isVerify;
    }

    public void setIsVerify(String isVerify) {
        this.isVerify = isVerify;
    }

    public String getIsEnlists() {
        return isEnlists;
    }

    public void setIsEnlists(String isEnlists) {
        this.isEnlists = isEnlists;
    }
}
