/*
 * Encrypts and decrypts text with AES in CBC mode with PKCS5 padding, carrying ciphertext as
 * Base64 text, so encrypt's output is decrypt's input when both get the same key and IV. A null or
 * empty key or IV is replaced by one fixed built-in string in both methods, so two sides that pass
 * nothing still agree. The private constructor leaves only the static methods.
 */
package com.norrovan.yqpay.util;

import Decoder.BASE64Decoder;
import Decoder.BASE64Encoder;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class Aes{
	
	private Aes() {
	}

    public static String decrypt(String sSrc,String key,String iv) {
        try {
        	// Empty or null ciphertext yields "" while any failure below yields null, so callers
        	// can tell "nothing to decrypt" from "could not decrypt".
        	if(sSrc==null||"".equals(sSrc)){
        		return "";
        	}
        	if(key==null||"".equals(key)){
        		key = "0102030405060708";
        	}
        	if(iv==null||"".equals(iv)){
        		iv = "0102030405060708";
        	}
        	// AES needs 16, 24 or 32 key bytes and CBC a 16-byte IV; other lengths make init
        	// throw, and the method returns null.
        	byte[] raw = key.getBytes("ASCII");
            SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            IvParameterSpec ivspec = new IvParameterSpec(iv.getBytes());
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, ivspec);
            BASE64Decoder decoder = new BASE64Decoder();
            byte[] encrypted1 = decoder.decodeBuffer(sSrc);//解密密文
            // doFinal checks and removes the PKCS5 padding, so a wrong key or IV typically
            // surfaces here as a padding exception.
            byte[] original = cipher.doFinal(encrypted1);
            String originalString = new String(original,"utf-8");
            return originalString;
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Unlike decrypt, failures are thrown to the caller instead of turning into null.
     */
    public static String encrypt(String sSrc,String key,String iv) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
    	if(sSrc==null||"".equals(sSrc)){
    		return "";
    	}
    	if(key==null||"".equals(key.trim())){
    		key = "0102030405060708";
    	}
    	if(iv==null||"".equals(iv.trim())){
    		iv = "0102030405060708";
    	}
    	Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        byte[] raw = key.getBytes();
        SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
        IvParameterSpec iv1 = new IvParameterSpec(iv.getBytes());//使用CBC模式，需要一个向量iv
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv1);
        // Padding always adds 1 to 16 bytes: a 5-byte UTF-8 text becomes one 16-byte block, Base64
        // text of 24 characters, while a 16-byte text becomes 32 bytes, 44 characters.
        byte[] encrypted = cipher.doFinal(sSrc.getBytes("utf-8"));
        return new BASE64Encoder().encode(encrypted);//此处使用BASE64做转码。
    } 
	
}
