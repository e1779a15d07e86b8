/*
 * Stores one training entry with the fields starttime, endtime, pxjg, pxplace, diploma, dgtime and
 * xqms, all strings with plain accessors. Extending DataSupport makes it a LitePal model saved as
 * a table row. Being Serializable lets it be passed between components.
 */
package com.ixtatra.gonghui.bean.myself;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

public class PeiXun extends DataSupport implements Serializable{

    /**
     * starttime : 2017-02-07
     * endtime : 2015-02-24
     * diploma : 结课证书
     * dgtime : 2017-02-22
     */

    private String starttime;
    /**
     * Dates are kept as text such as 2017-02-07, and no ordering between them is enforced here.
     */
    private String endtime;
    private String pxjg;
    private String pxplace;
    private String diploma;
    private String dgtime;
    private String xqms;

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public String getPxjg() {
        return pxjg;
    }

    public void setPxjg(String pxjg) {
        this.pxjg = pxjg;
    }

    public String getPxplace() {
        return pxplace;
    }

    public void setPxplace(String pxplace) {
        this.pxplace = pxplace;
    }

    public String getDiploma() {
        return diploma;
    }

    public void setDiploma(String diploma) {
        this.diploma = diploma;
    }

    public String getDgtime() {
        return dgtime;
    }

    public void setDgtime(String dgtime) {
        this.dgtime = dgtime;
    }

    public String getXqms() {
        return xqms;
    }

    public void setXqms(String xqms) {
        this.xqms = xqms;
    }
}
