/*
 * Holds three coupon counts, discountNum, moneyNum and giftNum, each as a string such as "8".
 * Callers must parse them before doing arithmetic, and any of them is null if never set.
 */
package com.ixtatra.gonghui.bean.myself;

public class CouponNumBean {


    /**
     * discountNum : 8
     * moneyNum : 3
     * giftNum : 9
     */

    private String discountNum;
    private String moneyNum;
    private String giftNum;

    public String getDiscountNum() {
        return discountNum;
    }

    public void setDiscountNum(String discountNum) {
        this.discountNum = discountNum;
    }

    public String getMoneyNum() {
        return moneyNum;
    }

    public void setMoneyNum(String moneyNum) {
        this.moneyNum = moneyNum;
    }

    public String getGiftNum() {
        return giftNum;
    }

    public void setGiftNum(String giftNum) {
        this.giftNum = giftNum;
    }
}
