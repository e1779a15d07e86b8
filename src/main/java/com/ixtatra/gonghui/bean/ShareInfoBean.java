/*
 * Holds the title, text, image address and link of one share as strings, read through getters; a
 * new instance has all four null, and siteUrl is the only one with a setter.
 */
package com.ixtatra.gonghui.bean;

/**
 * 分享内容（标题、文字、图片和链接），由 ShareUtil 分享出去
 */
public class ShareInfoBean {

    /** 标题 */
    private String title;
    /** 文字 */
    private String text;
    /** 图片地址 */
    private String imageUrl;
    /** 链接地址 */
    private String siteUrl;

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getSiteUrl() {
        return siteUrl;
    }

    public void setSiteUrl(String siteUrl) {
        this.siteUrl = siteUrl;
    }
}
