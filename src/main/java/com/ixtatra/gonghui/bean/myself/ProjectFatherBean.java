/*
 * Forms the upper level of a two-level tree of majors: each category has its own tid and name and
 * a list of ProjectSonBean leaves.
 */
package com.ixtatra.gonghui.bean.myself;

import java.util.List;

/**
 * A category of majors; children holds its majors.
 */
public class ProjectFatherBean {

    private String tid;
    private String name;
    private List<ProjectSonBean> children;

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

    public List<ProjectSonBean> getChildren() {
        return children;
    }

    /**
     * Keeps the given list itself, not a copy; null leaves the category with no majors.
     */
    public void setChildren(List<ProjectSonBean> children) {
        this.children = children;
    }
}
