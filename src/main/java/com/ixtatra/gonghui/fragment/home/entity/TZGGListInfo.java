/*
 * Read-only holder for one home-page notice: id, title and content type, with getters but no
 * setters.
 */
package com.ixtatra.gonghui.fragment.home.entity;

/**
 * 首页滚动的通知公告
 */
public class TZGGListInfo {

    /** 通知ID */
    private String id;
    /** 标题 */
    private String title;
    /** 内容类型（"3" 为投票） */
    private String contentType;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContentType() {
        return contentType;
    }
}
