package com.ixtatra.gonghui.bean.myself;

import java.util.List;

/**
 * The loan list answer and each loan in it: isNull is "yes" when the user has no loans, loans holds
 * the records, whose fields are shown as text.
 */
public class MyCreditBean {

    /**
     * One class serves both levels. The list answer uses isNull and loans, and each loan uses the
     * remaining fields.
     */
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

    /**
     * When this is "yes" the user has no loans to show.
     */
    public String getIsNull() {
        return isNull;
    }

    /**
     * Returns the stored list, not a copy. Each element is itself a MyCreditBean.
     */
    public List<MyCreditBean> getLoans() {
        return loans;
    }

    public String getTime() {
        return time;
    }

    public String getUname() {
        return uname;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public String getPhone() {
        return phone;
    }

    public String getSmoney() {
        return smoney;
    }

    public String getTerm() {
        return term;
    }

    public String getProject() {
        return project;
    }

    public String getExamtime() {
        return examtime;
    }

    public String getExamby() {
        return examby;
    }

    public String getExamine() {
        return examine;
    }
}
