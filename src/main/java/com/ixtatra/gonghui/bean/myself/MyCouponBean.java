/*
 * Carries one coupon's title, image, detail text and address as read-only strings; a new instance
 * has all four null.
 */
package com.ixtatra.gonghui.bean.myself;

public class MyCouponBean {

    private String title;
    private String image;
    private String detailed;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getDetailed() {
        return detailed;
    }

    public String getUrl() {
        return url;
    }
}
