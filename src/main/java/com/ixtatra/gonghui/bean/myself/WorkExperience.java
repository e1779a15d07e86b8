/*
 * Stores one work-history entry with the fields rztime, lztime, company, hy, gsgm, gsxz, bm, znlb,
 * zwname and gzms, all strings with plain accessors. Extending LitePal's DataSupport makes each
 * instance a storable row. Being Serializable lets it be handed between screens inside an Intent
 * or Bundle.
 */
package com.ixtatra.gonghui.bean.myself;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

public class WorkExperience extends DataSupport implements Serializable {

    /**
     * rztime : 2017-02-27
     * lztime : 2017-02-26
     * company : ..
     * hy : b_02
     * gsgm : b01_02
     * gsxz : b02_02
     * bm : 事业部3
     * znlb : zn_002
     * zwname : 文员
     * gzms : ..
     */

    private String rztime;
    /**
     * Dates are text such as 2017-02-27, and no ordering between rztime and lztime is checked
     * here.
     */
    private String lztime;
    private String company;
    /**
     * Per the sample, hy, gsgm, gsxz and znlb hold code strings such as b_02 or zn_002, not
     * display text.
     */
    private String hy;
    private String gsgm;
    private String gsxz;
    private String bm;
    private String znlb;
    private String zwname;
    private String gzms;

    public String getRztime() {
        return rztime;
    }

    public void setRztime(String rztime) {
        this.rztime = rztime;
    }

    public String getLztime() {
        return lztime;
    }

    public void setLztime(String lztime) {
        this.lztime = lztime;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getHy() {
        return hy;
    }

    public void setHy(String hy) {
        this.hy = hy;
    }

    public String getGsgm() {
        return gsgm;
    }

    public void setGsgm(String gsgm) {
        this.gsgm = gsgm;
    }

    public String getGsxz() {
        return gsxz;
    }

    public void setGsxz(String gsxz) {
        this.gsxz = gsxz;
    }

    public String getBm() {
        return bm;
    }

    public void setBm(String bm) {
        this.bm = bm;
    }

    public String getZnlb() {
        return znlb;
    }

    public void setZnlb(String znlb) {
        this.znlb = znlb;
    }

    public String getZwname() {
        return zwname;
    }

    public void setZwname(String zwname) {
        this.zwname = zwname;
    }

    public String getGzms() {
        return gzms;
    }

    public void setGzms(String gzms) {
        this.gzms = gzms;
    }

    /**
     * Explicit no-argument constructor. With no other constructor declared it matches the implicit
     * one, and it stays available if another constructor is added later.
     */
    public WorkExperience() {
    }

}
