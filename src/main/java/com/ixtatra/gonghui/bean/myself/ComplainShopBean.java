/*
 * Pairs a consumption project id with a shop name, both kept as strings. Ids such as "20" are not
 * parsed into numbers here.
 */
package com.ixtatra.gonghui.bean.myself;

public class ComplainShopBean {

    /**
     * consumpProjectId : 20
     */

    private String consumpProjectId;
    private String shopName;

    public String getConsumpProjectId() {
        return consumpProjectId;
    }

    public void setConsumpProjectId(String consumpProjectId) {
        this.consumpProjectId = consumpProjectId;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }
}
