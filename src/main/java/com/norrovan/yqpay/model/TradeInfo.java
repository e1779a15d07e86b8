/*
 * Holds one order's fields, from merchant and amount to the payer's identity, filled either by
 * parsing an &-separated key=value string or through setters. The parsing constructor recognises a
 * fixed set of keys and leaves every other field null. toString prints all fields, with the
 * sensitive ones masked.
 */
package com.norrovan.yqpay.model;

import java.io.Serializable;
import java.net.URLDecoder;

/**
 * 订单参数bean对象
 */
public class TradeInfo implements Serializable {

    /**
     * Fixed so that serialized instances stay compatible while the fields stay the same.
     */
    private static final long serialVersionUID = 1L;
    /**
     * 商户id
     */
    private String merId;
    /**
     * 商户号
     */
    private String storeCode;
    /**
     * 支付通道
     */
    private String payMethod;
    /**
     * 商家订单编号
     */
    private String tradeNo;
    /**
     * 标题
     */
    private String subject;
    /**
     * 描述
     */
    private String body;
    /**
     * 总金额
     */
    private String totalFee;
    /**
     * 交易函数名
     */
    private String funName;
    /**
     * 下单时间
     */
    private String orderTime;
    /**
     * 异步回调地址
     */
    private String notifyUrl;
    /**
     * 同步回调地址
     */
    private String returnUrl;
    /**
     * 签名
     */
    private String sign;
    /**
     * 支付密钥
     */
    private String payKey;
    /**
     * 用户标识用户id
     */
    private String userId;
    /**
     * 身份证号
     */
    private String identityId;
    /**
     * 姓名
     */
    private String userName;
    /**
     * 手机号码/储蓄卡号
     */
    private String phoneNumber;
    /**
     * 支付状态
     */
    private String status;
    /**
     * 返回信息
     */
    private String message;

    /**
     * Leaves every field null until setters fill them.
     */
    public TradeInfo() {
        super();
    }

