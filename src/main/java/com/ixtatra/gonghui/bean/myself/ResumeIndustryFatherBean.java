/*
 * One parent node of a two-level industry tree. tid and name identify it, and children holds its
 * ResumeIndustrySonBean entries. It is a LitePal DataSupport model and Serializable.
 */
package com.ixtatra.gonghui.bean.myself;

import java.io.Serializable;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 行业 父级
 */
public class ResumeIndustryFatherBean extends DataSupport implements Serializable {
    private String tid;
    private String name;
    private List<ResumeIndustrySonBean> children;

    /**
     * Stores the given list by reference, so later changes to that list show through getChildren.
     */
    public ResumeIndustryFatherBean(String tid, String name, List<ResumeIndustrySonBean> children) {
        this.tid = tid;
        this.name = name;
        this.children = children;
    }

    public ResumeIndustryFatherBean() {
    }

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

    public List<ResumeIndustrySonBean> getChildren() {
        return children;
    }

    public void setChildren(List<ResumeIndustrySonBean> children) {
        this.children = children;
    }

    /**
     * Includes the children list, which in turn prints each child's own toString.
     */
    @Override
    public String toString() {
        return "ResumeIndustryFatherBean [tid=" + tid + ", name=" + name + ", children=" + children + "]";
    }


}
