/*
 * Holds one message as six read-only strings for id, title, author, description, time and address;
 * nothing here parses or checks them.
 */
package com.ixtatra.gonghui.bean.myself;

public class MyMessageBean {

    private String id;
    private String title;
    private String author;
    private String descript;
    private String time;
    private String url;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getAuthor() {
        return author;
    }

    public String getDescript() {
        return descript;
    }

    public String getTime() {
        return time;
    }

    public String getUrl() {
        return url;
    }
}
