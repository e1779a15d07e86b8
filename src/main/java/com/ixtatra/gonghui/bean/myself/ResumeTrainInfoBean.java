/*
 * Holds one training entry of a resume as nine settable strings: the entry's tid, the owning
 * resume's rid, and the course, school, address, certificate, time range and description.
 * Extending DataSupport makes it a LitePal model for the local database, and Serializable lets it
 * be written whole.
 */
package com.ixtatra.gonghui.bean.myself;

import org.litepal.crud.DataSupport;

import java.io.Serializable;

/**
 * 培训经历 of a resume.
 */
public class ResumeTrainInfoBean extends DataSupport implements Serializable {

    /**
     * This tid sits beside rid where eid and wid sit in the education and work beans; nothing here
     * ties it to the code-list tid of BasicBean.
     */
    private String tid;
    private String rid;
    private String curriculum;
    private String school;
    private String address;
    private String certificate;
    /**
     * starttime and overtime are free text with no format or order check here.
     */
    private String starttime;
    private String overtime;
    private String discribe;

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public String getCurriculum() {
        return curriculum;
    }

    public void setCurriculum(String curriculum) {
        this.curriculum = curriculum;
    }

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCertificate() {
        return certificate;
    }

    public void setCertificate(String certificate) {
        this.certificate = certificate;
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

    public String getDiscribe() {
        return discribe;
    }

    public void setDiscribe(String discribe) {
        this.discribe = discribe;
    }
}
