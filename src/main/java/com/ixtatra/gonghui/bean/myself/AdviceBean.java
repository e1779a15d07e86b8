package com.ixtatra.gonghui.bean.myself;

/**
 * One complaint of the user. time, subDate and createDate are epoch milliseconds as text.
 */
public class AdviceBean {

    private String compName;
    private String compContent;
    private String time;
    private String subDate;
    private String createDate;
    private String creatName;

    public String getCompName() {
        return compName;
    }

    public String getCompContent() {
        return compContent;
    }

    /**
     * Epoch milliseconds as text. Use Long.parseLong before formatting; for example "86400000" is
     * one day after 1970-01-01 UTC.
     */
    public String getTime() {
        return time;
    }

    public String getSubDate() {
        return subDate;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getCreatName() {
        return creatName;
    }
}
