/*
 * Read status for ordinary goods and flag for points goods; each is compared as the text "true",
 * not parsed as a boolean.
 */
package com.ixtatra.gonghui.bean.service;

/**
 * 加入购物车、修改购物车的返回
 */
public class GoodsGwcStatusBean {

    /** 状态（"true" 为成功） */
    private String status;
    /** 积分商品状态（"true" 为成功） */
    private String flag;
    /** 提示信息 */
    private String msg;

    public String getStatus() {
        return status;
    }

    public String getFlag() {
        return flag;
    }

    public String getMsg() {
        return msg;
    }
}
