/*
 * Holds a resume's job intention. Plain string fields (allname, rid, jid, type, evaluation, remit,
 * payunit) sit beside six BasicBean fields: city, district, industry, jobtype, salary and gojob.
 * As the sample shows, each of the six is read from a JSON object carrying subId and subName, for
 * example salary with subId E_01. The class extends LitePal's DataSupport and is Serializable, so
 * BasicBean values must also be Serializable for an instance to serialize.
 */
package com.ixtatra.gonghui.bean.myself;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

public class ResumeJobIntentionInfoBean extends DataSupport implements Serializable {


    /**
     * allname, rid, jid and type do not appear in the sample JSON; they are filled through their
     * own setters.
     */
    private String allname;
    private String rid;
    private String jid;
    private String type;

    /**
     * evaluation : 1
     * city : {"subId":"B0335CF","subName":"昌都"}
     * district : {"subId":"MER4A7A","subName":"abcd"}
     * industry : {"subId":"EEEE00","subName":"好"}
     * remit : 10
     * jobtype : {"subId":"F_01","subName":"管理职位类"}
     * salary : {"subId":"E_01","subName":"面议"}
     * payunit : 货币常数
     * gojob : {"subId":"D_01","subName":"半年内可来"}
     */

    private String evaluation;
    /**
     * These fields hold whole objects such as city {subId, subName}, not bare ids, so getting a
     * name or id means going through the BasicBean.
     */
    private BasicBean city;
    private BasicBean district;
    private BasicBean industry;
    /**
     * remit and payunit stay plain strings such as 10, unlike the neighbouring BasicBean fields.
     */
    private String remit;
    private BasicBean jobtype;
    private BasicBean salary;
    private String payunit;
    private BasicBean gojob;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAllname() {
        return allname;
    }

    public void setAllname(String allname) {
        this.allname = allname;
    }

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public String getJid() {
        return jid;
    }

    public void setJid(String jid) {
        this.jid = jid;
    }

    public String getEvaluation() {
        return evaluation;
    }

    public void setEvaluation(String evaluation) {
        this.evaluation = evaluation;
    }

    public BasicBean getCity() {
        return city;
    }

    public void setCity(BasicBean city) {
        this.city = city;
    }

    public BasicBean getDistrict() {
        return district;
    }

    public void setDistrict(BasicBean district) {
        this.district = district;
    }

    public BasicBean getIndustry() {
        return industry;
    }

    public void setIndustry(BasicBean industry) {
        this.industry = industry;
    }

    public String getRemit() {
        return remit;
    }

    public void setRemit(String remit) {
        this.remit = remit;
    }

    public String getPayunit() {
        return payunit;
    }

    public void setPayunit(String payunit) {
        this.payunit = payunit;
    }

    public BasicBean getJobtype() {
        return jobtype;
    }

    public void setJobtype(BasicBean jobtype) {
        this.jobtype = jobtype;
    }

    public BasicBean getSalary() {
        return salary;
    }

    public void setSalary(BasicBean salary) {
        this.salary = salary;
    }

    public BasicBean getGojob() {
        return gojob;
    }

    public void setGojob(BasicBean gojob) {
        this.gojob = gojob;
    }

    /**
     * Prints rid, jid and the intention fields. Nested BasicBean values use their own toString,
     * and null ones print as null.
     */
    @Override
    public String toString() {
        return "ResumeJobIntentionInfoBean [rid=" + rid + ", jid=" + jid + ", evaluation=" + evaluation + ", city=" + city + ", district=" + district + ", industry=" + industry + ", remit=" + remit + ", jobtype=" + jobtype
                + ", salary=" + salary + ", payunit=" + payunit + ", gojob=" + gojob + "]";
    }


}
