/*
 * Holds a payment reply: a status code, a message, a string map of returned data and a list of
 * trade records, each of them a string map. toQueryString flattens the data map into key=value
 * pairs, and toString prints data and trades for logging.
 */
package com.norrovan.yqpay.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 支付响应
 */
public class PayResponse implements Serializable{
    //初始化
    public static final String STATUS_INIT = "0";
    //付款成功
    public static final String STATUS_SUCCESS = "S";
    //付款失败
    public static final String STATUS_FAILURE = "F";
    //付款等待中
    public static final String STATUS_PENDING = "P";
    //系统内部错误
    public static final String STATUS_LE_ERROR = "LE";
    //支付状态
    private String status;
    //返回信息
    private String message;
    //返回数据
    private HashMap<String, String> data;
    //交易列表
    private ArrayList<HashMap<String, String>> trades;

    public PayResponse() {
        super();
    }

    /**
     * The status is stored as given and is not checked against the STATUS_ constants.
     */
    public PayResponse(String status, String message) {
        super();
        this.status = status;
        this.message = message;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTrades(ArrayList<HashMap<String, String>> trades) {
        this.trades = trades;
    }

    public void setData(HashMap<String, String> data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Returns the live map rather than a copy, so a caller's changes alter this response.
     */
    public HashMap<String, String> getData() {
        return data;
    }


    public String toQueryString() {
        // Null or empty data yields an empty string.
        String url = "";
        if (getData() != null && getData().size() > 0) {
            // The order follows the HashMap's key iteration, which is unspecified, so data {a=1,
            // b=2} may give "a=1&b=2" or "b=2&a=1". Neither keys nor values are URL-encoded, and a
            // null value prints as "null".
            List<String> keys = new ArrayList<String>(getData().keySet());
            for (int i = 0; i < keys.size(); i++) {
                String key = keys.get(i);
                String value = getData().get(key);
                if (i == keys.size() - 1) {//拼接时，不包括最后一个&字符
                    url = url + key + "=" + value;
                } else {
                    url = url + key + "=" + value + "&";
                }
            }
        }
        return url;

    }

    public ArrayList<HashMap<String, String>> getTrades() {
        return trades;
    }


    /**
     * Prints data and trades; a field that was never set is printed as "null".
     */
    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append(trades);
        return "response : [\n" + "data=" + data + ", trades=\n"
                + sb.toString() + "]";
    }
}
