package com.norrovan.yqpay.gateway;

/**
 * HTTP网络响应类型
 */
public enum ResponseType {
    //字符串
    STRING,
    //二进制
    BYTES
}
