package com.ixtatra.gonghui.gen.java;

/**
 * 收藏的资讯
 * Entity mapped to table "INFORMATION" (greenDAO 2 style: see InformationDao).
 */
public class Information {

    /** 资讯ID（主键） */
    private String inId;
    /** 缩略图 */
    private String ima;
    /** 标题 */
    private String title;
    /** 发布时间 */
    private String time;
    /** 详情页地址 */
    private String loadUrl;

    public Information(String inId, String ima, String title, String time, String loadUrl) {
        this.inId = inId;
        this.ima = ima;
        this.title = title;
        this.time = time;
        this.loadUrl = loadUrl;
    }

    public String getInId() {
        return inId;
    }

    public void setInId(String inId) {
        this.inId = inId;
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

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getLoadUrl() {
        return loadUrl;
    }

    public void setLoadUrl(String loadUrl) {
        this.loadUrl = loadUrl;
    }
}
