package com.norrovan.yqpay.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 原始MD5：对字符串做不加盐的MD5摘要
 */
public class PristineMD5 {

    /**
     * 返回UTF-8字节的MD5摘要，大写十六进制
     */
    public String getMD5ofStr(String inbuf) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            return MD5.toHex(md.digest(inbuf.getBytes("UTF-8"))).toUpperCase();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
