/*
 * Holds a string emptiness check that treats null and zero-length alike.
 */
package com.norrovan.yqpay.util;

/**
 * 字符串工具类
 */
public class StringUtils {

    private StringUtils() {
    }

    /**
     * null或长度为0时返回true
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
