/*
 * Holds fields of a WeChat unified-order XML reply; each field's comment names the XML element it
 * matches. The class has setters only.
 */
package com.ixtatra.gonghui.activity.myself.pay.wxpay.bean;

/**
 * 微信统一下单的返回（XML）
 */
public class OrderResult {

    /** return_code */
    private String returnCode;
    /** return_msg */
    private String returnMsg;
    /** result_code */
    private String resultCode;
    /** err_code_des */
    private String errorDesc;
    /** prepay_id */
    private String prepayId;

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }

    public void setReturnMsg(String returnMsg) {
        this.returnMsg = returnMsg;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public void setErrorDesc(String errorDesc) {
        this.errorDesc = errorDesc;
    }

    public void setPrepayId(String prepayId) {
        this.prepayId = prepayId;
    }
}
