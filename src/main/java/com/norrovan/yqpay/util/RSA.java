/*
 * Signs text with SHA1WithRSA using a Base64 PKCS#8 private key and returns a one-line Base64
 * signature. Key, charset and algorithm problems surface as checked security exceptions, so
 * callers handle one family of errors.
 */
package com.norrovan.yqpay.util;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * RSA签名（SHA1WithRSA）
 */
public class RSA {

    private static final String SIGN_ALGORITHMS = "SHA1WithRSA";

    private RSA() {
    }

    /**
     * 签名
     *
     * @param content      待签名的字符串
     * @param privateKey   Base64编码的PKCS8私钥
     * @param inputCharset 编码格式，为空时用UTF-8
     * @return Base64编码的签名（不换行）
     */
    public static String sign(String content, String privateKey, String inputCharset)
            throws InvalidKeyException, NoSuchAlgorithmException, SignatureException, InvalidKeySpecException {
        byte[] keyBytes;
        try {
            keyBytes = Base64.decode(privateKey, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            // A malformed key string is reported as a key spec problem, like a key that decodes
            // but does not parse.
            throw new InvalidKeySpecException("私钥不是Base64: " + e.getMessage());
        }
        // Needs a PKCS#8 key; a PKCS#1 RSA key decodes but fails here with
        // InvalidKeySpecException.
        PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(keyBytes));
        Signature signature = Signature.getInstance(SIGN_ALGORITHMS);
        signature.initSign(key);
        String charset = StringUtils.isEmpty(inputCharset) ? "UTF-8" : inputCharset;
        try {
            // The charset changes the signed bytes, so signer and verifier must agree on it.
            signature.update(content.getBytes(charset));
        } catch (UnsupportedEncodingException e) {
            throw new SignatureException("不支持的编码: " + charset);
        }
        // NO_WRAP keeps the signature on one line with no trailing newline.
        return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
    }
}
