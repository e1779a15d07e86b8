/*
 * Encrypts text with AES in ECB mode using a 16-byte key cut or zero-padded from the password, and
 * returns the ciphertext as uppercase hex. A null content, a null password or any cipher error
 * yields an empty string.
 */
package com.ixtatra.gonghui.utils;

import java.nio.charset.Charset;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES加密（AES/ECB/PKCS5Padding）。密钥取密码的UTF-8字节，不足16字节补0，超出截取前16字节；
 * 结果为大写十六进制字符串，可直接拼在URL中。
 */
public class AesUtil {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    public static String encrypt(String content, String password) {
        if (content == null) {
            return "";
        }
        try {
            byte[] key = Arrays.copyOf(password.getBytes(UTF8), 16);
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
            byte[] result = cipher.doFinal(content.getBytes(UTF8));
            StringBuilder sb = new StringBuilder();
            for (byte b : result) {
                // PKCS5 padding always adds at least one byte, so 5 bytes of input give 16 bytes
                // and 32 hex characters, and exactly 16 bytes give 32 bytes and 64 characters.
                sb.append(String.format("%02X", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
