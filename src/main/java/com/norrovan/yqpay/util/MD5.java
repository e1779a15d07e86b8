package com.norrovan.yqpay.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5签名
 */
public class MD5 {

    private MD5() {
    }

    /**
     * 签名字符串
     *
     * @param text         需要签名的字符串（已排序的参数串）
     * @param key          密钥，拼接在text之后参与签名
     * @param inputCharset 编码格式，为空时用UTF-8
     * @return 小写十六进制的签名结果
     */
    public static String sign(String text, String key, String inputCharset) {
        String content = text + (key == null ? "" : key);
        String charset = StringUtils.isEmpty(inputCharset) ? "UTF-8" : inputCharset;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            return toHex(md.digest(content.getBytes(charset)));
        } catch (UnsupportedEncodingException e) {
            throw new IllegalArgumentException("不支持的编码: " + charset, e);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }
}
