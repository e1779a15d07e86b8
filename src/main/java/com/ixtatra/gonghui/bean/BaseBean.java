/*
 * A read-only holder of a response's status and message text; the class declares getters only.
 */
package com.ixtatra.gonghui.bean;

/**
 * 接口的通用返回：状态与提示信息
 */
public class BaseBean {

    /** 状态（"1"/"true" 为成功，依接口而定） */
    private String status;
    /** 提示信息 */
    private String msg;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
