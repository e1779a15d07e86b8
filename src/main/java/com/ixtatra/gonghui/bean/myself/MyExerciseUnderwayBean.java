/*
 * Holds one joined activity as twelve read-only strings, with no setters. type, isVerify and
 * isEnlists are texts, so tests on them are string comparisons. Serializable lets a whole record
 * be written with Java serialization.
 */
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

    public String getMark() {
        return mark;
    }

    /**
     * Returns the raw text; any other value than "1" or "2", null included, matches neither kind.
     */
    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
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

    public String getFwmc() {
        return fwmc;
    }

    public String getFwdh() {
        return fwdh;
    }

    public String getIsVerify() {
        return isVerify;
    }

    public String getIsEnlists() {
        return isEnlists;
    }
}
