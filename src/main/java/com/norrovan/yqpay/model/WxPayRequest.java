/*
 * Holds the fields of a WeChat Pay app request: app id, partner id, prepay id, package, nonce,
 * timestamp and sign. It is filled either from an &-separated key=value string or from a JSON
 * object with the same lower-case keys. Unknown keys are ignored, and every field stays a string.
 */
package com.norrovan.yqpay.model;

import android.text.TextUtils;

import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信支付请求参数
 */
public class WxPayRequest {

    private String appId;

    private String partnerId;

    private String prepayId;

    private String packageValue;

    private String nonceStr;

    private String timestamp;

    private String sign;

    public WxPayRequest() {
        super();
    }

    public WxPayRequest(String responseString) {
        super();
        try {
            // TextUtils.isEmpty covers both null and the empty string, so either one leaves all
            // fields null.
            if (TextUtils.isEmpty(responseString)) {
                return;
            }
            // The one-argument decode uses the platform default charset. A malformed escape throws
            // and is caught below, and because decoding runs before any field is set, all fields
            // stay null.
            responseString = URLDecoder.decode(responseString);
            String[] keyValues = responseString.split("&");
            for (int i = 0; i < keyValues.length; i++) {
                // Without a limit, split drops trailing empty parts and keeps extra "=" splits, so
                // "a=" gives one part and "a=b=c" gives three, and both are skipped.
                String[] keys = keyValues[i].split("=");
                if (keys.length == 2) {
                    if ("appid".equals(keys[0])) {
                        appId = keys[1];
                    } else if ("partnerid".equals(keys[0])) {
                        partnerId = keys[1];
                    } else if ("prepayid".equals(keys[0])) {
                        prepayId = keys[1];
                    } else if ("package".equals(keys[0])) {
                        packageValue = keys[1];
                    } else if ("noncestr".equals(keys[0])) {
                        nonceStr = keys[1];
                    } else if ("timestamp".equals(keys[0])) {
                        timestamp = keys[1];
                    } else if ("sign".equals(keys[0])) {
                        sign = keys[1];
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 将返回的json字符串转换为 WxPayRequest
     */
    public static WxPayRequest fromJson(String json) {

        WxPayRequest info = new WxPayRequest();
        // Fields are read in a fixed order. A JSONException is printed and swallowed, and the
        // object keeps whatever was set before it.
        try {
            JSONObject jsonObject = new JSONObject(json);
            if (jsonObject.optString("appid") != null) {
                info.setAppId(jsonObject.getString("appid"));
            }
            if (jsonObject.optString("timestamp") != null) {
                info.setTimestamp(jsonObject.getString("timestamp"));
            }

            if (jsonObject.optString("package") != null) {
                info.setPackageValue(jsonObject.getString("package"));
            }

            if (jsonObject.optString("partnerid") != null) {
                info.setPartnerId(jsonObject.getString("partnerid"));
            }

            if (jsonObject.optString("noncestr") != null) {
                info.setNonceStr(jsonObject.getString("noncestr"));
            }

            if (jsonObject.optString("prepayid") != null) {
                info.setPrepayId(jsonObject.getString("prepayid"));
            }

            if (jsonObject.optString("sign") != null) {
                info.setSign(jsonObject.getString("sign"));
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Never returns null; a failed parse yields an object with some or all fields null.
        return info;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public void setPrepayId(String prepayId) {
        this.prepayId = prepayId;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public void setPackageValue(String packageValue) {
        this.packageValue = packageValue;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public void setNonceStr(String nonceStr) {
        this.nonceStr = nonceStr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        // The timestamp stays a string, and no numeric conversion is done.
        this.timestamp = timestamp;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

}
