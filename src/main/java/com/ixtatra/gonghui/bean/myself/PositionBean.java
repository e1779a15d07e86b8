/*
 * Holds one job position as seven read-only strings. salary and time stay text, so sorting or
 * arithmetic on them needs parsing by the caller, and all are null until set.
 */
package com.ixtatra.gonghui.bean.myself;

public class PositionBean {

    private String oid;
    private String jobName;
    private String time;
    private String salary;
    private String companyName;
    private String jobStation;
    private String webPage;

    public String getOid() {
        return oid;
    }

    public String getJobName() {
        return jobName;
    }

    public String getTime() {
        return time;
    }

    public String getSalary() {
        return salary;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getJobStation() {
        return jobStation;
    }

    public String getWebPage() {
        return webPage;
    }
}
