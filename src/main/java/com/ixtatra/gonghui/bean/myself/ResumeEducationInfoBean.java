/*
 * Holds one education entry of a resume. eid marks the entry and rid the resume it belongs to;
 * school, the time range and the description are texts, and degree and major are BasicBean pairs.
 * As a LitePal DataSupport model it can be kept in the local database, and it is Serializable.
 */
package com.ixtatra.gonghui.bean.myself;

import org.litepal.crud.DataSupport;

import java.io.Serializable;

/**
 * 教育经历 of a resume; education (degree) and major are BasicBean pairs.
 */
public class ResumeEducationInfoBean extends DataSupport implements Serializable {

    private String eid;
    private String rid;
    private String school;
    /**
     * starttime and overtime are free text; nothing here checks their format or that the start
     * comes first.
     */
    private String starttime;
    private String overtime;
    private BasicBean education;
    private BasicBean major;
    private String discribe;

    public String getEid() {
        return eid;
    }

    public void setEid(String eid) {
        this.eid = eid;
    }

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public String getOvertime() {
        return overtime;
    }

    public void setOvertime(String overtime) {
        this.overtime = overtime;
    }

    public BasicBean getEducation() {
        return education;
    }

    /**
     * Keeps the given BasicBean itself, so later edits to it show in this entry; setMajor does the
     * same.
     */
    public void setEducation(BasicBean education) {
        this.education = education;
    }

    public BasicBean getMajor() {
        return major;
    }

    public void setMajor(BasicBean major) {
        this.major = major;
    }

    public String getDiscribe() {
        return discribe;
    }

    public void setDiscribe(String discribe) {
        this.discribe = discribe;
    }
}
