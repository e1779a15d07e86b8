/*
 * Hashes a string's UTF-8 bytes with MD5, returned as uppercase hex.
 */
package com.norrovan.yqpay.util;

/**
 * 原始MD5：对字符串做不加盐的MD5摘要
 */
public class PristineMD5 {

    /**
     * 返回UTF-8字节的MD5摘要，大写十六进制
     */
    public String getMD5ofStr(String inbuf) {
        return MD5Utils.MD5Encode(inbuf, "UTF-8").toUpperCase();
    }
}
