package com.ixtatra.gonghui.bean.myself;

/**
 * Sign-in state of today: status is "未签到" when not signed in yet.
 */
public class UserIsSignBean {

    /**
     * This has no setter, so it is filled reflectively and the name must match the answer key.
     */
    private String status;

    public String getStatus() {
        return status;
    }
}