    /**
     * Parses a string such as "merId=1&tradeNo=A&totalfee=0.01" into fields. Each pair is split at
     * its first "=" and then URL-decoded, so an encoded "&" or "=" stays inside its value. A pair
     * with no "=" or an empty value, like "a=", is skipped. Unknown keys are ignored, and a
     * repeated key keeps its last value.
     */
    public TradeInfo(String tradeString) {
        try {
            // Keys and values are decoded after splitting with the one-argument URLDecoder.decode,
            // which uses the platform default charset. A null input throws here and is caught
            // below, leaving all fields null.
            String[] keyValues = tradeString.split("&");
            // split drops only trailing empty pieces, so "a=1&&b=2" yields an empty middle piece
            // that is skipped below, and an empty input yields one empty piece that is skipped
            // too.
            for (int i = 0; i < keyValues.length; i++) {
                // The limit of 2 keeps later "=" signs in the value, so "sign=ab==" becomes key
                // "sign" and value "ab==".
                String[] keys = keyValues[i].split("=", 2);
                // Pairs are skipped before decoding, so a later "merId=" never clears a merId set
                // earlier.
                if (keys.length == 2 && keys[1].length() > 0) {
                    // A malformed escape such as "%zz" makes decode throw
                    // IllegalArgumentException. The catch below then ends the whole loop, so pairs
                    // parsed before it stay set and later ones are lost.
                    keys[0] = URLDecoder.decode(keys[0]);
                    keys[1] = URLDecoder.decode(keys[1]);
                    // Key matching is case-sensitive and mixes styles: merId, tradeNo and
                    // notifyUrl are camel case, while paymethod, totalfee, funname and paykey are
                    // lower case, so "totalFee=1" is ignored.
                    if ("merId".equals(keys[0])) {
                        merId = keys[1];
                    } else if ("paymethod".equals(keys[0])) {
                        payMethod = keys[1];
                    } else if ("tradeNo".equals(keys[0])) {
                        tradeNo = keys[1];
                    } else if ("subject".equals(keys[0])) {
                        subject = keys[1];
                    } else if ("body".equals(keys[0])) {
                        body = keys[1];
                    } else if ("totalfee".equals(keys[0])) {
                        totalFee = keys[1];
                    } else if ("funname".equals(keys[0])) {
                        funName = keys[1];
                    } else if ("orderTiem".equals(keys[0])) {
                        orderTime = keys[1];
                    } else if ("notifyUrl".equals(keys[0])) {
                        notifyUrl = keys[1];
                    } else if ("userId".equals(keys[0])) {
                        userId = keys[1];
                    } else if ("sign".equals(keys[0])) {
                        sign = keys[1];
                    } else if ("paykey".equals(keys[0])) {
                        payKey = keys[1];
                    } else if ("identityId".equals(keys[0])) {
                        identityId = keys[1];
                    } else if ("userName".equals(keys[0])) {
                        userName = keys[1];
                    } else if ("phoneNumber".equals(keys[0])) {
                        phoneNumber = keys[1];
                    } else if ("returnUrl".equals(keys[0])) {
                        returnUrl = keys[1];
                    } else if ("storeCode".equals(keys[0])) {
                        // status and message have no key here, so they stay null after parsing.
                        storeCode = keys[1];
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getStoreCode() {
        return storeCode;
    }

    public void setStoreCode(String storeCode) {
        this.storeCode = storeCode;
    }

    public String getReturnUrl() {
        return returnUrl;
    }

    public void setReturnUrl(String returnUrl) {
        this.returnUrl = returnUrl;
    }

    /**
     * Unlike identityId, the userName and userId values are printed unmasked by toString.
     */
    public String getIdentityId() {
        return identityId;
    }

    public void setIdentityId(String identityId) {
        this.identityId = identityId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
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

    public String getTradeNo() {
        return tradeNo;
    }

    /**
     * Setters store values as given and, unlike parsing, neither decode them nor skip empty ones.
     */
    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMerId() {
        return merId;
    }

    public void setMerId(String merId) {
        this.merId = merId;
    }

    public String getPayMethod() {
        return payMethod;
    }

    public void setPayMethod(String payMethod) {
        this.payMethod = payMethod;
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

    /**
     * The amount is the decoded string as received, with no numeric check.
     */
    public String getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(String totalFee) {
        this.totalFee = totalFee;
    }

    public String getFunName() {
        return funName;
    }

    public void setFunName(String funName) {
        this.funName = funName;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public String getSign() {
        return sign;
    }

    /**
     * The sign is stored and returned unchanged; nothing in this class computes or verifies it.
     */
    public void setSign(String sign) {
        this.sign = sign;
    }

    /**
     * Returning null for a null value lets toString tell 'null' from '****', and the fixed mask
     * hides the value's length as well as its content.
     */
    private static String mask(String value) {
        return value == null ? null : "****";
    }

    /**
     * Labels mirror the parse keys, including "orderTiem". The sign, paykey, identityId and
     * phoneNumber values are masked.
     */
    @Override
    public String toString() {
        // The userid label is lower case, unlike the userId parse key, so the label and the parse
        // key differ for that field. The output is meant for logs and is not in the &-separated
        // form the constructor reads.
        return "TradeInfo{" +
                "status='" + status + '\'' +
                ", message='" + message + '\'' +
                ", merId='" + merId + '\'' +
                ", storeCode='" + storeCode + '\'' +
                ", paymethod='" + payMethod + '\'' +
                ", tradeNo='" + tradeNo + '\'' +
                ", subject='" + subject + '\'' +
                ", body='" + body + '\'' +
                ", totalfee='" + totalFee + '\'' +
                ", funname='" + funName + '\'' +
                ", orderTiem='" + orderTime + '\'' +
                ", notifyUrl='" + notifyUrl + '\'' +
                ", returnUrl='" + returnUrl + '\'' +
                ", sign='" + mask(sign) + '\'' +
                ", paykey='" + mask(payKey) + '\'' +
                ", userid='" + userId + '\'' +
                ", identityId='" + mask(identityId) + '\'' +
                ", userName='" + userName + '\'' +
                ", phoneNumber='" + mask(phoneNumber) + '\'' +
                '}';
    }
}
