package com.ixtatra.gonghui.bean.myself;

import com.ixtatra.gonghui.bean.BaseBean;

/**
 * Answer of creating a scan order: status "1" and the new orderId on success.
 */
public class GenerateOrderBean extends BaseBean {

    private String orderId;

    /**
     * Use only when getStatus() is "1". Only then does it name the order just made.
     */
    public String getOrderId() {
        return orderId;
    }
}
