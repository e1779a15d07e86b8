/*
 * Carries the answer of submitting an order. There are two success fields: status for ordinary
 * orders and flag for points orders, each the text "true" on success. Next to them, the order id,
 * number, title and sums describe the order.
 */
package com.ixtatra.gonghui.bean.service;

/**
 * 提交订单的返回
 */
public class GoodsAddOrder {

    /** 状态（"true" 为成功） */
    private String status;
    /** 积分订单状态（"true" 为成功） */
    private String flag;
    /** 提示信息 */
    private String msg;
    /** 订单ID */
    private String orderId;
    /** 订单号 */
    private String orderNumber;
    /** 订单标题 */
    private String title;
    /** 消费金额 */
    private String consumeSum;
    /** 运费 */
    private String expressSum;

    public String getStatus() {
        return status;
    }

    public String getFlag() {
        return flag;
    }

    public String getMsg() {
        return msg;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public String getTitle() {
        return title;
    }

    public String getConsumeSum() {
        return consumeSum;
    }

    public String getExpressSum() {
        return expressSum;
    }
}
