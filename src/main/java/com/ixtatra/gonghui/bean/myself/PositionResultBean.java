package com.ixtatra.gonghui.bean.myself;

/**
 * Answer of applying for a position; status "0" is compared by PositionDetial.
 */
public class PositionResultBean {

    private String status;

    /**
     * This is text, not a number. Compare with "0".equals(status).
     */
    public String getStatus() {
        return status;
    }
}
