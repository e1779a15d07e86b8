/*
 * Holds app update info as three strings. The accessor names differ from the fields: getVnum and
 * setVnum use version, getPasize and setPasize use appSize, and getResourse and setResourse use
 * downloadAddress.
 */
package com.ixtatra.gonghui.bean;

public class VersionBean {
    private String appSize;
    private String downloadAddress;
    private String version;

    public String getVnum() {
        return version;
    }

    public void setVnum(String vnum) {
        this.version = vnum;
    }

    public String getPasize() {
        return appSize;
    }

    public void setPasize(String pasize) {
        this.appSize = pasize;
    }

    public String getResourse() {
        return downloadAddress;
    }

    public void setResourse(String resourse) {
        this.downloadAddress = resourse;
    }

}
