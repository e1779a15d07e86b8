/*
 * Holds one major as a settable tid and name pair, the leaf level under ProjectFatherBean.
 */
package com.ixtatra.gonghui.bean.myself;

public class ProjectSonBean {

    private String tid;
    private String name;

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
