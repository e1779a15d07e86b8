package com.ixtatra.gonghui.bean.myself;

/**
 * An area filter of the position search: aid is sent, count is the number of positions there.
 */
public class PositionAreaBean {

    private String aid;
    private String name;
    private String count;

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * count is text, not a number. Parse it before comparing, because as strings "10" sorts before
     * "9".
     */
    public String getCount() {
        return count;
    }
}
