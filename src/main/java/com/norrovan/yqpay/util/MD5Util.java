/*
 * Hashes a string with MD5 and returns the 16-byte digest as 32 lowercase hex characters, using a
 * caller-chosen charset for the text bytes; getAttestation instead hands a constant to
 * PristineMD5.
 */
package com.norrovan.yqpay.util;

import java.security.MessageDigest;

public class MD5Util {
	/**
	 *
	 * 利用MD5进行加密
	 *
	 * @param str
	 *            待加密的字符串
	 * @param encode
	 *            进行加密的类型(UTF-8,utf-8,GBK,gbk等)
	 * @return 加密后的字符串
	 *
	 */
	public static String Encoder(String str, String encode) {

		String resultString = null;

		// A null str throws inside the try and null is returned; an unknown charset name throws
		// after the copy was made, so the unhashed input comes back.
		try {
			resultString = new String(str);
			MessageDigest md = MessageDigest.getInstance("MD5");
			if (encode != null && !"".equals(encode)) {
				resultString = bytesToHex(md.digest(resultString.getBytes(encode)));
			} else {
				resultString = bytesToHex(md.digest(resultString.getBytes()));
			}
		} catch (Exception ex) {
		}
		return resultString;
	}

	private static String byteToHex(byte bt) {
		int b = bt;
		// Maps the signed byte into 0..255: byte -1 becomes 255, giving digits 15 and 15, "ff";
		// byte 10 gives "0a".
		if (b < 0) {
			b += 256;
		}
		int d1 = b / 16;
		int d2 = b % 16;
		return hexDigits[d1] + hexDigits[d2];
	}

	private static String bytesToHex(byte[] bytes) {
		StringBuffer md5str = new StringBuffer();
		for (int i = 0; i < bytes.length; i++) {
			md5str.append(byteToHex(bytes[i]));
		}
		return md5str.toString();
	}

	private static final String[] hexDigits = { "0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "a", "b", "c", "d",
			"e", "f" };

	// 获取加密key
	public static String getAttestation() {
		PristineMD5 util = new PristineMD5();
		String attestation = util.getMD5ofStr("0123#6789");
		return attestation;
	}
}
