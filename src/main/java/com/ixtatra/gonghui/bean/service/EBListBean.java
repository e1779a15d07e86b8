/*
 * Holds one shopping platform entry: its display name, its logo image and the address of its page,
 * all as read-only strings.
 */
package com.ixtatra.gonghui.bean.service;

/**
 * 电商平台列表中的一家
 */
public class EBListBean {

    /** 名称 */
    private String sname;
    /** 标志图片 */
    private String logo;
    /** 页面地址 */
    private String h5url;

    public String getSname() {
        return sname;
    }

    public String getLogo() {
        return logo;
    }

    public String getH5url() {
        return h5url;
    }
}
