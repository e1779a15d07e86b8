package com.ixtatra.gonghui.bean.myself;

/**
 * Answer of saving a resume; status "1" means saved.
 */
public class ResumeCreateBean {

    private String status;

    /**
     * This is text, not a number or a boolean. Compare with "1".equals(status).
     */
    public String getStatus() {
        return status;
    }
}
