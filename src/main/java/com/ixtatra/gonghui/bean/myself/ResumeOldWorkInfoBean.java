/*
 * Holds one past job of a resume. wid marks the entry and rid the resume; company, department,
 * position, remit, the time range and the description are texts, and scale, nature and industry
 * are BasicBean pairs. It is a LitePal DataSupport model for the local database and is
 * Serializable, which works because BasicBean is Serializable as well.
 */
package com.ixtatra.gonghui.bean.myself;

import org.litepal.crud.DataSupport;

import java.io.Serializable;

/**
 * 工作经历 of a resume; scale, nature and industry are BasicBean pairs.
 */
public class ResumeOldWorkInfoBean extends DataSupport implements Serializable {

    private String wid;
    private String rid;
    private String company;
    private String department;
    private String position;
    private String remit;
    /**
     * startTime and overTime are camel case here, while the education and training beans use
     * starttime and overtime, so code copying dates between them must map the names by hand.
     * Neither is checked for format or order.
     */
    private String startTime;
    private String overTime;
    private BasicBean scale;
    private BasicBean nature;
    private BasicBean industry;
    private String discribe;

    public String getWid() {
        return wid;
    }

    public void setWid(String wid) {
        this.wid = wid;
    }

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getRemit() {
        return remit;
    }

    public void setRemit(String remit) {
        this.remit = remit;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getOverTime() {
        return overTime;
    }

    public void setOverTime(String overTime) {
        this.overTime = overTime;
    }

    public BasicBean getScale() {
        return scale;
    }

    /**
     * Stores the given BasicBean itself, so later edits to it change this entry too; setNature and
     * setIndustry behave the same.
     */
    public void setScale(BasicBean scale) {
        this.scale = scale;
    }

    public BasicBean getNature() {
        return nature;
    }

    public void setNature(BasicBean nature) {
        this.nature = nature;
    }

    public BasicBean getIndustry() {
        return industry;
    }

    public void setIndustry(BasicBean industry) {
        this.industry = industry;
    }

    public String getDiscribe() {
        return discribe;
    }

    public void setDiscribe(String discribe) {
        this.discribe = discribe;
    }
}
