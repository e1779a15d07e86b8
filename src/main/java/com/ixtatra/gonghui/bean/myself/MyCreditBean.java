package com.ixtatra.gonghui.bean.myself;

import java.util.List;

/**
 * The loan list answer and each loan in it: isNull is "yes" when the user has no loans, loans holds
 * the records, whose fields are shown as text.
 */
public class MyCreditBean {

    private String isNull;
    private List<MyCreditBean> loans;
    private String time;
    private String uname;
    private String idNumber;
    private String phone;
    private String smoney;
    private String term;
    private String project;
    private String examtime;
    private String examby;
    private String examine;

    public String getIsNull() {
        return isNull;
    }

    public void setIsNull(String isNull) {
        this.isNull = isNull;
    }

    public List<MyCreditBean> getLoans() {
        return loans;
    }

    public void setLoans(List<MyCreditBean> loans) {
        this.loans = loans;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getSmoney() {
        return smoney;
    }

    public void setSmoney(String smoney) {
        this.smoney = smoney;
    }

    public String getTerm() {
        return term;
    }

    public void setTerm(String term) {
        this.term = term;
    }

    public String getProject() {
        return project;
    }

    public void setProject(String project) {
        this.project = project;
    }

    public String getExamtime() {
        return examtime;
    }

    public void setExamtime(String examtime) {
        this.examtime = examtime;
    }

    public String getExamby() {
        return examby;
    }

    public void setExamby(String examby) {
        this.examby = examby;
    }

    public String getExamine() {
        return examine;
    }

    public void setExamine(String examine) {
        this.examine = examine;
    }
}
