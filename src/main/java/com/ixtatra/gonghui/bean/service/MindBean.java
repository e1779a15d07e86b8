/*
 * Holds one counselling article for a list: its title, its thumbnail, its view count as text and
 * the address of its web page.
 */
package com.ixtatra.gonghui.bean.service;

/**
 * 心理咨询文章
 */
public class MindBean {

    /** 标题 */
    private String title;
    /** 缩略图 */
    private String thumbnail;
    /** 浏览数 */
    private String seeCount;
    /** 页面地址 */
    private String webPage;

    public String getTitle() {
        return title;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getSeeCount() {
        return seeCount;
    }

    public String getWebPage() {
        return webPage;
    }
}
