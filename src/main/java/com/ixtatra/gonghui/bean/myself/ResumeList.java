/*
 * Holds one resume's rid, title and creation date as read-only strings, all null until set.
 */
package com.ixtatra.gonghui.bean.myself;

/**
 * One resume of the user's list.
 */
public class ResumeList {

    private String rid;
    private String title;
    private String createDate;

    public String getRid() {
        return rid;
    }

    public String getTitle() {
        return title;
    }

    public String getCreateDate() {
        return createDate;
    }
}
