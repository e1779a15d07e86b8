/*
 * Stores one education entry with the fields intoschool, endschool, schoolname, profession, xueli
 * and zyms, all strings. Extending LitePal's DataSupport lets instances be saved and queried as
 * table rows. Being Serializable lets them be put into an Intent or Bundle.
 */
package com.ixtatra.gonghui.bean.myself;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

public class Education extends DataSupport implements Serializable {

    /**
     * intoschool : 2017-02-23
     * endschool : 2017-02-24
     * schoolname : abc
     * profession : abc
     * xueli : 博士
     * zyms : xgfhgc
     */

    private String intoschool;
    private String endschool;
    private String schoolname;
    private String profession;
    private String xueli;

    /**
     * Dates are plain strings such as 2017-02-23, so ordering or validating them is left to
     * callers.
     */
    public String getIntoschool() {
        return intoschool;
    }

    public void setIntoschool(String intoschool) {
        this.intoschool = intoschool;
    }

    public String getEndschool() {
        return endschool;
    }

    public void setEndschool(String endschool) {
        this.endschool = endschool;
    }

    public String getSchoolname() {
        return schoolname;
    }

    public void setSchoolname(String schoolname) {
        this.schoolname = schoolname;
    }

    public String getProfession() {
        return profession;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public String getXueli() {
        return xueli;
    }

    public void setXueli(String xueli) {
        this.xueli = xueli;
    }

    public String getZyms() {
        return zyms;
    }

    public void setZyms(String zyms) {
        this.zyms = zyms;
    }

    private String zyms;

    /**
     * Fills only the fields it takes as arguments; any other field keeps its default null.
     */
    public Education(String endschool, String schoolname, String profession, String xueli, String zyms) {
        this.endschool = endschool;
        this.schoolname = schoolname;
        this.profession = profession;
        this.xueli = xueli;
        this.zyms = zyms;
    }

    /**
     * Declaring the constructor with arguments removes Java's implicit no-argument one, so this
     * keeps it available for reflection-based loaders.
     */
    public Education() {
    }

}
