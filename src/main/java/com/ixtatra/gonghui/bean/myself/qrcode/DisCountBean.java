package com.ixtatra.gonghui.bean.myself.qrcode;

import java.io.Serializable;

/**
 * Shop discount answers of the scan screen. The discount query returns memDiscount with the order
 * to pay (title, orderId, orderNumber); the consumption notice returns memdiscount and preinfo (HTML),
 * shown by ConsumeRemindActivity.
 */
public class DisCountBean implements Serializable {

    /**
     * memDiscount and memdiscount differ only in case and come from different answers. Keys match
     * exactly, so keep both.
     */
    private String memDiscount;
    private String title;
    private String orderId;
    private String orderNumber;
    private String memdiscount;
    private String preinfo;

    public String getMemDiscount() {
        return memDiscount;
    }

    public String getTitle() {
        return title;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public String getMemdiscount() {
        return memdiscount;
    }

    /**
     * preinfo is HTML markup, so it needs rendering rather than plain text display.
     */
    public String getPreinfo() {
        return preinfo;
    }
}
