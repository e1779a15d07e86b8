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

    public void setRid(String rid) {
        this.rid = rid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }
}
