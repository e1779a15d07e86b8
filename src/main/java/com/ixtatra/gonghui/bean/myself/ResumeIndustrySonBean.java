/*
 * Holds one child industry as a settable tid and name pair; extending DataSupport lets LitePal
 * keep it in the local database, and it is Serializable.
 */
package com.ixtatra.gonghui.bean.myself;

import org.litepal.crud.DataSupport;

import java.io.Serializable;

/**
 * 行业 子级
 */
public class ResumeIndustrySonBean extends DataSupport implements Serializable {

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
