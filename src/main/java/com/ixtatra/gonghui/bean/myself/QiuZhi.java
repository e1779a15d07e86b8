/*
 * Stores one job-search entry with the fields place, hy, zn, workstyle, hopesalary, dgtime and
 * selfpj, all strings. As a LitePal DataSupport model it can be saved as a table row. Being
 * Serializable, it can be put into an Intent or Bundle.
 */
package com.ixtatra.gonghui.bean.myself;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

public class QiuZhi extends DataSupport implements Serializable{

    /**
     * place : 成都
     * hy : E_01
     * zn : E_01
     * workstyle : 兼职
     * hopesalary : 面议
     * dgtime : 2017-02-24
     * selfpj : xcdgze
     */

    private String place;
    /**
     * Per the sample, hy and zn hold code strings such as E_01, not display names.
     */
    private String hy;
    private String zn;
    private String workstyle;
    private String hopesalary;
    private String dgtime;
    private String selfpj;

    public String getSelfpj() {
        return selfpj;
    }

    public void setSelfpj(String selfpj) {
        this.selfpj = selfpj;
    }

    public String getPlace() {
        return place;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public String getHy() {
        return hy;
    }

    public void setHy(String hy) {
        this.hy = hy;
    }

    public String getZn() {
        return zn;
    }

    public void setZn(String zn) {
        this.zn = zn;
    }

    public String getWorkstyle() {
        return workstyle;
    }

    public void setWorkstyle(String workstyle) {
        this.workstyle = workstyle;
    }

    public String getHopesalary() {
        return hopesalary;
    }

    public void setHopesalary(String hopesalary) {
        this.hopesalary = hopesalary;
    }

    public String getDgtime() {
        return dgtime;
    }

    public void setDgtime(String dgtime) {
        this.dgtime = dgtime;
    }
}
