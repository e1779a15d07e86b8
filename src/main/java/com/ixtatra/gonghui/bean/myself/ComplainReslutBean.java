/*
 * Carries two string fields, Img and isTrue, with plain accessors. isTrue holds text such as "1",
 * not a boolean.
 */
package com.ixtatra.gonghui.bean.myself;

public class ComplainReslutBean {


    /**
     * isTrue : 1
     */

    private String Img;
    private String isTrue;

    public String getImg() {
        return Img;
    }

    public void setImg(String Img) {
        this.Img = Img;
    }

    public String getIsTrue() {
        return isTrue;
    }

    public void setIsTrue(String isTrue) {
        this.isTrue = isTrue;
    }
}
