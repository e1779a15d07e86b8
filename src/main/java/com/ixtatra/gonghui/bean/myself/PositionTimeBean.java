package com.ixtatra.gonghui.bean.myself;

/**
 * A publishing time filter of the position search: time is shown, status is sent.
 */
public class PositionTimeBean {

    private String status;
    private String time;

    /**
     * A text code. Send it unchanged and do not parse it; time is the label shown to the user.
     */
    public String getStatus() {
        return status;
    }

    public String getTime() {
        return time;
    }
}
