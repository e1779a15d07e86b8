/*
 * Hashes a password with a chosen MessageDigest algorithm after appending a salt in braces, and
 * returns lowercase hex; isPasswordValid hashes the raw input the same way and compares it with a
 * stored hash. An instance from the no-argument constructor has no algorithm, so its encode
 * returns null.
 */
package com.norrovan.yqpay.util;

import java.security.MessageDigest;

/**
 * 进行加密 可以使用SALT来进行加密
 * 
 */
public class PasswordEncoder {

	private Object salt;

	private String algorithm;

	public PasswordEncoder() {
	}

	/**
	 * 采用算法algorithm进行加密
	 * 
	 * @param salt
	 *            SALT
	 * @param algorithm
	 *            加密算法
	 */
	public PasswordEncoder(Object salt, String algorithm) {
		this.salt = salt;
		this.algorithm = algorithm;
	}

	/**
	 * 将byte类型的数字转换为十六进制
	 */
	private static String byteToHex(byte bt) {
		int b = bt;
		if (b < 0) {
			b += 256;
		}
		int d1 = b / 16;
		int d2 = b % 16;
		return hexDigits[d1] + hexDigits[d2];
	}

	/**
	 * 根据原始的密码加上SALT，生成新的加密类型
	 */
	private String mergeWithSalt(String rawPass) {
		// A null password is hashed as the empty string. With salt "12345", "111111" becomes
		// "111111{12345}"; a null salt or the String "" leaves the password unchanged.
		if (rawPass == null) {
			rawPass = "";
		}

		if (salt == null || "".equals(salt)) {
			return rawPass;
		} else {
			return rawPass + "{" + salt.toString() + "}";
		}
	}

	/**
	 * 将字节型数字转换为十六进制码
	 */
	private static String bytesToHex(byte[] bytes) {
		StringBuffer md5str = new StringBuffer();
		for (int i = 0; i < bytes.length; i++) {
			md5str.append(byteToHex(bytes[i]));
		}
		return md5str.toString();
	}

	public static void main(String[] args) {

		String pass = "111111";

		PasswordEncoder encoder = new PasswordEncoder("12345", "MD5");

		LOG.logI(encoder.encode(pass + "qq"));
		PasswordEncoder en2 = new PasswordEncoder();
		LOG.logI(en2.getPasswordStr("123456a"));
	}

	/**
	 * 生成加密密码
	 */
	public String encode(String password) {
		String resultString = null;
		// Any exception, such as an unknown algorithm name, is swallowed and null is returned.
		try {
			MessageDigest md = MessageDigest.getInstance(algorithm);
			resultString = bytesToHex(md.digest(mergeWithSalt(password).getBytes("utf-8")));
		} catch (Exception ex) {
		}
		return resultString;
	}

	/**
	 * 得到密码串，采用简单的加密方式
	 */
	public String getPasswordStr(String rawPassword) {
		// Uses its own fixed salt and MD5 and ignores this instance's fields, so it works even on
		// a no-argument instance.
		PasswordEncoder encoder = new PasswordEncoder("12345", "MD5");
		String password = encoder.encode(rawPassword);
		return password;
	}

	/**
	 * 用户输入的密码进行验证
	 */
	public boolean isPasswordValid(String encPass, String rawPass) {
		// Prefixing "" turns a null encPass into the text "null", which no hex digest equals; a
		// null result from encode also compares false.
		return ("" + encPass).equals(this.encode(rawPass));
	}

	private static final String[] hexDigits = { "0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "a", "b", "c", "d",
			"e", "f" };

}
