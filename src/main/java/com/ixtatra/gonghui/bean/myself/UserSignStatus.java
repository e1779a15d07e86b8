package com.ixtatra.gonghui.bean.myself;

/**
 * Answer of signing in: status is "签到成功" on success.
 */
public class UserSignStatus {

    /**
     * This has no setter, so it is filled reflectively and the name must match the answer key.
     */
    private String status;

    public String getStatus() {
        return status;
    }
}
