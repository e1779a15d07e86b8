/*
 * A serializable holder for payment request values: merchant, trade number, subject, body, amount,
 * callback URLs, signature, pay key and user id. It also defines string constants for payment
 * channels, bound-card transaction codes and three type codes. It only holds values; no field is
 * checked or derived.
 */
package com.norrovan.yqpay.model;

import java.io.Serializable;

/**
 * 支付参数
 */
public class PayParams implements Serializable {
    /**
     * Fixed so that serialized copies stay readable while the set of fields stays compatible.
     */
    private static final long serialVersionUID = 1L;

    //微信支付
    public static final String CHANNEL_WXPAY = "WXPAY";
    /**
     * Channel constants are plain strings with mixed case and style, for example "WXPAY" beside
     * "zfb-mobilewap", so compare them exactly with equals.
     */
    public static final String CHANNEL_WXOAPAY = "WXOAPAY";

    //支付宝支付
    public static final String CHANNEL_ALIPAY = "ALIPAY";

    //支付宝支付
    public static final String CHANNEL_ALIPAY_WAP = "zfb-mobilewap";
    //快捷支付
    public static final String CHANNEL_WAP_GATEWAY = "wapgateway";

    //绑定卡交易
    public static final String CODE_BIND_CARD = "BindCard";
    //绑定卡查询交易
    public static final String CODE_BIND_CARD_QUERY = "BindCardQuery";
    //绑定卡支付短信验证
    public static final String CODE_AUTH_CONFIRM = "AuthConfirm";
    //绑定卡支付确认
    public static final String CODE_PAY_CONFIRM = "PayConfirm";
    //绑定卡重发验证码
    public static final String CODE_RESEND_MESSAGE = "ResendMessage";

    /**
     * Type codes are the strings "1" to "3", not integers, so they must be compared as text.
     */
    public static final String TYPE_ONE ="1";
    public static final String TYPE_TWO ="2";
    public static final String TYPE_THREE ="3";


    //商户号
    private String merchantId;
    //交易商家单号
    private String tradeNo;
    //订单主题
    private String subject;
    //描述
    private String body;
    //订单总金额
    private String totalFee;
    //商家异步支付结果回调地址
    private String notifyUrl;
    //商家同步支付结果回调地址
    private String returnUrl;
    //签名
    private String sign;
    //支付密钥
    private String payKey;
    //用户id
    private String userId;

    public String getMerchantId() {
        return merchantId;
    }

    /**
     * Every setter stores its argument as given, including null.
     */
    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getTotalFee() {
        return totalFee;
    }

    /**
     * The amount is kept as an unparsed string, so its format is whatever the caller supplies.
     */
    public void setTotalFee(String totalFee) {
        this.totalFee = totalFee;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public String getReturnUrl() {
        return returnUrl;
    }

    public void setReturnUrl(String returnUrl) {
        this.returnUrl = returnUrl;
    }

    public String getSign() {
        return sign;
    }

    /**
     * The signature is stored as given; nothing in this class computes or verifies it.
     */
    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getPayKey() {
        return payKey;
    }

    public void setPayKey(String payKey) {
        this.payKey = payKey;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
