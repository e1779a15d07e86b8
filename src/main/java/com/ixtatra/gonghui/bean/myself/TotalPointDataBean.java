/*
 * Holds a points summary as count and points pairs: consumenum with consumepoints, signnum with
 * signinpoints, and commentnum with commentpoints, plus regway and regpoints. All values are text,
 * so they must be parsed before summing. For example, adding consumepoints "30" and signinpoints
 * "5" as strings gives "305", not 35.
 */
package com.ixtatra.gonghui.bean.myself;

public class TotalPointDataBean {
    private String consumenum;
    private String consumepoints;
    private String signnum;
    private String signinpoints;
    private String commentnum;
    private String commentpoints;
    private String regway;

    public String getConsumepoints() {
        return consumepoints;
    }

    public void setConsumepoints(String consumepoints) {
        this.consumepoints = consumepoints;
    }

    public String getConsumenum() {
        return consumenum;
    }

    public void setConsumenum(String consumenum) {
        this.consumenum = consumenum;
    }

    public String getSigninpoints() {
        return signinpoints;
    }

    public void setSigninpoints(String signinpoints) {
        this.signinpoints = signinpoints;
    }

    public String getSignnum() {
        return signnum;
    }

    public void setSignnum(String signnum) {
        this.signnum = signnum;
    }

    public String getCommentpoints() {
        return commentpoints;
    }

    public void setCommentpoints(String commentpoints) {
        this.commentpoints = commentpoints;
    }

    public String getCommentnum() {
        return commentnum;
    }

    public void setCommentnum(String commentnum) {
        this.commentnum = commentnum;
    }

    public String getRegpoints() {
        return regpoints;
    }

    /**
     * Writes regpoints, the field declared at the end of the class; the parameter name differs
     * from the field name.
     */
    public void setRegpoints(String regoints) {
        this.regpoints = regoints;
    }

    public String getRegway() {
        return regway;
    }

    public void setRegway(String regway) {
        this.regway = regway;
    }

    private String regpoints;

}
