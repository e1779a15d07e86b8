package com.ixtatra.gonghui.bean.myself;

/**
 * One row of the user center list: imgId is a drawable resource id.
 */
public class MySelfListItemBean {

    private String title;
    private String content;
    private int imgId;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    /**
     * A drawable resource ID. 0 means none was set.
     */
    public int getImgId() {
        return imgId;
    }
}
