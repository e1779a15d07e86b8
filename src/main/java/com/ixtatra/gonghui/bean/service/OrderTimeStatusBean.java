/*
 * Carries the answer of the order timeline call: a status compared as the text "true", a message,
 * and the time of each order stage. The times are kept as sent, with no parsing, so formatting is
 * left to the caller.
 */
package com.ixtatra.gonghui.bean.service;

/**
 * 订单各状态的时间
 */
public class OrderTimeStatusBean {

    /** 状态（"true" 为成功） */
    private String status;
    /** 提示信息 */
    private String msg;
    /** 下单时间 */
    private String order_time;
    /** 支付时间 */
    private String consump_time;
    /** 发货时间 */
    private String dispatchTime;
    /** 收货时间 */
    private String deliveryTime;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public String getOrder_time() {
        return order_time;
    }

    public String getConsump_time() {
        return consump_time;
    }

    public String getDispatchTime() {
        return dispatchTime;
    }

    public String getDeliveryTime() {
        return deliveryTime;
    }
}
