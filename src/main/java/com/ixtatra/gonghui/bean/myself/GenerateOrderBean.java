package com.ixtatra.gonghui.bean.myself;

/**
 * Answer of creating a scan order: status "1" and the new orderId on success.
 */
public class GenerateOrderBean {

    private String status;
    private String msg;
    private String orderId;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
