/*
 * Plain holder for a status string and a vuntoken string, with getters and setters only; both stay
 * null until set.
 */
package com.ixtatra.ssoidentified.bean;

public class TokenBean {
    private String status;
    private String vuntoken;

    public String getVuntoken() {
        return vuntoken;
    }

    public void setVuntoken(String vuntoken) {
        this.vuntoken = vuntoken;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
