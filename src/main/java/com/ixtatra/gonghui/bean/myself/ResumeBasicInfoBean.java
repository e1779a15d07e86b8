/*
 * Keeps the basic part of one resume: plain strings for the personal fields and a BasicBean pair
 * for each looked-up value, each with a getter and a setter. Extending LitePal's DataSupport makes
 * it a model that can be saved to and read from the local database. Serializable lets it be
 * written whole, which works because BasicBean is Serializable too. The education, work and
 * training beans carry a rid field of the same name.
 */
package com.ixtatra.gonghui.bean.myself;

import org.litepal.crud.DataSupport;

import java.io.Serializable;

/**
 * 基本信息 of a resume. Lookup values (hukou and place levels, salary, job status, work years) are
 * BasicBean pairs of tid and name.
 */
public class ResumeBasicInfoBean extends DataSupport implements Serializable {

    private String rid;
    private String uid;
    private String title;
    private String name;
    private String sex;
    private String birth;
    private String email;
    private String phone;
    /**
     * hkname and placename are texts beside the BasicBean levels below; nothing here keeps them in
     * step with those levels.
     */
    private String hkname;
    private String placename;
    /**
     * res, rescity and resdistrict form one chain of levels, and city, district and street
     * another. Each is a separate BasicBean, so setting an upper level does not clear the levels
     * under it.
     */
    private BasicBean res;
    private BasicBean rescity;
    private BasicBean resdistrict;
    private BasicBean city;
    private BasicBean district;
    private BasicBean street;
    /**
     * currentSalay, jobStatus and old are single lookup values; null means none was chosen.
     */
    private BasicBean currentSalay;
    private BasicBean jobStatus;
    private BasicBean old;

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirth() {
        return birth;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getHkname() {
        return hkname;
    }

    public void setHkname(String hkname) {
        this.hkname = hkname;
    }

    public String getPlacename() {
        return placename;
    }

    public void setPlacename(String placename) {
        this.placename = placename;
    }

    /**
     * Returns null when no level was chosen, so callers must check before reading getTid or
     * getName on it.
     */
    public BasicBean getRes() {
        return res;
    }

    /**
     * Stores the given BasicBean itself, not a copy, so later edits to it show in this resume.
     * Every BasicBean setter below works the same way.
     */
    public void setRes(BasicBean res) {
        this.res = res;
    }

    public BasicBean getRescity() {
        return rescity;
    }

    public void setRescity(BasicBean rescity) {
        this.rescity = rescity;
    }

    public BasicBean getResdistrict() {
        return resdistrict;
    }

    public void setResdistrict(BasicBean resdistrict) {
        this.resdistrict = resdistrict;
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

    public BasicBean getStreet() {
        return street;
    }

    public void setStreet(BasicBean street) {
        this.street = street;
    }

    public BasicBean getCurrentSalay() {
        return currentSalay;
    }

    public void setCurrentSalay(BasicBean currentSalay) {
        this.currentSalay = currentSalay;
    }

    public BasicBean getJobStatus() {
        return jobStatus;
    }

    public void setJobStatus(BasicBean jobStatus) {
        this.jobStatus = jobStatus;
    }

    public BasicBean getOld() {
        return old;
    }

    public void setOld(BasicBean old) {
        this.old = old;
    }
}
