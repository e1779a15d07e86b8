/*
 * Reply to a submitted join application, carrying only a message exposed read-only.
 */
package com.ixtatra.gonghui.activity.union.bean;

/**
 * 入会申请提交的返回
 */
public class BackInfo {

    /** 提示信息 */
    private String message;

    public String getMessage() {
        return message;
    }
}
